/*
 * Shows the road design's intersection points as a table read row by row from the RoadDesignManage
 * singleton. Add, insert and edit go to the RoadDesignAddIntersectPoint activity, while deletes go
 * straight to the manager. A row tap stores the row index in mnSeclectItem and then opens an
 * option dialog. The dialog's callback, onSelect, dispatches on the chosen position, so the index
 * must be stored before any option acts on it. Changes made elsewhere reach the table through an
 * EventBus event that calls notifyDataAdapter.
 */
package com.peldeno.roadstars.design.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.peldeno.common.EventRegister;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.RoadDesignAddIntersectPoint;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.Intersection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RoadItemIntersectElegmentFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {

    /**
     * Index of the row last tapped; stays -1 until onItemChlick runs, and every edit, insert and
     * delete path reads it.
     */
    private int mnSeclectItem = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // The isRegistered guard keeps a recreated view from registering this fragment a second
        // time; onDestroyView undoes it with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView means no further refresh events are delivered
        // to a view that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected ArrayList<String> recreateHead() {
        // Column order here must match the order getItemArraryList adds values: name, north, east,
        // A1, radius, A2, start radius, end radius.
        ArrayList<String> title = new ArrayList<>();
        title.clear();
        title.add(getString(R.string.pointName));
        title.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        title.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        title.add(getString(R.string.RoadDesignIntersectItemInfoA1));
        title.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        title.add(getString(R.string.RoadDesignIntersectItemInfoA2));
        title.add(getString(R.string.RoadDesignElementItemInfoA1StartRadius));
        title.add(getString(R.string.RoadDesignElementItemInfoA2EndRadius));
        return title;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        // The add button opens the entry activity with a suggested next name, all numbers zeroed
        // and flag 0; unlike onInsert it sends no SelectIndex.
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPointAdd = new Intent(getActivity(), RoadDesignAddIntersectPoint.class);
                Bundle bundle = new Bundle();
                bundle.putString("InputIntersectionName", getPrePointName());
                bundle.putDouble("InputNorth", 0.0);
                bundle.putDouble("InputEast", 0.0);
                bundle.putDouble("InputInfoA1", 0.0);
                bundle.putDouble("InputInfoA2", 0.0);
                bundle.putDouble("InputInfoRadius", 0.0);
                bundle.putDouble("InputInfoStartRadius", 0.0);
                bundle.putDouble("InputInfoEndRadius", 0.0);
                bundle.putInt("flag", 0);

                intentPointAdd.putExtras(bundle);
                // Started through the host activity, so the result goes to the activity's
                // onActivityResult rather than this fragment's; request code 1000 marks a plain
                // add, against 1001 for edit and 1002 for insert.
                getActivity().startActivityForResult(intentPointAdd, 1000);
            }
        });
    }

    @Override
    protected void onItemChlick(int selectItem) {
        mnSeclectItem = selectItem;
        // Option positions 0, 1 and 2 (edit, insert, delete) are the values onSelect switches on,
        // so reordering this list changes what each choice does.
        ArrayList<String> options = new ArrayList<>();
        options.add(getResources().getString(R.string.edit_template));
        options.add(getResources().getString(R.string.LayerManaerAdd));
        options.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(),getResources().getString(R.string.please_select),options,-1,this);
        dialog.show();
    }

    @Override
    public void onSelect(int option) {
        // Any position outside 0 to 2 matches no case and does nothing.
        switch (option){
            case 0://编辑
                onEditPoint();
                break;
            case 1://插入
                onInsert();
                break;
            case 2://删除
                deleteTips();
                break;
        }
    }

    private void onInsert(){
        Intent intentPointAdd = new Intent(getActivity(), RoadDesignAddIntersectPoint.class);
        Bundle bundle = new Bundle();
        bundle.putString("InputIntersectionName", getPrePointName());
        bundle.putDouble("InputNorth", 0.0);
        bundle.putDouble("InputEast", 0.0);
        bundle.putDouble("InputInfoA1", 0.0);
        bundle.putDouble("InputInfoA2", 0.0);
        bundle.putDouble("InputInfoRadius", 0.0);
        bundle.putDouble("InputInfoStartRadius", 0.0);
        bundle.putDouble("InputInfoEndRadius", 0.0);
        // SelectIndex carries the tapped row; apart from it and request code 1002, the bundle
        // matches the one the add button sends.
        bundle.putInt("SelectIndex", mnSeclectItem);
        bundle.putInt("flag", 0);

        intentPointAdd.putExtras(bundle);
        getActivity().startActivityForResult(intentPointAdd, 1002);
    }

    @Override
    protected void onDeleteItem() {
        // Deletes the stored selection and refreshes at once; deleteItem below deletes by the
        // index it is given and does not refresh the list itself.
        RoadDesignManage.GetInstance().deleteIntersection(mnSeclectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int selectItem) {
        RoadDesignManage.GetInstance().deleteIntersection(selectItem);
    }

    private void onEditPoint() {
        Intersection intersectionEdit = new Intersection();
        // getIntersection fills the passed object and reports success; on failure nothing is
        // opened.
        if (RoadDesignManage.GetInstance().getIntersection(mnSeclectItem, intersectionEdit) == false)
            return;

        String strLaneName = intersectionEdit.getName();
        double dInterNorth = intersectionEdit.getNorth();
        double dInterEast = intersectionEdit.getEast();
        // Length1 goes to the InputInfoA1 key and Length2 to InputInfoA2, matching the A1 and A2
        // columns of the table.
        double dInterElevation = intersectionEdit.getLength1();
        double dInterRadius = intersectionEdit.getRadius();
        double dInterA2 = intersectionEdit.getLength2();
        double dInterStartRadius = intersectionEdit.getStartRadius();
        double dInterEndRadius = intersectionEdit.getEndRadius();

        Intent intentPointAdd = new Intent(getActivity(), RoadDesignAddIntersectPoint.class);
        Bundle bundle = new Bundle();
        bundle.putString("InputIntersectionName", strLaneName);
        bundle.putDouble("InputNorth", dInterNorth);
        bundle.putDouble("InputEast", dInterEast);
        bundle.putDouble("InputInfoA1", dInterElevation);
        bundle.putDouble("InputInfoA2", dInterA2);
        bundle.putDouble("InputInfoRadius", dInterRadius);
        bundle.putDouble("InputInfoStartRadius", dInterStartRadius);
        bundle.putDouble("InputInfoEndRadius", dInterEndRadius);
        bundle.putInt("SelectIndex", mnSeclectItem);
        // flag 1 together with SelectIndex and request code 1001 separates an edit of an existing
        // row from the add and insert requests, which send flag 0.
        bundle.putInt("flag", 1);

        intentPointAdd.putExtras(bundle);
        getActivity().startActivityForResult(intentPointAdd, 1001);
    }

    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getIntersectionCount();
    }

    private String getPrePointName() {
        Intersection intersectionLast = new Intersection();
        // Suggests the next point name from the last intersection (index count - 1); if that
        // lookup fails, as it may when the list is empty and the index is -1, the result is Pt1.
        if (RoadDesignManage.GetInstance().getIntersection(RoadDesignManage.GetInstance().getIntersectionCount() - 1, intersectionLast) == false)
            return "Pt1";
        String preJname = intersectionLast.getName();
        // CommonFunction.GetNextName derives the follow-on name; an empty result also falls back
        // to Pt1, since "Pt" + 1 concatenates to that string.
        preJname = CommonFunction.GetNextName(preJname, 1);
        if (preJname.isEmpty()) {
            preJname = "Pt" + 1;
        }

        return preJname;
    }

    public void onEventMainThread( EventRegister.RefreshActivityCallBack refreshActivityCallBack){
        if (refreshActivityCallBack == null)
            return;
        // Only events of type 114 refresh the table; a null event or any other type is ignored.
        if (refreshActivityCallBack.getType() == 114){
            notifyDataAdapter();
        }
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> items = new ArrayList<>();
        Intersection intersectionNext = new Intersection();
        // A failed lookup yields an empty row rather than null.
        if(RoadDesignManage.GetInstance().getIntersection(position, intersectionNext) == false)
            return items;

        String p1J = intersectionNext.getName();
        double dSpeed1K = intersectionNext.getNorth();
        double dSlope = intersectionNext.getEast();
        double dDist = intersectionNext.getLength1();
        double dRadius = intersectionNext.getRadius();
        double dA2 = intersectionNext.getLength2();
        double dStartRadius = intersectionNext.getStartRadius();
        double dEndRadius = intersectionNext.getEndRadius();

        // A blank name is shown as the suggested next name, which is computed from the last
        // intersection, not from this row.
        items.add(p1J.isEmpty() ? getPrePointName() : p1J);
        items.add(ControlGlobalConstant.showDistanceText(dSpeed1K));
        items.add(ControlGlobalConstant.showDistanceText(dSlope));
        items.add(ControlGlobalConstant.showDistanceText(dDist));
        items.add(ControlGlobalConstant.showDistanceText(dRadius));
        items.add(ControlGlobalConstant.showDistanceText(dA2));

        //存储起始半径
        if (dStartRadius < 0)
        {
            // A negative start radius is displayed as the infinity sign, e.g. -1 shows as ∞ while
            // 250 goes through showDistanceText; the end radius below follows the same rule.
            String strRaduis =  "∞";
            items.add(strRaduis);
        }
        else {
            items.add(ControlGlobalConstant.showDistanceText(dStartRadius));
        }
        //存储结束半径
        if (dEndRadius < 0)
        {
            String strRaduis =  "∞";
            items.add(strRaduis);
        }
        else {
            items.add(ControlGlobalConstant.showDistanceText(dEndRadius));
        }
        return items;
    }
}
