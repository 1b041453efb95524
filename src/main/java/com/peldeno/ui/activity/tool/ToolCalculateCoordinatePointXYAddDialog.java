/*
 * Shows a dialog for entering a north and east coordinate and reports the parsed pair to the host
 * activity, which must implement the nested listener interface. newInstance packs the title,
 * identifier and starting values into the arguments, and onCreateDialog reads them back, fills the
 * fields through setupUI, restores any saved text, and builds the dialog. The positive button is
 * fetched only after the dialog is created, and from then on a text watcher keeps it enabled only
 * while both fields hold text. Identifiers from 201 to 299 also get a GPS button in the title,
 * which hands control back to the host.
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

public class ToolCalculateCoordinatePointXYAddDialog extends DialogFragment {
    /**
     * Set in onAttach from the host activity; it stays null when the host does not implement the
     * interface, so every callback site checks it first.
     */
    protected onCoordinatePointXYAddListener mOnListener;
    protected EditText mEditTextNorth, mEditTextEast;
    protected Button mButtonPositive;
    /**
     * Holds -1 until onCreateDialog reads it from the arguments; it is passed back in both
     * callbacks and also decides whether the title gets the GPS button.
     */
    protected int mUniqueIdentifier = -1;
    protected int mDataIndex = -1;

    /**
     * The first method gets the parsed values when the positive button is tapped; the second is
     * called only from the GPS title button, always with true.
     */
    public interface onCoordinatePointXYAddListener {
        void onCoordinatePointXYAddListener(int id, double north, double east);

        void onExternalCoordinatePointXYListener(int id, Boolean jumpToGPSToGetPos);
    }

    /**
     * The bundle keys written here must match the ones read in onCreateDialog and setupUI.
     */
    public static ToolCalculateCoordinatePointXYAddDialog newInstance(String title, int id,
                                                        double north,double east) {
        ToolCalculateCoordinatePointXYAddDialog dialog = new ToolCalculateCoordinatePointXYAddDialog();

        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        bundle.putInt("MultipleTemplateIdentifier", id);
        bundle.putDouble("EditItemNorth", north);
        bundle.putDouble("EditItemEast", east);

        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The raw text is saved rather than parsed numbers, so partial input such as "12."
        // survives recreation and is put back by onCreateDialog.
        outState.putString("InputNorth", mEditTextNorth.getText().toString());
        outState.putString("InputEast", mEditTextEast.getText().toString());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String title = getArguments().getString("SelectTemplateTitle");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialog.Builder builder = new CustomAlertDialog
                .Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String northInput = mEditTextNorth.getText().toString();
                        String eastInput = mEditTextEast.getText().toString();

                        // An empty field becomes 0. Non-numeric text such as "-" or "." makes
                        // Double.valueOf throw a NumberFormatException, and then no result is reported.
                        double north;
                        double east;
                        try {
                            north = northInput.isEmpty() ? 0 : Double.valueOf(northInput);
                            east = eastInput.isEmpty() ? 0 : Double.valueOf(eastInput);
                        } catch (NumberFormatException e) {
                            return;
                        }

                        if (mOnListener != null) {
                            mOnListener.onCoordinatePointXYAddListener(mUniqueIdentifier, north, east);
                        }
                    }
                })
                .setNegativeButton(R.string.global_cancel, null);


        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.layout_tool_calculate_coordinate_pointxy_add, null);
        // setupUI must run before the restore, the GPS title and the button callback below,
        // because all of them use the two EditText fields it assigns.
        setupUI(rootView);

        // Identifiers in this range get a title with a GPS button
        if (mUniqueIdentifier > 200 && mUniqueIdentifier < 300) {
            // For example, identifier 250 gets this custom title, while 200 and 300 keep the plain
            // title from setTitle.
            View customTitle = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_gps, null);
            if (customTitle != null) {
                TextView titleText = (TextView) customTitle.findViewById(R.id.alertTitle);
                titleText.setText(title);

                View gpsButton = customTitle.findViewById(R.id.gps);
                gpsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed first, and the host is then told which point wants
                        // a GPS position.
                        dismiss();

                        if (mOnListener != null) {
                            mOnListener.onExternalCoordinatePointXYListener(mUniqueIdentifier, true);
                        }
                    }
                });
            }
            builder.setCustomTitle(customTitle);
        }

        // This runs after setupUI, so restored text replaces the starting values taken from the
        // arguments.
        if (savedInstanceState != null) {
            String northInput = savedInstanceState.getString("InputNorth");
            if (northInput != null) {
                mEditTextNorth.setText(northInput);
            }
            String eastInput = savedInstanceState.getString("InputEast");
            if(eastInput != null){
                mEditTextEast.setText(eastInput);
            }

        }

        builder.setView(rootView);

        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        // The positive button exists only once the dialog has been created, so its first enabled
        // state is set in this callback, using the same both-fields-non-empty rule as the watcher.
        dialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
            @Override
            public void onCreateComplete(Dialog dialog) {
                mButtonPositive = ((CustomAlertDialog)dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
                if (mEditTextNorth.getText().toString().length() > 0 && mEditTextEast.getText().toString().length() > 0) {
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
        });
        return dialog;
    }

    private void setupUI(View rootView) {
        if (rootView == null) {
            return;
        }
        mEditTextNorth = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_1);
        mEditTextEast = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_2);
        // Values within 1e-10 of zero show as an empty field, so 0.0 gives "" and 12.5 gives
        // "12.5".
        double  north  = getArguments().getDouble("EditItemNorth");
        double  east  = getArguments().getDouble("EditItemEast");
        String northString = Math.abs(north)<=1e-10?"":String.valueOf(north);
        mEditTextNorth.setText(northString);
        String eastString = Math.abs(east)<=1e-10?"":String.valueOf(east);
        mEditTextEast.setText(eastString);

        // Moves the cursor to the end of the north text so typing continues after any prefilled
        // value.
        mEditTextNorth.setSelection(mEditTextNorth.getText().length());
        // The watchers are added after the prefill, so the setText calls above do not fire them.
        // The restore in onCreateDialog does fire them, but the button is still null then, so they
        // change nothing.
        mEditTextNorth.addTextChangedListener(editWatcher);
        mEditTextEast.addTextChangedListener(editWatcher);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the cast fails, the dialog is dismissed and the listener stays null, so no
            // callback is made.
            mOnListener = (onCoordinatePointXYAddListener) activity;
        } catch (ClassCastException e) {
            this.dismiss();
        }
    }

    /**
     * Reapplies the same rule as onCreateComplete after every edit. Blue and enabled when both
     * fields have text, otherwise white, greyed and disabled.
     */
    protected TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (mEditTextNorth.getText().toString().length() > 0 && mEditTextEast.getText().toString().length() > 0) {
                if (mButtonPositive != null && mButtonPositive != null) {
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

}
