/*
 * Lists the destination ellipsoids of a coordinate system item in a RecyclerView and lets the user
 * pick one. The item comes from the hosting CoordinateSystemSettingActivity, or from the shared
 * ControlDataSourceManager when the activity has none, and it is replaced whenever an
 * OnCoordinateChangedEvent arrives on the EventBus. setData builds a copied and possibly filtered
 * row list. A row tap stores the choice on the item and posts a DestEllipsoidEvent with that row's
 * index, name, major semi-axis and oblateness. In airport mode an extra "User Define" row opens a
 * dialog, and its confirmed values are written into that row and posted the same way.
 */
package com.peldeno.ui.activity.custom.project.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.CoordinateSystemSettingActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.DialogFactory;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DestEllipsoidFragment extends Fragment implements DialogFactory.DialogViewInflatedListener {
    private RecyclerView rvDestEllipsoid;
    private DestEllipsoidAdapter adapter;
    /**
     * Shared selection state: setData reads its ellipsoid list, the adapter reads its selected
     * index to draw check marks, and clicks write the new selection back into it.
     */
    private ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem;

    /**
     * Label of the synthetic row added in airport mode; rows are recognised as user-defined only
     * by an exact match on this name.
     */
    private String Userdefine = "User Define";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the fragment receives
        // OnCoordinateChangedEvent for its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View destEllipsoidView = inflater.inflate(R.layout.skin_project_fragment_dest_ellipsoid,null);
        rvDestEllipsoid = (RecyclerView)destEllipsoidView.findViewById(R.id.rvDestEllipsoid);

        rvDestEllipsoid.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DestEllipsoidAdapter();
        rvDestEllipsoid.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem ellipsoiditem = (ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem)baseQuickAdapter.getItem(i);
                // Only the user-defined row opens the input dialog; that row exists only when
                // setData appended it in airport mode, or when the data itself holds a row with
                // exactly this name.
                if(ellipsoiditem.GetEllipsoidName().compareTo(Userdefine) == 0) {
                    // The fragment is passed as the listener, so onViewInflated below fills the
                    // dialog's fields and wires its buttons.
                    DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_ellis, DestEllipsoidFragment.this, Gravity.CENTER_VERTICAL).show();
                } else {
                    // The selection is stored as the ellipsoid's own index field, not its row
                    // position; notifyDataSetChanged then rebinds every row so convert moves the
                    // check mark.
                    coordinateSystemItem.SetDestEllipsoidSelectIndex(ellipsoiditem.getIndex());
                    adapter.notifyDataSetChanged();
                    // The event carries the item's own index, the same value as the stored
                    // selection, even after airport filtering.
                    DestEllipsoidEvent event = new DestEllipsoidEvent(ellipsoiditem.getIndex());
                    // These fields overwrite the event's defaults (the "User Define" name and 0.0
                    // values) with the tapped row's data.
                    event.selectDbOblateness = ellipsoiditem.GetOblateness();
                    event.selectDestEllipsoidDbMajorSemiAxis = ellipsoiditem.GetMajorSemiAxis();
                    event.selectDestEllipsoidName = ellipsoiditem.GetEllipsoidName();

                    notifyCoordinateSystemSettingActivity(event);
                }
            }
        });

         // coordinate system
        coordinateSystemItem = ((CoordinateSystemSettingActivity)getActivity()).getCoordinateSystemItem();
         // Fallback when the activity has no item, so setData always has an item to read.
         if (coordinateSystemItem == null) {
             coordinateSystemItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
         }

        // Must run after both the adapter and coordinateSystemItem are assigned, because setData
        // uses both.
        setData();

        return destEllipsoidView;
    }

    private void notifyCoordinateSystemSettingActivity(DestEllipsoidEvent event) {
        // Posted on the default EventBus; any subscriber registered for DestEllipsoidEvent
        // receives it.
        EventBus.getDefault().post(event);
    }

    /**
     * By the greenrobot EventBus naming convention this runs on the main thread; it swaps in the
     * new item and rebuilds the rows from it.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        coordinateSystemItem = event.getCoordinateSystemItem();
        setData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setData() {
        // ArrayList.clone makes a shallow copy, so adding and removing rows below leaves the
        // item's own list unchanged, while the row objects themselves stay shared.
        ArrayList<ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem> ellipsoidItems = (ArrayList<ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem>)coordinateSystemItem.GetEllipsoidItemsList().clone();

        if(ProgramConfigWrapper.GetInstance(getActivity()).isAirport()) {
            ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem userDefineItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().NewEllipsoidItem();
            userDefineItem.SetEllipsoidName(Userdefine);
            userDefineItem.SetMajorSemiAxis(coordinateSystemItem.GetDestEllipsoidMajor());
            userDefineItem.SetOblateness(coordinateSystemItem.GetDestEllipsoidOblateness());
            // The synthetic row takes the next index after the last row before filtering; for
            // example, if the last ellipsoid has index 7, "User Define" gets 8.
            userDefineItem.setIndex(ellipsoidItems.get(ellipsoidItems.size() - 1).getIndex() + 1);

            // Appended last, and the backward filter keeps order, so this row stays at the end of
            // the list; onViewInflated relies on that.
            ellipsoidItems.add(userDefineItem);

            // Walking from the end lets remove(i) shift only rows that were already visited. Rows
            // are kept only if their name is exactly CGCS2000, BJ54, XIAN80 or the user-defined
            // label.
            for(int i=ellipsoidItems.size()-1;i>=0;i--) {
                if(ellipsoidItems.get(i).GetEllipsoidName().compareTo("CGCS2000") == 0 ||
                        ellipsoidItems.get(i).GetEllipsoidName().compareTo("BJ54") == 0 ||
                        ellipsoidItems.get(i).GetEllipsoidName().compareTo("XIAN80") == 0 ||
                        ellipsoidItems.get(i).GetEllipsoidName().compareTo(Userdefine) == 0) {
                    continue;
                } else {
                    ellipsoidItems.remove(i);
                }
            }
        }

        adapter.setNewData(ellipsoidItems);

        int defaultDestEllipsoid = coordinateSystemItem.GetDestEllipsoidSelectIndex();
        // The range check skips scrolling for a stored index outside the row list; for example,
        // with 3 rows a stored -1 or 5 leaves the scroll position alone.
        if (defaultDestEllipsoid >= 0 && defaultDestEllipsoid < ellipsoidItems.size()) {
            rvDestEllipsoid.scrollToPosition(defaultDestEllipsoid);
        }
    }

    @Override
    public void onViewInflated(View rootView, final Dialog dialog) {
        // Takes the last row, which in airport mode is the "User Define" row appended by setData;
        // the dialog only opens from a tap on that row.
        final ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem item = adapter.getItem(adapter.getItemCount() - 1);
        final SkinCustomEditext edMajorSemiAxis = (SkinCustomEditext) rootView.findViewById(R.id.edMajorSemiAxis);
        final SkinCustomEditext edOblateness = (SkinCustomEditext) rootView.findViewById(R.id.edOblateness);

        // String concatenation turns the stored doubles into text, so the dialog opens with the
        // row's current values.
        edMajorSemiAxis.setText(item.GetMajorSemiAxis() + "");
        edOblateness.setText(item.GetOblateness() + "");

        rootView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing, and the dialog stays open, unless both fields are
                // non-empty.
                if(!TextUtils.isEmpty(edMajorSemiAxis.getText().toString()) && !TextUtils.isEmpty(edOblateness.getText().toString())) {
                    coordinateSystemItem.SetDestEllipsoidSelectIndex(item.getIndex());
                    DestEllipsoidEvent event = new DestEllipsoidEvent(item.getIndex());
                    event.selectDbOblateness = Double.valueOf(edOblateness.getText().toString());
                    event.selectDestEllipsoidDbMajorSemiAxis = Double.valueOf(edMajorSemiAxis.getText().toString());
                    event.selectDestEllipsoidName = Userdefine;

                    // Writing back into the shared row lets the list and the next dialog opening
                    // show the values just entered.
                    item.SetMajorSemiAxis(event.selectDestEllipsoidDbMajorSemiAxis);
                    item.SetOblateness(event.selectDbOblateness);

                    adapter.notifyDataSetChanged();

                    notifyCoordinateSystemSettingActivity(event);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Non-static inner class: its default name reads the enclosing fragment's Userdefine field.
     * The public constructor sets only the index, and callers assign the other fields directly.
     */
    public class DestEllipsoidEvent {
        public DestEllipsoidEvent(int index) {
            selectDestEllipsoid = index;
        }

        private DestEllipsoidEvent(int index, String destEllipsoidName, Double destEllipsoidDbMajorSemiAxis, Double dbOblateness) {
            selectDestEllipsoid = index;
            selectDestEllipsoidName = destEllipsoidName;
            selectDestEllipsoidDbMajorSemiAxis = destEllipsoidDbMajorSemiAxis;
            selectDbOblateness = dbOblateness;
         }

        public int getSelectDestEllipsoid() {
            return selectDestEllipsoid;
        }

        public String getSelectDestEllipsoidName() {
            return selectDestEllipsoidName;
        }

        public Double getSelectDbOblateness() {
            return selectDbOblateness;
        }

        public Double getSelectDestEllipsoidDbMajorSemiAxis() {
            return selectDestEllipsoidDbMajorSemiAxis;
        }

        /**
         * Field initialisers run before the constructor body, so the index passed in replaces this
         * -1.
         */
        private int selectDestEllipsoid = -1;
        private String selectDestEllipsoidName = Userdefine;
        private Double selectDestEllipsoidDbMajorSemiAxis = 0.0;
        private Double selectDbOblateness = 0.0;
    }

    private class DestEllipsoidAdapter extends BaseQuickAdapter<ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem, BaseViewHolder> {
        public DestEllipsoidAdapter() {
            super(R.layout.skin_project_fragment_dest_ellipsoid_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem item) {
            if (baseViewHolder.itemView == null) {
                return;
            }

            ((TextView) baseViewHolder.itemView.findViewById(R.id.tvTitle)).setText(item.GetEllipsoidName());
            ((TextView) baseViewHolder.itemView.findViewById(R.id.tvMajorSemiAxis)).setText(Double.toString(item.GetMajorSemiAxis()));
            ((TextView) baseViewHolder.itemView.findViewById(R.id.tvOblateness)).setText(Double.toString(item.GetOblateness()));

            ImageView ivCheckable = (ImageView) baseViewHolder.itemView.findViewById(R.id.ivCheck);
            int defaultDestEllipsoid = coordinateSystemItem.GetDestEllipsoidSelectIndex();
            ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem baseitem = adapter.getItem(adapter.getData().indexOf(item));
            // Compares the ellipsoid's index field with the stored selection, so the check mark
            // stays on the right row even when airport filtering removes rows and positions shift.
            if (baseitem.getIndex() == defaultDestEllipsoid) {
                ivCheckable.setImageResource(R.drawable.skin_radiobutton_check);
            } else {
                ivCheckable.setImageResource(R.drawable.skin_radiobutton_normal);
            }
        }
    }
}
