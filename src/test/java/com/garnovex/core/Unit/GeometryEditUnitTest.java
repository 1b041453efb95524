/*
 * Runs a point through GeometryRepair and FeatureUnit.offsetGeometry and expects the same point
 * back from both.
 */
package com.garnovex.core.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.robolectric.RobolectricTestRunner;

/**
 * The reshape and offset tools accept any picked feature; a point feature must come back
 * unchanged rather than stop the tool.
 */
@RunWith(RobolectricTestRunner.class)
public class GeometryEditUnitTest {
    private final GeometryFactory factory = new GeometryFactory();

    @Test
    public void reshapeAndOffsetLeaveAPointAsItIs() {
        Point point = factory.createPoint(new Coordinate(5, 5));
        // The sketch is a diagonal that passes through the point's own location (5, 5).
        LineString sketch = factory.createLineString(new Coordinate[]{
                new Coordinate(0, 0), new Coordinate(10, 10)});

        Geometry reshaped = new GeometryRepair(sketch).repair(point);
        assertTrue(reshaped instanceof Point);
        // equalsExact requires the same type and identical coordinates.
        assertTrue(reshaped.equalsExact(point));

        // The target lies 3 units east of the point, yet the offset must leave it in place.
        Geometry offset = FeatureUnit.offsetGeometry(point, new Coordinate(8, 5));
        assertEquals(point, offset);
    }
}
