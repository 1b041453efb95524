package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** Replacement for the java shapefile reader (not served by Maven Central): a polyline record. */
public class PolylineShape extends AbstractPolyShape {
    public PolylineShape(int[] parts, PointData[] points) {
        super(ShapeType.POLYLINE, parts, points, null);
    }
}
