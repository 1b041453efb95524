/*
 * Same list dialog as SimpleOperaDialog, but each row is a CheckedTextView whose check follows
 * defaultPosition. A tap stores the position, redraws the checks, reports the position to
 * OnSelectListener and dismisses. The title frame is exposed once inflated, and refreshAdapter
 * swaps the list in place.
 */
package com.peldeno.roadstars.design.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.roadstars.R;
import com.peldeno.utils.DialogFactory;

import java.util.ArrayList;

public class SimpleOperaDialogWithRadio implements DialogFactory.DialogViewInflatedListener,View.OnClickListener {
    private  Context context;
    private ArrayList<String> data;
    private Dialog dialog;
    private String title;
    private SimpleAdapter adapter;
    private TextView tvTitle;
    private FrameLayout layoutTitle;
    private OnSelectListener listener;
    /**
     * Index of the checked row; -1 leaves every row unchecked.
     */
    private int defaultPosition=-1;
    /**
     * -1 selects dialog_item_singlechoice as the row layout.
     */
    private int itemLayout=-1;
    public SimpleOperaDialogWithRadio(Context context, String title, @LayoutRes int  itemLayout, ArrayList<String> data, int defaultPosition, OnSelectListener listener) {
        this.data = data;
        this.defaultPosition = defaultPosition;
        this.listener = listener;
        this.title = title;
        this.context = context;
        this.itemLayout = itemLayout;
        dialog = DialogFactory.createDialog(context, R.layout.dialog_simple_list_select,
                this, Gravity.CENTER);
    }

    public SimpleOperaDialogWithRadio(Context context, String title, ArrayList<String> data, int defaultPosition, OnSelectListener listener) {
        this.data = data;
        this.defaultPosition = defaultPosition;
        this.listener = listener;
        this.title = title;
        this.context = context;
        dialog = DialogFactory.createDialog(context, R.layout.dialog_simple_list_select,
                this, Gravity.CENTER);
    }

    public void show(){
        dialog.show();
    }


    public void dismiss(){
        dialog.dismiss();
    }
    @Override
    public void onViewInflated(final View contentView, final Dialog dialog) {
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rvDialog);
        if(itemLayout!=-1){
            adapter = new SimpleAdapter(itemLayout);
        }else{
            adapter = new SimpleAdapter(R.layout.dialog_item_singlechoice);
        }

        rv.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv.setAdapter(adapter);
        adapter.setNewData(data);
        // Scrolls so the checked row is visible when the dialog opens.
        if(defaultPosition!=-1){
            rv.scrollToPosition(defaultPosition);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                defaultPosition = position;
                // Redraws the rows so the check moves to the tapped item before the listener runs
                // and the dialog closes.
                SimpleOperaDialogWithRadio.this.adapter.notifyDataSetChanged();
                if(listener !=null){
                    listener.onSelect(position);
                }
                dialog.dismiss();
            }
        });
        tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        // Null until onViewInflated runs, so getLayoutTitle returns null before then.
        layoutTitle = (FrameLayout)contentView.findViewById(R.id.layoutTitle);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.tvCancel){
            dialog.dismiss();
        }
    }

    public FrameLayout getLayoutTitle() {
        return layoutTitle;
    }

    public static interface OnSelectListener {
        void onSelect(int position);
    }

    private class SimpleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        private SimpleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            if(helper.itemView==null){
                return;
            }
            CheckedTextView cb = (CheckedTextView)helper.itemView.findViewById(android.R.id.text1);
            cb.setTextSize(20);
            // Matches by indexOf, which finds the first equal string. With ["A","B","A"] and
            // defaultPosition 2, both "A" rows yield index 0, so no row is checked.
            if(data.indexOf(item)==defaultPosition){
                cb.setChecked(true);
            }else{
                cb.setChecked(false);
            }
            cb.setText(item);
        }
    }

    /**
     * Needs adapter, which exists only after onViewInflated. defaultPosition is kept, so the check
     * lands on whatever item now sits at that index.
     */
    public void refreshAdapter(ArrayList<String> data){
        this.data  =data;
        adapter.setNewData(data);
    }
}
