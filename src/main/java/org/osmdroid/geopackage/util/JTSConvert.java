package org.osmdroid.geopackage.util;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.GeoPackageException;
import mil.nga.sf.GeometryCollection;
import mil.nga.sf.GeometryType;
import mil.nga.sf.LineString;
import mil.nga.sf.MultiLineString;
import mil.nga.sf.MultiPoint;
import mil.nga.sf.MultiPolygon;
import mil.nga.sf.Point;
import mil.nga.sf.Polygon;

/**
 * Converts geopackage simple feature geometries to JTS geometries
 */
public class JTSConvert {
    private static GeometryFactory geometryFactory = new GeometryFactory();

    /**
     * Convert a geometry collection to JTS geometry
     *
     * @param geometryCollection geometry collection
     * @return JTS geometry
     */
    private static Geometry toGeometryCollection(GeometryCollection<mil.nga.sf.Geometry> geometryCollection) {
        Geometry[] geometries = new Geometry[geometryCollection.getGeometries().size()];
        for (int i = 0; i < geometryCollection.getGeometries().size(); i++) {
            geometries[i] = toJTSGeometry(geometryCollection.getGeometries().get(i));
        }
        return geometryFactory.createGeometryCollection(geometries);
    }

    /**
     * Convert a multi polygon to JTS geometry
     *
     * @param multiPolygon multi polygon
     * @return JTS geometry
     */
    private static Geometry toMultiPolygon(MultiPolygon multiPolygon) {
        com.vividsolutions.jts.geom.Polygon[] polygons = new com.vividsolutions.jts.geom.Polygon[multiPolygon.getPolygons().size()];
        for (int i = 0; i < multiPolygon.getPolygons().size(); i++) {
            polygons[i] = toPolygon(multiPolygon.getPolygons().get(i));
        }
        return geometryFactory.createMultiPolygon(polygons);
    }

    /**
     * Convert a multi line string to JTS geometry
     *
     * @param multiLineString multi line string
     * @return JTS geometry
     */
    private static Geometry toMultiLineString(MultiLineString multiLineString) {
        com.vividsolutions.jts.geom.LineString[] lineStrings = new com.vividsolutions.jts.geom.LineString[multiLineString.getLineStrings().size()];
        for (int i = 0; i < multiLineString.getLineStrings().size(); i++) {
            lineStrings[i] = toLineString(multiLineString.getLineStrings().get(i));
        }
        return geometryFactory.createMultiLineString(lineStrings);
    }

    /**
     * Convert a multi point to JTS geometry
     *
     * @param multiPoint multi point
     * @return JTS multi point
     */
    private static com.vividsolutions.jts.geom.MultiPoint toMultiPoint(MultiPoint multiPoint) {
        com.vividsolutions.jts.geom.Point[] points = new com.vividsolutions.jts.geom.Point[multiPoint.getPoints().size()];
        for (int i = 0; i < multiPoint.getPoints().size(); i++) {
            points[i] = toPoint(multiPoint.getPoints().get(i));
        }
        return geometryFactory.createMultiPoint(points);
    }

    /**
     * Convert a point to JTS geometry
     *
     * @param point point
     * @return JTS point
     */
    private static com.vividsolutions.jts.geom.Point toPoint(Point point) {
        Coordinate coordinate = getCoordinate(point);
        return geometryFactory.createPoint(coordinate);
    }

    /**
     * Convert a polygon to JTS geometry
     *
     * @param polygon polygon
     * @return JTS polygon
     */
    private static com.vividsolutions.jts.geom.Polygon toPolygon(Polygon polygon) {
        List<LineString> rings = polygon.getRings();
        LinearRing[] holes = null;
        LinearRing shell = null;
        List<LinearRing> linearRings = new ArrayList<LinearRing>();
        // Rings with fewer than 2 points are skipped. When there are no rings or the first ring is
        // too short, shell stays null and no holes are added, giving JTS's empty polygon.
        if (!rings.isEmpty()) {
            LineString ring = rings.get(0);
            // A 2-point ring still reaches createLinearRing, which JTS may reject as too short.
            if (ring.getPoints().size() >= 2) {
                shell = toLinearRing(ring);
                for (int i = 1; i < rings.size(); i++) {
                    ring = rings.get(i);
                    if (ring.getPoints().size() >= 2) {
                        linearRings.add(toLinearRing(ring));
                    }
                }
            }
        }
        if (linearRings.size() > 0) {
            holes = new LinearRing[linearRings.size()];
            for (int i = 0; i < linearRings.size(); i++) {
                holes[i] = linearRings.get(i);
            }
        }
        return geometryFactory.createPolygon(shell, holes);
    }

    /**
     * Convert a line string to a JTS linear ring
     *
     * @param lineString line string
     * @return JTS linear ring
     */
    private static LinearRing toLinearRing(LineString lineString) {
        List<Point> points = lineString.getPoints();
        Coordinate[] coordinates = new Coordinate[points.size()];
        for (int i = 0; i < points.size(); i++) {
            coordinates[i] = getCoordinate(points.get(i));
        }
        return geometryFactory.createLinearRing(coordinates);
    }

    /**
     * Convert a line string to JTS geometry
     *
     * @param lineString line string
     * @return JTS line string
     */
    private static com.vividsolutions.jts.geom.LineString toLineString(LineString lineString) {
        List<Point> points = lineString.getPoints();
        Coordinate[] coordinates = new Coordinate[points.size()];
        for (int i = 0; i < points.size(); i++) {
            coordinates[i] = getCoordinate(points.get(i));
        }
        return geometryFactory.createLineString(coordinates);
    }

    /**
     * Get a coordinate from the point
     *
     * @param point point
     * @return coordinate
     */
    private static Coordinate getCoordinate(Point point) {
        // A point that has Z but whose Z is null keeps Z as NaN, like a point without Z.
        return point.hasZ() && point.getZ() != null ?
                new Coordinate(point.getX(), point.getY(), point.getZ()) :
                new Coordinate(point.getX(), point.getY());
    }

    /***
     * Convert simple feature geometry to JTS geometry
     * @param simpleFeatureGeometry simple feature geometry
     * @return JTS geometry
     */
    public static Geometry toJTSGeometry(mil.nga.sf.Geometry simpleFeatureGeometry) {
        Geometry geometry = null;
        GeometryType geometryType = simpleFeatureGeometry.getGeometryType();
        // Unlike GeometryTransform, curves, surfaces, TIN and triangle throw here.
        switch (geometryType) {
            case POINT:
                geometry = toPoint((mil.nga.sf.Point) simpleFeatureGeometry);
                break;
            case LINESTRING:
                geometry = toLineString((mil.nga.sf.LineString) simpleFeatureGeometry);
                break;
            case POLYGON:
                geometry = toPolygon((mil.nga.sf.Polygon) simpleFeatureGeometry);
                break;
            case MULTIPOINT:
                geometry = toMultiPoint((mil.nga.sf.MultiPoint) simpleFeatureGeometry);
                break;
            case MULTILINESTRING:
                geometry = toMultiLineString((mil.nga.sf.MultiLineString) simpleFeatureGeometry);
                break;
            case MULTIPOLYGON:
                geometry = toMultiPolygon((mil.nga.sf.MultiPolygon) simpleFeatureGeometry);
                break;
            // A plain GEOMETRY type gives null instead of throwing, so callers must handle a null
            // result.
            case GEOMETRY:
                break;
            case GEOMETRYCOLLECTION:
                geometry = toGeometryCollection((mil.nga.sf.GeometryCollection<mil.nga.sf.Geometry>) simpleFeatureGeometry);
                break;
            default:
                throw new GeoPackageException("Unsupported Geometry Type: "
                        + simpleFeatureGeometry.getGeometryType().getName());

        }
        return geometry;
    }
}
