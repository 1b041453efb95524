/*
 * Places a prepared geometry, stored under SHAPE in the inherited parameters map, so that its
 * centroid lands on the one clicked point, using a JTS translation.
 */
package com.garnovex.gis.editing.shape;

import android.content.Context;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.util.AffineTransformation;

public class ToolGeometryShape extends ToolShape {
    public ToolGeometryShape(Context context) {
        super(context);
    }

    @Override
    public Geometry buildShape(){
        List<Coordinate> coordinates = this.getCoordinates();

        // isValid accepts any non-empty list, but a shape is built only from exactly one point.
        if(coordinates.size() != 1) return null;
        if(!parameters.containsKey("SHAPE")) return null;
        Geometry geometry = (Geometry) parameters.get("SHAPE");
        Coordinate p0 = geometry.getCentroid().getCoordinate();
        Coordinate p1 = coordinates.get(0);
        // Example: centroid (2,2) and click (10,5) shift the shape by (8,3).
        AffineTransformation transformation = AffineTransformation.translationInstance(p1.x - p0.x,p1.y - p0.y);
        return transformation.transform(geometry);

    }

    @Override
    boolean isValid(){
        return getCoordinates().size() > 0;
    }
}
