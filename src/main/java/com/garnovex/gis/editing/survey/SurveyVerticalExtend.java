/*
 * Replaces each new point with its foot on the line through the last two collected points, and
 * keeps the raw point only as a guide point. With fewer than two points, the new point is appended
 * unchanged.
 */
package com.garnovex.gis.editing.survey;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

public class SurveyVerticalExtend extends SurveyMath {

    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.clear();
        List<Coordinate> data = getCurrentData();
        int size = data.size();
        if (size < 2) {
            coordinates.add(point);
            return false;
        }
        Coordinate p = calculate(data.get(size - 2), data.get(size - 1), point);
        coordinates.add(p);
        guidePoint.add(geometryFactory.createPoint(point));
        return true;
    }

    private Coordinate calculate(Coordinate p1, Coordinate p2, Coordinate p) {
        LineSegment segment = new LineSegment(p1, p2);
        // The projection is onto the unbounded line. For example, p1 (0,0), p2 (2,0) and p (5,3)
        // give (5,0), which lies past p2.
        return segment.project(p);
    }
}
