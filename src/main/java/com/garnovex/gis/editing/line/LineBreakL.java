/*
 * Declares an empty LineBreakL class with no fields or methods.
 */
package com.garnovex.gis.editing.line;

public class LineBreakL {
}
