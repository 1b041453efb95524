/*
 * Computes a new survey coordinate from a known start point, a bearing formed by adding a start
 * angle and a turn angle, a horizontal distance and a vertical difference, and lets the user save
 * the result. The start point can come from autocomplete, a list of stored coordinate points, a
 * create dialog, a typed entry, or a collect activity whose result returns through
 * onActivityResult; every one of these paths writes the shared startPoint field. Calculate reads
 * startPoint and the input fields, feeds an offset solver, shows N/E/Z, keeps the result in
 * resultPoint and posts an event on the default EventBus. Save needs a resultPoint from a
 * successful calculation and clears it afterwards.
 */
package com.peldeno.ui.activity.custom.calculate.coordinate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SavePointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.toolposition.CPositionOffset;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Function: 坐标测量
 */

public class CoordinateMeasureFragment extends Fragment implements View.OnClickListener {
    /**
     * Origin of the calculation; null until some source supplies it, or after autocomplete reports
     * no default match, and onClickCalculate refuses to run while it is null.
     */
    private SurveyData.SurveyPoint startPoint;
    /**
     * Last successful result; null before any calculation and after a save; a failed calculation
     * returns early and leaves an earlier result in place, so Save can still store that older
     * result.
     */
    private SurveyData.SurveyPoint resultPoint;
    CustomSkinAutoCompleteEditext etStartPoint;
    CustomEditTextForNumeral cetStartAngle;
    CustomEditTextForNumeral cetTurnAngle;
    EditText etVD;
    EditText etHD;
    TextView tvStartAngleUnit;
    TextView tvTurnAngleUnit;
    TextView tvHDUnit;
    TextView tvVDUnit;

    TextView tvEast;
    TextView tvNorth;
    TextView tvZ;
    TextView tvEastUnit;
    TextView tvNorthUnit;
    TextView tvZUnit;
    /**
     * Tags the CollectPointActivity launch so onActivityResult can tell its result apart from
     * other requests.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root element are not applied.
        View rootView = inflater.inflate(R.layout.skin_calculate_fragment_coordinate_measure, null);

        rootView.findViewById(R.id.tvGetPoint).setOnClickListener(this);
        etStartPoint = (CustomSkinAutoCompleteEditext) rootView.findViewById(R.id.etStartPoint);
        etStartPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues selectPoint) {
                startPoint = contentValuesToSurveyPoint(selectPoint);
                etStartPoint.setText(startPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues defaultPoint) {
                // A null default clears startPoint, so a later calculate shows the select-point
                // message instead of reusing a stale point.
                if (defaultPoint != null) {
                    startPoint = contentValuesToSurveyPoint(defaultPoint);
                } else {
                    startPoint = null;
                }
            }
        });
        rootView.findViewById(R.id.tvCalculate).setOnClickListener(this);

        rootView.findViewById(R.id.tvSave).setOnClickListener(this);

        tvStartAngleUnit = (TextView) rootView.findViewById(R.id.tvStartAngleUnit);
        tvTurnAngleUnit = (TextView) rootView.findViewById(R.id.tvTurnAngleUnit);
        tvHDUnit = (TextView) rootView.findViewById(R.id.tvHDUnit);
        tvVDUnit = (TextView) rootView.findViewById(R.id.tvVDUnit);

        tvNorthUnit = (TextView) rootView.findViewById(R.id.tvNorthUnit);
        tvEastUnit = (TextView) rootView.findViewById(R.id.tvEastUnit);
        tvZUnit = (TextView) rootView.findViewById(R.id.tvZUnit);

        tvNorth = (TextView) rootView.findViewById(R.id.tvNorth);
        tvEast = (TextView) rootView.findViewById(R.id.tvEast);
        tvZ = (TextView) rootView.findViewById(R.id.tvZ);

        cetStartAngle = (CustomEditTextForNumeral) rootView.findViewById(R.id.cetStartAngle);
        cetTurnAngle = (CustomEditTextForNumeral) rootView.findViewById(R.id.cetTurnAngle);
        etVD = (EditText) rootView.findViewById(R.id.etVD);
        etHD = (EditText) rootView.findViewById(R.id.etHD);

        // Must run after the fields above are bound, since initView writes to them.
        initView();
        return rootView;
    }

    /**
     * Sets the angle display format and unit labels from the global settings; it runs on every
     * view creation, so the labels follow the settings current when the view is rebuilt.
     */
    private void initView() {
        cetStartAngle.SetShowString(ControlGlobalConstant.textDegreeShow2());
        cetTurnAngle.SetShowString(ControlGlobalConstant.textDegreeShow2());
        tvStartAngleUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvTurnAngleUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVDUnit.setText(ControlGlobalConstant.getDistanceUnit());

        tvNorthUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvEastUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relies on data being non-null with a serialized SurveyPoint under "pointBean"; a point
        // without a name is shown under the generic survey point label.
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
            if (TextUtils.isEmpty(startPoint.pointName)) {
                etStartPoint.setText(getString(R.string.surveyPointName), false);
            } else {
                etStartPoint.setText(startPoint.pointName, false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDataSourceDialog() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog getDataSourceDialog = DialogFactory.createDialog(getActivity(),
                R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        getDataSourceView.setSurveyButtonVisible(true);
        getDataSourceDialog.show();
    }

    private void showCreatePointDialog() {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, createPointView,
                Gravity.CENTER).show();
    }

    private void showSelectPointDialog() {
        // The stored coordinate points are fetched again each time this dialog opens.
        SelectPointView selectPointView = new SelectPointView(getActivity(),
                PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener);
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, selectPointView,
                Gravity.CENTER).show();
    }

    private void showInputPointDialog() {
        // Passes the current startPoint, which may be null, to the input view.
        InputPointView inputPointView = new InputPointView(onInputPointListener, startPoint);
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, inputPointView,
                Gravity.CENTER).show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int which) {
            // Maps the source choice: 0 picks a stored point, 1 creates one, 2 types one in, 3
            // launches the collect activity for a result; any other value does nothing.
            switch (which) {
                case 0:
                    showSelectPointDialog();
                    break;
                case 1:
                    showCreatePointDialog();
                    break;
                case 2:
                    showInputPointDialog();
                    break;
                case 3:
                    CollectPointActivity.launchForResult(CoordinateMeasureFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> mPointList, int position) {
            // Converts the chosen row with the same key mapping as contentValuesToSurveyPoint.
            startPoint = contentValuesToSurveyPoint(mPointList.get(position));
            etStartPoint.setText(startPoint.pointName, false);
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            startPoint = point;
            etStartPoint.setText(startPoint.pointName, false);
            // A created point is also persisted as an input point, whereas a typed point from
            // onInputComplete is not saved and is labelled with a generic name rather than its
            // own.
            ControlGlobalConstant.saveData(point, SurveyPointType.type_input_point);
        }
    };

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint surveyPoint) {
            startPoint = surveyPoint;
            etStartPoint.setText(getString(R.string.inputPointName), false);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvGetPoint) {
            showDataSourceDialog();
        } else if (id == R.id.tvCalculate) {
            onClickCalculate();
        } else if (id == R.id.tvSave) {
            showSavePointDialog();
        }
    }

    private void showSavePointDialog() {
        // Guards against saving before a successful calculation or saving the same result again.
        if (resultPoint == null) {
            Toast.makeText(getActivity(), R.string.noCalculateResult, Toast.LENGTH_SHORT).show();
            return;
        }
        SavePointView savePointView = new SavePointView(new SavePointView.OnSavePointListener() {
            @Override
            public void onSavePoint(String pointName, String pointCode) {
                // The calculated point carries no name or code until this dialog supplies them.
                resultPoint.pointName = pointName;
                resultPoint.pointCode = pointCode;
                ControlGlobalConstant.saveData(resultPoint, SurveyPointType.type_calculate_point);
                // Clearing resultPoint makes a second Save press show the no-result message, even
                // though the N/E/Z values stay on screen.
                resultPoint = null;
            }
        });
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_save_point, savePointView, Gravity.CENTER).show();
    }

    private double getCoorN() {
        return startPoint.N;
    }

    private double getCoorE() {
        return startPoint.E;
    }

    private double getCoorH() {
        return startPoint.Z;
    }

    /**
     * Adds the converted start and turn angles with no wrap to a full circle; if they convert to
     * 0.5 and 0.25, the bearing passed on is 0.75, and a sum past a full turn is passed unchanged.
     */
    private double getAngle() {
        return ControlGlobalConstant.stringToTransAngle(cetStartAngle.getText().toString()) + ControlGlobalConstant.stringToTransAngle(cetTurnAngle.getText().toString());
    }

    /**
     * The VD field supplies the height difference, which onClickCalculate passes to both the angle
     * and the distance objects.
     */
    private double getHeight() {
        return ControlGlobalConstant.StringToDouble1(etVD.getText().toString());
    }

    /**
     * The HD field supplies the horizontal distance used by the solver.
     */
    private double getDistance() {
        return ControlGlobalConstant.StringToDouble1(etHD.getText().toString());
    }

    private void onClickCalculate() {
        if (startPoint == null) {
            Toast.makeText(getActivity(), getString(R.string.pleaseSelectPointToCalculate), Toast.LENGTH_SHORT).show();
            return;
        }
        // The solver takes three known inputs, each flagged valid before its values are set: the
        // angle with height, the distance with height, and the start point P1; GetOffsetCoordinate
        // then returns the offset point, or null on failure.
        CPositionOffset mLogic = new CPositionOffset_1Pt1Line1Angle();
        ToolAngle mAngle = new ToolAngle();
        ToolDistance mDistance = new ToolDistance();
        ToolCoordinate mCoord = new ToolCoordinate();
        // The start point's N, E and Z are copied into the solver's coordinate object; getCoorN
        // and the other getters depend on the null check above.
        mCoord.setBValidity(true);
        mCoord.setDCoorN(getCoorN());
        mCoord.setDCoorE(getCoorE());
        mCoord.setDCoorH(getCoorH());

        mAngle.setBValidity(true);
        mAngle.setDAngle(getAngle());
        mAngle.setDDHeight(getHeight());

        mDistance.setBValidity(true);
        mDistance.setDDistance(getDistance());
        mDistance.setDDHeight(getHeight());

        mLogic.SetKnownAngleAndHeight1(mAngle);
        mLogic.SetKnownDistanceAndHeight1(mDistance);
        mLogic.SetKnownPointP1(mCoord);
        ToolCoordinate mResultCoord = mLogic.GetOffsetCoordinate();
        if (mResultCoord == null) {
            Toast.makeText(getActivity(), getString(R.string.CustomCaculateFaile), Toast.LENGTH_SHORT).show();
            return;
        }
        // an all-zero result is treated as a failed calculation
        if (mResultCoord.getDCoorN() == 0 && mResultCoord.getDCoorE() == 0 && mResultCoord.getDCoorH() == 0) {
            Toast.makeText(getActivity(), getString(R.string.CustomCaculateFaileResultZero), Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh SurveyPoint is built only after both failure checks pass, so a failed run never
        // replaces the stored result.
        resultPoint = new SurveyData.SurveyPoint();
        resultPoint.N = mResultCoord.getDCoorN();
        resultPoint.E = mResultCoord.getDCoorE();
        resultPoint.Z = mResultCoord.getDCoorH();
        // Values are formatted through showDistanceText, matching the distance unit labels set in
        // initView.
        tvNorth.setText(ControlGlobalConstant.showDistanceText(mResultCoord.getDCoorN()));
        tvEast.setText(ControlGlobalConstant.showDistanceText(mResultCoord.getDCoorE()));
        tvZ.setText(ControlGlobalConstant.showDistanceText(mResultCoord.getDCoorH()));

        // Subscribers receive both the start point and the result; the event holds the same
        // objects as this fragment, so a later save that sets resultPoint's name and code is
        // visible through the event's reference too.
        EventBus.getDefault().post(new CoordinateMeasureResultEvent(startPoint, resultPoint));
    }

    /**
     * Maps geo_x to N, geo_y to E and geo_z to Z; a missing coordinate key returns null and
     * unboxing it throws NullPointerException, a non-Double value throws ClassCastException, and a
     * missing PointName leaves the name null.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues selectPoint) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.N = (Double) selectPoint.get("geo_x");
        point.E = (Double) selectPoint.get("geo_y");
        point.Z = (Double) selectPoint.get("geo_z");
        point.pointName = (String) selectPoint.get("PointName");
        return point;
    }

    /**
     * Pairs the start point with its computed result; both fields are set only in the constructor
     * and exposed through getters.
     */
    public static class CoordinateMeasureResultEvent {
        private SurveyData.SurveyPoint resultPoint;
        private SurveyData.SurveyPoint startPoint;

        public CoordinateMeasureResultEvent(SurveyData.SurveyPoint startPoint, SurveyData.SurveyPoint resultPoint) {
            this.startPoint = startPoint;
            this.resultPoint = resultPoint;
        }

        public SurveyData.SurveyPoint getResultPoint() {
            return resultPoint;
        }

        public SurveyData.SurveyPoint getStartPoint() {
            return startPoint;
        }
    }
}
