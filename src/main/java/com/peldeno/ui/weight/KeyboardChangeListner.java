/*
 * Judges whether the soft keyboard covers the activity by comparing the content view's bottom with
 * the visible window frame on each layout pass. The constructor registers the listener, and
 * removeTreeObserver unregisters it. isShow and the flag map carry state between passes.
 */
package com.peldeno.ui.weight;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;

public class KeyboardChangeListner implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mContentView;
    private KeyboardListner mKeyboardListner = null;
    private HashMap<Boolean, Integer> flag = new HashMap<>();
    private Activity activity;

    public void setKeyboardListner(KeyboardListner keyboardListner) {
        mKeyboardListner = keyboardListner;
    }

    public KeyboardChangeListner(Activity activity) {
        // With a null activity nothing is registered, so onGlobalLayout never runs.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        mContentView = findContentView(activity);
        if (mContentView != null) {
            addContentTreeObserver();
        }
    }

    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void removeTreeObserver() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    boolean isShow = false;

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        // A gap of more than 100 px between the content bottom and the visible frame bottom counts
        // as the keyboard being shown.
        int heightDiff = mContentView.getBottom() - r.bottom;
        flag.put(false, 0);
        if (heightDiff > 100) {
            isShow = true;
            flag.put(isShow, 1);
        } else {
            // If isShow is still true from an earlier pass, this stores 0 under true, marking that
            // the gap has closed.
            flag.put(isShow, 0);
        }
        if (mKeyboardListner != null) {
            // The listener is called only with false, on the first pass with a gap of 100 px or
            // less after a shown state. For example, gaps 0, 600, 600 and 0 give one call, on the
            // fourth pass.
            if (isShow && flag.get(isShow) == 0) {
                flag.clear();
                isShow = false;
                mKeyboardListner.onKeyboardChange(isShow);
            }
        }
    }

    public interface KeyboardListner {
        void onKeyboardChange(boolean isShow);
    }
}
