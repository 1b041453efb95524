/*
 * Static helpers that turn clicked coordinates into JTS geometries for the shape tools. Arcs and
 * circles are written as control points of a GeoTools CircularString and linearized within the
 * given tolerance; rectangles are closed five-point rings built from segment offsets or an
 * envelope. The circle and rectangle builders read the list in fixed-size groups and ignore
 * leftover points.
 */
package com.garnovex.gis.editing.shape;

import java.util.ArrayList;
import java.util.List;

import org.geotools.geometry.jts.CircularArc;
import org.geotools.geometry.jts.CircularString;
import org.geotools.geometry.jts.JTS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;

public class ShapeBuilder {
	private static GeometryFactory geometryFactory = new GeometryFactory();

	/**
	 * coordinates 参数三个参数首尾的起点和终点
	 */

	public static Geometry buildArc(List<Coordinate> coordinates, double tolerance) {
		// At least three points are required; the list is read as a chain of arcs that share end
		// points.
		int count = coordinates.size();

		if (count < 3) { // Minimum points required are three to make an arc
			return null;
		}


		Coordinate p0 = coordinates.get(coordinates.size()-1);


		// Always make sure we have odd number of points.
		int length = count;
		// A circular string needs an odd count (a start, then a middle and an end per arc), so an
		// even count drops the last point: 4 points use the first 3, while 5 points give two arcs
		// joined at the third point.
		if (count % 2 == 0) length--;

		double[] values = new double[length * 2];
		for (int i = 0; i < length; i++) {
			Coordinate coord = coordinates.get(i);

			values[2 * i] = coord.x;
			values[2 * i + 1] = coord.y;
		}

		CircularString circularString = new CircularString(values, geometryFactory, tolerance);
		return circularString.linearize();
	}

	public static Geometry buildCircle(List<Coordinate> coordinates, double tolerance) {
		List<LineString> polygons = new ArrayList<LineString>();
		// Points are read in consecutive triples, each giving the circle through its three points;
		// with 7 points the triples are 0-2 and 3-5, and point 6 is ignored.
		if (coordinates.size() < 3) {
			return null;
		}
		for (int i = 0; i < coordinates.size() - 2; i = i + 3) {
			double[] points = new double[6];
			Coordinate p0 = coordinates.get(i);
			Coordinate p1 = coordinates.get(i + 1);
			Coordinate p2 = coordinates.get(i + 2);
			points[0] = p0.x;
			points[1] = p0.y;
			points[2] = p1.x;
			points[3] = p1.y;
			points[4] = p2.x;
			points[5] = p2.y;
			CircularArc circularArc = new CircularArc(points);
			double radius = circularArc.getRadius();
			// Circles whose radius is at most twice the tolerance are skipped; if every triple is
			// skipped the result is an empty MultiLineString.
			if (radius <= 2 * tolerance) {
				continue;
			}
			double angle = Math.asin(tolerance / radius);
			CoordinateList coordinateList = new CoordinateList();
			Coordinate cent = circularArc.getCenter();
			// Five points, west, north, east, south and west again, form two half-circle arcs that
			// linearize into one closed ring around the centre.
			double[] values = new double[10];
			values[0] = cent.x - radius;
			values[1] = cent.y;
			values[2] = cent.x;
			values[3] = cent.y + radius;
			values[4] = cent.x + radius;
			values[5] = cent.y;
			values[6] = cent.x;
			values[7] = cent.y - radius;
			values[8] = cent.x - radius;
			values[9] = cent.y;
			CircularString circularString = new CircularString(values, geometryFactory, tolerance);
			LineString lineString = circularString.linearize();
			polygons.add(lineString);
		}
		if (polygons.size() == 1) {
			return polygons.get(0);
		} else {
			LineString[] results = new LineString[polygons.size()];
			polygons.toArray(results);
			return geometryFactory.createMultiLineString(results);
		}
	}

	public static Geometry buildCircleWithR(List<Coordinate> coordinates, double tolerance, double R) {
		List<LineString> polygons = new ArrayList<LineString>();
		// Points are read in pairs, both lying on a circle of radius R; the centre is sought on
		// their perpendicular bisector at distance R from the first point.
		if (coordinates.size() < 2) {
			return null;
		}
		for (int i = 0; i < coordinates.size() - 1; i = i + 2) {
			Coordinate p1 = coordinates.get(i);
			Coordinate p2 = coordinates.get(i + 1);
			// line1 and line2 express the perpendicular bisector as x = line1 - line2 * y; p1.x
			// equal to p2.x gives a horizontal bisector, handled separately below.
			double line1 = p1.x*p1.x - p2.x*p2.x + p1.y*p1.y - p2.y*p2.y;
			line1 /= 2*(p1.x - p2.x);
			double line2 = (p1.y - p2.y)/(p1.x - p2.x);
			// Substituting x = line1 - line2 * y into (x - p1.x)^2 + (y - p1.y)^2 = R^2 gives
			// A*y^2 + B*y + C = 0.
			double A = (line2*line2)+1 ;
			double B = 2*line2*p1.x - 2*line1*line2 - 2*p1.y;
			double C = p1.x*p1.x - 2*p1.x*line1 + line1*line1 + p1.y*p1.y - R*R;
			double D = B*B-4*A*C;
			// The plus root is taken, the centre with the larger y since A is positive; the
			// absolute value of D keeps the root real when R is shorter than half the distance
			// between the points.
			double y = (-B + Math.sqrt(Math.abs(D)))/(2*A);
			double x = line1 - line2*y;
			// Example: p1 (0,0), p2 (0,6) and R 5 give y 3 and x 0 + sqrt(25 - 9) = 4, a centre to
			// the right of the chord.
			if (p1.x == p2.x) {
				y = (p1.y + p2.y)/2;
				x = p1.x + Math.sqrt(Math.abs(R*R - (p1.y - p2.y)*(p1.y - p2.y)/4));
			}
			double radius = R;
			if (radius <= 2 * tolerance) {
				continue;
			}
			double angle = Math.asin(tolerance / radius);
			CoordinateList coordinateList = new CoordinateList();
			Coordinate cent = new Coordinate(x,y);
			double[] values = new double[10];
			values[0] = cent.getX() - radius;
			values[1] = cent.getY();
			values[2] = cent.getX();
			values[3] = cent.getY() + radius;
			values[4] = cent.getX() + radius;
			values[5] = cent.getY();
			values[6] = cent.getX();
			values[7] = cent.getY() - radius;
			values[8] = cent.getX() - radius;
			values[9] = cent.getY();
			CircularString circularString = new CircularString(values, geometryFactory, tolerance);
			LineString lineString = circularString.linearize();
			polygons.add(lineString);
		}
		if (polygons.size() == 1) {
			return polygons.get(0);
		} else {
			LineString[] results = new LineString[polygons.size()];
			polygons.toArray(results);
			return geometryFactory.createMultiLineString(results);
		}
	}

	public static Geometry buildCircleWithR2(List<Coordinate> coordinates, double tolerance) {
		List<LineString> polygons = new ArrayList<LineString>();
		// Points are read in pairs: the first is the centre and its distance to the second the
		// radius, so (0,0) and (3,4) give radius 5.
		if (coordinates.size() < 2) {
			return null;
		}
		for (int i = 0; i < coordinates.size() - 1; i = i + 2) {
			Coordinate p1 = coordinates.get(i);
			Coordinate p2 = coordinates.get(i + 1);
			double radius = Math.abs(p1.distance(p2));
			if (radius <= 2 * tolerance) {
				continue;
			}
			double angle = Math.asin(tolerance / radius);
			CoordinateList coordinateList = new CoordinateList();
			Coordinate cent = new Coordinate(p1.x,p1.y);
			double[] values = new double[10];
			values[0] = cent.getX() - radius;
			values[1] = cent.getY();
			values[2] = cent.getX();
			values[3] = cent.getY() + radius;
			values[4] = cent.getX() + radius;
			values[5] = cent.getY();
			values[6] = cent.getX();
			values[7] = cent.getY() - radius;
			values[8] = cent.getX() - radius;
			values[9] = cent.getY();
			CircularString circularString = new CircularString(values, geometryFactory, tolerance);
			LineString lineString = circularString.linearize();
			polygons.add(lineString);
		}
		if (polygons.size() == 1) {
			return polygons.get(0);
		} else {
			LineString[] results = new LineString[polygons.size()];
			polygons.toArray(results);
			return geometryFactory.createMultiLineString(results);
		}
	}

	public static Geometry buildEllipse(List<Coordinate> coordinates, double tolerance) {
		if (coordinates.size() < 3) {
			return null;
		}
		Coordinate p0 = coordinates.get(0);
		Coordinate p1 = coordinates.get(1);
		Coordinate p2 = coordinates.get(2);

		// a is half the p0-p2 distance and b the distance from p1 to the segment p0-p2.
		LineSegment lineAC = new LineSegment(p0, p2);
		Coordinate pad = lineAC.midPoint();

		double a = p0.distance(p2) / 2;
		double b = lineAC.distance(p1);
		for (int i = 0; i < 360; i++) {
			double x = a * Math.cos(Math.toRadians(i));
			double y = b * Math.sin(Math.toRadians(i));

		}
		return null;
	}

	public static Geometry buildRect1(List<Coordinate> coordinates, double tolerance) {
		// Only the first two coordinates are read; the tolerance argument serves as the width,
		// offset to the left of the p0-p1 direction.
		Coordinate p0 = coordinates.get(0);
		Coordinate p1 = coordinates.get(1);

		LineSegment lineAC = new LineSegment(p0, p1);
		Coordinate p2 = lineAC.pointAlongOffset(0, tolerance);
		Coordinate p3 = lineAC.pointAlongOffset(1, tolerance);
		Coordinate[] ring = new Coordinate[5];
		ring[0] = coordinates.get(0);
		ring[1] = coordinates.get(1);
		ring[2] = p3;
		ring[3] = p2;
		ring[4] = coordinates.get(0);
		LinearRing shell = geometryFactory.createLinearRing(ring);
		return shell;
	}

	public static Geometry buildRect(List<Coordinate> coordinates) {
		List<LinearRing> linearRingList = new ArrayList<LinearRing>();
		if (coordinates.size() < 3) {
			return null;
		}
		int i = 0;
		// Points are read in triples: the first two give one side, and the third sets the width as
		// its perpendicular distance to that side's line, signed by orientationIndex so the
		// rectangle lies toward the third point.
		while (i + 2 < coordinates.size()) {
			LineSegment lineAC = new LineSegment(coordinates.get(i), coordinates.get(i + 1));
			Coordinate p3 = coordinates.get(i + 2);
			double tolerance = lineAC.distancePerpendicular(p3);
			int orientation = lineAC.orientationIndex(p3);
			double k =  tolerance * orientation;
			// Example: side (0,0)-(4,0) and third point (1,3) give k 3, offsets (0,3) and (4,3),
			// and ring (0,0) (4,0) (4,3) (0,3) (0,0); a collinear third point gives k 0 and a flat
			// ring.
			Coordinate p2 = lineAC.pointAlongOffset(0, k);
			Coordinate p4 = lineAC.pointAlongOffset(1, k);
			Coordinate[] ring = new Coordinate[5];
			ring[0] = coordinates.get(i);
			ring[1] = coordinates.get(i + 1);
			ring[2] = p4;
			ring[3] = p2;
			ring[4] = coordinates.get(i);
			LinearRing linearRing = geometryFactory.createLinearRing(ring);
			linearRingList.add(linearRing);
			i += 3;
		}
		if (linearRingList.size() > 0) {
			LineString[] results = new LineString[linearRingList.size()];
			linearRingList.toArray(results);
			return geometryFactory.createMultiLineString(results);
		}
		return null;
	}

	public static LineString buildRect2(List<Coordinate> coordinates) {
		Coordinate ul = coordinates.get(0);
		Coordinate lr = coordinates.get(1);

		// Envelope keeps the minimum and maximum of both points, so the two corners can come in
		// either order.
		return JTS.toGeometry(new Envelope(lr, ul)).getExteriorRing();
	}
}
