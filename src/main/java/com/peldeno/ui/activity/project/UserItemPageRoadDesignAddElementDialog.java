/*
 * Builds and runs a dialog that lets the user describe one road-design element: a line, a circular
 * curve or an easing curve, with a length, start and end radius and a left or right direction.
 * newInstance stores the starting values in the fragment arguments. onCreateDialog inflates the
 * layout, wires the fields and restores typed text. In edit mode it preloads the passed element.
 * The radio groups, check boxes and text watcher keep the element type, the direction flag, the
 * visible rows and the positive button's enabled state in step. Pressing the positive button
 * parses the three fields into a new tagElementItem and hands it, with the mode identifier, to the
 * host activity.
 */
package com.peldeno.ui.activity.project;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.curvelib.tagElementItem;

/**
 * Acts as its own listener for the radio groups, the two check boxes and the custom edit texts, so
 * every callback below tells its sources apart by view id.
 */
public class UserItemPageRoadDesignAddElementDialog extends DialogFragment
        implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, CustomEditText.OnFinishComposingListener, CustomEditText.OnPressEnterOrBackKey {

    /**
     * Mode read from the arguments: 1 and 11 start a fresh line element, 2 preloads an existing
     * element. It is also passed back to the host as the listener's pos argument.
     */
    private int mUniqueIdentifier = -1;

    private RadioGroup mradioGroupElementItemInfoType;
    private RadioGroup mradioGroupPrejudicedType;
    /**
     * Element type given to the new tagElementItem. setupUI resets it to line, then the type radio
     * group or intUIEdit changes it.
     */
    private tagElementItem.eElementType melementType;
    /**
     * Direction flag written by the direction radio group: false for left, true for right. It
     * becomes the item's DirectionR value.
     */
    private boolean mbPrejudicedItemSeclect = false;
    private CustomEditText mEditTextLine;
    private CustomEditText mEditTextStart;
    private CustomEditText mEditTextEnd;
    private View view;
    private onRoadDesignAddElementListener mOnListener;
    /**
     * Stays -1 until intUIEdit has finished preloading in mode 2, then becomes 1. From then on,
     * radio changes in edit mode also show and hide the layout rows.
     */
    private int mnEditFlag = -1;
    /**
     * Unit labels beside the three input fields, filled once from the current distance unit.
     */
    private TextView[] textViews = new TextView[3];

    /**
     * Packs every starting value into the argument bundle so it survives the fragment being
     * recreated. The direction is stored under "SelectTemplateDirection", and true means right.
     */
    public static UserItemPageRoadDesignAddElementDialog newInstance(String SelectTemplateTitle, int MultipleTemplateIdentifier,
                                                                     int SelectTemplateType, double SelectTemplateLength, double SelectTemplateStartRadius,
                                                                     double SelectTemplateEndRadius, boolean SelectTemplateIsRightLeft) {
        UserItemPageRoadDesignAddElementDialog frag = new UserItemPageRoadDesignAddElementDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", SelectTemplateTitle);
        args.putInt("MultipleTemplateIdentifier", MultipleTemplateIdentifier);
        args.putInt("SelectTemplateType", SelectTemplateType);
        args.putDouble("SelectTemplateLength", SelectTemplateLength);
        args.putDouble("SelectTemplateStartRadius", SelectTemplateStartRadius);
        args.putDouble("SelectTemplateEndRadius", SelectTemplateEndRadius);
        args.putBoolean("SelectTemplateDirection", SelectTemplateIsRightLeft);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Called when composing ends in one of the three fields. Each field is checked against the
     * same upper limit of 1E08.
     */
    @Override
    public void finishComposing(int finishViewId) {
        if (finishViewId == R.id.textViewControlCollectValue_1) {
            ControlGlobalConstant.showRangeOver(view, getActivity(), mEditTextLine, 1E08);
        } else if (finishViewId == R.id.textViewControlCollectValue_2) {
            ControlGlobalConstant.showRangeOver(view, getActivity(), mEditTextStart, 1E08);
        } else if (finishViewId == R.id.textViewControlCollectValue_3) {
            ControlGlobalConstant.showRangeOver(view, getActivity(), mEditTextEnd, 1E08);
        }
    }

    /**
     * On the key event, the field's text is parsed back to a number and written out again through
     * showDistanceText, so the shown text takes the display format. For example, a typed value is
     * replaced by its formatted form.
     */
    @Override
    public void onEditTextKeyEvent(View editText) {
        int editTextId = editText.getId();
        if (editTextId == R.id.textViewControlCollectValue_1) {
            mEditTextLine.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(editText, R.id.textViewControlCollectValue_1)));
        } else if (editTextId == R.id.textViewControlCollectValue_2) {
            mEditTextStart.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(editText, R.id.textViewControlCollectValue_2)));
        } else if (editTextId == R.id.textViewControlCollectValue_3) {
            mEditTextEnd.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(editText, R.id.textViewControlCollectValue_3)));
        }
    }

    /**
     * Keeps the raw text of all three fields so onCreateDialog can put it back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("InputLine", mEditTextLine.getText().toString());
        outState.putString("InputStart", mEditTextStart.getText().toString());
        outState.putString("InputEnd", mEditTextEnd.getText().toString());
    }

    /**
     * Must be implemented by the hosting activity. onAttach casts the activity to it.
     */
    public interface onRoadDesignAddElementListener {
        void onRoadDesignAddElementListener(int pos, tagElementItem layer);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String SelectTemplateTitle = getArguments().getString("SelectTemplateTitle");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        // The positive button reads its values at click time, so it uses whatever the fields and
        // flags hold then, not what they held when the dialog was built.
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                getActivity()).setTitle(SelectTemplateTitle).setPositiveButton(
                R.string.global_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A checked start or end box leaves the text "-1" in its field, and that
                        // text is read here the same way as typed input.
                        double input_line_double = ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1);
                        double input_start_double = ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2);
                        double input_end_double = ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_3);
                        tagElementItem layer = new tagElementItem();
                        layer.setType(melementType);
                        layer.setLength(input_line_double);
                        layer.setStartRadius(input_start_double);
                        layer.setEndRadius(input_end_double);
                        layer.setDirectionR(mbPrejudicedItemSeclect);
                        // If onAttach could not cast the activity, no listener is set and the
                        // built item is dropped.
                        if (mOnListener != null)
                            mOnListener.onRoadDesignAddElementListener(mUniqueIdentifier, layer);
                    }
                }).setNegativeButton(R.string.global_cancel, null);
        // The view is kept in a field because the click handler, finishComposing and the text
        // watcher all reach the inputs through it.
        view = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_add_element, null);
        // setupUI must run before the restore below, because it assigns the edit-text fields that
        // the restore writes into.
        setupUI(view);

        if (savedInstanceState != null) {
            String strInputLine = savedInstanceState.getString("InputLine");
            if (null != strInputLine) {
                mEditTextLine.setText(strInputLine);
            }
            String strInputStart = savedInstanceState.getString("InputStart");
            if (null != strInputStart) {
                mEditTextStart.setText(strInputStart);
            }
            String strInputEnd = savedInstanceState.getString("InputEnd");
            if (null != strInputEnd) {
                mEditTextEnd.setText(strInputEnd);
            }
        }
        // Runs after the restore, so in mode 2 the values from the arguments replace any text that
        // was restored.
        intUIEdit(view);
        builder.setView(view);
        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The positive button only exists once the dialog has been created. It is fetched in this
        // callback and given its first enabled or disabled look from the line field.
        dialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCreateComplete(Dialog dialog) {
                mButtonPositive = ((CustomAlertDialog) dialog).GetAlertControl().getButton(AlertDialog.BUTTON_POSITIVE);
                String lineString = mEditTextLine.getText().toString();
                // Only the length field decides the button state: any non-empty text enables it,
                // and empty text greys it out and disables it.
                if (lineString.length() > 0) {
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
        return dialog;
    }

    /**
     * Returns at once on a null view, which leaves every field unset.
     */
    private void setupUI(View view) {
        if (view == null)
            return;
        textViews[0] = (TextView) view.findViewById(R.id.textViewUnit1);
        textViews[1] = (TextView) view.findViewById(R.id.textViewUnit2);
        textViews[2] = (TextView) view.findViewById(R.id.textViewUnit3);
        textViews[0].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[1].setText(ControlGlobalConstant.getDistanceUnit());
        textViews[2].setText(ControlGlobalConstant.getDistanceUnit());
        mradioGroupElementItemInfoType = (RadioGroup) view.findViewById(R.id.radioGroupElementItemInfoType);
        mradioGroupPrejudicedType = (RadioGroup) view.findViewById(R.id.radioGroupPrejudicedType);
        CheckBox start = (CheckBox) view.findViewById(R.id.checkBoxStart);
        CheckBox end = (CheckBox) view.findViewById(R.id.checkBoxEnd);
        // These checks run before the listeners below are registered, so onCheckedChanged is not
        // called for them. The element type is set separately a few lines down, and the direction
        // flag keeps its default of false, meaning left.
        if (mUniqueIdentifier == 1 || mUniqueIdentifier == 11) {
            mradioGroupElementItemInfoType.check(R.id.radioLine);
            mradioGroupPrejudicedType.check(R.id.radioPrejudicedLeft);
        }
        if (mradioGroupElementItemInfoType != null)
            mradioGroupElementItemInfoType.setOnCheckedChangeListener(this);
        if (mradioGroupPrejudicedType != null)
            mradioGroupPrejudicedType.setOnCheckedChangeListener(this);
        if (start != null)
            start.setOnCheckedChangeListener(this);
        if (end != null)
            end.setOnCheckedChangeListener(this);

        // Every mode starts as a line. Only mode 2 changes the type afterwards, in intUIEdit.
        melementType = tagElementItem.eElementType.CURVE_ELEMENT_TYPE_LINE;
        mEditTextLine = (CustomEditText) view.findViewById(R.id.textViewControlCollectValue_1);
        mEditTextStart = (CustomEditText) view.findViewById(R.id.textViewControlCollectValue_2);
        mEditTextEnd = (CustomEditText) view.findViewById(R.id.textViewControlCollectValue_3);
        mEditTextLine.setKeyEvent(this);
        mEditTextStart.setKeyEvent(this);
        mEditTextEnd.setKeyEvent(this);
        mEditTextLine.setActivity(getActivity());
        mEditTextStart.setActivity(getActivity());
        mEditTextEnd.setActivity(getActivity());
        mEditTextLine.setOnFinishComposingListener(this);
        mEditTextStart.setOnFinishComposingListener(this);
        mEditTextEnd.setOnFinishComposingListener(this);
        // Only the length and start fields are watched, and the watcher looks only at the length
        // text.
        mEditTextLine.addTextChangedListener(this.editWatcher);
        mEditTextStart.addTextChangedListener(this.editWatcher);
        initInputType();
    }

    /**
     * When the distance unit is neither 3 nor 4, all three fields get a numeric keyboard that
     * accepts decimals. For units 3 and 4, the input type set by the layout is kept.
     */
    private void initInputType() {
        if (ControlGlobalConstant.p.DistanceUnit != 3
                && ControlGlobalConstant.p.DistanceUnit != 4) {
            mEditTextLine.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextStart.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            mEditTextEnd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Preloads an existing element when the mode is 2. Any other mode leaves the fields as setupUI
     * and the restore left them.
     */
    private void intUIEdit(View view) {
        if (mUniqueIdentifier == 2) {
            // The stored int is turned back into the element-type enum. Each case then mirrors the
            // type in the radio group and shows only that type's rows.
            melementType = tagElementItem.eElementType.swigToEnum(getArguments().getInt("SelectTemplateType"));
            switch (melementType) {
                case CURVE_ELEMENT_TYPE_LINE: {
                    // Calling the handler directly sets melementType and checks the radio button.
                    // Its layout block is skipped here because the mode is 2 and mnEditFlag is
                    // still -1. That is why each case sets row visibility on the inflated view
                    // itself.
                    onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioLine);
                    view.findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);
                }
                break;
                case CURVE_ELEMENT_TYPE_CIRCLE: {
                    onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioCurve);
                    boolean SelectTemplateIsRight = getArguments().getBoolean("SelectTemplateDirection");
                    if (SelectTemplateIsRight) {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedRight);
                    } else {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedLeft);
                    }
                    view.findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                }
                break;
                case CURVE_ELEMENT_TYPE_EASE: {
                    onCheckedChanged(mradioGroupElementItemInfoType, R.id.radioBufferCurve);
                    boolean SelectTemplateIsRight = getArguments().getBoolean("SelectTemplateDirection");
                    if (SelectTemplateIsRight) {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedRight);
                    } else {
                        mradioGroupPrejudicedType.check(R.id.radioPrejudicedLeft);
                    }
                    view.findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                    CheckBox start = (CheckBox) view.findViewById(R.id.checkBoxStart);
                    CheckBox end = (CheckBox) view.findViewById(R.id.checkBoxEnd);
                    double SelectTemplateStartRadius = getArguments().getDouble("SelectTemplateStartRadius");
                    // A stored radius of -1 marks the box as checked. Its listener then disables
                    // the field, and the field stays disabled when its text is overwritten below.
                    if (SelectTemplateStartRadius == -1.0f) {
                        start.setChecked(true);
                    }
                    double SelectTemplateEndRadius = getArguments().getDouble("SelectTemplateEndRadius");
                    if (SelectTemplateEndRadius == -1.0f) {
                        end.setChecked(true);
                    }
                }
                break;
            }
            // Whatever the type, all three fields are filled with the stored values in display
            // format. A missing value defaults to 0.0.
            double SelectTemplateLength = getArguments().getDouble("SelectTemplateLength", 0.0);
            String strSelectTemplateLength = ControlGlobalConstant.showDistanceText(SelectTemplateLength);
            try {
                if (mEditTextLine != null)
                    mEditTextLine.setText(strSelectTemplateLength);
            } catch (Exception e) {
                e.printStackTrace();
            }
            double SelectTemplateStartRadius = getArguments().getDouble("SelectTemplateStartRadius", 0.0);
            String strSelectTemplateStartRadius = ControlGlobalConstant.showDistanceText(SelectTemplateStartRadius);
            if (mEditTextStart != null)
                mEditTextStart.setText(strSelectTemplateStartRadius);
            double SelectTemplateEndRadius = getArguments().getDouble("SelectTemplateEndRadius", 0.0);
            String strSelectTemplateEndRadius = ControlGlobalConstant.showDistanceText(SelectTemplateEndRadius);
            try {
                if (mEditTextEnd != null)
                    mEditTextEnd.setText(strSelectTemplateEndRadius);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Puts the cursor at the end of the preloaded length text.
            mEditTextLine.setSelection(mEditTextLine.getText().length());
            // Only now do later radio changes toggle the rows in edit mode, since the preloading
            // above is finished.
            mnEditFlag = 1;
        }
    }

    /**
     * Any edit in the length or start field re-checks the length text and updates the button.
     * Until onCreateComplete has set mButtonPositive, the null checks make this do nothing.
     */
    protected TextWatcher editWatcher = new TextWatcher() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable text) {
            String lineString = mEditTextLine.getText().toString();
            if (lineString.length() > 0) {
                if (mButtonPositive != null) {
                    mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mButtonPositive.setEnabled(true);
                }
            } else {
                if (mButtonPositive != null) {
                    mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                    mButtonPositive.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int after) {
        }

    };

    /**
     * Set in onCreateComplete and read by the text watcher.
     */
    protected Button mButtonPositive;

    /**
     * The host activity must implement onRoadDesignAddElementListener. If it does not, the dialog
     * dismisses itself instead of keeping a listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnListener = (onRoadDesignAddElementListener) activity;
        } catch (ClassCastException e) {
            this.dismiss();
        }
    }


    /**
     * Parses a string to a double. Any parse failure, such as text that is not a number, gives
     * 0.0.
     */
    private double StringToDouble(String strValue) {
        Double resultOb = Double.valueOf(0.0);
        try {
            resultOb = Double.valueOf(strValue);
        } catch (Exception e) {
            // unparsable input falls back to 0.0
            resultOb = 0.0;
        }
        return (double) resultOb;
    }

    /**
     * Handles both radio groups. Type changes also show and hide rows, but only in modes 1 and 11
     * or after edit-mode preloading. In other modes, only melementType changes.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioGroupElementItemInfoType) {
            // Re-checks the same id so the handler gives the same result whether the group fired
            // it or intUIEdit called it directly.
            group.check(checkedId);
            if (checkedId == R.id.radioLine) {
                melementType = tagElementItem.eElementType.CURVE_ELEMENT_TYPE_LINE;
                if (mUniqueIdentifier == 1 || mnEditFlag == 1 || mUniqueIdentifier == 11) {
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);
                }
            } else if (checkedId == R.id.radioCurve) {
                melementType = tagElementItem.eElementType.CURVE_ELEMENT_TYPE_CIRCLE;
                // A circle uses a single radius row. The start check box is cleared, which through
                // its listener empties and re-enables the start field.
                if (mUniqueIdentifier == 1 || mnEditFlag == 1 || mUniqueIdentifier == 11) {
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    ((CheckBox) ((CustomAlertDialog) getDialog()).findViewById(R.id.checkBoxStart)).setChecked(false);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                }
            } else if (checkedId == R.id.radioBufferCurve) {
                // An easing curve shows the start, end and direction rows together.
                melementType = tagElementItem.eElementType.CURVE_ELEMENT_TYPE_EASE;
                if (mUniqueIdentifier == 1 || mnEditFlag == 1 || mUniqueIdentifier == 11) {
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                }
            }
        } else if (group.getId() == R.id.radioGroupPrejudicedType) {
            // Ids other than the two direction buttons leave the flag unchanged.
            if (checkedId == R.id.radioPrejudicedLeft) {
                mbPrejudicedItemSeclect = false;
            } else if (checkedId == R.id.radioPrejudicedRight) {
                mbPrejudicedItemSeclect = true;
            }
        }
    }

    /**
     * A checked box puts "-1" in its radius field and locks it. Unchecking it empties the field
     * and unlocks it, so the user must type a radius again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkBoxStart) {
            if (isChecked) {
                mEditTextStart.setText("-1");
                mEditTextStart.setEnabled(false);
            } else {
                mEditTextStart.setText("");
                mEditTextStart.setEnabled(true);
            }
        } else if (buttonView.getId() == R.id.checkBoxEnd) {
            if (isChecked) {
                mEditTextEnd.setText("-1");
                mEditTextEnd.setEnabled(false);
            } else {
                mEditTextEnd.setText("");
                mEditTextEnd.setEnabled(true);
            }
        }
    }

}
