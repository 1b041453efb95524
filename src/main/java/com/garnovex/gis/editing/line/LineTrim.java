/*
 * Declares an empty LineTrim class with no fields or methods.
 */
package com.garnovex.gis.editing.line;

public class LineTrim {
}
