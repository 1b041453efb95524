/*
 * Collects three observations for a cylinder eccentric survey and computes the offset point from
 * them. Buttons A and B each arm the fragment to take the next angle event into slots 1 and 2 of
 * pointList. Button C starts a distance measurement whose coordinate event fills slot 0. Events
 * arrive through EventBus on the main thread, and the flags isSurvey and isSurveyAngle decide
 * which incoming event is consumed. Once all three slots hold points and slot 0 has a usable Sd,
 * refreshUI calls columnOffset with the stored station and posts the result. Saving passes the
 * computed point through a repeat-name step before it is stored.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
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

public class CollectPointCyclineFragment extends RepeatNameHandleUtil implements View.OnClickListener {

    private View mRootView;
    private TextView[] tvUnits;
    private EditText edPointName;
    private SkinCustomDistanceEditext edTargetHight;
    /**
     * After initUI it always has three slots: 0 for the distance shot, 1 and 2 for the two angle
     * shots. A null entry marks a slot not yet measured.
     */
    private ArrayList<SurveyData.SurveyPoint> pointList;
    private SurveyData.SurveyPoint point;
    /**
     * Result of columnOffset; only a value with error 0 is posted on hide or accepted by the save
     * button.
     */
    private SurveyData.SurveyPoint calPoint;
    /**
     * Chooses which tvTips and tvContians row is updated, and it differs from index: A uses row 0
     * and slot 1, B row 1 and slot 2, C row 2 and slot 0.
     */
    private int selectType = 0;
    /**
     * angle holds the latest angle event data; coord holds the data of the current distance shot
     * and is reset to null after use, because a coord event is only taken while coord is null.
     */
    private double[] angle, coord;
    /**
     * Set by button C when no measurement is running; cleared once a point is committed after the
     * measurement stops.
     */
    private boolean isSurvey;
    /**
     * Set by buttons A and B so that the next non-null angle event becomes that slot's point.
     */
    private boolean isSurveyAngle;
    private TextView[] btComfirm;
    private TextView[] tvContians;
    private CodeSelectView codeSelectView;
    private TextView[] tvTips;
    private boolean suverying;
    /**
     * Slot of pointList that the current observation will fill.
     */
    private int index;
    /**
     * Reused for calculation errors so repeated failures update one toast instead of stacking;
     * cancelled in onDestroy.
     */
    private Toast toast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_cycline, container, false);
        // initData must run first because initUI uses the views and the list it creates.
        initData();
        initUI();
        return mRootView;
    }

    private void initUI() {
        // Rows 0 and 3 show the distance unit, rows 1 and 2 the angle unit.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(
                SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));
        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped. Otherwise the value is re-read from edContain2, which is
                // this same field, and not from s. It is stored as a float in
                // SurveyPointInfoManager, which initUI reads back, and also sent to the service
                // through AIDL.
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getActivity())
                            .setSurveryBackTargetHeight((float)
                                    (ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2)));
                    SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL().setTargetHight(
                            ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
                }
            }
        });

        edPointName.addTextChangedListener(new TextWatcher() {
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
        // Three null entries are required because every later write uses set(index), which would
        // throw IndexOutOfBoundsException on an empty list.
        pointList.clear();
        pointList.add(null);
        pointList.add(null);
        pointList.add(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment is hidden, a valid result is posted again, carrying the code the
        // selector shows at that moment.
        if (!isVisibleToUser) {
            if (calPoint != null && calPoint.error == 0) {
                codeSelectView.updateJCodeToCode();
                calPoint.pointCode = codeSelectView.getCode();
                EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint));
            }
        }
    }

    private void initData() {
        // The guard avoids a second registration, which EventBus rejects, if the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvUnits = new TextView[4];
        tvUnits[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);

        edPointName = (EditText) mRootView.findViewById(R.id.edContain1);
        edTargetHight = (SkinCustomDistanceEditext) mRootView.findViewById(R.id.edContain2);
        // Limits the target height entry to the range dMin to dMax.
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        pointList = new ArrayList<>();
        btComfirm = new TextView[3];
        btComfirm[0] = (TextView) mRootView.findViewById(R.id.btComfirmA);
        btComfirm[1] = (TextView) mRootView.findViewById(R.id.btComfirmB);
        btComfirm[2] = (TextView) mRootView.findViewById(R.id.btComfirmC);
        mRootView.findViewById(R.id.btComfirmA).setOnClickListener(this);
        mRootView.findViewById(R.id.btComfirmB).setOnClickListener(this);
        mRootView.findViewById(R.id.btComfirmC).setOnClickListener(this);
        tvContians = new TextView[3];
        tvContians[0] = (TextView) mRootView.findViewById(R.id.tvContain3);
        tvContians[1] = (TextView) mRootView.findViewById(R.id.tvContain4);
        tvContians[2] = (TextView) mRootView.findViewById(R.id.tvContain5);
        codeSelectView = (CodeSelectView) mRootView.findViewById(R.id.codeSelectView);
        mRootView.findViewById(R.id.tvSave).setOnClickListener(this);
        tvTips = new TextView[3];
        tvTips[0] = (TextView) mRootView.findViewById(R.id.tv1);
        tvTips[1] = (TextView) mRootView.findViewById(R.id.tv2);
        tvTips[2] = (TextView) mRootView.findViewById(R.id.tv3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Handles coord and angle events in a fixed order: first capture coord data, then commit the
     * pending distance point if the measurement has stopped, then handle angle data.
     */
    public void onEventMainThread(SurveyData.SurveyRecive surveyRecive) {

        // Only the first coord event of an armed distance shot is used. angle must already hold
        // the last angle event, because Va, Ha and SurfaceUnit come from its entries 1, 0 and 4,
        // while coord entries 0 to 5 go to Hd, Sd, Vd, N, E and Z.
        if (isSurvey && surveyRecive.getDescribe().compareTo("coord") == 0 && coord == null) {
            coord = surveyRecive.getData();
            point = new SurveyData.SurveyPoint();
            point.pointName = edPointName.getText().toString();
            point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            point.N = coord[3];
            point.E = coord[4];
            point.Z = coord[5];
            point.Hd = coord[0];
            point.Sd = coord[1];
            point.Vd = coord[2];
            point.SurfaceUnit = (int) angle[4];
            tvContians[selectType].setText(ControlGlobalConstant.showDistanceText(point.Hd));
            // Resetting coord lets the next shot's coord event pass the coord == null test.
            coord = null;

        }
        // The distance point is committed only once the service reports that no measurement is
        // running. This check runs for any event, so a later event can be the one that commits it.
        if (isSurvey && !SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
            pointList.set(index, point);
            refreshUI();
            isSurvey = false;
        }
        if (surveyRecive.getDescribe().compareTo("angle") == 0) {
            // An event with null data is ignored and the previous angle is kept.
            if (surveyRecive.getData() == null) return;
            angle = surveyRecive.getData();
            if (isSurveyAngle) {
                // An angle-only point gets Sd 0, so refreshUI never accepts it as a valid slot 0.
                point = new SurveyData.SurveyPoint();
                point.pointName = edPointName.getText().toString();
                point.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                point.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
                point.Sd = 0;
                point.SurfaceUnit = (int) angle[4];
                // While a distance measurement runs, the point is not stored but isSurveyAngle is
                // still cleared, so the button must be pressed again to capture this slot.
                if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                    pointList.set(index, point);
                }
                refreshUI();
                isSurveyAngle = false;
                tvContians[selectType].setText(ControlGlobalConstant.showAngleText(angle[0]));
            }
        }
    }

    /**
     * Updates the tip for the current row and starts the calculation once every slot is filled.
     * While a measurement runs, it only shows the idle measuring label.
     */
    private void refreshUI() {
        if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
            if (pointList.get(index) != null) {
                // Slot 0 turns green only with a nonzero Sd; slots 1 and 2 turn green as soon as
                // they hold a point.
                if (index == 0) {
                    if (pointList.get(index).getSd() != 0)
                    {
                        tvTips[selectType].setBackground(getResources().getDrawable(R.drawable.skin_btn_green_selector));
                        tvTips[selectType].setText(getString(R.string.Comfirm));
                    }
                }
                else
                {
                    tvTips[selectType].setBackground(getResources().getDrawable(R.drawable.skin_btn_green_selector));
                    tvTips[selectType].setText(getString(R.string.Comfirm));
                }
            }
            // Any null slot stops the calculation, so it waits until A, B and C have all been
            // measured.
            boolean isAllListSet = true;
            for (SurveyData.SurveyPoint point : pointList) {
                if (point == null) {
                    isAllListSet = false;
                    break;
                }
            }
            if (isAllListSet) {
                // A zero or NaN Sd in slot 0 stops quietly. For example, with both angles taken
                // and slot 0 holding Sd 0, nothing is computed and no message appears.
                if (pointList.get(0).getSd() == 0 || Double.isNaN(pointList.get(0).getSd())) {
                    return;
                }
                // columnOffset uses all three points and the station stored in
                // SharedPreferencesWrapper.
                calPoint = EccentricitySurveyCalculateManager.getInstance().columnOffset(pointList,
                        SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation());
                if (calPoint.error == 0) {
                    calPoint.pointName = edPointName.getText().toString();
                    calPoint.pointCode = codeSelectView.getCode();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint));
                    Toast.makeText(getActivity(), R.string.calculteSucces, Toast.LENGTH_SHORT).show();
                } else {
                    // The toast is created once and its text is replaced for each error.
                    if (toast == null)
                        toast = Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_calculate), Toast.LENGTH_SHORT);
                    // Error codes 1, 2 and 3 each show their own message. Any other nonzero code
                    // shows nothing, but the empty event is still posted.
                    if (calPoint.error == 1) {
                        toast.setText(getResources().getString(R.string.main_tips_error_calculate));
                        toast.show();
                    } else if (calPoint.error == 2) {
                        toast.setText(getResources().getString(R.string.main_tips_error_direction));
                        toast.show();
                    } else if (calPoint.error == 3) {
                        toast.setText(getResources().getString(R.string.main_tips_error_draw));
                        toast.show();
                    }
                    // Posts a SurveyRecive described as "null" with no data; this class's handler
                    // matches it to neither "coord" nor "angle".
                    EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
                }
            }
        } else {
            // A measurement is still running: show the survey button state
            tvTips[selectType].setBackground(getResources().getDrawable(R.drawable.skin_btn_selector));
            // selectType 0 (button A) gets the survey label, while 1 and 2 (buttons B and C) get
            // the angle label.
            if (selectType > 0) {
                tvTips[selectType].setText(getString(R.string.surveyangle));
            } else {
                tvTips[selectType].setText(getString(R.string.survey));
            }
        }
    }

    /**
     * Each measuring button first flushes the code selector. It then picks its row and slot,
     * clears that slot and any old result, and runs refreshUI before arming its flag, so the old
     * slot value cannot be reused.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btComfirmA) {
            codeSelectView.updateJCodeToCode();
            selectType = 0;
            index = 1;
            // Discarding the previous angle means that only an angle event arriving after the
            // click can fill the slot.
            angle = null;
            pointList.set(index, null);
            calPoint = null;
            refreshUI();
            isSurveyAngle = true;
        } else if (v.getId() == R.id.btComfirmB) {
            codeSelectView.updateJCodeToCode();
            selectType = 1;
            index = 2;
            angle = null;
            pointList.set(index, null);
            calPoint = null;
            refreshUI();
            isSurveyAngle = true;
        } else if (v.getId() == R.id.btComfirmC) {
            codeSelectView.updateJCodeToCode();
            selectType = 2;
            // The slot and flags are reset only when no measurement is running. startGetDistance
            // is called either way and receives the C button plus the two angle buttons.
            index = 0;
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                isSurvey = true;
                coord = null;
                pointList.set(index, null);
                calPoint = null;
                refreshUI();
                isSurveyAngle = false;
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), btComfirm[2], new TextView[]{btComfirm[0], btComfirm[1]});
        } else if (v.getId() == R.id.tvSave) {
            codeSelectView.updateJCodeToCode();
            // Saving needs a point name and a calculation with error 0; otherwise a toast explains
            // why and nothing is stored.
            if (TextUtils.isEmpty(edPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }
            if (calPoint == null || calPoint.error != 0) {
                Toast.makeText(getActivity(), R.string.noCalculateResult, Toast.LENGTH_SHORT).show();
                return;
            }
            calPoint.pointName = edPointName.getText().toString();
            calPoint.pointCode = codeSelectView.getCode();
            // clearResult runs right after and resets slots and labels. calPoint is left in place
            // for savePoint, which may run later from the repeat-name listener.
            repeatNameTip();
            clearResult();
        }
    }

    /**
     * With repeat-name tips enabled, saving is handed to a listener on the shared
     * RepeatNameHandleUtil instance, which receives the name, code, cylinder type and calPoint.
     * With tips disabled, the point is saved at once.
     */
    private void repeatNameTip() {
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips()) {
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), edPointName.getText().toString(), codeSelectView.getCode(), SurveyPointType.type_cylinder_survey, calPoint);
        } else {
            savePoint();
        }
    }

    /**
     * Stores calPoint as a cylinder survey point and then nulls it, so the next save needs a new
     * calculation. The name field is then reloaded from PointManager.
     */
    @Override
    public void savePoint() {
        ControlGlobalConstant.saveData(calPoint, SurveyPointType.type_cylinder_survey);
        calPoint = null;
        Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
    }

    /**
     * Empties all three slots and restores the buttons: A and B to the angle label, C to the green
     * survey label. The shown values are cleared, but calPoint and tvTips are left unchanged.
     */
    private void clearResult() {
        pointList.set(0, null);
        pointList.set(1, null);
        pointList.set(2, null);
        btComfirm[0].setBackgroundResource(R.drawable.skin_btn_selector);
        btComfirm[0].setText(getString(R.string.skin_surveyangle));
        btComfirm[1].setBackgroundResource(R.drawable.skin_btn_selector);
        btComfirm[1].setText(getString(R.string.skin_surveyangle));
        btComfirm[2].setBackgroundResource(R.drawable.skin_btn_green_selector);
        btComfirm[2].setText(getString(R.string.survey));
        tvContians[0].setText("");
        tvContians[1].setText("");
        tvContians[2].setText("");
    }

    /**
     * A refresh event only reloads the suggested point name; a null event is ignored.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack refresh) {
        if (refresh != null) {
            edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        }
    }
}
