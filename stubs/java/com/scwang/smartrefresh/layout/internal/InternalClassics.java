package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replacement for SmartRefreshLayout 1.x: the classic header and footer, a line of text that
 * follows the pull (pulling, release, working, done). The done text stays for the finish duration.
 */
public abstract class InternalClassics extends TextView {
    public static final int STATE_PULL = 0, STATE_RELEASE = 1, STATE_WORKING = 2, STATE_DONE = 3;

    protected int mFinishDuration = 500;

    protected InternalClassics(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        onStateChanged(STATE_PULL);
    }

    protected abstract String[] getTexts();

    public int getFinishDuration() {
        return mFinishDuration;
    }

    public void onStateChanged(int state) {
        setText(getTexts()[state]);
    }
}
