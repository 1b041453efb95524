/*
 * Holds one parsed file as a name and three lists split by placemark kind. Each setter stores the
 * caller's list reference without copying, so later changes to that list show through the getter,
 * and every field stays null until its setter runs.
 */
package com.garnovex.saxkml;

import java.util.List;

/**
 * The content of one KML file: its layer name and its points, lines and polygons.
 */
public class KmlProperty {
    private String name;
    private List<KmlPoint> kmlPoints;
    private List<KmlLine> kmlLines;
    private List<KmlPolygon> kmlPolygons;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KmlPoint> getKmlPoints() {
        return kmlPoints;
    }

    public void setKmlPoints(List<KmlPoint> kmlPoints) {
        this.kmlPoints = kmlPoints;
    }

    public List<KmlLine> getKmlLines() {
        return kmlLines;
    }

    public void setKmlLines(List<KmlLine> kmlLines) {
        this.kmlLines = kmlLines;
    }

    public List<KmlPolygon> getKmlPolygons() {
        return kmlPolygons;
    }

    public void setKmlPolygons(List<KmlPolygon> kmlPolygons) {
        this.kmlPolygons = kmlPolygons;
    }
}
