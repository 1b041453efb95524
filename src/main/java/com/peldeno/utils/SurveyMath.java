/*
 * Vector geometry on JTS Coordinates: projecting a point onto a line, classifying where that
 * projection falls, finding the nearest segment of a polyline, and planar angles between vectors.
 * The three single-line helpers share one formula and first overwrite any NaN z of their arguments
 * with 0, which modifies the caller's coordinates. The polyline method picks its segment with the
 * inherited CGAlgorithms.distancePointLine, then delegates to the three-point footOfPerpendicular.
 */
package com.peldeno.utils;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;

public class SurveyMath extends CGAlgorithms {	
	/**
	 * Projects p1 onto the infinite line through p0 and p, with r = ((p1 - p)·(p - p0)) / |p -
	 * p0|², and returns p + r(p - p0). For example, p=(2,0,0), p0=(0,0,0) and p1=(1,1,0) give r =
	 * -2/4 = -0.5 and the foot (1,0,0).
	 */
	public static Coordinate footOfPerpendicular(Coordinate p, Coordinate p0,
			Coordinate p1) {
		if (Double.isNaN(p1.z)) {
			p1.z = 0;
		}

		if (Double.isNaN(p.z)) {
			p.z = 0;
		}

		if (Double.isNaN(p0.z)) {
			p0.z = 0;
		}

		Coordinate nearest = new Coordinate();

		double dx = p.x - p0.x;
		double dy = p.y - p0.y;
		double dz = p.z - p0.z;

		// When p and p0 coincide within 1e-8 on every axis, there is no direction to project
		// along, so p itself is returned instead of dividing by zero.
		if ((Math.abs(dx) < 1.0E-8D) && (Math.abs(dy) < 1.0E-8D)
				&& (Math.abs(dz) < 1.0E-8D)) {
			return p;
		}

		double r = ((p1.x - p.x) * (p.x - p0.x) + (p1.y - p.y) * (p.y - p0.y) + 
				(p1.z - p.z) * (p.z - p0.z))
				/ (dx * dx + dy * dy + dz * dz);

		nearest.x = (p.x + r * dx);
		nearest.y = (p.y + r * dy);
		nearest.z = (p.z + r * dz);
		return nearest;
	}

	public static int footOfDirection(Coordinate p, Coordinate p0, Coordinate p1) {
		if (Double.isNaN(p1.z)) {
			p1.z = 0;
		}

		if (Double.isNaN(p.z)) {
			p.z = 0;
		}

		if (Double.isNaN(p0.z)) {
			p0.z = 0;
		}

		Coordinate nearest = new Coordinate();

		double dx = p.x - p0.x;
		double dy = p.y - p0.y;
		double dz = p.z - p0.z;

		if ((Math.abs(dx) < 1.0E-8D) && (Math.abs(dy) < 1.0E-8D)
				&& (Math.abs(dz) < 1.0E-8D)) {
			return 0;
		}

		double r = ((p1.x - p.x) * (p.x - p0.x) + (p1.y - p.y) * (p.y - p0.y) + 
				(p1.z - p.z) * (p.z - p0.z))
				/ (dx * dx + dy * dy + dz * dz);

		// r in [-1, 0] puts the foot between p and p0 and returns 0. r > 0 puts it beyond p and
		// returns -1, while r < -1 puts it beyond p0 and returns 1. With p=(2,0,0) and p0 at the
		// origin, p1=(3,1,0) gives r=0.5, so the method returns -1.
		if (r > 0.0D) {
			return -1;
		}
		if (r < -1.0D) {
			return 1;
		}
		return 0;
	}

	public static double footOfProjection(Coordinate p, Coordinate p0,
			Coordinate p1) {
		if (Double.isNaN(p1.z)) {
			p1.z = 0;
		}

		if (Double.isNaN(p.z)) {
			p.z = 0;
		}

		if (Double.isNaN(p0.z)) {
			p0.z = 0;
		}

		Coordinate nearest = new Coordinate();

		double dx = p.x - p0.x;
		double dy = p.y - p0.y;
		double dz = p.z - p0.z;

		if ((Math.abs(dx) < 1.0E-8D) && (Math.abs(dy) < 1.0E-8D)
				&& (Math.abs(dz) < 1.0E-8D)) {
			return 0;
		}

		// This is r before dividing by |p - p0|², so it has the same sign as r in footOfDirection
		// but a scaled size; the earlier example yields -2.
		double r = (p1.x - p.x) * (p.x - p0.x) + (p1.y - p.y) * (p.y - p0.y) + (p1.z - p.z) * (p.z - p0.z);

		return r;
	}

	public static Coordinate footOfPerpendicular(Coordinate[] coordinates, Coordinate p) {
		if (coordinates.length == 0) {
			throw new IllegalArgumentException(
					"Line array must contain at least one vertex");
		}

		// Only a strictly smaller segment distance replaces n, so ties keep the earlier segment.
		double minDistance = p.distance(coordinates[0]);
		int n = 0;

		for (int i = 0; i < coordinates.length - 1; ++i) {
			double distance = distancePointLine(p, coordinates[i], coordinates[i + 1]);
			if (distance < minDistance) {
				minDistance = distance;
				n = i;
			}
		}
		// The foot lies on the infinite line through the chosen segment, with coordinates[n] as
		// the base point, and is not clamped to the segment.
		return footOfPerpendicular( coordinates[n],  coordinates[(n + 1)],  p);
	}

	public static double angleOfVector(Coordinate p0, Coordinate p1,
			Coordinate p2, Coordinate p3) {
		double dx1 = p1.x - p0.x;
		double dy1 = p1.y - p0.y;
		double dz1 = p1.z - p0.z;

		double dx2 = p3.x - p2.x;
		double dy2 = p3.y - p2.y;
		double dz2 = p3.z - p2.z;
		// Lengths and the dot product use only x and y.
		double dist1 = Math.sqrt(dx1 * dx1 + dy1 * dy1);
		double dist2 = Math.sqrt(dx2 * dx2 + dy2 * dy2);

		double cosA = (dx1 * dx2 + dy1 * dy2) / (dist1 * dist2);
		return Math.acos(cosA);
	}

	public static double rotateAngleOfVector(Coordinate p0, Coordinate p1,
			Coordinate p2, Coordinate p3) {
		double dx1 = p1.x - p0.x;
		double dy1 = p1.y - p0.y;
		double dz1 = p1.z - p0.z;

		double dx2 = p3.x - p2.x;
		double dy2 = p3.y - p2.y;
		double dz2 = p3.z - p2.z;

		double dist1 = Math.sqrt(dx1 * dx1 + dy1 * dy1);
		double dist2 = Math.sqrt(dx2 * dx2 + dy2 * dy2);

		double cosA = (dx1 * dx2 + dy1 * dy2) / (dist1 * dist2);

		double angle = Math.acos(cosA);
		// Sign of the z component of the cross product. For example, (1,0) against (0,-1) gives
		// -1, so an angle of PI/2 becomes 3PI/2.
		double mult = dx1 * dy2 - dx2 * dy1;

		// clockwise rotation maps into the range (PI, 2*PI)
		if (mult < 0.0D) {
			angle = 2.0D * Math.PI - angle;
		}

		return angle;
	}

	public static double angleOfVector(Coordinate p0, Coordinate p1,
			Coordinate p2) {
		return angleOfVector(p0, p1, p0, p2);
	}

}
