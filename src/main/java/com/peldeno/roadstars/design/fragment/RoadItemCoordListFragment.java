/*
 * Lists the designed road's stake coordinates from RoadDesignManage with point name, mileage,
 * north, east, azimuth and chain type. When the tab becomes visible after a change, it reruns the
 * road design on a background thread. The worker stores the RoadError and posts a
 * ProgressBarEvent, 1 or 0. onEventMainThread closes the progress dialog, shows an error tip on
 * failure and redraws the list in both cases. The fragment is registered with EventBus from
 * onCreateView until onDestroyView.
 */
package com.peldeno.roadstars.design.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.RoadError;
import com.garnovex.road.StakeCoordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RoadItemCoordListFragment extends CustomListViewFragment {
    private DoDialog doDialog;
    /**
     * Written by the worker thread and read, then cleared, in onEventMainThread.
     */
    private RoadError roadError;
    /**
     * Read once in initData; when it is 0 the chain column is left blank.
     */
    private int brokenChainSize = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.road_design_intersect_ele_list_layout, container, false);
        // mRootView is assigned before initData, because initData finds views inside it.
        initData();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so no later event reaches a fragment without
        // a view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();
        // Created here and used by both the design start and the result handler.
        doDialog = new DoDialog(getActivity());
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
        // Both the add button and the title row are hidden, leaving a bare read-only list.
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        setShowAdd(false);
        brokenChainSize = RoadDesignManage.GetInstance().getBrokenChainCount();
    }

    @Override
    protected ArrayList<String> recreateHead() {
        ArrayList<String> strArrayList = new ArrayList<>();
        strArrayList.clear();
        strArrayList.add(getString(R.string.pointName));
        strArrayList.add(getString(R.string.mileage));
        strArrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        strArrayList.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        strArrayList.add(getString(R.string.RoadDesignItemInfoAzimuth));
        strArrayList.add(getString(R.string.long_or_short_chain));
        return strArrayList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (RoadDesignManage.GetInstance().isChangeRoad()) {
            if (isVisibleToUser) {
                // The dialog is shown on the calling thread before the worker starts, and
                // onEventMainThread dismisses it once the result event arrives.
                doDialog.show(getResources().getString(R.string.CustomCaculateUploadData));
                new Thread() {
                    @Override
                    public void run() {
                        roadError = RoadDesignManage.GetInstance().designRoad();
                        // A missing vertical curve is accepted like success; any other error posts
                        // 0.
                        if (RoadError.ROAD_DESIGN_SUCCEED != roadError &&
                                roadError != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                            EventBus.getDefault().post(new ProgressBarEvent(0));
                            return;
                        }
                        EventBus.getDefault().post(new ProgressBarEvent(1));

                    }
                }.start();

            }
        } else if (isVisibleToUser) {
            // Without a design change, becoming visible only redraws the list.
            notifyDataAdapter();
        }
    }

    public void onEventMainThread(ProgressBarEvent event) {
        if (event == null) return;
        doDialog.dismiss();
        // Only a result stored by this fragment's own design is used, and only once.
        RoadError result = roadError;
        roadError = null;
        if (event.getMessage() == 1) {
            notifyDataAdapter();
        } else if (event.getMessage() == 0) {
            String[] errors = getResources().getStringArray(R.array.roadError);
            // A result not designed here falls back to the general failure message.
            int code = result != null ? result.swigValue() : errors.length;
            if (code < errors.length)
                ShowTipsInfo(errors[code]);
            else
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            notifyDataAdapter();
        }
    }

    @Override
    protected int getCountItem() {
        // Rows map one to one to the stake coordinates held by RoadDesignManage.
        return RoadDesignManage.GetInstance().getStakeCoordinateCount();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int position) {
        ArrayList<String> strArrayList = new ArrayList<>();
        StakeCoordinate stakeCoorinate = new StakeCoordinate();
        // A failed lookup yields an empty row.
        if (!RoadDesignManage.GetInstance().getStakeCoordinate(position, stakeCoorinate))
            return strArrayList;
        // The pattern is in effect true for a name starting with "+". The flag picks the unit form
        // of the point name and, below, the chain label.
        boolean isKM = stakeCoorinate.getName().matches("\\+-?K*\\+*.*");
        strArrayList.add(ControlGlobalConstant.getPointNameByMileageUnit(isKM ? 1 : 0,
                stakeCoorinate.getMileage()));
        strArrayList.add(ControlGlobalConstant.showDistanceText(stakeCoorinate.getMileage()));//里程
        strArrayList.add(ControlGlobalConstant.showDistanceText(stakeCoorinate.getNorth()));//N
        strArrayList.add(ControlGlobalConstant.showDistanceText(stakeCoorinate.getEast()));//E
        strArrayList.add(ControlGlobalConstant.showAngleforRd(stakeCoorinate.getAzimuth()));//方位角
        // When broken chains exist, stakes whose names start with "+" are labelled long chain and
        // all others short chain; with none the column is blank.
        if(brokenChainSize>0)
            strArrayList.add(isKM ? getString(R.string.long_chain) : getString(R.string.short_chain));
        else
            strArrayList.add("");
        return strArrayList;
    }
}
