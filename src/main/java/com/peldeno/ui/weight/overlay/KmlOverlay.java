/*
 * Draws parsed KML points, lines and polygons directly onto the map canvas. The three setters
 * supply the lists. On every pass, draw converts each geographic point to screen pixels with the
 * current projection, drawing icons and names first, then lines, then polygon outlines, so later
 * shapes paint over earlier ones. All three lists must be set before the first draw, since they
 * are iterated without a null check.
 */
package com.peldeno.ui.weight.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.garnovex.saxkml.KmlLine;
import com.garnovex.saxkml.KmlPoint;
import com.garnovex.saxkml.KmlPolygon;

import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.OverlayWithIW;

public class KmlOverlay extends OverlayWithIW {

    private List<KmlPoint> kmlPoints;
    private List<KmlLine> kmlLines;
    private List<KmlPolygon> kmlPolygons;
    private Path polygonPath;
    private Paint textPaint, LinePaint, polygonPaint;
    /**
     * Point count of the line drawn last; it only has meaning inside draw.
     */
    private int linsSize = 0;
    /**
     * Pixel positions reused while drawing; after draw returns they hold the last projected
     * points.
     */
    public Point point;
    public Point point1;

    public KmlOverlay() {
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(15.0f);
        textPaint.setColor(Color.BLACK);

        LinePaint = new Paint();
        LinePaint.setStyle(Paint.Style.STROKE);
        LinePaint.setColor(Color.parseColor("#778899"));
        LinePaint.setStrokeWidth(2);

        polygonPaint = new Paint();
        polygonPaint.setStyle(Paint.Style.STROKE);
        polygonPaint.setColor(Color.parseColor("#FF0000"));
        polygonPaint.setStrokeWidth(2);
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        // Each point icon is sized to a 20 by 20 px box centred on its pixel, and its name starts
        // 45 px to the left with its baseline 10 px down, level with the icon's lower edge.
        for (KmlPoint kmlPoint : kmlPoints) {
            for (GeoPoint geoPoint : kmlPoint.getGeoPointList()) {
                point = projection.toPixels(geoPoint, null);
                kmlPoint.getIcon().setBounds(point.x - 10, point.y - 10, point.x + 10, point.y + 10);
                kmlPoint.getIcon().draw(canvas);
                canvas.drawText(kmlPoint.getName(), point.x - 45, point.y + 10, textPaint);
            }

        }

        for (KmlLine kmlLine : kmlLines) {
            linsSize = kmlLine.getGeoPointList().size();
            // A line with one point is drawn as a single dot using the line paint.
            if (linsSize == 1) {
                point = projection.toPixels(kmlLine.getGeoPointList().get(0), null);
                canvas.drawPoint(point.x, point.y, LinePaint);
            } else if (linsSize > 1) {
                // drawLines takes four floats per segment: a line of 5 points gives 4 segments and
                // 16 floats, with shared vertices repeated. A line with no points is not drawn.
                float[] pts = new float[(linsSize - 1) * 4];
                for (int i = 0; i < linsSize - 1; i++) {
                    point = projection.toPixels(kmlLine.getGeoPointList().get(i), null);
                    point1 = projection.toPixels(kmlLine.getGeoPointList().get(i + 1), null);
                    pts[4 * i] = point.x;
                    pts[4 * i + 1] = point.y;
                    pts[4 * i + 2] = point1.x;
                    pts[4 * i + 3] = point1.y;
                }
                canvas.drawLines(pts, LinePaint);
            }
        }
        for (KmlPolygon kmlPolygon : kmlPolygons) {
            // Each ring of a polygon gets its own path, drawn as a 2 px red outline with no fill;
            // empty rings are skipped.
            for (List<GeoPoint> geoPointList : kmlPolygon.getGeoPointsList()) {
                if (geoPointList.size() > 0) {
                    polygonPath = new Path();
                    point = projection.toPixels(geoPointList.get(0), null);
                    polygonPath.moveTo(point.x, point.y);
                    for (int i = 1; i < geoPointList.size(); i++) {
                        point = projection.toPixels(geoPointList.get(i), null);
                        polygonPath.lineTo(point.x, point.y);
                    }
                    // close() adds the edge from the last point back to the first, so a ring
                    // listed without a repeated start point still closes.
                    polygonPath.close();
                    canvas.drawPath(polygonPath, polygonPaint);
                }

            }
        }
    }

    /**
     * The list is kept as passed and read on the next draw, so changing it later changes what is
     * drawn.
     */
    public void setKmlPoints(List<KmlPoint> kmlPoints) {
        this.kmlPoints = kmlPoints;
    }

    public void setKmlLines(List<KmlLine> kmlLines) {
        this.kmlLines = kmlLines;
    }

    public void setKmlPolygons(List<KmlPolygon> kmlPolygons) {
        this.kmlPolygons = kmlPolygons;
    }
}
