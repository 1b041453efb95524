/*
 * Builds a centered single-value input dialog that shows either a plain text field or a numeric
 * angle field, and returns the entry as a string. The constructor stores the title, default and
 * listener and obtains the dialog from DialogFactory, with itself as the inflation callback.
 * onViewInflated then finds the views, fills both fields with the default and wires the buttons.
 * Most setters touch views found there, so they can only be called after that callback has run.
 * The isAngle flag, set by setAngle or setShowAngleDiff, decides which field is visible, which one
 * setEtValue writes and which one the confirm button reads.
 */
package com.peldeno.ui.activity.custom.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SimpleTexChangeListener;

import java.text.NumberFormat;
import java.util.Locale;

public class SimpleInputDialog implements DialogFactory.DialogViewInflatedListener {
    private Dialog                     dialog;
    private String                     dialogTitle;
    private String                     defaultValue;
    private OnCancleListener           cancleListener;
    private OnInputListener            listener;
    private EditText                   etValue;
    private TextView                   tvUnit;
    private TextView                   tvTips;
    private boolean                    isAngle;
    private TextView                   tvCancel;
    private TextView tvSure;
    private View layout_2;

    /**
     * Default clamp bounds, used until setRegionRange replaces them; the watcher compares the
     * parsed text against them on each change.
     */
    private double max = 99999999.999;
    private double min = -99999999.999;
    private CustomEditTextForNumeral  angleInput;

    public SimpleInputDialog(Context context, String title, String defValue,
                             OnInputListener onTimeListener) {
        defaultValue = defValue;
        dialogTitle = title;
        listener = onTimeListener;
        dialog = DialogFactory
                .createDialog(context, R.layout.skin_dialog_simple_input, this,
                        Gravity.CENTER);
    }

    /**
     * etValue is assigned only in onViewInflated, so this and the other etValue setters need that
     * callback to have run first.
     */
    public void setInputType(int inputType) {
        etValue.setInputType(inputType);
    }

    public void setHint(String hint){
         etValue.setHint(hint);
    }

    /**
     * setFilters replaces any filters already on the field with this single length limit.
     */
    public void setInputType(int inputType, int maxLength) {
        etValue.setInputType(inputType);
        etValue.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onViewInflated(View view, Dialog dialog) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(dialogTitle);
        etValue = ((EditText) view.findViewById(R.id.etValue));
        layout_2 = view.findViewById(R.id.layout);
        // A null or empty default leaves the plain field as inflated, while angleInput below
        // receives the default unconditionally.
        if (!TextUtils.isEmpty(defaultValue)) {
            etValue.setText(defaultValue);
        }

        etValue.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clamping applies only while the input type exactly matches one of the numeric
                // combinations in isNumberInput.
                if (isNumberInput(etValue) && start >= 0) {
                    try {

                        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                        nf.setGroupingUsed(false);
                        // Lifting the fraction-digit cap keeps a bound's decimals when it is
                        // written back; NumberFormat's default would round to three.
                        nf.setMaximumFractionDigits(Integer.MAX_VALUE);
                        double value = Double.parseDouble(s.toString());
                        // With the default bounds, typing "100000000" parses above max, so the
                        // text becomes "99999999.999". That setText re-enters this method, but the
                        // new value is not above max, so it stops there.
                        if (value > max) {
                            String result = nf.format(max);
                            etValue.setText(result);
                        } else if (value < min) {
                            String result = nf.format(min);
                            etValue.setText(result);
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
            }
        });

        tvTips = ((TextView) view.findViewById(R.id.tvTips));
        tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        angleInput = (CustomEditTextForNumeral) view.findViewById(R.id.EditTextAngleDegree);
        angleInput.setText(defaultValue);
        // The degree display string is applied only when the global angle unit equals 3; otherwise
        // the angle field keeps its own format.
        if (ControlGlobalConstant.p.AngleUnit == 3) {
            angleInput.SetShowString(ControlGlobalConstant.textDegreeShow());
        }

        tvCancel = view.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the optional cancel listener.
                dialog.dismiss();
                if (cancleListener != null)
                    cancleListener.onCancleInput();
            }
        });
        tvSure = view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is not checked, so an empty field sends an empty string; the dialog is
                // dismissed whether or not a listener is set.
                if (listener != null) {
                    if(isAngle) {
                        listener.onCompleteInput(angleInput.getText().toString());
                    } else {
                        listener.onCompleteInput(etValue.getText().toString());
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Compares the whole input type for equality. Plain TYPE_CLASS_NUMBER with no flags, or any
     * combination with an extra flag, is therefore not treated as numeric and is not clamped.
     */
    private boolean isNumberInput(EditText et) {
        return et.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                || et.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                || et.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED)
                || et.getInputType() == (InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setEdiable(boolean ediable){
        // The disable branch also drops the background and calls setEnabled(false); the enable
        // branch restores focusability and requests focus.
        if(!ediable){
            etValue.setFocusable(false);
            etValue.setFocusableInTouchMode(false);
            etValue.setBackground(null);
            etValue.setEnabled(false);
        } else {
            etValue.setFocusable(true);
            etValue.setFocusableInTouchMode(true);
            etValue.requestFocus();
            etValue.requestFocusFromTouch();
        }
    }

    /**
     * true hides the plain field and shows the angle field; false only clears the flag and leaves
     * visibility as it was.
     */
    public void setAngle(boolean isAngle) {
        this.isAngle = isAngle;
        if(this.isAngle) {
            angleInput.setVisibility(View.VISIBLE);
            etValue.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same switch as setAngle, and also puts the angle field into its difference mode
     * with the matching display string.
     */
    public void setShowAngleDiff(boolean isAngle) {
        this.isAngle = isAngle;
        if(this.isAngle) {
            angleInput.setVisibility(View.VISIBLE);
            etValue.setVisibility(View.GONE);
            angleInput.setNormalAngleShowDif(true);
            angleInput.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        }
    }

    public void setMaxAngle(double maxAngle){
        angleInput.setMaxAngle(maxAngle);
    }

    public void setMinAngle(double minAngle){
        angleInput.setMinAngle(minAngle);
    }

    public void setAngleFormat(String format){
        angleInput.SetShowString(format);
    }

    public interface OnInputListener {
        void onCompleteInput(String time);
    }

    /**
     * Appends " : " to the label, so "Height" shows as "Height : ".
     */
    public void setTextViewTips(String string){
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(string + " : ");
    }

    /**
     * Writes to whichever field isAngle selects, so call it after setAngle or setShowAngleDiff
     * when switching to the angle field.
     */
    public void setEtValue(String values){
        if(isAngle) {
            angleInput.setText(values);
        } else {
            etValue.setText(values);
        }
    }

    public void setTextUnit(String unit){
        tvUnit.setVisibility(View.VISIBLE);
        tvUnit.setText(unit);
    }

    public void setMultiLine(){
        etValue.setSingleLine(false);
        etValue.setLines(2);
    }

    public void setCancelButtonVisibility(int visibility){
        tvCancel.setVisibility(visibility);
    }

    public EditText getEtValue(){
        return etValue;
    }

    public interface OnCancleListener{
        void onCancleInput();
    }

    public void setCancleListener(OnCancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    /**
     * The new bounds apply only to later text changes; the current text is not checked again.
     */
    public void setRegionRange(double min,double max){
        this.min = min;
        this.max = max;
    }

    public void setSureButtongText(String text) {
        tvSure.setText(text);
    }

    /**
     * Replaces the layout params of the view with id layout by FrameLayout params of the given
     * size.
     */
    public void setlayoutWidth(int weidth,int height) {
        layout_2.setLayoutParams(new FrameLayout.LayoutParams(weidth,height));
    }
}
