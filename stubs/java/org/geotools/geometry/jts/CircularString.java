package org.geotools.geometry.jts;

import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

/**
 * Replacement for GeoTools' CircularString (gt-main is not served by Maven Central): a chain of
 * circular arcs given by control points (x, y pairs; each arc is three points and shares its end
 * with the next arc's start), turned into a line string within the tolerance.
 */
public class CircularString {

    private final double[] controlPoints;
    private final GeometryFactory factory;
    private final double tolerance;

    public CircularString(double[] controlPoints, GeometryFactory factory, double tolerance) {
        int n = controlPoints.length / 2;
        if (n < 3 || n % 2 == 0) {
            throw new IllegalArgumentException("A circular string needs an odd number of points, at least 3");
        }
        this.controlPoints = controlPoints;
        this.factory = factory;
        this.tolerance = tolerance;
    }

    public LineString linearize() {
        CoordinateList list = new CoordinateList();
        for (int i = 0; i + 5 < controlPoints.length; i += 4) {
            double[] arc = new double[6];
            System.arraycopy(controlPoints, i, arc, 0, 6);
            new CircularArc(arc).linearize(tolerance, list);
        }
        return factory.createLineString(list.toCoordinateArray());
    }
}
