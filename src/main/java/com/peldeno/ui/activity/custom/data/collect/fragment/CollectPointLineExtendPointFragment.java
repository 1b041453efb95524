/*
 * Measures two points with the instrument and derives a third point on the line through them,
 * moved a chosen distance forward or backward. Angle events keep the horizontal and vertical
 * readouts current. Once a survey button arms the panel, the next coord event becomes P1 or P2,
 * depending on selectIndex. When both slots hold a point, caPoint asks BaseCalculateManager for
 * the extended point and posts it with P1 and P2 on the EventBus. The distance dialog sets the
 * length and direction, the check buttons show stored coordinates, and saving sends the computed
 * point through the repeat-name check before it is written.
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
import android.widget.RadioGroup;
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
 * 描 述: 边线延长工具面板
 */
public class CollectPointLineExtendPointFragment extends RepeatNameHandleUtil implements View.OnClickListener {

    private TextView[] btTextView;
    private TextView btDistance;
    private View mRootView;

    private TextView[] tvUnits;
    private SkinCustomEditext edPointName;
    private SkinCustomDistanceEditext edTargetHight;
    private SkinCustomEditext edLeng;
    private CodeSelectView codeSelectView;
    private TextView tvHA, tvVA;
    private TextView tvSD1, tvSD2;

    /**
     * angle is the latest angle event data, read at index 0 (horizontal), 1 (vertical) and 4
     * (surface unit). coord is the latest coord event data, read as horizontal, slope and vertical
     * distance at 0 to 2 and as N, E, Z at 3 to 5.
     */
    private double[] angle, coord;
    /**
     * Set by either survey button; while it is true, coord events are taken as measurements.
     */
    private boolean isSurvey;

    /**
     * Two fixed slots, P1 at index 0 and P2 at index 1; each is null until that point is measured.
     */
    private ArrayList<SurveyData.SurveyPoint> points;
    /**
     * The most recently measured point; it is only read to show its slope distance.
     */
    private SurveyData.SurveyPoint surveyPoint = null;
    /**
     * The computed extension point. It stays null until both slots hold points and is set back to
     * null when a new measurement starts, which is why save then refuses with the
     * not-enough-points message.
     */
    private SurveyData.SurveyPoint calPoint;
    /**
     * Direction chosen in the distance dialog, 0 for forward and 1 for reverse; it also serves as
     * the child index of the dialog's radio group.
     */
    private int bit = 0;
    /**
     * Index into points that the next coord event fills: 0 for the first line point, 1 for the
     * second.
     */
    private int selectIndex = 0;
    /**
     * Index into points that the coordinate check dialog reads, kept apart from selectIndex so a
     * check during a measurement does not move where the reading goes.
     */
    private int checkIndex = 0;
    /**
     * Extension length taken from the distance dialog; it is 0.0 until the dialog's OK is pressed.
     */
    private double dLength = 0.0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initUI, because initUI writes into the views and the unit array
        // that initData looks up.
        mRootView = inflater.inflate(R.layout.skin_data_activity_collect_point_line_extension_point, container, false);
        initData();
        initUI();
        return mRootView;
    }

    private void initUI() {
        // Slot 1 takes the angle unit, slot 2 the vertical angle unit and the other four the
        // distance unit; all are read once, when the view is created.
        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getAngleUnit());
        tvUnits[2].setText(ControlGlobalConstant.getVerticalAngleUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[4].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[5].setText(ControlGlobalConstant.getDistanceUnit());

        edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        edTargetHight.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getActivity()).getSurveryBackTargetHeight()));
        // The watcher is added after the prefill, so the initial text is not written back to the
        // stored height.
        edTargetHight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field leaves the stored height alone.
                // Otherwise the height is stored in SurveyPointInfoManager as a float and sent to
                // the instrument service; both read it back by the id edContain2, which is
                // edTargetHight itself.
                if (!s.toString().isEmpty()) {
                    SurveyPointInfoManager.GetInstance(getActivity()).setSurveryBackTargetHeight((float) ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
                    SurveyDataRefreshManager.getInstance(getActivity()).getServiceAIDL().setTargetHight(ControlGlobalConstant.StringToDouble(mRootView, R.id.edContain2));
                }
            }
        });

        edLeng.addTextChangedListener(new TextWatcher() {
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

        edPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputing on every name change keeps the posted point's name in step with the
                // field. It also fires when savePoint resets the name, which reposts the result
                // under the next name.
                caPoint();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the panel is hidden, the selected code is committed and the result recomputed, so
        // the posted point carries the current code.
        if(!isVisibleToUser){
            if(codeSelectView!=null){
                codeSelectView.updateJCodeToCode();
                caPoint();
            }
        }
    }

    private void initData() {
        // The guard stops a second registration if the view is created again while the fragment
        // lives; the only unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvUnits = new TextView[6];
        tvUnits[0] = mRootView.findViewById(R.id.tvUnit1);
        tvUnits[1] = mRootView.findViewById(R.id.tvUnit2);
        tvUnits[2] = mRootView.findViewById(R.id.tvUnit3);
        tvUnits[3] = mRootView.findViewById(R.id.tvUnit4);
        tvUnits[4] = mRootView.findViewById(R.id.tvUnit5);
        tvUnits[5] = mRootView.findViewById(R.id.tvUnit6);

        btTextView = new TextView[6];
        btTextView[0] = mRootView.findViewById(R.id.tvSurvey1);
        btTextView[1] = mRootView.findViewById(R.id.tvCheck1);
        btTextView[2] = mRootView.findViewById(R.id.tvSurvey2);
        btTextView[3] = mRootView.findViewById(R.id.tvCheck2);
        btTextView[4] = mRootView.findViewById(R.id.tvChange);
        btTextView[5] = mRootView.findViewById(R.id.tvSave);
        // All six buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        for (int i = 0; i < 6; i++) {
            btTextView[i].setOnClickListener(this);
        }

        edPointName = mRootView.findViewById(R.id.edContain1);
        edTargetHight = mRootView.findViewById(R.id.edContain2);
        edTargetHight.setRegion(ControlGlobalConstant.dMin, ControlGlobalConstant.dMax);
        codeSelectView = mRootView.findViewById(R.id.codeSelectView);
        tvHA = mRootView.findViewById(R.id.tvContain1);
        tvVA = mRootView.findViewById(R.id.tvContain2);
        edLeng = mRootView.findViewById(R.id.edLeng);
        tvSD1 = mRootView.findViewById(R.id.tvContain3);
        tvSD2 = mRootView.findViewById(R.id.tvContain4);

        // The inline distance rows are hidden, so the length is entered through the dialog behind
        // tvDistance, and tvDisSave is the button that saves.
        mRootView.findViewById(R.id.layoutDistance).setVisibility(View.GONE);
        mRootView.findViewById(R.id.layoutDistance2).setVisibility(View.GONE);
        btDistance = mRootView.findViewById(R.id.tvDistance);
        btDistance.setVisibility(View.VISIBLE);
        btDistance.setOnClickListener(this);
        mRootView.findViewById(R.id.tvDisSave).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.tvDisSave).setOnClickListener(this);

        points = new ArrayList<>();
        points.clear();
        // Seeding two null slots makes get(0), get(1) and set(selectIndex, ...) valid from the
        // start; set on an empty list would throw.
        points.add(null);
        points.add(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SurveyData.SurveyRecive receive) {
        // Coord events are used only while armed, and only when the describe label equals "coord"
        // exactly.
        if (isSurvey && receive.getDescribe().compareTo("coord") == 0) {
            coord = receive.getData();
            // The point is built from the current name, code and last angle reading plus this
            // coord reading, so angle must already hold at least five values from an angle event.
            // Ha and Va go through DegreedTosecond before they are stored.
            SurveyData.SurveyPoint temp = new SurveyData.SurveyPoint();
            temp.pointName = edPointName.getText().toString();
            temp.pointCode = codeSelectView.getCode();
            temp.Ha = ControlGlobalConstant.DegreedTosecond(angle[0]);
            temp.Va = ControlGlobalConstant.DegreedTosecond(angle[1]);
            temp.N = coord[3];
            temp.E = coord[4];
            temp.Z = coord[5];
            temp.Hd = coord[0];
            temp.Sd = coord[1];
            temp.Vd = coord[2];
            temp.SurfaceUnit = (int)angle[4];
            temp.error = SurveyPointType.type_line_eccentricity;
            // This overwrites the slot picked by the survey button, so measuring P1 again replaces
            // the earlier P1.
            points.set(selectIndex, temp);
            surveyPoint = temp;
            // The slope distance is shown next to the point just measured.
            if (selectIndex == 0){
                tvSD1.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Sd));
            } else {
                tvSD2.setText(ControlGlobalConstant.showDistanceText(surveyPoint.Sd));
            }
            caPoint();
        }

        // Angle events are handled whether or not the panel is armed, so the readouts stay live.
        // The horizontal angle passes through transAngleLeft before it is formatted.
        if (receive.getDescribe().compareTo("angle") == 0) {
            if (receive.getData() != null) {
                angle = receive.getData();
                if (angle != null) {
                    tvHA.setText(ControlGlobalConstant.showAngleText(ControlGlobalConstant.transAngleLeft(angle[0])));
                    tvVA.setText(ControlGlobalConstant.SkinVerticalAngleDisplay(angle[1]));
                }
            }
        }
    }

    private void caPoint() {
        // Nothing is computed or posted until both points are measured. Example: with dLength 5.0
        // and bit 1, the signed length passed is -5.0, along with the station data from
        // SurveyPointInfoManager.
        if (points.get(0) != null && points.get(1) != null) {
            // bit 1 extends the line in the reverse direction
            calPoint = BaseCalculateManager.getInstance().
                    getPointWithLinePoint(points.get(0), points.get(1),
                            SurveyPointInfoManager.getStationData(),
                            dLength * (bit==0 ? 1: -1));

            // The computed point takes the current name and code, so the posted point matches what
            // would be saved.
            calPoint.pointName = edPointName.getText().toString();
            calPoint.pointCode = codeSelectView.getCode();
            calPoint.error = SurveyPointType.type_line_eccentricity;
            // The measured points are renamed P1 and P2 in place, which replaces the names typed
            // when they were measured; these labels go out in the posted list.
            points.get(0).pointName = "P1";
            points.get(1).pointName = "P2";
            ArrayList<SurveyData.SurveyPoint> ps = new ArrayList<>();
            ps.add(points.get(0));
            ps.add(points.get(1));
            ps.add(calPoint);
            // The posted list is P1, P2, then the computed point, which is also passed on its own
            // as the event's point.
            EventBus.getDefault().post(new SurveyData.SurveyRecive(calPoint, ps, false));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSurvey1) {
            codeSelectView.updateJCodeToCode();
            // The reset runs only when no measurement is in progress. A press during a running
            // measurement keeps the current slot and points.
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                selectIndex = 0;
                isSurvey = true;
                coord = null;
                angle = null;
                tvSD1.setText("");
                // With the slot and calPoint cleared, caPoint does nothing and save is refused
                // until a new reading fills the slot. The event posted next carries the label
                // "null" and no data, and it reaches every subscriber.
                points.set(selectIndex, null);
                calPoint = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            // This is called whether or not the reset above ran, and it is given this button plus
            // the other survey and distance buttons.
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), btTextView[0], new TextView[]{btTextView[2], btDistance});
        } else if (v.getId() == R.id.tvSurvey2) {
            codeSelectView.updateJCodeToCode();
            if (!SurveyDataRefreshManager.getInstance(getActivity()).isSurvying()) {
                selectIndex = 1;
                isSurvey = true;
                coord = null;
                angle = null;
                tvSD2.setText("");
                points.set(selectIndex, null);
                calPoint = null;
                EventBus.getDefault().post(new SurveyData.SurveyRecive("null", null));
            }
            SurveyDataRefreshManager.getInstance(getActivity()).startGetDistance(getActivity(), btTextView[2], new TextView[]{btTextView[0], btDistance});
        } else if (v.getId() == R.id.tvCheck1) {
            // checkIndex is set before the dialog is shown, so coordinateCheck reads the chosen
            // slot.
            checkIndex = 0;
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, coordinateCheck, Gravity.CENTER).show();
        } else if (v.getId() == R.id.tvCheck2) {
            checkIndex = 1;
            DialogFactory.createDialog(getActivity(), R.layout.skin_dialog_show_coordinate, coordinateCheck, Gravity.CENTER).show();
        } else if (v.getId() == R.id.tvChange) {

        } else if (v.getId() == R.id.tvDisSave) {
            codeSelectView.updateJCodeToCode();
            // An empty point name blocks the save before any other check.
            if (TextUtils.isEmpty(edPointName.getText().toString())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseInputPointName), Toast.LENGTH_SHORT).show();
                return;
            }

            if (calPoint != null) {
                // The code is copied again because the code view may have changed since caPoint
                // last ran.
                calPoint.pointCode = codeSelectView.getCode();
                repeatNameTip();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.main_tips_error_point_not_enough), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.tvDistance) {
            DialogFactory.createDialog(getActivity(), R.layout.skin_data_activity_collect_point_line_extension_point_item_dialog, distanceSetting, Gravity.CENTER).show();
        }
    }

    /**
     * Fills the distance dialog with the current length and direction. On OK it stores the typed
     * length and recomputes the point.
     */
    DialogFactory.DialogViewInflatedListener distanceSetting = new DialogFactory.DialogViewInflatedListener() {

        @Override
        public void onViewInflated(View view, final Dialog dialog) {
            TextView mTvDialogTitle = view.findViewById(R.id.tvUnit1);
            mTvDialogTitle.setText(ControlGlobalConstant.getDistanceUnit());
            final SkinCustomDistanceEditext edLength = (SkinCustomDistanceEditext) view.findViewById(R.id.etLength);
            edLength.setText(ControlGlobalConstant.showDistanceText(dLength));
            edLength.setInputType(8194);

            RadioGroup rgfR = view.findViewById(R.id.rgfR);
            // The group is preselected by position, so child 0 must be the forward button and
            // child 1 the reverse button.
            rgfR.check(rgfR.getChildAt(bit).getId());
            rgfR.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    group.check(checkedId);

                    if (group.getId() == R.id.rgfR) {
                        // bit changes as soon as a button is picked, while dLength changes only on
                        // OK. So Cancel keeps the new direction with the old length, and nothing
                        // is recomputed until caPoint runs again.
                        if (checkedId == R.id.rdForward)
                            bit = 0;
                        else if (checkedId == R.id.rdReverse)
                            bit = 1;
                    }
                }
            });

            TextView mTvOK = (TextView) view.findViewById(R.id.tvSure);
            mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The length is parsed only here; caPoint then reposts the result if both
                    // points exist.
                    dLength = ControlGlobalConstant.StringToDouble1(edLength.getText().toString());
                    caPoint();
                    dialog.dismiss();
                }
            });

            TextView mTvCancel = (TextView) view.findViewById(R.id.tvCancel);
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * Shows N, E and Z of the slot picked by checkIndex, in the distance unit.
     */
    DialogFactory.DialogViewInflatedListener coordinateCheck = new DialogFactory.DialogViewInflatedListener() {

        @Override
        public void onViewInflated(View view, final Dialog dialog) {
            if (view == null) {
                return;
            }

            TextView[] units = new TextView[3];
            units[0] = view.findViewById(R.id.tvUnit1);
            units[1] = view.findViewById(R.id.tvUnit2);
            units[2] = view.findViewById(R.id.tvUnit3);
            for (TextView unit : units) {
                unit.setText(ControlGlobalConstant.getDistanceUnit());
            }
            TextView tvN = view.findViewById(R.id.tvN);
            TextView tvE = view.findViewById(R.id.tvE);
            TextView tvZ = view.findViewById(R.id.tvZ);
            View.OnClickListener ccnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            view.findViewById(R.id.tvCancel).setOnClickListener(ccnClickListener);

            // For an unmeasured slot, the dialog keeps its units and cancel button but shows no
            // values.
            SurveyData.SurveyPoint sp = points.get(checkIndex);
            if (sp == null) {
                return;
            }

            tvN.setText(ControlGlobalConstant.showDistanceText(points.get(checkIndex).N));
            tvE.setText(ControlGlobalConstant.showDistanceText(points.get(checkIndex).E));
            tvZ.setText(ControlGlobalConstant.showDistanceText(points.get(checkIndex).Z));
        }
    };

    /**
     * When repeat-name tips are enabled in the program config, the save goes through the shared
     * RepeatNameHandleUtil, which calls back into savePoint through onSavePoint; otherwise the
     * point is saved directly.
     */
    private void repeatNameTip() {
        boolean repeatName = ProgramConfigWrapper.GetInstance(getActivity()).isRepeatNameTips();
        if(repeatName){
            // The callback is registered before repeatNameMethod runs, so it is in place for that
            // call.
            RepeatNameHandleUtil.getInstance(getContext()).setOnSavePointListener(new OnSavePointListener() {
                @Override
                public void onSavePoint() {
                    savePoint();
                }
            });
            RepeatNameHandleUtil.getInstance(getContext()).repeatNameMethod(getActivity(), edPointName.getText().toString(), codeSelectView.getCode(), SurveyPointType.type_line_eccentricity, calPoint);
        } else {
            savePoint();
        }
    }

    @Override
    public void savePoint(){
        // Writes calPoint as a line-eccentricity point, then moves the name field to the next
        // name. Changing the name fires the name watcher, which reposts the result.
        ControlGlobalConstant.saveData(calPoint, SurveyPointType.type_line_eccentricity);
        Toast.makeText(getActivity(), getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
        edPointName.setText(PointManager.getInstance(null).getLastName());
    }

    /**
     * Reloads the next point name from PointManager when this refresh event arrives.
     */
    public void onEventMainThread(EventRegister.RefreshActivityCallBack event) {
        if (event != null) {
            edPointName.setText(PointManager.getInstance(getActivity()).getLastName());
        }
    }
}
