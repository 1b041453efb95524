/*
 * Shows a searchable list of file paths in which one row can be selected. Each path becomes a
 * FileBean holding only its file name, which PointAdapter draws with alternating backgrounds and a
 * highlight on the selected row. Typing in the search box swaps the list for the matching beans
 * and points valuesClone at the matching paths, so a selected index refers to the list currently
 * shown. Confirm, or a second quick tap on the selected row, dismisses the dialog and gives
 * valuesClone and that index to the listener.
 */
package com.peldeno.ui.activity.custom.stakeout.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SimpleTexChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFileView implements DialogFactory.DialogViewInflatedListener{
    private Dialog dialog;
    private Context context;
    /**
     * values keeps the full list passed in; valuesClone holds the paths whose positions match the
     * rows on screen.
     */
    private List<String> values,valuesClone;
    private List<FileBean> beans;
    private PointAdapter adapter;
    private OnSelectPointListener listener;

    public SelectFileView(Context context, List<String> values, OnSelectPointListener listener) {
        this.listener = listener;
        this.context = context;
        this.values = values;
        // Assigns the same reference, not a copy, so both start as one list.
        valuesClone = values;
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.dialog = dialog;
        RecyclerView rvPoints = view.findViewById(R.id.rvPoints);
        rvPoints.setLayoutManager(new LinearLayoutManager(context));
        // beans is built once here from the full list and reused whenever the search box is
        // cleared.
        beans = convertContentValueToBeans(values);
        adapter = new PointAdapter(R.layout.skin_stakeout_dialog_select_file_list_item);
        adapter.setOnItemClickListener(onItemClickListener);
        rvPoints.setAdapter(adapter);
        // set empty view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView = inflater.inflate(R.layout.skin_point_list_empty, null);
        adapter.setEmptyView(emptyView);
        adapter.setNewData(beans);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 marks no selection, and every change of the shown list resets to it.
                if(adapter.getLastSelectPosition() == -1){
                    Toast.makeText(context,R.string.noSelectData,Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if(listener != null){
                    // The index counts within valuesClone. For example, paths a.txt, b.txt, ab.txt
                    // searched for "b" leave valuesClone as b.txt, ab.txt, so picking the second
                    // row passes index 1, meaning ab.txt.
                    listener.onSelectPoint(valuesClone,adapter.getLastSelectPosition());
                }
            }
        });

        EditText text = view.findViewById(R.id.etSearch);
        text.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if(TextUtils.isEmpty(editable.toString())){
                    // back to the full list: selection indexes must refer to it again
                    valuesClone = values;
                    // Filtered lists hold new FileBean objects, so these original beans may still
                    // carry a selection made before the search; clearing them drops that stale
                    // highlight.
                    for(FileBean bean : beans){
                        bean.setSelect(false);
                    }
                    adapter.setLastSelectPosition(-1);
                    adapter.setNewData(beans);
                }else{
                    List<FileBean> list = filterByName(editable.toString());
                    // Reset before the filtered list is shown, so an index from the previous list
                    // is not applied to the new one.
                    adapter.setLastSelectPosition(-1);
                    adapter.setNewData(list);
                }
            }
        });
    }


    /**
     * Time of the last tap handled as a single click; quick taps do not update it.
     */
    private long lastClickTime = 0L;
    private static final long TIME_INTERVAL = 500L;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            long currentTime = System.currentTimeMillis();
            // Example: taps at 1000 and 1300 ms differ by 300, which is not over 500, so the
            // second is a quick click. A third tap at 1600 ms is still measured from 1000 ms,
            // giving 600, so it counts as a single click.
            if(currentTime - lastClickTime > TIME_INTERVAL){
                onSingleClick(position);
                lastClickTime = currentTime;
            }else{
                onQuickClick(position);
            }
        }
    };

    /**
     * Selects the tapped row and clears the previous one. Tapping the row that is already selected
     * does nothing.
     */
    private void onSingleClick(int position) {
        int lastSelect = adapter.getLastSelectPosition();
        if(lastSelect == position){
            return;
        }
        adapter.getData().get(position).setSelect(true);
        if(lastSelect != -1){
            adapter.getData().get(lastSelect).setSelect(false);
        }
        adapter.notifyDataSetChanged();
        adapter.setLastSelectPosition(position);
    }

    /**
     * A quick second tap on the selected row confirms it, just like the confirm button. A quick
     * tap on a different row only moves the selection.
     */
    private void onQuickClick(int position) {
        int lastSelect = adapter.getLastSelectPosition();
        if(lastSelect == position){
            dialog.dismiss();
            if(listener != null){
                listener.onSelectPoint(valuesClone,adapter.getLastSelectPosition());
            }
        }else{
            adapter.getData().get(position).setSelect(true);
            if(lastSelect != -1){
                adapter.getData().get(lastSelect).setSelect(false);
            }
            adapter.notifyDataSetChanged();
            adapter.setLastSelectPosition(position);
        }
    }

    private class PointAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
        /**
         * Index in the current data list of the highlighted row, or -1 for none.
         */
        private int lastSelectPosition = -1;

        public void setLastSelectPosition(int lastSelectPosition) {
            this.lastSelectPosition = lastSelectPosition;
        }

        public int getLastSelectPosition() {
            return lastSelectPosition;
        }

        public PointAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, FileBean item) {
            if(holder.itemView == null){
                return;
            }
            ((TextView)(holder.itemView.findViewById(R.id.tvName))).setText(item.name);
            View pointBaseInfo = holder.itemView.findViewById(R.id.llPoint);
            // The row index is found by searching the data list for this bean. Its parity picks
            // the stripe: rows 1, 3 and 5 get one shade, and rows 0, 2 and 4 get the other.
            int position = getData().indexOf(item);
            if(item.isSelect){
                pointBaseInfo.setBackgroundColor(Color.parseColor("#e6bf6c"));
            }else{
                if(position % 2 != 0){
                    // odd
                    pointBaseInfo.setBackgroundColor(Color.parseColor("#d9d9d9"));
                }else{
                    // even
                    pointBaseInfo.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
            }
        }

    }

    /**
     * Name matching ignores case by comparing both upper- and lower-cased forms. The index walks
     * beans and values in step, which depends on beans having been built from values in the same
     * order. Returns fresh, unselected beans for the matching paths, in their original order.
     */
    private List<FileBean> filterByName(String string) {
        // An empty query returns the full beans without touching valuesClone; the text listener
        // handles the empty case itself before calling this.
        if(string.isEmpty()){
            return beans;
        }
        valuesClone = new ArrayList<>();
        int index = 0;
        for(FileBean bean : beans){
            if(bean.name.toUpperCase().contains(string.toUpperCase()) ||
                    bean.name.toLowerCase().contains(string.toLowerCase())){
                valuesClone.add(values.get(index));
            }
            index++;
        }
        return convertContentValueToBeans(valuesClone);
    }

    /**
     * One row of the list: its display name and the selection flag that convert reads to highlight
     * it.
     */
    public class  FileBean{
        boolean isSelect = false;
        String name;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    private List<FileBean> convertContentValueToBeans(List<String> values){
        List<FileBean> fileBeans = new ArrayList<>();
        for(int x = 0 ; x < values.size(); x ++){
            FileBean bean = new FileBean();
            // Only the last path segment is kept for display; the full paths stay in the string
            // lists handed to the listener.
            bean.setName(new File(values.get(x)).getName());
            fileBeans.add(bean);
        }
        return fileBeans;
    }

    /**
     * values is the list whose indexes match the rows shown, and position is the chosen index
     * within it.
     */
    public interface OnSelectPointListener{
        void onSelectPoint(List<String> values, int position);
    }
}
