/*
 * Shows a titled single-choice list of strings and hands the tapped position, the caller's
 * identifier and the list itself to the host activity. newInstance stores the title, list,
 * preselected index and identifier in the fragment arguments. onCreateDialog reads them back,
 * keeps the list and identifier in fields and builds the choice dialog. onAttach supplies the
 * activity as the callback, and a tap dismisses the dialog before reporting.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

public class CustomSelectTemplateDialog extends DialogFragment {

    private int mUniqueIdentifier = -1;
    private ArrayList<String> mItemInfoLinkedList;

    private onNewCustomDialogSelectedListener mOnListener;

    public static CustomSelectTemplateDialog newInstance(String strTitle, ArrayList<String> inputLinkedList,
                                                         int nDtmDefaultIndex, int nIdentifier)
    {
        CustomSelectTemplateDialog dialog = new CustomSelectTemplateDialog();

        Bundle b = new Bundle();
        b.putString("SelectTemplateTitle", strTitle);
        // The ArrayList is stored as a Serializable, so the whole list travels in the arguments
        // Bundle and can be passed back with the selection.
        b.putSerializable("MultipleTemplateListData", inputLinkedList);
        b.putInt("SelectTemplateDefault", nDtmDefaultIndex);
        b.putInt("MultipleTemplateIdentifier", nIdentifier);

        dialog.setArguments(b);
        return dialog;
    }

    public CustomSelectTemplateDialog(){}

    public interface onNewCustomDialogSelectedListener
    {
        void onNewCustomDialogSingleSelectedListener(int nIdentifier, int nItemIndex, ArrayList<String> infoList);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        super.onCreateDialog(savedInstanceState);

        String strTitle = getArguments().getString("SelectTemplateTitle");
        mItemInfoLinkedList = (ArrayList<String>) getArguments().getSerializable("MultipleTemplateListData");
        int nDefaultIndex = getArguments().getInt("SelectTemplateDefault");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder((getActivity())).setTitle(strTitle);
        // The strings are passed as a CharSequence array sized to the list, and nDefaultIndex is
        // forwarded as the initially checked position.
        return builder.setSingleChoiceItems(mItemInfoLinkedList.toArray(new CharSequence[mItemInfoLinkedList.size()]),
                nDefaultIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();

                        if(null != mOnListener)
                        {
                            // which is the zero-based position in mItemInfoLinkedList, so the
                            // receiver can read the chosen text with infoList.get(which).
                            mOnListener.onNewCustomDialogSingleSelectedListener(mUniqueIdentifier, which, mItemInfoLinkedList);
                        }
                    }
                }).create();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // The callback is set only when the host activity implements
            // onNewCustomDialogSelectedListener; otherwise taps just dismiss the dialog.
            mOnListener = (onNewCustomDialogSelectedListener) activity;
        }
        catch (ClassCastException e)
        {
            dismiss();
        }
    }


}
