/*
 * Reshapes a geometry along a sketched line. Each coordinate sequence of the input is turned into
 * a line and joined with the sketch, then replaced by a single merged line when the pieces allow
 * it; otherwise it is left as it was. The constructor stores the sketch and builds the
 * RepairTransformer that repair delegates to, and JTS GeometryTransformer walks the input and
 * rebuilds points, lines and rings around the returned sequences. The filtering relies on union
 * noding both lines at every crossing and on a 1e-7 distance for "touches".
 */
package com.garnovex.core.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.util.GeometryTransformer;
import org.locationtech.jts.operation.linemerge.LineMerger;

public class GeometryRepair {
    protected LineString lineSplit = null;

    RepairTransformer repairTransformer;

    public GeometryRepair(LineString splitLine){
        lineSplit = splitLine;
        repairTransformer = new RepairTransformer(lineSplit);
    }

    public Geometry repair(Geometry geom){
        return  repairTransformer.transform(geom);
    }

    /**
     * Only transformCoordinates is overridden, so every sequence of every component (lines, rings,
     * points) goes through it. The inherited factory field is the input geometry's factory, set by
     * transform, and it builds the output sequences.
     */
    class RepairTransformer extends GeometryTransformer{
        private GeometryFactory geometryFactory;
        private LineString line_shape=null;


        RepairTransformer(LineString lineShape) {
            // The sketch's factory only builds the temporary line handed to reShapeLine.
            geometryFactory = lineShape.getFactory();
            line_shape =lineShape;
        }

        protected CoordinateSequence transformCoordinates(CoordinateSequence coords, Geometry parent){
            Coordinate[] coordinate = coords.toCoordinateArray();
            // Fewer than two coordinates cannot form a LineString, so points and empty sequences
            // pass through unchanged.
            if (coordinate.length < 2) {
                return factory.getCoordinateSequenceFactory().create(coordinate);
            }
            LineString Ls=geometryFactory.createLineString(coordinate);
            Coordinate[] coordinate1= reShapeLine(Ls,line_shape);
            CoordinateSequence Coords=factory.getCoordinateSequenceFactory().create(coordinate1);

            return Coords;
        }

        private Coordinate[] reShapeLine(LineString line,LineString shape) {
            // A sketch that meets the line in fewer than two coordinates, such as a single
            // crossing, cannot cut out a stretch, so the original is kept. A sketch that does not
            // touch the line at all still goes on to shapeLine.
            if (line.intersects(shape)){
                Geometry geometry=line.intersection(shape);
                if (geometry.getCoordinates().length<2){
                    return line.getCoordinates();
                }
                }
            LineString lineShaped=shapeLine(line,shape);
            // If shapeLine finds no single merged line, the original coordinates are kept.
            if (lineShaped==null){
                return line.getCoordinates();
            }
            return lineShaped.getCoordinates();

        }

        /**
         * reShapeLine passes the line being reshaped as the first parameter and the sketch as the
         * second. Union nodes both at every crossing, so each piece of lineNew meets the others
         * only at those nodes.
         */
        public LineString shapeLine(LineString line_shape, LineString line_source) {
            Geometry lineNew = line_shape.union(line_source);
            List<Geometry> removeGeo = new ArrayList<Geometry>();

            GeometryUnit.isClosed(line_shape);

            for(int i=0;i< lineNew.getNumGeometries();i++)
            {
                Geometry geoLinep = lineNew.getGeometryN(i);
                if (geoLinep instanceof LineString) {
                    LineString line0 = (LineString) geoLinep;
                    Point p1 = line0.getStartPoint();
                    Point p2 = line0.getEndPoint();
                    // Drops a stretch of the original between two sketch crossings, which is a
                    // piece that lies on the reshaped line per GeometryUnit.isOnLine and has both
                    // ends touching the sketch.
                    if (GeometryUnit.isOnLine(line_shape, line0) && line_source.distance(p1) < 0.0000001 &&
                            line_source.distance(p2) < 0.0000001) {
                        //如果已经在图形中找到，则跳过
                        removeGeo.add(geoLinep);
                    }
                    // Drops every piece that has an end off the reshaped line, such as sketch
                    // tails running past the outer crossings; only pieces with both ends on it
                    // stay. A piece can be listed twice, which does no harm since removeGeo is
                    // only searched.
                    if (line_shape.distance(p2) < 0.0000001 && line_shape.distance(p1) < 0.0000001) {

                    } else {
                        removeGeo.add(geoLinep);
                    }
                }
            }


            List<Geometry> lstAddPart = new ArrayList<Geometry>();
            LineMerger lineMerger = new LineMerger();
            for(int i=0;i< lineNew.getNumGeometries();i++)
            {
                Geometry geoLinep = lineNew.getGeometryN(i);
                if (removeGeo.contains(geoLinep) == false) {
                    lstAddPart.add(geoLinep);
                    lineMerger.add(geoLinep);
                }
            }
            // Only one merged result counts as a reshape. Example: line (0,0)-(10,0) with sketch
            // (2,-1)-(2,2)-(8,2)-(8,-1). The tails (2,-1)-(2,0) and (8,0)-(8,-1) fail the second
            // test, and if isOnLine counts (2,0)-(8,0) as on the line it goes too, so the rest
            // merge into (0,0)-(2,0)-(2,2)-(8,2)-(8,0)-(10,0). Two or more merged lines give null.
            Collection<LineString> lineStrings = lineMerger.getMergedLineStrings();
            if (lineStrings.size() == 1) {
                Iterator<LineString> iterator = lineStrings.iterator();
                if (iterator.hasNext()) {
                    LineString geoString = iterator.next();
                    return geoString;
                }
            }
            return null;
        }

        public LineString shapeLineClosed(LineString line_shape, LineString line_source) {
            // Uses the same two filters and single-line rule as shapeLine, with the union taken
            // from line_source's side.
            Geometry lineNew = line_source.union(line_shape);
            List<Geometry> removeGeo = new ArrayList<Geometry>();

            int nParts = lineNew.getNumGeometries();
            for (int i = 0; i < nParts; i++) {
                Geometry geoPart = lineNew.getGeometryN(i);
                if (geoPart instanceof LineString) {
                    LineString line0 = (LineString) geoPart;
                }
            }

            for(int i=0;i< lineNew.getNumGeometries();i++)
            {
                Geometry geoLinep = lineNew.getGeometryN(i);
                if (geoLinep instanceof LineString) {
                    LineString line0 = (LineString) geoLinep;
                    Point p1 = line0.getStartPoint();
                    Point p2 = line0.getEndPoint();
                    if (GeometryUnit.isOnLine(line_shape, line0) && line_source.distance(p1) < 0.0000001 &&
                            line_source.distance(p2) < 0.0000001) {
                        //如果已经在图形中找到，则跳过
                        removeGeo.add(geoLinep);
                    }
                    if (line_shape.distance(p2) < 0.0000001 && line_shape.distance(p1) < 0.0000001) {

                    } else {
                        removeGeo.add(geoLinep);
                    }
                }
            }


            List<Geometry> lstAddPart = new ArrayList<Geometry>();
            LineMerger lineMerger = new LineMerger();
            for(int i=0;i< lineNew.getNumGeometries();i++)
            {
                Geometry geoLinep = lineNew.getGeometryN(i);
                if (removeGeo.contains(geoLinep) == false) {
                    lstAddPart.add(geoLinep);
                    lineMerger.add(geoLinep);
                }
            }
            Collection<LineString> lineStrings = lineMerger.getMergedLineStrings();
            if (lineStrings.size() == 1) {
                Iterator<LineString> iterator = lineStrings.iterator();
                if (iterator.hasNext()) {
                    LineString geoString = iterator.next();
                    return geoString;
                }
            }
            return null;
        }
    }
}
