/*
 * Drives a GNSS point-collection screen that shows the live receiver position once a second and
 * turns it into saved survey points in one of two modes, chosen by the "type" argument. In mode 0
 * a measure tap checks the solution and accuracy limits. It then either snapshots the current
 * position or averages one-second samples on a Handler, and stores the point row and its GNSS
 * record. In mode 1 an RxJava loop on an IO thread gathers accepted samples in three nested rounds
 * and averages them into one control point, which button2 saves. The fields mN, mE, mZ and
 * gnssValues carry the last measured result between these steps, and EventBus carries both
 * outgoing results and incoming exit and save requests.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.gps.GNSSTimer;
import com.peldeno.ui.activity.custom.gps.SkinCollectGnssPageGnssInfoActivity;
import com.peldeno.ui.activity.custom.gps.SkinCollectGnssPageSettingGpsActivity;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.AudioPlayerManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SimpleTexChangeListener;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.layer.control.ToastUtil;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.peldeno.utils.radar.RadarBLHBean;
import com.peldeno.utils.radar.RadarBLHManager;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.customs.StringManage;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mil.nga.geopackage.SurveyManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends RepeatNameHandleUtil and overrides its savePoint, which writes the point row from
 * whatever mN, mE and mZ hold at call time.
 */
public class CollectGnssFragment extends RepeatNameHandleUtil implements View.OnClickListener {
    private TextView button1;
    private TextView button2;
    private TextView button3;
    private TextView tvPoint_1;
    private TextView tvPoint_2;
    private TextView tvPoint_3;
    private TextView tvPoint_4;
    private LinearLayout llPoint;
    private LinearLayout llControlPoint;
    /**
     * tvUnit holds four labels that all show the current distance unit; tvContain holds five
     * readouts for north, east, height, the satellite summary and the solution state, refreshed by
     * refreshUI.
     */
    private TextView[] tvUnit = null;
    private TextView[] tvContain = null;
    private View rootView = null;
    private EditText edPointname = null;
    private SkinCustomDistanceEditext edDeviceTarger = null;
    private CodeSelectView codeSelectView;
    /**
     * Last record built by savvePoint, addLPoint, addAveragePoint or the smoothing handler;
     * button4 saves it again and setUserVisibleHint reposts it, both only when it is non-null.
     */
    private ContentValues gnssValues = null;
    /**
     * Plane coordinates that savePoint and the button4 save write, so every path sets them before
     * saving; in mode 1, button2 copies them from the averaged control point.
     */
    private double mN, mE, mZ;
    /**
     * Status type used to fill TypeOfDiff; it stays -1 until the first measurement reads the live
     * status.
     */
    private int gpsSolve = -1;
    /**
     * Display copy of the first field of the '|'-separated other-info string; it keeps its
     * previous value when fewer than four fields arrive, starting at "0.000".
     */
    private String vrms = "0.000";
    /**
     * 0 selects point mode and 1 control-point mode; it also picks the point kind 2100L or 2101L
     * passed to the survey table.
     */
    private int type = 0;
    private Toast toast = null;
    private DoDialog doDialog;
    public static final String EXTRA_BEAN = "gnssPointBean";

    /**
     * Averaging tiers for mode 1: lList holds raw samples of one round, nList holds averages of
     * completed rounds, and mList holds averages of completed groups of nList entries.
     */
    private List<ContentValues> mList = new ArrayList<>();
    private List<ContentValues> nList = new ArrayList<>();
    private List<ContentValues> lList = new ArrayList<>();
    /**
     * Kept so the stop branch of controlPointMeasure and onDestroy can cancel the running
     * collection loop.
     */
    private Subscription subscription;

    /**
     * Continue flag polled by the background loop; cleared by the stop branch, onError, completion
     * inside the loop and onDestroy.
     */
    private boolean next = true;
    /**
     * Final averaged control point; reset to null at each new start and set only by onCompleted,
     * so button2 shows please_measure until a run finishes.
     */
    private ContentValues controlContentValuse = null;

    private TextView tvHrmsVrms;

    /**
     * Smoothing loop on message 0, one tick per second. Each tick re-reads the configured count
     * and tests limits with isMeasure true. A sample is added to the running sums only when
     * checkLimit returns empty or null; a rejected tick shows its reason and retries a second
     * later without counting. Because only accepted samples raise currentCollectTimes, dividing by
     * smoothTime averages exactly those samples: with 3 ticks reading north 10.0, 10.3 and 10.2
     * the stored north is 30.5 / 3 ≈ 10.167.
     */
    @SuppressLint("HandlerLeak")
    private Handler smoothCollectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int smoothTime = ProgramConfigWrapper.GetInstance(getActivity()).getSmoothCollectionTime();
                String checkLimitInfo = checkLimit(true);
                if (!TextUtils.isEmpty(checkLimitInfo)) {
                    ToastUtil.showToast(getActivity(), checkLimitInfo, Toast.LENGTH_SHORT);
                } else {
                    currentCollectTimes++;

                    smoothNorth += SouthLocation.GetInstance().getNorth();
                    smoothEast += SouthLocation.GetInstance().getEast();
                    smoothNHight += SouthLocation.GetInstance().getHight();
                    smoothLongitude += SouthLocation.GetInstance().getLongitude();
                    smoothLatitude += SouthLocation.GetInstance().getLatitude();
                    smoothAltitude += SouthLocation.GetInstance().getAltitude();
                    smoothHrms += SouthLocation.GetInstance().getHrms();
                    smoothVrms += SouthLocation.GetInstance().getVrms();
                    smoothHdop += SouthLocation.GetInstance().getHdop();
                    smoothVdop += SouthLocation.GetInstance().getVdop();
                    smoothPdop += SouthLocation.GetInstance().getPdop();

                    // Progress text such as "2/3" while samples remain, and the completion text on
                    // the final accepted sample.
                    if (currentCollectTimes < smoothTime) {
                        ToastUtil.showToast(getActivity(), currentCollectTimes + "/" + smoothTime + "," + getString(R.string.collecing), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(getActivity(), currentCollectTimes + "/" + smoothTime + "," + getString(R.string.collectCompelte), Toast.LENGTH_SHORT);
                    }
                }
                // Sits outside the accept branch, so rejected ticks reschedule too; the loop only
                // ends once smoothTime samples have been accepted.
                if (currentCollectTimes < smoothTime) {
                    smoothCollectHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // The sums become means here, and this branch never reschedules, so each run
                    // finishes exactly once.
                    smoothNorth /= smoothTime;
                    smoothEast /= smoothTime;
                    smoothNHight /= smoothTime;
                    smoothLongitude /= smoothTime;
                    smoothLatitude /= smoothTime;
                    smoothAltitude /= smoothTime;
                    smoothHrms /= smoothTime;
                    smoothVrms /= smoothTime;
                    smoothHdop /= smoothTime;
                    smoothVdop /= smoothTime;
                    smoothPdop /= smoothTime;

                    mN = smoothNorth;
                    mE = smoothEast;
                    mZ = smoothNHight;
                    // The status type is read at the end of the run, not averaged over the
                    // samples.
                    gpsSolve = SouthLocation.GetInstance().getStatusType();

                    gnssValues = new ContentValues();
                    gnssValues.put("PointName", edPointname.getText().toString());
                    gnssValues.put("Code", codeSelectView.getCode());
                    gnssValues.put("Longitude", smoothLongitude);
                    gnssValues.put("Latitude", smoothLatitude);
                    gnssValues.put("Altitude", smoothAltitude);
                    gnssValues.put("North", mN);
                    gnssValues.put("East", mE);
                    gnssValues.put("High", mZ);

                    gnssValues.put("HRMS", smoothHrms);
                    gnssValues.put("Vrms", smoothVrms);
                    gnssValues.put("HDOP", smoothHdop);
                    gnssValues.put("VDOP", smoothVdop);
                    gnssValues.put("PDOP", smoothPdop);
                    gnssValues.put("AgeOfDiff", SouthLocation.GetInstance().getAgeOfDiff());
                    gnssValues.put("UTCTime", SouthLocation.GetInstance().getUtcTime());
                    gnssValues.put("LocalDate", SouthLocation.GetInstance().getLocalTime());
                    // Antenna height comes from the back-target height held by the shared info
                    // manager at save time.
                    gnssValues.put("HeightOfAntenna", SurveyPointInfoManager.GetInstance(getContext()).getSurveryBackTargetHeight());
                    gnssValues.put("TypeOfDiff", SouthLocation.GetInstance().getStatus(gpsSolve));

                    // Writes the averaged point straight to the survey table; this path does not
                    // go through repeatNameTip the way savvePoint does.
                    PointManager.getInstance(getActivity()).savePointInfoToSurveyTable(edPointname.getText().toString(),
                            codeSelectView.getCode(),
                            edPointname.getText().toString(),
                            type == 0 ? 2100L : 2101L, mN, mE, mZ);
                    // In radar mode only a bean with the live BLH and the current geometry FID is
                    // stored; otherwise the averaged GNSS record is saved.
                    if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar()) {
                        RadarBLHBean bean = new RadarBLHBean();
                        bean.setFid(SurveyManager.InstanceManger(getActivity()).getGeometryFID());
                        bean.setLongitude(SouthLocation.GetInstance().getLongitude());
                        bean.setLatitude(SouthLocation.GetInstance().getLatitude());
                        bean.setAltitude(SouthLocation.GetInstance().getAltitude());

                        RadarBLHManager.getInstance().save(bean);
                    } else {
                        if (gnssValues != null) {
                            PointManager.getInstance(getActivity()).saveGnssInfos(gnssValues);
                        }
                    }

                    //自动刷新点名到编辑框
                    edPointname.setText(PointManager.getInstance(getActivity()).getLastName());
                    AudioPlayerManager.getInstance(getActivity().getApplicationContext()).playDistanceSound();

                    // Subscribers receive the averaged record, then exitSmoothCollect clears the
                    // flag, drops any queued tick and re-enables the buttons.
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(gnssValues));

                    exitSmoothCollect();
                }
            }
        }
    };

    /**
     * Accepted-sample counter for the current smoothing run; reset by enterSmoothCollect and
     * compared against the configured count each tick.
     */
    private int currentCollectTimes = 0;

    /**
     * Running sums of the coordinate values; they hold totals while collecting and become means
     * only on the final tick.
     */
    private double smoothNorth = 0.0;
    private double smoothEast = 0.0;
    private double smoothNHight = 0.0;
    private double smoothLongitude = 0.0;
    private double smoothLatitude = 0.0;
    private double smoothAltitude = 0.0;

    /**
     * Float running sums of the accuracy and DOP values, divided by the sample count on the final
     * tick like the coordinates.
     */
    private float smoothHrms = 0.0f;
    private float smoothVrms = 0.0f;
    private float smoothHdop = 0.0f;
    private float smoothVdop = 0.0f;
    private float smoothPdop = 0.0f;

    /**
     * True from enterSmoothCollect until exitSmoothCollect; decides whether an ExitEvent asks for
     * confirmation or finishes at once.
     */
    private boolean smoothCollecting = false;

    /**
     * Registers for EventBus here and unregisters in onDestroy; the onEventMainThread methods
     * below receive on the main thread.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The mode is read before initUI because initUI branches on it; missing arguments fall
        // back to mode 0.
        rootView = inflater.inflate(R.layout.skin_data_activity_collect_gnss_point, container, false);
        if (getArguments() != null)
            type = getArguments().getInt("type", 0);
        else type = 0;
        initUI();
        // Host intent flags pick the bottom panels: IsSelectPoint shows complete instead of save,
        // OnlyComplete also hides detail and settings, and otherwise save, detail and settings
        // show.
        if (getActivity().getIntent().getBooleanExtra("IsSelectPoint", false)) {
            rootView.findViewById(R.id.llComplete).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llSave).setVisibility(View.GONE);
        } else if (getActivity().getIntent().getBooleanExtra("OnlyComplete", false)) {
            rootView.findViewById(R.id.llComplete).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llSave).setVisibility(View.GONE);
            rootView.findViewById(R.id.llDetail).setVisibility(View.GONE);
            rootView.findViewById(R.id.llSetting).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.llComplete).setVisibility(View.GONE);
            rootView.findViewById(R.id.llSave).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llDetail).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llSetting).setVisibility(View.VISIBLE);
        }
        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar()) {
            rootView.findViewById(R.id.llCode).setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    /**
     * Binds views and listeners. In mode 1 it also binds the control-point panel and relabels
     * buttons 1 and 2. Those panel fields stay null in mode 0, and onClick calls
     * controlPointMeasure only when type is 1.
     */
    private void initUI() {
        button1 = rootView.findViewById(R.id.button1);
        button2 = rootView.findViewById(R.id.button2);
        button3 = rootView.findViewById(R.id.button3);

        if (type == 1) {
            llPoint = rootView.findViewById(R.id.llPoint);
            llControlPoint = rootView.findViewById(R.id.llControlPoint);

            tvPoint_1 = rootView.findViewById(R.id.tvPoint_1);
            tvPoint_2 = rootView.findViewById(R.id.tvPoint_2);
            tvPoint_3 = rootView.findViewById(R.id.tvPoint_3);
            tvPoint_4 = rootView.findViewById(R.id.tvPoint_4);

            rootView.findViewById(R.id.layout4).setVisibility(View.GONE);
            button1.setText(getString(R.string.MianBottomShowSurvey));
            ((TextView) rootView.findViewById(R.id.button2)).setText(getString(R.string.ToolCalculateSaveResult));
        }

        // All four unit labels take the same distance unit string from ControlGlobalConstant.
        tvUnit = new TextView[4];
        tvUnit[0] = rootView.findViewById(R.id.tvUnit1);
        tvUnit[1] = rootView.findViewById(R.id.tvUnit2);
        tvUnit[2] = rootView.findViewById(R.id.tvUnit3);
        tvUnit[3] = rootView.findViewById(R.id.tvUnit6);

        tvUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit[3].setText(ControlGlobalConstant.getDistanceUnit());

        tvContain = new TextView[5];
        tvContain[0] = rootView.findViewById(R.id.tvContain1);
        tvContain[1] = rootView.findViewById(R.id.tvContain2);
        tvContain[2] = rootView.findViewById(R.id.tvContain3);
        tvContain[3] = rootView.findViewById(R.id.tvContain4);
        tvContain[4] = rootView.findViewById(R.id.tvContain5);
        tvHrmsVrms = rootView.findViewById(R.id.tvHrmsVrms);

        rootView.findViewById(R.id.button1).setOnClickListener(this);
        rootView.findViewById(R.id.button2).setOnClickListener(this);
        rootView.findViewById(R.id.button3).setOnClickListener(this);
        rootView.findViewById(R.id.button4).setOnClickListener(this);
        rootView.findViewById(R.id.tvComplete).setOnClickListener(this);

        edPointname = (EditText) rootView.findViewById(R.id.edContain1);
        edDeviceTarger = (SkinCustomDistanceEditext) rootView.findViewById(R.id.edContain2);
        // Limits the device-height field to the dMin..dMax range from ControlGlobalConstant before
        // seeding it with the stored height.
        edDeviceTarger.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        codeSelectView = rootView.findViewById(R.id.codeSelectView);

        edDeviceTarger.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryDeviceHeight()));

        // Each non-empty edit stores the parsed height in the info manager and pushes it to the
        // service; emptied text is ignored, so clearing the field keeps the previous height.
        edDeviceTarger.addTextChangedListener(new SimpleTexChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryDeviceHeight((float) ControlGlobalConstant.StringToDouble1(s.toString()));
                    SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL().setDeviceHight(ControlGlobalConstant.StringToDouble1(s.toString()));
                }
            }
        });

        // The name defaults to the last name from PointManager; the station and back-sight flags
        // replace it with a fixed label.
        edPointname.setText(PointManager.getInstance(getActivity()).getLastName());
        Intent intent = getActivity().getIntent();
        //是否是测站点参数
        if (intent.getBooleanExtra("isStation", false)) {
            edPointname.setText(R.string.centerPoint2);
        }
        //是否是后视点参数
        else if (intent.getBooleanExtra("isBack", false)) {
            edPointname.setText(R.string.BackSightPoint);
        }
        // Starts the once-per-second refresh loop; onDestroy stops it by removing message 1.
        refreshUI.sendEmptyMessage(1);
        // Demo mode hides settings even when the intent flags showed them.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isDemoing()) {
            rootView.findViewById(R.id.llSetting).setVisibility(View.GONE);
        }
    }

    /**
     * Refresh loop on message 1 that reschedules itself every second. Readouts change only while
     * the receiver is connected, but the loop keeps running when it is not. When the fragment has
     * no activity it returns before rescheduling, so the loop ends for good.
     */
    @SuppressLint("HandlerLeak")
    Handler refreshUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (getActivity() == null) {
                return;
            }

            if (TopDeviceManage.GetInstance(getActivity()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
                tvContain[0].setText(ControlGlobalConstant.showDistanceText(SouthLocation.GetInstance().getNorth()));
                tvContain[1].setText(ControlGlobalConstant.showDistanceText(SouthLocation.GetInstance().getEast()));
                tvContain[2].setText(ControlGlobalConstant.showDistanceText(SouthLocation.GetInstance().getHight()));

                // Satellite summary in mode 0 only. Example: GPS and BeiDou locked, the others 0,
                // 14 in total gives "(G+C/14)"; with 2 QZSS satellites added it gives
                // "(G+C+J2/16)" if the total is 16.
                if (type == 0) {
                    // 更新卫星数量
                    String strSatelliteNum = "";

                    if (TopDeviceManage.GetInstance(getActivity()).getiGpsInLock() > 0)
                        strSatelliteNum += "G";

                    if (TopDeviceManage.GetInstance(getActivity()).getiBdInLock() > 0) {
                        if (strSatelliteNum.length() != 0) {
                            strSatelliteNum += "+";
                        }
                        strSatelliteNum += "C";
                    }


                    if (TopDeviceManage.GetInstance(getActivity()).getiGlonassInLock() > 0) {
                        if (strSatelliteNum.length() != 0) {
                            strSatelliteNum += "+";
                        }
                        strSatelliteNum += "R";
                    }

                    if (TopDeviceManage.GetInstance(getActivity()).getiGaileoInLock() > 0) {
                        if (strSatelliteNum.length() != 0) {
                            strSatelliteNum += "+";
                        }
                        strSatelliteNum += "E";
                    }

                    if (TopDeviceManage.GetInstance(getActivity()).getiQzssInLock() > 0) {
                        if (strSatelliteNum.length() != 0) {
                            strSatelliteNum += "+";
                        }
                        strSatelliteNum += "J" + TopDeviceManage.GetInstance(getActivity()).getiQzssInLock();
                    }

                    // When no constellation reports a count, the total alone stands in, so 9
                    // satellites show as "(9/9)".
                    if (strSatelliteNum.length() == 0) {
                        strSatelliteNum += TopDeviceManage.GetInstance(getActivity()).getiSatInLock();
                    }

                    tvContain[3].setText("(" + strSatelliteNum + "/" + TopDeviceManage.GetInstance(getActivity()).getiSatInLock() + ")");
                }

                // 更新解算类型

                tvContain[4].setText(StringManage.GetInstance(getActivity()).GetLocalLanguage(TopDeviceManage.GetInstance(getActivity()).getCurSolutionState()));

                // An English locale keeps the decimal separator a dot whatever the device
                // language.
                String strHrms = String.format(Locale.ENGLISH, "%.3f", TopDeviceManage.GetInstance(getActivity()).getAccuracy());
                String[] otherInfos = TopDeviceManage.GetInstance(getActivity()).getGnssOtherInfo().split("\\|");
                // VRMS is read only when the other-info string has more than three fields;
                // otherwise the previous value stays on screen.
                if (otherInfos.length > 3) {
                    vrms = otherInfos[0];
                }
                tvHrmsVrms.setText(strHrms + "/" + vrms);
            }

            refreshUI.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming hidden, an existing record gets the code as currently selected and is posted
        // again, so subscribers see the latest code.
        if (!isVisibleToUser) {
            if (gnssValues != null) {
                codeSelectView.updateJCodeToCode();
                gnssValues.put("Code", codeSelectView.getCode());
                EventBus.getDefault().post(new SurveyData.SurveyRecive(gnssValues));
            }
        }
    }

    /**
     * Snapshots the live position into mN, mE, mZ and a new gnssValues, taking name and code from
     * the form now, then hands off to repeatNameTip, which decides when the point is actually
     * saved.
     */
    private void savvePoint() {
        mN = SouthLocation.GetInstance().getNorth();
        mE = SouthLocation.GetInstance().getEast();
        mZ = SouthLocation.GetInstance().getHight();
        gpsSolve = SouthLocation.GetInstance().getStatusType();

        gnssValues = new ContentValues();
        gnssValues.put("PointName", edPointname.getText().toString());
        gnssValues.put("Code", codeSelectView.getCode());
        gnssValues.put("Longitude", SouthLocation.GetInstance().getLongitude());
        gnssValues.put("Latitude", SouthLocation.GetInstance().getLatitude());
        gnssValues.put("Altitude", SouthLocation.GetInstance().getAltitude());
        gnssValues.put("North", mN);
        gnssValues.put("East", mE);
        gnssValues.put("High", mZ);

        gnssValues.put("HRMS", SouthLocation.GetInstance().getHrms());
        gnssValues.put("Vrms", SouthLocation.GetInstance().getVrms());
        gnssValues.put("HDOP", SouthLocation.GetInstance().getHdop());
        gnssValues.put("VDOP", SouthLocation.GetInstance().getVdop());
        gnssValues.put("PDOP", SouthLocation.GetInstance().getPdop());
        gnssValues.put("AgeOfDiff", SouthLocation.GetInstance().getAgeOfDiff());
        gnssValues.put("UTCTime", SouthLocation.GetInstance().getUtcTime());
        gnssValues.put("LocalDate", SouthLocation.GetInstance().getLocalTime());
        gnssValues.put("HeightOfAntenna", SurveyPointInfoManager.GetInstance(getContext()).getSurveryBackTargetHeight());
        gnssValues.put("TypeOfDiff", SouthLocation.GetInstance().getStatus(gpsSolve));
        repeatNameTip();
    }

    /**
     * Saves the GNSS info, or the raw BLH in radar mode, once savePoint has written the point.
     */
    private void saveGnssRecord() {
        // Runs after savePoint in both repeatNameTip paths, so the point row exists before its
        // GNSS or radar record is written.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isExportRadar()) {
            RadarBLHBean bean = new RadarBLHBean();
            bean.setFid(SurveyManager.InstanceManger(getActivity()).getGeometryFID());
            bean.setLongitude(SouthLocation.GetInstance().getLongitude());
            bean.setLatitude(SouthLocation.GetInstance().getLatitude());
            bean.setAltitude(SouthLocation.GetInstance().getAltitude());

            RadarBLHManager.getInstance().save(bean);
        } else {
            if (gnssValues != null) {
                PointManager.getInstance(getActivity()).saveGnssInfos(gnssValues);
            }
        }
    }

    /**
     * Builds the same snapshot as savvePoint but returns it without saving. The mode-1 loop calls
     * it once per accepted sample on the IO thread, and each call also replaces gnssValues and mN,
     * mE, mZ.
     */
    private ContentValues addLPoint() {
        mN = SouthLocation.GetInstance().getNorth();
        mE = SouthLocation.GetInstance().getEast();
        mZ = SouthLocation.GetInstance().getHight();
        gpsSolve = SouthLocation.GetInstance().getStatusType();

        gnssValues = new ContentValues();
        gnssValues.put("PointName", edPointname.getText().toString());
        gnssValues.put("Code", codeSelectView.getCode());
        gnssValues.put("Longitude", SouthLocation.GetInstance().getLongitude());
        gnssValues.put("Latitude", SouthLocation.GetInstance().getLatitude());
        gnssValues.put("Altitude", SouthLocation.GetInstance().getAltitude());
        gnssValues.put("North", mN);
        gnssValues.put("East", mE);
        gnssValues.put("High", mZ);

        gnssValues.put("HRMS", SouthLocation.GetInstance().getHrms());
        gnssValues.put("Vrms", SouthLocation.GetInstance().getVrms());
        gnssValues.put("HDOP", SouthLocation.GetInstance().getHdop());
        gnssValues.put("VDOP", SouthLocation.GetInstance().getVdop());
        gnssValues.put("PDOP", SouthLocation.GetInstance().getPdop());
        gnssValues.put("AgeOfDiff", SouthLocation.GetInstance().getAgeOfDiff());
        gnssValues.put("UTCTime", SouthLocation.GetInstance().getUtcTime());
        gnssValues.put("LocalDate", SouthLocation.GetInstance().getLocalTime());
        gnssValues.put("HeightOfAntenna", SurveyPointInfoManager.GetInstance(getContext()).getSurveryBackTargetHeight());
        gnssValues.put("TypeOfDiff", SouthLocation.GetInstance().getStatus(gpsSolve));
        return gnssValues;
    }

    /**
     * Averages North, East, High and the accuracy fields of the given records, then converts the
     * mean plane coordinates back to BLH instead of averaging latitude and longitude. Status,
     * times, name and code are taken at call time. It expects at least one record. Example: North
     * values 100.0 and 100.4 average to 100.2, and that value feeds xyhtoBLH_2.
     */
    private ContentValues addAveragePoint(List<ContentValues> mList) {
        double n = 0, e = 0, h = 0;
        float hrms = 0, vrms = 0, hdop = 0, vdop = 0, pdop = 0;
        int age = 0;
        for (ContentValues values : mList) {
            n += values.getAsDouble("North");
            e += values.getAsDouble("East");
            h += values.getAsDouble("High");
            // The float accumulators use compound assignment, so each running sum is narrowed to
            // float after adding the double value.
            hrms += values.getAsDouble("HRMS");
            vrms += values.getAsDouble("Vrms");
            hdop += values.getAsDouble("HDOP");
            vdop += values.getAsDouble("VDOP");
            pdop += values.getAsDouble("PDOP");
            // age is an int, so each compound add truncates: 0 + 1.6 gives 1, then 1 + 1.6 gives
            // 2, and the later division is integer division too.
            age += values.getAsDouble("AgeOfDiff");
        }
        n /= mList.size();
        e /= mList.size();
        h /= mList.size();
        hrms /= mList.size();
        vrms /= mList.size();
        hdop /= mList.size();
        vdop /= mList.size();
        pdop /= mList.size();
        age /= mList.size();
        // One-element arrays receive the B, L and H outputs of the coordinate transform.
        double[] B = new double[1];
        double[] L = new double[1];
        double[] H = new double[1];
        ProjectManage.GetInstance().getCoordTransform().xyhtoBLH_2(n, e, h, B, L, H);
        gpsSolve = SouthLocation.GetInstance().getStatusType();

        gnssValues = new ContentValues();
        gnssValues.put("PointName", edPointname.getText().toString());
        gnssValues.put("Code", codeSelectView.getCode());
        gnssValues.put("Longitude", L[0]);
        gnssValues.put("Latitude", B[0]);
        gnssValues.put("Altitude", H[0]);
        gnssValues.put("North", n);
        gnssValues.put("East", e);
        gnssValues.put("High", h);

        gnssValues.put("HRMS", hrms);
        gnssValues.put("Vrms", vrms);
        gnssValues.put("HDOP", hdop);
        gnssValues.put("VDOP", vdop);
        gnssValues.put("PDOP", pdop);
        gnssValues.put("AgeOfDiff", age);
        gnssValues.put("UTCTime", SouthLocation.GetInstance().getUtcTime());
        gnssValues.put("LocalDate", SouthLocation.GetInstance().getLocalTime());
        gnssValues.put("HeightOfAntenna", SurveyPointInfoManager.GetInstance(getContext()).getSurveryBackTargetHeight());
        gnssValues.put("TypeOfDiff", SouthLocation.GetInstance().getStatus(gpsSolve));
        return gnssValues;
    }

    /**
     * With repeat-name tips enabled, it first registers a listener on the shared
     * RepeatNameHandleUtil instance, then passes it the name, code, point type and coordinates.
     * Saving happens only when that listener runs. Registration comes first so the listener is in
     * place before repeatNameMethod4Gnss can use it. With tips off, it saves at once in the same
     * order.
     */
    private void repeatNameTip() {
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new RepeatNameHandleUtil.OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                    saveGnssRecord();
                }
            });

            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod4Gnss(getActivity(), edPointname.getText().toString(), codeSelectView.getCode(), type == 0 ? SurveyPointType.type_gnss_point : SurveyPointType.type_control_point, mN, mE, mZ);
        } else {
            savePoint();
            saveGnssRecord();
        }
    }

    /**
     * Writes the point row from mN, mE and mZ as they stand, so callers set them first. It then
     * replaces the name field with PointManager's last name. The GNSS record is saved separately.
     */
    @Override
    public void savePoint() {
        PointManager.getInstance(getActivity()).savePointInfoToSurveyTable(edPointname.getText().toString(),
                codeSelectView.getCode(),
                edPointname.getText().toString(),
                type == 0 ? 2100L : 2101L, mN, mE, mZ);

        //自动刷新点名到编辑框
        edPointname.setText(PointManager.getInstance(getActivity()).getLastName());
        Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the solution message for the first failed state check. Otherwise it returns a
     * comma-joined list of HRMS, VRMS and PDOP tips that exceed their enabled limits, or "" when
     * all pass. It returns null if anything throws, such as an unparsable number. isMeasure picks
     * the wording and whether the save suffix is added.
     */
    private String checkLimit(boolean isMeasure) {
        try {
            int limtState = ProgramConfigWrapper.GetInstance(getActivity()).getLimitState();
            float fLimtHRMS = ProgramConfigWrapper.GetInstance(getActivity()).getLimitHRMS();
            float fLimtVRMS = ProgramConfigWrapper.GetInstance(getActivity()).getLimitVRMS();
            float fLimtPDOP = ProgramConfigWrapper.GetInstance(getActivity()).getLimitPDOP();

            int solution = SouthLocation.GetInstance().getStatusType();
            float hrms = TopDeviceManage.GetInstance(getActivity()).getAccuracy();

            float vrmsF = 0;
            float pdopF = 0;

            // VRMS and PDOP are parsed only when the string has more than three fields; otherwise
            // both stay 0, which does not exceed a non-negative limit.
            String[] otherInfos = TopDeviceManage.GetInstance(getActivity()).getGnssOtherInfo().split("\\|");
            if (otherInfos.length > 3) {
                String vrms = otherInfos[0];
                String pdop = otherInfos[1];

                vrmsF = Float.parseFloat(vrms);
                pdopF = Float.parseFloat(pdop);
            }

            // Accepted status sets by limit state: 0 accepts 1 to 5, 1 accepts 2 to 5, 2 accepts 4
            // or 5, 3 accepts 4 or 8; any other state skips this check.
            if (limtState == 0) {
                if (solution != 1 && solution != 2 && solution != 3
                        && solution != 4 && solution != 5)
                    return getString(isMeasure ? R.string.noReachedSolution1 : R.string.gpsSaveTip1);
            } else if (limtState == 1) {
                if (solution != 2 && solution != 3 && solution != 4 && solution != 5)
                    return getString(isMeasure ? R.string.noReachedSolution2 : R.string.gpsSaveTip2);
            } else if (limtState == 2) {
                if (solution != 4 && solution != 5)
                    return getString(isMeasure ? R.string.noReachedSolution3 : R.string.gpsSaveTip3);
            } else if (limtState == 3) {
                if (solution != 4 && solution != 8)
                    return getString(isMeasure ? R.string.noReachedSolution4 : R.string.gpsSaveTip4);
            }

            StringBuilder tipsBuilder = new StringBuilder();
            // A limit counts as exceeded only beyond a 0.0001 margin: HRMS 0.025 against limit
            // 0.02 differs by 0.005 and adds gpsSaveTip5.
            if (ProgramConfigWrapper.GetInstance(getActivity()).isEnableHRMS() && (hrms - fLimtHRMS > 0.0001))
                tipsBuilder.append(getString(R.string.gpsSaveTip5));

            if (ProgramConfigWrapper.GetInstance(getActivity()).isEnableVRMS() && (vrmsF - fLimtVRMS > 0.0001)) {
                if (TextUtils.isEmpty(tipsBuilder))
                    tipsBuilder.append(getString(R.string.gpsSaveTip6));
                else {
                    tipsBuilder.append(",");
                    tipsBuilder.append(getString(R.string.gpsSaveTip6));
                }
            }

            if (ProgramConfigWrapper.GetInstance(getActivity()).isEnablePDOP() && (pdopF - fLimtPDOP > 0.0001)) {
                if (TextUtils.isEmpty(tipsBuilder))
                    tipsBuilder.append(getString(R.string.gpsSaveTip7));
                else {
                    tipsBuilder.append(",");
                    tipsBuilder.append(getString(R.string.gpsSaveTip7));
                }
            }

            // Only save prompts (isMeasure false) get the closing gpsSaveTip sentence; smoothing
            // ticks show the bare list.
            if (!TextUtils.isEmpty(tipsBuilder) && !isMeasure) {
                tipsBuilder.append(",");
                tipsBuilder.append(getString(R.string.gpsSaveTip));
            }

            return tipsBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Mode 1 toggles the control-point run; mode 0 validates the name and status, then
        // measures.
        if (view.getId() == R.id.button1) {
            if (type == 1) {
                controlPointMeasure();
            } else {
                codeSelectView.updateJCodeToCode();
                // openGnss reports the status at call time, and any connection it starts finishes
                // later, so the tap ends here and the user taps again once connected.
                if (!openGnss())
                    return;
                if (TextUtils.isEmpty(edPointname.getText().toString())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                } else {
                    // Status types below 1 are rejected before any limit check.
                    if (SouthLocation.GetInstance().getStatusType() < 1) {
                        Toast.makeText(getActivity(), getString(R.string.ST_INVALID_FIX), Toast.LENGTH_SHORT).show();
                    } else {
                        // 验证限制条件
                        String strCompleteInfo = checkLimit(false);
                        if (!TextUtils.isEmpty(strCompleteInfo)) {
                            SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip), strCompleteInfo, new SimpleInputDialog.OnInputListener() {
                                @Override
                                public void onCompleteInput(String string) {
                                    collect();
                                }
                            });
                            dialog.setEdiable(false);
                            dialog.setMultiLine();
                            dialog.show();
                        } else {
                            collect();
                        }

                    }
                }
            }
        } else if (view.getId() == R.id.button2) {
            // In mode 1, button2 saves the averaged control point: it posts it, copies its
            // coordinates into mN, mE, mZ for savePoint, then stores its GNSS record. The result
            // is not cleared afterwards, so another tap saves it again.
            if (type == 1) {
                if (controlContentValuse == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_measure), Toast.LENGTH_SHORT).show();
                } else {
                    AudioPlayerManager.getInstance(getActivity().getApplicationContext()).playDistanceSound();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(controlContentValuse));

                    mN = controlContentValuse.getAsDouble("North");
                    mE = controlContentValuse.getAsDouble("East");
                    mZ = controlContentValuse.getAsDouble("High");
                    savePoint();
                    PointManager.getInstance(getActivity()).saveGnssInfos(controlContentValuse);
                }
            } else {
                // In mode 0, button2 opens the GNSS info page once connected.
                if (!openGnss())
                    return;
                Intent intent = new Intent(getActivity(), SkinCollectGnssPageGnssInfoActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.button3) {
            if (!openGnss())
                return;

            // Asks the receiver for its current data link before the settings page opens.
            GnssControlManager.requestCommand(getActivity(), "#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
            Intent intent = new Intent();
            intent.setClass(getActivity(), SkinCollectGnssPageSettingGpsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.button4) {
            if (!openGnss())
                return;

            // This passes the selected code, and saves the mN, mE, mZ left from the
            // last measure, not the current position.
            PointManager.getInstance(getActivity()).savePointInfoToSurveyTable(edPointname.getText().toString(),
                    codeSelectView.getCode(),
                    edPointname.getText().toString(),
                    type == 0 ? 2100L : 2101L, mN, mE, mZ);
            // Skipped until a measurement has built a record.
            if (gnssValues != null) {
                PointManager.getInstance(getActivity()).saveGnssInfos(gnssValues);
            }
        } else if (view.getId() == R.id.tvComplete) {
            // Same checks as the measure button, but on success invoke returns the live point to
            // the calling activity.
            codeSelectView.updateJCodeToCode();
            if (!openGnss())
                return;
            if (TextUtils.isEmpty(edPointname.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            } else {
                if (SouthLocation.GetInstance().getStatusType() < 1) {
                    Toast.makeText(getActivity(), getString(R.string.ST_INVALID_FIX), Toast.LENGTH_SHORT).show();
                } else {
                    // 验证限制条件
                    String strCompleteInfo = checkLimit(false);
                    if (!TextUtils.isEmpty(strCompleteInfo)) {
                        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip), strCompleteInfo, new SimpleInputDialog.OnInputListener() {
                            @Override
                            public void onCompleteInput(String string) {
                                invoke();
                            }
                        });
                        dialog.setEdiable(false);
                        dialog.setMultiLine();
                        dialog.show();
                    } else {
                        invoke();
                    }

                }
            }
        }
    }

    /**
     * Toggles on button1's label: while it reads "stop" the run is cancelled and the panels
     * restored; otherwise a new run starts with fresh lists and settings. Example: m 2, n 3, l 5
     * means 5 accepted samples average into one n entry, 3 of those into one m entry, and 2 m
     * entries into the final point, 30 samples in all.
     */
    public void controlPointMeasure() {
        if (getString(R.string.stop).equals(button1.getText().toString())) {
            next = false;
            if (subscription != null) subscription.unsubscribe();
            button2.setEnabled(true);
            button3.setEnabled(true);

            llControlPoint.setVisibility(View.GONE);
            llPoint.setVisibility(View.VISIBLE);
            button1.setText(getString(R.string.MianBottomShowSurvey));
        } else {
            controlContentValuse = null;
            next = true;
            final int mCount = ProgramConfigWrapper.GetInstance(getActivity()).getControlPointCollectionMCount();
            final int nCount = ProgramConfigWrapper.GetInstance(getActivity()).getControlPointCollectionNCount();
            final int lCount = ProgramConfigWrapper.GetInstance(getActivity()).getControlPointCollectionLCount();
            final int tempTime = ProgramConfigWrapper.GetInstance(getActivity()).getControlPointCollectionDelayTime();
            final float hlim = ProgramConfigWrapper.GetInstance(getActivity()).getControlPointCollectionHlim();
            final float vlim = ProgramConfigWrapper.GetInstance(getActivity()).getControlPointCollectionVlim();

            mList.clear();
            nList.clear();
            lList.clear();
            //m n l time
            final int[] count = new int[]{1, 1, 0, tempTime};
            // count is shared between the IO loop, which writes it, and the observer, which prints
            // it; index 0 is the m round, 1 the n round, 2 the samples taken and 3 the countdown
            // seconds.
            subscription = Observable
                    .create(new Observable.OnSubscribe<Integer>() {
                        @Override
                        public void call(Subscriber<? super Integer> e) {
                            // Code 1 switches to the control panel; code 4 draws the starting
                            // counters.
                            e.onNext(1);
                            e.onNext(4);

                            // Ticks once a second and redraws the counters each time; the l round
                            // starts when the countdown reaches 0.
                            while (next && !e.isUnsubscribed()) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }

                                count[3]--;
                                e.onNext(4);

                                if (count[3] == 0) {
                                    for (int i = 0; i < lCount; i++) {
                                        String[] otherInfos = TopDeviceManage.GetInstance(getActivity()).getGnssOtherInfo().split("\\|");
                                        // A sample is refused when the status type is not 4, when
                                        // VRMS checking is on and VRMS is missing or above vlim,
                                        // or when HRMS checking is on and accuracy is above hlim.
                                        if (SouthLocation.GetInstance().getStatusType() != 4
                                                || (ProgramConfigWrapper.GetInstance(getActivity()).isEnableVRMS() && (otherInfos.length <= 3 || Float.parseFloat(otherInfos[0]) > vlim))
                                                || (ProgramConfigWrapper.GetInstance(getActivity()).isEnableHRMS() && TopDeviceManage.GetInstance(getActivity()).getAccuracy() > hlim)) {
                                            if (next && !e.isUnsubscribed()) {
                                                // Stepping i back retries the same slot, so a round
                                                // only ends after lCount accepted samples or a stop.
                                                i--;
                                                // Codes 3, 6 and 7 pick the status, HRMS and VRMS
                                                // tips, checked in that order.
                                                if (SouthLocation.GetInstance().getStatusType() != 4) {
                                                    e.onNext(3);
                                                } else if (getActivity() != null && ProgramConfigWrapper.GetInstance(getActivity()).isEnableHRMS() && TopDeviceManage.GetInstance(getActivity()).getAccuracy() > hlim) {
                                                    e.onNext(6);
                                                } else
                                                    e.onNext(7);
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e2) {
                                                    e2.printStackTrace();
                                                }
                                            } else break;
                                        } else {
                                            if (next && !e.isUnsubscribed()) {
                                                lList.add(addLPoint());
                                                count[2]++;
                                                e.onNext(4);

                                                // Samples are spaced one second apart, with no wait
                                                // after the last one of a round.
                                                if (i != lCount - 1) {
                                                    try {
                                                        Thread.sleep(1000);
                                                    } catch (InterruptedException e1) {
                                                        e1.printStackTrace();
                                                    }
                                                }
                                            } else break;
                                        }
                                    }

                                    // The round's average joins nList and count[1] moves to the
                                    // next n index: after the first round nList has 1 entry, so it
                                    // shows 2.
                                    if (next && !e.isUnsubscribed()) {
                                        nList.add(addAveragePoint(lList));
                                        lList.clear();
                                        count[1] = nList.size() + 1;
                                    } else break;

                                    // Once count[1] passes nCount, the group's average joins mList
                                    // and count[0] advances the same way.
                                    if (count[1] == nCount + 1) {
                                        mList.add(addAveragePoint(nList));
                                        nList.clear();
                                        count[0] = mList.size() + 1;

                                        // When all m groups are done, the observer completes and
                                        // the loop ends; a stop at this moment skips onCompleted.
                                        if (count[0] == mCount + 1) {
                                            if (next && !e.isUnsubscribed()) {
                                                e.onCompleted();
                                                next = false;
                                            }
                                            break;
                                        } else {
                                            if (next && !e.isUnsubscribed()) {
                                                // Before the next group the counters reset and code
                                                // 5 shows its tip; the cut angle is then set to 89,
                                                // and after four seconds the original mask angle
                                                // read beforehand is sent.
                                                count[3] = tempTime;
                                                count[2] = 0;
                                                count[1] = 1;
                                                e.onNext(5);

                                                int iOriMaskAngle = DeviceParManage.GetInstance().GetMaskAngle();
                                                String strValueCutAngle = String.format(Locale.ENGLISH, "#SIC,,SET,GNSS.CUTANGLE,%d\r\n", 89);
                                                GnssControlManager.requestCommand(getActivity(), strValueCutAngle);

                                                try {
                                                    Thread.sleep(4000);
                                                } catch (InterruptedException e1) {
                                                    e1.printStackTrace();
                                                }

                                                String strRecoverAngle = String.format(Locale.ENGLISH, "#SIC,,SET,GNSS.CUTANGLE,%d\r\n", iOriMaskAngle);

                                                // The second request carries both the 89 command and
                                                // the restore command, in that order.
                                                strValueCutAngle += strRecoverAngle;

                                                GnssControlManager.requestCommand(getActivity(), strValueCutAngle);
                                            } else break;
                                        }
                                        // Skips the three-second reset below, so the next group
                                        // starts after the full tempTime countdown.
                                        continue;
                                    }
                                    // Between rounds of the same group the countdown is three
                                    // seconds.
                                    count[3] = 3;
                                    count[2] = 0;
                                    e.onNext(4);
                                }
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onNext(@NonNull Integer integer) {
                            switch (integer) {
                                case 1:
                                    llControlPoint.setVisibility(View.VISIBLE);
                                    llPoint.setVisibility(View.GONE);
                                    button1.setText(getString(R.string.stop));
                                    button2.setEnabled(false);
                                    button3.setEnabled(false);
                                    break;
                                case 3:
                                    showToast(getString(R.string.measure_tip_not_fix));
                                    break;
                                case 4:
                                    tvPoint_1.setText(String.format("%s/%s", count[0], mCount));
                                    tvPoint_2.setText(String.format("%s/%s", count[1], nCount));
                                    tvPoint_3.setText(String.format("%s/%s", count[2], lCount));
                                    tvPoint_4.setText(String.valueOf(count[3]));
                                    break;
                                case 5:
                                    showToast(getString(R.string.initialize_oem_mainboard));
                                    break;
                                case 6:
                                    showToast(getString(R.string.measure_tip_hrms));
                                    break;
                                case 7:
                                    showToast(getString(R.string.measure_tip_vrms));
                                    break;
                            }
                        }

                        // A failure stops the loop and restores the panels and buttons without
                        // setting a result.
                        @Override
                        public void onError(@NonNull Throwable e) {
                            Toast.makeText(getActivity(), getString(R.string.measure_failed), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            next = false;
                            button2.setEnabled(true);
                            button3.setEnabled(true);

                            llControlPoint.setVisibility(View.GONE);
                            llPoint.setVisibility(View.VISIBLE);
                            button1.setText(getString(R.string.MianBottomShowSurvey));
                        }

                        // Averages the m entries into the final control point that button2 saves,
                        // then restores the panels and buttons.
                        @Override
                        public void onCompleted() {
                            Toast.makeText(getActivity(), getString(R.string.control_point_measure_complete), Toast.LENGTH_SHORT).show();
                            controlContentValuse = addAveragePoint(mList);
                            mList.clear();
                            button2.setEnabled(true);
                            button3.setEnabled(true);

                            llControlPoint.setVisibility(View.GONE);
                            llPoint.setVisibility(View.VISIBLE);
                            button1.setText(getString(R.string.MianBottomShowSurvey));
                        }
                    });
        }
    }

    /**
     * Resets the counter and every sum and sets the flag before collect sends the first tick.
     * Buttons 1 and 3 stay disabled until exitSmoothCollect.
     */
    private void enterSmoothCollect() {
        currentCollectTimes = 0;

        smoothNorth = 0.0;
        smoothEast = 0.0;
        smoothNHight = 0.0;
        smoothLongitude = 0.0;
        smoothLatitude = 0.0;
        smoothAltitude = 0.0;

        smoothHrms = 0.0f;
        smoothVrms = 0.0f;
        smoothHdop = 0.0f;
        smoothVdop = 0.0f;
        smoothPdop = 0.0f;

        smoothCollecting = true;

        rootView.findViewById(R.id.button1).setEnabled(false);
        rootView.findViewById(R.id.button3).setEnabled(false);
    }

    /**
     * Removing message 0 stops a pending tick, so a confirmed exit ends the run early; the partial
     * sums stay until the next enterSmoothCollect resets them.
     */
    private void exitSmoothCollect() {
        smoothCollecting = false;
        smoothCollectHandler.removeMessages(0);

        rootView.findViewById(R.id.button1).setEnabled(true);
        rootView.findViewById(R.id.button3).setEnabled(true);
    }

    /**
     * A configured count above 1 starts smoothing; 1 or less takes one snapshot through
     * savvePoint. In that case the sound and event follow at once, even when a repeat-name prompt
     * is still pending.
     */
    private void collect() {
        if (ProgramConfigWrapper.GetInstance(getActivity()).getSmoothCollectionTime() > 1) {
            enterSmoothCollect();
            smoothCollectHandler.sendEmptyMessage(0);
        } else {
            savvePoint();
            AudioPlayerManager.getInstance(getActivity().getApplicationContext()).playDistanceSound();
            EventBus.getDefault().post(new SurveyData.SurveyRecive(gnssValues));
        }
    }

    /**
     * Returns the live point to the caller and finishes the activity. With the savvePoint extra it
     * also saves the point first.
     */
    private void invoke() {
        // The name is read before savvePoint, because a save through savePoint replaces the field
        // text.
        String pointName = edPointname.getText().toString();
        if (getActivity().getIntent().getBooleanExtra("savvePoint", false)) {
            savvePoint();
        }
        // The returned point uses the live position, not mN, mE, mZ.
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = SouthLocation.GetInstance().getNorth();
        surveyPoint.E = SouthLocation.GetInstance().getEast();
        surveyPoint.Z = SouthLocation.GetInstance().getHight();

        surveyPoint.pointCode = codeSelectView.getCode();
        surveyPoint.pointName = pointName;

        Intent intent = new Intent();
        intent.putExtra(EXTRA_BEAN, surveyPoint);
        // With RETURN_BLH, latitude, longitude and altitude are added as separate extras.
        if (getActivity().getIntent().getBooleanExtra("RETURN_BLH", false)) {
            intent.putExtra("Latitude", SouthLocation.GetInstance().getLatitude());
            intent.putExtra("Longitude", SouthLocation.GetInstance().getLongitude());
            intent.putExtra("Altitude", SouthLocation.GetInstance().getAltitude());
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        // Clearing next first lets the background loop stop at its next check, before the
        // subscription is cancelled below.
        next = false;
        // GNSSTimer is started here and cancelled in onResume, so it runs only while this screen
        // is not in front.
        GNSSTimer.startTimer(getActivity().getApplicationContext());
        super.onDestroy();
        refreshUI.removeMessages(1);
        smoothCollectHandler.removeMessages(0);
        EventBus.getDefault().unregister(this);

        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void onResume() {
        openGnss();
        GNSSTimer.cancelTimer(getActivity().getApplicationContext());
        super.onResume();
    }

    // 打开设备
    public boolean openGnss() {
        // When not connected, a dialog offers to connect; confirming shows a progress dialog that
        // the connect-result event dismisses.
        if (TopDeviceManage.GetInstance(getActivity()).GetConnectedStatus() != ConnectListener.CommanderStatus.SUCCESS) {
            SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.dialog_sures), getResources().getString(R.string.gps_open_tips), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String string) {
                    doDialog = new DoDialog(getActivity());
                    doDialog.show();
                    connectGps();
                }
            });
            dialog.setEdiable(false);
            dialog.show();
        }

        return TopDeviceManage.GetInstance(getActivity()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS;
    }

    /**
     * Gets the ProgramConfigGNSS instance on the calling thread, then opens the receiver on a new
     * thread, so the dialog callback returns at once.
     */
    private void connectGps() {
        ProgramConfigGNSS.GetInstance(getActivity());
        new Thread() {
            @Override
            public void run() {
                GnssControlManager.openGnss(getActivity());
            }
        }.start();
    }

    /**
     * Any connect result, success or not, closes the progress dialog if one was shown.
     */
    public void onEventMainThread(MainUIEvent.DeviceConnectResultStatus result) {
        if (doDialog != null)
            doDialog.dismiss();
    }

    /**
     * During smoothing an exit request only asks for confirmation; otherwise the activity finishes
     * right away.
     */
    public void onEventMainThread(CustomCollectActivity.ExitEvent exitEvent) {
        if (smoothCollecting)
            showExitCollectDialog();
        else
            getActivity().finish();
    }

    /**
     * An external save request acts as a button2 tap. While a control-point run has button2
     * disabled, it shows a tip instead.
     */
    public void onEventMainThread(CustomCollectActivity.SavePoint point) {
        if (button2 != null) {
            if (button2.isEnabled())
                button2.performClick();
            else
                showToast(getString(R.string.measure_tip_3));
        }
    }

    /**
     * Confirming stops smoothing and cancels the ToastUtil toast; the activity stays open.
     */
    private void showExitCollectDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip), getResources().getString(R.string.exitCollect), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String string) {
                exitSmoothCollect();
                ToastUtil.cancle();
            }
        });
        dialog.setEdiable(false);
        dialog.show();
    }

    /**
     * Reuses one Toast so fast repeated tips replace the shown text instead of queueing; does
     * nothing once detached.
     */
    @SuppressLint("ShowToast")
    private void showToast(String msg) {
        if (getActivity() == null)
            return;
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
