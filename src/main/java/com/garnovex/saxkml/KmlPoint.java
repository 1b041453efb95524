/*
 * Adds a position list to the placemark fields; the getter returns the very list the setter
 * stored, and it is null before any set.
 */
package com.garnovex.saxkml;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * A KML placemark point with its position.
 */
public class KmlPoint extends KmlPlacemark {
    private List<GeoPoint> geoPointList;

    public List<GeoPoint> getGeoPointList() {
        return geoPointList;
    }

    public void setGeoPointList(List<GeoPoint> geoPointList) {
        this.geoPointList = geoPointList;
    }
}
