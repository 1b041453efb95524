/*
 * Single-choice list dialog made of a title, a scrolling list of strings and a cancel control. The
 * constructor has DialogFactory build the dialog with this object as the inflation listener, so
 * onViewInflated wires the RecyclerView, adapter, title and cancel button once the layout exists.
 * Tapping a row records its index, reports it to the OnSelectListener if one is set, then closes
 * the dialog. Cancel closes without any callback.
 */
package com.peldeno.ui.activity.custom.road.dialog;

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
import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;

import java.util.ArrayList;

public class SimpleOperaDialog implements DialogFactory.DialogViewInflatedListener, View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private String title;
    private ArrayList<String> data;
    private SimpleAdapter adapter;
    /**
     * Row to scroll to when the list opens; -1 means no initial scroll.
     */
    private int defaultPosition = -1;
    /**
     * Custom row layout; -1 means the default project list item layout is used.
     */
    private int itemLayout = -1;
    private OnSelectListener listener;

    public SimpleOperaDialog(Context context, String title, @LayoutRes int itemLayout, ArrayList<String> data, int defaultPosition, OnSelectListener listener) {
        this.data = data;
        this.defaultPosition = defaultPosition;
        this.listener = listener;
        this.title = title;
        this.context = context;
        this.itemLayout = itemLayout;
        dialog = DialogFactory.createDialog(context, R.layout.dialog_simple_list_select, this, Gravity.CENTER);
    }

    /**
     * This variant leaves itemLayout at -1, so the default row layout is used.
     */
    public SimpleOperaDialog(Context context, String title, ArrayList<String> data, int defaultPosition, OnSelectListener listener) {
        this.data = data;
        this.defaultPosition = defaultPosition;
        this.listener = listener;
        this.title = title;
        this.context = context;
        dialog = DialogFactory.createDialog(context, R.layout.dialog_simple_list_select, this, Gravity.CENTER);
    }
    public void show() {
        dialog.show();
    }
    public void dismiss() {
        dialog.dismiss();
    }
    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rvDialog);
        if(itemLayout != -1) {
            adapter = new SimpleAdapter(itemLayout);
        }else {
            adapter = new SimpleAdapter(R.layout.skin_project_dialog_manager_list_item);
        }
        rvList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvList.setAdapter(adapter);
        adapter.setNewData(data);
        // Example: a defaultPosition of 5 scrolls the list so that row 5 is visible; no row is
        // marked as checked.
        if(defaultPosition != -1) {
            rvList.scrollToPosition(defaultPosition);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped row and redraws the list before reporting the index to the
                // listener.
                defaultPosition = position;
                SimpleOperaDialog.this.adapter.notifyDataSetChanged();
                if(listener != null) {
                    listener.onSelect(position);
                }
                // Uses the dialog passed to onViewInflated, so a selection always closes the
                // dialog that shows the list.
                dialog.dismiss();
            }
        });
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        tvTitle.setText(title);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            dialog.dismiss();
        }
    }
    private class SimpleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private SimpleAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // A row without a view is left unbound.
            if(helper.itemView == null) {
                return;
            }
            // Every row layout must contain a CheckedTextView with the id android.R.id.text1, or
            // this cast fails.
            CheckedTextView button = (CheckedTextView) helper.itemView.findViewById(android.R.id.text1);
            button.setTextSize(20);
            button.setText(item);
        }
    }
    public interface OnSelectListener {
        void onSelect(int index);
    }
}
