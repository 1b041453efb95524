/*
 * Snaps coordinates to feature geometry in the visible layers held by EditManager.INSTANCE.
 * snapVertex moves one point onto the nearest vertex, or optionally the nearest line point, of the
 * feature FeatureUnit.selectFeature finds there, writing into the caller's coordinate. snapVertexs
 * gathers feature vertices near a whole line and returns those close to any of its vertices.
 * Layers are read anew on each call and nothing is kept between calls.
 */
package com.garnovex.core.Unit;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.ILayer;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.operation.distance.DistanceOp;

public class SnapHelper {
    /**
     * Layers are tried in list order and the first hit returns true, so earlier layers take
     * priority; within a layer vertex snapping (distance <= tol) comes before line snapping
     * (distance < tol, only when bLine). dstPt is written in place, Z included, and left untouched
     * when false is returned.
     */
    public static boolean snapVertex(Coordinate srcPt,Coordinate dstPt,double tol,boolean bLine){
        if( EditManager.INSTANCE.getLayers() == null )
            return false;
        boolean snaped = false;
        for( ILayer layer : EditManager.INSTANCE.getLayers() ){
            if( !layer.isVisable() )
                continue;
            Feature feature = FeatureUnit.selectFeature(layer,srcPt);
            if( feature != null && feature.getGeometry() != null ) {
                Coordinate[] coords = feature.getGeometry().getCoordinates();
                double min = Double.MAX_VALUE;
                for (int i = 0; i < coords.length; i++) {
                    double dd = srcPt.distance(coords[i]);
                    // The nearest vertex within tol wins; min tracks it so later, farther vertices
                    // inside tol do not overwrite dstPt.
                    if( dd <= tol && dd < min ){
                        dstPt.x = coords[i].x;
                        dstPt.y = coords[i].y;
                        dstPt.z = coords[i].z;
                        min = dd;
                        snaped = true;
                    }
                }
                if( snaped ) {
                    return true;
                }
            }
            GeometryFactory factory = new GeometryFactory();
            if( bLine && feature != null && feature.getGeometry() != null ){
                List<Geometry> geometries = GeometryUnit.getLines(feature.getGeometry());
                for( int i = 0; i < geometries.size(); i++ ){
                    Geometry geometry = geometries.get(i);
                    DistanceOp distanceOp = new DistanceOp(geometry,factory.createPoint(srcPt));
                    if( distanceOp.distance() < tol ){
                        Coordinate[] coords = distanceOp.nearestPoints();
                        // Index 0 of nearestPoints belongs to the first geometry, the line, so
                        // this writes back the nearest point on the line.
                        dstPt.x = coords[0].getX();
                        dstPt.y = coords[0].getY();
                        dstPt.z = coords[0].getZ();
                        return true;
                    }
                }
            }
            if( snaped )
                return snaped;
        }
        return snaped;
    }
    /**
     * The search box is the envelope of the line buffered by tol; when bAny is false only layers
     * of type 0 are searched. An empty list comes back when no layers are set.
     */
    public static List<Coordinate> snapVertexs(LineString lineString,double tol,boolean bAny){
        List<Coordinate> list = new ArrayList<>();
        List<Coordinate> results = new ArrayList<>();
        Envelope envelope = lineString.buffer(tol).getEnvelopeInternal();
        if( EditManager.INSTANCE.getLayers() == null )
            return results;
        for( ILayer layer : EditManager.INSTANCE.getLayers() ){
            if( !bAny && layer.getLayerType() != 0 )
                continue;
            if( !layer.isVisable() )
                continue;
            List<Feature> fts = layer.getDataSource().queryByEnvelope(envelope);
            for( int j = 0; j < fts.size(); j++ ) {
                Geometry geometry = fts.get(j).getGeometry();
                if (geometry != null) {
                    Coordinate[] coordinates = geometry.getCoordinates();
                    for( int i = 0;i < coordinates.length; i++ ){
                        if( envelope.contains(coordinates[i]))
                            list.add(coordinates[i]);
                    }
                }
            }
        }
        Coordinate[] coords = lineString.getCoordinates();
        for( int i = 0;i < coords.length; i++ ){
            Coordinate p1 = coords[i];
            for( int j = 0;j < list.size(); j++ ){
                Coordinate p2 = list.get(j);
                // Each gathered vertex closer than tol to some line vertex is kept once, compared
                // by x and y, in the order of the first line vertex that reaches it.
                if( !results.contains(p2) && p1.distance(p2) < tol ){
                    results.add(p2);
                }
            }
        }
        return results;
    }
}
