/*
 * A creation tool that ignores every single tap, returning false without calling the base handler.
 */
package com.garnovex.gis.editing.create;

import android.content.Context;
import android.graphics.PointF;

public class ToolNull extends ToolCreateGeometry {
    public ToolNull(Context ctx)
    {
        super(ctx);
    }

    @Override
    public boolean onSingleTap(PointF screenPoint) {
        return false;
    }
}
