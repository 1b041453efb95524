/*
 * Measures and shows the sighted point's coordinates. While its instance is alive, it listens on
 * the default EventBus for survey results and fills N, E and Z from "coord" events. The survey
 * button starts a measurement through SurveyDataRefreshManager. When no survey is already running,
 * it first posts a "null" event, which this fragment handles by clearing its fields.
 */
package com.peldeno.ui.activity.custom.data.survey.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

/**
 * Coordinate tab of the survey workspace: measures and shows N, E and Z of the sighted point
 * (slots 3 to 5 of a "coord" reading).
 */
public class SurveyCoordinateFragment extends Fragment implements View.OnClickListener {
    private View mRootView = null;
    private TextView tvN, tvE, tvZ, btSurvey;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_fragment_survey_coordinate, container, false);
        // onCreateView can run again for the same fragment, and EventBus refuses a second
        // registration of the same subscriber, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvN = (TextView) mRootView.findViewById(R.id.tvN);
        tvE = (TextView) mRootView.findViewById(R.id.tvE);
        tvZ = (TextView) mRootView.findViewById(R.id.tvZ);
        // The three unit labels take the distance unit that is current when the view is created.
        String unit = ControlGlobalConstant.getDistanceUnit();
        ((TextView) mRootView.findViewById(R.id.tvNUnit)).setText(unit);
        ((TextView) mRootView.findViewById(R.id.tvEUnit)).setText(unit);
        ((TextView) mRootView.findViewById(R.id.tvZUnit)).setText(unit);
        btSurvey = (TextView) mRootView.findViewById(R.id.button1);
        btSurvey.setText(getString(R.string.gnss_survey));
        btSurvey.setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void onClick(View view) {
        // Fields are blanked only when no survey is running, so a tap during a survey keeps the
        // last values on screen.
        if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
            EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
        }
        SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), btSurvey);
    }

    /**
     * The onEventMainThread name makes EventBus deliver on the UI thread, so the views can be set
     * directly.
     */
    public void onEventMainThread(SurveyData.SurveyRecive event) {
        // Events with fewer than six values, or with any description other than coord or null,
        // leave the fields unchanged.
        if (event.getDescribe().compareTo("coord") == 0 && event.getData() != null && event.getData().length >= 6) {
            tvN.setText(ControlGlobalConstant.showDistanceText(event.getData()[3]));
            tvE.setText(ControlGlobalConstant.showDistanceText(event.getData()[4]));
            tvZ.setText(ControlGlobalConstant.showDistanceText(event.getData()[5]));
        } else if (event.getDescribe().compareTo("null") == 0) {
            tvN.setText("");
            tvE.setText("");
            tvZ.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
