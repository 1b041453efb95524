/*
 * registerPoint always returns false and records nothing, so the inherited result list stays
 * empty.
 */
package com.garnovex.gis.editing.survey;

import org.locationtech.jts.geom.Coordinate;

/**
 * 闭合加点
 * **/
public class SurveyCloseAdd extends SurveyMath{


    @Override
    public boolean registerPoint(Coordinate point) {
        return false;
    }



}
