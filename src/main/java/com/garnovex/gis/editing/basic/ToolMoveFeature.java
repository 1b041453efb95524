/*
 * Tool that drags the first selected feature to a new place: the picked coordinate becomes the
 * anchor and the last sketch coordinate is the target. The anchor is first snapped onto the
 * feature's geometry, so the move offset is measured from a point on the shape rather than from a
 * nearby tap. buildGeometry produces the moved geometry, and buildGuid produces a two-point line
 * from the anchor to the target for drawing while dragging. Both read the selection lists kept by
 * the base class and return null until a feature is selected.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.FeatureUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ToolMoveFeature extends ToolUpdateGeometryBase {

    public ToolMoveFeature(Context context) {
        super(context);
    }

    @Override
    public boolean isCopyMode() {

        return false;
    }

    @Override
    public void init() {
        // Vertices are neither shown nor selectable, so a tap picks the whole feature and its move
        // point. Both flags must be set before super.init() runs.
        showVertex = false;
        selectVertex = false;
        super.init();
    }

    @Override
    public Geometry buildGeometry() {
        // With no selected feature there is nothing to move; null tells the caller no geometry was
        // built.
        if (features_Selected.size() <= 0) {
            return null;
        }
        Feature f = this.features_Selected.get(0);
        Geometry geometry = f.getGeometry();
        // Only the first selected feature and the first picked coordinate are used; other
        // selections are ignored.
        Coordinate coordinate1 = getCoordinateSrsFix(geometry, this.coordinates_selected.get(0));
        List<Coordinate> list_coordinate = getCoordinates();
        Geometry geometry_changed = null;
        if (geometry != null && list_coordinate.size() > 0) {
            // The last sketch coordinate is the current target; it is copied so moving the
            // geometry cannot change the sketch's own coordinate.
            Coordinate coordinate2 = new Coordinate(list_coordinate.get(list_coordinate.size() - 1));
            geometry_changed = FeatureUnit.moveGeometry(geometry, coordinate1, coordinate2);
        }
        return geometry_changed;
    }

    /**
     * Every tapped feature is accepted for the move.
     */
    @Override
    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        return true;
    }

    public Geometry build(){
        return this.buildGeometry();
    }

    public Geometry buildGuid(){
        if (features_Selected.size() <= 0) {
            return null;
        }
        Feature f = this.features_Selected.get(0);
        Geometry geometry = f.getGeometry();
        // Same anchor snapping as buildGeometry, so the guide line starts exactly where the move
        // offset is measured from.
        Coordinate coordinate1 = getCoordinateSrsFix(geometry, this.coordinates_selected.get(0));
        List<Coordinate> list_coordinate = getCoordinates();
        Geometry geometry_changed = null;
        if (geometry != null && list_coordinate.size() > 0) {
            Coordinate coordinate2 = new Coordinate(list_coordinate.get(list_coordinate.size() - 1));
            geometry_changed = geometryFactory.createLineString(new Coordinate[]{coordinate1, coordinate2});
        }
        return geometry_changed;
    }

    // Snaps the picked coordinate onto the geometry by intersecting it with growing buffers around the pick.
    private Coordinate getCoordinateSrsFix(Geometry geometry, Coordinate coordinateOld) {
        try {
            // A pick within 0.1 map units of the geometry is close enough and is kept as it is.
            double distance = geometry.distance(geometryFactory.createPoint(coordinateOld));
            if(distance <= 0.1)
            {
                return coordinateOld;
            }
            // Buffer radii run from the whole part of the distance for 20 steps. For a distance of
            // 3.7 the radii are 3 to 22; radius 3 cannot reach the shape, so radius 4 is usually
            // the first one whose intersection is not empty.
            int intDis = (int)distance;
            for (int i = intDis; i < intDis + 20; i++)
            {
                GeometryFactory geometryFactory = new GeometryFactory();
                Geometry geometry1;
                geometry1 = geometryFactory.createPoint(coordinateOld);
                Geometry geometry2 = geometry1.buffer(i);

                Geometry geometryResult = geometry.intersection(geometry2);
                if (!geometryResult.isEmpty())
                {
                    Coordinate coordinate2 = null;
                    // A Point result gives its coordinate, a LineString its first vertex and a
                    // Polygon the first coordinate returned for it. Any other type, such as a
                    // multi-geometry, leaves coordinate2 null, and the loop goes on to a larger
                    // radius.
                    if(geometryResult instanceof Point)
                    {
                        coordinate2 = ((Point)geometryResult).getCoordinate();;
                    }
                    else if(geometryResult instanceof LineString)
                    {
                        coordinate2 = ((LineString)geometryResult).getCoordinates()[0];
                    }
                    else if(geometryResult instanceof Polygon)
                    {
                        coordinate2 = ((Polygon)geometryResult).getCoordinates()[0];
                    }

                    if(coordinate2 != null)
                    {
                        return coordinate2;
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure in the geometry operations falls through to returning the unsnapped
            // pick.
            ex.printStackTrace();
        }

        return coordinateOld;
    }
}
