package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes;

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType;

import java.util.Arrays;

/**
 * Replacement for the java shapefile reader (not served by Maven Central): a polyline or polygon
 * record, its vertices split into parts by the parts index array; Z values where the type has them.
 */
public abstract class AbstractPolyShape extends AbstractShape {
    private final int[] parts;
    private final PointData[] points;
    private final double[] z;

    protected AbstractPolyShape(ShapeType type, int[] parts, PointData[] points, double[] z) {
        super(type);
        this.parts = parts;
        this.points = points;
        this.z = z;
    }

    public int getNumberOfParts() {
        return parts.length;
    }

    private int end(int i) {
        return i + 1 < parts.length ? parts[i + 1] : points.length;
    }

    public PointData[] getPointsOfPart(int i) {
        return Arrays.copyOfRange(points, parts[i], end(i));
    }

    protected double[] zOfPart(int i) {
        return Arrays.copyOfRange(z, parts[i], end(i));
    }
}
