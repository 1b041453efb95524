package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** Replacement for the java shapefile reader (not served by Maven Central): a point with height. */
public class PointZShape extends PointShape {
    private final double z;

    public PointZShape(double x, double y, double z) {
        super(ShapeType.POINT_Z, x, y);
        this.z = z;
    }

    public double getZ() {
        return z;
    }
}
