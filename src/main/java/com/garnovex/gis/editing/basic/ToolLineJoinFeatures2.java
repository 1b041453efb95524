/*
 * Turns picked line features into a new polygon in a separate polygon layer, replacing the lines.
 * Picking, undo and redo come from the parent. buildGeometry closes the lines with
 * GeometryUnit.joinLineToPoly. saveFeature inserts the result into poly_layer, then deletes every
 * selected line from the edit layer, the first one included.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.ILayer;
import com.garnovex.core.Unit.GeometryUnit;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

public class ToolLineJoinFeatures2 extends ToolLineJoinFeatures {
    public ToolLineJoinFeatures2(Context context) {
        super(context);
    }
    /**
     * Target layer for the polygon; setPoly_layer must be called before saving, since saveFeature
     * calls methods on it.
     */
    private  ILayer poly_layer;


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
                return GeometryUnit.joinLineToPoly(list);
            }
        }
        return null;

    }

    protected void saveFeature() {
        Geometry geometry = buildGeometry();

        if (geometry != null && featureBase != null) {
            Feature feature = poly_layer.getDataSource().createFeature(geometry);
            poly_layer.getDataSource().insertFeature(feature);
            poly_layer.update();
            ILayer layer = EditManager.INSTANCE.getEditLayer();
            // The loop starts at 0, unlike the parent's, because the polygon replaces all the
            // lines instead of being stored on the first one.
            for (int i = 0; i < features_Selected.size(); i++) {
                layer.getDataSource().deleteFeature(features_Selected.get(i));
            }
            layer.update();
        }
    }

    public List<Feature> getFeatures() {
        // Returns the live selection list, so changes through it affect the tool's state.
        return features_Selected;
    }

    public void setPoly_layer(ILayer poly_layer) {
        this.poly_layer = poly_layer;
    }
}
