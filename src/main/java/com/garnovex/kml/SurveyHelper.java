/*
 * Converts a JTS coordinate to map coordinates by wrapping it in a point and passing it through a
 * VTMTransform that is built lazily and shared by every call.
 */
package com.garnovex.kml;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.oscim.layers.unit.VTMTransform;
import org.oscim.map.Map;

public class SurveyHelper {

    private static GeometryFactory geometryFactory = new GeometryFactory();
    private static VTMTransform transform;

    public static Coordinate transtomap(Map map, Coordinate in) {
        // The transform is built from the first map passed in and reused afterwards, so a later
        // call with a different map still uses the first map's transform.
        if (transform == null) {
            transform = new VTMTransform(map);
        }

        return transform.transformGeometryToMap(geometryFactory.createPoint(in)).getCoordinate();
    }

}
