package com.github.mikephil.charting.animation;

/** Replacement for MPAndroidChart 3.x (not served by Maven Central): the phase of the chart's entry animation; charts here are drawn whole (phase 1). */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
