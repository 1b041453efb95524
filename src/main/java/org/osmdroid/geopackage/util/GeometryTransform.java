/*
 * Converts simple-feature geometries from mil.nga.sf into JTS geometries, optionally reprojecting
 * each coordinate on the way. The public transform(Geometry) dispatches on geometry type to
 * per-type overloads. Composite types recurse down to transform(Point), which wraps the values in
 * a ProjCoordinate and sends it through transform(ProjCoordinate), the one place the
 * ProjectionTransform is applied. Reprojection needs both a transform from the constructor and
 * setDoProjectionTransform(true); otherwise coordinates pass through unchanged. Types JTS lacks
 * are mapped onto near equivalents: circular strings to line strings, compound curves and
 * triangles to multi line strings, polyhedral surfaces and TINs to multi polygons.
 */
package org.osmdroid.geopackage.util;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;

import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackageException;
import mil.nga.sf.CircularString;
import mil.nga.sf.CompoundCurve;
import mil.nga.sf.GeometryCollection;
import mil.nga.sf.GeometryType;
import mil.nga.sf.LineString;
import mil.nga.sf.MultiLineString;
import mil.nga.sf.MultiPoint;
import mil.nga.sf.MultiPolygon;
import mil.nga.sf.Point;
import mil.nga.sf.Polygon;
import mil.nga.sf.PolyhedralSurface;
import mil.nga.sf.TIN;
import mil.nga.sf.Triangle;
import mil.nga.sf.proj.ProjectionTransform;

import org.osgeo.proj4j.ProjCoordinate;

public class GeometryTransform {

    /**
     * Shared by every instance and every call, so all output geometries come from one
     * default-constructed JTS factory and share its precision model and SRID.
     */
    private static GeometryFactory geometryFactory = new GeometryFactory();

    private final ProjectionTransform transform;
    /**
     * Starts false even in the one-argument constructor, so a supplied ProjectionTransform is
     * ignored until setDoProjectionTransform(true) is called.
     */
    private boolean doProjectionTransform = false;

    /**
     * No transform is stored, so coordinates are never reprojected, even if the flag is later set
     * to true.
     */
    public GeometryTransform() {
        this.transform = null;
        this.doProjectionTransform = false;
    }

    public GeometryTransform(ProjectionTransform transform) {
        this.transform = transform;
    }

    /**
     * The flag is read again for every coordinate, so changing it between calls changes the output
     * for the same input.
     */
    public void setDoProjectionTransform(boolean doProjectionTransform) {
        this.doProjectionTransform = doProjectionTransform;
    }

    /**
     * Transform the geometry to a JTS Geometry
     *
     * @param geometry geometry
     * @return JTS Geometry
     */

    public Geometry transform(mil.nga.sf.Geometry geometry) {

        Geometry jts = null;

        GeometryType geometryType = geometry.getGeometryType();
        // Each cast picks the matching overload at compile time; without it the call would resolve
        // back to this method and recurse forever. Points are the one case wrapped here, because
        // the Point overload returns a bare Coordinate. Types with no case, such as the generic
        // GEOMETRY type, reach the default and throw GeoPackageException.
        switch (geometryType) {

            case POINT:
                Coordinate coordinate = transform((Point) geometry);
                jts = geometryFactory.createPoint(coordinate);
                break;
            case LINESTRING:
                jts = transform((LineString) geometry);
                break;
            case POLYGON:
                jts = transform((Polygon) geometry);
                break;
            case MULTIPOINT:
                jts = transform((MultiPoint) geometry);
                break;
            case MULTILINESTRING:
                jts = transform((MultiLineString) geometry);
                break;
            case MULTIPOLYGON:
                jts = transform((MultiPolygon) geometry);
                break;
            case CIRCULARSTRING:
                jts = transform((CircularString) geometry);
                break;
            case COMPOUNDCURVE:
                jts = transform((CompoundCurve) geometry);
                break;
            case POLYHEDRALSURFACE:
                jts = transform((PolyhedralSurface) geometry);
                break;
            case TIN:
                jts = transform((TIN) geometry);
                break;
            case TRIANGLE:
                jts = transform((Triangle) geometry);
                break;
            case GEOMETRYCOLLECTION:
                jts = transform((GeometryCollection) geometry);
                break;
            default:
                throw new GeoPackageException("Unsupported Geometry Type: " + geometryType);
        }
        return jts;
    }

    /**
     * Convert a point to a Coordinate
     *
     * @param point point
     * @return coordinate
     */
    private Coordinate transform(Point point) {
        ProjCoordinate projCoord;
        // A point flagged as having Z but holding a null Z passes NaN in its place; a 2D point
        // uses the two-argument constructor, which leaves z as NaN.
        if (point.hasZ()) {
            projCoord = new ProjCoordinate(point.getX(), point.getY(),
                    (point.getZ() != null) ? point.getZ() : Double.NaN);
        } else {
            projCoord = new ProjCoordinate(point.getX(), point.getY());
        }
        ProjCoordinate projCoordinate = transform(projCoord);
        // Only x and y are taken here, so a point without Z always ends with a NaN Z in the JTS
        // coordinate.
        Coordinate coordinate = new Coordinate(projCoordinate.x, projCoordinate.y);
        // If the projection leaves Z as NaN, the source Z is kept. When that source Z is also
        // null, Z stays NaN.
        if (point.hasZ()) {
            if (Double.isNaN(projCoordinate.z)) {
                coordinate.z = (point.getZ() != null) ? point.getZ() : Double.NaN;
            } else {
                coordinate.z = projCoordinate.z;
            }
        }
        return coordinate;
    }

    /**
     * Every point and bounding-box corner goes through this method. With reprojection off, or no
     * transform stored, the argument is returned as is; otherwise the result is whatever the
     * ProjectionTransform returns. Being protected, an override here changes every coordinate the
     * class emits.
     */
    protected ProjCoordinate transform(ProjCoordinate projCoord) {
        if (doProjectionTransform && this.transform != null) {
            projCoord = transform.transform(projCoord);
        }
        return projCoord;
    }

    /**
     * Convert a line string to a JTS LineString
     *
     * @param lineString line string
     * @return JTS LineString
     */
    public com.vividsolutions.jts.geom.LineString transform(mil.nga.sf.LineString lineString) {
        // Coordinates keep the list order. JTS accepts zero or at least two points for a line
        // string, so a one-point line makes createLineString throw IllegalArgumentException.
        Coordinate[] coordinates = new Coordinate[lineString.getPoints().size()];
        int i = 0;
        for (Point point : lineString.getPoints()) {
            coordinates[i] = transform(point);
            i++;
        }
        return geometryFactory.createLineString(coordinates);
    }

    /**
     * Convert a polygon to a JTS Polygon
     *
     * @param polygon polygon
     * @return JTS Polygon
     */
    public com.vividsolutions.jts.geom.Polygon transform(mil.nga.sf.Polygon polygon) {
        // Each ring is reprojected as a line string first, and its coordinates are then copied
        // into a LinearRing. JTS requires that ring to be closed with zero or at least four
        // points, else it throws IllegalArgumentException.
        List<LinearRing> linearRings = new ArrayList<LinearRing>();
        for (mil.nga.sf.LineString line : polygon.getRings()) {
            com.vividsolutions.jts.geom.LineString lineString = transform(line);
            LinearRing linearRing = geometryFactory.createLinearRing(lineString.getCoordinates());
            linearRings.add(linearRing);
        }
        // The first ring is the shell; with no rings, get(0) throws IndexOutOfBoundsException.
        LinearRing shell = linearRings.get(0);
        // Remaining rings become holes in order: three rings give a two-hole array holding rings 1
        // and 2. A single ring leaves holes null, which createPolygon treats as no holes.
        LinearRing[] holes = null;
        if (linearRings.size() > 1) {
            holes = new LinearRing[linearRings.size() - 1];
            for (int i = 0; i < holes.length; i++) {
                holes[i] = linearRings.get(i + 1);
            }
        }
        return geometryFactory.createPolygon(shell, holes);
    }

    /**
     * Convert a multi point to a JTS MultiPoint
     *
     * @param multiPoint multi point
     * @return JTS MultiPoint
     */
    public com.vividsolutions.jts.geom.MultiPoint transform(mil.nga.sf.MultiPoint multiPoint) {
        Coordinate[] coordinates = new Coordinate[multiPoint.getPoints().size()];
        int i = 0;
        for (Point point : multiPoint.getPoints()) {
            coordinates[i] = transform(point);
            i++;
        }
        // The coordinate overload makes one JTS point per coordinate, so no separate point objects
        // are built here.
        return geometryFactory.createMultiPoint(coordinates);
    }

    /**
     * Convert a multi line string to a JTS MultiLineString
     *
     * @param multiLineString multi line string
     * @return JTS MultiLineString
     */
    public com.vividsolutions.jts.geom.MultiLineString transform(mil.nga.sf.MultiLineString multiLineString) {
        com.vividsolutions.jts.geom.LineString[] lineStrings = new com.vividsolutions.jts.geom.LineString[multiLineString.getLineStrings().size()];
        int i = 0;
        for (mil.nga.sf.LineString lineString : multiLineString.getLineStrings()) {
            lineStrings[i] = transform(lineString);
            i++;
        }
        return geometryFactory.createMultiLineString(lineStrings);
    }

    /**
     * Convert a multi polygon to a JTS MultiPolygon
     *
     * @param multiPolygon multi polygon
     * @return JTS MultiPolygon
     */
    public com.vividsolutions.jts.geom.MultiPolygon transform(mil.nga.sf.MultiPolygon multiPolygon) {
        com.vividsolutions.jts.geom.Polygon[] polygons = new com.vividsolutions.jts.geom.Polygon[multiPolygon.getPolygons().size()];
        int i = 0;
        for (mil.nga.sf.Polygon polygon : multiPolygon.getPolygons()) {
            polygons[i] = transform(polygon);
            i++;
        }
        return geometryFactory.createMultiPolygon(polygons);
    }

    /**
     * Convert a circular string to a JTS LineString
     *
     * @param circularString circular string
     * @return JTS LineString
     */
    public com.vividsolutions.jts.geom.LineString transform(CircularString circularString) {
        // The cast selects the line string overload instead of this one. The arc's points are then
        // joined by straight segments, with no curve interpolated between them.
        return transform((mil.nga.sf.LineString) circularString);
    }

    /**
     * Convert a compound curve to a JTS MultiLineString
     *
     * @param compoundCurve compound curve
     * @return JTS MultiLineString
     */
    public com.vividsolutions.jts.geom.MultiLineString transform(CompoundCurve compoundCurve) {
        // Each component curve stays a separate member; they are not joined into one continuous
        // line.
        com.vividsolutions.jts.geom.LineString[] lineStrings = new com.vividsolutions.jts.geom.LineString[compoundCurve.getLineStrings().size()];
        int i = 0;
        for (mil.nga.sf.LineString lineString : compoundCurve.getLineStrings()) {
            lineStrings[i] = transform(lineString);
            i++;
        }
        return geometryFactory.createMultiLineString(lineStrings);
    }

    /**
     * Convert a polyhedral surface to a JTS MultiPolygon
     *
     * @param polyhedralSurface polyhedral surface
     * @return JTS MultiPolygon
     */
    public com.vividsolutions.jts.geom.MultiPolygon transform(PolyhedralSurface polyhedralSurface) {
        // Each face goes through the polygon overload, so a face without rings throws just as a
        // polygon does.
        com.vividsolutions.jts.geom.Polygon[] polygons = new com.vividsolutions.jts.geom.Polygon[polyhedralSurface.getPolygons().size()];
        int i = 0;
        for (mil.nga.sf.Polygon polygon : polyhedralSurface.getPolygons()) {
            polygons[i] = transform(polygon);
            i++;
        }
        return geometryFactory.createMultiPolygon(polygons);
    }

    /**
     * Convert a TIN to a JTS MultiPolygon
     *
     * @param tin TIN
     * @return JTS MultiPolygon
     */
    public com.vividsolutions.jts.geom.MultiPolygon transform(TIN tin) {
        // Triangles are converted as plain polygons via the polygon overload, one member per
        // triangle.
        com.vividsolutions.jts.geom.Polygon[] polygons = new com.vividsolutions.jts.geom.Polygon[tin.getPolygons().size()];
        int i = 0;
        for (mil.nga.sf.Polygon polygon : tin.getPolygons()) {
            polygons[i] = transform(polygon);
            i++;
        }
        return geometryFactory.createMultiPolygon(polygons);
    }

    /**
     * Convert a triangle to a JTS MultiLineString
     *
     * @param triangle triangle
     * @return JTS MultiLineString
     */
    public com.vividsolutions.jts.geom.MultiLineString transform(Triangle triangle) {
        // Rings are converted as line strings, not linear rings, so the result has no area: one
        // outline per ring, with no shell or holes.
        com.vividsolutions.jts.geom.LineString[] lineStrings = new com.vividsolutions.jts.geom.LineString[triangle.getRings().size()];
        int i = 0;
        for (mil.nga.sf.LineString lineString : triangle.getRings()) {
            lineStrings[i] = transform(lineString);
            i++;
        }
        return geometryFactory.createMultiLineString(lineStrings);
    }

    /**
     * Transform a bounding box to an envelope
     *
     * @param boundingBox bounding box
     * @return envelope
     */
    public Envelope transform(BoundingBox boundingBox) {
        // Corners are reprojected one by one, without Z. Example with no reprojection: longitudes
        // -10..20 and latitudes 5..40 give an envelope of x -10..20 and y 5..40.
        ProjCoordinate bottomLeft = new ProjCoordinate(boundingBox.getMinLongitude(), boundingBox.getMinLatitude());
        ProjCoordinate bottomRight = new ProjCoordinate(boundingBox.getMaxLongitude(), boundingBox.getMinLatitude());
        ProjCoordinate topRight = new ProjCoordinate(boundingBox.getMaxLongitude(), boundingBox.getMaxLatitude());
        ProjCoordinate topLeft = new ProjCoordinate(boundingBox.getMinLongitude(), boundingBox.getMaxLatitude());
        ProjCoordinate transLowerLeft = transform(bottomLeft);
        ProjCoordinate transLowerRight = transform(bottomRight);
        ProjCoordinate transUpperRight = transform(topRight);
        ProjCoordinate transUpperLeft = transform(topLeft);
        // The X minimum compares only the two left corners and the X maximum only the two right
        // corners. The Y bounds compare the bottom corners and the top corners the same way.
        // Envelope orders each pair itself, so swapped values still give a valid envelope.
        double minX = Math.min(transLowerLeft.x, transUpperLeft.x);
        double maxX = Math.max(transLowerRight.x, transUpperRight.x);
        double minY = Math.min(transLowerLeft.y, transLowerRight.y);
        double maxY = Math.max(transUpperLeft.y, transUpperRight.y);
        return new Envelope(minX, maxX, minY, maxY);
    }

    /**
     * Convert a geometry collection to a JTS GeometryCollection
     *
     * @param geometryCollection geometry collection
     * @return JTS GeometryCollection
     */
    public com.vividsolutions.jts.geom.GeometryCollection transform(GeometryCollection<mil.nga.sf.Geometry> geometryCollection) {
        // Members go back through the public dispatcher, so nested collections recurse, and one
        // unsupported member throws and aborts the whole collection.
        com.vividsolutions.jts.geom.Geometry[] geometries = new com.vividsolutions.jts.geom.Geometry[geometryCollection.getGeometries().size()];
        int i = 0;
        for (mil.nga.sf.Geometry geometry : geometryCollection.getGeometries()) {
            geometries[i] = transform(geometry);
            i++;
        }
        return geometryFactory.createGeometryCollection(geometries);
    }
}
