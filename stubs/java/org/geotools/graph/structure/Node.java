package org.geotools.graph.structure;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for GeoTools' graph node (gt-graph is not served by Maven Central): a graph node
 * carrying an object, with its edges.
 */
public class Node {

    private Object object;
    private final List<Edge> edges = new ArrayList<Edge>();

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void add(Edge edge) {
        edges.add(edge);
    }

    public List<Edge> getEdges() {
        return edges;
    }

    /** The edge joining this node to the other one, null when there is none. */
    public Edge getEdge(Node other) {
        for (Edge edge : edges) {
            if (edge.getOtherNode(this) == other) {
                return edge;
            }
        }
        return null;
    }
}
