/*
 * Arc tool that builds an arc from three or more collected points with ShapeBuilder.buildArc and
 * the map tolerance, once no two consecutive points lie closer than 0.001.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;

import com.garnovex.core.EditManager;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolArc extends ToolShape {
    public ToolArc(Context context) {
        super(context);
    }

    @Override
    public Geometry buildShape(){
        // Because isValid warns through the listener, each buildShape call on a bad point set can
        // raise the warning again.
        if(!isValid()) return null;
        return ShapeBuilder.buildArc(getCoordinates(),getMapTolerance());
    }

    @Override
    public boolean isValid(){
        if(getCoordinates().size() >= 3){
            boolean check = true;
            List<Coordinate> pts = getCoordinates();
            // Every neighbouring pair is checked; the loop goes on after a failure, but only one
            // warning follows.
            for(int i = 0 ; i < pts.size()-1; i++){
                Coordinate p0 = pts.get(i);
                Coordinate p1 = pts.get(i + 1);
                double distance = Math.sqrt((p1.x - p0.x) * (p1.x - p0.x) + (p1.y - p0.y) * (p1.y - p0.y));
                if(distance < 0.001){
                    check = false;
                }
            }
            if(!check && iSettingListner!=null) {
                iSettingListner.setting("警告", "不能有连续的相同的两个点", false);
            }
            return check;
        }
        return false;
    }

    @Override
    protected void SettingComfirm(boolean state, String text) {
        EditManager.INSTANCE.undo();
        super.SettingComfirm(state, text);
    }

}
