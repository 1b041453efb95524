/*
 * Splits a geometry with a cutting line, one component at a time. split sends each line or polygon
 * component to splitLineString or splitPolygon, which append their parts to one shared list. It
 * then rebuilds a geometry from that list with the input's factory. Points are copied unchanged,
 * and any other type, such as a geometry collection, gives null.
 */
package com.garnovex.core.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.linemerge.LineMerger;
import org.locationtech.jts.operation.polygonize.Polygonizer;

public class GeometrySplit {
    /**
     * Cutting line used by both split helpers.
     */
    protected LineString lineSplit = null;

    public GeometrySplit(LineString line){
        lineSplit = line;
    }

    public  Geometry split(Geometry geometry){
        List<Geometry> lstAddSplitPart = new ArrayList<>();
        Geometry geometryResult = null;
        if(geometry instanceof Point || geometry instanceof MultiPoint)
            //Point or MultiPoint类型不能分割
        {
            return geometry.copy();
        }
        else if(geometry instanceof LineString || geometry instanceof MultiLineString) {
            //LineString or MultiLineString类型
            int nParts = geometry.getNumGeometries();
            // Every component of a LineString or MultiLineString is a LineString, and every
            // component of a Polygon or MultiPolygon is a Polygon, so the casts hold.
            for (int i = 0; i < nParts; i++) {
                Geometry geoPart = geometry.getGeometryN(i);
                splitLineString((LineString)geoPart,lstAddSplitPart);
            }
        }
        else if(geometry instanceof Polygon || geometry instanceof MultiPolygon) {
            //Polygon or MultiPolygon类型
            int nParts = geometry.getNumGeometries();
            for (int i = 0; i < nParts; i++) {
                Geometry geoPart = geometry.getGeometryN(i);
                splitPolygon((Polygon)geoPart,lstAddSplitPart);
            }
        }
        else
        {
            return null;
        }
        // buildGeometry returns a lone part as itself and several parts of one kind as the
        // matching multi type. With no parts, as for an empty input, the input object itself is
        // returned.
        if(lstAddSplitPart.size() > 0)
        {
            //重新由基本要素得到分割后的几何图形
            geometryResult = geometry.getFactory().buildGeometry(lstAddSplitPart);
        }
        else
        {
            geometryResult = geometry;
        }

        return geometryResult;
    }

    private void splitPolygon(Polygon polygon,List<Geometry> lstAddSplitPart)
    {
        // Polygons that the line does not touch are kept whole.
        if(polygon.intersects(lineSplit) != true)
        {
            lstAddSplitPart.add(polygon);
            return;
        }
        // Union nodes the boundary rings and the cutter at each crossing, and Polygonizer builds
        // the faces of that network while dropping dangling cutter ends. Example: square
        // (0,0)-(10,10) cut by (4,-1)-(4,11) gives faces with areas 40 and 60.
        Geometry geoBorder = polygon.getBoundary();
        Geometry newGeometry = geoBorder.union(lineSplit);
        Polygonizer polygonizer = new Polygonizer() ;
        polygonizer.add(newGeometry);
        Collection<Polygon> polygonized = polygonizer.getPolygons();
        for(Polygon polygonAdd : polygonized)
        {
            Geometry polygonAdd2 = polygonAdd.intersection(polygon);
            // Faces that overlap the polygon by less than 1e-7 of area, such as the face inside a
            // hole, are dropped; the face itself is kept, not its intersection.
            if(polygonAdd2 != null && polygonAdd2.getArea() >= 0.0000001)
            {
                lstAddSplitPart.add(polygonAdd);
            }
        }
    }

    private void splitLineString(LineString line,List<Geometry> lstAddSplitPart)
    {
        // Lines that the cutter does not touch are kept whole.
        if(line.intersects(lineSplit) != true)
        {
            lstAddSplitPart.add(line);
            return;
        }
        boolean bIsClosed = GeometryUnit.isClosed(line);
        Point closePt = line.getStartPoint();
        // Union splits the line at each crossing. Pieces that lie on the original per
        // GeometryUnit.isOnLine are kept and cutter pieces are not, so line (0,0)-(10,0) cut by
        // (4,-1)-(4,1) yields (0,0)-(4,0) and (4,0)-(10,0).
        Geometry thisGeometry1 = line.union(lineSplit);
        int nParts1 = thisGeometry1.getNumGeometries();
        for (int i = 0; i < nParts1; i++) {
            Geometry geoPart1 = thisGeometry1.getGeometryN(i);
            if (geoPart1 instanceof LineString) {
                LineString line0 = (LineString) geoPart1;
                if(GeometryUnit.isOnLine(line,line0) == true)
                {
                    lstAddSplitPart.add(line0);
                }
            }
        }
        // For a closed line, the pieces that start or end exactly at its first vertex are taken
        // out and merged, so they rejoin across that vertex if noding also split the ring there.
        if(bIsClosed == true)
        {
            List<Geometry> removFeature = new ArrayList<Geometry>();
            for(int i=0;i<lstAddSplitPart.size();i++) {
                LineString index = (LineString)lstAddSplitPart.get(i);
                if(index.getStartPoint().equalsExact(closePt) == true
                    || index.getEndPoint().equalsExact(closePt) == true) {
                    removFeature.add(index);
                }
            }
            lstAddSplitPart.removeAll(removFeature);
            LineMerger lineMerger = new LineMerger();
            lineMerger.add(removFeature);
            Collection<LineString> polygonized = lineMerger.getMergedLineStrings();
            if(polygonized.size() > 0) {
                lstAddSplitPart.addAll(polygonized);
            }
        }
    }
}
