/*
 * Builds the text as it would read after each edit and counts the characters after its first dot.
 */
package com.peldeno.ui.activity.custom.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps at most the given number of digits after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > decimalDigits) {
            // Returning "" drops the typed text, and null keeps it. With 2 digits allowed, typing
            // 4 after "1.23" gives "1.234", which has 3 decimals, so it is dropped.
            return "";
        }
        return null;
    }
}
