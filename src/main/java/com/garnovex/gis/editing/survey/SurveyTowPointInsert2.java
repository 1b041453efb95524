/*
 * Inserts evenly spaced points between the last collected point and each new point, appends them
 * and the new point to coordinates, and marks both ends as guide points. With no earlier point, or
 * an insert count of zero or less, the new point is appended alone and false is returned.
 */
package com.garnovex.gis.editing.survey;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

public class SurveyTowPointInsert2 extends SurveyMath {

    /**
     * Number of intermediate points. Zero or less turns insertion off.
     */
    private int insertNum = 1;    //插入点数

    public void setInsertNum(int num) {
        insertNum = num;
    }

    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.clear();
        List<Coordinate> data = getCurrentData();
        int size = data.size();
        if (size < 1 || insertNum <= 0) {
            coordinates.add(point);
            return false;
        }
        Coordinate pp = data.get(size - 1);
        List<Coordinate> plist = calculate(pp, point, insertNum);
        coordinates.addAll(plist);
        guidePoint.add(geometryFactory.createPoint(pp));
        guidePoint.add(geometryFactory.createPoint(point));
        return true;
    }

    private List<Coordinate> calculate(Coordinate p1, Coordinate p2, int insertNum) {
        List<Coordinate> coordinates = new ArrayList<>();
        LineSegment segment = new LineSegment(p1, p2);
        double len = segment.getLength();
        // Splits the segment into insertNum + 1 equal fractions. For example, p1 (0,0), p2 (3,0)
        // and insertNum 2 give a step of 1/3 and the points (1,0), (2,0), then p2 itself.
        double step = 1.0 / (insertNum + 1);
        for (int i = 1; i <= insertNum; ++i) {
            Coordinate c = segment.pointAlong((double)i * step);
            coordinates.add(c);
        }
        coordinates.add(p2);
        return coordinates;
    }
}
