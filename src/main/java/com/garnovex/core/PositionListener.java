/*
 * Takes map coordinates pushed from outside and exposes the coordinates collected so far.
 */
package com.garnovex.core;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;

public interface PositionListener {
    public boolean onPositionRegistered(Coordinate c);
    public List<Coordinate> getCoordinates();
}
