/*
 * Converts coordinates between WGS84 longitude/latitude (EPSG:4326) and Web Mercator (EPSG:3857)
 * with proj4j, for single screen points and for whole JTS geometries. The map viewport works in
 * longitude/latitude, so screenToMap and mapToScreen each pair a viewport call with a projection
 * in the opposite direction. Geometries go through GeometryCoordinateTransform, which reprojects
 * every coordinate of a copied sequence.
 */
package org.oscim.layers.unit;

import android.graphics.PointF;

import com.garnovex.core.SimpleMapTransform;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.util.GeometryTransformer;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;
import org.oscim.core.GeoPoint;
import org.oscim.core.Point;
import org.oscim.map.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VTMTransform implements SimpleMapTransform {

    protected GeometryCoordinateTransform toWGS84;
    protected GeometryCoordinateTransform toWEB;
    CoordinateTransform transform_toWGS84;
    CoordinateTransform transform_toWeb;
    Map map;

    public VTMTransform(Map map) {
        CRSFactory crsFactory = new CRSFactory();
        final CoordinateReferenceSystem wgs84 = crsFactory.createFromName("EPSG:4326");
        final CoordinateReferenceSystem webMercator = crsFactory.createFromName("EPSG:3857");
        CoordinateTransformFactory ctFactory = new CoordinateTransformFactory();
        // Both directions are built once and reused: the point methods call them directly, and the
        // geometry transformers wrap them.
        transform_toWeb = ctFactory.createTransform(wgs84, webMercator);
        transform_toWGS84 = ctFactory.createTransform(webMercator, wgs84);


        toWGS84 = new GeometryCoordinateTransform(transform_toWGS84);
        toWEB = new GeometryCoordinateTransform(transform_toWeb);

        this.map = map;
    }

    public static final Logger log = LoggerFactory.getLogger(VTMTransform.class);

    /**
     * Returns Web Mercator geometry. Gives null for null, empty or invalid input, or when the
     * projection throws; that failure is logged.
     */
    public Geometry transformGeometryToWEB(Geometry geometry) {
        if (geometry == null || geometry.isEmpty() || !geometry.isValid())
            return null;
        try {
            return (toWEB.transform(geometry));
        } catch (Exception e) {
            log.error("transform:" + geometry.toString());
        }
        return null;
    }

    /**
     * Reprojects from Web Mercator to WGS84. Unlike transformGeometryToWEB, it does not check
     * validity first.
     */
    public Geometry transformGeometryToMap(Geometry geometry) {
        if (geometry == null || geometry.isEmpty())
            return null;
        try {
            return (toWGS84.transform(geometry));
        } catch (Exception e) {
            log.error("transform:" + geometry.toString());
        }
        return null;
    }

    @Override
    public Coordinate screenToMap(PointF point) {
        ProjCoordinate result = new ProjCoordinate();
        ProjCoordinate origin = new ProjCoordinate();
        // x takes longitude and y latitude, the axis order proj4j uses. A screen point at
        // longitude 0, latitude 0 therefore maps to 0, 0 metres.
        GeoPoint geoPoint = map.viewport().fromScreenPoint(point.x, point.y);
        origin.x = geoPoint.getLongitude();
        origin.y = geoPoint.getLatitude();
        origin.z = 0;

        transform_toWeb.transform(origin, result);

        Coordinate endPoint = new Coordinate(result.x, result.y, result.z);
        return endPoint;
    }

    @Override
    public PointF mapToScreen(Coordinate point) {
        ProjCoordinate result = new ProjCoordinate();
        ProjCoordinate origin = new ProjCoordinate();

        origin.x = point.x;
        origin.y = point.y;
        origin.z = point.z;
        transform_toWGS84.transform(origin, result);

        Point target = new Point();
        // GeoPoint takes latitude first, hence result.y before result.x.
        GeoPoint geoPoint = new GeoPoint(result.y, result.x);
        map.viewport().toScreenPoint(geoPoint, false, target);

        return new PointF((float) target.x, (float) target.y);
    }

    /**
     * Applies one proj4j transform to every coordinate of a geometry. The two scratch
     * ProjCoordinates are reused on every call.
     */
    public class GeometryCoordinateTransform extends GeometryTransformer {

        private CoordinateTransform coordinateTransform = null;

        public GeometryCoordinateTransform(CoordinateTransform transform) {
            coordinateTransform = transform;
        }

        private ProjCoordinate coordinate_src = new ProjCoordinate();
        private ProjCoordinate coordinate_tgt = new ProjCoordinate();

        @Override
        protected CoordinateSequence transformCoordinates(CoordinateSequence coords,
                                                          Geometry geom) {
            // Works on a copy so the input sequence keeps its values. Each reprojected point is
            // written back into the copy, and the base class then returns its own copy of it.
            CoordinateSequence copy = copy(coords);
            for (int i = 0; i < copy.size(); i++){
                Coordinate item = copy.getCoordinate(i);
                coordinate_src.setValue(item.x, item.y, item.getZ());
                coordinateTransform.transform(coordinate_src, coordinate_tgt);
                copy.getCoordinate(i).setCoordinate(new Coordinate(coordinate_tgt.x,coordinate_tgt.y,coordinate_tgt.z));
            }
            return super.transformCoordinates(copy, geom);
        }
    }
}
