/*
 * Offset tool that saves the moved geometry as a new feature and keeps the original.
 */
package com.garnovex.gis.editing.line;

import android.content.Context;

public class ToolOffsetCurves2 extends ToolOffsetCurves {
    public ToolOffsetCurves2(Context ctx)  {
        super(ctx);
    }

    @Override
    public boolean isCopyMode() {
        return  true;
    }
}
