/*
 * A dialog fragment that asks the user to choose one of two road design types and enter a file
 * name, then reports the choice to its host activity. newInstance packs a title and an identifier
 * into the arguments, and onCreateDialog reads them back. onCreateDialog also builds the dialog,
 * prepares the layout through setupUI and restores any saved selection and name. onAttach casts
 * the host activity to the listener interface. When the positive button is pressed, the
 * identifier, the checked button's type tag and the name go to that listener. onSaveInstanceState
 * keeps the selection and the typed text across recreation.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserItemPageRoadDesignManagerNewSelectDialog extends DialogFragment {

    /**
     * Set in onAttach from the host activity; if it stays null, the positive button closes the
     * dialog without reporting anything.
     */
    private onRoadDesignNewSelectedListener mOnListener;

    public interface onRoadDesignNewSelectedListener {
        /**
         * type is 1 for the join point button and 2 for the element button, taken from the tags
         * set in setupUI.
         */
        void onRoadDesignNewSelectedListener(int uniqueIdentifier, int type, String newName);
    }

    private RadioGroup mRadioGroupType;
    private TextView mEditTextFileName;
    /**
     * Holds -1 until onCreateDialog copies the identifier from the arguments.
     */
    private int mUniqueIdentifier = -1;

    public UserItemPageRoadDesignManagerNewSelectDialog() {
    }

    /**
     * The two argument keys written here must match the keys read in onCreateDialog.
     */
    public static UserItemPageRoadDesignManagerNewSelectDialog newInstance(String title, int uniqueIdentifier) {
        UserItemPageRoadDesignManagerNewSelectDialog frag = new UserItemPageRoadDesignManagerNewSelectDialog();

        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", uniqueIdentifier);
        frag.setArguments(args);
        return frag;
    }

    public void onSaveInstanceState(Bundle outBundle)
    {
        super.onSaveInstanceState(outBundle);
        // Both views are assigned in setupUI, which onCreateDialog calls.
        outBundle.putInt("TypeSelectCheckId", mRadioGroupType.getCheckedRadioButtonId());
        outBundle.putString("InputFileName", mEditTextFileName.getText().toString());
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String titleName = getArguments().getString("SelectTemplateTitle");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
            .setTitle(titleName)
            .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Empty input falls back to the hint, and if the hint is also empty the click
                    // just closes the dialog with no callback.
                    String index = mEditTextFileName.getText().toString();
                    if (index.isEmpty()) {
                        index = mEditTextFileName.getHint().toString();
                        if (index.isEmpty())
                            return;
                    }
                    if (mOnListener != null) {
                        mOnListener.onRoadDesignNewSelectedListener(mUniqueIdentifier,
                                (Integer)mRadioGroupType.findViewById(mRadioGroupType.getCheckedRadioButtonId()).getTag(),
                                index);
                    }
                }
            })
            .setNegativeButton(R.string.global_cancel, null);

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_user_manage_template_road_design_new_select, null);
        // setupUI must run before the saved state is restored, because it writes the default name
        // that the saved text then replaces.
        setupUI(view);

        if (savedInstanceState != null) {
            int checkTypeId = savedInstanceState.getInt("TypeSelectCheckId");
            // Zero is treated as no saved value, since getInt returns zero when the key is absent.
            if (checkTypeId != 0)
                mRadioGroupType.check(checkTypeId);

            String strInputFileName = savedInstanceState.getString("InputFileName");
            if (strInputFileName != null)
                mEditTextFileName.setText(strInputFileName);
        }

        builder.setView(view);

        return builder.create();
    }

    /**
     * Binds the radio group and the name field, tags the two type buttons and fills in a default
     * name.
     */
    private void setupUI(View view)
    {
        if (view == null) {
            return;
        }

        mRadioGroupType = (RadioGroup)view.findViewById(R.id.radioGroupRoadDesign);

        RadioButton radioTypeJoinPoint = (RadioButton) view.findViewById(R.id.radioTypeJoinPoint);
        RadioButton radioTypeElement= (RadioButton) view.findViewById(R.id.radioTypeElement);
        // These tags are the type values that the positive button passes to the listener.
        radioTypeJoinPoint.setTag(1);
        radioTypeElement.setTag(2);

        mEditTextFileName = (TextView)view.findViewById(R.id.editTextRoadDesignNewFileName);
        if (mEditTextFileName != null)
        {
            // The default name is the ExportDefaultName string, then an underscore, then today's
            // date as an eight-digit year-month-day stamp.
            Date time = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String date = sdf.format(time);
            String wfsName = getString(R.string.ExportDefaultName);
            wfsName += "_";
            wfsName += date;

            mEditTextFileName.setText(wfsName);
            mEditTextFileName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before,
                                          int count) {
                    // Each edit passes the text through stringFilter with a limit of 50. When the
                    // result differs, the field is reset to it. That fires this watcher again, and
                    // the repetition stops once the filter returns the text unchanged.
                    String result = ControlDataSourceGlobalUtil.stringFilter(text
                            .toString(), 50);
                    if (result.compareTo(text.toString()) != 0) {
                        mEditTextFileName.setText(result);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface gets the dialog dismissed instead of a
            // ClassCastException.
            mOnListener = (onRoadDesignNewSelectedListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }
}
