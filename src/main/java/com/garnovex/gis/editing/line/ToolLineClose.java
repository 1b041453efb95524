/*
 * Closes a selected line feature after a yes/no prompt. ToolSelectionBase provides the selection.
 * On confirmation, SettingComfirm copies geometryParent, closes it if it is an open LineString,
 * and writes it back through the edit layer's data source.
 */
package com.garnovex.gis.editing.line;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.Unit.GeometryUnit;
import com.garnovex.gis.editing.select.ToolSelectionBase;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

public class ToolLineClose extends ToolSelectionBase {

    public ToolLineClose(Context ctx)
    {
        super(ctx);
    }

    @Override
    protected void onSelected(Feature selectedFeature) {
        // With no listener set, no prompt is shown.
        if (iSettingListner != null)
            iSettingListner.setting("设置", "是否反向这个要素", false);
    }

    @Override
    protected void SettingComfirm(boolean isOK, String field)
    {
        if (isOK)
        {
            Geometry feature = geometryParent.copy();
            // Other geometry types and lines that are already closed are written back unchanged.
            if (feature instanceof LineString)
            {
                LineString line = (LineString)feature;
                if (!GeometryUnit.isClosed(line)) {
                    feature = GeometryUnit.closeLine(line);
                }
            }

            featureSelected.setGeometry(feature);
            EditManager.INSTANCE.getEditLayer().getDataSource().updateFeature(featureSelected);
            EditManager.INSTANCE.getEditLayer().update();
            // Whatever the answer, the selection highlight is cleared.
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
