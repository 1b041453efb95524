/*
 * Class with an empty body; it declares no fields or methods.
 */
package com.garnovex.gis.editing.basic.mulit;

public class ToolDeleteRing {
}
