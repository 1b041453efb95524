package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** Replacement for the java shapefile reader (not served by Maven Central): a polygon record with heights. */
public class PolygonZShape extends AbstractPolyShape {
    public PolygonZShape(int[] parts, PointData[] points, double[] z) {
        super(ShapeType.POLYGON_Z, parts, points, z);
    }

    public double[] getZOfPart(int i) {
        return zOfPart(i);
    }
}
