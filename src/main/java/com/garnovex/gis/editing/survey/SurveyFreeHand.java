/*
 * Holds a snapFreeLine flag set through its setter; registerPoint always returns false and records
 * no points.
 */
package com.garnovex.gis.editing.survey;

import org.locationtech.jts.geom.Coordinate;

/**
 * 徒手作业，触屏滑动画线
 * **/
public class SurveyFreeHand extends SurveyMath{
    boolean snapFreeLine = false;
    public void setSnapFreeLine(boolean snapFreeLine) {
        this.snapFreeLine = snapFreeLine;
    }

    @Override
    public boolean registerPoint(Coordinate point) {
        return false;
    }

}
