/*
 * Lists the geometry kinds, with NONE for no geometry.
 */
package com.garnovex.kml;

public enum GeometryType {
    NONE,
    POINT,
    LINESTRING,
    POLYGON,
}
