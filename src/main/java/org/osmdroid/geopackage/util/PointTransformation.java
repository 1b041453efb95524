package org.osmdroid.geopackage.util;

import com.vividsolutions.jts.geom.Coordinate;

/**
 * Converts coordinates between WGS84, WebMercator and the map's own coordinate system.
 */
public interface PointTransformation {
    /**
     * Maps a Coordinate in WGS84 to one in the map coordinate system
     *
     * @param in the Coordinate we want to map
     * @return The transformed coordinate
     */
    public Coordinate wgs842map(final Coordinate in);

    /**
     * Maps a Coordinate in the map coordinate system to one in WGS84
     *
     * @param in the Coordinate we want to map
     * @return The transformed coordinate
     */

    public Coordinate map2WGS84(final Coordinate in);

    /**
     * Maps a Coordinate in the global WebMercator coordinate system to one in
     * the map coordinate system
     *
     * @param in the Coordinate we want to map
     * @return The transformed coordinate
     */
    public Coordinate webMercator2Map(final Coordinate in);

    /**
     * Maps a Coordinate in the map coordinate system to one in the
     * WebMercator coordinate system.
     *
     * @param in the Coordinate we want to map
     * @return The transformed coordinate
     */
    public Coordinate map2WebMercator(final Coordinate in);
}
