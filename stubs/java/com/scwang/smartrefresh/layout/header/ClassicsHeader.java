/*
 * This stub's header is a line of text only, unlike the library's classic header, which also shows
 * an arrow, a progress icon and the last update time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** Replacement for SmartRefreshLayout 1.x: the classic text header. */
public class ClassicsHeader extends InternalClassics {

    public ClassicsHeader(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts() {
        return new String[]{"Pull down to refresh", "Release to refresh", "Refreshing...", "Refresh finished"};
    }

    public ClassicsHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }
}
