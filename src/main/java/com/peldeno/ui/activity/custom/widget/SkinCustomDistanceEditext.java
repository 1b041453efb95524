/*
 * Provides a distance text field that formats its contents in the current global distance unit.
 * Each constructor records the context if it is an Activity, then initData sets keyboard options,
 * picks text or signed-decimal input by the global unit, writes a formatted zero and installs the
 * touch and focus handlers. Leaving focus, or hiding the soft keyboard while the field has focus,
 * parses the text with StringToDouble1 and writes it back through showDistanceText. In numeric
 * mode, setRegion adds a watcher that clamps typed values to bounds converted from metres.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.peldeno.ui.activity.base.BaseEditText;
import com.peldeno.ui.weight.KeyboardChangeListner;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.text.NumberFormat;
import java.util.Locale;

public class SkinCustomDistanceEditext extends BaseEditText{
    private String mstrLastString = "";
    /**
     * Null when the context is not an Activity; in that case no keyboard listener is installed.
     */
    private Activity bindActivity;
    /**
     * Bounds read by every watcher that setRegion has added.
     */
    private double max;
    private double min;
    public SkinCustomDistanceEditext(Context context) {
        super(context);
        if (context instanceof Activity) {
            bindActivity = (Activity) context;
        }
        initData();
    }

    public SkinCustomDistanceEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            bindActivity = (Activity) context;
        }
        initData();
    }

    public SkinCustomDistanceEditext(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Activity) {
            bindActivity = (Activity) context;
        }
        initData();
    }

    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The soft-input-on-focus setting comes from ProgramConfigWrapper and is applied only
            // from Lollipop on, because setShowSoftInputOnFocus needs API 21.
            setShowSoftInputOnFocus(ProgramConfigWrapper.GetInstance(
                    getContext()).getSoftInputOnFocus());
        }
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_ACTION_DONE);
        // Distance units 3 and 4 get free text input and no range clamp; every other unit gets
        // signed decimal input.
        if (ControlGlobalConstant.p.DistanceUnit == 3
                || ControlGlobalConstant.p.DistanceUnit == 4) {
            this.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            this.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_SIGNED
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Converts the range of -99999999.999 to 99999999.999 metres into the current unit
            // before clamping against it.
            setRegion(BaseCalculateManager.getInstance().MeterToOther(-99999999.999,
                    ControlGlobalConstant.p.DistanceUnit), BaseCalculateManager.getInstance().MeterToOther(99999999.999,
                    ControlGlobalConstant.p.DistanceUnit));
        }
        // Starts with zero formatted in the current unit rather than an empty field.
        this.setText(ControlGlobalConstant.showDistanceText(0.0));

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Each finger-up selects the whole text and enables select-all on focus;
                        // returning false lets the view still handle the touch itself.
                        setSelectAllOnFocus(true);
                        setSelection(0, getText().toString().length());
                        break;
                }
                return false;
            }
        });
        this.setSingleLine();
        buidListener();
    }

    private void buidListener() {
        this.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reformats only when focus leaves, then moves the cursor to the end.
                if (!hasFocus) {
                    String input_distance_longString = getText().toString();
                    double dInput_distance = ControlGlobalConstant
                            .StringToDouble1(input_distance_longString);
                    setText(ControlGlobalConstant.showDistanceText(dInput_distance));
                    setSelection(getText().toString().length());
                }
            }
        });

        if(bindActivity != null){
            setKeyBoardListener(bindActivity);
        }
    }

    public void setRegion(double min,double max){
        this.min = min;
        this.max = max;
        // Each call adds another watcher. All of them read the max and min fields, so the latest
        // bounds apply to every watcher.
        addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if ( start >= 0) {
                    try {
                        // No fraction cap is set, so NumberFormat's default three-digit limit
                        // applies when a bound is written back; a bound of 12.34567 becomes
                        // "12.346".
                        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                        nf.setGroupingUsed(false);
                        double value = Double.parseDouble(s.toString());
                        if (value >  SkinCustomDistanceEditext.this.max) {
                            String result = nf.format(SkinCustomDistanceEditext.this.max);
                            setText(result);
                        } else if (value < SkinCustomDistanceEditext.this.min) {
                            String result = nf.format(SkinCustomDistanceEditext.this.min);
                            setText(result);
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
            }
        });
    }

    private void setKeyBoardListener(Activity activity) {
        KeyboardChangeListner layoutChangeListner = new KeyboardChangeListner(
                activity);
        layoutChangeListner
                .setKeyboardListner(new KeyboardChangeListner.KeyboardListner() {
                    @Override
                    public void onKeyboardChange(boolean isShow) {
                        // Keyboard-shown events are ignored. On hide, the text is reformatted only
                        // if this field has focus and its window is focused.
                        if (isShow) {
                            return;
                        }
                        if (hasFocus() && hasWindowFocus()) {
                            String input_distance_longString = getText().toString();
                            double dInput_distance = ControlGlobalConstant
                                    .StringToDouble1(input_distance_longString);
                            setText(ControlGlobalConstant.showDistanceText(dInput_distance));
                        }
                    }
                });
    }
}
