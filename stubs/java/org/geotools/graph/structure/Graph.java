package org.geotools.graph.structure;

import java.util.ArrayList;
import java.util.List;

/** Replacement for GeoTools' graph (gt-graph is not served by Maven Central): its nodes and edges. */
public class Graph {

    private final List<Node> nodes = new ArrayList<Node>();
    private final List<Edge> edges = new ArrayList<Edge>();

    public List<Node> getNodes() {
        return nodes;
    }

    public List<Edge> getEdges() {
        return edges;
    }
}
