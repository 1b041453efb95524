/*
 * A NumberPicker with larger text in its editable field. Each overridden addView overload attaches
 * the child and then hands it to updateView.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class QNumberPicker extends NumberPicker {
    public QNumberPicker(Context context) {
        super(context);
    }

    public QNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * enlarge the text of the NumberPicker's input field
     *
     * @param view to be updated
     */
    public void updateView(View view) {
        // Only EditText children change. setTextSize with a bare number uses scaled pixels, so the
        // field shows 26 sp text.
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(26);
        }
    }
}
