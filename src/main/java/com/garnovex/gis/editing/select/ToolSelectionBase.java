/*
 * Map tool that picks the edit-layer feature under a single tap, keeps copies of it and its
 * geometry, draws that geometry as the selection on the shared graphic layer, and then hands the
 * copied feature to the subclass hook onSelected. Taps that hit nothing, or hit a feature without
 * geometry, fall through to the MapTool default handling. undo clears the selection and redraws an
 * empty highlight.
 */
package com.garnovex.gis.editing.select;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.GraphicLayer;
import com.garnovex.core.MapTool;
import com.garnovex.core.Unit.FeatureUnit;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public abstract class ToolSelectionBase extends MapTool {

	protected Geometry geometryParent = null;
	protected Feature featureSelected = null;

	public ToolSelectionBase(Context context) {
		super(context);
	}

	@Override
	public boolean onSingleTap(PointF mapPoint) {
		Coordinate pt = EditManager.INSTANCE.getMapTransform().screenToMap(mapPoint);
		Feature feature = FeatureUnit.selectFeature(EditManager.INSTANCE.getEditLayer(),pt);
		if (feature != null && feature.getGeometry() != null) {
			// Both fields are set before updateMap, which reads featureSelected, and before
			// onSelected receives the clone.
			geometryParent = feature.getGeometry().copy();
			featureSelected = feature.clone();
			updateMap();
			onSelected(featureSelected);
			return true;
		}
		return super.onSingleTap(mapPoint);
	}

	protected abstract void onSelected(Feature feature);

	protected void updateMap() {
		GraphicLayer layer = EditManager.INSTANCE.getGraphicLayer();
		layer.clear();
		List<Geometry> geometries = new ArrayList<Geometry>();
		if(featureSelected!=null && featureSelected.getGeometry()!=null) {
			geometries.add(featureSelected.getGeometry());
		}
		layer.setGeometriesSelected(geometries);
		layer.update();
	}

	public void undo() {
		featureSelected = null;
		updateMap();
	}

	@Override
	protected void SettingComfirm(boolean state, String text) {

	}

	@Override
	protected void UpdateComfirm(Feature feature) {
		return;
	}
}
