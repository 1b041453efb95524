/*
 * Deletes one part of a multi-part line or polygon feature. On selection, startEdit splits the
 * feature into parts, picks the part under the tapped screen point, and records the feature's type
 * code. buildGuid returns the picked part for display. buildGeometry unions the remaining parts
 * and passes the result, with the type code, to GeometryUnit.buildGeometry.
 */
package com.garnovex.gis.editing.basic.mulit;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.core.Unit.GeometryUnit;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;
import com.garnovex.sketchtools.SketchCreationMode;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public class ToolDeletePart extends ToolUpdateGeometryBase {

    /**
     * Filled by startEdit from GeometryUnit.getLines; buildGeometry reads it, so it needs a prior
     * selection.
     */
    List<Geometry> geometries_part;
    /**
     * Set to 1 for line features and 2 for polygon features, and forwarded to
     * GeometryUnit.buildGeometry.
     */
    int editType = 0;

    public ToolDeletePart(Context context){
        super(context);

    }

    /**
     * An element of geometries_part itself, so removing it from a copy of that list always finds a
     * match.
     */
    Geometry geometry_select;

    @Override
    public Geometry buildGuid() {
        return this.geometry_select;
    }

    /**
     * Works on a copy, so geometries_part keeps every part. List.remove(Object) drops only the
     * first element equal to the picked part.
     */
    public Geometry buildGeometry(){

        List<Geometry> parts = new ArrayList<>();
        parts.addAll(geometries_part);
        parts.remove(geometry_select);
        Geometry geometry = geometryFactory.buildGeometry(parts).union();

        Geometry result = null;
        // Codes 0 to 2 are forwarded as-is; any other value is treated as 1.
        switch (editType){
            case 0:
                result = GeometryUnit.buildGeometry(geometry, 0);
                break;
            case 1:
                result = GeometryUnit.buildGeometry(geometry, 1);
                break;
            case 2:
                result = GeometryUnit.buildGeometry(geometry, 2);
                break;
            default:
                result = GeometryUnit.buildGeometry(geometry, 1);
                break;
        }
        return result;
    }

    @Override
    public boolean isCopyMode() {
        return false;
    }

    @Override
    protected boolean onSelected(Feature selectFeature, Coordinate screen) {

        return startEdit(selectFeature.getGeometry(), screen);
    }

    /**
     * Point geometries return false before any part is computed. Otherwise the index from
     * GeometryUnit.selectGeometry for the screen point chooses which part becomes geometry_select.
     */
    protected boolean startEdit(Geometry geometry, Coordinate screen){

        SketchCreationMode mode = SketchCreationMode.POINT;
        if(geometry instanceof Point || geometry instanceof MultiPoint){
            return false;
        }

        geometries_part = GeometryUnit.getLines(geometry);
        int i = GeometryUnit.selectGeometry(geometries_part, screen);
        Geometry geometry1 = geometries_part.get(i);
        geometry_select = geometry1;

        if(geometry instanceof Point || geometry instanceof MultiPoint){
            makeText("点状要素不需要这个功能");
            return false;
        }else if(geometry instanceof LineString || geometry instanceof MultiLineString){
            this.editType = 1;
        }else if(geometry instanceof org.locationtech.jts.geom.Polygon
                || geometry instanceof org.locationtech.jts.geom.MultiPolygon){
            this.editType = 2;
        }

        // After a part is picked, the sketch editor is put in NOON mode rather than a drawing
        // mode.
        this.sketchEditor.setCreationMode(SketchCreationMode.NOON);
        return true;
    }
}
