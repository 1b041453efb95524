package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** Replacement for the java shapefile reader (not served by Maven Central): a polyline record with heights. */
public class PolylineZShape extends AbstractPolyShape {
    public PolylineZShape(int[] parts, PointData[] points, double[] z) {
        super(ShapeType.POLYLINE_Z, parts, points, z);
    }

    public double[] getZOfPart(int i) {
        return zOfPart(i);
    }
}
