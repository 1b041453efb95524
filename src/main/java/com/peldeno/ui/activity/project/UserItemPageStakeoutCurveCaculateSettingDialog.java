/*
 * Shows a settings dialog for a curve calculation that collects a start mileage, a mileage gap and
 * a subsection flag, and returns them to the host activity. newInstance stores the initial values
 * and an identifier in the fragment arguments. onCreateDialog builds the dialog, and setupUI fills
 * the fields from those arguments. Saved text from a rotation then replaces those values. A shared
 * text watcher enables the positive button only while the gap field is non-empty. On confirm, the
 * parsed numbers go to the listener that onAttach took from the activity.
 */
package com.peldeno.ui.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.Locale;

public class UserItemPageStakeoutCurveCaculateSettingDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener,
        CustomEditText.OnPressEnterOrBackKey, CustomEditText.OnFinishComposingListener {
    /**
     * Receives the identifier taken from the arguments, the two parsed numbers and the checkbox
     * flag when the positive button is pressed.
     */
    public interface onCurveCaculateSettingListener {
        void onCurveCaculateSettingListener(int parameterValue, double dStartMileage, double dMileageGap, boolean bSubsection);
    }

    /**
     * Overwritten from the "MultipleTemplateIdentifier" argument in onCreateDialog and passed back
     * unchanged as the listener's first argument.
     */
    private int mUniqueIdentifier = -1;
    /**
     * Mirrors the subsection checkbox; only onCheckedChanged writes it.
     */
    private boolean mbSubsection = false;

    private EditText mEditTextStartMileage;
    private CustomEditText mEditTextMileageGap;
    protected Button mButtonPositive;
    /**
     * Root of the inflated layout, kept because the ControlGlobalConstant helpers take this view
     * plus a field id.
     */
    private View view = null;

    private onCurveCaculateSettingListener mOnListener;

    /**
     * All initial values travel in the arguments Bundle, which the framework keeps across fragment
     * recreation; onCreateDialog and setupUI read them back by these same keys.
     */
    public static UserItemPageStakeoutCurveCaculateSettingDialog newInstance(String title, int nCurrentTemplateID
            , double dStart, double dMileageGap, boolean bSubsection){
        UserItemPageStakeoutCurveCaculateSettingDialog frag = new UserItemPageStakeoutCurveCaculateSettingDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", nCurrentTemplateID);
        args.putDouble("StartMileage", dStart);
        args.putDouble("MileageInterval", dMileageGap);
        args.putBoolean("Dispart", bSubsection);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onEditTextKeyEvent(View view){
        if(view.getId() == R.id.textViewControlCollectValue_2){
            mEditTextMileageGap.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2)));
        }
    }

    @Override
    public void finishComposing(int id){
        // Registered through setOnFinishComposingListener; for the gap field it hands the root
        // view, activity, field and 1e8 to showRangeOver.
        if(id == R.id.textViewControlCollectValue_2){
            ControlGlobalConstant.showRangeOver(view, getActivity(), mEditTextMileageGap, 1e8);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // Saves the raw typed text so unfinished input survives recreation; onCreateDialog
        // restores it after setupUI.
        outState.putString("InputStartMileage", mEditTextStartMileage.getText().toString());
        outState.putString("InputMileageGap", mEditTextMileageGap.getText().toString());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialog.Builder alertDialog = new CustomAlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(R.string.global_sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The start mileage goes through the local parser, while the gap
                                // is parsed by the shared helper from the root view.
                                double dStartMileage = StringToDouble(mEditTextStartMileage.getText().toString());
                                double dMileageGap = ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2);
                                if(mOnListener != null){
                                    mOnListener.onCurveCaculateSettingListener(mUniqueIdentifier, dStartMileage, dMileageGap, mbSubsection);
                                }
                            }
                        }
                )
                .setNegativeButton(R.string.global_cancel, null);

        LayoutInflater linflater = getActivity().getLayoutInflater();
        view = linflater.inflate(R.layout.layout_user_manage_template_stakeout_curve_caculate_setting, null);

        setupUI(view);

        // Runs after setupUI so saved text replaces the argument values; a missing key gives null
        // and keeps the argument text.
        if(savedInstanceState != null){
            String strStart = savedInstanceState.getString("InputStartMileage");
            if(strStart != null){
                mEditTextStartMileage.setText(strStart);
            }

            String strMileageGap = savedInstanceState.getString("InputMileageGap");
            if(strMileageGap != null){
                mEditTextMileageGap.setText(strMileageGap);
            }
        }

        alertDialog.setView(view);

        CustomAlertDialog customAlertDialog = (CustomAlertDialog)alertDialog.create();
        // The positive button exists only once the dialog is created, so its first state is set
        // here; restored setText calls above ran editWatcher while mButtonPositive was still null.
        // Example: gap argument 0.0 leaves the field empty, so the button starts disabled.
        customAlertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
            @Override
            public void onCreateComplete(Dialog dialog) {
                mButtonPositive = ((CustomAlertDialog)dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);

                if(mEditTextMileageGap.getText().toString().length()>0){
                    mButtonPositive.setEnabled(true);
                    mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
                else{
                    mButtonPositive.setEnabled(false);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                    mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
                }
            }
        });
        return customAlertDialog;
    }

    private void setupUI(View view){
        if (view == null) {
            return;
        }

        TextView dist1Text = (TextView)view.findViewById(R.id.textViewUnit1);
        dist1Text.setText(ControlGlobalConstant.getDistanceUnit());

        CheckBox subSectionCheckBox = (CheckBox) view.findViewById(R.id.checkBoxSubsection);
        if(subSectionCheckBox != null){
            subSectionCheckBox.setOnCheckedChangeListener(this);
        }

        mEditTextStartMileage = (EditText)view.findViewById(R.id.textViewControlCollectValue_1);
        mEditTextMileageGap = (CustomEditText)view.findViewById(R.id.textViewControlCollectValue_2);
        mEditTextMileageGap.setKeyEvent(this);
        mEditTextMileageGap.setActivity(getActivity());
        mEditTextMileageGap.setOnFinishComposingListener(this);

        double dStart = getArguments().getDouble("StartMileage");
        double dMileageGap = getArguments().getDouble("MileageInterval");

        // A magnitude of 0.001 or less shows as an empty field: 0.0005 gives "", while 12.5 gives
        // "12.50". Locale.ENGLISH keeps '.' as the separator so Double.valueOf can read it back.
        mEditTextStartMileage.setText(Math.abs(dStart) <= 0.001 ? "" : String.format(Locale.ENGLISH, "%.2f", dStart));
        mEditTextMileageGap.setText(Math.abs(dMileageGap) <= 0.001 ? "" : ControlGlobalConstant.showDistanceText(dMileageGap));

        mEditTextStartMileage.setSelection(mEditTextStartMileage.getText().length());
        // setChecked fires onCheckedChanged only on a state change, so "Dispart" true sets
        // mbSubsection true; false leaves the box unchecked and the flag at its default false.
        subSectionCheckBox.setChecked(getArguments().getBoolean("Dispart"));

        // Watchers are attached after the initial setText calls, so filling from arguments does
        // not trigger them.
        mEditTextStartMileage.addTextChangedListener(editWatcher);
        mEditTextMileageGap.addTextChangedListener(editWatcher);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try{
            // The host activity must implement the listener interface; otherwise the dialog
            // dismisses itself.
            mOnListener = (onCurveCaculateSettingListener) activity;
        }
        catch (ClassCastException e){
            dismiss();
        }
    }

    /**
     * Any parse failure, such as "" or "abc", yields 0.0; "12.5" yields 12.5.
     */
    private double StringToDouble(String s){
        Double retval = 0.0;
        try{
            retval = Double.valueOf(s);
        }
        catch(Exception e){
            retval = 0.0;
        }
        return  retval;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.checkBoxSubsection) {
            if (isChecked) {
                mbSubsection = true;
            } else {
                mbSubsection = false;
            }
        }
    }

    protected TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Only the gap field's length decides the button state, even when the start field
            // changed, because both fields share this watcher. Example: start "10" with an empty
            // gap keeps the button disabled.
            int nLength = mEditTextMileageGap.getText().toString().length();
            if(nLength > 0){
                if(mButtonPositive != null) {
                    mButtonPositive.setEnabled(true);
                    mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
            }
            else{
                if(mButtonPositive != null) {
                    mButtonPositive.setEnabled(false);
                    mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                }
            }
        }
    };
}
