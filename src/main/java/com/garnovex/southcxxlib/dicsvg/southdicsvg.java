/*
 * Exposes the NULL constant by implementing southdicsvgConstants and declares no members.
 */
package com.garnovex.southcxxlib.dicsvg;

public class southdicsvg implements southdicsvgConstants {

}
