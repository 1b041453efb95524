/*
 * Base for drawings over a CoordView: subclasses draw in onDraw, report their north/east extent
 * through setBound's one-element arrays, and map survey coordinates to screen coordinates with
 * surveyToScreen.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.content.Context;
import android.graphics.Canvas;

public abstract class Overlay {

    protected Context context;
    private CoordView coordView;

    public Overlay(CoordView coordView) {
        this.coordView = coordView;
        context = coordView.getContext();
    }

    public float[] surveyToScreen(double[] pCoord) {
        return coordView.getScreenCoordConvert().SurveyToScreen(pCoord);
    }

    public abstract void onDraw(Canvas canvas);

    public abstract void setBound(double[] minN, double[] minE, double[] maxN, double[] maxE);
}
