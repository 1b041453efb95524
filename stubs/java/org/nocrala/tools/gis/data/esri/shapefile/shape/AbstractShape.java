package org.nocrala.tools.gis.data.esri.shapefile.shape;

/** Replacement for the java shapefile reader (not served by Maven Central): one record's shape. */
public abstract class AbstractShape {
    private final ShapeType shapeType;

    protected AbstractShape(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }
}
