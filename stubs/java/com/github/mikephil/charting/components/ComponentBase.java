package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Replacement for MPAndroidChart 3.x (not served by Maven Central): the shared settings of chart parts (shown or not, text colour and size in dp). */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Kept as given; the library clamps 6-24 dp.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }
}
