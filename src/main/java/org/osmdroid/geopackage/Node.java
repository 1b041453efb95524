/*
 * getNode descends from a node and creates missing quadrants on the way, while find descends only
 * through existing ones. createExpanded with insertNode grows a tree upward by placing an existing
 * node inside a larger one.
 */
package org.osmdroid.geopackage;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.index.quadtree.Key;

/**
 * A quadtree node covering a square of the power-of-two grid given by its level.
 */
public class Node extends NodeBase {

    public static Node createNode(Envelope env) {
        // JTS Key chooses the smallest power-of-two aligned square containing env, so the nodes of
        // each level lie on one shared grid.
        Key key = new Key(env);
        return new Node(key.getEnvelope(), key.getLevel());
    }

    /**
     * A node large enough for the envelope that keeps the given node (may be null) as a
     * descendant.
     */
    public static Node createExpanded(Node node, Envelope addEnv) {
        Envelope expandEnv = new Envelope(addEnv);
        if (node != null) {
            expandEnv.expandToInclude(node.env);
        }
        // The larger node covers the old envelope on the same grid, so insertNode can hang the old
        // node below it.
        Node largerNode = createNode(expandEnv);
        if (node != null) {
            largerNode.insertNode(node);
        }
        return largerNode;
    }

    private Envelope env;
    private double centrex;
    private double centrey;
    private int level;

    public Node(Envelope env, int level) {
        this.env = env;
        this.level = level;
        centrex = (env.getMinX() + env.getMaxX()) / 2;
        centrey = (env.getMinY() + env.getMaxY()) / 2;
    }

    public Envelope getEnvelope() {
        return env;
    }

    @Override
    protected boolean isSearchMatch(Envelope searchEnv) {
        return env.intersects(searchEnv);
    }

    /**
     * The smallest node holding the envelope, creating subnodes as needed.
     */
    public Node getNode(Envelope searchEnv) {
        int subnodeIndex = getSubnodeIndex(searchEnv, centrex, centrey);
        // -1 means the envelope crosses a centre line, so no smaller node can hold it.
        if (subnodeIndex == -1) {
            return this;
        }
        return getSubnode(subnodeIndex).getNode(searchEnv);
    }

    /**
     * The smallest existing node holding the envelope.
     */
    public NodeBase find(Envelope searchEnv) {
        int subnodeIndex = getSubnodeIndex(searchEnv, centrex, centrey);
        if (subnodeIndex == -1 || subnode[subnodeIndex] == null) {
            return this;
        }
        return subnode[subnodeIndex].find(searchEnv);
    }

    void insertNode(Node node) {
        int index = getSubnodeIndex(node.env, centrex, centrey);
        // A node one level down becomes a direct child; otherwise a fresh subnode is made for each
        // level in between, and the slot is overwritten either way.
        if (node.level == level - 1) {
            subnode[index] = node;
        } else {
            Node childNode = createSubnode(index);
            childNode.insertNode(node);
            subnode[index] = childNode;
        }
    }

    private Node getSubnode(int index) {
        if (subnode[index] == null) {
            subnode[index] = createSubnode(index);
        }
        return subnode[index];
    }

    private Node createSubnode(int index) {
        // Odd indices take the east half and indices 2 and 3 the north half, matching
        // getSubnodeIndex.
        double minx = index % 2 == 0 ? env.getMinX() : centrex;
        double maxx = index % 2 == 0 ? centrex : env.getMaxX();
        double miny = index < 2 ? env.getMinY() : centrey;
        double maxy = index < 2 ? centrey : env.getMaxY();
        return new Node(new Envelope(minx, maxx, miny, maxy), level - 1);
    }
}
