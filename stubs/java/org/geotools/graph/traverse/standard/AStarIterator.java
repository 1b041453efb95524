package org.geotools.graph.traverse.standard;

import org.geotools.graph.structure.Node;

/**
 * Replacement for GeoTools' A* iterator types (gt-graph is not served by Maven Central): the
 * cost and heuristic functions of an A* search and its node records.
 */
public class AStarIterator {

    /** The search's record of one node: cost so far, estimated total and the node it came from. */
    public static class AStarNode {
        private final Node node;
        private AStarNode parent;
        private double g;
        private double f;

        public AStarNode(Node node) {
            this.node = node;
        }

        public Node getNode() {
            return node;
        }

        /** Records how the search reached the node: from parent, at cost g, with estimated total f. */
        public void set(AStarNode parent, double g, double f) {
            this.parent = parent;
            this.g = g;
            this.f = f;
        }

        public AStarNode getParent() {
            return parent;
        }

        public double getG() {
            return g;
        }

        public double getF() {
            return f;
        }
    }

    /** The cost of a step between neighbouring nodes and the heuristic to the destination. */
    public abstract static class AStarFunctions {
        private final Node dest;

        public AStarFunctions(Node destination) {
            dest = destination;
        }

        public Node getDest() {
            return dest;
        }

        public abstract double cost(AStarNode n1, AStarNode n2);

        public abstract double h(Node n);
    }
}
