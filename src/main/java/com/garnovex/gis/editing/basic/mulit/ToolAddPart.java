/*
 * Adds a newly sketched part to a selected line or polygon feature. onSelected must run first: it
 * stores the feature's existing parts, sets editType, and switches the sketch editor to the
 * matching mode. buildGeometry then merges the sketched geometry with the stored parts into one
 * unioned geometry. It passes that union to GeometryUnit.buildGeometry together with the code held
 * in editType.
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

public class ToolAddPart extends ToolUpdateGeometryBase {

    /**
     * Starts at 0. onSelected sets it to 1 for line features and 2 for polygon features, and
     * buildGeometry forwards it as the type code.
     */
    int editType = 0;
    public ToolAddPart(Context context){
        super(context);
    }

    /**
     * Holds the parts of the selected feature, as returned by GeometryUnit.getLines. It stays null
     * until onSelected runs, so buildGeometry must not be called before a selection.
     */
    private List<Geometry> geometries_part = null;

    /**
     * No guide geometry is drawn while a part is being added.
     */
    @Override
    public Geometry buildGuid() {
        return null;
    }

    /**
     * Returns null as soon as the sketch is empty, before the stored parts are read.
     */
    public Geometry buildGeometry(){

        Geometry newPart = super.build();
        if(newPart==null)
            return null;

        List<Geometry> parts = new ArrayList<>();
        parts.addAll(geometries_part);
        parts.add(newPart);

        // JTS buildGeometry wraps the part list in a collection, and union() then merges it. For
        // example, a new polygon that overlaps an existing one comes out as a single merged area.
        Geometry geometry = geometryFactory.buildGeometry(parts).union();
        if(newPart==null || newPart.isEmpty())
            return null;

        Geometry result = null;
        // Each of the codes 0 to 2 is passed through unchanged, and any other value is treated as
        // 1.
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

    /**
     * Reads the parts before the type check. Point features are refused with a toast and a false
     * return. Geometries that are not points, lines or polygons keep POINT mode and the previous
     * editType, yet still return true.
     */
    @Override
    protected boolean onSelected(Feature selectFeature, Coordinate screen) {

        SketchCreationMode mode = SketchCreationMode.POINT;
        Geometry geometry = selectFeature.getGeometry();
        geometries_part = GeometryUnit.getLines(geometry);

        if(geometry instanceof Point || geometry instanceof MultiPoint){
            makeText("点状要素不需要这个功能");
            return false;
        }else if(geometry instanceof LineString || geometry instanceof MultiLineString){
            this.editType = 1;
            mode = SketchCreationMode.LINESTRING;
        }else if(geometry instanceof org.locationtech.jts.geom.Polygon || geometry instanceof org.locationtech.jts.geom.MultiPolygon){
            this.editType = 2;
            mode = SketchCreationMode.POLYGON;
        }

        geometry = selectFeature.getGeometry();
        // The creation mode is applied only after the branch above has chosen it.
        this.sketchEditor.setCreationMode(mode);

        return true;
    }
}
