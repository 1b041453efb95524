/*
 * Collects three measured points on a plane and derives a plane-eccentricity result point from
 * them and the live instrument angle. Each survey button starts a distance measurement for one
 * slot of pointList. Angle and coordinate readings arrive through the EventBus onEventMainThread
 * handlers, and a measured point is committed to its slot once the measurement manager reports it
 * is no longer surveying. When all three slots are filled, refreshUI runs a first planeOffset
 * calculation; if it succeeds, it starts the recal handler, which recomputes once a second with
 * the latest angle and posts the result. The save button stores the current result, optionally
 * through the repeat-name check.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.EccentricitySurveyCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Registers itself with EventBus in onCreateView and unregisters in onDestroy, so the two
 * onEventMainThread methods only receive events between those calls.
 */
public class CollectPointPlaneFragment extends RepeatNameHandleUtil implements View.OnClickListener, DialogFactory.DialogViewInflatedListener {
    private View mRootView;
    private CodeSelectView codeSelectView;
    private SkinCustomEditext etPointName;
    private SkinCustomDistanceEditext etTagetHight;
    private TextView tvHa;
    private TextView tvVa;
    private TextView tvUnits[];
    /**
     * tvTips, tvCheck and tvButton are indexed by slot number 0 to 2, the same positions used in
     * pointList.
     */
    private TextView tvTips[];
    private TextView tvCheck[];
    private TextView tvButton[];

    /**
     * Created lazily and reused, so a new message replaces the text of the toast already shown
     * instead of queueing another one.
     */
    private Toast toast;
    private TServiceAIDLBoardControlManager mServer;

    /**
     * Always holds exactly three entries, one per measured point; a null entry means the slot is
     * not measured yet or was cleared when a new measurement started for it.
     */
    private ArrayList<SurveyData.SurveyPoint> pointList;
    /**
     * Updated on every angle event and passed to planeOffset together with the three points.
     */
    private SurveyData.SurveyAngle surveyAngle;
    /**
     * Slot index 0 to 2 that the running measurement or the coordinate dialog applies to.
     */
    private int selectType = 0;
    /**
     * Latest coordinate reading, read as index 0 Hd, 1 Sd, 2 Vd, 3 N, 4 E and 5 Z when copied into
     * point.
     */
    private double[] coord;
    /**
     * Latest angle reading, read as index 0 horizontal, 1 vertical and 4 surface unit; it is reset
     * to null together with coord when a measurement starts.
     */
    private double[] angle;
    /**
     * Result of planeOffset; null until all three slots give a calculation without error 1 or 2,
     * and set back to null on such an error or when a slot is measured again.
     */
    private SurveyData.SurveyPoint calPoint;
    /**
     * Built from the most recent coordinate event; it becomes a slot entry only when the
     * measurement ends.
     */
    private SurveyData.SurveyPoint point;
    private String strcode;
    /**
     * True from a survey button press until the measured point is committed; coordinate events
     * outside that window are ignored.
     */
    private boolean isSurvey;

    Handler recal = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rescheduling comes before Cal, so a failing Cal can cancel this pending tick with
            // removeMessages. For example, refreshUI sends message 1, this tick queues the next
            // one 1000 ms later, and if Cal then gets error 2 that queued tick is removed and the
            // loop ends.
            recal.sendEmptyMessageDelayed(1, 1000);
            // A new measurement can clear a slot while the loop runs; the tick then skips the
            // calculation but keeps rescheduling.
            if (pointList.get(0) != null && pointList.get(1) != null && pointList.get(2) != null) {
                Cal();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_plane, container, false);
        // initData must run before initUI, because initUI uses the views and arrays it fills in.
        initData();

        initUI();

        // The check keeps the same subscriber from being registered twice when the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mRootView;
    }

    private void initUI() {
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getVerticalAngleUnit());

        // Prefills the field with the stored back-target height.
        etTagetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));

        etTagetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped, so clearing the box keeps the last stored height.
                if (!s.toString().isEmpty()) {
                    // edContain2 is the same view as etTagetHight; the value is both stored in
                    // SurveyPointInfoManager and sent to the board service.
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
                    mServer.setTargetHight(ControlGlobalConstant.StringToDouble1(etTagetHight.getText().toString()));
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
                // A rename only matters once a result exists; the new name is then posted with the
                // current result and points.
                if (calPoint != null) {
                    calPoint.pointName = s.toString();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, pointList, false));
                }
            }
        });

        // Set after the watcher is attached, so the watcher runs, but calPoint is still null here
        // and nothing is posted.
        etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment is hidden, the selected code is written into the current result and,
        // if its error value is 0, the result is posted again.
        if (!isVisibleToUser && calPoint != null) {
            codeSelectView.updateJCodeToCode();
            calPoint.pointCode = codeSelectView.getCode();
            if (calPoint.error == 0)
                EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, pointList, false));
        }
    }

    private void initData() {
        tvUnits = new TextView[3];
        tvUnits[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);

        tvTips = new TextView[3];
        tvTips[0] = (TextView) mRootView.findViewById(R.id.tv1);
        tvTips[1] = (TextView) mRootView.findViewById(R.id.tv2);
        tvTips[2] = (TextView) mRootView.findViewById(R.id.tv3);

        tvCheck = new TextView[3];
        tvCheck[0] = (TextView) mRootView.findViewById(R.id.btcheck1);
        tvCheck[1] = (TextView) mRootView.findViewById(R.id.btcheck2);
        tvCheck[2] = (TextView) mRootView.findViewById(R.id.btcheck3);

        tvCheck[0].setOnClickListener(this);
        tvCheck[1].setOnClickListener(this);
        tvCheck[2].setOnClickListener(this);

        tvButton = new TextView[3];
        tvButton[0] = (TextView) mRootView.findViewById(R.id.btSurvey1);
        tvButton[1] = (TextView) mRootView.findViewById(R.id.btSurvey2);
        tvButton[2] = (TextView) mRootView.findViewById(R.id.btSurvey3);

        mRootView.findViewById(R.id.btSurvey1).setOnClickListener(this);
        mRootView.findViewById(R.id.btSurvey2).setOnClickListener(this);
        mRootView.findViewById(R.id.btSurvey3).setOnClickListener(this);
        mRootView.findViewById(R.id.btSave).setOnClickListener(this);

        codeSelectView = (CodeSelectView) mRootView.findViewById(R.id.codeSelectView);
        etPointName = (SkinCustomEditext) mRootView.findViewById(R.id.edContain1);
        etTagetHight = (SkinCustomDistanceEditext) mRootView.findViewById(R.id.edContain2);
        etTagetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        // Fetched once here and used by the target-height watcher.
        mServer = SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL();

        tvHa = (TextView) mRootView.findViewById(R.id.tvContain1);
        tvVa = (TextView) mRootView.findViewById(R.id.tvContain2);
        // Three null placeholders let set(selectType, ...) and get(0) to get(2) work before any
        // point is measured.
        pointList = new ArrayList<SurveyData.SurveyPoint>();
        pointList.clear();
        pointList.add(null);
        pointList.add(null);
        pointList.add(null);
        strcode = "";
        surveyAngle = new SurveyData.SurveyAngle();
    }

    @Override
    public void onClick(View view) {
        // The three survey buttons follow the same steps, each for its own slot.
        if (view.getId() == R.id.btSurvey1) {
            codeSelectView.updateJCodeToCode();
            selectType = 0;
            // State is reset only when no measurement is running. For example, pressing btSurvey2
            // with slots [A, B, C] gives [A, null, C] and clears calPoint, so saving reports too
            // few points until B is measured again. startGetDistance is called either way, with
            // this slot's button and the other two.
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                isSurvey = true;
                coord = null;
                angle = null;
                pointList.set(selectType, null);
                calPoint = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvButton[0], new TextView[]{tvButton[1], tvButton[2]});
            // Shows the slot as ready if the manager now reports a measurement running.
            refreshUI();
        } else if (view.getId() == R.id.btSurvey2) {
            codeSelectView.updateJCodeToCode();
            selectType = 1;
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                isSurvey = true;
                coord = null;
                angle = null;
                pointList.set(selectType, null);
                calPoint = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvButton[1], new TextView[]{tvButton[0], tvButton[2]});
            refreshUI();
        } else if (view.getId() == R.id.btSurvey3) {
            codeSelectView.updateJCodeToCode();
            selectType = 2;
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                isSurvey = true;
                coord = null;
                angle = null;
                pointList.set(selectType, null);
                calPoint = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), tvButton[2], new TextView[]{tvButton[0], tvButton[1]});
            refreshUI();
        } else if (view.getId() == R.id.btcheck1) {
            // The check buttons only choose the slot whose N, E and Z values onViewInflated shows
            // in the dialog.
            selectType = 0;
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER).show();

        } else if (view.getId() == R.id.btcheck2) {
            selectType = 1;
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER).show();

        } else if (view.getId() == R.id.btcheck3) {
            selectType = 2;
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER).show();
        } else if (view.getId() == R.id.btSave) {
            codeSelectView.updateJCodeToCode();
            // Saving needs a name and a result; error values 1 and 2 stop it without a message,
            // otherwise the current code is applied before the repeat-name check.
            if (!TextUtils.isEmpty(etPointName.getText().toString())) {
                if (this.calPoint != null) {
                    if (this.calPoint.error == 1 || this.calPoint.error == 2) {
                        return;
                    }
                    this.calPoint.pointCode = codeSelectView.getCode();
                    repeatNameTip();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_point_not_enough), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When repeat-name tips are enabled in the program config, saving is handed to the shared
     * RepeatNameHandleUtil instance, which calls savePoint back through the listener; otherwise
     * the point is saved at once.
     */
    private void repeatNameTip() {
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), etPointName.getText().toString(), codeSelectView.getCode(), SurveyPointType.type_plane_eccentricity, calPoint);
        } else {
            savePoint();
        }
    }

    @Override
    public void savePoint() {
        // Saves calPoint under the plane eccentricity type, then refills the name field with the
        // name PointManager reports as last.
        ControlGlobalConstant.saveData(calPoint, SurveyPointType.type_plane_eccentricity);
        Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        etPointName.setText(PointManager.getInstance(null).getLastName());
    }

    public void onEventMainThread(SurveyData.SurveyRecive point) {
        //angle
        if (point.getDescribe().compareTo("angle") == 0 && point.getData() != null) {
            // Angle events update the displayed angles and surveyAngle whether or not a
            // measurement is running.
            angle = point.getData();
            tvHa.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(angle[0])));
            tvVa.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(angle[1]));
            surveyAngle.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            surveyAngle.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            surveyAngle.SurfaceUnit = (int) angle[4];
        }

        // Coord
        if (isSurvey && point.getDescribe().compareTo("coord") == 0) {
            // Relies on angle already holding a reading, since Ha, Va and the surface unit are
            // taken from it.
            coord = point.getData();
            this.point = new SurveyData.SurveyPoint();
            this.point.pointName = etPointName.getText().toString();
            this.point.pointCode = codeSelectView.getCode();
            this.point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            this.point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            this.point.N = coord[3];
            this.point.E = coord[4];
            this.point.Z = coord[5];
            this.point.Hd = coord[0];
            this.point.Sd = coord[1];
            this.point.Vd = coord[2];
            this.point.SurfaceUnit = (int) angle[4];
        }
        // This commit check runs for every event, so the point is committed on the first event
        // after the manager stops surveying; clearing isSurvey stops a second commit. For example,
        // with slots 0 and 1 filled and selectType 2, this fills the last slot and refreshUI
        // starts the calculation.
        if (isSurvey && !SurveyDataRefreshManager.getInstance(getActivity()).isSurvying() && coord != null) {
            pointList.set(selectType, this.point);
            refreshUI();
            isSurvey = false;
        }

    }

    public void refreshUI() {
        if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
            // Filled slots turn green and show their check button; null slots keep their previous
            // look.
            for (int i = 0; i < pointList.size(); i++) {
                if (pointList.get(i) != null) {
                    tvTips[i].setBackground(getActivity().getResources().getDrawable(R.drawable.skin_btn_green_selector));
                    tvCheck[i].setVisibility(View.VISIBLE);
                    tvTips[i].setText(getString(R.string.Comfirm));
                }
            }
            boolean visible = true;
            for (SurveyData.SurveyPoint point : pointList) {
                if (point == null) {
                    visible = false;
                    break;
                }
            }
            // The calculation runs only when none of the three slots is null.
            if (visible) {
                this.calPoint = EccentricitySurveyCalculateManager.getInstance().planeOffset(SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation(), pointList, surveyAngle, 0);
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_calculate), Toast.LENGTH_SHORT);
                }
                // Error 1 shows the calculation error and error 2 the direction error; both drop
                // the result, post a skip event and stop the recal loop.
                if (this.calPoint.error == 1) {
                    calPoint = null;
                    toast.setText(getResources().getString(R.string.main_tips_error_calculate));
                    toast.show();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive("skip", null));
                    recal.removeMessages(1);
                    return;
                } else if (this.calPoint.error == 2) {
                    calPoint = null;
                    toast.setText(getResources().getString(R.string.main_tips_error_direction));
                    toast.show();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive("skip", null));
                    recal.removeMessages(1);
                    return;
                }

                toast.setText(getResources().getString(R.string.planeComfirmSuccess));
                toast.show();

                // 三个点都获取成功后，开始每秒重新计算并发送结果
                recal.removeMessages(1);
                recal.sendEmptyMessage(1);
                // This fragment is itself subscribed to RefreshActivityCallBack, so this post also
                // resets its point name field.
                EventBus.getDefault().post(new EventRegister.RefreshActivityCallBack(0));
            }
        } else {
            // While a measurement runs, only the current slot is marked as ready and its check
            // button hidden.
            tvTips[selectType].setBackground(getActivity().getResources().getDrawable(R.drawable.skin_btn_pink_unclikable));
            tvCheck[selectType].setVisibility(View.INVISIBLE);
            tvTips[selectType].setText(getString(R.string.survey_ready));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the recal loop so Cal no longer runs after the fragment is destroyed.
        recal.removeMessages(1);
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        if (view == null) return;
        TextView _n = (TextView) view.findViewById(R.id.tvN);
        TextView _e = (TextView) view.findViewById(R.id.tvE);
        TextView _z = (TextView) view.findViewById(R.id.tvZ);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView _unit1 = (TextView) view.findViewById(R.id.tvUnit1);
        TextView _unit2 = (TextView) view.findViewById(R.id.tvUnit2);
        TextView _unit3 = (TextView) view.findViewById(R.id.tvUnit3);

        _unit1.setText(ControlGlobalConstant.getDistanceUnit());
        _unit2.setText(ControlGlobalConstant.getDistanceUnit());
        _unit3.setText(ControlGlobalConstant.getDistanceUnit());

        // Units are set before this check, so an unmeasured slot opens the dialog with units but
        // no values.
        if (pointList.get(selectType) == null) return;
        _n.setText(ControlGlobalConstant.showDistanceText(pointList.get(selectType).N));
        _e.setText(ControlGlobalConstant.showDistanceText(pointList.get(selectType).E));
        _z.setText(ControlGlobalConstant.showDistanceText(pointList.get(selectType).Z));
    }

    /**
     * Recomputes from the three fixed points and the latest surveyAngle. On success it adds the
     * name, code and current Ha and Va, renames the points A, B and C, and posts them with the
     * result. On error 1 or 2 it shows the matching toast and posts skip, and any error stops the
     * loop.
     */
    private void Cal() {
        calPoint = EccentricitySurveyCalculateManager.getInstance().planeOffset(SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation(), pointList, surveyAngle, 1);
        if (calPoint.error == 0) {
            calPoint.pointName = etPointName.getText().toString();
            calPoint.pointCode = codeSelectView.getCode();
            calPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            calPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            calPoint.error = SurveyPointType.type_plane_eccentricity;
            pointList.get(0).pointName = "A";
            pointList.get(1).pointName = "B";
            pointList.get(2).pointName = "C";
            EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, pointList, false));
        } else {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_calculate), Toast.LENGTH_SHORT);
            }

            if (calPoint.error == 1) {
                toast.setText(getResources().getString(R.string.main_tips_error_calculate));
                toast.show();
                EventBus.getDefault().post(new SurveyData.SurveyRecive("skip", null));
            } else if (calPoint.error == 2) {
                toast.setText(getResources().getString(R.string.main_tips_error_direction));
                toast.show();
                EventBus.getDefault().post(new SurveyData.SurveyRecive("skip", null));
            }
            // Cancels the tick that handleMessage already queued, so one failed calculation ends
            // the loop until refreshUI restarts it.
            recal.removeMessages(1);
        }
    }

    public void onEventMainThread(EventRegister.RefreshActivityCallBack back) {
        if (back != null) {
            // The point-name watcher then passes this name on to any current result.
            etPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        }
    }
}
