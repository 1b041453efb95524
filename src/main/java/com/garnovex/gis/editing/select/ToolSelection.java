/*
 * Concrete selection tool whose onSelected hook does nothing, so a tap only highlights the picked
 * feature.
 */
package com.garnovex.gis.editing.select;

import android.content.Context;

import com.garnovex.core.Feature;

public class ToolSelection extends ToolSelectionBase {
	public ToolSelection(Context context) {
		super(context);
	}

	@Override
	protected void onSelected(Feature feature) {
		return;
	}
}
