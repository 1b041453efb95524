/*
 * Draws every point of a list as a symbol with its name on a CoordView, treating the last point as
 * the average point. The average point is drawn red and renamed, while the others are drawn blue.
 * setBound reports the north/east extent of all points, average included, so CoordView can fit
 * them on screen.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.SurveyData;
import com.garnovex.draw.SymbolPoint;
import com.garnovex.draw.SymbolText;

import java.util.ArrayList;

public class AverageCoordinateOverlay extends Overlay {

    private ArrayList<SurveyData.SurveyPoint> points;

    public AverageCoordinateOverlay(CoordView coordView,ArrayList<SurveyData.SurveyPoint> points) {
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

        // 将测量坐标 转换为显示坐标
        double[] geoCoord=new double[2];
        float[] screenCoord;
        for (int i = 0; i < points.size(); i++) {
            // The last point's pointName is overwritten in the list passed to the constructor, so
            // the caller's point object keeps the average-point label after drawing.
            if(i==points.size()-1){//the last point is the average point
                points.get(i).pointName=context.getString(R.string.averagePoint);
                symbolPoint.mlColor=0xffff0000;
            }
            else{
                // The color is reset for every other point because the same symbol object is
                // reused across the loop.
                symbolPoint.mlColor=0xff0079ff;
            }

            // geoCoord is reused for each point, so points are converted one at a time.
            geoCoord[0]=points.get(i).N;
            geoCoord[1]=points.get(i).E;

            screenCoord=surveyToScreen(geoCoord);

            symbolPoint.OnDrawSymbol(canvas,screenCoord);

            //draw text
            String pointName=points.get(i).pointName;
            if(!TextUtils.isEmpty(pointName)){
                symbolText.OnDrawSymbol(canvas,pointName,screenCoord[0],screenCoord[1],false);
            }

        }
    }

    /**
     * Needs at least one point; the first point seeds the bounds before the loop widens them.
     */
    @Override
    public void setBound(double[] northStart, double[] eastStart, double[] northEnd, double[] eastEnd) {

        northStart[0]=points.get(0).N;
        eastStart[0]=points.get(0).E;

        northEnd[0]=points.get(0).N;
        eastEnd[0]=points.get(0).E;

        for (SurveyData.SurveyPoint point:
                points) {
            northStart[0]= Math.min(northStart[0],point.N);
            eastStart[0]=Math.min(eastStart[0],point.E);

            northEnd[0]=Math.max(northEnd[0],point.N);
            eastEnd[0]=Math.max(eastEnd[0],point.E);
        }
    }
}
