/*
 * Ellipse tool that accepts two or more points and passes them with the map tolerance to
 * ShapeBuilder.buildEllipse, which returns null below three points.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;

import org.locationtech.jts.geom.Geometry;

public class ToolEllipse extends ToolShape {
    public ToolEllipse(Context context) {
        super(context);

    }

    @Override
    public Geometry buildShape(){
        if(!isValid()) return null;
        return ShapeBuilder.buildEllipse(getCoordinates(),getMapTolerance());
    }

    @Override
    public boolean isValid(){
        if(getCoordinates().size() >= 2){
            return true;
        }
        return false;
    }

}
