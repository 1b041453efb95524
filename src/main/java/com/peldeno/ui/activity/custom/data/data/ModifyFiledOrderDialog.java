/*
 * A dialog that lets the user reorder five field labels (point name, code, N, E, Z) and reports
 * the result. The constructor builds the dialog through DialogFactory and passes this object as
 * its inflation listener. onViewInflated loads the saved order or a default into mArrayListContent
 * and wires the buttons. Tapping a label sets mnCurrentStation, and the arrow buttons swap that
 * entry with its neighbour through transCurrentText. The confirm button stores the joined string
 * in preferences and hands the listener the matching index list from transferTitle.
 */
package com.peldeno.ui.activity.custom.data.data;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;

public class ModifyFiledOrderDialog implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    private Dialog dialog;
    private Context mContext;
    /**
     * Field labels in display order. The five TextViews, the summary text and the saved string are
     * all built from this list.
     */
    private ArrayList<String> mArrayListContent = new ArrayList<String>();
    private OnFiledOrderListener listener;
    /**
     * One TextView per field slot, so the order has five positions, 0 to 4.
     */
    private TextView[] orederText=new TextView[5];
    /**
     * Index of the selected slot, read by the arrows and by transCurrentText. It is 1 before any
     * label is tapped.
     */
    private  int mnCurrentStation=1;
    private ImageView ivRight;
    private ImageView ivLeft;
    private TextView tvCurrentOrder;
    /**
     * Only builds the dialog; finding views and loading the order happen in onViewInflated.
     */
    public ModifyFiledOrderDialog(Context context, OnFiledOrderListener listener){
        this.mContext=context;
        this.listener=listener;
        dialog=DialogFactory.createDialog(context, R.layout.skin_data_dilalog_modify_filed_order, this, Gravity.CENTER);
    }
    public void show() {
        dialog.show();
    }



    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        // The saved order string and the coordinate order setting together decide the starting
        // list below.
        String order = SharedPreferencesWrapper.GetInstance(mContext).getOrder();
        int nOrder= ProgramConfigWrapper.GetInstance(mContext).getCoordinateOrder();
        boolean isNE =false;
        if (nOrder ==0)
        {
            isNE=true;
        }
        else
        {
            isNE=false;
        }
        // With no saved order, or one saved under another language (its label is not this
        // language's), the default is name and code, then N/E or E/N depending on the
        // coordinate order setting (0 means N first), then Z.
        if(order.length()<=0 || !order.startsWith(mContext.getString(R.string.currentFiled))){
            mArrayListContent.add(mContext.getResources().getString(R.string.pointName));
            mArrayListContent.add(mContext.getResources().getString(R.string.pointCode));
            if (isNE)
            {
                mArrayListContent.add(mContext.getResources().getString(R.string.N));
                mArrayListContent.add(mContext.getResources().getString(R.string.E));
            }
            else
            {mArrayListContent.add(mContext.getResources().getString(R.string.E));
                mArrayListContent.add(mContext.getResources().getString(R.string.N));}
            mArrayListContent.add(mContext.getResources().getString(R.string.Z));
        }else{
            // Takes the text after the full-width colon that ends the label. The stored string
            // must have at least five parts, or the lines below throw.
            String str = order.substring(order.indexOf("：")+1, order.length());
            String[] strArray = str.split("、");
            mArrayListContent.add(strArray[0]);
            mArrayListContent.add(strArray[1]);
            mArrayListContent.add(strArray[2]);
            mArrayListContent.add(strArray[3]);
            mArrayListContent.add(strArray[4]);
        }

        tvCurrentOrder=(TextView) view.findViewById(R.id.tvCurrentOrder);
        tvCurrentOrder.setText(tranArrayListString());
        orederText[0]=(TextView) view.findViewById(R.id.textview1);
        orederText[1]=(TextView) view.findViewById(R.id.textview2);
        orederText[2]=(TextView) view.findViewById(R.id.textview3);
        orederText[3]=(TextView) view.findViewById(R.id.textview4);
        orederText[4]=(TextView) view.findViewById(R.id.textview5);
        orederText[0].setOnClickListener(this);
        orederText[1].setOnClickListener(this);
        orederText[2].setOnClickListener(this);
        orederText[3].setOnClickListener(this);
        orederText[4].setOnClickListener(this);
        // Both branches above add exactly five entries, matching the five TextViews.
        for(int i=0;i<mArrayListContent.size();i++){
            orederText[i].setText(mArrayListContent.get(i));
        }
        ivLeft=(ImageView) view.findViewById(R.id.ivLeft);
        ivRight=(ImageView) view.findViewById(R.id.ivRight);
        // Both arrows start disabled, so the user must tap a label first. That tap enables the
        // arrows allowed for its slot.
        ivLeft.setEnabled(false);
        ivRight.setEnabled(false);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Slot 0 has no left neighbour, so a left swap happens only from slot 1 upward.
                if (mnCurrentStation!=0) {
                    ivLeft.setEnabled(true);
                    transCurrentText(-1);
                }
                else{
                    ivLeft.setEnabled(false);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots 0 to 3 have a right neighbour; from slot 4 the button is only disabled.
                if (mnCurrentStation<=3){
                    ivRight.setEnabled(true);
                    transCurrentText(1);
                }
                else{
                    ivRight.setEnabled(false);
                }
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole display string, label included, is saved because onViewInflated parses
                // that form on the next opening. The listener gets indices, not names.
                SharedPreferencesWrapper.GetInstance(null).setOrder(tranArrayListString());
                if(listener!=null){
                    listener.onOrder(transferTitle());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps each field name to a fixed index: name 0, code 1, N 2, E 3, Z 4. A name matching no
     * resource string is dropped, so the list can be shorter than 5.
     */
    private ArrayList<Integer>  transferTitle(){
        // Example: labels E, N, name, code, Z give [3, 2, 0, 1, 4].
        ArrayList<Integer> listnew=new ArrayList<Integer>();
        for(int i=0;i<mArrayListContent.size();i++)
        {
            if( mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.pointName))==0)
            {
                listnew.add(0);
            } else if( mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.pointCode))==0)
            {
                listnew.add(1);
            } else if( mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.N))==0)
            {
                listnew.add(2);
            } else if( mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.E))==0)
            {
                listnew.add(3);
            } else if( mArrayListContent.get(i).compareTo(mContext.getResources().getString(R.string.Z))==0)
            {
                listnew.add(4);
            }
        }
        return listnew;
    }

    /**
     * Swaps the selected entry with the one n places away (the arrows pass -1 or 1), and the
     * selection moves with the entry. Example: [name, code, N, E, Z] at slot 1 with n 1 gives
     * [name, N, code, E, Z] at slot 2. All five labels are redrawn and only the new slot is
     * highlighted. The arrows are then enabled by the new slot (left above 0, right below 4), and
     * the summary is refreshed.
     */
    private void transCurrentText(int n ){
        String strTemp = mArrayListContent.get(mnCurrentStation);
        String strNextTemp = mArrayListContent.get(mnCurrentStation + n);
        mArrayListContent.set(mnCurrentStation +n, strTemp);
        mArrayListContent.set(mnCurrentStation, strNextTemp);
        for(int i=0;i<mArrayListContent.size();i++){
            orederText[i ].setText(mArrayListContent.get(i));
            if(mnCurrentStation+n ==i ){
                orederText[i ].setBackgroundResource(R.color.colore6bf6c);
            }else{
                orederText[i ].setBackgroundResource(R.color.white);
            }
        }

        mnCurrentStation+=n;
        if(mnCurrentStation>0)
            ivLeft.setEnabled(true);
        else
            ivLeft.setEnabled(false);

        if(mnCurrentStation<4)
            ivRight.setEnabled(true);
        else
            ivRight.setEnabled(false);
        tvCurrentOrder.setText(tranArrayListString());
    }
    /**
     * Builds the label text followed by the entries joined with the ideographic comma, e.g. the
     * label then name、code、N、E、Z. onViewInflated splits on the same separator when it reads the
     * string back.
     */
    private String tranArrayListString(){
        String strOrder = mContext.getString(R.string.currentFiled);
        for(int i=0;i<mArrayListContent.size();i++){
            if(i==0)
            {
                strOrder=strOrder+mArrayListContent.get(i);
            }
            else{
                strOrder=strOrder+"、"+mArrayListContent.get(i);
            }
        }
        return strOrder;
    }
    @Override
    public void onClick(View v) {
        // A tap picks the slot: it sets mnCurrentStation, highlights only that label and disables
        // the arrow that would leave the range 0 to 4.
        int id = v.getId();
        if (id == R.id.textview1) {
                mnCurrentStation = 0;
                orederText[0].setBackgroundResource(R.color.colore6bf6c);
                orederText[1].setBackgroundResource(R.color.white);
                orederText[2].setBackgroundResource(R.color.white);
                orederText[3].setBackgroundResource(R.color.white);
                orederText[4].setBackgroundResource(R.color.white);
                ivLeft.setEnabled(false);
                ivRight.setEnabled(true);

        } else if (id == R.id.textview2) {
                mnCurrentStation = 1;
                orederText[0].setBackgroundResource(R.color.white);
                orederText[1].setBackgroundResource(R.color.colore6bf6c);
                orederText[2].setBackgroundResource(R.color.white);
                orederText[3].setBackgroundResource(R.color.white);
                orederText[4].setBackgroundResource(R.color.white);

                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);
        } else if (id == R.id.textview3) {
                mnCurrentStation = 2;
                orederText[0].setBackgroundResource(R.color.white);
                orederText[1].setBackgroundResource(R.color.white);
                orederText[2].setBackgroundResource(R.color.colore6bf6c);
                orederText[3].setBackgroundResource(R.color.white);
                orederText[4].setBackgroundResource(R.color.white);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);
        } else if (id == R.id.textview4) {
                mnCurrentStation = 3;
                orederText[0].setBackgroundResource(R.color.white);
                orederText[1].setBackgroundResource(R.color.white);
                orederText[2].setBackgroundResource(R.color.white);
                orederText[3].setBackgroundResource(R.color.colore6bf6c);
                orederText[4].setBackgroundResource(R.color.white);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(true);

        } else if (id == R.id.textview5) {
                mnCurrentStation = 4;
                orederText[0].setBackgroundResource(R.color.white);
                orederText[1].setBackgroundResource(R.color.white);
                orederText[2].setBackgroundResource(R.color.white);
                orederText[3].setBackgroundResource(R.color.white);
                orederText[4].setBackgroundResource(R.color.colore6bf6c);
                ivLeft.setEnabled(true);
                ivRight.setEnabled(false);
        }
    }


    /**
     * Receives the field indices 0 to 4, as mapped by transferTitle, in the order the user chose.
     */
    public interface OnFiledOrderListener{
        void onOrder(ArrayList<Integer>  filedOrder);
    }
}
