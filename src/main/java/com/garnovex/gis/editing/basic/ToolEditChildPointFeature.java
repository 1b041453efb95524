/*
 * Geometry update tool that shows and selects single vertices and allows deleting them; these
 * flags are set before the inherited init runs.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

import com.garnovex.gis.editing.create.ToolUpdateGeometry;

public class ToolEditChildPointFeature extends ToolUpdateGeometry {

    public ToolEditChildPointFeature(Context context) {
        super(context);
    }



    public void init() {
        showVertex = true;
        selectVertex = true;

        setEnableDelete(true);
        super.init();

    }
}
