package com.garnovex.saxkml;

import android.graphics.drawable.Drawable;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * A KML placemark polygon: its name, style id, rings and the icon of its style.
 */
public class KmlPolygon {
    private String name;
    private String styleUrl;
    private List<List<GeoPoint>> geoPointsList;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    public List<List<GeoPoint>> getGeoPointsList() {
        return geoPointsList;
    }

    public void setGeoPointsList(List<List<GeoPoint>> geoPointsList) {
        this.geoPointsList = geoPointsList;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
