/*
 * Draws a closed, filled polygon through an ordered list of survey points on a CoordView and
 * labels each vertex that has a name. setPoints must be called before the view draws or asks for
 * bounds, because onDraw and setBound both read the list. setBound supplies the north/east extent
 * that CoordView uses to fit the whole polygon on screen.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.peldeno.utils.SurveyData;
import com.garnovex.draw.SymbolPolygon;
import com.garnovex.draw.SymbolText;

import java.util.ArrayList;

public class AreaAndPerimeterOverlay extends Overlay {

    private ArrayList<SurveyData.SurveyPoint> points;
    private double perimeter;//周长
    private double area;//面积

    public AreaAndPerimeterOverlay(CoordView coordView) {
        super(coordView);
    }

    @Override
    public void onDraw(Canvas canvas) {
        SymbolPolygon symbolPolygon=new SymbolPolygon();
        symbolPolygon.mioutLineType=new int[]{0};
        symbolPolygon.mioutLineColor=new int[]{0xffff0000};
        symbolPolygon.mioutLineSize=new int[]{3};
        symbolPolygon.mioutFill=0xff0000ff;
        symbolPolygon.miSymbolSize=1;
        symbolPolygon.mAntiAlias=true;
        symbolPolygon.mAlpha=50;
        symbolPolygon.mbClose=true;

        SymbolText symbolText=new SymbolText();
        symbolText.miTextColor=0xff000000;

        // 将测量坐标 转换为显示坐标
        double[] geoCoord=new double[points.size()*2];
        float[] screenCoord;
        // Coordinates are flattened as N0, E0, N1, E1 and so on. The converted array therefore
        // holds screen pairs in the same point order.
        for (int i = 0; i < points.size(); i++) {
            geoCoord[i*2]=points.get(i).N;
            geoCoord[i*2+1]=points.get(i).E;
        }
        screenCoord=surveyToScreen(geoCoord);

        symbolPolygon.OnDrawSymbol(canvas,screenCoord);

        //draw text
        int n=0;
        // i steps through screen pairs while n counts points, so pair i/2 is labelled with point
        // n. For three points, i runs 0, 2, 4 and n runs 0, 1, 2.
        for (int i = 0; i < screenCoord.length; i=i+2) {
            String pointName=points.get(n).pointName;
            if(!TextUtils.isEmpty(pointName)) {
                symbolText.OnDrawSymbol(canvas, pointName, screenCoord[i], screenCoord[i + 1],false);
            }
            n++;
        }

    }

    /**
     * Writes the minimum and maximum N and E into the first element of each array. For points (10,
     * 5) and (20, 1), the result is north 10 to 20 and east 1 to 5. Requires at least one point.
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


    public void setArea(double area) {
        this.area = area;
    }

    public void setPerimeter(double perimeter) {
        this.perimeter = perimeter;
    }


    public void setPoints(ArrayList<SurveyData.SurveyPoint> surveyPoints) {
        this.points=surveyPoints;
    }
}
