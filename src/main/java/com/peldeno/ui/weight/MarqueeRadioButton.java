/*
 * A radio button that always reports itself as focused.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class MarqueeRadioButton extends AppCompatRadioButton {

    public MarqueeRadioButton(Context context) {
        super(context);
    }

    public MarqueeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView scrolls a marquee only for a focused or selected view, so this lets an
     * ellipsize="marquee" label scroll without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
