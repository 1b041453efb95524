/*
 * Base for tools that change an existing feature in two phases. Taps first select a feature from
 * the edit layer. Once the subclass's onSelected accepts it, later taps and positions go to the
 * inherited sketch collection. Subclasses supply the guide drawn with the selection, the final
 * geometry, and whether saving inserts a copy or overwrites. saveFeature checks the built geometry
 * against the edit layer's type before writing, and clear and complete drop the selection so the
 * next tap selects again.
 */
package com.garnovex.gis.editing.create;

import android.content.Context;
import android.graphics.PointF;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.GraphicLayer;
import com.garnovex.core.ILayer;
import com.garnovex.core.Unit.FeatureUnit;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public abstract class ToolUpdateGeometryBase extends ToolCreateGeometry {

    /**
     * True once onSelected has accepted a pick; switches taps from selecting to collecting.
     */
    private boolean isSelected = false;

    /**
     * Picked features and their tap points are added and cleared together, so index i in both
     * lists belongs to the same pick.
     */
    protected  List<Feature> features_Selected = new ArrayList<>();
    protected  List<Coordinate> coordinates_selected = new ArrayList<>();
    public ToolUpdateGeometryBase (Context ctx)
    {
        super(ctx);
        // With snapVertex on, the early return in onSingleTap is skipped even when screen
        // collection is off.
        this.snapVertex = true;
    }

    public abstract Geometry buildGuid();

    @Override
    public boolean onSingleTap(PointF screenPoint) {

        if (!this.canCollectScreen && !this.snapVertex)
        {
            return  false;
        }

        if (isSelected) {
            return super.onSingleTap(screenPoint);
        }
        else
        {
            Coordinate pt = EditManager.INSTANCE.getMapTransform().screenToMap(screenPoint);

            // 选择要素
            Feature found = FeatureUnit.selectFeature(EditManager.INSTANCE.getEditLayer(), pt);
            if (found != null && found.getGeometry() != null) {

                // A feature already in the list is neither added again nor passed to onSelected,
                // but the map is still redrawn and the tap counts as handled.
                if (!features_Selected.contains(found)) {
                    features_Selected.add(found);
                    // Stores a copy of the tap point rather than the caller's coordinate object.
                    coordinates_selected.add(new Coordinate(pt));
                    isSelected = onSelected(found, pt);
                }
                updateMap();
                return true;
            }
        }

        // The tap missed every feature on the edit layer.
        return false;
    }
    @Override
    public boolean onPositionRegistered(Coordinate pos)
    {
        // Positions are ignored until a feature is selected.
        if (isSelected) {
            return super.onPositionRegistered(pos);
        }
        return false;
    }


    protected abstract boolean onSelected(Feature feature, Coordinate pickPoint);

    @Override
    public void clear() {
        features_Selected.clear();
        coordinates_selected.clear();
        this.isSelected = false;

        super.clear();
    }

    @Override
    protected void updateMap()
    {
        GraphicLayer graphicLayer = EditManager.INSTANCE.getGraphicLayer();
        List<Geometry> geometries = new ArrayList<>();

        for(int i = 0; i < features_Selected.size(); i++) {
            geometries.add(features_Selected.get(i).getGeometry());
        }
        graphicLayer.setGeometriesSelected(geometries);

        // A null guide gives an empty guide list, which clears any guide drawn before.
        Geometry guide = buildGuid();
        List<Geometry> guides = new ArrayList<>();
        if (guide != null) {
            guides.add(guide);
        }
        graphicLayer.setGeometriesGuide(guides);
        super.updateMap();
    }

    @Override
    public void complete() {
        super.complete();
        isSelected = false;

        features_Selected.clear();
        coordinates_selected.clear();
    }

    @Override
    protected void saveFeature() {

        Geometry geometry = buildGeometry();

        if (geometry != null) {
            boolean canSave = true;
            ILayer layer = EditManager.INSTANCE.getEditLayer();
            long currentTime = System.currentTimeMillis();

            // 图层类型：0 点，1 线，2 面
            if (!(geometry instanceof Point || geometry instanceof MultiPoint) && layer.getLayerType() == 0) {
                canSave = false;
                makeText("数据类型不匹配");
            }

            // Each test pairs a layer type with the geometries it accepts; for example, a Polygon
            // built for a line layer (type 1) fails this test, shows the mismatch message and is
            // not saved.
            if (((!(geometry instanceof LineString)) && (! (geometry instanceof MultiLineString))) && layer.getLayerType() == 1) {
                canSave = false;
                makeText("数据类型不匹配");
            }

            if (((! (geometry instanceof Polygon)) && (! (geometry instanceof MultiPolygon)))  && layer.getLayerType() == 2) {
                canSave = false;
                makeText("数据类型不匹配");
            }

            if (canSave) {
                // Copy mode inserts a new feature made by the data source; otherwise the first
                // selected feature's geometry is replaced in place and marked dirty.
                if (isCopyMode()) {
                    Feature feature = EditManager.INSTANCE.getEditLayer().getDataSource().createFeature(geometry);
                    EditManager.INSTANCE.getEditLayer().getDataSource().insertFeature(feature);
                } else {
                    Feature feature = features_Selected.get(0);
                    feature.setGeometry(geometry);
                    feature.setDirty(true);

                    // A registered update listener takes over saving; the data source is updated
                    // directly only when there is no listener.
                    if (iUpdateListner != null)
                    {
                        iUpdateListner.updateFeature(feature);
                    }
                    else {
                        EditManager.INSTANCE.getEditLayer().getDataSource().updateFeature(feature);
                    }
                }
            }
        }
    }

    public abstract boolean isCopyMode();
    public abstract Geometry buildGeometry();

    public List<Feature> getSelectFeature()
    {
        // Returns the tool's own list, so changes made by the caller alter the selection.
        return features_Selected;
    }

    @Override
    protected  void UpdateComfirm(Feature feature)
    {
        ILayer layer = EditManager.INSTANCE.getEditLayer();
        // Writes the given feature to the edit layer's data source.
        layer.getDataSource().updateFeature(feature);
        return ;
    }
    /**
     * Update tools ignore setting answers.
     */
    @Override
    protected void SettingComfirm(boolean isOK, String field){

    }
}
