/*
 * registerPoint always returns false, so this tool records no points or results.
 */
package com.garnovex.gis.editing.survey;

import org.locationtech.jts.geom.Coordinate;

/**
 * 徒手作业，触屏滑动画线
 * **/
public class SurveyFreeHand2  extends SurveyMath {


    @Override
    public boolean registerPoint(Coordinate point) {
        return false;
    }

}
