/*
 * LineChart that swaps in SectionLineChartRender during init, so point labels come from entry
 * data. It exposes that renderer's on/off switch for labels.
 */
package com.peldeno.roadstars.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class SectionLineChart extends LineChart {


    public void getEntryIndex(){

    }

    public SectionLineChart(Context context) {
        super(context);
    }

    public SectionLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The super constructors call init, so the renderer is replaced before any constructor
        // here returns.
        super.init();

        //重写Android MPChart中部分类。这里直接重写LineChart中的Render
        mRenderer = new SectionLineChartRender(this, mAnimator, mViewPortHandler);
    }

    /**
     * The cast holds as long as mRenderer is the instance set in init.
     */
    public boolean isShowText(){
        SectionLineChartRender render = (SectionLineChartRender) mRenderer;
        return render.isShowText();
    }

    public void setShowText(boolean isShowText){
        SectionLineChartRender render = (SectionLineChartRender) mRenderer;
        render.setShowText(isShowText);
    }
}
