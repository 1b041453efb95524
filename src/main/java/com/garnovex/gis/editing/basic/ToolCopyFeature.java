/*
 * Reuses the inherited move tool, only reporting copy mode as true.
 */
package com.garnovex.gis.editing.basic;

import android.content.Context;

public class ToolCopyFeature extends ToolMoveFeature {


    public ToolCopyFeature(Context context) {
        super(context);
    }

    @Override
    public boolean  isCopyMode()
    {
        return true;
    }
}
