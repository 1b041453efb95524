package com.garnovex.saxkml;

import android.graphics.drawable.Drawable;

import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * A KML placemark line: its name, style id, vertices and the icon of its style.
 */
public class KmlLine {
    private String name;
    private String styleUrl;
    private List<GeoPoint> geoPointList;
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

    public List<GeoPoint> getGeoPointList() {
        return geoPointList;
    }

    public void setGeoPointList(List<GeoPoint> geoPointList) {
        this.geoPointList = geoPointList;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
