/*
 * Collects five numbers for a vertical-curve section (mileage, elevation, two slope ratios,
 * radius) in a dialog and hands them to the hosting activity as a tagVtcSectionItem. newInstance
 * stores the title, an identifier and the starting values in the fragment arguments.
 * onCreateDialog reads those arguments, inflates the layout and calls setupUI, which binds the
 * fields and fills them in when the identifier is 2. It then restores any saved input and builds
 * the dialog. The positive button is enabled only while the mileage field holds text, and the
 * activity must implement the listener interface, which onAttach casts to.
 */
package com.peldeno.ui.activity.project;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.curvelib.tagVtcSectionItem;

/**
 * The two CustomEditText callbacks are registered only on the mileage, elevation and radius
 * fields, so the plain slope-ratio EditTexts never reach onEditTextKeyEvent or finishComposing.
 */
public class UserItemPageRoadDesignVtcSectionAddDialog extends DialogFragment implements CustomEditText.OnPressEnterOrBackKey, CustomEditText.OnFinishComposingListener{

    /**
     * onAttach casts the hosting activity to this interface, and the positive button calls it with
     * the identifier given to newInstance.
     */
    public interface onRoadDesignVtcSectionAddListener{

        /**
         *
         * @param multipleTemplateIdentifier   接口标识
         * @param item                             竖曲-竖曲编辑项
         */
        void onRoadDesignVtcSectionAddListener(int multipleTemplateIdentifier, tagVtcSectionItem item);
    }

    /**
     * Stays -1 until onCreateDialog reads it from the arguments. setupUI compares it with 2, so
     * setupUI must run after that read.
     */
    private int mUniqueIdentifier=-1;
    private CustomEditText meditTextMileage;
    private CustomEditText meditTextElevation;
    private EditText meditTextSlopeRatio1;
    private EditText meditTextSlopeRatio2;
    private CustomEditText meditTextRadius;
    /**
     * Null until onCreateComplete fetches it from the built dialog, which is why editWatcher
     * checks it before styling.
     */
    protected Button mButtonPositive;
    /**
     * The inflated layout is kept so the positive-button handler and finishComposing can pass it
     * to ControlGlobalConstant.
     */
    private View view;
    /**
     * Three unit labels, all set to ControlGlobalConstant.getDistanceUnit() in setupUI.
     */
    private TextView[] textViews=new TextView[3];
    //输入框监听
    protected TextWatcher editWatcher= new TextWatcher() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            if(meditTextMileage.getText().toString().length() > 0){
                if(mButtonPositive != null){
                    mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue_buttom));
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mButtonPositive.setEnabled(true);
                }
            }
            else{
                if(mButtonPositive != null){
                    mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white_style));
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                    mButtonPositive.setEnabled(false);
                }
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    private onRoadDesignVtcSectionAddListener mOnListener;

    /**
     * Every value travels in the arguments Bundle, so it is still there when the fragment is
     * recreated. The five doubles are read only when multipleTemplateIdentifier is 2. For example,
     * newInstance(t, 1, 0, 0, 0, 0, 0) opens with empty fields.
     */
    public static UserItemPageRoadDesignVtcSectionAddDialog newInstance(String title,int multipleTemplateIdentifier,double dMileage, double dElevation, double dSlopeRatio1, double dSlopeRatio2, double dRadius){
        UserItemPageRoadDesignVtcSectionAddDialog fragment = new UserItemPageRoadDesignVtcSectionAddDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        bundle.putInt("MultipleTemplateIdentifier", multipleTemplateIdentifier);
        bundle.putDouble("TemplateMileage", dMileage);
        bundle.putDouble("TemplateElevation", dElevation);
        bundle.putDouble("TemplateSlopeRatio1", dSlopeRatio1);
        bundle.putDouble("TemplateSlopeRatio2", dSlopeRatio2);
        bundle.putDouble("TemplateRadius", dRadius);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For each of the three distance fields, parses the focused field's text through
     * ControlGlobalConstant with that field's id, then writes the showDistanceText form back into
     * the same field. Any other view id is ignored.
     */
    @Override
    public void onEditTextKeyEvent(View focusView) {
        if (focusView.getId() == R.id.textViewControlCollectValue_1) {
            double dValue = ControlGlobalConstant.StringToDouble(focusView, R.id.textViewControlCollectValue_1);
            String currenttext = ControlGlobalConstant.showDistanceText(dValue);
            meditTextMileage.setText(currenttext);
        } else if(focusView.getId() == R.id.textViewControlCollectValue_2) {
            double dValue = ControlGlobalConstant.StringToDouble(focusView, R.id.textViewControlCollectValue_2);
            String currenttext = ControlGlobalConstant.showDistanceText(dValue);
            meditTextElevation.setText(currenttext);
        } else if(focusView.getId() == R.id.textViewControlCollectValue_5) {
            double dValue = ControlGlobalConstant.StringToDouble(focusView, R.id.textViewControlCollectValue_5);
            String currenttext = ControlGlobalConstant.showDistanceText(dValue);
            meditTextRadius.setText(currenttext);
        }
    }

    /**
     * Runs showRangeOver on the field whose id matches, always with the bound 1E08. Unmatched ids
     * do nothing.
     */
    @Override
    public void finishComposing(int viewid) {
        if (viewid == R.id.textViewControlCollectValue_1) {
            ControlGlobalConstant.showRangeOver(view,getActivity(),meditTextMileage, 1E08);
        } else if(viewid == R.id.textViewControlCollectValue_2) {
            ControlGlobalConstant.showRangeOver(view,getActivity(),meditTextElevation, 1E08);
        } else if(viewid == R.id.textViewControlCollectValue_5) {
            ControlGlobalConstant.showRangeOver(view,getActivity(),meditTextRadius, 1E08);
        }
    }

    /**
     * Saves the raw text of all five fields under the keys that onCreateDialog reads back. The
     * fields must already have been bound by setupUI.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("InputMileage", meditTextMileage.getText().toString());
        outState.putString("InputElevation", meditTextElevation.getText().toString());
        outState.putString("InputSlopeRatio1", meditTextSlopeRatio1.getText().toString());
        outState.putString("InputSlopeRatio2", meditTextSlopeRatio2.getText().toString());
        outState.putString("InputRadius", meditTextRadius.getText().toString());
    }

    /**
     * Order matters here: the identifier is read first, then the view is inflated and set up, then
     * saved input is restored, and only then is the dialog built and its button fetched.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String szDialogTitle = getArguments().getString("SelectTemplateTitle");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
                .setTitle(szDialogTitle)
                .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The distance values are parsed through ControlGlobalConstant from the
                        // kept view by field id, while the slope ratios go through the local
                        // StringToDouble. The item reaches the activity only if onAttach succeeded
                        // in setting mOnListener.
                        tagVtcSectionItem vtcSectionitem = new tagVtcSectionItem();
                        String szMileage=meditTextMileage.getText().toString();
                        String szElevation=meditTextElevation.getText().toString();
                        String szSlopeRatio1=meditTextSlopeRatio1.getText().toString();
                        String szSlopeRatio2=meditTextSlopeRatio2.getText().toString();
                        String szRadius=meditTextRadius.getText().toString();

                        vtcSectionitem.setMileage(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1));
                        vtcSectionitem.setElevation(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2));
                        // Slope text such as "abc" or "" becomes 0.0 here instead of throwing, and
                        // "0.02" becomes 0.02.
                        vtcSectionitem.setSlopeRatio1(StringToDouble(szSlopeRatio1));
                        vtcSectionitem.setSlopeRatio2(StringToDouble(szSlopeRatio2));
                        vtcSectionitem.setRadius(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_5));
                        if (mOnListener != null) {
                            mOnListener.onRoadDesignVtcSectionAddListener(mUniqueIdentifier, vtcSectionitem);
                        }
                    }
                })
                .setNegativeButton(R.string.global_cancel, null);
        // The layout is inflated with no parent and later attached to the dialog through
        // builder.setView.
        view = getActivity().getLayoutInflater().
                inflate(R.layout.layout_user_manage_template_road_design_intersect_horizontal_add, null);
        setupUI(view);
        // This runs after setupUI, so saved text replaces the argument prefill. Because
        // editWatcher is already attached, restoring mileage fires it while mButtonPositive is
        // still null.
        if (savedInstanceState != null) {
            String szMileage = savedInstanceState.getString("InputMileage");
            if (szMileage != null) {
                meditTextMileage.setText(szMileage);
            }
            String szElevation = savedInstanceState.getString("InputElevation");
            if (szElevation != null) {
                meditTextElevation.setText(szElevation);
            }
            String szSlopeRatio1 = savedInstanceState.getString("InputSlopeRatio1");
            if(szSlopeRatio1 != null) {
                meditTextSlopeRatio1.setText(szSlopeRatio1);
            }
            String szSlopeRatio2 = savedInstanceState.getString("InputSlopeRatio2");
            if(szSlopeRatio2 != null) {
                meditTextSlopeRatio2.setText(szSlopeRatio2);
            }
            String szRadius = savedInstanceState.getString("InputRadius");
            if(szRadius != null) {
                meditTextRadius.setText(szRadius);
            }
        }
        builder.setView(view);

        // The callback is registered on the created dialog, and onCreateComplete gives the only
        // point where the positive button can be fetched and given its first state.
        CustomAlertDialog customAlertDialog=(CustomAlertDialog)builder.create();
        customAlertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCreateComplete(Dialog dialog) {
                // Sets the initial enabled state from whatever mileage text exists now, whether
                // from prefill or from restored input. After that, editWatcher keeps the state in
                // step.
                mButtonPositive = ((CustomAlertDialog) dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
                if (meditTextMileage.getText().toString().length() > 0) {
                    mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue_buttom));
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mButtonPositive.setEnabled(true);
                } else {
                    mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white_style));
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                    mButtonPositive.setEnabled(false);
                }
            }
        });
        return customAlertDialog;
    }

    /**
     * Returns early on a null view. Otherwise it binds the unit labels and the five fields, and
     * registers this fragment for key, activity and finish-composing callbacks on the three
     * CustomEditText fields.
     */
    private void setupUI(View view){
        if(view==null){
            return;
        }

        textViews[0]=(TextView)view.findViewById(R.id.textViewUnit1);
        textViews[1]=(TextView)view.findViewById(R.id.textViewUnit2);
        textViews[2]=(TextView)view.findViewById(R.id.textViewUnit3);
        textViews[0].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[1].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[2].setText(ControlGlobalConstant.getDistanceUnit());

        meditTextMileage=(CustomEditText)view.findViewById(R.id.textViewControlCollectValue_1);
        meditTextElevation=(CustomEditText)view.findViewById(R.id.textViewControlCollectValue_2);
        meditTextSlopeRatio1=(EditText)view.findViewById(R.id.textViewControlCollectValue_3);
        meditTextSlopeRatio2=(EditText)view.findViewById(R.id.textViewControlCollectValue_4);
        meditTextRadius=(CustomEditText)view.findViewById(R.id.textViewControlCollectValue_5);

        meditTextElevation.setKeyEvent(this);
        meditTextRadius.setKeyEvent(this);
        meditTextMileage.setKeyEvent(this);

        meditTextElevation.setActivity(getActivity());
        meditTextRadius.setActivity(getActivity());
        meditTextMileage.setActivity(getActivity());

        meditTextElevation.setOnFinishComposingListener(this);
        meditTextRadius.setOnFinishComposingListener(this);
        meditTextMileage.setOnFinishComposingListener(this);

        // identifier 2: editing an existing item, prefill with its values
        if(mUniqueIdentifier==2) {
            // Distances are formatted with showDistanceText, while slope ratios use
            // String.valueOf, so 0.02 shows as "0.02" with no distance formatting.
            String szMileage= ControlGlobalConstant.showDistanceText(getArguments().getDouble("TemplateMileage"));
            if(szMileage!=null){
                meditTextMileage.setText(szMileage);
            }
            String szElevation= ControlGlobalConstant.showDistanceText(getArguments().getDouble("TemplateElevation"));
            if(szElevation!=null){
                meditTextElevation.setText(szElevation);
            }
            String szSlopeRatio1=String.valueOf(getArguments().getDouble("TemplateSlopeRatio1"));
            if(szSlopeRatio1!=null){
                meditTextSlopeRatio1.setText(szSlopeRatio1);
            }
            String szSlopeRatio2=String.valueOf(getArguments().getDouble("TemplateSlopeRatio2"));
            if(szSlopeRatio2!=null){
            meditTextSlopeRatio2.setText(szSlopeRatio2);
            }
            String szRadius= ControlGlobalConstant.showDistanceText(getArguments().getDouble("TemplateRadius"));
            if(szRadius!=null){
                meditTextRadius.setText(szRadius);
            }
            // Puts the cursor at the end of the prefilled mileage.
            meditTextMileage.setSelection(meditTextMileage.getText().length());
        }

        // The watcher is attached after the prefill, so the prefill itself does not trigger button
        // styling.
        meditTextMileage.addTextChangedListener(editWatcher);
    }

    /**
     * Returns 0.0 whenever Double.valueOf throws. For example, "" or "x" gives 0.0, " 2.5 " gives
     * 2.5 because surrounding whitespace is trimmed, and null is caught the same way.
     */
    private double StringToDouble(String longitude) {
        Double dAltitude = 0.0;
        try {
            dAltitude = Double.valueOf(longitude);
        }
        catch (Exception e)
        {

        }
        return dAltitude;
    }

    /**
     * If the activity does not implement the listener, the dialog is dismissed and mOnListener
     * stays null, so a confirm click would deliver nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnListener = (onRoadDesignVtcSectionAddListener)activity;
        }
        catch (ClassCastException e) {
            dismiss();
        }
    }
}
