/*
 * Implements the tool configuration and position listener contracts with inert bodies.
 * getParameters and getCoordinates return null, setting does nothing, and every registered
 * position is refused with false.
 */
package com.garnovex.gis.editing.coordinate;

import com.garnovex.core.PositionListener;
import com.garnovex.core.ToolConfiguration;

import java.util.HashMap;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;

public class ToolCoordinates implements ToolConfiguration, PositionListener {
    @Override
    public HashMap<String, Object> getParameters() {
        return null;
    }

    @Override
    public void setting() {

    }

    @Override
    public List<Coordinate> getCoordinates() {
        return null;
    }

    @Override
    public boolean onPositionRegistered(Coordinate coor) {
        return false;
    }
}
