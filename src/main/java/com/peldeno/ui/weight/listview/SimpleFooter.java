/*
 * The same centred text line as SimpleHeader, placed at the end of the list for the load-more
 * state.
 */
package com.peldeno.ui.weight.listview;

import android.content.Context;

/**
 * Load-more footer of ZrcListView.
 */
public class SimpleFooter extends SimpleHeader {

    public SimpleFooter(Context context) {
        super(context);
    }
}
