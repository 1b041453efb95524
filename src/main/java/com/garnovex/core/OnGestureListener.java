/*
 * Receives single taps and long presses in screen pixels and returns whether each was handled.
 */
package com.garnovex.core;

import android.graphics.PointF;

public interface OnGestureListener {

    public boolean onLongPress(PointF p);
    public boolean onSingleTap(PointF p);
}
