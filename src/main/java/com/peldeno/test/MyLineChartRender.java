/*
 * Line chart renderer that adds no drawing of its own. Its constructor accepts a Context to match
 * callers but hands only the chart, animator and viewport handler to the MPAndroidChart
 * superclass.
 */
package com.peldeno.test;

import android.content.Context;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of MyLineChart; drawn with the library renderer.
 */
public class MyLineChartRender extends LineChartRenderer {

    public MyLineChartRender(Context context, LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
