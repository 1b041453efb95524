/*
 * Each insert first shrinks minExtent to the smallest positive width or height seen, then widens a
 * degenerate envelope by it before the root stores the item. remove widens in the same way before
 * searching, and query walks the root collecting matches.
 */
package org.osmdroid.geopackage;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.ArrayListVisitor;
import com.vividsolutions.jts.index.ItemVisitor;
import com.vividsolutions.jts.index.SpatialIndex;

import java.util.List;

/**
 * Quadtree spatial index of Drawables. Points and lines along an axis are stored with an envelope
 * widened to the smallest extent seen so far, so that they fit in a node.
 */
public class Quadtree implements SpatialIndex {
    private Root root = new Root();
    /**
     * Starts at 1.0 and only ever decreases.
     */
    private double minExtent = 1.0;

    public static Envelope ensureExtent(Envelope itemEnv, double minExtent) {
        double minx = itemEnv.getMinX();
        double maxx = itemEnv.getMaxX();
        double miny = itemEnv.getMinY();
        double maxy = itemEnv.getMaxY();
        if (minx != maxx && miny != maxy) {
            return itemEnv;
        }
        // Example: a point at (5, 5) with minExtent 1 becomes the box 4.5..5.5 on both axes.
        if (minx == maxx) {
            minx = minx - minExtent / 2.0;
            maxx = maxx + minExtent / 2.0;
        }
        if (miny == maxy) {
            miny = miny - minExtent / 2.0;
            maxy = maxy + minExtent / 2.0;
        }
        return new Envelope(minx, maxx, miny, maxy);
    }

    @Override
    public void insert(Envelope itemEnv, Object item) {
        if (itemEnv.getWidth() < minExtent && itemEnv.getWidth() > 0.0) {
            minExtent = itemEnv.getWidth();
        }
        if (itemEnv.getHeight() < minExtent && itemEnv.getHeight() > 0.0) {
            minExtent = itemEnv.getHeight();
        }
        root.insert(ensureExtent(itemEnv, minExtent), item);
    }

    @Override
    public boolean remove(Envelope itemEnv, Object item) {
        // The envelope is widened with the minExtent current at removal time, which is never
        // larger than the one used at insertion.
        return root.remove(ensureExtent(itemEnv, minExtent), item);
    }

    @Override
    public List query(Envelope searchEnv) {
        // ArrayListVisitor gathers each visited item into a list, in visit order.
        ArrayListVisitor visitor = new ArrayListVisitor();
        query(searchEnv, visitor);
        return visitor.getItems();
    }

    @Override
    public void query(Envelope searchEnv, ItemVisitor visitor) {
        root.visit(searchEnv, visitor);
    }
}
