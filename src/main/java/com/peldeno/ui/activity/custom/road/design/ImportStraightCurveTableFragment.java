/*
 * Shows a read-only table of road intersections: point name, north, east, start radius, circle
 * radius, end radius and the two transition lengths, all formatted as distances. The road handles
 * arrive over EventBus, and onEventMainThread stores them in mHashMap. refreshUI then rebuilds
 * mArrayList by asking southRoadLib for each handle's intersections and redraws the list. The list
 * base class asks for the header, the row count, the cells of each row and each cell's width
 * through the overridden methods. Rows appear only if the event has arrived before initData or
 * refreshUI runs; otherwise the table stays empty.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.EventUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.Intersection;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.southRoadLib;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 道路交点列表Fragment
 */
public class ImportStraightCurveTableFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener{
    /**
     * Rows shown in the table, one named intersection per row, in handle order and then
     * intersection order.
     */
    private ArrayList<Intersection> mArrayList = new ArrayList<>();
    /**
     * Read as Integer keys 0 to size-1, each mapped to a RoadHandle; entries under other keys are
     * never read.
     */
    private HashMap mHashMap;

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add(getString(R.string.point_num));
        arrayList.add(getString(R.string.North_coordinate));
        arrayList.add(getString(R.string.East_coordiante));
        arrayList.add(getString(R.string.BeginRadius));
        arrayList.add(getString(R.string.CircleRadius));
        arrayList.add(getString(R.string.EndRadius));
        arrayList.add(getString(R.string.OneSlowCurveWithColonLength));
        arrayList.add(getString(R.string.TwoSlowCurveWithColonLength));
        return arrayList;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps the fragment from registering twice when this callback runs again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        initListData();
        setShowAdd(false);
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
    }

    @Override
    protected void setTextParams(boolean isLeft, TextView textView, int cellCount) {
        // Zero cells returns early, which also avoids the division by cellCount below.
        if (cellCount == 0){
            return;
        }
        textView.setMaxLines(1);
        textView.setTextSize(20);
        textView.setPadding(1, 0, 1, 0);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        // The usable width is the screen width minus 60dp. With usableWidth 1000: 3 or fewer cells
        // get 1000/cellCount + 40. More than 3 cells on a wide screen give 1000/5 + 20 = 220 when
        // over 5 cells, or 1000/cellCount + 20 otherwise. On a tall screen they give 1000/3 + 40 =
        // 373.
        int realWidth = width - CommonFunction.dip2px(getContext(), 60);
        int cellWidth = realWidth/cellCount;
        if (cellCount <= 3){
            cellWidth = cellWidth + 40;
        } else {
            if (realWidth > height){
                if (cellCount > 5){
                    cellWidth = realWidth/5 + 20;
                } else {
                    cellWidth = cellWidth + 20;
                }
            } else {
                cellWidth = realWidth/3 + 40;
            }
        }

        if (isLeft) {
            // The left column is indented 40px and narrowed by 70px to match.
            textView.setPadding(40, 0, 1, 0);
            cellWidth = cellWidth - 70;
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.CENTER);
        }
        textView.setWidth(cellWidth);
    }

    @Override
    public int getCountItem() {
        return mArrayList.size();
    }

    @Override
    protected void deleteItem(int position) {

    }

    @Override
    protected void afterDelete() {

    }

    /**
     * 初始化list数据
     */
    private void initListData(){
        // Cleared first so that repeated refreshUI calls do not duplicate rows.
        mArrayList.clear();
        if (mHashMap != null) {
            for (int i = 0; i < mHashMap.size(); i++) {
                RoadHandle roadHandle = (RoadHandle) mHashMap.get(i);
                // Each intersection is copied into a new Intersection object, and intersections
                // with an empty name are left out of the table.
                for (int j = 0; j < southRoadLib.GetIntersectionCount(roadHandle); j++) {
                    Intersection intersection = new Intersection();
                    southRoadLib.GetIntersection(roadHandle, j, intersection);
                    if (!intersection.getName().equals("")) {
                        mArrayList.add(intersection);
                    }
                }
            }
        }
    }

    @Override
    protected void onItemChlick(int i) {

    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> arrayList = new ArrayList<>();
        // The cell order must match the header order built in recreateHead.
        Intersection intersection = mArrayList.get(position);
        arrayList.add(intersection.getName());
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getNorth()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getEast()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getStartRadius()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getRadius()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getEndRadius()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getLength1()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getLength2()));
        return arrayList;
    }

    /**
     * Only stores the handle map; the table changes only on the next initListData, through
     * initData or refreshUI.
     */
    public void onEventMainThread(EventUtil eventUtil){
        if (eventUtil != null) {
            mHashMap = eventUtil.getMsg();
        }
    }

    public void refreshUI(){
        initListData();
        notifyDataAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSelect(int tag) {
        switch (tag){

        }
    }
}
