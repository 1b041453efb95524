/*
 * Applies the inherited offset relative to the direction from the last current point to the new
 * one. y extends beyond the new point, x shifts to the left and z adds height. With no current
 * data the raw point is stored and registerPoint returns false.
 */
package com.garnovex.gis.editing.survey;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

public class SurveyOffSetAdd1 extends SurveyOffSetAdd {

    @Override
    public boolean registerPoint(Coordinate point) { // 当前点
        guidePoint.clear();
        List<Coordinate> coords = getCurrentData();
        int size = coords.size();
        if (size < 1) {
            coordinates.add(point);
            return false;
        }
        Coordinate pResult = calculate(coords.get(size - 1), point, coordinateOffset);

        coordinates.add(pResult);
        // 计算引导点
        guidePoint.add(geometryFactory.createPoint(point));
        return true;
    }

    private Coordinate calculate(Coordinate pt1, Coordinate pt2, Coordinate point) {
        LineSegment segment = new LineSegment(pt1, pt2);
        double k = point.y / segment.getLength();
        // For example, (0,0) to (10,0) with offset (2,5,1) gives k of 0.5 and a result at (15,2),
        // with height 1 above the new point.
        Coordinate result = segment.pointAlongOffset(k + 1.0d, point.x); // 偏心距
        result.z = pt2.z + point.z; // 偏心高
        return result;
    }


}
