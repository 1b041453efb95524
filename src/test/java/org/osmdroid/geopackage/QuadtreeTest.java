/*
 * Exercises Quadtree with JTS geometries. Each drawable is inserted under its geometry's envelope.
 * A rectangular query must return exactly the entries whose envelopes meet it. Remove must take
 * one entry out and leave the others still found in their own areas.
 */
package org.osmdroid.geopackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.vector.FeatureDrawable;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadtreeTest {
    private final GeometryFactory factory = new GeometryFactory();

    /**
     * Wraps the geometry in a FeatureDrawable and inserts it under the geometry's own envelope.
     * The returned drawable is then compared with query results and removed under that same
     * envelope.
     */
    private FeatureDrawable add(Quadtree tree, long fid, Geometry geometry) {
        FeatureDrawable drawable = new FeatureDrawable(fid, geometry, null, null);
        tree.insert(geometry.getEnvelopeInternal(), drawable);
        return drawable;
    }

    @Test
    public void queryFindsItemsOfTheSearchAreaAndRemoveDropsThem() {
        Quadtree tree = new Quadtree();
        FeatureDrawable near = add(tree, 1, factory.createPoint(new Coordinate(10, 10)));
        add(tree, 2, factory.createPoint(new Coordinate(500, 500)));
        // straddles the axis through the origin, so it stays in the root
        FeatureDrawable across = add(tree, 3, factory.createLineString(new Coordinate[]{new Coordinate(-5, 8), new Coordinate(5, 12)}));

        // Envelope takes x1, x2, y1, y2, so the box spans x -20..20 and y 0..20. It holds the
        // point (10, 10) and the line's box (x -5..5, y 8..12) but not the point (500, 500), so
        // two hits are expected.
        List<?> found = tree.query(new Envelope(-20, 20, 0, 20));
        assertEquals(2, found.size());
        assertTrue(found.contains(near));
        assertTrue(found.contains(across));

        // Removal is keyed by the same envelope that was used at insert; true means the entry was
        // found.
        assertTrue(tree.remove(near.getGeometry().getEnvelopeInternal(), near));
        // Only the line is left in the first box, while the far point is still found by a box
        // around (500, 500).
        assertEquals(1, tree.query(new Envelope(-20, 20, 0, 20)).size());
        assertEquals(1, tree.query(new Envelope(400, 600, 400, 600)).size());
    }
}
