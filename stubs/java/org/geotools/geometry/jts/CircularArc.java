package org.geotools.geometry.jts;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;

/**
 * Replacement for GeoTools' CircularArc (gt-main is not served by Maven Central): the arc through
 * a start, a middle and an end point (x, y pairs). Three collinear points make a straight segment,
 * with an infinite radius.
 */
public class CircularArc {

    private final double[] points;
    private Coordinate center;
    private double radius = Double.NaN;

    public CircularArc(double[] points) {
        this.points = points;
    }

    private void init() {
        if (!Double.isNaN(radius)) {
            return;
        }
        double ax = points[0], ay = points[1], bx = points[2], by = points[3], cx = points[4], cy = points[5];
        double d = 2 * (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by));
        if (Math.abs(d) < 1e-12) {
            radius = Double.POSITIVE_INFINITY;
            return;
        }
        double a2 = ax * ax + ay * ay, b2 = bx * bx + by * by, c2 = cx * cx + cy * cy;
        double ux = (a2 * (by - cy) + b2 * (cy - ay) + c2 * (ay - by)) / d;
        double uy = (a2 * (cx - bx) + b2 * (ax - cx) + c2 * (bx - ax)) / d;
        center = new Coordinate(ux, uy);
        radius = Math.hypot(ax - ux, ay - uy);
    }

    public double getRadius() {
        init();
        return radius;
    }

    public Coordinate getCenter() {
        init();
        return center;
    }

    /**
     * Adds the arc as points no farther than the tolerance from the true arc; the start point is
     * added only when the list is empty.
     */
    void linearize(double tolerance, CoordinateList list) {
        init();
        if (list.isEmpty()) {
            list.add(new Coordinate(points[0], points[1]), false);
        }
        if (Double.isInfinite(radius)) {
            list.add(new Coordinate(points[4], points[5]), false);
            return;
        }
        double a0 = Math.atan2(points[1] - center.y, points[0] - center.x);
        double a1 = Math.atan2(points[3] - center.y, points[2] - center.x);
        double a2 = Math.atan2(points[5] - center.y, points[4] - center.x);
        // the sweep goes from the start through the middle to the end point
        double toMid = normalize(a1 - a0);
        double toEnd = normalize(a2 - a0);
        double sweep = toMid <= toEnd ? toEnd : toEnd - 2 * Math.PI;
        double step = tolerance < radius ? 2 * Math.acos(1 - tolerance / radius) : Math.PI / 2;
        int n = Math.max(2, (int) Math.ceil(Math.abs(sweep) / step));
        for (int i = 1; i < n; i++) {
            double a = a0 + sweep * i / n;
            list.add(new Coordinate(center.x + radius * Math.cos(a), center.y + radius * Math.sin(a)), false);
        }
        list.add(new Coordinate(points[4], points[5]), false);
    }

    private static double normalize(double angle) {
        while (angle < 0) angle += 2 * Math.PI;
        while (angle >= 2 * Math.PI) angle -= 2 * Math.PI;
        return angle;
    }
}
