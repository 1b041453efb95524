package org.geotools.graph.path;

import org.geotools.graph.structure.Edge;
import org.geotools.graph.structure.Graph;
import org.geotools.graph.structure.Node;
import org.geotools.graph.traverse.standard.AStarIterator.AStarFunctions;
import org.geotools.graph.traverse.standard.AStarIterator.AStarNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Comparator;

/**
 * Replacement for GeoTools' AStarShortestPathFinder (gt-graph is not served by Maven Central): an
 * A* search over the graph from the source to the target node with the given cost and heuristic.
 * getPath gives the nodes from the target back to the source.
 */
public class AStarShortestPathFinder {

    private final Node source;
    private final Node target;
    private final AStarFunctions functions;
    private final Map<Node, AStarNode> records = new HashMap<Node, AStarNode>();
    private boolean found;

    /**
     * The graph argument is ignored in this stub, so the search follows only the edges each node
     * holds, unlike GeoTools, whose finder traverses the graph it is given.
     */
    public AStarShortestPathFinder(Graph graph, Node source, Node target, AStarFunctions functions) {
        this.source = source;
        this.target = target;
        this.functions = functions;
    }

    public void calculate() {
        records.clear();
        found = false;
        if (source == null || target == null) {
            return;
        }
        PriorityQueue<AStarNode> open = new PriorityQueue<AStarNode>(11, new Comparator<AStarNode>() {
            @Override
            public int compare(AStarNode a, AStarNode b) {
                return Double.compare(a.getF(), b.getF());
            }
        });
        Set<Node> closed = new HashSet<Node>();
        AStarNode start = new AStarNode(source);
        start.set(null, 0, functions.h(source));
        records.put(source, start);
        open.add(start);
        while (!open.isEmpty()) {
            AStarNode current = open.poll();
            if (!closed.add(current.getNode())) {
                continue;
            }
            if (current.getNode() == target) {
                found = true;
                return;
            }
            for (Edge edge : current.getNode().getEdges()) {
                Node next = edge.getOtherNode(current.getNode());
                if (closed.contains(next)) {
                    continue;
                }
                AStarNode candidate = new AStarNode(next);
                double g = current.getG() + functions.cost(current, candidate);
                AStarNode known = records.get(next);
                if (known == null || g < known.getG()) {
                    candidate.set(current, g, g + functions.h(next));
                    records.put(next, candidate);
                    open.add(candidate);
                }
            }
        }
    }

    public Path getPath() throws Exception {
        if (!found) {
            throw new Exception("getPath: no path from the source to the target");
        }
        Path path = new Path();
        for (AStarNode n = records.get(target); n != null; n = n.getParent()) {
            path.add(n.getNode());
        }
        return path;
    }

}
