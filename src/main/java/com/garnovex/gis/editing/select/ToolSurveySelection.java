/*
 * Geometry-update tool where a tap picks one feature from the edit layer, storing it and the
 * tapped map point in the inherited selection lists and passing it to the settings listener.
 * buildGeometry returns that feature's geometry as is, and UpdateComfirm writes the feature to the
 * layer's data source, clears the tool and refreshes the edit layer.
 */
package com.garnovex.gis.editing.select;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolSurveySelection extends ToolUpdateGeometryBase {
	public ToolSurveySelection(Context context) {
		super(context);
	}

	@Override
	public boolean isCopyMode() {
		return false;
	}

	@Override
	public Geometry buildGuid() {
		return null;
	}

	@Override
	public Geometry buildGeometry() {
		if(features_Selected.size()<=0) return null;
		return features_Selected.get(0).getGeometry();
	}

	@Override
	public boolean onSingleTap(PointF mapPoint) {
		// Taps are ignored unless screen collection or vertex snapping is on.
		if (!canCollectScreen&&!snapVertex) return false;

		// Once a feature is held, further taps return false until clear() empties the lists.
		if(features_Selected.size()>0) return false;

		Coordinate pt = EditManager.INSTANCE.getMapTransform().screenToMap(mapPoint);
		Feature feature = FeatureUnit.selectFeature(EditManager.INSTANCE.getEditLayer(),pt);
		if (feature != null && feature.getGeometry() != null) {
			if(!features_Selected.contains(feature)) {
				features_Selected.add(feature);
				coordinates_selected.add(new Coordinate(pt));
				onSelected(feature,pt);
			}

			updateMap();
			return true;
		}
		return false;
	}

	@Override
	protected boolean onSelected(Feature feature,Coordinate pt) {
		if(iSettingListner!=null) iSettingListner.carryFeature(feature);
		return true;
    }

	@Override
	protected void UpdateComfirm(Feature feature) {
		// A null feature skips the write, but the tool is still cleared and the layer refreshed.
		if(feature!=null) EditManager.INSTANCE.getEditLayer().getDataSource().updateFeature(feature);
		clear();
		EditManager.INSTANCE.getEditLayer().update();
	}
}
