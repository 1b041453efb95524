/*
 * Builds a rectangle from exactly two sketch points through ShapeBuilder.buildRect2. With any
 * other point count buildShape returns null, so ToolShape.build yields nothing.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;

import org.locationtech.jts.geom.Geometry;

public class ToolRectangle2 extends ToolShape {

    public ToolRectangle2(Context context) {
        super(context);
    }

    @Override
    public Geometry buildShape() {
        Geometry geometry = null;
        if (isValid()) {
            geometry = ShapeBuilder.buildRect2(getCoordinates());
        }
        return geometry;
    }

    @Override
    boolean isValid() {
        return getCoordinates().size() == 2 ? true : false;
    }

}
