/*
 * Applies SurveyOffSetAdd1's extend-and-shift offset along the line from a fixed base station to
 * each registered point. With no base station it uses the plain additive offset of
 * SurveyOffSetAdd.
 */
package com.garnovex.gis.editing.survey;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

public class SurveyOffSetAdd2 extends SurveyOffSetAdd {

    Coordinate baseStation = null;

    public void setBaseStation(Coordinate baseStation) {
        this.baseStation = baseStation;
    }

    /**
     * 注册点位进行计算
     */
    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.clear();
        if (baseStation != null) {
            Coordinate pResult = calculate(baseStation, point, coordinateOffset);
            coordinates.add(pResult);
            // 计算引导点
            guidePoint.add(geometryFactory.createPoint(point));
            return true;
        } else {
            return super.registerPoint(point);
        }
    }

    private Coordinate calculate(Coordinate pt1, Coordinate pt2, Coordinate point) {
        LineSegment segment = new LineSegment(pt1, pt2);
        double k = point.y / segment.getLength();
        // For example, base (0,0), point (0,20) and offset (3,4,0) give k of 0.2, so the point 24
        // along the line lands at (-3,24), to the left of the northward line.
        Coordinate result = segment.pointAlongOffset(k + 1.0d, point.x);
        result.z = pt2.z + point.z; // 偏心高
        return result;
    }

}
