package org.osmdroid.geopackage;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.ItemVisitor;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.overlay.vector.Drawable;

/**
 * A quadtree node: the items that fit in no single quadrant of it, and up to four subnodes
 * (index 0 lower left, 1 lower right, 2 upper left, 3 upper right). Items are Drawables.
 */
public abstract class NodeBase {

    /**
     * The quadrant of the centre that holds the envelope, or -1 when it lies across an axis.
     */
    public static int getSubnodeIndex(Envelope env, double centrex, double centrey) {
        // Later checks win, so an envelope lying flat on a centre line lands in the lower or left
        // quadrant.
        int subnodeIndex = -1;
        if (env.getMinX() >= centrex) {
            if (env.getMinY() >= centrey) {
                subnodeIndex = 3;
            }
            if (env.getMaxY() <= centrey) {
                subnodeIndex = 1;
            }
        }
        if (env.getMaxX() <= centrex) {
            if (env.getMinY() >= centrey) {
                subnodeIndex = 2;
            }
            if (env.getMaxY() <= centrey) {
                subnodeIndex = 0;
            }
        }
        return subnodeIndex;
    }

    protected List<Object> items = new ArrayList<Object>();
    protected Node[] subnode = new Node[4];

    public void add(Object item) {
        items.add(item);
    }

    /**
     * Stops at the first subtree that removed the item, so a duplicate elsewhere stays. A subnode
     * left empty is dropped.
     */
    public boolean remove(Envelope itemEnv, Object item) {
        if (!isSearchMatch(itemEnv)) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (subnode[i] != null && subnode[i].remove(itemEnv, item)) {
                if (subnode[i].isPrunable()) {
                    subnode[i] = null;
                }
                return true;
            }
        }
        // Items here are matched by equals.
        return items.remove(item);
    }

    public boolean isPrunable() {
        if (!items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (subnode[i] != null) {
                return false;
            }
        }
        return true;
    }

    protected abstract boolean isSearchMatch(Envelope searchEnv);

    /**
     * Visits the items of this node whose drawable's envelope meets the search envelope; true
     * when the node has items.
     */
    protected boolean isSearchMatch(Envelope searchEnv, ItemVisitor visitor) {
        // Iterates over a copy, so the visitor may change this node's items during the visit. The
        // item's own geometry envelope is tested, not the envelope it was inserted with; an item
        // that is not a Drawable throws.
        for (Object item : items.toArray()) {
            if (searchEnv.intersects(((Drawable) item).getGeometry().getEnvelopeInternal())) {
                visitor.visitItem(item);
            }
        }
        return !items.isEmpty();
    }

    public void visit(Envelope searchEnv, ItemVisitor visitor) {
        // A node outside the search envelope skips its whole subtree.
        if (!isSearchMatch(searchEnv)) {
            return;
        }
        isSearchMatch(searchEnv, visitor);
        for (int i = 0; i < 4; i++) {
            if (subnode[i] != null) {
                subnode[i].visit(searchEnv, visitor);
            }
        }
    }
}
