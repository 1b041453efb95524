package org.geotools.graph.build.line;

import org.geotools.graph.structure.Edge;
import org.geotools.graph.structure.Graph;
import org.geotools.graph.structure.Node;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for GeoTools' BasicLineGraphGenerator (gt-graph is not served by Maven Central):
 * builds a graph from line segments, one node for each distinct end coordinate (carrying the
 * coordinate) and one edge for each segment (carrying the segment).
 */
public class BasicLineGraphGenerator {

    private final Graph graph = new Graph();
    private final Map<Coordinate, Node> nodes = new HashMap<Coordinate, Node>();

    public Edge add(LineSegment segment) {
        Node a = getOrCreateNode(segment.p0);
        Node b = getOrCreateNode(segment.p1);
        Edge edge = new Edge(a, b);
        edge.setObject(segment);
        a.add(edge);
        b.add(edge);
        graph.getEdges().add(edge);
        return edge;
    }

    private Node getOrCreateNode(Coordinate c) {
        Node node = nodes.get(c);
        if (node == null) {
            node = new Node();
            node.setObject(c);
            nodes.put(c, node);
            graph.getNodes().add(node);
        }
        return node;
    }

    public Node getNode(Coordinate c) {
        return c == null ? null : nodes.get(c);
    }

    public Graph getGraph() {
        return graph;
    }
}
