/*
 * Shifts each registered point by a fixed offset vector and records the shifted copy, keeping the
 * raw point as the single guide point. For example, (100,200,5) with offset (1,-2,0.5) gives
 * (101,198,5.5).
 */
package com.garnovex.gis.editing.survey;

import org.locationtech.jts.geom.Coordinate;

public class SurveyOffSetAdd extends SurveyMath {
    Coordinate coordinateOffset = new Coordinate(0, 0, 0); //偏心

    public void setCoordinateOffset(Coordinate coordinateOffset) {
        this.coordinateOffset = coordinateOffset;
    }

    /**
     * 注册点位进行计算
     */
    @Override
    public boolean registerPoint(Coordinate point) {
        guidePoint.clear();
        // Copying leaves the caller's coordinate untouched.
        Coordinate pResult = new Coordinate(point);
        pResult.x +=coordinateOffset.x;
        pResult.y +=coordinateOffset.y;
        pResult.z +=coordinateOffset.z;

        coordinates.add(pResult);
        // 计算引导点
        guidePoint.add(geometryFactory.createPoint(point));
        return true;
    }
    public Coordinate getCoordinateOffset() {
        return coordinateOffset;
    }

}
