/*
 * For each new point, appends its foot on the line through the last two collected points and then
 * the point itself, so a return of true means two coordinates were added. Fewer than two points
 * append the new point alone.
 */
package com.garnovex.gis.editing.survey;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

/**
 * 外扩垂足点：依次添加投影垂足点和当前采集点
 */
public class SurveyVerticalExtendAdd extends SurveyMath {

    @Override
    public boolean registerPoint(Coordinate point) {
        List<Coordinate> data = getCurrentData();
        int size = data.size();
        if (size < 2) {
            coordinates.add(point);
            return false;
        }
        Coordinate p = getExtend(data.get(size - 2), data.get(size - 1), point);
        coordinates.add(p);
        coordinates.add(point);
        return true;
    }

    private Coordinate getExtend(Coordinate p1, Coordinate p2, Coordinate p) {
        LineSegment segment = new LineSegment(p1, p2);
        // The foot can lie outside the segment. For example, p1 (0,0), p2 (2,0) and p (-1,4) give
        // (-1,0).
        return segment.project(p);
    }
}
