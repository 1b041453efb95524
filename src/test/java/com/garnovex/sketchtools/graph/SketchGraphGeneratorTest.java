package com.garnovex.sketchtools.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.robolectric.RobolectricTestRunner;

/**
 * The sketch tool's shortest path along drawn lines: a short way round a square beats the long
 * way, and points on unconnected lines have no path.
 */
@RunWith(RobolectricTestRunner.class)
public class SketchGraphGeneratorTest {

    private static Coordinate c(double x, double y) {
        return new Coordinate(x, y);
    }

    @Test
    public void shortestPathFollowsTheShorterSideOfTheSketch() {
        GeometryFactory factory = new GeometryFactory();
        SketchGraphGenerator generator = new SketchGraphGenerator();
        // A 10 by 10 square with a detour of 40 on its top side, and a separate line.
        generator.put(factory.createLineString(new Coordinate[]{c(0, 0), c(10, 0), c(10, 10)}));
        // This line shares both end points, (0,0) and (10,10), with the first line, so the two
        // join into a loop.
        generator.put(factory.createLineString(new Coordinate[]{c(0, 0), c(0, 10), c(0, 30), c(10, 30), c(10, 10)}));
        generator.put(factory.createLineString(new Coordinate[]{c(50, 50), c(60, 50)}));

        List<Coordinate> path = new ArrayList<>();
        // Along the first line the end is 10 + 10 = 20 away, and along the second it is 10 + 20 +
        // 10 + 20 = 60, so the path runs along the first line.
        assertTrue(generator.getShortestPath(c(0, 0), c(10, 10), path));
        // The start point is left out; the rest run from the start to the end.
        assertEquals(2, path.size());
        assertEquals(c(10, 0), path.get(0));
        assertEquals(c(10, 10), path.get(1));

        // (60,50) lies only on the third line, which touches neither of the others.
        assertFalse(generator.getShortestPath(c(0, 0), c(60, 50), new ArrayList<Coordinate>()));
    }
}
