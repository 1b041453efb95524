/*
 * Shows a titled dialog with four tappable eccentricity layouts and passes the tapped layout's
 * view id, along with the caller's identifier, back to the host activity. newInstance packs the
 * title and identifier into the fragment arguments. onCreateDialog reads them back, inflates the
 * layout and makes this fragment the click listener of each of the four layouts. onAttach takes
 * the activity as the callback, and onClick reports the tap and then dismisses.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.peldeno.custombasicui.R;

import java.util.ArrayList;

public class CustomSelectEccentricityDialog extends DialogFragment implements View.OnClickListener{

    private int mUniqueIdentifier = -1;
    private ArrayList<String> mItemInfoLinkedList;

    private onCustomDialogSelectListener mOnListener;
    /**
     * Values go into the arguments Bundle rather than the constructor, so they are there again
     * when the framework re-creates the fragment through the empty constructor.
     */
    public static CustomSelectEccentricityDialog newInstance(String strTitle, int nIdentifier)
    {
        CustomSelectEccentricityDialog dialog = new CustomSelectEccentricityDialog();

        Bundle b = new Bundle();
        b.putString("SelectTemplateTitle", strTitle);
        b.putInt("MultipleTemplateIdentifier", nIdentifier);

        dialog.setArguments(b);

        return dialog;
    }

    public CustomSelectEccentricityDialog(){}

    public interface onCustomDialogSelectListener
    {
        void onCustomDialogItemSelect(int nIdentifier, int nItemIndex);
    }

    // reports the id of the clicked eccentricity layout to the host activity
    public void onClick(View view)
    {
        if(null != mOnListener)
        {
            // The second value is the clicked view's resource id, such as
            // R.id.layoutLineEccentricity, not a position, so receivers must compare it against
            // those ids.
            mOnListener.onCustomDialogItemSelect(mUniqueIdentifier, view.getId());
        }
        dismiss();
    }

    public void initUI()
    {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        super.onCreateDialog(savedInstanceState);
        String strTitle = getArguments().getString("SelectTemplateTitle");
        // Kept in a field because onClick, which runs later, reports it with each selection.
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity()).setTitle(strTitle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.custom_dialog_select_eccentricity, null);

        convertView.findViewById(R.id.layoutDistanceEccentricity).setOnClickListener(this);
        convertView.findViewById(R.id.layoutLineEccentricity).setOnClickListener(this);
        convertView.findViewById(R.id.layoutPlaneEccentricity).setOnClickListener(this);
        convertView.findViewById(R.id.layoutCylinderEccentricity).setOnClickListener(this);

        builder.setView(convertView);
        return builder.create();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // If the activity does not implement onCustomDialogSelectListener, mOnListener stays
            // null and taps only dismiss the dialog.
            mOnListener = (onCustomDialogSelectListener) activity;
        }
        catch (ClassCastException e)
        {
            dismiss();
        }
    }


}
