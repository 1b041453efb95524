package com.peldeno.ui.weight.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;

/**
 * Map marker that, without an icon, draws its point as a circle with the given fill and stroke
 * paints, or draws an image stretched between two geographic corners (a raster base map).
 */
public class CustomMarker extends Marker {
    private static final float POINT_RADIUS = 12;
    /**
     * True only after setIcon(null); draw then uses the paints instead of an icon.
     */
    private boolean noIcon = false;
    private Paint fillPaint;
    private Paint strokePaint;
    private Bitmap image;
    private GeoPoint imageTopLeft;
    private GeoPoint imageBottomRight;

    public CustomMarker(MapView mapView) {
        super(mapView);
    }

    @Override
    public void setIcon(Drawable icon) {
        noIcon = icon == null;
        super.setIcon(icon);
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
    }

    /**
     * Shows the image file between the geographic top-left and bottom-right corners; the screen
     * points give the view's extent the image was made for.
     */
    public void setImageIcon(String imagePath, Point screenTopLeft, Point screenBottomRight, GeoPoint topLeft, GeoPoint bottomRight) {
        // decodeFile gives null for a file it can't decode; draw then falls back to the point or
        // the icon.
        image = BitmapFactory.decodeFile(imagePath);
        imageTopLeft = topLeft;
        imageBottomRight = bottomRight;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        if (!isEnabled()) {
            return;
        }
        // The image takes precedence over both the point circle and the icon.
        if (image != null) {
            Point topLeft = projection.toPixels(imageTopLeft, null);
            Point bottomRight = projection.toPixels(imageBottomRight, null);
            // A null source rect stretches the whole bitmap onto the projected corners, so it
            // follows pan and zoom.
            canvas.drawBitmap(image, null, new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), null);
            return;
        }
        // With no paint set, a null icon still falls through to the default Marker drawing.
        if (noIcon && (fillPaint != null || strokePaint != null)) {
            // No position yet, so there is no point to draw.
            if (mPosition == null) {
                return;
            }
            Point point = projection.toPixels(mPosition, null);
            if (fillPaint != null) {
                // Fill first and stroke on top, so the outline stays visible; the radius is in
                // pixels at every zoom.
                canvas.drawCircle(point.x, point.y, POINT_RADIUS, fillPaint);
            }
            if (strokePaint != null) {
                canvas.drawCircle(point.x, point.y, POINT_RADIUS, strokePaint);
            }
            return;
        }
        super.draw(canvas, projection);
    }
}
