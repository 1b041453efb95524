/*
 * Tool that cuts the first selected feature with a line the user sketches and stores each
 * resulting part as its own feature. Sketching is locked to linestring mode. buildGeometry hands
 * the line and the feature's geometry to GeometrySplit. saveFeature checks that the result matches
 * the edit layer's geometry type. Only then does it delete the original and insert one new feature
 * per part.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.ILayer;
import com.garnovex.core.Unit.GeometrySplit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;
import com.garnovex.sketchtools.SketchCreationMode;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ToolSplitFeature extends ToolUpdateGeometryBase {
    public ToolSplitFeature(Context context) {
        super(context);
    }

    @Override
    public boolean isCopyMode() {
        return false;
    }

    @Override
    public void init() {
        // Vertices are shown and selectable so the cutting line can snap to existing vertices; set
        // before super.init().
        showVertex = true;
        selectVertex = true;
        super.init();
    }

    @Override
    public Geometry buildGeometry() {
        Feature f = this.features_Selected.get(0);
        Geometry geometry = f.getGeometry();
        Coordinate coordinate = this.coordinates_selected.get(0);

        Geometry geometry_line = super.build();
        Geometry geometry_changed = null;
        if (geometry != null && geometry_line != null) {
            // The cast relies on checkCreationMode forcing linestring sketches.
            GeometrySplit splitLine = new GeometrySplit((LineString) geometry_line);
            geometry_changed = splitLine.split(geometry);
        }
        return geometry_changed;
    }

    @Override
    protected void checkCreationMode() {
        sketchEditor.setCreationMode(SketchCreationMode.LINESTRING);
    }

    @Override
    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        return true;
    }

    protected void saveFeature() {
        Feature f = this.features_Selected.get(0);
        Geometry geometry_old = f.getGeometry();
        Coordinate coordinate = this.coordinates_selected.get(0);
        Geometry geometry_changed = buildGeometry();
        if (geometry_changed != null) {
            // The split geometry is set on the feature and marked dirty before the type check
            // below.
            f.setGeometry(geometry_changed);
            f.setDirty(true);

            ILayer layer = EditManager.INSTANCE.getEditLayer();

            boolean canSave = true;
            // Layer types 0, 1 and 2 are checked against points, lines and polygons, single or
            // multi. Only the check for the current layer type can fail, so at most one message is
            // shown.
            if (!(geometry_changed instanceof Point) && !(geometry_changed instanceof MultiPoint) && layer.getLayerType()==0 ) {
                makeText("数据类型不匹配");
                canSave = false;
            }
            if (!(geometry_changed instanceof LineString) && !(geometry_changed instanceof MultiLineString)&& layer.getLayerType()==1) {
                makeText("数据类型不匹配");
                canSave = false;
            }
            if (!(geometry_changed instanceof Polygon) && !(geometry_changed instanceof MultiPolygon)&& layer.getLayerType()==2) {
                makeText("数据类型不匹配");
                canSave = false;
            }

            if (canSave) {
                // Replace the original feature with one feature per split part
                layer.getDataSource().deleteFeature(f);
                long times = System.currentTimeMillis();
                // Each part becomes a new feature. A MultiPolygon with 2 parts on a type-2 layer
                // replaces the original with 2 features; a single Polygon result gives 1.
                for (int i = 0; i < geometry_changed.getNumGeometries(); i++) {
                    Geometry geometry = geometry_changed.getGeometryN(i);
                    Feature feature =layer.getDataSource().createFeature(geometry);
                    EditManager.INSTANCE.getEditLayer().getDataSource().insertFeature(feature) ;
                }
            }
        }
    }

    @Override
    public Geometry buildGuid() {

        return null;
    }
}
