/*
 * Dialog that lets the user type a point's north, east and height and hands the parsed numbers to
 * the host activity through onCoordinatePointAddListener. newInstance stores the title, an
 * identifier and initial values as arguments. onCreateDialog builds the dialog from them, binds
 * the fields in setupUI, then restores any text saved by onSaveInstanceState. The identifier
 * steers the view: 2 pre-fills the fields, and values from 201 to 299 add a title with a GPS
 * button that closes the dialog and asks the host for an external point. The positive button stays
 * enabled only while north and east are non-empty, set first when the dialog finishes creating and
 * then by editWatcher.
 */
package com.peldeno.ui.activity.tool;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;

public class ToolCalculateCoordinatePointAddDialog extends DialogFragment {
    /**
     * The identifier is passed back unchanged in both listener calls, so the host can tell which
     * request answered. The three doubles are shown only when it is 2.
     */
    public static ToolCalculateCoordinatePointAddDialog newInstance(String title, int mUniqueIdentifier, double dbNorth, double dbEast, double dbHigh) {
        ToolCalculateCoordinatePointAddDialog powerDialog = new ToolCalculateCoordinatePointAddDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        bundle.putInt("MultipleTemplateIdentifier", mUniqueIdentifier);
        bundle.putDouble("EditItemNorth", dbNorth);
        bundle.putDouble("EditItemEast", dbEast);
        bundle.putDouble("EditItemHigh", dbHigh);
        powerDialog.setArguments(bundle);
        return powerDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("InputNorth", mEditTextNorth.getText().toString());
        outState.putString("InputEast", mEditTextEast.getText().toString());
        outState.putString("InputHigh", mEditTextHigh.getText().toString());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        // Read into the field before setupUI runs, because setupUI checks it to decide on
        // pre-filling.
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty fields become 0. Non-numeric text, such as a lone "-", closes
                        // the dialog without a result.
                        String strNorth = mEditTextNorth.getText().toString();
                        String strEast = mEditTextEast.getText().toString();
                        String strHigh = mEditTextHigh.getText().toString();

                        double dbNorth, dbEast, dbHigh;

                        try {
                        if(strNorth.isEmpty())
                            dbNorth = 0;
                        else
                            dbNorth = Double.valueOf(strNorth);

                        if(strEast.isEmpty())
                            dbEast = 0;
                        else
                            dbEast = Double.valueOf(strEast);

                        // Height is not part of the button check, so it may be empty here and
                        // become 0, while north and east normally arrive non-empty.
                        if(strHigh.isEmpty())
                            dbHigh = 0;
                        else
                            dbHigh = Double.valueOf(strHigh);
                        } catch (NumberFormatException e) {
                            return;
                        }

                        // Without an attached listener the values are parsed but not delivered.
                        if (mOnListener != null) {
                            mOnListener.onCoordinatePointAddListener(mUniqueIdentifier, dbNorth, dbEast, dbHigh);
                        }
                    }
                })
                .setNegativeButton(R.string.global_cancel, null);

        switch (mUniqueIdentifier) {
            default:
                View view = getActivity().getLayoutInflater().inflate(
                        R.layout.layout_tool_calculate_coordinate_point_add, null);
                setupUI(view);
                // Both bounds are exclusive: 250 gets the GPS title, while 200 and 300 do not.
                if (mUniqueIdentifier > 200 && mUniqueIdentifier < 300) {
                    View titleLayout = getActivity().getLayoutInflater().inflate(
                            R.layout.custom_alert_title_with_gps, null);
                    if (titleLayout != null) {
                        TextView titleTextView = (TextView)titleLayout.findViewById(R.id.alertTitle);
                        titleTextView.setText(title);
                        titleLayout.findViewById(R.id.gps).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes first, then the host is told, with bGps true,
                                // to supply the point for this identifier itself.
                                dismiss();
                                if (mOnListener != null)
                                    mOnListener.onExternalCoordinatePointListener(mUniqueIdentifier, true);
                            }
                        });
                    }

                    builder.setCustomTitle(titleLayout);
                }

                // Runs after setupUI, so restored text replaces the identifier-2 pre-fill. A
                // missing key keeps what setupUI wrote.
                if(savedInstanceState != null) {
                    String strSave = savedInstanceState.getString("InputNorth");
                    if (strSave != null) {
                        mEditTextNorth.setText(strSave);
                    }

                    strSave = savedInstanceState.getString("InputEast");
                    if (strSave != null) {
                        mEditTextEast.setText(strSave);
                    }

                    strSave = savedInstanceState.getString("InputHigh");
                    if (strSave != null) {
                        mEditTextHigh.setText(strSave);
                    }
                }

                builder.setView(view);
                break;
        }

        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The positive button exists only once the dialog has been created, so its initial state
        // is set in this callback. editWatcher takes over for later edits.
        dialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {

            @Override
            public void onCreateComplete(Dialog dialog) {
                // Stored so editWatcher can toggle the same button.
                mButtonPositive = ((CustomAlertDialog) dialog)
                        .GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
                if (mEditTextNorth.getText().toString().length() > 0
                        && mEditTextEast.getText().toString().length() > 0) {
                    mButtonPositive.setEnabled(true);
                    mButtonPositive
                            .setBackgroundResource(R.drawable.btn_blue_buttom);
                    mButtonPositive.setTextColor(getActivity().getResources()
                            .getColor(R.color.white));
                } else {
                    mButtonPositive.setEnabled(false);
                    mButtonPositive
                            .setBackgroundResource(R.drawable.btn_white_style);
                    mButtonPositive.setTextColor(getActivity().getResources()
                            .getColor(R.color.btn_text_disable_color));
                }
            }
        });
        return dialog;
    }

    private void setupUI(final View view) {
        if (view == null) {
            return;
        }

        mEditTextNorth = (EditText) view
                .findViewById(R.id.textViewControlCollectValue_1);
        mEditTextEast = (EditText) view
                .findViewById(R.id.textViewControlCollectValue_2);
        mEditTextHigh = (EditText) view
                .findViewById(R.id.textViewControlCollectValue_3);

        // Pre-fill rule: magnitudes up to 1e-10 are shown as "0", others via String.valueOf, so
        // 1e-12 shows "0" and 3512.25 shows "3512.25".
        if (mUniqueIdentifier == 2) {
            double dbCenterNorth = getArguments().getDouble("EditItemNorth");
            double dbCenterEast = getArguments().getDouble("EditItemEast");
            double dbCenterHigh = getArguments().getDouble("EditItemHigh");

            String strCenter;
            if (Math.abs(dbCenterNorth) <= 0.0000000001)
                strCenter = String.valueOf(0);
            else
                strCenter = String.valueOf(dbCenterNorth);
            mEditTextNorth.setText(strCenter);

            if (Math.abs(dbCenterEast) <= 0.0000000001)
                strCenter = String.valueOf(0);
            else
                strCenter = String.valueOf(dbCenterEast);
            mEditTextEast.setText(strCenter);

            if (Math.abs(dbCenterHigh) <= 0.0000000001)
                strCenter = String.valueOf(0);
            else
                strCenter = String.valueOf(dbCenterHigh);
            mEditTextHigh.setText(strCenter);
        }

        // The watcher is attached after the pre-fill, so those setText calls do not trigger it.
        // Height gets no watcher because it does not affect the button.
        mEditTextNorth.setSelection(mEditTextNorth.getText().length());
        mEditTextNorth.addTextChangedListener(editWatcher);

        mEditTextEast.addTextChangedListener(editWatcher);
    }

    /**
     * Hosts must implement this, since onAttach casts the activity to it.
     */
    public interface onCoordinatePointAddListener {
        public void onCoordinatePointAddListener(int mUniqueIdentifier, double north, double east, double high);
        public void onExternalCoordinatePointListener(int mUniqueIdentifier, Boolean bGps);
    }

    protected EditText mEditTextNorth;
    protected EditText mEditTextEast;
    protected EditText mEditTextHigh;

    protected int mUniqueIdentifier = -1;
    protected int mDataIndex = -1;
    protected Button mButtonPositive;
    protected onCoordinatePointAddListener mOnListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface makes the dialog dismiss itself rather than
        // fail on a later callback.
        try {
            mOnListener = (onCoordinatePointAddListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    // Enables the positive button only when both north and east are filled in
    protected TextWatcher editWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Restoring saved text in onCreateDialog fires this before the button is stored, hence the
        // null checks. Only text length is checked, so non-numeric input can still enable the
        // button.
        public void afterTextChanged(Editable s) {
            if (mEditTextNorth.getText().toString().length() > 0
                    && (mEditTextEast.getText().toString().length() > 0)) {
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(true);
                    mButtonPositive
                            .setBackgroundResource(R.drawable.btn_blue_buttom);
                    mButtonPositive.setTextColor(getActivity().getResources()
                            .getColor(R.color.white));
                }
            } else {
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(false);
                    mButtonPositive
                            .setBackgroundResource(R.drawable.btn_white_style);
                    mButtonPositive.setTextColor(getActivity().getResources()
                            .getColor(R.color.btn_text_disable_color));
                }
            }
        }
    };
}
