package com.peldeno.ui.weight.listview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Pull-to-refresh header of ZrcListView: a line of text telling the refresh state.
 */
public class SimpleHeader extends TextView {

    public SimpleHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The 8 is in pixels, not dp.
        setPadding(0, 8, 0, 8);
    }

    /**
     * The colour of the state mark drawn under the text.
     */
    public void setCircleColor(int color) {
        // A shadow of radius 2 with no offset, so the colour shows as a glow round the text.
        setShadowLayer(2, 0, 0, color);
    }
}
