/*
 * Declares an empty LineExtend class with no fields or methods.
 */
package com.garnovex.gis.editing.line;

public class LineExtend {
}
