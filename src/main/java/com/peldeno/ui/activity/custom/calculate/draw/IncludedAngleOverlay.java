/*
 * Draws three survey points as an open polyline B, A, C, so the two arms meet at A, and labels
 * each vertex with its point name. All three points must be set through the setters before onDraw
 * or setBound run, because both read the N, E and pointName fields without null checks. setBound
 * gives the north/east extent of the same three points.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.peldeno.utils.SurveyData;
import com.garnovex.draw.SymbolPolygon;
import com.garnovex.draw.SymbolText;

import java.util.ArrayList;
import java.util.List;

public class IncludedAngleOverlay extends Overlay {

    private SurveyData.SurveyPoint pointA;//第一个角
    private SurveyData.SurveyPoint pointB;//左一点
    private SurveyData.SurveyPoint pointC;

    public IncludedAngleOverlay(CoordView coordView) {
        super(coordView);
    }

    @Override
    public void onDraw(Canvas canvas) {
        SymbolPolygon symbolPolygon = new SymbolPolygon();
        symbolPolygon.mioutLineType = new int[]{0};
        symbolPolygon.mioutLineColor = new int[]{0xffff0000};
        symbolPolygon.mioutLineSize = new int[]{3};
        symbolPolygon.mioutFill = 0;
        symbolPolygon.miSymbolSize = 1;
        symbolPolygon.mAntiAlias = true;
        symbolPolygon.mAlpha = 0;
        // Left open, so the path stops at C and no side joins C back to B.
        symbolPolygon.mbClose = false;

        SymbolText symbolText = new SymbolText();
        symbolText.miTextColor = 0xff000000;

        // The order B, A, C puts A in the middle of the line, so fs holds B at indexes 0–1, A at
        // 2–3 and C at 4–5, and the labels below rely on this.
        List<SurveyData.SurveyPoint> points = new ArrayList<>();
        points.add(pointB);
        points.add(pointA);
        points.add(pointC);
        double []ds = new double[points.size()*2];
        for (int i = 0;i<points.size();i++){
            ds[i*2] = points.get(i).N;
            ds[i*2+1] = points.get(i).E;
        }
        float []fs = surveyToScreen(ds);
        symbolPolygon.OnDrawSymbol(canvas, fs);

        String titleBstr = pointB.pointName;
        // A null or empty name falls back to the fixed letter for that vertex.
        if (TextUtils.isEmpty(titleBstr)) titleBstr = "B";
        symbolText.OnDrawSymbol(canvas, titleBstr, fs[0], fs[1], false);

        String arstr = pointA.pointName;
        if (TextUtils.isEmpty(arstr)) arstr = "A";
        symbolText.OnDrawSymbol(canvas, arstr, fs[2], fs[3], false);

        String titleCstr = pointC.pointName;
        if (TextUtils.isEmpty(titleCstr)) titleCstr = "C";
        symbolText.OnDrawSymbol(canvas, titleCstr, fs[4], fs[5], false);
    }

    @Override
    public void setBound(double[] minN, double[] minE, double[] maxN, double[] maxE) {
        // Seeded from A, then widened by B and C; only element 0 of each array is written.
        minN[0] = maxN[0] = pointA.N;
        minE[0] = maxE[0] = pointA.E;

        minN[0]=Math.min(minN[0],pointB.N);
        minE[0]=Math.min(minE[0],pointB.E);

        maxN[0]=Math.max(maxN[0],pointB.N);
        maxE[0]=Math.max(maxE[0],pointB.E);

        minN[0]=Math.min(minN[0],pointC.N);
        minE[0]=Math.min(minE[0],pointC.E);

        maxN[0]=Math.max(maxN[0],pointC.N);
        maxE[0]=Math.max(maxE[0],pointC.E);


    }

    public void setPointA(SurveyData.SurveyPoint pointA) {
        this.pointA = pointA;
    }

    public void setPointB(SurveyData.SurveyPoint pointB) {
        this.pointB = pointB;
    }

    public void setPointC(SurveyData.SurveyPoint pointC) {
        this.pointC = pointC;
    }
}
