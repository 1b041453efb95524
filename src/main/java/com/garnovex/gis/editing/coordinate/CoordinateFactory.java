/*
 * Class with an empty body; it declares no fields or methods.
 */
package com.garnovex.gis.editing.coordinate;

public class CoordinateFactory {
}
