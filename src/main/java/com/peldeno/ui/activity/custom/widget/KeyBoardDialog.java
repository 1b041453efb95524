/*
 * Shows a dialog that hides the soft keyboard when a touch goes down outside the focused EditText.
 * KeyFuncManager gets the first chance to handle each key press.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peldeno.ui.activity.custom.setting.keyFunc.KeyFuncManager;

public class KeyBoardDialog extends Dialog{
    private Context context;
    public KeyBoardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes the EditText's bounds from its location in the window. The comparisons are strict, so
     * a touch exactly on an edge counts as outside. For example, an EditText at left 10 and width
     * 100 keeps the keyboard only for x from just above 10 to just below 110.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that KeyFuncManager handles is consumed here, so the dialog's default handling,
        // such as Back, does not run for that key.
        if(KeyFuncManager.getInstance(context).responseKeyEvent(keyCode)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
