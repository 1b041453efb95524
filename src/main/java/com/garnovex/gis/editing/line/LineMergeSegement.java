/*
 * Declares an empty LineMergeSegement class with no fields or methods.
 */
package com.garnovex.gis.editing.line;

public class LineMergeSegement {
}
