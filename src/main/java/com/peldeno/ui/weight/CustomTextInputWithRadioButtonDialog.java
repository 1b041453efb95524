/*
 * Dialog fragment that edits one row of signed distances and direction codes and hands the row
 * back to its host as a list of strings. With dialog type 17 it edits three distances, each paired
 * with a 0/1 code from its own radio group. Any other type is saved as the stakeout block, which
 * type 15 makes visible in place of the eccentricity block: a mileage, an offset and a height
 * value, with two codes. For that block it also keeps a curve node computed from mileage and
 * offset. initUI fills the fields from the list given to newInstance and strips the sign the
 * positive button adds, and onCheckedChanged keeps the codes in step with the radio groups. The
 * positive button rebuilds the static list in place and passes it, with the identifier, to the
 * host Activity captured in onAttach.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.CurveStakeManageExtend;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.curvelib.tagCurveNode;

import java.util.ArrayList;

public class CustomTextInputWithRadioButtonDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener, CustomEditText.OnPressEnterOrBackKey, CustomEditText.OnFinishComposingListener {
    /**
     * Host Activity cast in onAttach; it stays null when the host does not implement the
     * interface, and then the positive button only dismisses.
     */
    private onCustomDialogInputDataAndSelectListener mOnListener;

    /**
     * Static, so one list is shared by every instance of the dialog; onCreateDialog replaces it
     * with the argument list, initUI puts an empty list in its place when that is null, and the
     * positive button clears and refills it before passing it on.
     */
    private static ArrayList<String> mArrayList = null;

    private EditText mEditTextBackDispersion;
    private CustomEditText mEditTextBackEccentricityDistance1, mEditTextBackEccentricityDistance2, mEditTextBackEccentricityDistance3;
    private EditText mEditTextMileage, mEditTextBackOffetDistance;

    private View contentView;

    private RadioGroup mRadiogroup2, mRadiogroup3, mRadiogroupEccentricity1, mRadiogroupEccentricity2, mRadiogroupEccentricity3;

    /**
     * Read from the arguments and passed back unchanged as the first callback argument; -1 only
     * until onCreateDialog runs.
     */
    private int mUniqueIdentifier = -1;
    /**
     * Type 17 selects the six-entry eccentricity result. Type 15 shows the stakeout layout and
     * wires the positive-button enable logic. Other values save through the stakeout branch.
     */
    private int mDialogType;

    //线元表中数据用数字表示
    private int mEccentricitylr = 1; //偏心距	左右	左：0右：1
    private int mEccentricityFb = 0; //距离 前后	前：0后：1
    private int mEccentricityUd = 0; //距离上下	上：0下：1
    /**
     * These defaults apply when the argument list is empty: the offset is then saved unsigned and
     * the height value with a minus, unless the user changes the radio choice.
     */
    private int mStakeoutFb = 1; //前后	前进：0后退：1
    private int mStakeoutUd = 1; //上下	上：0下：1

    /**
     * Result of the latest calculate call, non-null only after GetNodeformMileage succeeded; the
     * positive button adds it to CurveStakeManageExtend for non-17 types.
     */
    private tagCurveNode temCurveNode = null;
    /**
     * Assigned only in the type-15 create-complete callback, so for other types it stays null and
     * editWatcher skips its button styling.
     */
    private Button mButtonPositive;

    /**
     * Six unit labels, three per block, all set to the current distance unit in initUI.
     */
    private TextView[] textViews = new TextView[6];

    /**
     * Packs the arguments under the keys onCreateDialog reads back: position becomes the
     * identifier returned in the callback, and type becomes mDialogType.
     */
    public static CustomTextInputWithRadioButtonDialog newInstance(
            String title, ArrayList<String> arrayList, int position, int type, int typeText) {
        CustomTextInputWithRadioButtonDialog dialog = new CustomTextInputWithRadioButtonDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putSerializable("TemplateListData", arrayList);
        args.putInt("TemplateIdentifier", position);
        args.putInt("TemplateDialogType", type);
        args.putInt("TemplateTextType", typeText);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Called by the three distance fields on the key events they report. Parses the field with
     * StringToDouble and formats it again with showDistanceText, so the text shows in the current
     * distance-unit format. Any other view id is ignored.
     */
    @Override
    public void onEditTextKeyEvent(View id) {
        int viewId = id.getId();
        if (viewId == R.id.editTextBackEccentricityDistance1) {
            mEditTextBackEccentricityDistance1.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(contentView, R.id.editTextBackEccentricityDistance1)));
        } else if (viewId == R.id.editTextBackEccentricityDistance2) {
            mEditTextBackEccentricityDistance2.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(contentView, R.id.editTextBackEccentricityDistance2)));
        } else if (viewId == R.id.editTextBackEccentricityDistance3) {
            mEditTextBackEccentricityDistance3.setText(ControlGlobalConstant.showDistanceText(
                    ControlGlobalConstant.StringToDouble(contentView, R.id.editTextBackEccentricityDistance3)));
        }
    }

    /**
     * Called when a distance field finishes composing; passes that field, with 1E08 as the bound,
     * to showRangeOver.
     */
    @Override
    public void finishComposing(int viewId) {
        if (viewId == R.id.editTextBackEccentricityDistance1){
            ControlGlobalConstant.showRangeOver(contentView, getActivity(), mEditTextBackEccentricityDistance1, 1E08);
        }else if (viewId == R.id.editTextBackEccentricityDistance2){
            ControlGlobalConstant.showRangeOver(contentView, getActivity(), mEditTextBackEccentricityDistance2, 1E08);
        }else if (viewId == R.id.editTextBackEccentricityDistance3){
            ControlGlobalConstant.showRangeOver(contentView, getActivity(), mEditTextBackEccentricityDistance3, 1E08);
        }
    }

    /**
     * ids holds six entries for type 17 and five otherwise, in the order the positive button
     * writes them.
     */
    public interface onCustomDialogInputDataAndSelectListener {
        void onCustomDialogInputDataAndSelect(int position, ArrayList<String> ids);
    }

    /**
     * Arguments are read first because initUI depends on mArrayList and mDialogType. The view is
     * inflated and filled before builder.create, and the positive button reads its fields later.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        String title = getArguments().getString("SelectTemplateTitle");
        // A null argument is replaced by an empty list in initUI.
        mArrayList = (ArrayList<String>) getArguments().getSerializable("TemplateListData");
        mUniqueIdentifier = getArguments().getInt("TemplateIdentifier");
        mDialogType = getArguments().getInt("TemplateDialogType");
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setNegativeButton(getString(R.string.global_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton(getString(R.string.global_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (mOnListener != null) {
                            // initUI has already replaced a null list, so clearing and then adding
                            // by index rebuilds the list from position 0.
                            if (mArrayList != null) {
                                mArrayList.clear();
                            }
                            // Layout: [0] distance 1 signed, [1] left/right code, [2] distance 2
                            // signed, [3] front/back code, [4] distance 3 signed, [5] up/down
                            // code. For example, 2.5 with Left gives "-2.5" and "0".
                            if (mDialogType == 17) {
                                String temString = mEditTextBackEccentricityDistance1.getText().toString();
                                // Without braces, the first else pairs with the sign test and the
                                // last else with the length test, so an empty field becomes "0"
                                // with no sign whatever the radio choice.
                                if (temString.length() > 0)
                                    if (mEccentricitylr == 0)
                                        temString = "-" + temString; //误差线元中记录的是负数，所以数据前面要加/减号
                                    else
                                        temString = temString;
                                else
                                    temString = "0";
                                mArrayList.add(0, temString);
                                mArrayList.add(1, String.valueOf(mEccentricitylr));

                                temString = mEditTextBackEccentricityDistance2.getText().toString();
                                // Here the minus goes with code 1 (back), the opposite of the
                                // left/right rule above; initUI strips it under the same
                                // condition.
                                if (temString.length() > 0)
                                    if (mEccentricityFb == 1)
                                        temString = "-" + temString; //误差线元中记录的是负数，所以数据前面要减
                                    else
                                        temString = temString;
                                else
                                    temString = "0";
                                mArrayList.add(2, temString);
                                mArrayList.add(3, String.valueOf(mEccentricityFb));

                                temString = mEditTextBackEccentricityDistance3.getText().toString();
                                if (temString.length() > 0)
                                    if(mEccentricityUd == 1)
                                        temString = "-" + temString; //误差线元中记录的是负数，所以数据前面要减
                                    else
                                        temString = temString;
                                else
                                    temString = "0";
                                mArrayList.add(4, temString);
                                mArrayList.add(5, String.valueOf(mEccentricityUd));
                            } else {
                                //0：里程,1:距离,2:前后,3:高差,4:上下
                                mArrayList.add(0, mEditTextMileage.getText().toString());
                                // Mileage is stored as typed, even when empty; only the two
                                // distances get the "0" default and a sign.
                                String temString = mEditTextBackOffetDistance.getText().toString();
                                // Minus goes with code 0 for the offset but with code 1 for the
                                // height value below. For example, offset 3 with code 0 and height
                                // 1.2 with code 1 give "-3", "0", "-1.2", "1".
                                if (temString.length() > 0)
                                    if (mStakeoutFb == 0)
                                        temString = "-" + temString; //点线元中记录的是负数，所以数据前面要减
                                    else
                                        temString = temString;
                                else
                                    temString = "0";
                                mArrayList.add(1, temString);
                                mArrayList.add(2, String.valueOf(mStakeoutFb));

                                temString = mEditTextBackDispersion.getText().toString();
                                if (temString.length() > 0)
                                    if(mStakeoutUd == 1)
                                        temString = "-" + temString; //误差线元中记录的是负数，所以数据前面要加/减号
                                    else
                                        temString = temString;
                                else
                                    temString = "0";
                                mArrayList.add(3, temString);
                                mArrayList.add(4, String.valueOf(mStakeoutUd));

                                // Set only when the last calculate call succeeded. The node is
                                // typed as a coordinate-library node, named from PointManager's
                                // last name and added to the curve stake list before the host is
                                // notified.
                                if (temCurveNode != null) {
                                    temCurveNode.setType(tagCurveNode.eCurveNodeType.CURVE_NODE_TYPE_COOR_LIB);
                                    temCurveNode.setName(PointManager.getInstance(null).getLastName());
                                    CurveStakeManageExtend.GetInstance().AddCurveNodeItem(temCurveNode);
                                }
                            }
                            // Called after dismiss, with the same static list object that was just
                            // rebuilt.
                            mOnListener.onCustomDialogInputDataAndSelect(mUniqueIdentifier, mArrayList);
                        }
                    }
                });

        // 加载自定义样式
        contentView = getActivity().getLayoutInflater().inflate(
                R.layout.custom_dialog_with_radiobutton, null);

        // Must run before builder.create and before the type-15 callback, which reads the mileage
        // and offset fields.
        initUI(contentView);

        builder.setView(contentView);

        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // For type 15 the positive button is fetched in the create-complete callback. It starts
        // enabled only when calculate succeeds on the current field text.
        if (mDialogType == 15) {
            dialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
                @Override
                public void onCreateComplete(Dialog dialog) {
                    mButtonPositive = ((CustomAlertDialog) dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
                    // Raw texts are passed here, so an empty field disables the button;
                    // editWatcher instead substitutes "0" before calling calculate.
                    if (calculate(mEditTextMileage.getText().toString(), mEditTextBackOffetDistance.getText().toString())) {
                        mButtonPositive.setEnabled(true);
                        mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
                        mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else {
                        mButtonPositive.setEnabled(false);
                        mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                        mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
                    }
                }
            });
        }

        return dialog;
    }

    // 宿主Activity需实现回调接口，否则关闭对话框
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the cast fails, mOnListener stays null, so a positive click would only dismiss.
        try {
            mOnListener = (onCustomDialogInputDataAndSelectListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    /**
     * Binds views and wires listeners, then restores values from mArrayList. Listeners are
     * attached before setText and check, so restoring fires editWatcher (and calculate) and
     * onCheckedChanged with the restored codes. It expects the list layout the positive button
     * writes: a non-numeric code makes Integer.parseInt throw, and a code beyond a radio group's
     * children makes getChildAt return null.
     */
    public void initUI(View view) {
        if(mArrayList == null)
        {
            mArrayList = new ArrayList<>();
        }
        View layoutEccentricity = view.findViewById(R.id.layoutEccentricitySetting);
        View layoutStakeout = view.findViewById(R.id.layoutSkakeoutPoint);
        // Only type 15 changes visibility here; for other types the layout's own visibility
        // stands.
        if (mDialogType == 15) {
            layoutEccentricity.setVisibility(View.GONE);
            layoutStakeout.setVisibility(View.VISIBLE);
        }
        TextView textViewPlus = (TextView) view.findViewById(R.id.textViewPlus);
        textViewPlus.setText(getResources().getString(R.string.plus));
        textViewPlus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textViewPlus.getPaint().setAntiAlias(true);//抗锯齿

        TextView textViewDecrease = (TextView) view.findViewById(R.id.textViewDecrease);
        textViewDecrease.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textViewDecrease.getPaint().setAntiAlias(true);//抗锯齿

        textViews[0] = (TextView) view.findViewById(R.id.textViewUnit);
        textViews[1] = (TextView) view.findViewById(R.id.textViewUnit2);
        textViews[2] = (TextView) view.findViewById(R.id.textViewUnit3);
        textViews[3] = (TextView) view.findViewById(R.id.textViewStakeoutUnit);
        textViews[4] = (TextView) view.findViewById(R.id.textViewStakeoutUnit2);
        textViews[5] = (TextView) view.findViewById(R.id.textViewStakeoutUnit3);

        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(ControlGlobalConstant.getDistanceUnit());
        }

        mEditTextBackEccentricityDistance1 = (CustomEditText) view.findViewById(R.id.editTextBackEccentricityDistance1);
        mEditTextBackEccentricityDistance2 = (CustomEditText) view.findViewById(R.id.editTextBackEccentricityDistance2);
        mEditTextBackEccentricityDistance3 = (CustomEditText) view.findViewById(R.id.editTextBackEccentricityDistance3);
        mEditTextBackEccentricityDistance1.setKeyEvent(this);
        mEditTextBackEccentricityDistance2.setKeyEvent(this);
        mEditTextBackEccentricityDistance3.setKeyEvent(this);

        mEditTextBackEccentricityDistance1.setActivity(getActivity());
        mEditTextBackEccentricityDistance2.setActivity(getActivity());
        mEditTextBackEccentricityDistance3.setActivity(getActivity());
        mEditTextBackEccentricityDistance1.setOnFinishComposingListener(this);
        mEditTextBackEccentricityDistance2.setOnFinishComposingListener(this);
        mEditTextBackEccentricityDistance3.setOnFinishComposingListener(this);

        mEditTextBackEccentricityDistance1.setHint("0");
        mEditTextBackEccentricityDistance2.setHint("0");
        mEditTextBackEccentricityDistance3.setHint("0");

        // For DistanceUnit 3 or 4 the distance fields accept general text instead of decimal
        // digits only.
        if (ControlGlobalConstant.p.DistanceUnit == 3 || ControlGlobalConstant.p.DistanceUnit == 4) {
            mEditTextBackEccentricityDistance1.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditTextBackEccentricityDistance2.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditTextBackEccentricityDistance3.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            mEditTextBackEccentricityDistance1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextBackEccentricityDistance2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextBackEccentricityDistance3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        mRadiogroupEccentricity1 = (RadioGroup) view.findViewById(R.id.radiogroupEccentricity1);
        mRadiogroupEccentricity1.setOnCheckedChangeListener(this);
        mRadiogroupEccentricity2 = (RadioGroup) view.findViewById(R.id.radiogroupEccentricity2);
        mRadiogroupEccentricity2.setOnCheckedChangeListener(this);
        mRadiogroupEccentricity3 = (RadioGroup) view.findViewById(R.id.radiogroupEccentricity3);
        mRadiogroupEccentricity3.setOnCheckedChangeListener(this);
        mEditTextMileage = (EditText) view.findViewById(R.id.editTextMileage);
        mEditTextMileage.addTextChangedListener(editWatcher);
        mEditTextBackOffetDistance = (EditText) view.findViewById(R.id.editTextBackOffetDistance);
        mEditTextBackOffetDistance.addTextChangedListener(editWatcher);
        mEditTextBackDispersion = (EditText) view.findViewById(R.id.editTextBackDispersion);
        mEditTextBackDispersion.addTextChangedListener(editWatcher);
        mRadiogroup2 = (RadioGroup) view.findViewById(R.id.radiogroup2);
        mRadiogroup2.setOnCheckedChangeListener(this);
        mRadiogroup3 = (RadioGroup) view.findViewById(R.id.radiogroup3);
        mRadiogroup3.setOnCheckedChangeListener(this);

        // An empty list leaves the fields empty and the codes at their defaults.
        if (mArrayList.size() > 0) {
            if (mDialogType == 17) {
                String textValue = mArrayList.get(0);

                mEccentricitylr = Integer.parseInt(mArrayList.get(1));
                // Drops the first character, the minus the positive button added for code 0. For
                // example, "-2.5" with code 0 shows 2.5. An empty field saved as "0" with code 0
                // comes back empty.
                if (mEccentricitylr == 0 && textValue.length() > 0)
                    textValue = textValue.substring(1, textValue.length());
                mEditTextBackEccentricityDistance1.setText(textValue);

                textValue = mArrayList.get(2);
                mEccentricityFb = Integer.parseInt(mArrayList.get(3));
                // Same stripping, but for code 1, matching the rule the positive button uses for
                // this distance.
                if (mEccentricityFb == 1 && textValue.length() > 0)
                    textValue = textValue.substring(1, textValue.length());

                mEditTextBackEccentricityDistance2.setText(textValue);

                textValue = mArrayList.get(4);
                mEccentricityUd = Integer.parseInt(mArrayList.get(5));
                if (mEccentricityUd == 1 && textValue.length() > 0)
                    textValue = textValue.substring(1, textValue.length());


                mEditTextBackEccentricityDistance3.setText(textValue);
                // Radio children are picked by index, so child 0 must be the button for code 0 and
                // child 1 the button for code 1.
                mRadiogroupEccentricity1.check(mRadiogroupEccentricity1.getChildAt(mEccentricitylr).getId());
                mRadiogroupEccentricity2.check(mRadiogroupEccentricity2.getChildAt(mEccentricityFb).getId());
                mRadiogroupEccentricity3.check(mRadiogroupEccentricity3.getChildAt(mEccentricityUd).getId());
            } else {
                //0：里程,1:距离,2:前后,3:高差,4:上下
                mEditTextMileage.setText(mArrayList.get(0));

                String textValue = mArrayList.get(1);
                mStakeoutFb = Integer.parseInt(mArrayList.get(2));
                // Offset stripping follows code 0 and the height stripping below follows code 1,
                // mirroring how the positive button signs them.
                if (mStakeoutFb == 0 && textValue.length() > 0)
                    textValue = textValue.substring(1, textValue.length());

                mEditTextBackOffetDistance.setText(textValue);

                textValue = mArrayList.get(3);
                mStakeoutUd = Integer.parseInt(mArrayList.get(4));

                if (mStakeoutUd == 1 && textValue.length() > 0)
                    textValue = textValue.substring(1, textValue.length());

                mEditTextBackDispersion.setText(textValue);
                mRadiogroup2.check(mRadiogroup2.getChildAt(mStakeoutFb).getId());
                mRadiogroup3.check(mRadiogroup3.getChildAt(mStakeoutUd).getId());
            }
        }
    }

    /**
     * Attached to the mileage, offset and height fields. Every edit first restyles the positive
     * button, when it exists, then reruns calculate so temCurveNode tracks the current text. Edits
     * to the height value also trigger this, though calculate does not use it.
     */
    protected TextWatcher editWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The enable state rests only on mileage and offset being non-empty; calculate's
            // result is not consulted here.
            if (mEditTextMileage.getText().toString().length() > 0
                    && mEditTextBackOffetDistance.getText().toString().length() > 0) {
                if (mButtonPositive != null) {
                    mButtonPositive
                            .setEnabled(true);
                    mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
            } else {
                if (mButtonPositive != null) {
                    mButtonPositive
                            .setEnabled(false);
                    mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                }
            }
            String mileage = "", offset = "";
            // Empty fields become "0" so calculate still runs; for example, an empty mileage with
            // offset 2 computes a node at mileage 0.
            mileage = mEditTextMileage.getText().toString().isEmpty() ? "0" : mEditTextMileage.getText().toString();
            offset = mEditTextBackOffetDistance.getText().toString().isEmpty() ? "0" : mEditTextBackOffetDistance.getText().toString();
            calculate(mileage, offset);
        }
    };

    /**
     * Maps the checked radio id to the 0/1 code of its group; an id that matches neither button
     * leaves the code unchanged. It also fires during the check calls in initUI.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.check(checkedId);
        int idGroup = group.getId();
        if (idGroup == R.id.radiogroupEccentricity1) {
            if (checkedId == R.id.radiobuttonEccentricityLeft) {
                mEccentricitylr = 0;
            } else if (checkedId == R.id.radiobuttonEccentricityRight) {
                mEccentricitylr = 1;
            }
        } else if (idGroup == R.id.radiogroupEccentricity2) {
            if (checkedId == R.id.radiobuttonEccentricityFront) {
                mEccentricityFb = 0;
            } else if (checkedId == R.id.radiobuttonEccentricityBack) {
                mEccentricityFb = 1;
            }
        } else if (idGroup == R.id.radiogroupEccentricity3) {
            if (checkedId == R.id.radiobuttonEccentricityUp) {
                mEccentricityUd = 0;
            } else if (checkedId == R.id.radiobuttonEccentricityDown) {
                mEccentricityUd = 1;
            }
        } else if (idGroup == R.id.radiogroup2) {
            if (checkedId == R.id.radiobuttonStakeoutFront) {
                mStakeoutFb = 0;
            } else if (checkedId == R.id.radiobuttonStakeoutBack) {
                mStakeoutFb = 1;
            }
        } else if (idGroup == R.id.radiogroup3) {
            if (checkedId == R.id.radiobuttonStakeoutUp) {
                mStakeoutUd = 0;
            } else if (checkedId == R.id.radiobuttonStakeoutDown) {
                mStakeoutUd = 1;
            }
        }
    }

    /**
     * Returns true only when both strings are non-empty and parse as doubles, and when
     * GetNodeformMileage reports success. Any exception, for example text that does not parse,
     * gives false. A new node is allocated before the attempt, and when the attempt fails
     * temCurveNode is reset to null.
     */
    private boolean calculate(String mileage, String offset) {
        if (mileage == null || offset == null || mileage.isEmpty() || offset.isEmpty()) {
            return false;
        }
        // A fresh node per call, so the positive button uses the node from the latest successful
        // call; a failed call nulls it and nothing is added.
        temCurveNode = new tagCurveNode();
        try {
            // Double.valueOf throws NumberFormatException on text that does not parse, such as
            // "1+2", and the catch below turns that into false.
            if (CurveStakeManageExtend.GetInstance().GetNodeformMileage(Double.valueOf(mileage), Double.valueOf(offset), temCurveNode)) {
                return true;
            }
        } catch (Exception e) {
        }
        temCurveNode = null;
        return false;
    }
}
