/*
 * Turns each new point into a corner at a right angle to the last collected segment. The corner
 * sits perpendicular to that segment at its end point, at the new point's distance and on the new
 * point's side. The raw point becomes a guide point.
 */
package com.garnovex.gis.editing.survey;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

public class SurveyVerticalNormal extends SurveyMath {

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
        double d = segment.distancePerpendicular(p);
        double s = (double)segment.orientationIndex(p);
        // orientationIndex is 1 for left, -1 for right and 0 on the line, so d * s is a signed
        // offset from p2 (fraction 1.0). For example, p1 (0,0), p2 (2,0) and p (5,3) give d 3, s 1
        // and the result (2,3). A collinear p yields p2 itself.
        return segment.pointAlongOffset(1.0, d * s);
    }
}
