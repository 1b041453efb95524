package com.vividsolutions.jts.android.geom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Replacement for the JTS Android drawing port (not served by Maven Central): a bitmap symbol
 * drawn into a screen rectangle.
 */
public class SymbolShape implements DrawableShape {

    private final Bitmap bitmap;
    private final RectF rect;

    public SymbolShape(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, null, rect, paint);
    }

    @Override
    public void fill(Canvas canvas, Paint paint) {
        draw(canvas, paint);
    }

    @Override
    public void fillAndStroke(Canvas canvas, Paint paint) {
        draw(canvas, paint);
    }
}
