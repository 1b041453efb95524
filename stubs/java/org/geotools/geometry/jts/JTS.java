package org.geotools.geometry.jts;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;

/**
 * Replacement for GeoTools' JTS utilities (gt-main is not served by Maven Central): an envelope
 * as a polygon, and smoothing of lines and polygons with cubic Bezier curves through their
 * vertices.
 */
public final class JTS {

    private static final GeometryFactory FACTORY = new GeometryFactory();
    private static final int SEGMENT_POINTS = 10;

    private JTS() {
    }

    public static Polygon toGeometry(Envelope envelope) {
        return FACTORY.createPolygon(FACTORY.createLinearRing(new Coordinate[]{
                new Coordinate(envelope.getMinX(), envelope.getMinY()),
                new Coordinate(envelope.getMaxX(), envelope.getMinY()),
                new Coordinate(envelope.getMaxX(), envelope.getMaxY()),
                new Coordinate(envelope.getMinX(), envelope.getMaxY()),
                new Coordinate(envelope.getMinX(), envelope.getMinY())}), null);
    }

    /**
     * Smooths a line string or polygon (other geometries are returned as they are). fit, from 0
     * to 1, is how tightly the curve follows the vertices: the control points of each vertex lie
     * along the direction between its neighbours, at fit times half the distance to them.
     */
    public static Geometry smooth(Geometry geometry, double fit) {
        // fit is used as given here, while GeoTools clamps it to the range 0 to 1 first.
        GeometryFactory factory = geometry.getFactory();
        if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            LinearRing shell = factory.createLinearRing(smooth(polygon.getExteriorRing().getCoordinates(), fit, true));
            LinearRing[] holes = new LinearRing[polygon.getNumInteriorRing()];
            for (int i = 0; i < holes.length; i++) {
                holes[i] = factory.createLinearRing(smooth(polygon.getInteriorRingN(i).getCoordinates(), fit, true));
            }
            return factory.createPolygon(shell, holes);
        }
        if (geometry instanceof LineString) {
            LineString line = (LineString) geometry;
            return factory.createLineString(smooth(line.getCoordinates(), fit, line.isClosed()));
        }
        // Multi-part geometries and collections come back unsmoothed here, while GeoTools smooths
        // each of their parts.
        return geometry;
    }

    private static Coordinate[] smooth(Coordinate[] c, double fit, boolean closed) {
        int n = closed ? c.length - 1 : c.length;
        if (n < 3) {
            return c;
        }
        Coordinate[][] control = new Coordinate[n][2];
        for (int i = 0; i < n; i++) {
            Coordinate prev = i > 0 ? c[i - 1] : (closed ? c[n - 1] : c[0]);
            Coordinate next = i < n - 1 ? c[i + 1] : (closed ? c[0] : c[n - 1]);
            double dx = next.x - prev.x, dy = next.y - prev.y;
            double len = Math.hypot(dx, dy);
            double d0 = c[i].distance(prev) * fit / 2, d1 = c[i].distance(next) * fit / 2;
            double ux = len > 0 ? dx / len : 0, uy = len > 0 ? dy / len : 0;
            control[i][0] = new Coordinate(c[i].x - ux * d0, c[i].y - uy * d0);
            control[i][1] = new Coordinate(c[i].x + ux * d1, c[i].y + uy * d1);
        }
        CoordinateList out = new CoordinateList();
        int segments = closed ? n : n - 1;
        for (int i = 0; i < segments; i++) {
            int j = (i + 1) % n;
            Coordinate p0 = c[i], p1 = control[i][1], p2 = control[j][0], p3 = c[j];
            for (int k = 0; k < SEGMENT_POINTS; k++) {
                double t = (double) k / SEGMENT_POINTS, u = 1 - t;
                double a = u * u * u, b = 3 * u * u * t, cc = 3 * u * t * t, d = t * t * t;
                out.add(new Coordinate(a * p0.x + b * p1.x + cc * p2.x + d * p3.x,
                        a * p0.y + b * p1.y + cc * p2.y + d * p3.y), false);
            }
        }
        out.add(new Coordinate(closed ? c[0] : c[n - 1]), false);
        return out.toCoordinateArray();
    }
}
