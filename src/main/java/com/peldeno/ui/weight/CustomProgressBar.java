package com.peldeno.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Busy indicator shown while a measurement is sent.
 */
public class CustomProgressBar extends ProgressBar {

    /**
     * This adds no behaviour; the (Context, AttributeSet) constructor is what layout inflation
     * calls.
     */
    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
