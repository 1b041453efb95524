/*
 * Shows one surveyed point's name, code, coordinates, angles and distances, filled in from
 * SurveyData.SurveyRecive events delivered on the main thread by EventBus. onCreateView inflates
 * and wires the views, then registers with the bus, and onDestroyView unregisters. The point from
 * the latest event is kept in surveyPoint, which both button handlers read. In plain mode the
 * fragment saves points through a dialog, optionally passing them through the repeat-name check
 * before savePoint stores them. If setshowButton(true) is called before the view is created, it
 * shows station results instead and opens a confirmation screen.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.program.StationRectionComfirmActivity;
import com.peldeno.ui.activity.custom.stakeout.view.SavePointView;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

/**
 * Subclasses RepeatNameHandleUtil and overrides its savePoint, which the save flow below calls
 * once a name and code have been entered.
 */
public class CollectDataFragment extends RepeatNameHandleUtil {
    private View mRootView;
    private TextView[] pointMess;
    private TextView[] pointInfo;
    private TextView[] tvUnites;
    /**
     * Holds the point from the latest event that carried one. It is null until such an event
     * arrives and again after a clear event, and both button handlers do nothing while it is null.
     */
    private SurveyData.SurveyPoint surveyPoint;
    /**
     * Selects station mode (true) or plain collect mode (false). initData reads it once and the
     * event handler reads it on every event, so setshowButton must be called before onCreateView
     * for the layout to match.
     */
    private boolean isShowbutton = false;
    private TextView btSave;
    private TextView btStation;
    /**
     * Request code for the station confirmation screen. That screen is started through the host
     * activity, so its result arrives in the activity's onActivityResult and not in this fragment.
     */
    public static int AIRPORT_RESULTE_CODE = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData needs mRootView to be set first. Registration comes after the views are looked
        // up, so the first delivered event finds its TextViews ready, and the isRegistered check
        // guards against registering twice when the view is rebuilt.
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_data, container, false);
        initData();
        initUI();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return mRootView;
    }

    private void initData() {
        pointMess = new TextView[2];
        pointMess[0] = (TextView) mRootView.findViewById(R.id.tvPointName);
        pointMess[1] = (TextView) mRootView.findViewById(R.id.tvPointCode);
        pointInfo = new TextView[8];
        pointInfo[0] = (TextView) mRootView.findViewById(R.id.tvContain1);
        pointInfo[1] = (TextView) mRootView.findViewById(R.id.tvContain2);
        pointInfo[2] = (TextView) mRootView.findViewById(R.id.tvContain3);
        pointInfo[3] = (TextView) mRootView.findViewById(R.id.tvContain4);
        pointInfo[4] = (TextView) mRootView.findViewById(R.id.tvContain5);
        pointInfo[5] = (TextView) mRootView.findViewById(R.id.tvContain6);
        pointInfo[6] = (TextView) mRootView.findViewById(R.id.tvContain7);
        pointInfo[7] = (TextView) mRootView.findViewById(R.id.tvContain8);
        tvUnites = new TextView[8];
        tvUnites[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnites[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnites[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnites[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);
        tvUnites[4] = (TextView) mRootView.findViewById(R.id.tvUnit5);
        tvUnites[5] = (TextView) mRootView.findViewById(R.id.tvUnit6);
        tvUnites[6] = (TextView) mRootView.findViewById(R.id.tvUnit7);
        tvUnites[7] = (TextView) mRootView.findViewById(R.id.tvUnit8);
        // Every unit label starts as the distance unit. Slots 3 and 4 are then switched to the
        // horizontal and vertical angle units, which match the Ha and Va values the event handler
        // writes there.
        for (TextView MyTextView : tvUnites) {
            MyTextView.setText(ControlGlobalConstant.getDistanceUnit());
        }
        tvUnites[3].setText(ControlGlobalConstant.getAngleUnit());
        tvUnites[4].setText(ControlGlobalConstant.getVerticalAngleUnit());
        // Station mode hides the name and code fields, layout4 and layout5, and shows the station
        // button. Inside this branch isShowbutton is true, so layoutstation always becomes visible
        // here.
        if (isShowbutton) {
            mRootView.findViewById(R.id.tvPointName).setVisibility(View.GONE);
            mRootView.findViewById(R.id.tvPointCode).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout4).setVisibility(View.INVISIBLE);
            mRootView.findViewById(R.id.layout5).setVisibility(View.INVISIBLE);
            btStation = (TextView) mRootView.findViewById(R.id.gotoStation);
            mRootView.findViewById(R.id.layoutstation).setVisibility(isShowbutton == true ? View.VISIBLE : View.GONE);
            btStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the point's N, E and Z, and its Ha converted from seconds to degrees,
                    // under the keys N, E, Z and amuize in a Bundle stored as the "data" extra.
                    if (surveyPoint != null) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        intent.setClass(getActivity(), StationRectionComfirmActivity.class);
                        b.putDouble("N", surveyPoint.N);
                        b.putDouble("E", surveyPoint.E);
                        b.putDouble("Z", surveyPoint.Z);
                        b.putDouble("amuize", ControlGlobalConstant.secondToDegreed(surveyPoint.Ha));
                        intent.putExtra("data", b);
                        getActivity().startActivityForResult(intent, AIRPORT_RESULTE_CODE);
                    }
                }
            });
        }
        btSave = (TextView) mRootView.findViewById(R.id.tvSave);
        // The save row shows only in plain mode, and each later event may hide or show it again
        // according to isStatue.
        mRootView.findViewById(R.id.layoutSave).setVisibility(isShowbutton == true ? View.GONE : View.VISIBLE);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surveyPoint != null) {
                    // The dialog's SavePointView reports the entered name and code to
                    // onSavePointListener.
                    DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_save_point,
                            new SavePointView(onSavePointListener), Gravity.CENTER)
                            .show();
                }
            }
        });
        // In photogrammetry configuration the save button is made INVISIBLE rather than GONE, so
        // it still takes up its space in the layout.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isPhotogrammetry()) {
            mRootView.findViewById(R.id.tvSave).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the entered name and code into surveyPoint first, so both save paths store them. With
     * repeat-name tips on, the shared RepeatNameHandleUtil instance receives a callback that calls
     * this fragment's savePoint, and repeatNameMethod is given the name, code, point type and
     * point. In that case the save happens only if the callback is invoked. With tips off,
     * savePoint runs at once.
     */
    SavePointView.OnSavePointListener onSavePointListener = new SavePointView.OnSavePointListener() {
        @Override
        public void onSavePoint(String pointName, String pointCode) {
            surveyPoint.pointName = pointName;
            surveyPoint.pointCode = pointCode;
            if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
                RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new RepeatNameHandleUtil.OnSavePointListener() {
                    @Override
                    public void onSavePoint() {
                        savePoint();
                    }
                });
                RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), pointName, pointCode, SurveyPointType.type_normal_survey, surveyPoint);
            } else {
                savePoint();
            }
        }
    };

    /**
     * Handles three cases. An event carrying a point fills every field. An event without a point
     * whose describe text is exactly "null" clears the fields and surveyPoint. Any other event
     * without a point changes nothing.
     */
    public void onEventMainThread(SurveyData.SurveyRecive recive) {
        if (recive.getPoint() != null) {
            // In plain mode, isStatue true hides the save row and false shows it.
            if (!isShowbutton)
                mRootView.findViewById(R.id.layoutSave).setVisibility(recive.isStatue() == true ? View.GONE : View.VISIBLE);
            surveyPoint = recive.getPoint();
            pointMess[0].setText(recive.getPoint().pointName);
            pointMess[1].setText(recive.getPoint().pointCode);
            pointInfo[0].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().N));
            pointInfo[1].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().E));
            pointInfo[2].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Z));
            // Ha and Va arrive in seconds and each passes through secondToDegreed before
            // formatting; Ha also passes through transAngleLeft.
            pointInfo[3].setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(ControlGlobalConstant.secondToDegreed(recive.getPoint().Ha))));
            pointInfo[4].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(ControlGlobalConstant.secondToDegreed(recive.getPoint().Va)));
            pointInfo[5].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Hd));
            pointInfo[6].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Vd));
            pointInfo[7].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Sd));
            // In station mode the titles are relabelled, and the rest of the layout depends on how
            // many points ControlGlobalConstant.mSurveyPointList holds. With fewer than two points
            // only the dN, dE and station titles change, over Hd and Vd.
            if (isShowbutton) {
                TextView tvPointName = (TextView) mRootView.findViewById(R.id.tvPointNameTitle);
                TextView tvPointCode = (TextView) mRootView.findViewById(R.id.tvPointCodeTitle);
                tvPointName.setText(getString(R.string.station_point));
                TextView tv6 = (TextView) mRootView.findViewById(R.id.tvTitle6);
                TextView tv7 = (TextView) mRootView.findViewById(R.id.tvTitle7);
                TextView tv8 = (TextView) mRootView.findViewById(R.id.tvTitle8);
                tv6.setText("dN：");
                tv7.setText("dE：");
                SimpleInputDialog tipDialog;
                // With more than two points, the last three rows show Hd, Vd and Sd under dN, dE
                // and dZ, and layout9 is shown. A non-editable warning opens when any of the three
                // exceeds 1: for example Hd 0.8 and Vd 1.2 triggers it.
                if (ControlGlobalConstant.mSurveyPointList.size() > 2) {
                    tv8.setText("dZ：");
                    mRootView.findViewById(R.id.layout9).setVisibility(View.VISIBLE);
                    tvPointCode.setText(getActivity().getResources().getString(R.string.standardDeviation));
                    if (recive.getPoint().Hd > 1 || recive.getPoint().Sd > 1 || recive.getPoint().Vd > 1) {
                        tipDialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip),
                                getResources().getString(R.string.overtolerance), null);
                        tipDialog.setEdiable(false);
                        tipDialog.show();
                    }
                } else if (ControlGlobalConstant.mSurveyPointList.size() == 2) {
                    pointInfo[5].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Vd));
                    pointInfo[6].setText(ControlGlobalConstant.showDistanceText(recive.getPoint().Sd));
                    tv6.setText(" dZ：");
                    tv7.setText("dHD：");
                    mRootView.findViewById(R.id.layout9).setVisibility(View.INVISIBLE);
                    tvPointCode.setText(getActivity().getResources().getString(R.string.calulateReusult));
                    if (recive.getPoint().Sd > 0.005) {
                        tipDialog = new SimpleInputDialog(getActivity(), getString(R.string.DialogTip),
                                getResources().getString(R.string.overtolerance), null);
                        tipDialog.setEdiable(false);
                        tipDialog.show();
                    }
                }
            }
        } else if (recive.getDescribe().compareTo("null") == 0) {
            surveyPoint = null;
            pointMess[0].setText("");
            pointMess[1].setText("");
            pointInfo[0].setText("");
            pointInfo[1].setText("");
            pointInfo[2].setText("");
            pointInfo[3].setText("");
            pointInfo[4].setText("");
            pointInfo[5].setText("");
            pointInfo[6].setText("");
            pointInfo[7].setText("");
        }
    }

    /**
     * Stores surveyPoint as a normal survey point. It then replaces the point's name with
     * PointManager's getLastName result, shows that name, and posts RefreshActivityCallBack(0).
     * The save button reaches this only after checking that surveyPoint is non-null.
     */
    @Override
    public void savePoint() {
        ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_normal_survey);
        Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        surveyPoint.pointName = PointManager.getInstance(getActivity()).getLastName();
        pointMess[0].setText(surveyPoint.pointName);
        EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(0));
    }

    /**
     * Unregisters together with the view, pairing with the registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before the view is created: a later change affects the event handler but not
     * the layout built in initData.
     */
    public void setshowButton(boolean isshow) {
        isShowbutton = isshow;
    }

    private void initUI() {
    }
}
