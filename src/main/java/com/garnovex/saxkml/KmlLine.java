/*
 * Adds a vertex list to the placemark fields; the setter and getter share one list reference,
 * which stays null until first set.
 */
package com.garnovex.saxkml;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * A KML placemark line with its vertices.
 */
public class KmlLine extends KmlPlacemark {
    private List<GeoPoint> geoPointList;

    public List<GeoPoint> getGeoPointList() {
        return geoPointList;
    }

    public void setGeoPointList(List<GeoPoint> geoPointList) {
        this.geoPointList = geoPointList;
    }
}
