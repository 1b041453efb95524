/*
 * Draws a known start point and a computed result point on a CoordView. The start point is blue
 * and labelled with its own name, or with the start-point string when that name is empty. The
 * result point is red and always labelled with the result-point string. Both points must be
 * non-null before the view draws or asks for bounds.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.SurveyData;
import com.garnovex.draw.SymbolPoint;
import com.garnovex.draw.SymbolText;

public class CoordinateMeasureOverlay extends Overlay {

    private SurveyData.SurveyPoint startPoint;// 已知点
    private SurveyData.SurveyPoint resultPoint;// 测算完成 计算出来的点

    public CoordinateMeasureOverlay(CoordView coordView,SurveyData.SurveyPoint startPoint,SurveyData.SurveyPoint resultPoint) {
        super(coordView);
        this.startPoint=startPoint;
        this.resultPoint=resultPoint;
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

        //measure start point
        double[] geoCoord=new double[]{startPoint.N,startPoint.E};
        // 将测量坐标 转换为显示坐标
        float[] screenCoord=surveyToScreen(geoCoord);
        symbolPoint.OnDrawSymbol(canvas,screenCoord);
        //draw text
        String pointName=startPoint.pointName;
        symbolPoint.OnDrawSymbol(canvas,screenCoord);
        if(TextUtils.isEmpty(pointName)) {
            pointName=context.getString(R.string.calStartPoint);
        }
        symbolText.OnDrawSymbol(canvas,pointName,screenCoord[0],screenCoord[1],false);

        //result point
        symbolPoint.mlColor=0xffff0000;
        geoCoord[0]=resultPoint.N;
        geoCoord[1]=resultPoint.E;
        screenCoord=surveyToScreen(geoCoord);

        symbolPoint.OnDrawSymbol(canvas,screenCoord);
        //draw text
        pointName=context.getString(R.string.calResultPoint);
        symbolText.OnDrawSymbol(canvas,pointName,screenCoord[0],screenCoord[1],false);

    }

    /**
     * Start and end bounds come out equal, so CoordView's OnZoomAll sees zero extent and widens
     * them by 50 on every side, centering the view on the result point. A start point far from the
     * result may therefore fall outside the initial view.
     */
    @Override
    public void setBound(double[] northStart, double[] eastStart, double[] northEnd, double[] eastEnd) {

        // bound is taken from the result point only
        northStart[0]=northEnd[0]=resultPoint.N;
        eastStart[0]=eastEnd[0]=resultPoint.E;
    }
}
