/*
 * Static helpers for map editing with JTS geometries: moving and rotating a geometry between two
 * picked map points, offsetting a line toward a picked point, and picking the feature nearest a
 * tap. Picking turns a pixel tolerance into map units through a layer's SimpleMapTransform.
 * selectFeatures queries the data source with a pixel box around the point, and selectFeature then
 * keeps the closest candidate within the getSelectTolerance distance. The getSelectTolerance
 * overloads read the current edit layer from EditManager.INSTANCE, so one must be set before they
 * run.
 */
package com.garnovex.core.Unit;

import android.graphics.PointF;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.ILayer;
import com.garnovex.core.SimpleMapTransform;

import java.util.ArrayList;
import java.util.List;

import org.geotools.geometry.jts.OffsetCurveBuilder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.util.AffineTransformation;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.locationtech.jts.operation.distance.GeometryLocation;

public class FeatureUnit {

    /**
     * Shared default factory; selectFeature builds its query point with it.
     */
    public static GeometryFactory geometryFactory = new org.locationtech.jts.geom.GeometryFactory();

    /**
     * Pixel radius used by the overloads that take no tolerance argument.
     */
    private static int selectTolerance = 10;

    // 选中数据
    public static Feature selectFeature(PointF pointF)
    {

       return null;
    }


    // 捕获数据结点
    public static Coordinate snapNode(PointF pointF) {
        return null;
    }


    ///////////////////////////////////////////////////////////
    //Geometry算法

    //线状-构面
    public static Geometry bulidLineString(List<Coordinate> coordinateList) {
        return null;
    }

    //移动
    public  static Geometry moveGeometry(Geometry geometry,Coordinate startPos,Coordinate endPos)
    {
        // The shift is end minus start, so startPos lands on endPos: moving from (1,1) to (4,5)
        // shifts every vertex by (3,4).
        double offsetX = endPos.x - startPos.x;
        double offsetY = endPos.y - startPos.y;
        AffineTransformation affineTransformation = AffineTransformation.translationInstance(offsetX,offsetY);
        return affineTransformation.transform(geometry);
    }

    //旋转
    public  static Geometry rotateGeometry(Geometry geometry,Coordinate startPos,Coordinate endPos)
    {
        // The angle is the absolute direction of startPos to endPos from the +x axis in radians,
        // not a change between two drags, and the pivot is startPos: with start (0,0) and end
        // (0,1) the geometry turns a quarter turn counter-clockwise about the origin.
        double angle = Math.atan2(endPos.y - startPos.y, endPos.x - startPos.x);
        AffineTransformation affineTransformation = AffineTransformation.rotationInstance(angle,startPos.x,startPos.y);
        return affineTransformation.transform(geometry);
    }

    public static double getSelectTolerance(PointF screenPt)
    {
        return getSelectTolerance(screenPt,selectTolerance);
    }
    public static double getSelectTolerance(PointF screenPt,int screenTolerance)
    {
        ILayer editLayer = EditManager.INSTANCE.getEditLayer();
        SimpleMapTransform simpleMapTransform = editLayer.getMapTransform();
        // Maps the corners screenTolerance pixels away on both axes and measures between them,
        // which gives the box diagonal rather than a radius: with 10 px and 0.5 map units per
        // pixel, the 28.28 px diagonal becomes about 14.14 map units.
        Coordinate mapPt1 = simpleMapTransform.screenToMap(new PointF(screenPt.x+screenTolerance,screenPt.y+screenTolerance));
        Coordinate mapPt2 = simpleMapTransform.screenToMap(new PointF(screenPt.x-screenTolerance,screenPt.y-screenTolerance));
        double tolerance = mapPt1.distance(mapPt2);
        return tolerance;
    }

    public static double getSelectTolerance(Coordinate mapPt)
    {
        return getSelectTolerance(mapPt,selectTolerance);
    }
    public static double getSelectTolerance(Coordinate mapPt,int screenTolerance)
    {
        ILayer editLayer = EditManager.INSTANCE.getEditLayer();
        SimpleMapTransform simpleMapTransform = editLayer.getMapTransform();
        // Goes through the screen position of mapPt so the pixel-to-map scale is taken at that
        // point; after that it uses the same diagonal measure as the screen overload.
        PointF screenPt = simpleMapTransform.mapToScreen(mapPt);
        Coordinate mapPt1 = simpleMapTransform.screenToMap(new PointF(screenPt.x+screenTolerance,screenPt.y+screenTolerance));
        Coordinate mapPt2 = simpleMapTransform.screenToMap(new PointF(screenPt.x-screenTolerance,screenPt.y-screenTolerance));
        double tolerance = mapPt1.distance(mapPt2);
        return tolerance;
    }

    //选择要素
    public static List<Feature> selectFeatures(ILayer iLayer,Coordinate mapPt)
    {
        // The box half-width is fixed at 20 px, or 26 px for layer type 0, whatever tolerance the
        // caller of selectFeature passed; this step only gathers bounding-box candidates and does
        // no distance test.
        int screenTolerance = 20;
        if(iLayer.getLayerType() == 0) {
            screenTolerance += 6;
        }

        // Uses the given layer's own transform, not the edit layer that getSelectTolerance reads.
        SimpleMapTransform simpleMapTransform = iLayer.getMapTransform();
        PointF screenPt = simpleMapTransform.mapToScreen(mapPt);
        Coordinate mapPt1 = simpleMapTransform.screenToMap(new PointF(screenPt.x+screenTolerance,screenPt.y+screenTolerance));
        Coordinate mapPt2 = simpleMapTransform.screenToMap(new PointF(screenPt.x-screenTolerance,screenPt.y-screenTolerance));
        // Envelope orders the two corners itself, so it does not matter that screen y grows
        // downward while map y may not.
        Envelope envelope1 = new Envelope(mapPt1,mapPt2);
        List<Feature> lstFeature = iLayer.getDataSource().queryByEnvelope(envelope1);
        return lstFeature;
    }

    //选择要素
    public static Feature selectFeature(ILayer iLayer,Coordinate mapPt)
    {
        return selectFeature(iLayer,mapPt,selectTolerance);
    }

    public static Feature selectFeature(ILayer iLayer,Coordinate mapPt,int screenTolerance)
    {
        // Starts empty so that a failed query falls through to a null result instead of breaking
        // the loop.
        List<Feature> lstFeature = new ArrayList<Feature>();
        try {
            lstFeature = selectFeatures(iLayer, mapPt);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Point point = geometryFactory.createPoint(mapPt);
        // A candidate wins only if it is closer than the best so far and also closer than
        // selectDis. Starting the best at 1023 means a distance of 1023 or more is never picked,
        // even when selectDis is larger. On a tie the earlier feature stays.
        double dMinDis = 1023;
        int nIndex = -1;
        // Only this distance uses screenTolerance; the candidate box above uses its own pixel pad.
        double selectDis = getSelectTolerance(mapPt,screenTolerance);
        for(int i=0;i<lstFeature.size();i++) {
            // Null entries and entries without a geometry are skipped.
            if (lstFeature.get(i) == null) {
                continue;
            }
            Geometry iGeo = lstFeature.get(i).getGeometry();
            if (iGeo == null) {
                continue;
            }
            double dis = iGeo.distance(point);
            if (dis < dMinDis) {
                if (dis < selectDis) {
                    nIndex = i;
                    dMinDis = dis;
                }
            }
        }
        if(nIndex >-1) {
            return lstFeature.get(nIndex);
        }
        return null;
    }

    public static  Geometry repair(Geometry polygon, Geometry line) {
        return null;
    }

    public static  Geometry split(Geometry geometry, Geometry line) {

        return null;
    }

    //偏移
    public static Geometry offsetGeometry(Geometry geometry,Coordinate mapPoint)
    {
        GeometryFactory geo = geometry.getFactory();
        Point iPoint = geo.createPoint(mapPoint);
        // The first nearest location lies on geometry, the first operand; its segment index picks
        // the segment used to tell which side mapPoint is on.
        DistanceOp distanceOp = new DistanceOp(geometry, iPoint);
        double dDis = distanceOp.distance();
        GeometryLocation[] geometryLocations = distanceOp.nearestLocations();
        GeometryLocation iLocation = geometryLocations[0];
        int numPt = geometryLocations[0].getSegmentIndex();
        // Only a LineString component has a segment to take a side from; a Point or Polygon
        // component leaves the geometry as it is.
        if (!(iLocation.getGeometryComponent() instanceof LineString)) {
            return geometry;
        }
        LineString line = (LineString) iLocation.getGeometryComponent();
        // Segment index i joins vertex i and vertex i+1 of the component.
        Coordinate lineP1 = line.getCoordinates()[numPt];
        Coordinate lineP2 = line.getCoordinates()[numPt + 1];
        LineSegment lineSegment = new LineSegment(lineP1, lineP2);
        int nIndex = lineSegment.orientationIndex(mapPoint);//直线左侧1 右侧-1
        // The signed distance places the offset at mapPoint's distance on its side. For line
        // (0,0)-(10,0) and point (5,3), dDis is 3 and the point is left of the segment, so the
        // offset is +3. A point on the right gives -3, and a point on the line gives 0.
        OffsetCurveBuilder offsetCurveBuilder = new OffsetCurveBuilder(nIndex*dDis);
        Geometry geometryOffset = offsetCurveBuilder.offset(geometry);
        return geometryOffset;
    }






}
