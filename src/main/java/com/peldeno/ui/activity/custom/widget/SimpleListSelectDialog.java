/*
 * Presents a centered single-choice list of strings in a RecyclerView, marks the row at a given
 * position, and reports the tapped position before closing. A tapped row updates the shared
 * defaultPosition and triggers a redraw; the adapter's convert compares each item's index in data
 * against that field to set the check mark. A header toggle, shown only after setFromListener,
 * switches between the system and project sources, rewrites the labels and passes the new source
 * constant to the listener, which can then supply rows through setNewData. For one specific title,
 * an add button opens AddCoordinateSystemTemplateActivity. The views and the adapter exist only
 * after onViewInflated, so setNewData and setFromListener need it to have run.
 */
package com.peldeno.ui.activity.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.AddCoordinateSystemTemplateActivity;
import com.peldeno.utils.DialogFactory;

import java.util.ArrayList;

public class SimpleListSelectDialog
        implements DialogFactory.DialogViewInflatedListener, View.OnClickListener {
    /**
     * Source constants passed to OnFromListener; tvFromStatus starts at FROM_SYSTTEM.
     */
    public static final int FROM_SYSTTEM = 0;
    public static final int FROM_PROJECT = 1;

    private Dialog                 dialog;
    private String                 title;
    private OnSelectListener       listener;
    private ArrayList<String>      data;
    /**
     * -1 means no row is checked and no initial scroll happens.
     */
    private int                    defaultPosition = -1;
    private TextView               tvTitle;
    private TextView               tvFrom;
    private int                    tvFromStatus = FROM_SYSTTEM;
    private Context                context;
    /**
     * -1 makes onViewInflated use the built-in single-choice row layout; only the first
     * constructor sets a value here.
     */
    private int                    itemLayout = -1;

    private ImageView imgAddTem;

    private OnFromListener onFromListener;

    /**
     * A custom item layout must contain a CheckedTextView with id android.R.id.text1, because
     * convert casts and fills that view.
     */
    public SimpleListSelectDialog(Context context,String title, @LayoutRes int itemLayout, ArrayList<String> data,
                                  int position, OnSelectListener selectListener) {
        this.data = data;
        defaultPosition = position;
        listener = selectListener;
        this.title = title;
        this.context = context;
        this.itemLayout = itemLayout;
        dialog = DialogFactory.createDialog(context,
                R.layout.skin_dialog_simple_list_select, this, Gravity.CENTER);
    }

    public SimpleListSelectDialog(Context context, String title, ArrayList<String> data,
                                   int position, OnSelectListener selectListener) {
        this.data = data;
        defaultPosition = position;
        listener = selectListener;
        this.title = title;
        this.context = context;
        dialog = DialogFactory.createDialog(context,
                R.layout.skin_dialog_simple_list_select, this, Gravity.CENTER);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private SimpleAdapter adapter;

    @Override
    public void onViewInflated(View view, Dialog dialog) {
        RecyclerView rvDialog = (RecyclerView) view.findViewById(R.id.rvDialog);
        if(itemLayout != -1) {
            adapter = new SimpleAdapter(itemLayout);
        } else {
            adapter = new SimpleAdapter(R.layout.skin_dialog_item_singlechoice);
        }
        rvDialog.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvDialog.setAdapter(adapter);
        adapter.setNewData(data);
        // Scrolls to the preselected row, so position 30 of 50 starts with that row on screen.
        if (defaultPosition != -1) {
            rvDialog.scrollToPosition(defaultPosition);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the redraw, so convert checks the new row and unchecks the old
                // one.
                defaultPosition = position;
                SimpleListSelectDialog.this.adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelect(position);
                }
                dialog.dismiss();
            }
        });
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        tvFrom = (TextView) view.findViewById(R.id.tvFrom);
        tvFrom.setOnClickListener(SimpleListSelectDialog.this);

        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        imgAddTem = (ImageView) view.findViewById(R.id.imgAddTem);
        imgAddTem.setOnClickListener(this);
        // The add-template button appears only when the title equals the coordinate system
        // selection string resource.
        if(title.equals(context.getString(R.string.titleProgramCoordinateSystemSelect))) {
            imgAddTem.setVisibility(View.VISIBLE);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dialog.dismiss();
        } else if (id == R.id.tvFrom) {
            onClickTvFrom();
        } else if (id == R.id.imgAddTem) {
            Intent intent = new Intent();
            intent.setClass(context, AddCoordinateSystemTemplateActivity.class);
            context.startActivity(intent);
            // Dismissed after starting the activity, so returning from it does not show this
            // dialog again.
            dialog.dismiss();
        }
    }

    private class SimpleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private SimpleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            View view = helper.itemView;
            if (view == null) {
                return;
            }
            CheckedTextView tvContent = (CheckedTextView) view
                    .findViewById(android.R.id.text1);
            // Uses indexOf, so with duplicate strings only the first copy's index counts. With A,
            // B, A and defaultPosition 0, both A rows show as checked; with defaultPosition 2,
            // none do.
            if (data.indexOf(item) == defaultPosition) {
                tvContent.setChecked(true);
            } else {
                tvContent.setChecked(false);
            }
            tvContent.setText(item);
        }
    }

    public interface OnFromListener{
        void onFromChanged(int type);
    }

    /**
     * Flips the status first, then labels each state by offering the other source. In system mode
     * tvFrom shows the project label and the title shows the system-selection text, and the
     * reverse in project mode.
     */
    private void onClickTvFrom() {
        if(tvFromStatus == FROM_SYSTTEM) {
            tvFromStatus = FROM_PROJECT;
        } else {
            tvFromStatus = FROM_SYSTTEM;
        }

        if(tvFromStatus == FROM_SYSTTEM){
            tvFrom.setText(R.string.fromProject);
            tvTitle.setText(R.string.fromSystemtSelect);
        }else {
            tvFrom.setText(R.string.fromSystem);
            tvTitle.setText(R.string.fromProjectSelect);
        }
        if(onFromListener != null) {
            onFromListener.onFromChanged(tvFromStatus);
        }
    }

    /**
     * Replaces the adapter's rows; the adapter is created only in onViewInflated.
     */
    public void setNewData(ArrayList<String> data) {
        adapter.setNewData(data);
    }

    /**
     * Makes the source toggle visible and sets labels for the current status without calling the
     * listener.
     */
    public void setFromListener(OnFromListener fromListener){
        onFromListener = fromListener;
        tvFrom.setVisibility(View.VISIBLE);
        if(tvFromStatus == FROM_SYSTTEM){
            tvFrom.setText(R.string.fromProject);
            tvTitle.setText(R.string.fromSystemtSelect);
        }else {
            tvFrom.setText(R.string.fromSystem);
            tvTitle.setText(R.string.fromProjectSelect);
        }
    }
}
