/*
 * Tool that simplifies a selected feature with Douglas-Peucker. Selecting a feature only opens a
 * confirmation prompt through the settings listener. On a yes answer SettingComfirm simplifies
 * geometryParent, writes the result to featureSelected and the edit layer's data source, and
 * redraws. Either answer clears the graphic layer.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.gis.editing.select.ToolSelectionBase;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;

public class ToolSimplifyFeature extends ToolSelectionBase {

    public ToolSimplifyFeature(Context context) {
        super(context);
    }

    @Override
    protected void SettingComfirm(boolean b, String remark) {
        if (b) {
            // The tolerance comes from getMapTolerance(5.0). Vertices that stray less than this
            // distance from the simplified line are dropped.
            Geometry simplifyGeometry = DouglasPeuckerSimplifier.simplify(geometryParent, getMapTolerance(5.0));
            featureSelected.setGeometry(simplifyGeometry);
            EditManager.INSTANCE.getEditLayer().getDataSource().updateFeature(featureSelected);
            EditManager.INSTANCE.getEditLayer().update();

            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        } else {
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
    }

    @Override
    protected void onSelected(Feature feature) {
        if (iSettingListner != null)
            iSettingListner.setting("设置", "是否想折线化这个要素", false);
    }
}
