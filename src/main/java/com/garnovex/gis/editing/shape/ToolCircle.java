/*
 * Three-point circle tool: taps are taken until three points exist, and if the first-second and
 * second-third pairs are at least 0.001 apart, ShapeBuilder.buildCircle builds the circle through
 * them.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolCircle extends ToolShape {
    public ToolCircle(Context context) {
        super(context);
    }

    @Override
    public Geometry buildShape(){
        if(!isValid()) return null;
        return ShapeBuilder.buildCircle(getCoordinates(),getMapTolerance());
    }

    @Override
    public boolean isValid(){
         if(getCoordinates().size() == 3){
             boolean check = true;
             List<Coordinate> pts = getCoordinates();
             Coordinate p0 = pts.get(0);
             Coordinate p1 = pts.get(1);
             Coordinate p2 = pts.get(2);
             // Only consecutive pairs are compared; the first and third points are not checked
             // against each other.
             double distance01 = Math.sqrt((p1.x - p0.x) * (p1.x - p0.x) + (p1.y - p0.y) * (p1.y - p0.y));
             if(distance01 < 0.001){
                 check = false;
             }
             double distance12 = Math.sqrt((p2.x - p1.x) * (p2.x - p1.x) + (p2.y - p1.y) * (p2.y - p1.y));
             if(distance12 < 0.001){
                 check = false;
             }
             if(!check&& iSettingListner!=null) {
                 iSettingListner.setting("警告", "三点中不能有连续的相同的两个点", false);
             }
             return check;
         }
        return false;
    }

    @Override
    public boolean onSingleTap(PointF mapPoint) {
        // At three points the tap is refused by returning false, so taps never push the count past
        // the three isValid expects.
        if(getCoordinates().size() == 3) return false;
        return super.onSingleTap(mapPoint);
    }

    @Override
    protected void SettingComfirm(boolean state, String text) {
        EditManager.INSTANCE.undo();
        super.SettingComfirm(state, text);
    }
}
