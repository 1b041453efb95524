package org.geotools.geometry.jts;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.buffer.BufferParameters;

/**
 * Replacement for GeoTools' OffsetCurveBuilder (gt-main is not served by Maven Central): the
 * curve at a fixed distance beside a line (positive on the left, negative on the right, with
 * mitred joins); a polygon is grown or shrunk by the distance. Collections are offset part by part.
 */
public class OffsetCurveBuilder {

    private final double offset;

    public OffsetCurveBuilder(double offset) {
        this.offset = offset;
    }

    public Geometry offset(Geometry geometry) {
        GeometryFactory factory = geometry.getFactory();
        if (geometry instanceof LineString) {
            BufferParameters parameters = new BufferParameters();
            parameters.setJoinStyle(BufferParameters.JOIN_MITRE);
            parameters.setEndCapStyle(BufferParameters.CAP_FLAT);
            org.locationtech.jts.operation.buffer.OffsetCurveBuilder builder =
                    new org.locationtech.jts.operation.buffer.OffsetCurveBuilder(factory.getPrecisionModel(), parameters);
            return factory.createLineString(builder.getOffsetCurve(geometry.getCoordinates(), offset));
        }
        if (geometry instanceof Polygon) {
            return geometry.buffer(offset);
        }
        int n = geometry.getNumGeometries();
        if (n > 1 || geometry.getGeometryN(0) != geometry) {
            Geometry[] parts = new Geometry[n];
            for (int i = 0; i < n; i++) {
                parts[i] = offset(geometry.getGeometryN(i));
            }
            return factory.buildGeometry(java.util.Arrays.asList(parts));
        }
        return geometry;
    }
}
