/*
 * Tool that rotates the first selected feature about the picked coordinate. The last sketch
 * coordinate sets the angle through FeatureUnit.rotateGeometry. buildGuid draws a line from the
 * pivot to that coordinate as feedback. Unlike the move tool, the pivot is the raw pick and is not
 * snapped onto the geometry, and there is no check for an empty selection before the lists are
 * read.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolRotateFeature extends ToolUpdateGeometryBase {
    public ToolRotateFeature(Context context) {
        super(context);
    }

    @Override
    public boolean isCopyMode() {
        return false;
    }

    @Override
    public Geometry buildGeometry() {
        Feature f = this.features_Selected.get(0);
        Geometry geometry = f.getGeometry();
        // The first picked coordinate is the pivot; the last sketch coordinate sets the rotation.
        Coordinate coordinate1 = this.coordinates_selected.get(0);
        List<Coordinate> list_coordinate = getCoordinates();
        Geometry geometry_changed = null;
        if (geometry != null && list_coordinate.size() > 0) {
            geometry_changed = FeatureUnit.rotateGeometry(geometry, coordinate1, list_coordinate.get(list_coordinate.size() - 1));
        }
        return geometry_changed;
    }

    @Override
    public void init() {
        // Vertex display and selection are off, so a tap selects the whole feature. Both flags are
        // set before super.init().
        showVertex = false;
        selectVertex = false;
        super.init();
    }

    @Override
    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        return true;
    }

    public Geometry build() {
        // build() is routed to buildGeometry, so callers of the base build get the rotated shape
        // rather than the sketch.
        return this.buildGeometry();
    }

    public Geometry buildGuid() {
        Feature f = this.features_Selected.get(0);
        Geometry geometry = f.getGeometry();
        Coordinate coordinate1 = this.coordinates_selected.get(0);
        List<Coordinate> list_coordinate = getCoordinates();
        Geometry geometry_changed = null;
        if (geometry != null && list_coordinate.size() > 0) {
            Coordinate coordinate2 = new Coordinate(list_coordinate.get(list_coordinate.size() - 1));
            // Line from the pivot to the current pointer, giving the arm the rotation angle is
            // read from.
            geometry_changed = geometryFactory.createLineString(new Coordinate[]{coordinate1, coordinate2});
        }
        return geometry_changed;
    }
}
