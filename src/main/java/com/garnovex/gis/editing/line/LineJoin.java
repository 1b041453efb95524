/*
 * Declares an empty LineJoin class with no fields or methods.
 */
package com.garnovex.gis.editing.line;

public class LineJoin {
}
