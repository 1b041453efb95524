/*
 * An EditText that stays on a single line, never opens the full-screen input editor, and takes its
 * show-keyboard-on-focus setting from the program configuration. It selects all of its text when
 * it gains focus or when a touch lifts. Each constructor calls initData after super, so every
 * creation path installs the same listeners and settings.
 */
package com.peldeno.ui.activity.custom.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.peldeno.ui.activity.base.BaseEditText;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class SkinCustomEditext extends BaseEditText {

    public SkinCustomEditext(Context context) {
        super(context);
        initData();
    }

    public SkinCustomEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public SkinCustomEditext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initData()
    {
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // setShowSoftInputOnFocus exists only from API 21, which is why this method carries the
        // TargetApi annotation.
        setShowSoftInputOnFocus(ProgramConfigWrapper.GetInstance(getContext()).getSoftInputOnFocus());
        
        this.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_UP)
                        {
                            // Selecting on ACTION_UP also covers taps on a field that already has
                            // focus, where the focus listener below would not fire.
                            setSelectAllOnFocus(true);
                            setSelection(0, getText().toString().length());
                        }
                        // Returning false leaves the event unconsumed, so the widget's own touch
                        // handling still runs.
                        return false;
                    }
                });

        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focus) {
                if(focus)
                {
                    setSelectAllOnFocus(true);
                    setSelection(0, getText().toString().length());
                }
            }
        });

        setSingleLine();
    }
}
