package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/** Replacement for the java shapefile reader (not served by Maven Central): a point record. */
public class PointShape extends AbstractShape {
    private final double x, y;

    public PointShape(ShapeType type, double x, double y) {
        super(type);
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
