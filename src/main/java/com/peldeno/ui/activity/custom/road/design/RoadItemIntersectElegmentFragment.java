/*
 * Shows the road design's intersection points as a table, reading each row from the
 * RoadDesignManage singleton, and lets the user add, insert, edit or delete points. Add, insert
 * and edit all open RoadDesignAddIntersectPoint through the host activity's
 * startActivityForResult, with request codes 1000, 1002 and 1001 and a "flag" of 0 for new points
 * or 1 for an edit. A tapped row's index is kept in mnSeclectItem, and the operations dialog's
 * callback then acts on that index. The table is redrawn when an EventBus refresh event of type
 * 114 arrives, and the fragment is subscribed only from onActivityCreated until onDestroyView.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.road.Intersection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RoadItemIntersectElegmentFragment extends CustomListViewFragment  implements SimpleOperaDialog.OnSelectListener{

    /**
     * Index of the row last tapped; -1 until the first tap, and it keeps its old value after the
     * action finishes.
     */
    private int mnSeclectItem = -1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // The isRegistered check stops a repeated onActivityCreated from registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down keeps refresh events from calling
        // notifyDataAdapter on a list that no longer exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        arrayList.add(getString(R.string.pointName));
        arrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        arrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        arrayList.add(getString(R.string.RoadDesignIntersectItemInfoA1));
        arrayList.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
        arrayList.add(getString(R.string.RoadDesignIntersectItemInfoA2));
        arrayList.add(getString(R.string.RoadDesignElementItemInfoA1StartRadius));
        arrayList.add(getString(R.string.RoadDesignElementItemInfoA2EndRadius));
        return arrayList;
    }

    @Override
    public void initData() {
        super.initData();
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
        // The add button opens the editor with a suggested next name and every numeric field at
        // zero, and without a SelectIndex, unlike onInsert. The request goes through the activity,
        // so the activity rather than this fragment receives the result.
        mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RoadDesignAddIntersectPoint.class);
                Bundle bundle = new Bundle();
                bundle.putString("InputIntersectionName",getPrePointName());
                bundle.putDouble("InputNorth",0.0);
                bundle.putDouble("InputEast",0.0);
                bundle.putDouble("InputInfoA1",0.0);
                bundle.putDouble("InputInfoA2",0.0);
                bundle.putDouble("InputInfoRadius",0.0);
                bundle.putDouble("InputInfoStartRadius",0.0);
                bundle.putDouble("InputInfoEndRadius",0.0);
                bundle.putInt("flag",0);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent ,1000);
            }
        });
    }

    @Override
    protected void onItemChlick(int nPosition) {
        mnSeclectItem = nPosition;
        ArrayList<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.edit_template));
        items.add(getResources().getString(R.string.LayerManaerAdd));
        items.add(getResources().getString(R.string.LayerManagerDelete));
        SimpleOperaDialog simpleOperaDialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), items, -1, this);
        simpleOperaDialog.show();

    }

    @Override
    public void onSelect(int position) {
        // Positions outside 0 to 2 fall through and do nothing.
        switch (position) {
            case 0:
                onEditPoint();
                break;
            case 1:
                onInsert();
                break;
            case 2:
                deleteTips();
                break;
        }
    }


    /**
     * Same prefilled values as the add button, but carries the tapped row as SelectIndex and uses
     * its own request code 1002, so the editor knows where the new point belongs.
     */
    private void onInsert() {
        Intent intent = new Intent(getActivity(), RoadDesignAddIntersectPoint.class);
        Bundle bundle = new Bundle();
        bundle.putString("InputIntersectionName", getPrePointName());
        bundle.putDouble("InputNorth",0.0);
        bundle.putDouble("InputEast",0.0);
        bundle.putDouble("InputInfoA1",0.0);
        bundle.putDouble("InputInfoA2",0.0);
        bundle.putDouble("InputInfoRadius",0.0);
        bundle.putDouble("InputInfoStartRadius",0.0);
        bundle.putDouble("InputInfoEndRadius",0.0);
        bundle.putInt("SelectIndex", mnSeclectItem);
        bundle.putInt("flag",0);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent ,1002);
    }

    @Override
    protected void onDeleteItem() {
        RoadDesignManage.GetInstance().deleteIntersection(mnSeclectItem);
        notifyDataAdapter();
    }

    @Override
    protected void deleteItem(int position) {
        RoadDesignManage.GetInstance().deleteIntersection(position);
    }


    /**
     * The selected intersection is read into a fresh object; if that lookup fails, for example for
     * a stale index, no editor is opened.
     */
    private void onEditPoint() {
        Intersection intersection = new Intersection();
        if(RoadDesignManage.GetInstance().getIntersection(mnSeclectItem,intersection)){
            String stringName = intersection.getName();
            double dNorth = intersection.getNorth();
            double dEast = intersection.getEast();
            double dInfoA1 = intersection.getLength1();
            double dInfoRadius = intersection.getRadius();
            double dInfoA2 = intersection.getLength2();
            double dInfoStartRadius = intersection.getStartRadius();
            double dInfoEndRadius = intersection.getEndRadius();
            Intent intent = new Intent(getActivity(), RoadDesignAddIntersectPoint.class);
            Bundle bundle = new Bundle();
            bundle.putString("InputIntersectionName", stringName);
            bundle.putDouble("InputNorth",dNorth);
            bundle.putDouble("InputEast",dEast);
            bundle.putDouble("InputInfoA1",dInfoA1);
            bundle.putDouble("InputInfoA2",dInfoA2);
            bundle.putDouble("InputInfoRadius",dInfoRadius);
            bundle.putDouble("InputInfoStartRadius",dInfoStartRadius);
            bundle.putDouble("InputInfoEndRadius",dInfoEndRadius);
            bundle.putInt("SelectIndex", mnSeclectItem);
            bundle.putInt("flag",1);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent ,1001);
        }
    }

    @Override
    public int getCountItem() {
        return RoadDesignManage.GetInstance().getIntersectionCount();
    }


    /**
     * Suggests a name for a new point from the last intersection's name. With an empty list the
     * index is -1, the lookup fails and "Pt1" is returned; "Pt1" is also used when GetNextName
     * gives an empty string.
     */
    private String getPrePointName() {
        Intersection intersection = new Intersection();
        if (!RoadDesignManage.GetInstance().getIntersection(RoadDesignManage.GetInstance().getIntersectionCount() - 1,intersection)){
            return "Pt1";
        }

        String stringName =  CommonFunction.GetNextName(intersection.getName(), 1);
        if(stringName.isEmpty()) {
            stringName = "Pt1";
        }
        return stringName;
    }


    /**
     * EventBus delivers to this method on the main thread, so it may touch the list directly; any
     * event type other than 114, or a null event, is ignored.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack result) {
        if (result == null){
            return;
        }
        if (result.getType() == 114) {
            notifyDataAdapter();
        }
    }

    @Override
    protected ArrayList<String> getItemArraryList(int nPosition) {
        ArrayList<String> arrayList = new ArrayList<>();
        Intersection intersection = new Intersection();
        if (!RoadDesignManage.GetInstance().getIntersection(nPosition,intersection)){
            return arrayList;
        }
        arrayList.add(!intersection.getName().isEmpty()?intersection.getName():getPrePointName());
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getNorth()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getEast()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getLength1()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getRadius()));
        arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getLength2()));
        // A negative start radius is shown as the infinity sign, so -1 reads "∞" while 0 is still
        // formatted as a zero distance; the end radius below follows the same rule.
        if (intersection.getStartRadius() < 0) {
            arrayList.add("\u221E");
        } else {
            arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getStartRadius()));
        }

        if (intersection.getEndRadius() < 0) {
            arrayList.add("\u221E");
        } else {
            arrayList.add(ControlGlobalConstant.showDistanceText(intersection.getEndRadius()));
        }
        return arrayList;
    }
}
