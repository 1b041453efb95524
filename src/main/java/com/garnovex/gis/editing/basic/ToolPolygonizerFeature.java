/*
 * Tool that builds a new polygon from existing linework around a tap. The single-tap handler
 * collects the lines of features in visible layers near the tap, nodes them with a union and
 * polygonizes them. It keeps the first polygon that contains the tap point in the polygon field,
 * highlights it, and asks the settings listener for confirmation. SettingComfirm later reads that
 * same field, so it depends on an earlier tap having stored a polygon. On a yes answer the polygon
 * is inserted into the edit layer as a new feature.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;
import android.graphics.PointF;
import android.widget.Toast;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.GraphicLayer;
import com.garnovex.core.ILayer;
import com.garnovex.core.MapTool;
import com.garnovex.core.Unit.FeatureUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.LineStringExtracter;
import org.locationtech.jts.operation.polygonize.Polygonizer;

public class ToolPolygonizerFeature extends MapTool {
    /**
     * The polygon chosen by the last successful tap; it is shared between onSingleTap, updateMap
     * and SettingComfirm.
     */
    private Polygon polygon = null;

    public ToolPolygonizerFeature(Context context) {
        super(context);
    }

    @Override
    public boolean onSingleTap(PointF screenPoint) {
        Coordinate coordinate = EditManager.INSTANCE.getMapTransform().screenToMap(screenPoint);
        Point point1 = geometryFactory.createPoint(coordinate);

        // The tolerance is worked out from the screen point, and the envelope is expanded by it in
        // every direction around the tapped map coordinate to form the search area.
        double tolerance = FeatureUnit.getSelectTolerance(screenPoint, 640);
        Envelope envelope = new Envelope(coordinate);
        envelope.expandBy(tolerance);

        Polygonizer polygonizer = new Polygonizer();
        List<Geometry> linestrings = new ArrayList<>();
        if (EditManager.INSTANCE.getLayers() != null) {
            for (ILayer layer : EditManager.INSTANCE.getLayers()) {
                // Hidden layers give no linework, so lines that are not visible cannot bound the
                // new polygon.
                if (layer.isVisable() == false) {
                    continue;
                }
                List<Feature> features = layer.getDataSource().queryByEnvelope(envelope);
                for (Feature feature : features) {
                    Geometry geometry = feature.getGeometry();
                    if (geometry != null) {
                        // Only the linear parts of each geometry are extracted; for a polygon
                        // feature that means its rings.
                        linestrings.addAll(LineStringExtracter.getLines(geometry));
                    }
                }
            }
        }

        Geometry geometryMerge = geometryFactory.buildGeometry(linestrings);
        // The union nodes the lines where they cross, so the polygonizer gets edges split at each
        // crossing. Without this step, crossing lines from different features would not close into
        // faces.
        geometryMerge = geometryMerge.union();

        polygonizer.add(geometryMerge);
        Collection polycoll = polygonizer.getPolygons();
        if (polycoll != null && polycoll.size() > 0) {
            for (Object object : polycoll) {
                // The first polygon that contains the tap wins and the loop stops, so at most one
                // polygon is saved per tap.
                Polygon polygon = (Polygon) object;
                if (polygon.contains(point1)) {
                    this.polygon = polygon;
                    save(polygon);
                    updateMap();
                    break;
                }
            }
        }

        // The event is still passed to the base tool after any polygon handling.
        return super.onSingleTap(screenPoint);
    }

    @Override
    protected void UpdateComfirm(Feature feature) {
    }

    @Override
    protected void SettingComfirm(boolean b, String remark) {
        // When b is true the stored polygon becomes a new feature. In both branches the highlight
        // is cleared and redrawn.
        ILayer layer = EditManager.INSTANCE.getEditLayer();
        if (b) {
            Feature featureNew = layer.getDataSource().createFeature(polygon);
            featureNew.setGeometry(polygon);
            layer.getDataSource().insertFeature(featureNew);
            layer.update();

            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        } else {
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
    }

    private void save(Polygon polygon) {
        ILayer layer = EditManager.INSTANCE.getEditLayer();
        // Layer type 2 is the type ToolSplitFeature pairs with polygons. Any other edit layer gets
        // a toast and no confirmation prompt, although the polygon stays stored and is still
        // highlighted by updateMap.
        if (layer.getLayerType() != 2) {
            Toast.makeText(mContext, "数据类型不匹配,请切换到面状图层", Toast.LENGTH_SHORT).show();
            return;
        }
        if (iSettingListner != null)
            iSettingListner.setting("设置", "是否要保存这个要素", false);
    }

    protected void updateMap() {
        GraphicLayer graphicLayer = EditManager.INSTANCE.getGraphicLayer();
        graphicLayer.clear();

        // A null polygon gives an empty selection list, which clears the highlight.
        List<Geometry> list_selected = new ArrayList<>();
        if (this.polygon != null) {
            list_selected.add(this.polygon);
        }

        graphicLayer.setGeometriesSelected(list_selected);
        graphicLayer.update();
    }
}
