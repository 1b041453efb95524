package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** Replacement for the java shapefile reader (not served by Maven Central): a polygon record. */
public class PolygonShape extends AbstractPolyShape {
    public PolygonShape(int[] parts, PointData[] points) {
        super(ShapeType.POLYGON, parts, points, null);
    }
}
