package com.peldeno.ui.weight.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Outline overlay of drawing circles: each circle is given by its centre and a point on it.
 */
public class PathOverlay extends Overlay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<GeoPoint[]> circles = new ArrayList<>();

    public PathOverlay(int color) {
        paint.setColor(color);
        // STROKE draws only the outline, leaving the map under the circle visible.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    /**
     * Adds the circle round the centre that passes through the border point.
     */
    public void addGreatCircle(GeoPoint center, GeoPoint border) {
        // Stores both points, not a radius, so the drawn size follows the zoom.
        circles.add(new GeoPoint[]{center, border});
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        if (!isEnabled()) {
            return;
        }
        for (GeoPoint[] circle : circles) {
            Point center = projection.toPixels(circle[0], null);
            Point border = projection.toPixels(circle[1], null);
            // Example: centre at (100, 100) and border at (130, 140) give a radius of 50 pixels.
            float radius = (float) Math.hypot(border.x - center.x, border.y - center.y);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }
}
