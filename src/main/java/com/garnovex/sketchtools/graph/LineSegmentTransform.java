/*
 * Extends the JTS GeometryTransformer to collect, from each LineString and LinearRing it visits,
 * one LineSegment per pair of consecutive coordinates, and leaves the returned geometry to the
 * superclass. The segments list is never cleared, so reusing one instance for several transform
 * calls adds to the same list.
 */
package com.garnovex.sketchtools.graph;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.util.GeometryTransformer;

public class LineSegmentTransform extends GeometryTransformer {
    List<LineSegment> segments = new ArrayList<>();

    public List<LineSegment> getSegments() {
        return segments;
    }

    @Override
    protected Geometry transformLineString(LineString geom, Geometry parent) {
        addSegment(segments, geom);
        return super.transformLineString(geom, parent);
    }

    @Override
    protected Geometry transformLinearRing(LinearRing geom, Geometry parent) {
        addSegment(segments, geom);
        return super.transformLinearRing(geom, parent);
    }

    public void addSegment(List<LineSegment> segments, LineString lineString) {
        // n points give n-1 segments, e.g. 4 points give (0,1), (1,2), (2,3); ++i both moves the
        // loop on and picks the second endpoint. An empty line gives count -1, so no segments are
        // added.
        int count = lineString.getNumPoints() - 1;
        for (int i = 0; i < count; ) {
            Coordinate c1 = lineString.getCoordinateN(i);
            Coordinate c2 = lineString.getCoordinateN(++i);
            segments.add(new LineSegment(c1, c2));
        }
    }
}
