/*
 * A ring-adding tool that inherits all its behaviour from ToolCreateGeometry unchanged.
 */
package com.garnovex.gis.editing.basic.mulit;

import android.content.Context;

import com.garnovex.gis.editing.create.ToolCreateGeometry;

public class ToolAddRing extends ToolCreateGeometry {
    public ToolAddRing(Context context){
        super(context);
    }
}
