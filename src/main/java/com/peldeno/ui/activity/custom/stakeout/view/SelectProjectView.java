/*
 * Shows a dialog list of ProjectBeanBean items that the user can filter by name and pick one from,
 * then reports the current list and the selected index to OnSelectPointListener. onViewInflated
 * sets up the adapter and the confirm, cancel and search controls. It must run before the click
 * and search handlers, since they all use the adapter. Unlike the point dialog, the items are not
 * copied: the caller's ProjectBeanBean objects are shown directly and their select flags are
 * written in place. Selection is tracked both by those flags and by the adapter's
 * lastSelectPosition.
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
import com.peldeno.bean.ProjectBeanBean;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SimpleTexChangeListener;

import java.util.ArrayList;
import java.util.List;

public class SelectProjectView implements DialogFactory.DialogViewInflatedListener {


    private Context context;
    private PointAdapter adapter;
    private List<ProjectBeanBean> beans;
    /**
     * values is the caller's list. valuesClone is either that same list or, during a search, a new
     * list holding the matching items, and the listener receives whichever one is current.
     */
    private List<ProjectBeanBean> values,valuesClone;
    private SelectProjectView.OnSelectPointListener listener;
    private Dialog dialog;
    private static final long TIME_INTERVAL = 500;
    private long lastClickTime = 0;

    public SelectProjectView(Context context, List<ProjectBeanBean> values, SelectProjectView.OnSelectPointListener listener) {
        this.listener = listener;
        this.context = context;
        this.values = values;
        this.valuesClone = values;
    }

    public interface OnSelectPointListener {
        void onSelectPoint(List<ProjectBeanBean> values, int choosePosition);
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        this.dialog = dialog;
        RecyclerView rvPoints = view.findViewById(com.peldeno.custombasicui.R.id.rvPoints);
        rvPoints.setLayoutManager(new LinearLayoutManager(context));
        // beans ends up as the same list object as values, with every select flag cleared.
        beans = convertContentValueToBeans(values);
        adapter = new PointAdapter(com.peldeno.custombasicui.R.layout.skin_project_activity_manager_list_item);
        adapter.setOnItemClickListener(onItemClickListener);
        rvPoints.setAdapter(adapter);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View empty = inflater.inflate(com.peldeno.custombasicui.R.layout.skin_point_list_empty, null);
        adapter.setEmptyView(empty);
        adapter.setNewData(beans);

        view.findViewById(com.peldeno.custombasicui.R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(com.peldeno.custombasicui.R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getLastSelectPosition() == -1) {
                    Toast.makeText(context, com.peldeno.custombasicui.R.string.noSelectData, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onSelectPoint(valuesClone,adapter.getLastSelectPosition());
                }
            }
        });

        EditText etSearch = view.findViewById(com.peldeno.custombasicui.R.id.etSearch);
        etSearch.addTextChangedListener(new SimpleTexChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    // Clearing the search drops the selection and restores the full list as
                    // valuesClone.
                    valuesClone = values;
                    adapter.setLastSelectPosition(-1);
                    // Passing beans through convertContentValueToBeans clears all select flags and
                    // returns the same list, so the full list reappears with no row highlighted.
                    adapter.setNewData(convertContentValueToBeans(beans));
                }else{
                    List<ProjectBeanBean> beans = filterByName(s.toString());
                    adapter.setLastSelectPosition(-1);
                    adapter.setNewData(beans);
                }
            }
        });

    }

    /**
     * Case-insensitive name match. Because beans and values are the same list, index picks the
     * very object that matched. E.g. keyword "site" over "Site A", "Road" and "site b" yields the
     * first and third items, with their flags cleared.
     */
    private List<ProjectBeanBean> filterByName(String keyWord) {
        if (keyWord.isEmpty()) {
            return beans;
        }

        valuesClone = new ArrayList<>();
        int index = 0;
        for (ProjectBeanBean bean : beans) {
            boolean isNameMatch = bean.getName().toUpperCase().contains(keyWord.toUpperCase());
            boolean isLowerNameMatch = bean.getName().toLowerCase().contains(keyWord.toLowerCase());
            if (isNameMatch || isLowerNameMatch) {
                valuesClone.add(values.get(index));
            }
            index++;
        }
        return convertContentValueToBeans(valuesClone);
    }

    /**
     * Clears every item's select flag in place and returns the argument itself; no new objects are
     * made.
     */
    private List<ProjectBeanBean> convertContentValueToBeans(List<ProjectBeanBean> coordinates) {
        for(ProjectBeanBean bean : coordinates){
            bean.setSelect(false);
        }
        return coordinates;
    }

    private class PointAdapter extends BaseQuickAdapter<ProjectBeanBean, BaseViewHolder> {
        /**
         * Position of the selected row in the current adapter data, or -1 when nothing is
         * selected.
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
        protected void convert(BaseViewHolder helper, ProjectBeanBean item) {
            if (helper.itemView == null) {
                return;
            }
            TextView tvName = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvProjectName);
            TextView tvTime = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.tvCreateDate);

            tvName.setText(item.getName());
            tvTime.setText(item.getTime());
            View llPoint = helper.itemView.findViewById(com.peldeno.custombasicui.R.id.ll_item);

            // The position only alternates the two grey shades for rows that are not selected.
            int pos = getData().indexOf(item);

            if (item.isSelect()) {
                llPoint.setBackgroundColor(Color.parseColor("#e6bf6c"));
            } else {
                if (pos % 2 != 0) {
                    llPoint.setBackgroundColor(Color.parseColor("#d9d9d9"));
                } else {
                    llPoint.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
            }

        }
    }

    private void onSingleClick(int position) {

        int lastSelectPosition = adapter.getLastSelectPosition();

        if (lastSelectPosition == position) {
            return;
        }

        ProjectBeanBean beanNew = adapter.getData().get(position);
        beanNew.setSelect(true);
        if (lastSelectPosition != -1) {
            ProjectBeanBean beanLast = adapter.getData().get(lastSelectPosition);
            beanLast.setSelect(false);
        }

        adapter.notifyDataSetChanged();

        adapter.setLastSelectPosition(position);
    }

    /**
     * Within the double-tap window, confirms and closes if the tapped row is already selected;
     * otherwise it moves the selection.
     */
    private void onQuickClick(int position) {

        int lastSelectPosition = adapter.getLastSelectPosition();

        if (lastSelectPosition == position) {
            dialog.dismiss();
            if (listener != null)
                listener.onSelectPoint(valuesClone,adapter.getLastSelectPosition());
            return;
        }

        ProjectBeanBean beanNew = adapter.getData().get(position);
        beanNew.setSelect(true);
        if (lastSelectPosition != -1) {
            ProjectBeanBean beanLast = adapter.getData().get(lastSelectPosition);
            beanLast.setSelect(false);
        }

        adapter.notifyDataSetChanged();

        adapter.setLastSelectPosition(position);
    }

    // a second tap on the selected item within TIME_INTERVAL confirms it
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            long currentTime = System.currentTimeMillis();
            // E.g. lastClickTime 2000 and a tap at 2400 gives 400, which is not over 500, so the
            // tap is a quick click and lastClickTime stays 2000.
            if(currentTime - lastClickTime > TIME_INTERVAL){
                onSingleClick(position);
                lastClickTime = currentTime;
            }else{
                onQuickClick(position);
            }
        }
    };
}
