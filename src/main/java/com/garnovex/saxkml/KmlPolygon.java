/*
 * Adds a list of rings, each a list of vertices; the setter keeps the caller's outer list
 * reference, which the getter returns.
 */
package com.garnovex.saxkml;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * A KML placemark polygon with its rings.
 */
public class KmlPolygon extends KmlPlacemark {
    private List<List<GeoPoint>> geoPointsList;

    public List<List<GeoPoint>> getGeoPointsList() {
        return geoPointsList;
    }

    public void setGeoPointsList(List<List<GeoPoint>> geoPointsList) {
        this.geoPointsList = geoPointsList;
    }
}
