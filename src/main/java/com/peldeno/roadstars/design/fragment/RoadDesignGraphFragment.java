/*
 * Draws the designed road in a RoadDesignPageNewCoordView and reruns the road design when the tab
 * becomes visible after the design data changed. setUserVisibleHint calls designRoad on the
 * calling thread, keeps its RoadError and posts a ProgressBarEvent: 1 for success or a missing
 * vertical curve, 0 otherwise. onEventMainThread closes the progress dialog, then either zooms to
 * the whole road or shows the error text and redraws. The fragment is registered with EventBus
 * from onCreateView until onDestroyView.
 */
package com.peldeno.roadstars.design.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.CustomFragment;
import com.peldeno.ui.weight.RoadDesignPageNewCoordView;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.road.RoadError;

import de.greenrobot.event.EventBus;

public class RoadDesignGraphFragment extends CustomFragment {

    private RoadDesignPageNewCoordView cavs;
    private DoDialog doDialog;
    private RoadError roadError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        doDialog = new DoDialog(getActivity());
        View view = inflater.inflate(R.layout.layout_setting_road_design_item_graph, container, false);
        cavs = (RoadDesignPageNewCoordView) view.findViewById(R.id.coordView);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a second onCreateView on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        view.findViewById(R.id.imgCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cavs != null)
                    cavs.OnZoomAll();
            }
        });
        return view;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Design reruns only when RoadDesignManage reports a change; otherwise a visible view is
        // just redrawn.
        if (RoadDesignManage.GetInstance().isChangeRoad()) {
            // This hint can arrive before onCreateView, while cavs and doDialog are still null; in
            // that case no design is run.
            if (isVisibleToUser && cavs != null && doDialog != null) {
                // With no intersections, no elements and no coordinates there is nothing to
                // design, so the user gets a toast and the view is only redrawn.
                if (RoadDesignManage.GetInstance().getIntersectionCount() == 0
                    && RoadDesignManage.GetInstance().getElementCount() == 0
                    && RoadDesignManage.GetInstance().getCoordinateCount() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt),
                            Toast.LENGTH_SHORT).show();
                    cavs.invalidate();
                    return;
                }
                doDialog.show(getResources().getString(R.string.CustomCaculateUploadData));
                roadError = RoadDesignManage.GetInstance().designRoad();
                // A missing vertical curve is accepted like success; any other error posts 0.
                if (RoadError.ROAD_DESIGN_SUCCEED != roadError && roadError != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                    EventBus.getDefault().post(new ProgressBarEvent(0));
                    return;
                }
                EventBus.getDefault().post(new ProgressBarEvent(1));
            }
        } else if (cavs != null && isVisibleToUser) {
            cavs.invalidate();
        }
    }

    public void onEventMainThread(ProgressBarEvent event) {
        if (event == null) return;
        doDialog.dismiss();
        // Only a result stored by this fragment's own design is used, and only once.
        RoadError result = roadError;
        roadError = null;
        if (event.getMessage() == 1)
            cavs.OnZoomAll();
        else if (event.getMessage() == 0) {
            String[] errors = getResources().getStringArray(R.array.roadError);
            // A null result gives code equal to the array length, which falls through to the
            // general failure toast below.
            int code = result != null ? result.swigValue() : errors.length;
            // Codes past the end of the string array, or a result not designed here, fall back to a
            // general failure message.
            if (code < errors.length)
                Toast.makeText(getActivity(), errors[code], Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), getString(R.string.CustomCaculateFaile),
                        Toast.LENGTH_SHORT).show();
            cavs.invalidate();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration done in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
