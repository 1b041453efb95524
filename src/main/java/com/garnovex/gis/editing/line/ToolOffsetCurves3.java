/*
 * Offsets a selected feature's geometry toward the last collected point and overwrites the feature
 * on save. The pick is accepted at once, so every later tap collects points. The guide is a
 * segment from the pick point to the latest point, and both build and buildGeometry call
 * FeatureUnit.offsetGeometry with that point.
 */
package com.garnovex.gis.editing.line;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolOffsetCurves3 extends ToolUpdateGeometryBase {


    public ToolOffsetCurves3(Context ctx)  {
        super(ctx);
    }

    @Override
    public Geometry buildGuid() {
        // Reads the first pick, so the selection lists must not be empty; example: pick (0,0) and
        // last point (3,4) draw the guide line (0,0)-(3,4).
        Geometry feature = features_Selected.get(0).getGeometry();
        Coordinate coordinate = coordinates_selected.get(0);
        List<Coordinate> coordinates = this.getCoordinates();
        if (feature != null && coordinates.size() > 0)
        {
            Coordinate coord = new Coordinate(coordinates.get(coordinates.size() - 1));
            Geometry geometry = geometryFactory.createLineString(new Coordinate[]{coordinate, coord});
            return geometry;
        }
        else
        {
            return null;
        }
    }
    @Override
    public Geometry build()
    {
        // The sketch result is replaced by the offset geometry.
        return buildGeometry();
    }

    @Override
    public Geometry buildGeometry() {
        Geometry feature = features_Selected.get(0).getGeometry();
        Coordinate coordinate = coordinates_selected.get(0);
        List<Coordinate> coordinates = this.getCoordinates();

        if (feature != null && coordinates.size() > 0)
        {
            return FeatureUnit.offsetGeometry(feature, coordinates.get(coordinates.size() - 1));
        }
        return null;
    }

    @Override
    public boolean isCopyMode() {
        return  false;
    }

    @Override
    public void init() {
        // Vertex handles are neither shown nor selectable.
        this.showVertex = false;
        this.selectVertex = false;
        super.init();
    }


    @Override
    protected boolean onSelected(Feature feature, Coordinate pickPoint) {
        // Every pick is accepted, so collecting begins on the next tap.
        return true;
    }
}
