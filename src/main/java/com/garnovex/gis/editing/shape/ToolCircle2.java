/*
 * Centre-and-radius circle tool: the first point is the centre and the second fixes the radius,
 * built by ShapeBuilder.buildCircleWithR2. Taps and registered positions are taken only while
 * fewer than two points exist, each accepted one redraws the graphic layer, and both handlers
 * return true even when they ignore the input.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolCircle2 extends ToolShape {
    private double radius = 0.0;

    public ToolCircle2(Context context) {
        super(context);
    }

    @Override
    public Geometry buildShape(){
        if(!isValid()) return null;
        return ShapeBuilder.buildCircleWithR2(getCoordinates(),getMapTolerance());
    }

    @Override
    public boolean isValid(){
         if(getCoordinates().size() == 2){
             List<Coordinate> pts = getCoordinates();
             Coordinate p0 = pts.get(0);
             Coordinate p1 = pts.get(1);
             // The squared distance is compared, so points closer than about 0.0316, the square
             // root of 0.001, count as the same.
             double distance01 = Math.pow(p0.x - p1.x,2) + Math.pow(p0.y - p1.y,2);
             if(distance01 < 0.001){
                 makeText("不能是相同的两个点");
                 // The duplicate second point is removed, so isValid changes the list and the next
                 // tap can place it again.
                 getCoordinates().remove(1);
                 return false;
             }
             return true;
         }
        return false;
    }

    @Override
    public boolean onSingleTap(PointF mapPoint) {
        if (getCoordinates().size() <= 1) {
            super.onSingleTap(mapPoint);
            updateMap();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
        return true;
    }

    @Override
    public boolean onPositionRegistered(Coordinate mapPoint) {
        if (getCoordinates().size() <= 1) {
            super.onPositionRegistered(mapPoint);
            updateMap();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
        return true;
    }

    @Override
    public void complete(){
        super.complete();
        radius = 0.0;
    }
}
