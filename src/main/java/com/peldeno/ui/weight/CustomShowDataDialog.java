/*
 * Displays one or two blocks of measured differences between numbered points in a titled dialog.
 * newInstance packs the title, a list of value lists, the point count, a default index and an
 * identifier into the arguments. onCreateDialog reads them back, inflates the display layout and
 * calls initUI. initUI labels each block with a point pair and formats five values from the
 * matching inner list. onAttach takes the host activity as the callback.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;

import java.util.ArrayList;

public class CustomShowDataDialog extends DialogFragment {
    private int mUniqueIdentifier = -1;
    /**
     * Values are read by position. Outer index 0 fills the first block and index 1 the second. In
     * each inner list, index 0 is divided by ConstantManager.d001 and printed in full, and indices
     * 1 to 4 are printed with three decimals.
     */
    private ArrayList<ArrayList> mItemInfoLinkedList;

    private onCustomDialogDataShowListener mOnListener;

    private TextView textviewTitle1;
    private TextView textviewTitle2;
    private TextView textViewShow1;
    private TextView textViewShow2;
    /**
     * Current point number, which sets the block titles and whether the second block is shown.
     */
    private int mPointNumber = 0;

    public static CustomShowDataDialog newInstance(String strTitle, ArrayList<ArrayList> inputLinkedList, int pointNumber,
                                                         int nDtmDefaultIndex, int nIdentifier)
    {
        CustomShowDataDialog dialog = new CustomShowDataDialog();

        Bundle b = new Bundle();
        b.putString("SelectTemplateTitle", strTitle);
        b.putSerializable("MultipleTemplateListData", inputLinkedList);
        b.putInt("PointNum", pointNumber);
        b.putInt("SelectTemplateDefault", nDtmDefaultIndex);
        b.putInt("MultipleTemplateIdentifier", nIdentifier);

        dialog.setArguments(b);
        return dialog;
    }

    public CustomShowDataDialog(){}

    public interface onCustomDialogDataShowListener
    {
        void onCustomDialogDataShow(int nIdentifier);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        super.onCreateDialog(savedInstanceState);

        String strTitle = getArguments().getString("SelectTemplateTitle");
        mItemInfoLinkedList = (ArrayList<ArrayList>) getArguments().getSerializable("MultipleTemplateListData");
        int nDefaultIndex = getArguments().getInt("SelectTemplateDefault");
        mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        mPointNumber = getArguments().getInt("PointNum");

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder((getActivity())).setTitle(strTitle);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.custom_dialog_show_data, null);

        initUI(convertView);
        builder.setView(convertView);

        return builder.create();
    }

    private void initUI(View view)
    {
        textviewTitle1 = (TextView) view.findViewById(R.id.textTitle1);
        textviewTitle2 = (TextView) view.findViewById(R.id.textTitle2);
        textViewShow1 = (TextView) view.findViewById(R.id.textShow1);
        textViewShow2 = (TextView) view.findViewById(R.id.textShow2);

        // Two or fewer points give only one pair, so the second title and data layouts are removed
        // with GONE, which also frees their space.
        if(mPointNumber <= 2)
        {
            view.findViewById(R.id.layouttitle2).setVisibility(View.GONE);
            view.findViewById(R.id.layoutDataShow2).setVisibility(View.GONE);
        }

        String strTitle1 = "";
        // Point 1 pairs with p0, giving "p0-p1". From 2 upward the first block always starts at
        // p1, so 5 gives "p1-p5". Zero or a negative number leaves the title empty.
        if(mPointNumber == 1)
        {
            strTitle1 = "p0"+"-"+"p" + String.valueOf(mPointNumber);
        }
        else if(mPointNumber >= 2)
        {
            strTitle1 = "p1"+"-"+"p" + String.valueOf(mPointNumber);
        }

        textviewTitle1.setText(strTitle1);

        StringBuffer strBufferShow1 = new StringBuffer();
        // Each inner element is cast to Double, so every entry must be a Double. An inner list
        // with fewer than five entries, or an empty outer list, throws IndexOutOfBoundsException
        // here.
        strBufferShow1.append("方位角：").append(String.valueOf((Double)mItemInfoLinkedList.get(0).get(0)/ConstantManager.d001)).append("\n");
        strBufferShow1.append("平距差：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(0).get(1))).append("\n");
        strBufferShow1.append("斜距差：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(0).get(2))).append("\n");
        strBufferShow1.append("高程差：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(0).get(3))).append("\n");
        strBufferShow1.append("dRgd：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(0).get(4))).append("\n");

        textViewShow1.setText(strBufferShow1.toString());
        // Only three or more points fill the second block, which is titled with the last two
        // points (5 gives "p4-p5") and needs outer list index 1 to exist.
        if(mPointNumber >= 3)
        {
            String strTitle2 = "p" + String.valueOf(mPointNumber-1) + "-" + "p" + String.valueOf(mPointNumber);
            textviewTitle2.setText(strTitle2);
            StringBuffer strBufferShow2 = new StringBuffer();
            strBufferShow2.append("方位角：").append(String.valueOf((Double)mItemInfoLinkedList.get(1).get(0)/ConstantManager.d001)).append("\n");
            strBufferShow2.append("平距差：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(1).get(1))).append("\n");
            strBufferShow2.append("斜距差：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(1).get(2))).append("\n");
            strBufferShow2.append("高程差：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(1).get(3))).append("\n");
            strBufferShow2.append("dRgd：").append(String.format("%.03f", (Double)mItemInfoLinkedList.get(1).get(4))).append("\n");

            textViewShow2.setText(strBufferShow2.toString());
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // The callback is kept only when the host activity implements
            // onCustomDialogDataShowListener.
            mOnListener = (onCustomDialogDataShowListener) activity;
        }
        catch (ClassCastException e)
        {
            dismiss();
        }
    }
}
