/*
 * Extends EditText without adding behaviour. Its three constructors pass the context, XML
 * attributes and default style attribute straight through, so the view works both from code and
 * from layout XML.
 */
package com.peldeno.ui.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Common EditText base of the app's input fields.
 */
public class BaseEditText extends EditText {

    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
