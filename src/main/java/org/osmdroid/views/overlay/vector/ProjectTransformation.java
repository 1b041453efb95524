/*
 * Converts coordinates both ways between world space and map space for the vector layers.
 */
package org.osmdroid.views.overlay.vector;

import com.vividsolutions.jts.geom.Coordinate;

public interface ProjectTransformation {
    public Coordinate worldToMap(Coordinate world);

    public Coordinate mapToWorld(Coordinate coordinate);
}
