package com.vividsolutions.jts.android;

import android.graphics.Path;
import android.graphics.PointF;

import com.vividsolutions.jts.android.geom.DrawableShape;
import com.vividsolutions.jts.android.geom.PathShape;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

/**
 * Replacement for the JTS Android drawing port (not served by Maven Central): turns a JTS
 * geometry into a screen path through the point transformation. Lines become open paths,
 * polygon rings closed paths, and points a marker ("circle", else a square) of the point size.
 */
public class ShapeWriter {

    private final PointTransformation transformation;
    private final String pointShape;
    private final double pointSize;
    private final PointF point = new PointF();

    public ShapeWriter(PointTransformation transformation, String pointShape, double pointSize) {
        this.transformation = transformation;
        this.pointShape = pointShape;
        this.pointSize = pointSize;
    }

    public DrawableShape toShape(Geometry geometry) {
        Path path = new Path();
        add(path, geometry);
        return new PathShape(path);
    }

    private void add(Path path, Geometry geometry) {
        if (geometry instanceof Point) {
            transformation.transform(geometry.getCoordinate(), point);
            float r = (float) (pointSize / 2);
            if ("circle".equals(pointShape)) {
                path.addCircle(point.x, point.y, r, Path.Direction.CW);
            } else {
                path.addRect(point.x - r, point.y - r, point.x + r, point.y + r, Path.Direction.CW);
            }
        } else if (geometry instanceof LineString) {
            addLine(path, geometry.getCoordinates(), false);
        } else if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            addLine(path, polygon.getExteriorRing().getCoordinates(), true);
            for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
                addLine(path, polygon.getInteriorRingN(i).getCoordinates(), true);
            }
        } else {
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                add(path, geometry.getGeometryN(i));
            }
        }
    }

    private void addLine(Path path, Coordinate[] coordinates, boolean close) {
        for (int i = 0; i < coordinates.length; i++) {
            transformation.transform(coordinates[i], point);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (close && coordinates.length > 0) {
            path.close();
        }
    }
}
