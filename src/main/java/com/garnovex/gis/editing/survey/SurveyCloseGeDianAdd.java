/*
 * Adds a closing corner point in getResult; registerPoint always returns false. The corner is
 * appended to both the result list and the current data. It is returned together with the midpoint
 * between it and the first point.
 */
package com.garnovex.gis.editing.survey;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

/**
 * 格点加点：在直线交点处加一个点
 * */
public class SurveyCloseGeDianAdd extends SurveyMath{

    @Override
    public boolean registerPoint(Coordinate point) {return false;}

    @Override
    public List<Coordinate> getResult() {
        List<Coordinate> arrayResult = new ArrayList<Coordinate>();
        List<Coordinate> coords = getCurrentData();
        int size = coords.size();
        // Fewer than three points, or a ring that is already closed, return an empty list.
        if (size < 3) {
            return arrayResult;
        }
        if (coords.get(0).equals2D(coords.get(coords.size()-1))) {
            return arrayResult;
        }
        // 最后一条边的两个端点和起点
        Coordinate A = coords.get(size-2);
        Coordinate B = coords.get(size-1);
        Coordinate C = coords.get(0);
        Coordinate pResult = calculate(A,B,C);

        coordinates.add(pResult);
        coords.add(pResult);

        arrayResult.add(pResult);
        arrayResult.add(new LineSegment(C, pResult).midPoint());
        return arrayResult;
    }

     private Coordinate calculate(Coordinate pt1, Coordinate pt2, Coordinate point) {
        LineSegment segment = new LineSegment(pt1, pt2);
        double distance = segment.distancePerpendicular(point);
        int side = segment.orientationIndex(point);
        // orientationIndex puts the offset on C's side; for example A (0,0), B (10,0) and C (2,5)
        // give (10,5), with midpoint (6,5).
        Coordinate result = segment.pointAlongOffset(1.0d, side * distance);
        return result;
    }
   

}
