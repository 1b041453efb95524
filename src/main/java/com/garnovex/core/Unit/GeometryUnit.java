/*
 * Static JTS helpers for sketch editing. They test with tolerance whether lines are closed or lie
 * on one another, and build line strings in which runs of coordinates with nonzero M become
 * linearized circular arcs. They remove repeated points or segments and rebuild merged lines or
 * polygons from what remains, choose a geometry or a line direction from a picked coordinate, join
 * ordered lines into one line, ring or polygon, and extend a line's last segment onto a target
 * line. Most results come from the shared static factory, a few from the input line's factory, and
 * no other state is kept, so calls may come in any order.
 */
package com.garnovex.core.Unit;

import com.garnovex.sketchtools.graph.LineSegmentTransform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.geotools.geometry.jts.CircularString;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.CoordinateXYZM;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryComponentFilter;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.linemerge.LineMerger;
import org.locationtech.jts.operation.polygonize.Polygonizer;

public class GeometryUnit {

    /**
     * Shared by most builders below; a default GeometryFactory, so results use floating precision
     * and SRID 0 unless this public, non-final field is replaced.
     */
    public static GeometryFactory geometryFactory = new GeometryFactory();
    //是否闭合
    public static boolean isClosed(LineString line){
        if( line == null || line.isEmpty() )
            return false;
        // Start and end are compared exactly, without tolerance, so an end that differs from the
        // start by any amount means not closed; a null or empty line is never closed.
        return line.getStartPoint().equalsExact(line.getEndPoint());
    }
    /**
     * True when both end points of line2 lie within 1e-7 of line1; the vertices between them are
     * not tested.
     */
    public static boolean isOnLineHead_Tail(LineString line1,LineString line2){
        Point pt1 = line2.getStartPoint();
        Point pt2 = line2.getEndPoint();
        if( line1.distance(pt2) < 1e-7 &&
                line1.distance(pt1) < 1e-7 )
            return true;
        return false;
    }
    //判断line2是否在line1之上
    public static boolean isOnLine(LineString line1,LineString line2){
        Coordinate[] coords = line2.getCoordinates();
        for( int i = 0; i < coords.length - 1; i++ ){
            Coordinate pt1 = coords[i];
            Coordinate pt2 = coords[i + 1];
            LineSegment segment = new LineSegment(pt1,pt2);
            Coordinate mid = segment.midPoint();
            double d1 = line1.getFactory().createPoint(pt1).distance(line1);
            double d2 = line1.getFactory().createPoint(pt2).distance(line1);
            double d3 = line1.getFactory().createPoint(mid).distance(line1);
            if( d1 > 1e-7 || d2 > 1e-7 || d3 > 1e-7 )
                return false;
        }
        return true;
    }
    // 是否是环绕的线 首尾相连
    public static boolean isLineAround(LineString line1,LineString line2){
        Point pt1 = line2.getStartPoint();
        Point pt2 = line2.getEndPoint();
        if( line1.distance(pt2) < 1e-7 &&
                line1.distance(pt1) < 1e-7  && !line1.equalsExact(line2,1e-7))
            return true;
        return false;
    }
    /**
     * Consecutive repeated coordinates are dropped, then the first coordinate is appended
     * unconditionally, so an already closed line gets its start repeated once more; the result
     * uses the input line's factory.
     */
    public static Geometry closeLine(LineString lineString){
        Coordinate[] coords = lineString.getCoordinates();
        CoordinateList coordinateList = new CoordinateList();
        coordinateList.add(coords,false);
        coordinateList.add(coords[0]);
        return lineString.getFactory().createLineString(coordinateList.toCoordinateArray());
    }
    public static Geometry reverse(LineString lineString){
        return lineString.reverse();
    }
    /**
     * Linearizes circular arcs given as start, middle and end control points, each arc's end
     * shared as the next arc's start, so the arc part needs an odd count. Inputs under three
     * points come back unchanged apart from dropped consecutive repeats. Only x and y go into the
     * arc, so Z and M of those points are lost; tol is CircularString's linearization tolerance.
     */
    static public List<Coordinate> buildARC(List<Coordinate> coordinates, double tol){
        CoordinateList list = new CoordinateList();
        if( coordinates.size() < 3 ) {
            list.addAll(coordinates,false);
            return list;
        }
        int num = 1;
        Coordinate lastPt = coordinates.get(coordinates.size() - 1);
        // Example: 5 points form two arcs p0-p1-p2 and p2-p3-p4; 4 points use p0-p1-p2 as one arc
        // and the last point is joined straight afterwards.
        if( coordinates.size() % 2 == 0 ) {
            num = coordinates.size() - 1;
        } else {
            num = coordinates.size();
        }
        double[] pts = new double[num * 2];
        for( int i = 0; i < num; i++ ){
            Coordinate coordinate = coordinates.get(i);
            pts[i * 2] = coordinate.x;
            pts[i * 2 + 1] = coordinate.y;
        }
        CircularString cs = new CircularString(pts,geometryFactory,tol);
        Geometry g = cs.linearize();
        list.add(g.getCoordinates(),false);
        // 偶数个点时最后一个点未参与圆弧计算，直接追加
        if( num != coordinates.size() ){
            list.add(lastPt);
        }
        return list;
    }
    /**
     * Rebuilds a line from coordinates tagged by M: M equal to 0 marks a straight vertex, any
     * other M an arc control point. bArc is true while no arc run is open; a run collects the
     * straight vertex before it plus its own points and goes through buildARC when the next
     * straight vertex or the end of input arrives. Returns null for fewer than two coordinates.
     */
    public static LineString buildLineString(CoordinateList coordinates, double tol){
        if( coordinates.size() < 2 )
            return null;
        List<Coordinate> dstList = new ArrayList<>();
        List<Coordinate> tmpList = new ArrayList<>();
        boolean bArc = true;
        for(int i = 0; i < coordinates.size(); i++) {
            Coordinate coordinate = coordinates.get(i);
            // Plain coordinates are copied into an XYZM coordinate so getM can be read the same
            // way for both kinds; XYZM inputs are used as they are.
            CoordinateXYZM pt = new CoordinateXYZM(coordinate);
            if( coordinate instanceof  CoordinateXYZM ){
                pt = (CoordinateXYZM)coordinate;
            }
            if( pt.getM() == 0 ){//直线
                // Closing a run: the arc ends at the last nonzero-M point, and this straight
                // vertex follows it as a straight segment.
                if( !bArc ){//找到第一个非弧线点 生成弧线点集
                    dstList.addAll( buildARC(tmpList,tol) );
                    tmpList.clear( );
                    bArc = true;
                }
                dstList.add(pt);
            } else{//圆弧点
                // Opening a run: the previous straight vertex becomes the arc's start. Example:
                // A(M0), B(M1), C(M1), D(M0) gives the arc A-B-C followed by D. If the very first
                // coordinate has nonzero M there is no previous vertex and the arc starts at it.
                if( bArc ){
                    if( i - 1 >= 0 )
                        tmpList.add(coordinates.get(i-1));
                    bArc = false;
                }
                tmpList.add(pt);
            }
        }
        // A run still open at the end is linearized here so trailing arc points are kept.
        if( tmpList.size() > 0 ){//结束时，tmpList里还有点
            dstList.addAll( buildARC(tmpList,tol) );
            tmpList.clear( );
        }
        if( coordinates.size() >= 2 ){
            LineString lineString = geometryFactory.createLineString(dstList.toArray(new Coordinate[0]));
            return lineString;
        }
        return null;
    }
    //Type：0 获取无重复点坐标点 1 获取无重合线 2 获取无重合面
    public static Geometry buildGeometry(Geometry geometry, int type){
        if( type == 0 ) {//获取无重复点坐标点
            CoordinateList list = new CoordinateList();
            for( Coordinate coordinate : geometry.getCoordinates() ){
                // contains relies on Coordinate.equals, which compares x and y only, so points
                // differing only in Z count as repeats; the scan is quadratic in the coordinate
                // count.
                if( !list.contains(coordinate) ){
                    list.add(coordinate);
                }
            }
            if( list.size() > 0 ){
                if( list.size() == 1 ){
                    Point point = geometryFactory.createPoint(list.getCoordinate(0));
                    return point;
                } else{
                    MultiPoint multiPoint = geometryFactory.createMultiPointFromCoords(list.toCoordinateArray());
                    return multiPoint;
                }
            }
        } else if( type == 1 || type == 2 ){//获取无重合线
            List<LineSegment> lineSegmentList = new ArrayList<>();
            for( int i = 0; i < geometry.getNumGeometries(); i++ ){
                Geometry geometry1 = geometry.getGeometryN(i);
                LineSegmentTransform transform = new LineSegmentTransform();
                transform.transform(geometry1);
                for( LineSegment segment : transform.getSegments() ){
                    // A segment and its reverse count as the same, so an edge shared by adjacent
                    // parts appears once.
                    if( !contain(lineSegmentList,segment) ){
                        lineSegmentList.add(segment);
                    }
                }
            }
            if( type == 1 ){
                LineMerger lineMerger = new LineMerger( );
                for( LineSegment segment : lineSegmentList ){
                    LineString lineString = segment.toGeometry(geometryFactory);
                    lineMerger.add(lineString);
                }
                Collection<LineString> lineStrings = lineMerger.getMergedLineStrings();
                // For a single LineString input only the first merged line is returned, copied
                // into a new LineString; other inputs get all merged lines as one geometry.
                if( geometry instanceof LineString ){
                    LineString lineString = geometryFactory .createLineString(lineStrings.toArray(new LineString[0])[0].getCoordinates());
                    return lineString;
                }
                return geometryFactory.buildGeometry(lineStrings);
            } else if( type == 2 ){
                Polygonizer polygonizer = new Polygonizer();

                for( LineSegment segment : lineSegmentList ){
                    LineString lineString = segment.toGeometry(geometryFactory);
                    polygonizer.add(lineString);
                }
                Collection<Polygon> polygons = polygonizer.getPolygons();
                List<LineString> linearRings = new ArrayList<>();
                // The polygonizer reports a closed ring inside another both as a hole of the outer
                // polygon and as a polygon of its own; hole rings are gathered here so those
                // filling polygons can be found.
                for( Polygon polygon : polygons ){
                    if( polygon.getNumInteriorRing() > 0 ) {
                        for ( int i = 0; i < polygon.getNumInteriorRing(); i++ ){
                            linearRings.add(polygon.getInteriorRingN(i));
                        }
                    }
                }
                List<Polygon> polygonList = new ArrayList<>();
                // A hole-free polygon whose shell topologically equals some hole ring is a filling
                // polygon and is dropped. Example: a square inside a larger square yields the
                // outer polygon with a hole plus the inner square; only the outer one is kept.
                for( Polygon polygon : polygons ){
                    if( polygon.getNumInteriorRing() == 0 ){
                        LineString lineString = polygon.getExteriorRing();
                        for( LineString linearRing : linearRings ) {
                            if (linearRing.equals(lineString)) {
                                polygonList.add(polygon);
                                break;
                            }
                        }
                    }
                }
                polygons.removeAll(polygonList);
                if( polygons.size() > 0 ){
                    return geometryFactory.buildGeometry(polygons);
                }
            }
            return  null;
        }
        return null;
    }
    /**
     * Linear search with equalsTopo, which matches segments having the same end points in either
     * order.
     */
    private static boolean contain(List<LineSegment> segmentList, LineSegment segment ){
        for( int i = 0; i < segmentList.size(); i++ ){
            if( segmentList.get(i).equalsTopo(segment) )
                return true;
        }
        return false;
    }
    //按线走向从选择点的方向上重新创建线
    public static Geometry selectGeometryDirection(Geometry geometry, Coordinate coordinate){
        if( geometry != null ) {
            double min = Double.MAX_VALUE;
            double index = -1;
            Point point = geometryFactory.createPoint(coordinate);
            Coordinate[] coordinates = geometry.getCoordinates();
            for( int i = 0; i < coordinates.length; i++ ){
                double dd = coordinates[i].distance(coordinate);
                if( dd < min ) {
                    index = i;
                    min = dd;
                }
            }
            if( index < (coordinates.length + 1) / 2 )
                return geometry.reverse();
        }
        return geometry;
    }
    /**
     * Reverses when the picked coordinate is farther from the first coordinate than the centroid
     * is. Example: line (0,0)-(10,0) has centroid (5,0); a pick at (8,0) lies 8 from the start,
     * more than 5, so the line is reversed to start at (10,0), while a pick at (2,0) keeps it.
     */
    public static Geometry selectGeometryDirection1(Geometry geometry, Coordinate coordinate){
        if( geometry != null ) {
            Coordinate ptEnd = geometry.getCoordinates()[0];
            Point point1 = geometry.getCentroid();
            Coordinate pt = new Coordinate(point1.getX(),point1.getY());
            double dds = ptEnd.distance(pt);
            double dd1 = ptEnd.distance(coordinate);
            if( dd1 > dds ) {
                return geometry.reverse();
            }
        }
        return geometry;
    }
    /**
     * Tests the coordinate against the geometry's bounding box grown by scalLX on every side;
     * points on the grown box's border count as inside.
     */
    static public boolean contain(Geometry geometry,Coordinate coordinate,double scalLX){
        Envelope envelope = geometry.getEnvelopeInternal();
        envelope.expandBy(scalLX);
        return envelope.contains(coordinate);
    }
    /**
     * Index of the geometry nearest the coordinate, the earlier one on ties; -1 for an empty list.
     */
    public static int selectGeometry(List<Geometry> geometries, Coordinate coordinate){
        Point point = geometryFactory.createPoint(coordinate);
        int index = -1;
        double min = Double.MAX_VALUE;
        for( int i = 0; i < geometries.size(); i++ ){
            Geometry geometry = geometries.get(i);
            double dd = geometry.distance(point);
            if( dd < min ){
                index = i;
                min = dd;
                continue;
            }
        }
        return index;
    }
    //将有序线段集合 组成一条线 通过点连接
    public static Geometry joinLine(List<LineString> lineStrings){
        CoordinateList list = new CoordinateList();
        for( int i = 0; i < lineStrings.size(); i++ ){
            list.add(lineStrings.get(i).getCoordinates(),false);
        }
        return geometryFactory.createLineString(list.toCoordinateArray());
    }
    /**
     * Same concatenation as joinLine, then closeRing appends the first coordinate when the last
     * differs; JTS rejects a ring with fewer than four coordinates.
     */
    public static LinearRing buildLinearRing(List<LineString> lineStrings){
        CoordinateList list = new CoordinateList();
        for( int i = 0; i < lineStrings.size(); i++ ){
            list.add(lineStrings.get(i).getCoordinates(),false);
        }
        list.closeRing();
        return geometryFactory.createLinearRing(list.toCoordinateArray());
    }
    /**
     * Builds the ring as buildLinearRing does and uses it as the shell of a polygon without holes.
     */
    public static Geometry joinLineToPoly(List<LineString> lineStrings){
        CoordinateList list = new CoordinateList();
        for( int i = 0; i < lineStrings.size(); i++ ){
            list.add(lineStrings.get(i).getCoordinates(),false);
        }
        list.closeRing();
        LinearRing linearRing = geometryFactory.createLinearRing(list.toCoordinateArray());
        if( linearRing != null )
            return geometryFactory.createPolygon(linearRing);
        return null;
    }
    /**
     * Folds the lines into one: for each next line the shortest of the four end-to-end gaps is
     * bridged by a segment, and dst, bridge and src are merged with LineMerger. Example: dst
     * (0,0)-(1,0) and src (3,0)-(2,0) give gaps 3, 2, 2 and 1, so the bridge is (1,0)-(2,0) and
     * the merge spans (0,0) to (3,0). Returns null for an empty list.
     */
    public static Geometry joinLineByDistance(List<LineString> lineStrings){
        CoordinateList list = new CoordinateList();
        LineString lineStringRet = null;
        for( int i = 0; i < lineStrings.size(); i++ ){
            if( lineStringRet == null ){
                lineStringRet = lineStrings.get(i);
                continue;
            }
            LineString dst = lineStringRet;
            Point pt1 = dst.getStartPoint();
            Point pt2 = dst.getEndPoint();
            LineString src = lineStrings.get(i);
            Point pt3 = src.getStartPoint();
            Point pt4 = src.getEndPoint();
            LineSegment seg1 = new LineSegment(pt1.getCoordinate(),pt3.getCoordinate());
            LineSegment seg2 = new LineSegment(pt1.getCoordinate(),pt4.getCoordinate());
            LineSegment seg3 = new LineSegment(pt2.getCoordinate(),pt3.getCoordinate());
            LineSegment seg4 = new LineSegment(pt2.getCoordinate(),pt4.getCoordinate());
            double min = Double.MAX_VALUE;
            LineSegment seg = null;
            if( seg1.getLength() < Double.MAX_VALUE ) {
                min = seg1.getLength();
                seg = new LineSegment(seg1);
            }
            if( seg2.getLength() < min ) {
                min = seg2.getLength();
                seg = new LineSegment(seg2);
            }
            if( seg3.getLength() < min ) {
                min = seg3.getLength();
                seg = new LineSegment(seg3);
            }
            if( seg4.getLength() < min ) {
                seg = new LineSegment(seg4);
            }
            if( seg != null ){
                LineMerger merger = new LineMerger();
                merger.add(dst);
                merger.add(seg.toGeometry(dst.getFactory()));
                merger.add(src);
                Collection<LineString> geometryCollections = merger.getMergedLineStrings();
                // When the merger returns several lines, only the first from its iterator becomes
                // the running result.
                if( geometryCollections.size() > 0 ){
                    Iterator<LineString> geometryCollection = geometryCollections.iterator();
                    lineStringRet = geometryCollection.next();
                }
            }
        }
        return lineStringRet;
    }
    /**
     * Collects every line component, polygon shells and holes included, because apply visits each
     * component of collections and polygons.
     */
    public static List<Geometry> getLines(Geometry geometry){
        List<Geometry> geometryList =  new ArrayList<>();
        geometry.apply(new GeometryComponentFilter() {
            @Override
            public void filter(Geometry geometry) {
                if( geometry instanceof LineString || geometry instanceof LinearRing) {
                    geometryList.add(geometry);
                }
            }
        });
        return geometryList;
    }
    //以倒数第二个点和倒数第一个点组成的线段向dstLine延长
    public static LineString extendLine(LineString line, LineString dstLine){
        int nPts = line.getNumPoints();
        Coordinate coordinateS = line.getEndPoint().getCoordinate();
        Coordinate coordinate1 = line.getCoordinateN(nPts - 2);
        Coordinate coordinate2 = line.getCoordinateN(nPts - 1);
        LineSegment src = new LineSegment(coordinate1,coordinate2);
        LineString linea = src.toGeometry(line.getFactory());
        if( linea.intersects(dstLine) ){
            Geometry geometry = linea.intersection(dstLine);
            if( geometry != null && !geometry.isEmpty() ){
                Coordinate[] coords = geometry.getCoordinates();
                Coordinate ptEnd = coords[coords.length - 1];
                Coordinate[] coordinates = line.getCoordinates();
                coordinates[coordinates.length - 1] = ptEnd;
                return line.getFactory().createLineString(coordinates);
            }
        } else {
            Coordinate[] coords = dstLine.getCoordinates();
            Coordinate result = null;
            double min = Double.MAX_VALUE;
            for( int i = 0; i < coords.length - 1; i++ ){
                Coordinate xs = coords[i];
                Coordinate xe = coords[i + 1];
                // Projecting both ends of a dstLine segment onto src's infinite line gives seg2
                // along that line; its closest points to the dstLine segment coincide only where
                // that segment crosses the extension line.
                Coordinate xs1 = src.project(xs);
                Coordinate xe1 = src.project(xe);
                LineSegment seg1 = new LineSegment(xs,xe);
                LineSegment seg2 = new LineSegment(xs1,xe1);
                Coordinate[] coords1 =  seg2.closestPoints(seg1);
                // A projection factor above 1 keeps only hits beyond the end point in the
                // segment's direction. Example: line (0,0)-(1,0) and dstLine (3,-1)-(3,1) both
                // project to (3,0), whose factor is 3, so (3,0) is appended.
                if( coords1[0].equals2D(coords1[1],1e-7) && src.projectionFactor(coords1[0]) > 1 ){
                    double dd = coords1[0].distance(coordinateS);
                    if( dd < min ) {
                        result = coords1[0];
                        min = dd;
                    }
                }
            }
            if( result != null ){
                CoordinateList list = new CoordinateList();
                list.add(line.getCoordinates(),false);
                list.add(result);
                return line.getFactory().createLineString(list.toCoordinateArray());
            }
        }
        return null;
    }
}
