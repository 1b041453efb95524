package com.vividsolutions.jts.android.geom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Replacement for the JTS Android drawing port (not served by Maven Central): a shape that is a
 * path; drawing strokes it, filling fills it (even-odd, so holes stay open), each with the paint's
 * other settings kept.
 */
public class PathShape implements DrawableShape {

    private final Path path;

    public PathShape(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    private void paint(Canvas canvas, Paint paint, Paint.Style style) {
        Paint.Style old = paint.getStyle();
        paint.setStyle(style);
        canvas.drawPath(path, paint);
        paint.setStyle(old);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint(canvas, paint, Paint.Style.STROKE);
    }

    @Override
    public void fill(Canvas canvas, Paint paint) {
        path.setFillType(Path.FillType.EVEN_ODD);
        paint(canvas, paint, Paint.Style.FILL);
    }

    @Override
    public void fillAndStroke(Canvas canvas, Paint paint) {
        path.setFillType(Path.FillType.EVEN_ODD);
        paint(canvas, paint, Paint.Style.FILL_AND_STROKE);
    }
}
