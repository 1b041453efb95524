/*
 * Builds a GeoTools line graph from sketch geometries. put splits each geometry into segments with
 * LineSegmentTransform, adds each segment not topologically equal to one already stored, and
 * refreshes sketchGraph. getShortestPath runs A* over that graph between the nodes at two
 * coordinates, using segment length as the edge cost, and appends the path vertices to the
 * caller's list. getAllPolygon passes the stored segments to a JTS Polygonizer and prints the
 * polygons, dangles and cut edges to standard output. sketchGraph is assigned only in put, so put
 * must be called before getShortestPath.
 */
package com.garnovex.sketchtools.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.geotools.graph.build.line.BasicLineGraphGenerator;
import org.geotools.graph.path.AStarShortestPathFinder;
import org.geotools.graph.path.Path;
import org.geotools.graph.structure.Edge;
import org.geotools.graph.structure.Graph;
import org.geotools.graph.structure.Node;
import org.geotools.graph.traverse.standard.AStarIterator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.operation.polygonize.Polygonizer;

public class SketchGraphGenerator  extends BasicLineGraphGenerator {
    Graph sketchGraph;
    /**
     * Every segment already added to the graph, kept for duplicate checks and polygonizing.
     */
    List<LineSegment> segmentList = new ArrayList<>();
    GeometryFactory geometryFactory = new GeometryFactory();

    public void put(Object object) {
        Geometry line = (Geometry) object;
        LineSegmentTransform transform = new LineSegmentTransform();
        transform.transform(line);

        List<LineSegment> segments = transform.getSegments();
        for (LineSegment lineSegment : segments) {
            // A linear scan with equalsTopo, so a segment given in reverse (B-A after A-B) also
            // counts as a duplicate and is not added twice.
            if (!contain(lineSegment)) {
                super.add(lineSegment);
                segmentList.add(lineSegment);
            }
        }

        sketchGraph = super.getGraph();
    }

    private boolean contain(LineSegment lineSegment) {
        for (int i = 0; i < segmentList.size(); i++) {
            if (segmentList.get(i).equalsTopo(lineSegment)) {
                return true;
            }
        }

        return false;
    }

    public void getAllPolygon() {
        Polygonizer polygonizer = new Polygonizer();
        for (int i = 0; i < segmentList.size(); i++) {
            Geometry geometry = segmentList.get(i).toGeometry(geometryFactory);
            polygonizer.add(geometry);
        }

        Collection polys = polygonizer.getPolygons();
        Collection dangles = polygonizer.getDangles();
        Collection cut_edges = polygonizer.getCutEdges();

        System.out.println(polys.size() + ":" + polys.toString());
        System.out.println(dangles.size() + ":" + dangles.toString());
        System.out.println(cut_edges.size() + ":" + cut_edges.toString());
    }

    public boolean getShortestPath(Coordinate c1, Coordinate c2, List<Coordinate> shortestPathVertices) {
        Node sketchGraphSPNodeA = getNode(c1);
        Node sketchGraphSPNodeB = getNode(c2);

        // The search runs only when both coordinates resolve to existing graph nodes; otherwise
        // the method returns false.
        if (c1 != null && c2 != null && sketchGraphSPNodeA != null && sketchGraphSPNodeB != null) {
            AStarIterator.AStarFunctions aStarFunctions = new AStarIterator.AStarFunctions(sketchGraphSPNodeB) {
                public double cost(AStarIterator.AStarNode aStarNode, AStarIterator.AStarNode aStarNode1)  {
                    Edge e = aStarNode.getNode()
                            .getEdge(aStarNode1.getNode());
                    // Each edge carries the LineSegment added in put, so the edge cost is its
                    // geometric length.
                    LineSegment linesegment = (LineSegment) e.getObject();
                    return linesegment.getLength();
                }

                public double h(Node n)  {
                    // Returns the same value for every node, so the heuristic does not change
                    // which node is expanded next; the order comes from the accumulated edge
                    // costs.
                    return -10D;
                }
            };
            AStarShortestPathFinder pathFinder = new AStarShortestPathFinder(sketchGraph, sketchGraphSPNodeA, sketchGraphSPNodeB, aStarFunctions);
            pathFinder.calculate();
            Path shortestPath = null;
            // If getPath throws, the trace is printed, shortestPath stays null and the method
            // returns false.
            try {
                shortestPath = pathFinder.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shortestPath != null && shortestPath.isValid()) {
                // Walks from the second-to-last index down to 0, so the node at the last index is
                // left out and the rest are appended in reverse path order. For example, a path
                // p0..p3 appends p2, p1, p0. The caller's list is appended to and is not cleared.
                for (int j = shortestPath.size() - 2; j > -1; j--) {
                    Node node1 = shortestPath.get(j);
                    Coordinate coordinate = (Coordinate) node1.getObject();
                    shortestPathVertices.add(coordinate);
                    System.out.println("DJ算法：" + coordinate.toString());
                }
                return true;
            }
        }

        return false;
    }
}
