/*
 * Lists the computed stake coordinates of the current road design as table rows of name, mileage,
 * north, east and azimuth. When this tab becomes visible and RoadDesignManage reports a change,
 * designRoad runs on a worker thread behind a progress dialog. Its outcome comes back as a
 * ProgressBarEvent handled on the main thread, which dismisses the dialog and either refreshes the
 * list or shows an error tip. The row count and the rows themselves are read from RoadDesignManage
 * on each refresh.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.RoadError;
import com.garnovex.road.StakeCoordinate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RoadItemCoordListFragment extends CustomListViewFragment {


    private DoDialog doDialog;
    /**
     * Written by the worker thread before it posts, then read and cleared on the main thread in
     * onEventMainThread.
     */
    private RoadError roadError;

    public RoadItemCoordListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.road_design_intersect_ele_list_layout, container, false);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown stops further events from reaching a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initData() {
        super.initData();
        doDialog = new DoDialog(getActivity());
        // These rows are computed by the design rather than entered, so the add-point button and
        // the title row are hidden.
        mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.GONE);
        mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
        setShowAdd(false);
    }

    @Override
    protected ArrayList<String> recreateHead() {
        // Column headers, in the same order as the cells built in getItemArraryList.
        ArrayList<String> result = new ArrayList<String>();
        result.clear();
        result.add(getString(R.string.pointName));
        result.add(getString(R.string.mileage));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head3));
        result.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head4));
        result.add(getString(R.string.RoadDesignItemInfoAzimuth));
        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (RoadDesignManage.GetInstance().isChangeRoad()) {
            if (isVisibleToUser) {
                doDialog.show(getResources().getString(R.string.CustomCaculateUploadData));
                // The design runs off the main thread so the progress dialog stays responsive;
                // EventBus delivers the posted event to onEventMainThread on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        roadError = RoadDesignManage.GetInstance().designRoad();

                        // A missing vertical curve is accepted like success; any other code posts
                        // 0 and ends in an error tip.
                        if (RoadError.ROAD_DESIGN_SUCCEED != roadError && roadError != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                            EventBus.getDefault().post(new ProgressBarEvent(0));
                            return;
                        }

                        EventBus.getDefault().post(new ProgressBarEvent(1));
                    }
                }.start();
            }
        }else
        {
            // Nothing has changed, so becoming visible only redraws the existing rows.
            if(isVisibleToUser)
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
            String[] errorStrs = getResources().
                    getStringArray(R.array.roadError);
            // Error code used as index into the roadError texts; codes beyond the array, or a
            // result not designed here, show a generic failure message.
            int index = result != null ? result.swigValue() : errorStrs.length;
            if (index >= errorStrs.length) {
                ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            } else {
                ShowTipsInfo(errorStrs[index]);
            }
            // The list is refreshed even after a failure, so the rows show what RoadDesignManage
            // currently holds.
            notifyDataAdapter();
        }
    }

    @Override
    protected int getCountItem() {
        return RoadDesignManage.GetInstance().getStakeCoordinateCount();
    }

    @Override
    protected ArrayList<String> getItemArraryList(int index) {
        ArrayList<String> result = new ArrayList<String>();
        StakeCoordinate coordinate = new StakeCoordinate();
        // A failed lookup yields an empty row instead of partial cells.
        if (!RoadDesignManage.GetInstance().getStakeCoordinate(index, coordinate))
            return result;
        // The point name is derived from the coordinate's index and its mileage.
        result.add(ControlGlobalConstant.getPointNameByMileageUnit(coordinate.getIndex(),
                coordinate.getMileage()));
        result.add(ControlGlobalConstant.showDistanceText(coordinate.getMileage()));
        result.add(ControlGlobalConstant.showDistanceText(coordinate.getNorth()));//X
        result.add(ControlGlobalConstant.showDistanceText(coordinate.getEast()));//Y
        result.add(CommonFunction.getStrDegreeFromDecimalDegree(coordinate.getAzimuth(), 8,false));
        return result;
    }
}
