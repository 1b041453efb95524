/*
 * Joins several picked line features into one line, or into a closed ring when the sketch editor
 * auto-closes, and stores it on the first pick. Each pick is oriented by the tap position and
 * recorded in tempList, and the first pick becomes featureBase. Undo and redo move index through
 * that history while mirroring features_Selected. buildGuid previews the connectors between
 * consecutive lines. saveFeature writes the joined geometry back and deletes the other picked
 * features.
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

public class ToolLineJoinFeatures extends ToolUpdateGeometryBase {
    /**
     * First picked feature; it keeps its identity and receives the joined geometry on save.
     */
    protected Feature featureBase = null;

    /**
     * Pick history; entries from index onward are undone picks that redo can restore.
     */
    protected List<Feature> tempList = new ArrayList<Feature>();
    /**
     * Number of active picks, which is also the tempList position redo restores next.
     */
    protected int index = 0;
    /**
     * Set to the tempList size at the first undo after a pick and -1 otherwise; together with
     * endIndex it marks the undone tail to discard on the next pick.
     */
    private int startIndex = -1;
    /**
     * Follows index while undoing and redoing; complete leaves it alone because the first undo
     * reinitialises it.
     */
    private int endIndex = -1;

    public ToolLineJoinFeatures(Context context) {
        super(context);
    }


    /**
     * Returns null unless at least two selected features are LineStrings; picks of other types are
     * skipped.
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
                if(!sketchEditor.isAutoClosed()){
                    return GeometryUnit.joinLine(list);
                }
                else{
                    return GeometryUnit.buildLinearRing(list);
                }
            }
            else{
                return  null;
            }
        } else {
            return null;
        }
    }

    /**
     * Previews the gaps as one two-point segment from each line's end to the next line's start, so
     * three lines give a MultiLineString of two segments.
     */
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
                    LineString[] outList = new LineString[list.size() - 1];
                    for (int i = 0; i < list.size() - 1; i++) {
                        CoordinateList coordinateList = new CoordinateList();
                        LineString lineStringBefore = list.get(i);
                        LineString lineString = list.get(i+1);
                        coordinateList.add(lineStringBefore.getEndPoint().getCoordinate());
                        coordinateList.add(lineString.getStartPoint().getCoordinate());

                        outList[i] = geometryFactory.createLineString(coordinateList.toCoordinateArray());
                    }
                    return   geometryFactory.createMultiLineString(outList);
            }
            else{
                return  null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void saveFeature() {
        Geometry geometry = buildGeometry();

        if (geometry != null && featureBase != null) {
            ILayer layer = EditManager.INSTANCE.getEditLayer();
            long now = System.currentTimeMillis();
            boolean isValid = true;
            // Layer type 0 accepts only points, 1 only lines and 2 only polygons; a mismatch shows
            // a data type mismatch message and saves nothing, and any other layer type skips these
            // checks.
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
                // Starting at 1 keeps the first selected feature, which takes the joined geometry
                // below.
                for (int i = 1; i < features_Selected.size(); i++) {
                    layer.getDataSource().deleteFeature(features_Selected.get(i));
                }
                featureBase.setGeometry(geometry);
                featureBase.setDirty(true);
                layer.getDataSource().updateFeature(featureBase);
                if (iUpdateListner != null) {
                    iUpdateListner.updateFeature(featureBase);
                }
            }
        }
    }

    public void complete() {
        super.complete();

        // Resets all pick state after the base completes, so the next pick starts a new join.
        index = 0;
        featureBase = null;
        features_Selected.clear();
        tempList.clear();
        startIndex = -1;
    }

    public void undo() {
        if (index > 0) {
            // Example: with picks A, B, C and index 3, two undos set startIndex 3, endIndex 1 and
            // index 1.
            if(startIndex==-1){
                startIndex = tempList.size();
                endIndex = startIndex;
            }
            features_Selected.remove(--index);
            --endIndex;
        }
        // With no active picks left, the next pick becomes the new base.
        if (index <= 0) {
            featureBase = null;
        }
        super.undo();
    }

    public void redo() {
        if (index < tempList.size()) {
            if (index == 0) {
                // Redoing the first pick restores it as the base, because undo cleared
                // featureBase.
                if (featureBase == null) {
                    featureBase = tempList.get(0);
                }
            }
            features_Selected.add(tempList.get(index++));
            if(startIndex!=-1){
                ++endIndex;
            }
        }
        super.redo();
    }

    public void clear() {
        features_Selected.clear();
        tempList.clear();
        startIndex = -1;
        featureBase = null;
        index = 0;
        super.clear();
    }

    public boolean isEdit() {
        // True once any pick is recorded, even if every pick has since been undone.
        return tempList.size() > 0 ? true : false;
    }

    @Override
    public boolean  isCopyMode()
    {
        return false;
    }

    protected boolean onSelected(Feature feature, Coordinate coordinate) {
        if (feature.getGeometry() != null) {
            if (feature.getGeometry() instanceof LineString) {
                // The first line is oriented from the tap position; later lines are oriented the
                // same way and then reversed.
                if (featureBase == null) {
                    feature.setGeometry(GeometryUnit.selectGeometryDirection(feature.getGeometry(), coordinate));
                } else {
                    feature.setGeometry(GeometryUnit.selectGeometryDirection(feature.getGeometry(), coordinate).reverse());
                }

                // Drop undone entries before recording the new selection
                if(startIndex!=-1) {
                    // Continuing the example, a new pick D removes positions 2 and 1 (C, then B),
                    // leaving [A] before D is appended.
                    for (int i = startIndex; i > endIndex; --i) {
                        tempList.remove(i - 1);
                    }
                    startIndex = -1;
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
