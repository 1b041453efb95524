/*
 * Shows live vertical and horizontal angles and lets the operator zero or set the horizontal
 * angle. Angle arrays arrive through EventBus as SurveyRecive events tagged "angle" and are drawn
 * on the main thread. Each of buttons 1–3 opens a dialog that writes an azimuth to the board
 * service, stores the station point in shared preferences, pushes it to the service and sends an
 * azimuth setting change. Buttons 4 and 5 toggle the display modes and broadcast an UpdateEvent
 * carrying both flags.
 */
package com.peldeno.ui.activity.custom.data.survey.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import de.greenrobot.event.EventBus;

public class SurveyAngleFragment extends Fragment implements View.OnClickListener {
    private View mRootView = null;
    private TextView[] buttons;
    private TextView tvV;
    private TextView tvVUnit;
    private TextView tvHR;
    private TextView tvHRUnit;
    private TextView tvHRTitle;
    private TServiceAIDLBoardControlManager mServer = null;
    /**
     * The last received angle array, null until the first "angle" event arrives; button 1 reads
     * element 4 from it.
     */
    private double[] angle;
    private boolean showHr = true;//是否显示右角HR
    private boolean showSlope = false;//是否为垂直角slope
    /**
     * Posted on EventBus with the current state of both display flags whenever either flag is
     * toggled.
     */
    public static class UpdateEvent {
        boolean showHr = true;
        boolean showSlope = false;
    }
    private SurveyData.SurveyFrontPoint surveyFrontPoint;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_fragment_survey_angle, container, false);
        initUI();
        initData();
        // onCreateView can run again while the fragment instance survives, so the check avoids
        // registering twice; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }
    private void initUI() {
        buttons = new TextView[]{
                mRootView.findViewById(R.id.button1),
                mRootView.findViewById(R.id.button2),
                mRootView.findViewById(R.id.button3),
                mRootView.findViewById(R.id.button4),
                mRootView.findViewById(R.id.button5)

        };
        for (TextView button : buttons) {
            button.setOnClickListener(this);
        }
        tvV = mRootView.findViewById(R.id.tvV);
        tvVUnit = mRootView.findViewById(R.id.tvVUnit);
        tvHRTitle = mRootView.findViewById(R.id.tvHRTitle);
        tvHR = mRootView.findViewById(R.id.tvHR);
        tvHRUnit = mRootView.findViewById(R.id.tvHRUnit);
    }

    private void initData() {
        // The service is captured once from the shared manager; if it is null, every dialog
        // callback returns without doing anything.
        mServer = SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();
        tvVUnit.setText(ControlGlobalConstant.getVerticalAngleUnit());
        tvHRUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvHRTitle.setText("HR");
        SurveyPointInfoManager.GetInstance(getActivity());
        // GetInstance is called first, then the station's front point is read; each dialog edits
        // and persists this same object.
        surveyFrontPoint = SurveyPointInfoManager.getStationData().getSurveyFrontPoint();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button1) {
            if (ControlGlobalConstant.demoTips(getActivity())) {
                return;
            }
            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(getActivity(), getString(R.string.tips), getString(R.string.amuse_zero_tips), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String content) {
                    // Zeroing needs a live service. In HL mode the azimuth is set to 360 so the
                    // displayed HL, computed as 360 minus the value, reads 0.
                    if (mServer == null || mServer.getAngle() == null || mServer.getAngle() == null) {
                        return;
                    }
                    if (showHr) {
                        mServer.setAzimuth(0.000);
                    } else {
                        mServer.setAzimuth(360.0000);
                    }
                    // If no angle event has arrived yet, angle is null and the exception path
                    // stores surface unit 0 instead.
                    try {
                        surveyFrontPoint.SurfaceUnit = (int) angle[4];
                    } catch (Exception e) {
                        e.printStackTrace();
                        surveyFrontPoint.SurfaceUnit = 0;
                    }
                    SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStation(surveyFrontPoint);
                    mServer.setStationPoint(surveyFrontPoint);
                    ControlGlobalConstant.changeSetting(mServer, "Setting_Azimuth");
                }
            });
            simpleInputDialog.setEdiable(false);
            simpleInputDialog.setTextUnit("");
            simpleInputDialog.show();
        } else if (id == R.id.button2) {
            if (ControlGlobalConstant.demoTips(getActivity())) {
                return;
            }
            // The dialog is read-only and pre-filled with the zero angle text, so confirming sets
            // the azimuth from that text.
            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(getActivity(), getString(R.string.dialog_sures), ControlGlobalConstant.showAngleText(0.000), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String content) {
                    if (mServer == null || mServer.getAngle() == null) {
                        return;
                    }
                    if (showHr) {
                        mServer.setAzimuth(ControlGlobalConstant.stringToTransAngle(content));
                    } else {
                        // In HL mode the input is mirrored; for example an HL of 90 sets an
                        // azimuth of 270.
                        mServer.setAzimuth(360.0 - ControlGlobalConstant.stringToTransAngle(content));
                    }
                    // Unlike button 1, the surface unit is read fresh from the service, not from
                    // the cached event array.
                    surveyFrontPoint.SurfaceUnit = (int) mServer.getAngle()[4];
                    SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStation(surveyFrontPoint);
                    mServer.setStationPoint(surveyFrontPoint);
                    ControlGlobalConstant.changeSetting(mServer, "Setting_Azimuth");
                }
            });
            simpleInputDialog.setTextViewTips(showHr ? "HR" : "HL");
            simpleInputDialog.setEdiable(false);
            simpleInputDialog.setTextUnit(ControlGlobalConstant.getAngleUnit());
            simpleInputDialog.show();
        } else if (id == R.id.button3) {

            if (ControlGlobalConstant.demoTips(getActivity())) {
                return;
            }
            // Editable angle entry; the same HR/HL conversion, persistence and setting change as
            // button 2 follow.
            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(getActivity(), getString(R.string.inputTextAngle), "", new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String content) {
                    if (mServer == null || mServer.getAngle() == null) {
                        return;
                    }
                    if (showHr) {
                        mServer.setAzimuth(ControlGlobalConstant.stringToTransAngle(content));
                    } else {
                        mServer.setAzimuth(360.0000 - ControlGlobalConstant.stringToTransAngle(content));
                    }
                    surveyFrontPoint.SurfaceUnit = (int) mServer.getAngle()[4];
                    SharedPreferencesWrapper.GetInstance(getActivity()).setSurveyStation(surveyFrontPoint);
                    mServer.setStationPoint(surveyFrontPoint);
                    ControlGlobalConstant.changeSetting(mServer, "Setting_Azimuth");
                }
            });
            simpleInputDialog.setTextViewTips(showHr ? "HR" : "HL");
            simpleInputDialog.setAngle(true);
            simpleInputDialog.setTextUnit(ControlGlobalConstant.getAngleUnit());
            simpleInputDialog.show();
        } else if (id == R.id.button4) {
            if (ControlGlobalConstant.demoTips(getActivity())) {
                return;
            }
            // In slope mode the unit label is cleared and the vertical value uses the
            // three-argument display overload with 3.
            showSlope = !showSlope;
            if (showSlope) {
                tvVUnit.setText("");
            } else {
                tvVUnit.setText(ControlGlobalConstant.getVerticalAngleUnit());
            }
            UpdateEvent updateEvent = new UpdateEvent();
            updateEvent.showHr = showHr;
            updateEvent.showSlope = showSlope;
            EventBus.getDefault().post(updateEvent);
        } else if (id == R.id.button5) {
            if (ControlGlobalConstant.demoTips(getActivity())) {
                return;
            }
            // Switches between right (HR) and left (HL) horizontal angle. The title changes here;
            // the next angle event redraws the value.
            showHr = !showHr;
            if (showHr) {
                tvHRTitle.setText("HR");
            } else {
                tvHRTitle.setText("HL");
            }
            UpdateEvent updateEvent = new UpdateEvent();
            updateEvent.showHr = showHr;
            updateEvent.showSlope = showSlope;
            EventBus.getDefault().post(updateEvent);
        }
    }
    public void onEventMainThread(SurveyData.SurveyRecive data) {
        // Only "angle" events are handled; "coord" events posted by the activity are ignored here.
        if (data.getDescribe().compareTo("angle") == 0) {
            if (data.getData() != null) {
                angle = data.getData();
                if (showSlope) {
                    tvV.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(data.getData()[1],3));
                } else {
                    tvV.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(data.getData()[1]));
                }
                if (showHr) {
                    tvHR.setText(ControlGlobalConstant.showAngleText(data.getData()[0]));
                } else {
                    // HL is shown as 360 minus HR; for example HR 30 displays as HL 330.
                    tvHR.setText(ControlGlobalConstant.showAngleText(360 - data.getData()[0]));
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
