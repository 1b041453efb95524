/*
 * Smooths a selected feature's geometry into a curve once the user confirms. Picking a feature
 * raises a settings prompt through the listener. On confirm, the inherited geometryParent is
 * smoothed and then thinned with a Douglas-Peucker pass. The result is written to featureSelected
 * in the edit layer. Both the save and cancel paths clear and redraw the graphic layer.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.select.ToolSelectionBase;

import org.geotools.geometry.jts.JTS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier;

public class ToolCurveFeature extends ToolSelectionBase {
    public ToolCurveFeature(Context context) {
        super(context);
    }



    protected void SettingComfirm(boolean isSave, String value) {
        if (isSave) {
            // The centroid is only used to measure the selection tolerance there, which sets the
            // simplification distance.
            Coordinate coordinate = geometryParent.getCentroid().getCoordinate();
            Geometry geom = JTS.smooth(geometryParent, 0.618);
            // Only a Polygon is simplified as a LinearRing of its coordinates and rebuilt into a
            // Polygon afterwards; every other type is simplified as it is.
            boolean isPloy = geom.getGeometryType().equals("Polygon");
            Geometry geomSimply = isPloy ? new GeometryFactory().createLinearRing(geom.getCoordinates()) : geom;

            double selectTorance = FeatureUnit.getSelectTolerance(coordinate, 1);
            DouglasPeuckerSimplifier douglasPeuckerSimplifier = new DouglasPeuckerSimplifier(geomSimply);
            // Half the selection tolerance: if getSelectTolerance returns 2.0, vertices within 1.0
            // of the simplified line are dropped.
            douglasPeuckerSimplifier.setDistanceTolerance(selectTorance / 2);
            geomSimply = douglasPeuckerSimplifier.getResultGeometry();
            geomSimply = isPloy ? new GeometryFactory().createPolygon(geomSimply.getCoordinates()) : geomSimply;

            // Fewer vertices after smoothing: discard the result without saving
            if (geometryParent.getCoordinates().length > geomSimply.getCoordinates().length) {
                EditManager.INSTANCE.getGraphicLayer().clear();
                EditManager.INSTANCE.getGraphicLayer().update();
                return;
            }
            // Reached only when the result has at least as many vertices as the original geometry.
            featureSelected.setGeometry(geomSimply);
            EditManager.INSTANCE.getEditLayer().getDataSource().updateFeature(featureSelected);

            EditManager.INSTANCE.getEditLayer().update();


            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();

        } else {
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
            return;
        }
    }



    protected void onSelected(Feature feature) {
        // Prompts, in Chinese, whether to fit this feature; without a listener nothing happens.
        if (iSettingListner != null)
            iSettingListner.setting("设置", "是否拟合这个要素", false);
    }

}
