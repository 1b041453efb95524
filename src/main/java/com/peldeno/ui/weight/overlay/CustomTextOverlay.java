/*
 * Draws survey point names as text at their projected positions. setPointList converts each point
 * through the given transformation into parallel lists of positions and names, and draw walks
 * those lists with the current projection.
 */
package com.peldeno.ui.weight.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.peldeno.utils.SurveyData;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.OverlayWithIW;
import org.osmdroid.views.overlay.vector.ProjectTransformation;

public class CustomTextOverlay extends OverlayWithIW {
    private List<GeoPoint> pointList;
    private List<String> nameList;
    private Paint textPaint;
    private Point point;
    private ProjectTransformation transformation;
    private List<SurveyData.SurveyPoint> points;
    /**
     * Scratch value that holds the last converted point.
     */
    private Coordinate station;

    public CustomTextOverlay(ProjectTransformation transformation) {
        this.transformation = transformation;
        pointList = new ArrayList<>();
        nameList = new ArrayList<>();
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(18f);
    }


    public void setPointList(List<SurveyData.SurveyPoint> list) {
        // Both lists are cleared first, so each call replaces the labels rather than adding to
        // them.
        pointList.clear();
        nameList.clear();
        for (SurveyData.SurveyPoint surveyPoint : list) {
            // N is passed as x and E as y to the transformation.
            station = transformation.worldToMap(new Coordinate(surveyPoint.getN(), surveyPoint.getE(), surveyPoint.getZ()));
            pointList.add(new GeoPoint(station.y, station.x));
            nameList.add(surveyPoint.getPointName());
        }
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        for (int i = 0; i < pointList.size(); i++) {
            point = projection.toPixels(pointList.get(i), null);
            // Text starts 10 px left of the point with its baseline 5 px above it; the STROKE
            // style draws outlined glyphs at 18 px.
            canvas.drawText(nameList.get(i), point.x - 10, point.y - 5, textPaint);
        }
    }


}
