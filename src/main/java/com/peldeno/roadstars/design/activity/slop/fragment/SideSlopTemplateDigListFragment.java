/*
 * Lists the dig side slope templates stored in RoadDesignManage, one row per template showing its
 * name, or its position when it has no name. The add button and the edit entry of the row dialog
 * both open SideSlopDesignFillOrDigActivity with request code 200. They pass the dig mark, name,
 * new flag and index under the keys that SideSlopDesignAddFragment reads from its intent. Row
 * count and names are read from RoadDesignManage on each call, so the list keeps no local copy.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.slop.SideSlopDesignFillOrDigActivity;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.SideSlopeMark;

import java.util.ArrayList;

/**
 * 路肩边坡设计二级页面
 */
public class SideSlopTemplateDigListFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener{

    private int mnSeclectItem = -1;
    /**
     * Fixed to dig: every count, read, add, edit and delete here targets dig templates.
     */
    private SideSlopeMark sideSlopeMark = SideSlopeMark.SIDESLOPE_MARK_DIG;

    @Override
    public void initData() {
        super.initData();

        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        // The head row is hidden; recreateHead supplies only a single blank title.
        mRootView.findViewById(R.id.ll_layoutHead).setVisibility(View.GONE);
        (mRootView.findViewById(R.id.imgAddPoint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SideSlopDesignFillOrDigActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SideSlopeMark", sideSlopeMark.swigValue());
                bundle.putString("SlopeSideName", "");
                bundle.putBoolean("SlopeSideNew", true);
                // Index -1 together with SlopeSideNew true marks a new template.
                bundle.putInt("SlopeSideIndex", -1);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Stores the tapped row and offers edit (0) or delete (1), handled in onSelect.
     */
    @Override
    protected void onItemChlick(int item) {
        mnSeclectItem = item;
        ArrayList<String> listItem = new ArrayList<>();
        listItem.add(getResources().getString(R.string.edit_template));
        listItem.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), listItem, -1, this);
        dialog.show();
    }

    @Override
    public void onSelect(int position) {
        switch (position){
            case 0:
                onEditPoint();
                break;
            case 1:
                deleteTips();
                break;
        }
    }

    /**
     * Passes the row's displayed label as the name, so an unnamed template at position 2 opens
     * with the name "2".
     */
    private void onEditPoint(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), SideSlopDesignFillOrDigActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SideSlopeMark", sideSlopeMark.swigValue());
        bundle.putString("SlopeSideName", getItemArraryList(mnSeclectItem).get(0));
        bundle.putBoolean("SlopeSideNew", false);
        bundle.putInt("SlopeSideIndex", mnSeclectItem);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 200);
    }

    /**
     * A failed delete shows a tip; the list is redrawn in both cases.
     */
    @Override
    protected void onDeleteItem() {
        if (!RoadDesignManage.GetInstance().delMoudle(mnSeclectItem, sideSlopeMark)) {
            ShowTipsInfo(getString(R.string.unable_to_delete_tip));
        }
        notifyDataAdapter();
    }

    /**
     * Deletes one given position without redrawing, and shows a different tip string when the
     * delete fails.
     */
    @Override
    protected void deleteItem(int position) {
        if (!RoadDesignManage.GetInstance().delMoudle(position, sideSlopeMark)) {
            ShowTipsInfo(getString(R.string.unable_to_delete_tip_portion));
        }
    }

    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getMoudleCount(sideSlopeMark);
    }

    /**
     * Fills a fresh DrawingPoint with the template name and falls back to the position when the
     * name is empty or null; the empty second string fills the unused second column.
     */
    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> list = new ArrayList<>();
        DrawingPoint drawingPoint = new DrawingPoint();
        RoadDesignManage.GetInstance().getMoudleName(position, sideSlopeMark, drawingPoint);
        if (TextUtils.isEmpty(drawingPoint.getName())) {
            list.add(position + "");
        } else {
            list.add(drawingPoint.getName());
        }
        list.add("");

        return list;
    }

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> recordList = new ArrayList<>();
        recordList.clear();
        recordList.add("");
        return recordList;
    }
}
