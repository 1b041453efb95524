/*
 * Wraps a centred Dialog from DialogFactory that lists strings under a title. This object is the
 * inflation listener, so onViewInflated binds the RecyclerView, title and cancel button. Tapping a
 * row stores its position, reports it to OnSelectListener and dismisses the dialog. Cancel
 * dismisses without any callback. defaultPosition only scrolls the list, and rows show no check
 * mark in this variant.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.roadstars.R;
import com.peldeno.utils.DialogFactory;

import java.util.ArrayList;

public class SimpleOperaDialog implements DialogFactory.DialogViewInflatedListener,View.OnClickListener {
    private  Context context;
    private ArrayList<String> data;
    private Dialog dialog;
    private String title;
    private SimpleAdapter adapter;
    private TextView tvTitle;
    private OnSelectListener listener;
    /**
     * -1 means no preselected row; otherwise it is the row index, updated on each tap.
     */
    private int defaultPosition=-1;
    /**
     * -1 selects the default row layout; only the constructor taking itemLayout changes it.
     */
    private int itemLayout=-1;
    public SimpleOperaDialog(Context context, String title, @LayoutRes int  itemLayout,ArrayList<String> data, int defaultPosition, OnSelectListener listener) {
        this.data = data;
        this.defaultPosition = defaultPosition;
        this.listener = listener;
        this.title = title;
        this.context = context;
        this.itemLayout = itemLayout;
        // Passing this registers onViewInflated as the callback that fills the layout's views.
        dialog = DialogFactory.createDialog(context, R.layout.dialog_simple_list_select,
                this, Gravity.CENTER);
    }

    public SimpleOperaDialog(Context context, String title, ArrayList<String> data, int defaultPosition, OnSelectListener listener) {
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
        // A custom item layout must also contain a CheckedTextView with id android.R.id.text1,
        // which convert looks up.
        if(itemLayout!=-1){
            adapter = new SimpleAdapter(itemLayout);
        }else{
            adapter = new SimpleAdapter(R.layout.skin_project_dialog_manager_list_item);
        }

        rv.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv.setAdapter(adapter);
        adapter.setNewData(data);
        // Brings the preselected row into view; an index past the list end is not checked here.
        if(defaultPosition!=-1){
            rv.scrollToPosition(defaultPosition);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener hears the position before the dialog closes.
                defaultPosition = position;
                SimpleOperaDialog.this.adapter.notifyDataSetChanged();
                if(listener !=null){
                    listener.onSelect(position);
                }
                dialog.dismiss();
            }
        });
        tvTitle = (TextView)contentView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.tvCancel){
            dialog.dismiss();
        }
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
            // The cast and lookup fail if the item layout lacks a CheckedTextView at this id.
            // setTextSize(20) is in sp.
            CheckedTextView cb = (CheckedTextView)helper.itemView.findViewById(android.R.id.text1);
            cb.setTextSize(20);
            cb.setText(item);
        }
    }
}
