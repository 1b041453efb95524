package org.nocrala.tools.gis.data.esri.shapefile.shape;

/** Replacement for the java shapefile reader (not served by Maven Central): one x, y vertex. */
public class PointData {
    private final double x, y;

    public PointData(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
