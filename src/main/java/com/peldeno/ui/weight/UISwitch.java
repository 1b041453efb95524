/*
 * A Switch that reports changes that pass through toggle to a single listener.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch; the listener hears only the user's toggles, not setChecked.
 */
public class UISwitch extends Switch {

    public interface OnChangedListener {
        void onChanged(boolean isChecked);
    }

    private OnChangedListener onChangedListener;

    public UISwitch(Context context) {
        super(context);
    }

    public UISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    /**
     * The listener is told after super.toggle, so isChecked already returns the new state.
     * setChecked does not pass through here.
     */
    @Override
    public void toggle() {
        super.toggle();
        if (onChangedListener != null) {
            onChangedListener.onChanged(isChecked());
        }
    }
}
