/*
 * Shows live distance and angle readings for a survey. When its view is built, the fragment
 * registers on the default EventBus and fills in the unit labels. It then redraws its text views
 * from SurveyData.SurveyRecive events, which carry either distance values ("coord") or angle
 * values ("angle"). A SurveyAngleFragment.UpdateEvent sets two flags: one switches the horizontal
 * label between HR and HL, the other switches the vertical angle to slope display; every later
 * angle event reads both flags. The one visible button starts or resets a distance measurement
 * through the shared SurveyDataRefreshManager, whose surveying state also sets the button's look
 * when the page becomes visible.
 */
package com.peldeno.ui.activity.custom.data.survey.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.setting.SurveyModeActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

public class SurveyDistanceFragment extends Fragment implements View.OnClickListener {
    private View mRootView = null;
    /**
     * initUI fills all five slots, but only the first stays visible.
     */
    private TextView[] buttons = null;
    private TextView tvV, tvVUnit, tvHR, tvHRUnit, tvSD, tvSDUnit,
            tvHD, tvHDUnit, tvVD, tvVDUnit, tvHRTitle;


    /**
     * Set in initData and called by the "coord" event handler after each distance update.
     */
    private TServiceAIDLBoardControlManager mServer = null;
    /**
     * When showHr is true, the raw horizontal angle is shown under "HR"; when false, 360 minus it
     * is shown under "HL". When showSlope is true, the vertical angle uses slope display and its
     * unit label is blank.
     */
    private boolean showHr = true, showSlope = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_fragment_survey_distance, container, false);
        // onCreateView can run again for the same fragment while it is still registered, and
        // EventBus throws if an already registered subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
        initData();
        return mRootView;
    }

    private void initUI() {
        tvV = (TextView) mRootView.findViewById(R.id.tvV);
        tvVUnit = (TextView) mRootView.findViewById(R.id.tvVUnit);
        tvHRTitle = (TextView) mRootView.findViewById(R.id.tvHRTitle);
        tvHR = (TextView) mRootView.findViewById(R.id.tvHR);
        tvHRUnit=(TextView) mRootView.findViewById(R.id.tvHRUnit);
        tvSD = (TextView) mRootView.findViewById(R.id.tvSD);
        tvSDUnit=(TextView) mRootView.findViewById(R.id.tvSDUnit);
        tvHD = (TextView) mRootView.findViewById(R.id.tvHD);
        tvHDUnit=(TextView) mRootView.findViewById(R.id.tvHDUnit);
        tvVD = (TextView) mRootView.findViewById(R.id.tvVD);
        tvVDUnit=(TextView) mRootView.findViewById(R.id.tvVDUnit);
        // Slots 1 to 4 are set to GONE just below, so only button1 can be clicked, and the text
        // set on slots 1 and 2 is never visible.
        buttons = new TextView[5];
        buttons[0] = (TextView) mRootView.findViewById(R.id.button1);
        buttons[1] = (TextView) mRootView.findViewById(R.id.button2);
        buttons[1].setVisibility(View.GONE);
        buttons[2] = (TextView) mRootView.findViewById(R.id.button3);
        buttons[2].setVisibility(View.GONE);
        buttons[3] = (TextView) mRootView.findViewById(R.id.button4);
        buttons[3].setVisibility(View.GONE);
        buttons[4] = (TextView) mRootView.findViewById(R.id.button5);
        buttons[4].setVisibility(View.GONE);
        buttons[0].setText(getResources().getString(R.string.gnss_survey));
        buttons[1].setText(getResources().getString(R.string.mode));
        buttons[2].setText(getResources().getString(R.string.stakeout));
        for (TextView button : buttons) {
            button.setOnClickListener(this);
        }
    }

    private void initData() {
        mServer = SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();

        // Uses the same label and unit logic as the UpdateEvent handler, so a recreated view shows
        // the mode the fields already hold.
        if (showSlope) {
            tvVUnit.setText("");
        } else {
            tvVUnit.setText(ControlGlobalConstant.getVerticalAngleUnit());
        }
        if (!showHr) {
            tvHRTitle.setText("HL");
        } else {
            tvHRTitle.setText("HR");
        }
        tvHRUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvSDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVDUnit.setText(ControlGlobalConstant.getDistanceUnit());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button1) {
            // When no measurement is running, this posts an event with describe "null". This
            // fragment's own handler receives it and clears the three distance fields. When a
            // measurement is running, the button is put back to its start look instead.
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            } else {
                buttons[0].setBackground(getResources().getDrawable(R.drawable.skin_btn_selector));
                buttons[0].setEnabled(true);
                buttons[0].setText(getResources().getString(R.string.gnss_survey));
            }
            // The manager gets the button itself so it can change the button's state while
            // measuring.
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), buttons[0]);
        } else if (id == R.id.button2) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SurveyModeActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Event: 显示模式切换 (HR/HL, 坡度)
     */
    public void onEventMainThread(SurveyAngleFragment.UpdateEvent event) {
        showSlope = event.showSlope;
        showHr = event.showHr;
        if (!showHr) {
            tvHRTitle.setText("HL");
        } else {
            tvHRTitle.setText("HR");
        }
        if (showSlope) {
            tvVUnit.setText("");
        } else {
            tvVUnit.setText(ControlGlobalConstant.getVerticalAngleUnit());
        }
    }

    /**
     * Event: 距离、角度数据刷新
     */
    public void onEventMainThread(SurveyData.SurveyRecive event) {
        // Distance payload: index 0 goes to tvHD, index 1 to tvSD and index 2 to tvVD. Once they
        // are shown, the board service is told to setDistanceAndCoordinate.
        if (event.getDescribe().compareTo("coord") == 0) {
            if (event.getData() != null) {
                tvHD.setText(ControlGlobalConstant.showDistanceText(event.getData()[0]));
                tvSD.setText(ControlGlobalConstant.showDistanceText(event.getData()[1]));
                tvVD.setText(ControlGlobalConstant.showDistanceText(event.getData()[2]));
                mServer.setDistanceAndCoordinate();
            }
        }
        if (event.getDescribe().compareTo("angle") == 0) {
            if (event.getData() != null) {
                // Angle payload: index 1 feeds the vertical display and index 0 the horizontal
                // one. In slope mode the extra argument 3 is passed to SkinVerticalAngleDisplay.
                if (showSlope) {
                    tvV.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(event.getData()[1], 3));
                } else {
                    tvV.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(event.getData()[1]));
                }

                // HL mode mirrors the horizontal angle: a reading of 90 shows as 360 - 90 = 270,
                // and a reading of 0 shows as 360.
                if (showHr)
                    tvHR.setText(ControlGlobalConstant.showAngleText(event.getData()[0]));
                else
                    tvHR.setText(ControlGlobalConstant.showAngleText(360 - event.getData()[0]));
            }
        }

        // Only the distance fields are cleared; the angle fields keep their last values.
        if (event.getDescribe().compareTo("null") == 0) {
            tvHD.setText("");
            tvSD.setText("");
            tvVD.setText("");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before onCreateView, and after the view is gone; the button is
        // only set while the view exists.
        if (isVisibleToUser && getView() != null) {
            // While a measurement runs, the button offers stop on the pink selector; otherwise it
            // is re-enabled with the start text.
            if (SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                buttons[0].setBackground(getResources().getDrawable(R.drawable.skin_btn_pink_selector));
                buttons[0].setText(getResources().getString(R.string.skin_stop));
            } else {
                buttons[0].setBackground(getResources().getDrawable(R.drawable.skin_btn_selector));
                buttons[0].setEnabled(true);
                buttons[0].setText(getResources().getString(R.string.gnss_survey));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so both event handlers keep
        // receiving events until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);

    }
}
