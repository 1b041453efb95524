/*
 * Converts between screen pixel points and map coordinates in both directions.
 */
package com.garnovex.core;

import android.graphics.PointF;

import org.locationtech.jts.geom.Coordinate;

public interface SimpleMapTransform {
    Coordinate screenToMap(PointF p);
    PointF mapToScreen(Coordinate c);
}
