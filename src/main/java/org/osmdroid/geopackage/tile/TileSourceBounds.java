package org.osmdroid.geopackage.tile;

import org.osmdroid.util.BoundingBox;

/**
 * Bounds of a GeoPackage tile source in WGS84 degrees.
 */
public class TileSourceBounds extends BoundingBox {
}
