/*
 * Collects survey values through one shared input layout and hands them back to the host activity
 * as a list of strings. The integer dialog type chosen in newInstance is read from the arguments
 * in onCreateDialog, and initUI uses it to show one section of that layout and bind the matching
 * fields. The positive button checks the same type, validates the input, and builds a
 * type-specific list. The dialog id and that list go to the attached activity through
 * onCustomDialogInputDataListener. Distance fields are converted to metres with the current unit
 * setting before they are returned, and back-sight point values are also written to the
 * SurveyPointInfoManager singleton.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import java.util.ArrayList;

/**
 * Implements both CustomEditText callbacks so the distance and angle fields can report finished
 * composition and key events back to this dialog.
 */
public class CustomTextInputDialog extends DialogFragment implements CustomEditText.OnFinishComposingListener, CustomEditText.OnPressEnterOrBackKey{
    /**
     * Set only in onAttach, and only when the host activity implements the interface; while it is
     * null, neither the positive button nor the title menu reports anything.
     */
    private onCustomDialogInputDataListener mOnListener;

    /**
     * Serves as both input and output: it holds the prefill values passed to newInstance, and is
     * later cleared and refilled as the result list handed to the listener.
     */
    private ArrayList<String> mArrayList;
    /**
     * Static, so every instance uses the context from the most recent newInstance call; unlike the
     * arguments, it is not restored when the framework re-creates the fragment.
     */
    private static Context mContext;

    /**
     * Echoed back unchanged as the identifier argument of every listener call, so one activity can
     * tell several dialogs apart.
     */
    private int mUniqueIdentifier = -1;
    private CustomEditTextForNumeral mCustomEditTextForAngleDegree;
    private CustomEditText mEdittextAngl,mEdiTtextHD,mEdiTtextVD;
    private EditText mEditTextPointName, mEditTextPointCode, mEditTextN, mEditTextE, mEditTextZ;
    /**
     * Holds the seven unit labels textViewUnit1 to textViewUnit7, filled at the end of initUI.
     */
    private TextView[] textViews = new TextView[7];
    /**
     * Selects the layout section in initUI and the branch in the positive button; the handled
     * values are 12, 13, 14, 15, 16, 18 and 19.
     */
    private int dialogType;
    /**
     * Kept so the key handlers and StringToDouble(int) can find views by id after onCreateDialog
     * returns.
     */
    private View contentView;

    /**
     * Degree entry widget for type 16, which is separate from the one used by types 12 and 14.
     */
    private CustomEditTextForNumeral mCustomEditTextForAngleDegree1;

    /**
     * Puts every parameter into the arguments bundle, which onCreateDialog reads back by the same
     * keys; the context is the only value kept outside the bundle.
     */
    public static CustomTextInputDialog newInstance(Context context, String title, ArrayList<String> arrayList, String titleTextViewUrl, int dialogID, int dialogType, int textType) {
        CustomTextInputDialog tempDialogFragmetn = new CustomTextInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        bundle.putSerializable("TemplateListData", arrayList);
        bundle.putInt("TemplateIdentifier", dialogID);
        bundle.putString("TemplateMenuTitle", titleTextViewUrl);
        bundle.putInt("TemplateDialogType", dialogType);
        bundle.putInt("TemplateTextType", textType);
        tempDialogFragmetn.setArguments(bundle);
        mContext = context;
        return tempDialogFragmetn;
    }

    /**
     * Called when HD or VD finishes composing; each distance is passed to showRangeOver with an
     * upper bound of 100000000.
     */
    @Override
    public void finishComposing(int viewId) {
        if(viewId == R.id.edittextHD){
            ControlGlobalConstant.showRangeOver(contentView,getActivity(),mEdiTtextHD,100000000);//输入数据的范围

        }else if(viewId == R.id.editTextVD){
            ControlGlobalConstant.showRangeOver(contentView,getActivity(),mEdiTtextVD,100000000);//输入数据的范围
        }
    }

    /**
     * Reacts to Enter or Back in the bound fields: distances are redrawn in display format, and
     * angles above the limit for the current unit are reset to 0.
     */
    @Override
    public void onEditTextKeyEvent(View view) {
        if(view.getId() == R.id.edittextHD){
            mEdiTtextHD.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(contentView, R.id.edittextHD)));
        }else if(view.getId() == R.id.editTextVD){
            mEdiTtextVD.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(contentView, R.id.editTextVD)));
        }else if(view.getId() == R.id.angle){//角度超出范围时，自动将框中的内容变成零
            // length() >= 0 is always true, so this guard never blocks. An empty or non-numeric
            // angle counts as 0 in the range checks below.
            if(mEdittextAngl.getText().length() >=0 || !mEdittextAngl.getText().toString().isEmpty()){
                // The limit is 400 for AngleUnit 1 and 6400 for AngleUnit 2; any other unit skips
                // the check. For example, with unit 1, "401" becomes "0" while "400" stays,
                // because the test is strictly greater than.
                if(ControlGlobalConstant.p.AngleUnit == 1){
                    if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>400){
                        mEdittextAngl.setText("0");
                    }
                }else if(ControlGlobalConstant.p.AngleUnit == 2){
                    if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>6400){
                        mEdittextAngl.setText("0");
                    }
                }
            }
        }else if(view.getId() == R.id.edittextAngle){//角度超出范围时，自动将框中的内容变成零(简单对话框输入角度的情况)
            // The plain angle field shares the id edittextAngle in types 12 and 19, but only type
            // 12 resets it here, so a key event in type 19 changes nothing.
            if(dialogType == 12){
                if(mEdittextAngl.getText().length() >=0 || !mEdittextAngl.getText().toString().isEmpty()){
                    if(ControlGlobalConstant.p.AngleUnit == 1){
                        if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>400){
                            mEdittextAngl.setText("0");
                        }
                    }else if(ControlGlobalConstant.p.AngleUnit == 2){
                        if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>6400){
                            mEdittextAngl.setText("0");
                        }
                    }
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog returned by the superclass is ignored; the one built from the custom builder
        // below is the one shown.
        super.onCreateDialog(savedInstanceState);
        String titleContent = getArguments().getString("SelectTemplateTitle");
        mArrayList = (ArrayList<String>) getArguments().getSerializable("TemplateListData");
        mUniqueIdentifier = getArguments().getInt("TemplateIdentifier");
        String stringTitleTextViewUrl = getArguments().getString("TemplateMenuTitle");
        dialogType = getArguments().getInt("TemplateDialogType");


        // The negative button's empty listener adds no behaviour of its own beyond what the dialog
        // does when that button is pressed.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
                .setTitle(titleContent)
                .setNegativeButton(getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener the click does nothing in this handler, so no list is
                        // built.
                        if (mOnListener != null) {
                            // The list is null when newInstance received null, so one is created
                            // here to hold the results.
                            if (mArrayList == null) {
                                mArrayList = new ArrayList<String>();
                            }
                            // Type 13 edits the back-sight point: a non-empty name is required,
                            // the five values are returned in the order name, code, N, E, Z, and
                            // they are also saved to SurveyPointInfoManager.
                            if (dialogType == 13) {//已知点设置的输入对话框
                                if (mEditTextPointName != null && !mEditTextPointName.getText().toString().isEmpty()) {//输入点名时，不支持空名称
                                    dismiss();
                                    // Clearing replaces the prefill values in the same list object
                                    // that the listener then receives.
                                    mArrayList.clear();
                                    mArrayList.add(mEditTextPointName.getText().toString());
                                    mArrayList.add(mEditTextPointCode.getText().toString());
                                    mArrayList.add(mEditTextN.getText().toString());
                                    mArrayList.add(mEditTextE.getText().toString());
                                    mArrayList.add(mEditTextZ.getText().toString());

                                    //保存后视点的点名、编码和坐标
                                    SurveyPointInfoManager.GetInstance(null).setSurveryBackPtName(mEditTextPointName.getText().toString());
                                    SurveyPointInfoManager.GetInstance(null).setSurveryBackPtCode(mEditTextPointCode.getText().toString());
                                    // An empty or non-numeric coordinate is stored as 0.
                                    SurveyPointInfoManager.GetInstance(null).setSurveryBackPtNorth(ControlGlobalConstant.StringToDouble(mEditTextN.getText().toString()));
                                    SurveyPointInfoManager.GetInstance(null).setSurveryBackPtEast(ControlGlobalConstant.StringToDouble(mEditTextE.getText().toString()));
                                    SurveyPointInfoManager.GetInstance(null).setSurveryBackPtHight(ControlGlobalConstant.StringToDouble(mEditTextZ.getText().toString()));


                                    // The shared store is updated before this call, so the host
                                    // can already read the new back-sight point from it.
                                    mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                                } else {
                                    // With an empty name, the dialog stays open and nothing is
                                    // sent.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                                }
                            } else if (dialogType == 12) {//键盘输入角度对话框
                                if (mEdittextAngl.getText().toString().length() >= 0 || !mEdittextAngl.getText().toString().isEmpty()) {
                                    // An out-of-range angle returns before dismiss() and before
                                    // the listener, so the dialog stays open; for example, with
                                    // AngleUnit 1 an entry of "450" shows the toast.
                                    if(ControlGlobalConstant.p.AngleUnit == 1){
                                        if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>400){
                                            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.angleValid),Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }else if(ControlGlobalConstant.p.AngleUnit == 2){
                                        if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>6400){
                                            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.angleValid),Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    dismiss();
                                    mArrayList.clear();
                                    // The result for type 12 is the plain angle text followed by
                                    // the degree widget text, in that order.
                                    mArrayList.add(mEdittextAngl.getText().toString());
                                    mArrayList.add(mCustomEditTextForAngleDegree.getText().toString());
                                    mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                                }
                            } else if (dialogType == 15) {
                                if (mEditTextPointName != null && !mEditTextPointName.getText().toString().isEmpty()) {//输入点名时，不支持空名称
                                    dismiss();
                                    mArrayList.clear();
                                    mArrayList.add(mEditTextPointName.getText().toString());
                                    mArrayList.add(mEditTextPointCode.getText().toString());
                                    mArrayList.add(mEditTextN.getText().toString());
                                    mArrayList.add(mEditTextE.getText().toString());
                                    mArrayList.add(mEditTextZ.getText().toString());
                                    mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                                } else {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                                }
                            } else if (dialogType == 16) {//键盘输入距离和角度对话框
                                if (mEdittextAngl.getText().toString().length() >= 0 || !mEdittextAngl.getText().toString().isEmpty()) {
                                    if(ControlGlobalConstant.p.AngleUnit == 1){
                                        if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>400){
                                            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.angleValid),Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }else if(ControlGlobalConstant.p.AngleUnit == 2){
                                        if(ControlGlobalConstant.StringToDouble(mEdittextAngl.getText().toString())>6400){
                                            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.angleValid),Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    // The angle checks are the same as in type 12; only valid
                                    // input reaches this point.
                                    dismiss();
                                    mArrayList.clear();
                                    // The distances are converted to metres by
                                    // StringToDouble(int), so an empty field takes its hint, and
                                    // an unparsable one gives "0.0". The result order is HD, VD,
                                    // angle text, degree text, which is the order initUI reads
                                    // when prefilling type 16.
                                    mArrayList.add(String.valueOf(StringToDouble(R.id.edittextHD)));//将输入的距离转换成公制单位
                                    mArrayList.add(String.valueOf(StringToDouble(R.id.editTextVD)));//将输入的距离转换成公制单位
                                    mArrayList.add(mEdittextAngl.getText().toString());
                                    mArrayList.add(mCustomEditTextForAngleDegree1.getText().toString());
                                    mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                                }
                            } else if (dialogType == 18) {
                                // Type 18 requires a non-empty code, and its toast uses the static
                                // context rather than getActivity().
                                if (mEditTextPointCode.getText().toString().isEmpty()) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.inputCode), Toast.LENGTH_SHORT).show();
                                } else {
                                    dismiss();
                                    mArrayList.clear();
                                    mArrayList.add(mEditTextPointCode.getText().toString());
                                    mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                                }
                            } else if (dialogType == 14) {
                                dismiss();
                                mArrayList.clear();
                                mArrayList.add(mCustomEditTextForAngleDegree.getText().toString());
                                mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                            } else if (dialogType == 19) {
                                dismiss();
                                mArrayList.clear();
                                mArrayList.add(mEdittextAngl.getText().toString());
                                mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                            }
                        }
                    }
                });

        // Inflated with no parent, then given to the builder as the dialog body, and kept in
        // contentView for later lookups.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_input_text, null);
        View alertTitleView = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_edit, null);
        CustomTextViewURL backCustomTextViewURL = (CustomTextViewURL) alertTitleView.findViewById(R.id.textViewMenu);
        View frameLayoutMenu = alertTitleView.findViewById(R.id.layoutDialogMenu);
        // The menu area in the custom title offers a shortcut that depends on the type.
        frameLayoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before checking for a listener, so a tap always closes the dialog.
                dismiss();
                if (mOnListener != null) {//自动设置键盘的输入角度为0°0′0″
                    if (mArrayList == null) {
                        mArrayList = new ArrayList<String>();
                    }
                    // For type 12 the shortcut returns the angle as "0" and "0", in the same
                    // two-entry layout as the positive button.
                    if (dialogType == 12) {//键盘输入角度对话框
                        mArrayList.clear();
                        mArrayList.add("0");
                        mArrayList.add("0");
                        mOnListener.onCustomDialogInputData(mUniqueIdentifier, mArrayList);
                    } else if (dialogType == 13) {//选择已知点设置
                        Intent tempintent = new Intent();
                        tempintent.setClass(mContext, SurveyPointManagerPageInputActivity.class);
                        // Started from the host activity with request code 30, so that activity's
                        // onActivityResult receives the result, not this fragment.
                        getActivity().startActivityForResult(tempintent, 30);
                    }
                }
            }
        });
        TextView alertTitleTextView = (TextView) alertTitleView.findViewById(R.id.alertTitle);
        // Runs after dialogType has been read from the arguments, because initUI branches on it.
        initUI(contentView);

        alertTitleTextView.setText(titleContent);
        backCustomTextViewURL.setText(stringTitleTextViewUrl);

        // The custom title view replaces the plain title, which is why the title text is set on
        // alertTitleTextView as well.
        builder.setCustomTitle(alertTitleView);
        builder.setView(contentView);
        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement the listener is not treated as an error; the dialog is
        // dismissed and mOnListener stays null.
        super.onAttach(activity);
        try {

            mOnListener = (onCustomDialogInputDataListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    /**
     * The layout of data depends on the dialog type, as built in the positive button; identifier
     * is the dialogID given to newInstance.
     */
    public interface onCustomDialogInputDataListener {
        public void onCustomDialogInputData(int identifier, ArrayList<String> data);
    }

    /**
     * Shows the section for the current type and binds only that type's fields, so fields used by
     * other types stay null; the positive button only touches the fields of its own type.
     */
    public void initUI(View rootView) {
        if (dialogType == 12) {
            rootView.findViewById(R.id.layoutInputAngle).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layoutInputBackSign).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputFactory).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputCode).setVisibility(View.GONE);
            mCustomEditTextForAngleDegree = (CustomEditTextForNumeral) rootView.findViewById(R.id.EditTextAngleDegree);
            mEdittextAngl = (CustomEditText) rootView.findViewById(R.id.edittextAngle);
            mEdittextAngl.setKeyEvent(this);

            // With AngleUnit 3 the degree widget replaces the plain field; because the range
            // checks only test units 1 and 2, they do not apply in that case.
            if (ControlGlobalConstant.p.AngleUnit == 3) {
                mCustomEditTextForAngleDegree.setVisibility(View.VISIBLE);
                mEdittextAngl.setVisibility(View.GONE);
            } else {
                mCustomEditTextForAngleDegree.setVisibility(View.GONE);
                mEdittextAngl.setVisibility(View.VISIBLE);
            }
            // The degree widget always starts from the default text of textDegreeShow.
            mCustomEditTextForAngleDegree.SetShowString(ControlGlobalConstant.textDegreeShow());
        } else if (dialogType == 14) {
            rootView.findViewById(R.id.layoutInputAngle).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputBackSign).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputCode).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputFactory).setVisibility(View.VISIBLE);
            ((TextView)rootView.findViewById(R.id.textViewUnit8)).setText(ControlGlobalConstant.getAngleUnit());
            mCustomEditTextForAngleDegree = (CustomEditTextForNumeral) rootView.findViewById(R.id.EditTextInputAngleDegree);
            mCustomEditTextForAngleDegree.SetShowString(ControlGlobalConstant.textDegreeShow());
        } else if (dialogType == 13) {
            mEditTextPointName = (EditText) rootView.findViewById(R.id.editTextBackPointName);
            mEditTextPointCode = (EditText) rootView.findViewById(R.id.editTextPointCode);
            mEditTextN = (EditText) rootView.findViewById(R.id.edittextN);
            mEditTextE = (EditText) rootView.findViewById(R.id.edittextE);
            mEditTextZ = (EditText) rootView.findViewById(R.id.edittextZ);

            // Prefills the fields from the shared store, so the dialog reopens with the last
            // back-sight point saved by the positive button.
            mEditTextPointName.setText(SurveyPointInfoManager.GetInstance(null).getSurveryBackPtName());
            mEditTextPointCode.setText(SurveyPointInfoManager.GetInstance(null).getSurveryBackPtCode());
            mEditTextN.setText(String.valueOf(SurveyPointInfoManager.GetInstance(null).getSurveryBackPtNorth()));
            mEditTextE.setText(String.valueOf(SurveyPointInfoManager.GetInstance(null).getSurveryBackPtEast()));
            mEditTextZ.setText(String.valueOf(SurveyPointInfoManager.GetInstance(null).getSurveryBackPtHight()));
        } else if (dialogType == 15) {
            mEditTextPointName = (EditText) rootView.findViewById(R.id.editTextBackPointName);
            mEditTextPointCode = (EditText) rootView.findViewById(R.id.editTextPointCode);
            mEditTextN = (EditText) rootView.findViewById(R.id.edittextN);
            mEditTextE = (EditText) rootView.findViewById(R.id.edittextE);
            mEditTextZ = (EditText) rootView.findViewById(R.id.edittextZ);
            // The five fields are display-only in type 15; their values come only from the list.
            mEditTextPointCode.setEnabled(false);
            mEditTextPointName.setEnabled(false);
            mEditTextN.setEnabled(false);
            mEditTextE.setEnabled(false);
            mEditTextZ.setEnabled(false);
            // A non-empty list must hold at least five entries, otherwise get throws
            // IndexOutOfBoundsException.
            if (mArrayList.size() > 0) {
                mEditTextPointName.setText(mArrayList.get(0));
                mEditTextPointCode.setText(mArrayList.get(1));
                mEditTextN.setText(mArrayList.get(2));
                mEditTextE.setText(mArrayList.get(3));
                mEditTextZ.setText(mArrayList.get(4));
            }
        } else if (dialogType == 16) {
            rootView.findViewById(R.id.layoutInputAngle).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layoutInputParms).setVisibility(View.VISIBLE);
            // Hides the angle row inside the parameter section; the angle for type 16 is entered
            // through R.id.angle and EditTextAngleDegree1 instead.
            rootView.findViewById(R.id.layoutAngle).setVisibility(View.GONE);//控制角度输入框的显示与屏蔽
            rootView.findViewById(R.id.layoutInputBackSign).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputFactory).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputCode).setVisibility(View.GONE);
            mEdiTtextHD = (CustomEditText) rootView.findViewById(R.id.edittextHD);
            // Registers this dialog for both callbacks, so finishComposing checks the range and
            // onEditTextKeyEvent reformats the field.
            mEdiTtextHD.setOnFinishComposingListener(this);
            mEdiTtextHD.setKeyEvent(this);
            mEdiTtextHD.setActivity(getActivity());
            mEdiTtextVD = (CustomEditText) rootView.findViewById(R.id.editTextVD);
            mEdiTtextVD.setOnFinishComposingListener(this);
            mEdiTtextVD.setKeyEvent(this);
            mEdiTtextHD.setActivity(getActivity());

            // Units 3 and 4 get free-text input, which matches the separate parser StringToDouble
            // uses for them; all other units get a signed decimal numeric keyboard.
            if (ControlGlobalConstant.p.DistanceUnit == 3 || ControlGlobalConstant.p.DistanceUnit == 4) {//根据距离单位设置输入框的样式
                mEdiTtextHD.setInputType(InputType.TYPE_CLASS_TEXT);
                mEdiTtextVD.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                mEdiTtextHD.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                mEdiTtextVD.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }

            mEdittextAngl = (CustomEditText) rootView.findViewById(R.id.angle);
            mEdittextAngl.setKeyEvent(this);
            mCustomEditTextForAngleDegree1 = (CustomEditTextForNumeral) rootView.findViewById(R.id.EditTextAngleDegree1);

            if (ControlGlobalConstant.p.AngleUnit == 3) {
                mEdittextAngl.setVisibility(View.GONE);
                mCustomEditTextForAngleDegree1.setVisibility(View.VISIBLE);
            } else {
                mEdittextAngl.setVisibility(View.VISIBLE);
                mCustomEditTextForAngleDegree1.setVisibility(View.GONE);
            }
            // A non-empty list must hold at least four entries, in the order the positive button
            // returns them: HD, VD, angle text, degree text.
            if (mArrayList.size() > 0) {
                mEdiTtextHD.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mArrayList.get(0))));
                mEdiTtextVD.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(mArrayList.get(1))));
                mEdittextAngl.setText(mArrayList.get(2));
                // A stored degree text of "0" or "" falls back to the default text; any other
                // value is shown as stored.
                if (mArrayList.get(3).compareTo("0") == 0 || mArrayList.get(3).isEmpty()) {
                    mCustomEditTextForAngleDegree1.SetShowString(ControlGlobalConstant.textDegreeShow());
                } else {
                    mCustomEditTextForAngleDegree1.SetShowString(mArrayList.get(3));
                }
            } else {
                // Without prefill values, both distances show zero in the current display format.
                mEdiTtextHD.setText(ControlGlobalConstant.showDistanceText(0.0));
                mEdiTtextVD.setText(ControlGlobalConstant.showDistanceText(0.0));
                mCustomEditTextForAngleDegree1.SetShowString(ControlGlobalConstant.textDegreeShow());
            }
        } else if (dialogType == 18) {
            rootView.findViewById(R.id.layoutInputAngle).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputFactory).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputBackSign).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputCode).setVisibility(View.VISIBLE);
            // In type 18 the code field is the view editTextCode, not the editTextPointCode used
            // by types 13 and 15.
            mEditTextPointCode = (EditText) rootView.findViewById(R.id.editTextCode);
        } else if(dialogType == 19){
            rootView.findViewById(R.id.layoutInputAngle).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layoutInputBackSign).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputFactory).setVisibility(View.GONE);
            rootView.findViewById(R.id.layoutInputCode).setVisibility(View.GONE);
            mCustomEditTextForAngleDegree = (CustomEditTextForNumeral) rootView.findViewById(R.id.EditTextAngleDegree);
            mEdittextAngl = (CustomEditText) rootView.findViewById(R.id.edittextAngle);
            // Type 19 uses the plain angle field for an interval value, with a hint from the
            // string resources, and always hides the degree widget.
            mEdittextAngl.setHint(getActivity().getString(R.string.ToolCalculateIndirectSurveyPointTwoInterval));
            mEdittextAngl.setKeyEvent(this);
            mCustomEditTextForAngleDegree.setVisibility(View.GONE);
            mEdittextAngl.setVisibility(View.VISIBLE);
        }

        // These lookups run for every type, since all types share one layout that holds all seven
        // unit labels.
        textViews[0] = (TextView) rootView.findViewById(R.id.textViewUnit1);
        textViews[1] = (TextView) rootView.findViewById(R.id.textViewUnit2);
        textViews[2] = (TextView) rootView.findViewById(R.id.textViewUnit3);
        textViews[3] = (TextView) rootView.findViewById(R.id.textViewUnit4);
        textViews[4] = (TextView) rootView.findViewById(R.id.textViewUnit5);
        textViews[5] = (TextView) rootView.findViewById(R.id.textViewUnit6);
        textViews[6] = (TextView) rootView.findViewById(R.id.textViewUnit7);

        // Labels 1, 2, 5, 6 and 7 show the distance unit; labels 3 and 4 show the angle unit.
        textViews[0].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[1].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[2].setText(ControlGlobalConstant.getAngleUnit());
        textViews[3].setText(ControlGlobalConstant.getAngleUnit());
        textViews[4].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[5].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[6].setText(ControlGlobalConstant.getDistanceUnit());
    }

    /**
     * 将输入框中的字符串根据指定的距离单位（公制和英制单位），转换成公制单位
     */
    protected double StringToDouble(int viewID) {
        // An empty field falls back to its hint text, and a view that is missing returns 0. If
        // parsing throws, the value stays 0. For example, a metric unit with text "12.5" parses to
        // 12.5, and otherToMeter then scales it by DistanceUnit.
        double tempValue = 0;
        Parmas param = ControlGlobalConstant.p;
        try {
            EditText tempEditText = (EditText) contentView.findViewById(viewID);
            if (tempEditText == null) {
                return 0;
            }
            if (tempEditText.getText().toString().isEmpty()) {
                // Units 3 and 4 go through lenghtStringToDouble; every other unit is parsed with
                // Double.valueOf.
                if (param.DistanceUnit == 3 || param.DistanceUnit == 4) {//英制距离单位需要按专用格式解析
                    tempValue = BaseCalculateManager.getInstance().lenghtStringToDouble(tempEditText.getHint().toString());
                } else {
                    tempValue = Double.valueOf(tempEditText.getHint().toString());//当为公制单位时可以直接转化
                }
            } else {
                if (param.DistanceUnit == 3 || param.DistanceUnit == 4) {//英制距离单位需要按专用格式解析
                    tempValue = BaseCalculateManager.getInstance().lenghtStringToDouble(tempEditText.getText().toString());
                } else {
                    tempValue = Double.valueOf(tempEditText.getText().toString());//当为公制单位时可以直接转化
                }
            }
            // Conversion to metres is the last step in both branches, so the hint and the typed
            // text are converted the same way.
            tempValue = BaseCalculateManager.getInstance().otherToMeter(tempValue, param.DistanceUnit);
        } catch (Exception e) {
            e.toString();
        }
        return tempValue;
    }

    /**
     * 将字符串根据指定的距离单位（公制和英制单位），转换成公制单位
     */
    protected double StringToDouble(String string) {
        // Works like StringToDouble(int) but takes the text directly, so there is no hint
        // fallback. An empty or unparsable string gives 0, because the exception is caught and
        // tempValue keeps its start value.
        double tempValue = 0;
        Parmas param = ControlGlobalConstant.p;
        try {
            if (param.DistanceUnit == 3 || param.DistanceUnit == 4) {//英制距离单位需要按专用格式解析
                tempValue = BaseCalculateManager.getInstance().lenghtStringToDouble(string);
            } else {
                tempValue = Double.valueOf(string);//当为公制单位时可以直接转化
            }
            tempValue = BaseCalculateManager.getInstance().otherToMeter(tempValue, param.DistanceUnit);
        } catch (Exception e) {
            e.toString();
        }
        return tempValue;
    }
}
