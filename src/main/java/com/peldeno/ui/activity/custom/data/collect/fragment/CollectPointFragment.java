/*
 * Runs a point-collection screen for a survey instrument: it shows live angles, starts distance
 * measurements and saves the resulting points. Angle and coordinate readings arrive as
 * SurveyRecive events on the main thread. An angle event refreshes the angle readouts. A
 * coordinate event, once a measurement has been started, builds a SurveyPoint and reposts it for
 * other listeners. Three buttons share state through the angle, coord and point fields and the
 * isSurvey and imediateSurvey flags: button1 measures, button2 saves, and button3 measures and
 * then saves. Saving can pass through the repeat-name check, which calls savePoint back once it
 * decides to save.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

/**
 * Overrides savePoint from RepeatNameHandleUtil, so the repeat-name flow can call back into it; it
 * is an EventBus subscriber from onCreateView until onDestroyView.
 */
public class CollectPointFragment extends RepeatNameHandleUtil implements View.OnClickListener {

    private View mRootView;
    private CodeSelectView codeSelectView;
    private SkinCustomEditext etPointName;
    private SkinCustomDistanceEditext etTargetHigh;
    /**
     * Five readouts: 0 is the horizontal angle, 1 the vertical angle, and 2 to 4 show N, E and Z,
     * taken from coord[3] to coord[5].
     */
    private TextView[] tvInfo;
    private TextView[] tvUnit;

    /**
     * Last angle reading: index 0 is horizontal and 1 is vertical, both converted through
     * DegreedTosecond, and index 4, cast to int, becomes SurfaceUnit. A new measurement sets it to
     * null until the next angle event.
     */
    private double[] angle;
    /**
     * Last coordinate reading, ordered Hd, Sd, Vd, N, E, Z. Whether it is null decides if a save
     * is a full point or an angle-only point.
     */
    private double[] coord;
    private SurveyData.SurveyPoint point;
    /**
     * Created on the first coordinate event, then reused for every later post.
     */
    private SurveyData.SurveyRecive surveyRecive;
    /**
     * Angle-only point that button2 builds when no coordinates are held; savePoint saves it when
     * coord is null and angle is set.
     */
    private SurveyData.SurveyPoint surveyPoint;

    private TServiceAIDLBoardControlManager mServer = null;
    private TextView tvSurvey;
    private TextView tvSurveyIme;
    private boolean isSurvey = false;
    /**
     * True while a measurement started by button3 should save itself; cleared by button1 and after
     * each full save.
     */
    private boolean imediateSurvey = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point, container, false);
        // initData must run before initUI, because initUI fills the arrays that initData creates.
        initData();
        initUI();
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            // On hiding, the code currently chosen in codeSelectView is copied into the last point
            // and reposted, so listeners receive the final code; nothing is posted if no point has
            // been measured.
            if (point != null) {
                codeSelectView.updateJCodeToCode();
                point.pointCode = codeSelectView.getCode();
                surveyRecive.setPoint(point);
                EventBus.getDefault().post(surveyRecive);
            }
        }
    }

    private void initUI() {
        tvInfo[0] = (TextView) mRootView.findViewById(R.id.tvContain1);
        tvInfo[1] = (TextView) mRootView.findViewById(R.id.tvContain2);
        tvInfo[2] = (TextView) mRootView.findViewById(R.id.tvContain3);
        tvInfo[3] = (TextView) mRootView.findViewById(R.id.tvContain4);
        tvInfo[4] = (TextView) mRootView.findViewById(R.id.tvContain5);
        tvUnit[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnit[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnit[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnit[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);
        tvUnit[4] = (TextView) mRootView.findViewById(R.id.tvUnit5);
        tvUnit[5] = (TextView) mRootView.findViewById(R.id.tvUnit6);

        // The first two unit labels go with the angle readouts, the other four with distance
        // values.
        tvUnit[0].setText(ControlGlobalConstant.getAngleUnit());
        tvUnit[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[5].setText(ControlGlobalConstant.getDistanceUnit());

        codeSelectView = (CodeSelectView) mRootView.findViewById(R.id.codeSelectView);

        etPointName = (SkinCustomEditext) mRootView.findViewById(R.id.edContain1);
        etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        etTargetHigh = (SkinCustomDistanceEditext) mRootView.findViewById(R.id.edContain2);

        // Limits the target height to dMin to dMax; its first value is the stored back-target
        // height, shown in the current distance unit.
        etTargetHigh.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        etTargetHigh.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));

        etTargetHigh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field writes nothing. Other text is
                // converted to meters and both stored locally (as float) and sent to the
                // instrument service; text that cannot be parsed becomes 0.
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) StringToDouble(s.toString()));
                    mServer.setTargetHight(StringToDouble(s.toString()));
                }
            }
        });
        etPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // button1 measures, button3 measures and then saves, and button2 saves without measuring.
        tvSurvey = (TextView) mRootView.findViewById(R.id.button1);
        tvSurveyIme = (TextView) mRootView.findViewById(R.id.button3);
        tvSurvey.setOnClickListener(this);
        tvSurveyIme.setOnClickListener(this);
        mRootView.findViewById(R.id.button2).setOnClickListener(this);
    }

    private void initData() {
        tvInfo = new TextView[5];
        tvUnit = new TextView[6];
        // The service handle is fetched once, when the view is created, and used by the
        // target-height watcher and after each coordinate reading.
        mServer = SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();

    }

    public void onEventMainThread(SurveyData.SurveyRecive recive) {
        // The describe string picks the branch: "angle" always updates the angle, but "coord" is
        // handled only after a measurement button has set isSurvey.
        if (0 == recive.getDescribe().compareTo("angle")) {
            if (recive.getData() != null) {
                angle = recive.getData();
                tvInfo[0].setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(angle[0])));
                tvInfo[1].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(angle[1]));
            }
        }
        if (isSurvey && 0 == recive.getDescribe().compareTo("coord")) {
            if (recive.getData() != null) {
                coord = recive.getData();
                // A fresh point is built for each reading; its name and code are read from the
                // widgets at that moment, and its angles come from the last angle event.
                point = new SurveyData.SurveyPoint();
                point.pointName = etPointName.getText().toString();
                point.pointCode = codeSelectView.getCode();

                point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
                point.N = coord[3];
                point.E = coord[4];
                point.Z = coord[5];
                point.Hd = coord[0];
                point.Sd = coord[1];
                point.Vd = coord[2];
                // SurfaceUnit truncates angle[4], so 1.0 becomes 1.
                point.SurfaceUnit = ((int) angle[4]);
                point.error = SurveyPointType.type_normal_survey;
                if (surveyRecive == null) {
                    surveyRecive = new SurveyData.SurveyRecive(point);
                }
                surveyRecive.setPoint(point);
                // The status carries imediateSurvey, so receivers can tell whether button3 started
                // this reading.
                surveyRecive.setStatue(imediateSurvey);
                EventBus.getDefault().post(surveyRecive);

                tvInfo[2].setText(ControlGlobalConstant.showDistanceText(recive.getData()[3]));
                tvInfo[3].setText(ControlGlobalConstant.showDistanceText(recive.getData()[4]));
                tvInfo[4].setText(ControlGlobalConstant.showDistanceText(recive.getData()[5]));

                mServer.setDistanceAndCoordinate();

                // Only the reading with surveyIndex 1 triggers a save, and only when button3
                // started the measurement; any other index just updates the display.
                if (imediateSurvey && recive.getSurveyIndex() == 1) {
                    repeatNameTip();
                }
            }
        }
    }

    private void repeatNameTip() {
        // When repeat-name tips are on, the save waits for RepeatNameHandleUtil to call the
        // registered listener. Otherwise the point is saved at once.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), etPointName.getText().toString(), codeSelectView.getCode(), SurveyPointType.type_normal_survey, point);
        } else {
            savePoint();
        }
    }

    /**
     * Returns meters. Units 3 and 4 are parsed by lenghtStringToDouble and all other units by
     * Double.valueOf, then otherToMeter converts from pm.DistanceUnit. Empty input returns 0, and
     * any exception also gives 0; for example, "abc" throws NumberFormatException and yields 0.
     */
    protected double StringToDouble(String params) {
        double d = 0;
        Parmas pm = ControlGlobalConstant.p;

        try {
            if (params.isEmpty())
                return 0;
            Double number = Double.valueOf(0);
            Double tempvalue;
            if (pm.DistanceUnit == 3 || pm.DistanceUnit == 4) {
                tempvalue = Double.valueOf(BaseCalculateManager.getInstance().lenghtStringToDouble(params));
            } else {
                tempvalue = Double.valueOf(params);
            }
            number = Double.valueOf(BaseCalculateManager.getInstance().otherToMeter(tempvalue, pm.DistanceUnit));
            d = number;
        } catch (Exception e) {
            d = 0;
            e.toString();
        }
        return d;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            codeSelectView.updateJCodeToCode();
            imediateSurvey = false;
            // The readings and readouts are cleared only when no measurement is running; in either
            // case startGetDistance receives this button and the other measure button.
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                isSurvey = true;
                coord = null;
                angle = null;
                reclearUI();
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvSurvey, new TextView[]{tvSurveyIme});

        } else if (v.getId() == R.id.button2) {
            codeSelectView.updateJCodeToCode();
            // An empty point name stops both kinds of save and shows a toast.
            if (TextUtils.isEmpty(etPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }
            // If coordinates are held, the full point goes through the repeat-name path. If there
            // are only angles, an angle-only point is built. With neither, nothing happens.
            if (coord != null) {
                repeatNameTip();
            } else {
                if (angle == null) {
                    return;
                }
                surveyPoint = new SurveyData.SurveyPoint();
                surveyPoint.pointName = etPointName.getText().toString();
                surveyPoint.pointCode = codeSelectView.getCode();
                // NaN marks the distance and coordinate values that this angle-only save lacks.
                surveyPoint.N = Double.NaN;
                surveyPoint.E = Double.NaN;
                surveyPoint.Z = Double.NaN;
                surveyPoint.Sd = Double.NaN;
                surveyPoint.Hd = Double.NaN;
                surveyPoint.Vd = Double.NaN;

                surveyPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
                surveyPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                surveyPoint.SurfaceUnit = ((int) angle[4]);

                if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
                    RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                        @Override
                        public void onSavePoint() {
                            savePoint();
                        }
                    });
                    RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), surveyPoint.pointName, surveyPoint.pointCode, SurveyPointType.type_only_angle, surveyPoint);
                } else {
                    savePoint();
                }
                // The name field is reset right after the save path is entered, whether or not the
                // repeat-name check has saved yet.
                etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
            }
        } else if (v.getId() == R.id.button3) {
            codeSelectView.updateJCodeToCode();
            if (TextUtils.isEmpty(etPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both flags are set and the old readings dropped before measuring, so the coming
            // coordinate event builds a fresh point and saves it.
            imediateSurvey = true;
            isSurvey = true;
            coord = null;
            angle = null;
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvSurveyIme, new TextView[]{tvSurvey});

            // 模拟行业版无提示
            if (SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                // If a measurement is now running, the save is left to the coordinate event with
                // surveyIndex 1. Otherwise, outside demo mode, repeatNameTip runs at once with
                // whatever point holds.
                reclearUI();
                return;
            }
            if (!ProgramConfigWrapper.GetInstance(getActivity()).isDemoing()) {
                repeatNameTip();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void savePoint() {
        // Picks the type from the readings: coord null with angle set saves surveyPoint as
        // angle-only; otherwise the full point is saved. For example, button2 pressed after only
        // angle events saves as type_only_angle. If neither case holds, nothing is saved and no
        // toast appears.
        if (point != null || (coord == null && angle != null)) {
            if (coord == null && angle != null) {
                ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_only_angle);
            } else {
                ControlGlobalConstant.saveData(point, SurveyPointType.type_normal_survey);
                // After a full save, imediateSurvey is cleared and the name field is reset.
                imediateSurvey = false;
                etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
            }
            Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        }
    }

    private void reclearUI() {
        // Drops the measured point and coordinates and blanks the N, E and Z readouts.
        point = null;
        coord = null;
        tvInfo[2].setText("");
        tvInfo[3].setText("");
        tvInfo[4].setText("");
        // Posts a SurveyRecive described "null" with no data so other subscribers can clear their
        // display; this fragment ignores it, since the string is neither "angle" nor "coord".
        EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
    }

    private void reCalculateCoordinate() {
        // Turns the horizontal angle into seconds using the station's SurfaceUnit and angle[4],
        // then computes N, E and Z from point.Hd and point.Vd, the grid settings, the instrument
        // and target heights and the station's north, east and height. Both point and angle must
        // be non-null.
        double[] dCoord = BaseCalculateManager.getInstance().coordinateCalculate(
                (int) BaseCalculateManager.getInstance().horizontalAngleConversionL(
                        SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation().SurfaceUnit
                        , (int) angle[4], ControlGlobalConstant.DegreedTosecond(angle[0])),
                point.Hd, point.Vd, ControlGlobalConstant.p.FGrid,
                ControlGlobalConstant.p.GridSwitch,
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryDeviceHeight(),
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight(),
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtNorth(),
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPtEast(),
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryPHight());
        // The results overwrite the coordinates of the existing point, its angles are refreshed
        // from the current reading, and the point is then posted.
        point.N = dCoord[0];
        point.E = dCoord[1];
        point.Z = dCoord[2];
        point.Ha = ControlGlobalConstant.DegreedTosecond(this.angle[0]);
        point.Va = ControlGlobalConstant.DegreedTosecond(this.angle[1]);

        EventBus.getDefault().post(new SurveyData.SurveyRecive(point));
    }


    public void onEventMainThread(EventRegister.RefreshActivityCallBack backCallBack) {
        // A refresh callback resets the point-name field to the last name PointManager gives.
        if (backCallBack != null) {
            this.etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        }
    }
}
