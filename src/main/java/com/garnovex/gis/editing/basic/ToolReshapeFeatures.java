/*
 * Tool that reshapes the first selected feature with a line the user sketches. The sketch editor
 * is locked to linestring mode, so the base class build() returns a line. buildGeometry passes
 * that line and the feature's geometry to GeometryRepair, and the result replaces the shape. No
 * guide geometry is drawn.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.GeometryRepair;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;
import com.garnovex.sketchtools.SketchCreationMode;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

public class ToolReshapeFeatures extends ToolUpdateGeometryBase {
    public ToolReshapeFeatures(Context context) {
        super(context);
    }

    @Override
    public boolean isCopyMode() {
        return false;
    }

    @Override
    public void init() {
        // Vertices are shown and selectable here so the sketched reshape line can start and end on
        // existing vertices.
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
            // The cast relies on checkCreationMode forcing linestring sketches; super.build()
            // returns the sketch geometry.
            GeometryRepair splitLine = new GeometryRepair((LineString) geometry_line);
            geometry_changed=splitLine.repair(geometry);
        }
        return geometry_changed;
    }

    @Override
    protected void checkCreationMode() {
        // Linestring mode is forced here; buildGeometry depends on it when it casts the sketch.
        sketchEditor.setCreationMode(SketchCreationMode.LINESTRING);
    }

    @Override
    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        return true;
    }
    @Override
    public Geometry buildGuid() {

        return null;
    }
}
