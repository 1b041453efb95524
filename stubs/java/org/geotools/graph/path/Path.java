package org.geotools.graph.path;

import org.geotools.graph.structure.Node;

import java.util.ArrayList;

/**
 * Replacement for GeoTools' graph path (gt-graph is not served by Maven Central): a list of nodes,
 * valid when it is not empty and each node is joined to the next by an edge.
 */
public class Path extends ArrayList<Node> {

    /**
     * A repeated node is accepted here, while a GeoTools path must visit no node twice.
     */
    public boolean isValid() {
        if (isEmpty()) {
            return false;
        }
        for (int i = 0; i + 1 < size(); i++) {
            if (get(i).getEdge(get(i + 1)) == null) {
                return false;
            }
        }
        return true;
    }
}
