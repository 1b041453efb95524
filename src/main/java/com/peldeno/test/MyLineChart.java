/*
 * Line chart that keeps all base chart behavior but draws through MyLineChartRender, which init
 * creates after the base initialization from the chart's context, animator and viewport handler.
 */
package com.peldeno.test;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 *
 *  使用自定义渲染器MyLineChartRender的LineChart
 */
public class MyLineChart extends LineChart {
    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new MyLineChartRender(getContext(), this, mAnimator, mViewPortHandler);
    }
}
