/*
 * Lets the user tap a feature on the map and, after a yes/no prompt, delete it from the layer it
 * came from. A tap is converted to map coordinates and tried first against the edit layer, then
 * against each visible layer in turn. A hit is copied into the selection fields inherited from
 * ToolSelectionBase and drawn. The answer arrives in SettingComfirm, which deletes through
 * currentFeatureLayer, so an earlier tap must have set that field.
 */
package com.garnovex.gis.editing.create;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.ILayer;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.select.ToolSelectionBase;

import org.locationtech.jts.geom.Coordinate;

public class ToolDeleteGeometry extends ToolSelectionBase {

    /**
     * Layer whose data source receives the delete; in the layer loop it is reassigned on every
     * visible layer tried, hit or not.
     */
    protected ILayer currentFeatureLayer;

    public ToolDeleteGeometry(Context ctx)
    {
        super(ctx);
    }

    @Override
    public boolean onSingleTap(PointF screenPoint) {
        Coordinate pt = EditManager.INSTANCE.getMapTransform().screenToMap(screenPoint);

        // 选择要素
        Feature found = FeatureUnit.selectFeature(EditManager.INSTANCE.getEditLayer(), pt);
        if (found != null && found.getGeometry() != null) {
            currentFeatureLayer = EditManager.INSTANCE.getEditLayer();
            this.geometryParent =found.getGeometry().copy();
            this.featureSelected = found.clone();
            updateMap();
            this.onSelected(featureSelected);
            return true;
        }

        // Only reached when the edit layer had no hit; a hit lacking geometry skips the loop and
        // goes straight to the base handler.
        if (found == null)
        {
            for (ILayer layer: EditManager.INSTANCE.getLayers())
            {
                if (!layer.isVisable())
                {
                    continue;
                }
                found = FeatureUnit.selectFeature(layer, pt);
                currentFeatureLayer = layer;

                if (found != null) {
                    // Features whose layer name is exactly "SurveyTable" are passed over, and the
                    // search moves on to the next visible layer.
                    if (found.getLayerName().compareTo("SurveyTable") != 0)
                    {
                        if (found != null) {
                            this.geometryParent = found.getGeometry().copy();
                            this.featureSelected = found.clone();
                            updateMap();

                            this.onSelected(featureSelected);
                            return true;
                        }
                    }
                }
            }
        }
        // Nothing selectable was hit, so the base selection tool handles the tap.
        return super.onSingleTap(screenPoint);
    }

    @Override
    protected void onSelected(Feature selectedFeature) {
        // With no listener set, no prompt is shown.
        if (iSettingListner != null)
            iSettingListner.setting("设置", "是否要删除这个要素", false);
    }


    @Override
    protected void SettingComfirm(boolean isOK, String field)
    {

        if (isOK)
        {
            // Deletes the clone kept in featureSelected, then redraws the layer and clears the
            // highlight.
            currentFeatureLayer.getDataSource().deleteFeature(featureSelected);
            currentFeatureLayer.update();
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
        else
        {
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
    }
}
