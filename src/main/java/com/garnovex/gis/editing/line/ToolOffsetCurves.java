/*
 * Moves a selected feature's geometry to an offset position set by the last collected point.
 * onSelected accepts every pick, so collecting starts with the next tap. buildGuid draws a segment
 * from the pick point to the latest point, while build and buildGeometry both return the first
 * selected geometry offset toward that point. Saving overwrites the feature.
 */
package com.garnovex.gis.editing.line;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolOffsetCurves extends ToolUpdateGeometryBase {

    public ToolOffsetCurves(Context ctx)  {
        super(ctx);
    }

    @Override
    public Geometry buildGuid() {
        // Needs a selected feature and its pick point, since get(0) throws on empty lists;
        // example: pick (10,0) and last point (10,5) give the guide line (10,0)-(10,5).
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
        // Replaces the sketch result with the offset, so the base class sees the moved geometry.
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
        // Hides and disables vertex handles, since only the last collected point is used.
        this.showVertex = false;
        this.selectVertex = false;
        super.init();
    }

    @Override
    protected boolean onSelected(Feature feature, Coordinate pickPoint) {
        return true;
    }
}
