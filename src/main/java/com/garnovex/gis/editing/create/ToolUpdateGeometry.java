/*
 * Edits one part of an existing point, line or polygon feature and rebuilds the whole geometry
 * from its parts. When a feature is selected, startEdit splits it into parts, picks the part
 * nearest the tap and starts the sketch editor on it. buildGeometry later swaps the sketched
 * result into that slot and merges all parts back. The part list, the slot index and editType are
 * shared by both steps, so buildGeometry returns null until an edit has started.
 */
package com.garnovex.gis.editing.create;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.GeometryUnit;
import com.garnovex.sketchtools.SketchCreationMode;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ToolUpdateGeometry extends ToolUpdateGeometryBase{


    /**
     * All parts of the geometry under edit; one slot is replaced by the sketch.
     */
    private List<Geometry> geometries_part = null;
    /**
     * Slot in geometries_part that the sketch edits.
     */
    private int index_edit = -1;

    /**
     * 0 point, 1 line, 2 polygon; chooses how a multi-part result is rebuilt.
     */
    int editType = 0;

    public ToolUpdateGeometry(Context ctx)
    {
        super(ctx);
    }

    @Override
    public Geometry buildGuid() {
        // No guide line is drawn for this tool.
        return null;
    }

    @Override
    public boolean isCopyMode() {
        // Saving overwrites the selected feature instead of inserting a new one.
        return false;
    }
    @Override
    public Geometry buildGeometry() {

        if (geometries_part == null)
        {
            return null;
        }

        Geometry guide = super.build();
        if (guide != null) {
            // If the sketch yields nothing, the old part stays in its slot.
            geometries_part.set(index_edit, guide);
        }

        Geometry geometryTemp = null;
        Geometry geometry = null;
        try {
            if (editType == -1) {
                geometryTemp = guide;
            } else {
                // Union merges touching or overlapping parts; if it throws, the parts are only
                // collected without merging, and if that also fails the result is null.
                geometryTemp = geometryFactory.buildGeometry(geometries_part).union();
            }
        }
        catch (Exception e1)
        {
            try {
                geometryTemp = geometryFactory.buildGeometry(geometries_part);
            }
            catch (Exception e2)
            {
                e2.printStackTrace();
                return null;
            }
        }

        try {
            if (guide == null || guide.isEmpty()) {
                return null;
            } else if (geometryTemp.getNumGeometries() == 1) {
                // Example: a three-part polygon whose middle part is edited to overlap its
                // neighbours unions to one polygon and is returned as is; if the parts stay apart,
                // the three-part result goes through GeometryUnit.buildGeometry with type 2.
                return geometryTemp;
            } else {
                switch (editType) {
                    case 0:
                        geometry = GeometryUnit.buildGeometry(geometryTemp, 0);
                        break;
                    case 1:
                        geometry = GeometryUnit.buildGeometry(geometryTemp, 1);
                        break;
                    case 2:
                        geometry = GeometryUnit.buildGeometry(geometryTemp, 2);
                        break;
                    // Any other type is rebuilt as a line.
                    default:
                        geometry = GeometryUnit.buildGeometry(geometryTemp, 1);
                        break;
                }
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            return null;
        }
        return geometry;
    }

    @Override
    protected boolean onSelected(Feature feature, Coordinate pickPoint) {
        return startEdit(feature.getGeometry(), pickPoint);
    }

    protected boolean startEdit(Geometry geometry, Coordinate pickPoint) {
        SketchCreationMode mode = SketchCreationMode.POINT;

        boolean isPoint = geometry instanceof Point;
        boolean isMultiPoint = (geometry instanceof MultiPoint);

        // Points and multipoints are edited whole, as the single part in slot 0.
        if (isPoint || isMultiPoint)
        {
            mode = SketchCreationMode.POINT;
            geometries_part = new ArrayList<>();
            geometries_part.add(geometry.copy());
            index_edit = 0;
            editType = 0;

            sketchEditor.start(geometry, mode);
            return true;
        }

        // 选择当前的组件
            geometries_part = GeometryUnit.getLines(geometry);
            // GeometryUnit.getLines splits the geometry, and the part nearest the pick point
            // becomes the slot to edit.
            index_edit = GeometryUnit.selectGeometry(geometries_part, pickPoint);
            Geometry geometry1 = geometries_part.get(index_edit);
            if (geometry1 == null) {
                return false;
            }

            // The sketch edits the piece GeometryUnit.selectGeometryDirection picks for the pick
            // point, which need not be the whole part.
            Geometry geometryChild = GeometryUnit.selectGeometryDirection(geometry1, pickPoint);

        if (isPoint || isMultiPoint) {
            mode = SketchCreationMode.POINT;
            editType = 0;

        } else if (geometry instanceof LineString || geometry instanceof MultiLineString) {
            editType = 1;
            mode = SketchCreationMode.LINESTRING;
        } else if (geometry instanceof Polygon || geometry instanceof MultiPolygon || geometry instanceof LinearRing) {
            editType = 2;
            mode = SketchCreationMode.POLYGON;
        }

        sketchEditor.start(geometryChild, mode);
        return true;
    }

}
