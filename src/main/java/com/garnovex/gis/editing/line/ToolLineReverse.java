/*
 * Reverses the direction of a selected line feature after a yes/no prompt. ToolSelectionBase
 * provides the selection. On confirmation, SettingComfirm copies geometryParent, reverses it when
 * it is an open LineString, and saves it through the edit layer's data source.
 */
package com.garnovex.gis.editing.line;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.Unit.GeometryUnit;
import com.garnovex.gis.editing.select.ToolSelectionBase;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

public class ToolLineReverse extends ToolSelectionBase {


    public ToolLineReverse(Context ctx)
    {
        super(ctx);
    }

    @Override
    protected void onSelected(Feature selectedFeature) {
        if (iSettingListner != null)
            iSettingListner.setting("设置", "是否反向这个要素", false);
    }

    @Override
    protected void SettingComfirm(boolean isOK, String field)
    {
        if (isOK)
        {
            Geometry feature = geometryParent.copy();
            if (feature instanceof  LineString)
            {
                LineString line = (LineString)feature;
                // Closed lines and geometries that are not LineStrings are saved without change.
                if (!GeometryUnit.isClosed(line)) {
                    feature = GeometryUnit.reverse(line);
                }
            }
            // Sets the geometry on the selected feature and saves it, then refreshes the layer and
            // clears the highlight.
            featureSelected.setGeometry(feature);
            EditManager.INSTANCE.getEditLayer().getDataSource().updateFeature(featureSelected);
            EditManager.INSTANCE.getEditLayer().update();
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
        else
        {
            // On refusal, only the highlight is removed.
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
    }
}
