/*
 * Shows one tunnel calculation result as eleven distance values, each beside a label that shows
 * the current distance unit. The views and the EventBus registration are set up when the view is
 * created. Each TunnelResultEvent delivered on the main thread overwrites all eleven values, and
 * onDestroy unregisters the fragment.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.garnovex.road.TunnelResult;

import de.greenrobot.event.EventBus;

public class TunnelCalculateFragment extends Fragment {

    private View mRootView;
    private TextView[] pointInfo;
    private TextView[] tvUnits;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tunnel_cal_fragment, container, false);
        initDate();
        return mRootView;
    }

    private void initDate() {
        // Both arrays have eleven slots, and the index order here must match the order of getters
        // in the event handler.
        pointInfo = new TextView[11];
        tvUnits = new TextView[11];
        pointInfo[0] = mRootView.findViewById(R.id.tvCoordinateX);
        pointInfo[1] = mRootView.findViewById(R.id.tvArchLineHigh);
        pointInfo[2] = mRootView.findViewById(R.id.tvOverbreakValue);
        pointInfo[3] = mRootView.findViewById(R.id.tvHorizontalShift);
        pointInfo[4] = mRootView.findViewById(R.id.tvVerticalShift);
        pointInfo[5] = mRootView.findViewById(R.id.tvCoordinateY);
        pointInfo[6] = mRootView.findViewById(R.id.tvArchLineDispersion);
        pointInfo[7] = mRootView.findViewById(R.id.tvNr);
        pointInfo[8] = mRootView.findViewById(R.id.tvNh);
        pointInfo[9] = mRootView.findViewById(R.id.tvNv);
        // Slot 10 is shown from the event's mileage, not from the TunnelResult.
        pointInfo[10] = mRootView.findViewById(R.id.tvMileageTitle);

        tvUnits[0] = mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = mRootView.findViewById(R.id.tvUnit4);
        tvUnits[4] = mRootView.findViewById(R.id.tvUnit5);
        tvUnits[5] = mRootView.findViewById(R.id.tvUnit6);
        tvUnits[6] = mRootView.findViewById(R.id.tvUnit7);
        tvUnits[7] = mRootView.findViewById(R.id.tvUnit8);
        tvUnits[8] = mRootView.findViewById(R.id.tvUnit9);
        tvUnits[9] = mRootView.findViewById(R.id.tvUnit10);
        tvUnits[10] = mRootView.findViewById(R.id.tvUnit11);

        // Unit labels are set once per view creation, so a later change of unit shows only after
        // the view is created again.
        for (TextView unit : tvUnits) {
            unit.setText(ControlGlobalConstant.getDistanceUnit());
        }

        // The guard stops a second registration when the view is created again while this fragment
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * A null event or null result leaves every field unchanged, so the previous values stay on
     * screen.
     */
    public void onEventMainThread(SurveyData.TunnelResultEvent event) {
        if (event != null) {
            TunnelResult tunnelResult = event.getResult();

            if (tunnelResult != null){
                // Every value, including Nr, Nh and Nv, is formatted as a distance through
                // showDistanceText, to match the unit labels.
                pointInfo[0].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getTunnelX()));
                pointInfo[1].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getHeight()));
                pointInfo[2].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getRLen()));
                pointInfo[3].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getHLen()));
                pointInfo[4].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getVLen()));
                pointInfo[5].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getTunnelY()));
                pointInfo[6].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getDHeight()));
                pointInfo[7].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getNr()));
                pointInfo[8].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getNh()));
                pointInfo[9].setText(ControlGlobalConstant.showDistanceText(tunnelResult.getNv()));
                pointInfo[10].setText(ControlGlobalConstant.showDistanceText(event.getMileage()));
            }

        }
    }


    @Override
    public void onDestroy() {
        // Checked first so that onDestroy does not unregister a fragment that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
