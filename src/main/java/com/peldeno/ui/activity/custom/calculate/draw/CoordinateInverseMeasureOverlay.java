/*
 * Draws the first two points of a list as the start and end of an inverse calculation on a
 * CoordView, each with a symbol and a label. A point with an empty name falls back to the
 * start-point or end-point string. setBound reports the box spanned by these two points only. Any
 * further points in the list are neither drawn nor included in the bounds.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.SurveyData;
import com.garnovex.draw.SymbolPoint;
import com.garnovex.draw.SymbolText;

import java.util.ArrayList;

public class CoordinateInverseMeasureOverlay extends Overlay {

    private ArrayList<SurveyData.SurveyPoint> points;

    public CoordinateInverseMeasureOverlay(CoordView coordView,ArrayList<SurveyData.SurveyPoint> points) {
        super(coordView);
        this.points=points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        SymbolPoint symbolPoint=new SymbolPoint();
        symbolPoint.miType = 3;
        symbolPoint.mlColor=0xff0079ff;
        symbolPoint.miSize=4;
        symbolPoint.miSymbolSize=2;

        SymbolText symbolText=new SymbolText();
        symbolText.miTextColor=0xff000000;

        //inverse calculate 前两个点
        double[] geoCoord=new double[]{points.get(0).N,points.get(0).E};
        // Both points use the same blue symbol, and geoCoord is reused for the second point.
        float[] screenCoord=surveyToScreen(geoCoord);
        symbolPoint.OnDrawSymbol(canvas,screenCoord);
        //draw text
        String pointName=points.get(0).pointName;
        if(TextUtils.isEmpty(pointName)) {
            pointName=context.getString(R.string.calStartPoint);
        }
        symbolText.OnDrawSymbol(canvas,pointName,screenCoord[0],screenCoord[1],false);


        geoCoord[0]=points.get(1).N;
        geoCoord[1]=points.get(1).E;
        screenCoord=surveyToScreen(geoCoord);
        symbolPoint.OnDrawSymbol(canvas,screenCoord);
        //draw text
        pointName=points.get(1).pointName;
        if(TextUtils.isEmpty(pointName)) {
            pointName=context.getString(R.string.calEndPoint);
        }
        symbolText.OnDrawSymbol(canvas,pointName,screenCoord[0],screenCoord[1],false);

    }

    /**
     * Needs at least two points. If both points share an N or an E value, the box has zero extent
     * on that axis, and CoordView widens it by 50 on every side.
     */
    @Override
    public void setBound(double[] northStart, double[] eastStart, double[] northEnd, double[] eastEnd) {

        northStart[0]=Math.min(points.get(0).N,points.get(1).N);
        eastStart[0]=Math.min(points.get(0).E,points.get(1).E);

        northEnd[0]=Math.max(points.get(0).N,points.get(1).N);
        eastEnd[0]=Math.max(points.get(0).E,points.get(1).E);
    }
}
