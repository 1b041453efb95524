/*
 * Asks for the kind of stakeout file to create (point, line or curve) and its name, then passes
 * the choice to the host activity through onStakeoutNewSelectedListener. newInstance stores a
 * title and an identifier as arguments. onCreateDialog reads them back, builds the view and
 * restores the checked radio button and the typed name after recreation. onAttach casts the host
 * to the listener. On confirm the listener gets the identifier, the checked button's tag (1, 2 or
 * 3) and the typed name, or the date-based hint if the name is empty.
 */
package com.peldeno.ui.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.utils.methods.SurveyStakeManageExtend;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserItemPageStakeoutManagerNewSelectDialog extends DialogFragment {
    /**
     * Set in onAttach; while it is null, confirming reports nothing.
     */
    private onStakeoutNewSelectedListener mOnListener;
    private RadioGroup mRadioGroupType;
    private TextView mEditTextFileName;

    /**
     * Passed back unchanged, so a host can tell apart the callers sharing the listener.
     */
    private int mUniqueIdentifier = -1;

    public static UserItemPageStakeoutManagerNewSelectDialog newInstance(String strTitle, int mUniqueIdentifier) {
        UserItemPageStakeoutManagerNewSelectDialog frag = new UserItemPageStakeoutManagerNewSelectDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", strTitle);
        args.putInt("MultipleTemplateIdentifier", mUniqueIdentifier);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the checked button's view id and the typed text so that onCreateDialog can restore
        // them.
        outState.putInt("TypeSelectCheckId", mRadioGroupType.getCheckedRadioButtonId());
        outState.putString("InputFileName", mEditTextFileName.getText().toString());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String strDialogTitle = getArguments().getString("SelectTemplateTitle");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
                .setTitle(strDialogTitle)
                .setPositiveButton(R.string.global_sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String strFileName = mEditTextFileName.getText().toString();
                                // An empty name falls back to the hint, the default name built in
                                // setupUI.
                                if (strFileName.isEmpty()) {
                                    strFileName = mEditTextFileName.getHint().toString();
                                    // If the hint is empty too, the dialog closes without
                                    // reporting.
                                    if (strFileName.isEmpty()) {
                                        return;
                                    }
                                }

                                if (null != mOnListener) {
                                    // The type is the Integer tag set in setupUI: 1 for point, 2
                                    // for line, 3 for curve.
                                    mOnListener.onStakeoutNewSelectedListener(mUniqueIdentifier, (Integer)mRadioGroupType.findViewById(mRadioGroupType.getCheckedRadioButtonId()).getTag(), strFileName);
                                }
                            }
                        }
                )
                .setNegativeButton(R.string.global_cancel, null);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.layout_user_manage_template_stakeout_new_select, null);
        // setupUI runs before restoring, so the saved values override the defaults it sets.
        setupUI(view);

        if (null != savedInstanceState) {
            int nType = savedInstanceState.getInt("TypeSelectCheckId");
            // A saved id of 0 is treated as nothing to restore.
            if (nType != 0) {
                mRadioGroupType.check(nType);
            }

            String strInputFileName = savedInstanceState.getString("InputFileName");
            if (strInputFileName != null) {
                mEditTextFileName.setText(strInputFileName);
            }
        }

        builder.setView(view);

        return builder.create();
    }

    public interface onStakeoutNewSelectedListener {
        /**
         * selectIndex receives the dialog identifier, and selectItem the type tag.
         */
        void onStakeoutNewSelectedListener(int selectIndex, int selectItem, String strFileName);
    }

    private void setupUI(View view) {
        if (null == view)
            return;

        mRadioGroupType = (RadioGroup)view.findViewById(R.id.radioGroupStakeoutType);
        RadioButton radioStakeoutPoint = (RadioButton)view.findViewById(R.id.radioStakeoutPoint);
        RadioButton radioStakeoutLine = (RadioButton)view.findViewById(R.id.radioStakeoutLine);
        RadioButton radioStakeoutCurve = (RadioButton)view.findViewById(R.id.radioStakeoutCurve);
        // These tags, not the view ids, are the values reported to the listener.
        radioStakeoutPoint.setTag(1);
        radioStakeoutLine.setTag(2);
        radioStakeoutCurve.setTag(3);

        // The curve choice is offered only when SurveyStakeManageExtend.mbCurveEnable is set.
        if (SurveyStakeManageExtend.mbCurveEnable) {
            radioStakeoutCurve.setVisibility(View.VISIBLE);
        } else {
            radioStakeoutCurve.setVisibility(View.GONE);
        }

        mEditTextFileName = (TextView)view.findViewById(R.id.editTextStakeoutNewFileName);
        if (null != mEditTextFileName)
        {
            Date dateTime = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String strDate = dateFormat.format(dateTime);

            // The default name is ExportDefaultName followed by "_" and the current date as eight
            // digits, year, month and day.
            String strFileDefaultName =  getString(R.string.ExportDefaultName) + "_" + strDate;
            mEditTextFileName.setHint(strFileDefaultName);
            mEditTextFileName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The text is filtered with a limit of 50. setText fires this method again,
                    // and the loop stops once the filter returns its input unchanged.
                    String strFilterString = ControlDataSourceGlobalUtil.stringFilter(s.toString(), 50);
                    if (strFilterString.compareTo(s.toString()) != 0) {
                        mEditTextFileName.setText(strFilterString);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener makes the dialog dismiss itself.
            mOnListener = (onStakeoutNewSelectedListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

}
