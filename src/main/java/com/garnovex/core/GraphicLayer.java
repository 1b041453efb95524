/*
 * An overlay that editing tools fill with geometries in separate roles: selected, guide, edited,
 * vertex, selected vertex and midpoint. update redraws it, clear empties it, and it forwards
 * gestures to one listener.
 */
package com.garnovex.core;

import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;

//图形层
public interface GraphicLayer {
    void setGeometriesSelected(List<Geometry> geometries);
    void setGeometriesGuide(List<Geometry> geometries);//设置指导geometry
    void setGeometriesEdit(List<Geometry> geometries);
    void setPointsEdit(List<Point> geometries);
    void setSelectPointsEdit(List<Point> geometries);
    void setMidPointsEdit(List<Point> geometries);
    void update();
    void clear();
    boolean isEdit();
    void setOnGestureListener(OnGestureListener onGestureListener);
}
