/*
 * Shows a dialog for saving a surveyed point. Its inputs are passed as fragment arguments: a
 * title, a list of numbers, the point's current name and code, a mode index and an identifier. It
 * fills a name field, a code row and one or two read-only text blocks from them, then reports the
 * edited name and code to the host activity. The host is picked up as the listener in onAttach.
 * Tapping the code row reports the current values and opens the code input page, whose result is
 * written back into the code row.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.data.SurveyCodeManagerPageInputActivity;

import java.util.ArrayList;

public class CustomSavePointDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the name at index 0 and the code at index 1; it is read by initui and cleared and
     * refilled before each report, so the listener always receives this same list object.
     */
    private ArrayList<String> mPointInfo;

    /**
     * Numbers shown in the read-only blocks; how many are read depends on mDefaultIndex and the
     * list size.
     */
    private ArrayList<Double> mItemInfoLinkedList;

    /**
     * Passed back unchanged with every report so the host can tell which request the data answers;
     * it stays -1 until onCreateDialog reads the arguments.
     */
    private int mUniqueIdentifier = -1;

    /**
     * A value of 0 selects the two-column layout in initui; any other value selects the
     * single-column layout.
     */
    private int mDefaultIndex = -1;

    private TextView mTextViewPointCode;

    private EditText mEditTextPointName;

    private onCustomDialogSaveDataListener mOnListener;

    /**
     * Packs the inputs into the argument bundle; onCreateDialog reads them back under the same key
     * strings, so the keys must match in both places.
     */
    public static CustomSavePointDialog newInstance (String title,
                                                     ArrayList<Float> listData,
                                                     ArrayList<String> pointInfo,
                                                     int defaultIndex,
                                                     int uniqueIdentifier) {
        CustomSavePointDialog fragment = new CustomSavePointDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        bundle.putSerializable("MultipleTemplateListData", listData);
        bundle.putInt("SelectTemplateDefault", defaultIndex);
        bundle.putSerializable("pointInfo", pointInfo);
        bundle.putInt("MultipleTemplateIdentifier", uniqueIdentifier);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs when the point code row is tapped, as registered in initui. It reports the current name
     * and code without the empty-name check the confirm button applies, then opens the code input
     * page with request code 2222, which onActivityResult matches.
     */
    @Override
    public void onClick(View v) {
        if (null != mOnListener) {
            mPointInfo.clear();
            mPointInfo.add(mEditTextPointName.getText().toString());
            mPointInfo.add(mTextViewPointCode.getText().toString());
            mOnListener.onCustomDialogSaveData(mUniqueIdentifier, mPointInfo);

        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), SurveyCodeManagerPageInputActivity.class);
        startActivityForResult(intent, 2222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code picked on the code input page goes to the point code row.
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            // Only the code row changes; the name the user typed is kept.
            mTextViewPointCode.setText(data.getStringExtra("ItemCode"));
        }
    }

    /**
     * Implemented by the host activity; it receives the identifier given to newInstance and a list
     * holding the name, then the code.
     */
    public interface onCustomDialogSaveDataListener {
        void onCustomDialogSaveData(int uniqueIdentifier, ArrayList<String> pointName);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The fields are set here, before initui runs below, because initui fills the views from
        // them.
        String title = getArguments().getString("SelectTemplateTitle");
        mItemInfoLinkedList = (ArrayList<Double>) getArguments().getSerializable("MultipleTemplateListData");
        mPointInfo = (ArrayList<String>) getArguments().getSerializable("pointInfo");
        mDefaultIndex = getArguments().getInt("SelectTemplateDefault");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
                .setTitle(title)
                .setNegativeButton(getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog is dismissed first, and the values are reported only if the
                        // name field is non-empty; otherwise a short toast asks for a name.
                        // Example: an empty name shows the toast, while name "P1" with code "C"
                        // sends [P1, C] to the listener.
                        dismiss();
                        if (null != mOnListener) {
                            mPointInfo.clear();
                            if (mEditTextPointName != null && !mEditTextPointName.getText().toString().isEmpty()) {
                                mPointInfo.add(mEditTextPointName.getText().toString());
                                mPointInfo.add(mTextViewPointCode.getText().toString());
                                mOnListener.onCustomDialogSaveData(mUniqueIdentifier, mPointInfo);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        // Inflated without a parent because the builder sets it as the dialog content.
        View enterView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_save_data, null);
        initui(enterView);
        builder.setView(enterView);
        return builder.create();

    }

    private void initui(View view) {


        mEditTextPointName = (EditText) view.findViewById(R.id.editTextPointName);
        mTextViewPointCode = (TextView) view.findViewById(R.id.TextViewPointCode);

        // Expects pointInfo to hold at least two entries: the name, then the code.
        mEditTextPointName.setText(mPointInfo.get(0));
        mTextViewPointCode.setText(mPointInfo.get(1));

        TextView textviewShowLeft = (TextView) view.findViewById(R.id.textviewShowLeft);
        TextView textviewShowRight = (TextView) view.findViewById(R.id.textviewShowRight);

        StringBuffer stringLeft = new StringBuffer();
        StringBuffer stringRight = new StringBuffer();

        view.findViewById(R.id.layoutPointCode).setOnClickListener(this);

        // With more than three values, mode 0 shows HA, HD, VD and SD on the left and VA, N, E and
        // Z on the right, read from indices 0 to 7. With three or fewer values, it shows only HA
        // from index 0 and VA from index 1. Angles get six decimals and the rest three, so
        // 12.3456789 as HA reads 12.345679.
        if (mDefaultIndex == 0 ) {


            if (mItemInfoLinkedList != null) {
                if(mItemInfoLinkedList.size() > 3)
                {

                    stringLeft.append("HA:")
                            .append(String.format("%.06f", mItemInfoLinkedList.get(0)))
                            .append("\n");
                    stringLeft.append("HD:").append(String.format("%.03f", mItemInfoLinkedList.get(1)))
                            .append("\n");
                    stringLeft.append("VD:").append(String.format("%.03f", mItemInfoLinkedList.get(2)))
                            .append("\n");
                    stringLeft.append("SD:").append(String.format("%.03f", mItemInfoLinkedList.get(3)));

                    stringRight.append("VA:")
                            .append(String.format("%.06f", mItemInfoLinkedList.get(4)))
                            .append("\n");
                    stringRight.append("N:").append(String.format("%.03f", mItemInfoLinkedList.get(5)))
                            .append("\n");
                    stringRight.append("E:").append(String.format("%.03f", mItemInfoLinkedList.get(6)))
                            .append("\n");
                    stringRight.append("Z:").append(String.format("%.03f", mItemInfoLinkedList.get(7)));
                }
                else {

                    stringLeft.append("HA:")
                            .append(String.format("%.06f", mItemInfoLinkedList.get(0)))
                            .append("\n");

                    stringRight.append("VA:")
                            .append(String.format("%.06f", mItemInfoLinkedList.get(1)))
                            .append("\n");

                }

            }

            textviewShowLeft.setText(stringLeft.toString());
            textviewShowRight.setText(stringRight.toString());
        } else {
            // Any other mode hides the right column and shows four values on the left: the first
            // with six decimals, then N, E and H with three.
            textviewShowRight.setVisibility(View.GONE);
            stringLeft.append("目标高:")
                    .append(String.format("%.06f", mItemInfoLinkedList.get(0)))
                    .append("\n");
            stringLeft.append("N:").append(String.format("%.03f", mItemInfoLinkedList.get(1)))
                    .append("\n");
            stringLeft.append("E:").append(String.format("%.03f", mItemInfoLinkedList.get(2)))
                    .append("\n");
            stringLeft.append("H:").append(String.format("%.03f", mItemInfoLinkedList.get(3)));
            textviewShowLeft.setText(stringLeft.toString());
        }
    }

    /**
     * Takes the host activity as the listener; if the cast fails the dialog dismisses itself, and
     * the null checks in the click handlers then skip reporting.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mOnListener = (onCustomDialogSaveDataListener) activity;
        } catch (ClassCastException e) {
            this.dismiss();
        }
    }

    public void initUI() {


    }
}
