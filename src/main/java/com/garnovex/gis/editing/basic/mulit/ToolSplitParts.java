/*
 * A geometry-update tool whose hooks all decline to act. It draws no guide and builds no geometry,
 * since both methods return null. Copy mode is off, and onSelected returns false for every
 * feature, so a selection never starts an edit.
 */
package com.garnovex.gis.editing.basic.mulit;

import android.content.Context;

import com.garnovex.core.Feature;
import com.garnovex.gis.editing.create.ToolUpdateGeometryBase;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

public class ToolSplitParts extends ToolUpdateGeometryBase {
    public ToolSplitParts(Context context){
        super(context);
    }

    @Override
    public Geometry buildGuid() {
        return null;
    }

    @Override
    public Geometry buildGeometry() {
        return null;
    }

    @Override
    public boolean isCopyMode() {
        return false;
    }


    @Override
    protected boolean onSelected(Feature selectFeature, Coordinate screen) {


        return false;
    }
}
