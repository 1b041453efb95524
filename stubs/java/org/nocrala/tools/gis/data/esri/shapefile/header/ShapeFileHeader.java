package org.nocrala.tools.gis.data.esri.shapefile.header;

import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

/**
 * Replacement for the java shapefile reader (not served by Maven Central): the 100-byte main
 * header of a .shp file (shape type and bounding box).
 */
public class ShapeFileHeader {
    private final ShapeType shapeType;
    private final double boxMinX, boxMinY, boxMaxX, boxMaxY;

    public ShapeFileHeader(ShapeType shapeType, double minX, double minY, double maxX, double maxY) {
        this.shapeType = shapeType;
        this.boxMinX = minX;
        this.boxMinY = minY;
        this.boxMaxX = maxX;
        this.boxMaxY = maxY;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public double getBoxMinX() {
        return boxMinX;
    }

    public double getBoxMinY() {
        return boxMinY;
    }

    public double getBoxMaxX() {
        return boxMaxX;
    }

    public double getBoxMaxY() {
        return boxMaxY;
    }
}
