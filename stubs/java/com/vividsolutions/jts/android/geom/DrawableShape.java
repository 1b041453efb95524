package com.vividsolutions.jts.android.geom;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Replacement for the JTS Android drawing port (not served by Maven Central): a shape to draw on a canvas. */
public interface DrawableShape {
    void draw(Canvas canvas, Paint paint);

    void fill(Canvas canvas, Paint paint);

    void fillAndStroke(Canvas canvas, Paint paint);
}
