/*
 * Joins picked lines with GeometryUnit.joinLineByDistance and shows that same joined geometry as
 * the preview. Picking, undo, redo and saving come from the parent.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.GeometryUnit;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

public class ToolLineJoinFeatures3 extends ToolLineJoinFeatures {
    public ToolLineJoinFeatures3(Context context) {
        super(context);
    }

    protected Feature featureBase = null;

    @Override
    public Geometry buildGuid() {
        // The preview equals the result that would be saved, so the user sees the exact join
        // beforehand.
        return  buildGeometry();
    }

    public Geometry buildGeometry() {
        if (features_Selected.size() >= 2) {
            List<LineString> list = new ArrayList<LineString>();
            for (int i = 0; i < features_Selected.size(); i++) {
                Geometry geometry = features_Selected.get(i).getGeometry();
                if (geometry instanceof LineString) {
                    list.add((LineString) geometry);
                }
            }
            if (list.size() >= 2) {
                return GeometryUnit.joinLineByDistance(list);
            }
        }
        return null;
    }

    @Override
    public  boolean isCopyMode()
    {
        return false;
    }
}
