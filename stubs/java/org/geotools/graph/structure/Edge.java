package org.geotools.graph.structure;

/**
 * Replacement for GeoTools' graph edge (gt-graph is not served by Maven Central): an undirected
 * edge between two nodes, carrying an object.
 */
public class Edge {

    private final Node nodeA;
    private final Node nodeB;
    private Object object;

    public Edge(Node nodeA, Node nodeB) {
        this.nodeA = nodeA;
        this.nodeB = nodeB;
    }

    public Node getNodeA() {
        return nodeA;
    }

    public Node getNodeB() {
        return nodeB;
    }

    /** The node at the other end from the given one, null when the edge does not touch it. */
    public Node getOtherNode(Node node) {
        return node == nodeA ? nodeB : node == nodeB ? nodeA : null;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
