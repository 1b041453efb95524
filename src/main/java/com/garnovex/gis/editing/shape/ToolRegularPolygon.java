/*
 * isValid accepts exactly two sketch points, but buildShape always returns null, so
 * ToolShape.build produces no geometry for this tool.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;

import org.locationtech.jts.geom.Geometry;

public class ToolRegularPolygon extends ToolShape {

    public ToolRegularPolygon(Context context) {
        super(context);
    }

    @Override
    boolean isValid() {
        return getCoordinates().size() == 2 ? true : false;
    }

    @Override
    public Geometry buildShape() {
        return null;
    }

}
