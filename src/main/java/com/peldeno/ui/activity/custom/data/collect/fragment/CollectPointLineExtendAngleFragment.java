/*
 * Collects two surveyed points and one observed direction, then derives a new point from them
 * through the calculator's two-line intersection and the station data. Results arrive as EventBus
 * events on the main thread: "angle" events feed the live readout and the direction slot, and
 * "coord" events turn a finished distance measurement into a point. Each button sets selectIndex
 * to choose which of the three slots in points the next result fills, and refreshUI stores it and
 * recomputes calPoint once all three slots are filled. The computed point is posted back on the
 * bus whenever its name or code changes or the page is hidden, and Save persists it, optionally
 * after a repeat-name check.
 */
package com.peldeno.ui.activity.custom.data.collect.fragment;

import android.app.Dialog;
import android.os.Bundle;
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

import com.peldeno.common.EventRegister;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.CodeSelectView;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.activity.custom.widget.SkinCustomEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RepeatNameHandleUtil;
import com.peldeno.utils.methods.SurveyDataRefreshManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Extends RepeatNameHandleUtil so the repeat-name helper can call back savePoint; the fragment is
 * also its own click listener and the inflation listener for the coordinate dialog.
 */
public class CollectPointLineExtendAngleFragment extends RepeatNameHandleUtil implements View.OnClickListener, DialogFactory.DialogViewInflatedListener {

    /**
     * Point being built for the current slot; a new object is made for each handled coord event,
     * and for the direction slot it is created lazily when the angle is captured.
     */
    private SurveyData.SurveyPoint surveyPoint = null;
    private View mRootView;

    private TextView[] tvUnits;
    private TextView tvHA, tvVA, tvSD2, tvSD1, tv1;
    private TextView[] btTextView;

    private SkinCustomEditext edPointName;
    private CodeSelectView codeSelectView;
    private SkinCustomDistanceEditext edTargetHight;
    private SkinCustomEditext  edAngle;
    /**
     * Null means no reading has been captured since the last reset; angle uses index 0 horizontal,
     * 1 vertical and 4 surface unit, coord uses 0 to 5 as Hd, Sd, Vd, N, E, Z.
     */
    private double[] angle, coord;

    /**
     * isSurvey lets coord events through once a distance measurement has been started; isGetAngle
     * makes the next captured angle fill the direction slot.
     */
    private boolean isSurvey, isGetAngle;
    /**
     * selectIndex is 0 or 1 for the two surveyed points and 2 for the direction; checkIndex is 0
     * or 1 and picks the point shown in the coordinate dialog.
     */
    private int selectIndex = 0;
    private int checkIndex = 0;

    /**
     * Stays null until all three slots are filled and the calculation succeeds, and is reset when
     * either surveyed slot is restarted; Save refuses to run while it is null.
     */
    private SurveyData.SurveyPoint calPoint;
    private ArrayList<SurveyData.SurveyPoint> points;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_line_extension_point, container, false);
        // initData must run first because initUI uses the views it looks up.
        initData();
        initUI();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On leaving the page, the current code is copied into the computed point and reposted so
        // receivers hold the latest code.
        if (isVisibleToUser == false) {
            if(calPoint != null){
                codeSelectView.updateJCodeToCode();
                calPoint.pointCode = codeSelectView.getCode();
                EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, points, false));
            }

        }
    }

    private void initUI() {
        // Slots 0, 3 and 4 show distance units, 1 and 5 angle units, and 2 the vertical angle
        // unit.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getVerticalAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[5].setText(ControlGlobalConstant.getAngleUnit());

        tv1.setText(getString(R.string.direct));
        edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));

        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field writes nothing; the value is read back through the id
                // edContain2, the same view as edTargetHight, and stored both in the local manager
                // and in the service.
                if(!s.toString().isEmpty()){
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
                    SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL().setTargetHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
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
                // Before a point is computed the edit is only kept in the field; refreshUI reads
                // the name from it when the point is created.
                if (calPoint != null) {
                    calPoint.pointName = s.toString();
                    EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, points, false));
                }
            }
        });

    }

    private void initData() {
        // initData runs on every onCreateView, and registering a subscriber twice makes EventBus
        // throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvUnits = new TextView[6];
        tvUnits[0] = (TextView) mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = (TextView) mRootView.findViewById(R.id.tvUnit4);
        tvUnits[4] = (TextView) mRootView.findViewById(R.id.tvUnit5);
        tvUnits[5] = (TextView) mRootView.findViewById(R.id.tvUnit6);
        tv1 = (TextView) mRootView.findViewById(R.id.tv1);

        edPointName = mRootView.findViewById(R.id.edContain1);
        codeSelectView = mRootView.findViewById(R.id.codeSelectView);
        edTargetHight = mRootView.findViewById(R.id.edContain2);
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);


        edAngle = mRootView.findViewById(R.id.edLeng);
        // The direction angle is display-only and is filled solely by refreshUI.
        edAngle.setFocusable(false);
        edAngle.setFocusableInTouchMode(false);
        edAngle.setBackground(null);

        tvHA = (TextView) mRootView.findViewById(R.id.tvContain1);
        tvVA = (TextView) mRootView.findViewById(R.id.tvContain2);
        tvSD1 = (TextView) mRootView.findViewById(R.id.tvContain3);
        tvSD2 = (TextView) mRootView.findViewById(R.id.tvContain4);

        btTextView = new TextView[6];
        btTextView[0] = (TextView) mRootView.findViewById(R.id.tvSurvey1);
        btTextView[1] = (TextView) mRootView.findViewById(R.id.tvCheck1);
        btTextView[2] = (TextView) mRootView.findViewById(R.id.tvSurvey2);
        btTextView[3] = (TextView) mRootView.findViewById(R.id.tvCheck2);
        btTextView[4] = (TextView) mRootView.findViewById(R.id.tvChange);
        btTextView[5] = (TextView) mRootView.findViewById(R.id.tvSave);

        // All six buttons share onClick, which dispatches on the view id.
        for (int i = 0; i < 6; i++) {
            btTextView[i].setOnClickListener(this);
        }
        btTextView[4].setText(getString(R.string.gnss_survey));

        // Three null entries are needed because refreshUI and onClick use set(index), which throws
        // IndexOutOfBoundsException on an empty ArrayList.
        points = new ArrayList<>();
        points.clear();
        points.add(null);
        points.add(null);
        points.add(null);

    }

    public void onEventMainThread(SurveyData.SurveyRecive surveyRecive) {
        // Only handled after a distance measurement was started; Ha and Va come from the angle
        // captured earlier, and the name follows the slot, so selectIndex 1 gives "P2".
        if (isSurvey == true && surveyRecive.getDescribe().compareTo("coord") == 0) {
            coord = surveyRecive.getData();

            surveyPoint = new SurveyData.SurveyPoint();
            surveyPoint.pointName = String.format("P%s", selectIndex + 1);
            // Angles are stored in seconds; refreshUI converts Ha back to degrees for display.
            surveyPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            surveyPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            surveyPoint.N = coord[3];
            surveyPoint.E = coord[4];
            surveyPoint.Z = coord[5];
            surveyPoint.Hd = coord[0];
            surveyPoint.Sd = coord[1];
            surveyPoint.Vd = coord[2];
            surveyPoint.SurfaceUnit = (int) angle[4];
            refreshUI();
        }

        if (surveyRecive.getDescribe().compareTo("angle") == 0) {

            if (surveyRecive.getData() == null) {//未获取到角度数据则不处理
                return;
            }
            // Only the first reading after a reset is captured; later readings only update the
            // readout. With isGetAngle set, that reading becomes the direction slot, holding Ha,
            // Va and surface unit but no coordinates or distances.
            if (angle == null) {
                angle = surveyRecive.getData();
                if (isGetAngle) {
                    if (surveyPoint == null) {
                        surveyPoint = new SurveyData.SurveyPoint();
                    }
                    surveyPoint.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
                    surveyPoint.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
                    surveyPoint.SurfaceUnit = (int) angle[4];
                    refreshUI();
                }
            }
            // The live readout updates on every angle event, whether or not the reading was
            // captured.
            tvHA.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(surveyRecive.getData()[0])));
            tvVA.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(surveyRecive.getData()[1]));
        }

    }

    private void refreshUI() {
        // Slot 0 shows its slope distance in tvSD1, slot 1 in tvSD2, and slot 2 shows its
        // horizontal angle, converted from seconds back to degrees, in edAngle.
        if (selectIndex == 0) {
            tvSD1.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Sd));
        } else if (selectIndex == 1) {
            tvSD2.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Sd));
        } else {
            edAngle.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.secondToDegreed(surveyPoint.Ha)));
        }
        points.set(selectIndex, surveyPoint);
        // For example, after P1 and P2 are measured, capturing the direction fills slot 2 and this
        // triggers the calculation; re-measuring either point recomputes it.
        if (points.get(0) != null && points.get(1) != null && points.get(2) != null) {
            calPoint = BaseCalculateManager.getInstance().get2LinesIntersection(points.get(0),points.get(1),points.get(2), SurveyPointInfoManager.getStationData());
            // On failure nothing is posted and calPoint stays null, so Save reports too few
            // points.
            if (calPoint == null) {
                Toast.makeText(getActivity(), R.string.main_tips_error_calculate, Toast.LENGTH_SHORT).show();
                return;
            }
            // Code and name are taken from the current inputs at calculation time; later edits
            // reach the point through the watcher or on hiding the page.
            calPoint.pointCode = codeSelectView.getCode();
            calPoint.pointName = edPointName.getText().toString();
            calPoint.error = SurveyPointType.type_line_eccentricity;
            EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, points,false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSurvey1) {
            // Syncs the code selection before the measurement starts.
            codeSelectView.updateJCodeToCode();
            isGetAngle = false;
            // The slot is reset only when no measurement is running; otherwise the flags and slot
            // are kept and only startGetDistance is called again.
            if (SurveyDataRefreshManager.getInstance(getActivity()).isSurvying() == false) {
                selectIndex = 0;
                isSurvey = true;
                coord = null;
                angle = null;
                tvSD1.setText("");
                calPoint = null;
                // Clearing the slot and the computed point forces a fresh calculation once the new
                // measurement arrives.
                points.set(selectIndex, null);
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), btTextView[0], new TextView[]{btTextView[2], btTextView[4]});

        } else if (id == R.id.tvSurvey2) {
            codeSelectView.updateJCodeToCode();
            isGetAngle = false;
            if (SurveyDataRefreshManager.getInstance(getActivity()).isSurvying() == false) {
                selectIndex = 1;
                isSurvey = true;
                coord = null;
                angle = null;
                tvSD2.setText("");
                points.set(selectIndex, null);
                calPoint = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), btTextView[2], new TextView[]{btTextView[1], btTextView[4]});
        } else if (id == R.id.tvCheck1) {

            // The dialog reads points.get(checkIndex), so the slot must be chosen before the
            // dialog is created.
            checkIndex = 0;
            Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER);
            dialog.show();

        } else if (id == R.id.tvCheck2) {

            checkIndex = 1;
            Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, this, Gravity.CENTER);
            dialog.show();
        } else if (id == R.id.tvChange) {

            // Clearing angle lets the next angle event be captured and clearing surveyPoint makes
            // a fresh object; the old direction stays in slot 2 until that event arrives.
            selectIndex = 2;
            isGetAngle = true;
            angle = null;
            surveyPoint = null;

        } else if (id == R.id.tvSave) {
            codeSelectView.updateJCodeToCode();
            // A point name is required before anything is saved.
            if (TextUtils.isEmpty(edPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }
            // Null here means the slots are incomplete or the last calculation failed.
            if(calPoint != null) {
                repeatNameTip();
            }else
                Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_point_not_enough), Toast.LENGTH_SHORT).show();
        }
    }

    private void repeatNameTip() {
        // With repeat-name tips on, saving is left to the helper, which calls savePoint through
        // the listener; otherwise the point is saved at once.
        if (ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips() == true) {
            getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            getInstance(getContext()).repeatNameMethod(getActivity(), edPointName.getText().toString(), codeSelectView.getCode(), SurveyPointType.type_line_eccentricity,calPoint);

        } else {
            savePoint();
        }
    }

    @Override
    public void savePoint() {
        ControlGlobalConstant.saveData(calPoint, SurveyPointType.type_line_eccentricity);
        Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        // Resetting the name fires the name watcher, which renames calPoint and reposts it.
        edPointName.setText(PointManager.getInstance(null).getLastName());
    }


    @Override
    public void onViewInflated(View view, final Dialog dialog) {
        // A null view leaves the dialog unfilled.
        if (view == null) {
            return;
        }

        TextView[] tvUnits = new TextView[3];
        tvUnits[0] = (TextView) view.findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) view.findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) view.findViewById(R.id.tvUnit3);
        for (int i = 0; i < 3; i++) {
            tvUnits[i].setText(ControlGlobalConstant.getDistanceUnit());
        }

        TextView tvN = (TextView) view.findViewById(R.id.tvN);
        TextView tvE = (TextView) view.findViewById(R.id.tvE);
        TextView tvZ = (TextView) view.findViewById(R.id.tvZ);
        // Cancel is wired before the empty-slot check so the dialog can still be closed when the
        // chosen slot is empty and N, E and Z are left blank.
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (points.get(checkIndex) == null) {
            return;
        }
        tvN.setText(ControlGlobalConstant.showDistanceText(points.get(checkIndex).N));
        tvE.setText(ControlGlobalConstant.showDistanceText(points.get(checkIndex).E));
        tvZ.setText(ControlGlobalConstant.showDistanceText(points.get(checkIndex).Z));
    }

    /**
     * Refreshes the name field from the last name; through the name watcher this also renames any
     * computed point and reposts it.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if (event != null)
            edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
    }
}
