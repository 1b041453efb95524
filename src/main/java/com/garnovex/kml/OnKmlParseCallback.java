package com.garnovex.kml;

import java.util.List;

import org.locationtech.jts.geom.Geometry;

/**
 * on parse callback
 */
public interface OnKmlParseCallback {


    /**
     * on parsed callback
     *
     * @param name      document name
     * @param succeed   is parse succeed
     * @param geometrys geometrys
     */
    void onParsed(String name, List<Geometry> geometrys, boolean succeed);
}
