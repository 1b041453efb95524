/*
 * Shows text in a view that always reports itself focused, so TextView behavior that waits for
 * focus, such as marquee scrolling, runs without real focus. Focus changes still reach the
 * superclass.
 */
package com.peldeno.ui.activity.custom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    //需要重写该方法，并且返回true
    @Override
    public boolean isFocused() {
        return true;
    }
}
