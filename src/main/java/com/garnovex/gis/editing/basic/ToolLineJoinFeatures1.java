/*
 * Joins picked line features end to end into one line stored on the first pick, with no
 * closed-ring option and no reversal of later picks. Picks are oriented by the tap position and
 * logged in tempList. index counts the active picks; undo, redo and new picks move it through that
 * log while features_Selected mirrors the active part. saveFeature checks the joined geometry
 * against the layer type, deletes the other picks and updates the first.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.core.EditManager;
import com.garnovex.core.Feature;
import com.garnovex.core.ILayer;
import com.garnovex.core.Unit.GeometryUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ToolLineJoinFeatures1 extends ToolUpdateGeometryBase {

    /**
     * Set by the first pick and cleared only by complete or clear, so undoing every pick leaves it
     * in place.
     */
    protected Feature featureBase = null;
    /**
     * Ordered pick log; positions at or after index hold undone picks.
     */
    protected List<Feature> tempList = new ArrayList<Feature>();
    protected int index = 0;


    public ToolLineJoinFeatures1(Context context) {
        super(context);
    }


    /**
     * Returns null unless at least two selected features are LineStrings; GeometryUnit.joinLine
     * does the join itself.
     */
    public Geometry buildGeometry() {
        if (features_Selected.size() >= 2) {
            List<LineString> list = new ArrayList<LineString>();
            for (int i = 0; i < features_Selected.size(); i++) {
                Geometry geometry = features_Selected.get(i).getGeometry();
                if (geometry instanceof LineString) {
                    list.add((LineString) geometry);
                }
            }
            if (list.size() >= 2) {
                    return GeometryUnit.joinLine(list);
            }
        }
        return null;
    }

    public Geometry buildGuid() {
        if (features_Selected.size() >= 2) {
            List<LineString> list = new ArrayList<LineString>();
            for (int i = 0; i < features_Selected.size(); i++) {
                Geometry geometry = features_Selected.get(i).getGeometry();
                if (geometry instanceof LineString) {
                    list.add((LineString) geometry);
                }
            }
            if (list.size() >= 2) {
                    CoordinateList coordinateList = new CoordinateList();
                    for (int i = 0; i < list.size() - 1; i++) {
                        LineString lineStringBefore = list.get(i);
                        LineString lineString = list.get(i+1);
                        coordinateList.add(lineStringBefore.getEndPoint().getCoordinate());
                        coordinateList.add(lineString.getStartPoint().getCoordinate());
                    }
                    return geometryFactory.createLineString(coordinateList.toCoordinateArray());
            }
        }
        return null;
    }

    @Override
    protected void saveFeature() {
        Geometry geometry = buildGeometry();

        if (geometry != null && featureBase != null) {
            ILayer layer = EditManager.INSTANCE.getEditLayer();
            long now = System.currentTimeMillis();
            boolean isValid = true;
            // Layer type 0 accepts only points, 1 only lines and 2 only polygons; a mismatch shows
            // a data type mismatch message and nothing is saved.
            if (!(geometry instanceof Point || geometry instanceof MultiPoint)) if (layer.getLayerType() == 0) {
                isValid = false;
                makeText("数据类型不匹配");
            }
            if (!(geometry instanceof LineString || geometry instanceof MultiLineString)) if (layer.getLayerType() == 1) {
                isValid = false;
                makeText("数据类型不匹配");
            }
            if (!(geometry instanceof Polygon || geometry instanceof MultiPolygon)) if (layer.getLayerType() == 2) {
                isValid = false;
                makeText("数据类型不匹配");
            }
            if (isValid) {
                // The first selected feature is kept and receives the joined geometry.
                for (int i = 1; i < features_Selected.size(); i++) {
                    layer.getDataSource().deleteFeature(features_Selected.get(i));
                }
                featureBase.setGeometry(geometry);
                featureBase.setDirty(true);
                layer.getDataSource().updateFeature(featureBase);
            }
        }
    }



    public void complete() {
        super.complete();

        index = 0;
        featureBase = null;
        features_Selected.clear();
        tempList.clear();
    }

    public void undo() {
        if (index > 0) {
            // Removing at --index drops the latest active pick while tempList keeps it for redo.
            features_Selected.remove(--index);
        }
        super.undo();
    }

    public void redo() {
        // Redo restores the entry at index, the most recently undone pick.
        if (index < tempList.size()) {
            features_Selected.add(tempList.get(index++));
        }
        super.redo();
    }

    public void clear() {
        features_Selected.clear();
        tempList.clear();
        index = 0;
        super.clear();
    }

    public boolean isEdit() {
        // Depends on the active picks, so it turns false once every pick is undone.
        return features_Selected.size() > 0 ? true : false;
    }

    @Override
    public boolean  isCopyMode()
    {
        return false;
    }

    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        if (feature.getGeometry() != null) {
            if (feature.getGeometry() instanceof LineString) {
                // Every pick is oriented by selectGeometryDirection from the tap coordinate.
                feature.setGeometry(GeometryUnit.selectGeometryDirection(feature.getGeometry(), coordinate));
                // Undone picks are dropped first, so redo cannot bring them back after a new pick.
                while (tempList.size() > index) {
                    tempList.remove(tempList.size() - 1);
                }
                tempList.add(feature);
                index++;
                if (featureBase == null) {
                    featureBase = feature;
                }
                updateMap();
            }
        }
        return false;
    }

}
