/*
 * Draws the segment between two survey points and labels both ends with each point's name, or with
 * a localized default when the name is null or empty. onDraw and setBound both read pointA and
 * pointB directly, so setPointA and setPointB must be called first.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.SurveyData;
import com.garnovex.draw.SymbolPolygon;
import com.garnovex.draw.SymbolText;

import java.util.ArrayList;
import java.util.List;

public class TwoPointDistanceOverlay extends Overlay {

    private SurveyData.SurveyPoint pointA;
    private SurveyData.SurveyPoint pointB;

    public TwoPointDistanceOverlay(CoordView coordView) {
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
        symbolPolygon.mbClose = true;

        SymbolText symbolText = new SymbolText();
        symbolText.miTextColor = 0xff000000;

        // B goes first, so fs[0..1] are B's screen coordinates and fs[2..3] are A's, matching the
        // labels below.
        List<SurveyData.SurveyPoint> points = new ArrayList<>();
        points.add(pointB);
        points.add(pointA);
        // Four values for two points: north and east of B, then of A.
        double []ds = new double[points.size()*2];
        for (int i = 0;i<points.size();i++){
            ds[i*2] = points.get(i).N;
            ds[i*2+1] = points.get(i).E;
        }
        float []fs = surveyToScreen(ds);
        symbolPolygon.OnDrawSymbol(canvas, fs);

        String titleBstr = pointB.pointName;
        if (TextUtils.isEmpty(titleBstr)) titleBstr = context.getString(R.string.ToolCalculatePointCommonB);
        symbolText.OnDrawSymbol(canvas, titleBstr, fs[0], fs[1], false);

        String arstr = pointA.pointName;
        if (TextUtils.isEmpty(arstr)) arstr = context.getString(R.string.ToolCalculatePointCommonA);
        symbolText.OnDrawSymbol(canvas, arstr, fs[2], fs[3], false);
    }

    @Override
    public void setBound(double[] minN, double[] minE, double[] maxN, double[] maxE) {
        // Bounds start at A and are widened by B; for A at N=10, E=5 and B at N=4, E=8, the box is
        // N 4..10 and E 5..8.
        minN[0] = maxN[0] = pointA.N;
        minE[0] = maxE[0] = pointA.E;

        minN[0]=Math.min(minN[0],pointB.N);
        minE[0]=Math.min(minE[0],pointB.E);

        maxN[0]=Math.max(maxN[0],pointB.N);
        maxE[0]=Math.max(maxE[0],pointB.E);

    }

    public void setPointA(SurveyData.SurveyPoint pointA) {
        this.pointA = pointA;
    }

    public void setPointB(SurveyData.SurveyPoint pointB) {
        this.pointB = pointB;
    }
}
