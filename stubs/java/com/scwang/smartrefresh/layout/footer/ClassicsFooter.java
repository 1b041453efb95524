/*
 * This stub's footer is a line of text only, unlike the library's classic footer, which also shows
 * an arrow and a progress icon.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.internal.InternalClassics;

/** Replacement for SmartRefreshLayout 1.x: the classic text footer. */
public class ClassicsFooter extends InternalClassics {

    public ClassicsFooter(Context context) {
        super(context);
    }

    @Override
    protected String[] getTexts() {
        return new String[]{"Pull up to load more", "Release to load more", "Loading...", "Load finished"};
    }

    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }
}
