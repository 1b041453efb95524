/*
 * Collects a reference line for stakeout: a start point, an end point, a rotation angle and two
 * offsets. Each end point comes from its auto-complete field or from a source dialog. That dialog
 * can pick a stored point, create one, type coordinates, or take a measured or GNSS point back
 * through onActivityResult. Because all of these paths share the same callbacks and results,
 * selectType records which end the user is filling before any dialog or activity opens. On next
 * step the line is shifted by the offsets and rotated by the angle. The new line's two N/E/Z
 * triples are passed to StakeoutGuideActivity with launchType 4.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.stakeout.StakeoutGuideActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.List;

public class ReferenceLineStakeout1Fragment extends Fragment implements View.OnClickListener {

    /**
     * Stored in selectType by onClick. Every callback and result handler tests only for
     * SELECT_START_POINT, so any other value fills the end point.
     */
    private static final int SELECT_START_POINT = 1;
    private static final int SELECT_END_POINT = 2;
    /**
     * The two request codes must stay distinct: onActivityResult tells from them whether the point
     * arrives under "pointBean" or under "gnssPointBean".
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    private static final int REQUEST_CODE_GNSS = 1315;
    private CustomSkinAutoCompleteEditext etStartPoint;
    private CustomSkinAutoCompleteEditext etEndPoint;
    private CustomEditTextForNumeral etAngle;
    private EditText etHOffset;
    private EditText etVOffset;
    /**
     * Stays -1 until a "get point" button is pressed. A result arriving in that state is written
     * to the end point.
     */
    private int selectType = -1;
    /**
     * Both points stay null until chosen; onClickNextStep refuses to continue while either is
     * null.
     */
    private SurveyData.SurveyPoint startPoint;
    private SurveyData.SurveyPoint endPoint;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_stakeout_fragment_reference_line_stakeout1_guide, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        etStartPoint = rootView.findViewById(R.id.etStartPoint);
        // Choosing a suggestion builds the point from the row's geo_x/geo_y/geo_z/PointName values
        // and shows its name. The false argument is passed to setText along with the name.
        etStartPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                startPoint = contentValuesToSurveyPoint(contentValues);
                etStartPoint.setText(startPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                // A null default clears the point, so a field that no longer matches a stored
                // point blocks the next step.
                if (contentValues != null) {
                    startPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    startPoint = null;
                }
            }
        });
        etEndPoint = rootView.findViewById(R.id.etEndPoint);
        etEndPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                endPoint = contentValuesToSurveyPoint(contentValues);
                etEndPoint.setText(endPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                if (contentValues != null) {
                    endPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    endPoint = null;
                }
            }
        });
        etAngle = rootView.findViewById(R.id.etAngle);
        etHOffset = rootView.findViewById(R.id.etHOffset);
        etVOffset = rootView.findViewById(R.id.etVOffset);
        // The hint mask follows the global angle unit settings, so it must be set before the user
        // types an angle.
        etAngle.SetShowString(angleTextShow());
        rootView.findViewById(R.id.tvGetStartPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvGetEndPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvNextStep).setOnClickListener(this);
        TextView tvAngleUnit = rootView.findViewById(R.id.tvAngleUnit);
        TextView tvHOffsetUnit = rootView.findViewById(R.id.tvHOffsetUnit);
        TextView tvVOffsetUnit = rootView.findViewById(R.id.tvVOffsetUnit);
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvHOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());

    }

    /**
     * Returns the degree-minute-second mask only when AngleUnit is 3. With AngleLeast 0 or 1 the
     * seconds are whole; with AngleLeast 2 they carry one decimal. Any other AngleLeast, or any
     * other unit, gives "0.000".
     */
    static private String angleTextShow() {
        String strAngelData = "0.000";
        if (ControlGlobalConstant.p.AngleUnit == 3) {
            if (ControlGlobalConstant.p.AngleLeast == 1
                    || ControlGlobalConstant.p.AngleLeast == 0) {
                strAngelData = "+000°00′00″";
            } else if (ControlGlobalConstant.p.AngleLeast == 2) {
                strAngelData = "+000°00′00.0″";
            }
        }
        return strAngelData;
    }

    @Override
    public void onClick(View v) {
        // The two "get point" buttons differ only in the selectType they set before opening the
        // same source dialog.
        int id = v.getId();
        if (id == R.id.tvGetStartPoint) {
            selectType = SELECT_START_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvGetEndPoint) {
            selectType = SELECT_END_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvNextStep) {
            onClickNextStep();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is only accepted when it is RESULT_OK. Measured points come under "pointBean"
        // and GNSS points under "gnssPointBean", and selectType decides which end receives them.
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            if (selectType == SELECT_START_POINT) {
                startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                // A measured point may have no name, so a generic label from resources is shown
                // instead; the GNSS branch below shows pointName as it comes.
                if (TextUtils.isEmpty(startPoint.pointName)) {
                    etStartPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etStartPoint.setText(startPoint.pointName, false);
                }
            } else {
                endPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                if (TextUtils.isEmpty(endPoint.pointName)) {
                    etEndPoint.setText(getString(R.string.surveyPointName), false);
                } else {
                    etEndPoint.setText(endPoint.pointName, false);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GNSS) {
            if (selectType == SELECT_START_POINT) {
                startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                etStartPoint.setText(startPoint.pointName, false);
            } else {
                endPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
                etEndPoint.setText(endPoint.pointName, false);
            }
        }
        // The superclass call comes after the fragment has handled its own codes, and it receives
        // every result, including ones not matched here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The geo_x value becomes N (northing) and geo_y becomes E (easting). The values are cast to
     * Double and String directly, so the rows must hold those types under exactly these keys.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues contentValues) {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = (Double) contentValues.get("geo_x");
        surveyPoint.E = (Double) contentValues.get("geo_y");
        surveyPoint.Z = (Double) contentValues.get("geo_z");
        surveyPoint.pointName = (String) contentValues.get("PointName");
        return surveyPoint;
    }

    private void showDataSourceDialog() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        getDataSourceView.setSurveyButtonVisible(true);
        // The survey button is always shown. The GNSS button is added only when the program is not
        // configured as total station and app_identifier is not 52.
        if (!ProgramConfigWrapper.GetInstance(getActivity()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52) {
            getDataSourceView.setGnssButtonVisible(true);
        }
        dialog.show();
    }

    private void showCreatePointDialog() {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        dialog.show();
    }

    private void showSelectPointDialog() {
        // Lists every stored coordinate point; onSelectPointListener receives the whole list plus
        // the chosen index.
        SelectPointView selectPointView = new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        dialog.show();
    }

    private void showInputPointDialog() {
        InputPointView inputPointView = null;
        // The input dialog is pre-filled with the current point for the side being edited, which
        // may still be null.
        if (selectType == SELECT_START_POINT) {
            inputPointView = new InputPointView(onInputPointListener, startPoint);
        } else {
            inputPointView = new InputPointView(onInputPointListener, endPoint);
        }
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, inputPointView, Gravity.CENTER);
        dialog.show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int which) {
            // Source indices are 0 stored point, 1 create, 2 type coordinates, 3 measure, 4 GNSS
            // collect. Any other index does nothing.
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
                    CollectPointActivity.launchForResult(ReferenceLineStakeout1Fragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                case 4:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CustomCollectActivity.class);
                    intent.putExtra("Enter", 8);
                    intent.putExtra("IsSelectPoint", true);
                    startActivityForResult(intent, REQUEST_CODE_GNSS);
                    break;
                default:
                    break;
            }
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            if (selectType == SELECT_START_POINT) {
                startPoint = surveyPoint;
                etStartPoint.setText(startPoint.pointName, false);
            } else {
                endPoint = surveyPoint;
                etEndPoint.setText(endPoint.pointName, false);
            }
            // Unlike the typed-coordinates path, a created point is also saved as an input point.
            // This happens after it has been assigned to the selected end.
            ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_input_point);
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> data, int index) {
            if (selectType == SELECT_START_POINT) {
                startPoint = contentValuesToSurveyPoint(data.get(index));
                etStartPoint.setText(startPoint.pointName, false);
            } else {
                endPoint = contentValuesToSurveyPoint(data.get(index));
                etEndPoint.setText(endPoint.pointName, false);
            }
        }
    };

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint surveyPoint) {
            if (selectType == SELECT_START_POINT) {
                startPoint = surveyPoint;
                // A typed point is labelled with a fixed resource string rather than its
                // pointName.
                etStartPoint.setText(getString(R.string.inputPointName), false);
            } else {
                endPoint = surveyPoint;
                etEndPoint.setText(getString(R.string.inputPointName), false);
            }
        }
    };

    /**
     * Validates both points, then builds a new line. The first new point is the start point moved
     * by the H offset across the line and the V offset along it. The second new point lies the
     * original horizontal length further on, in the line's azimuth plus the user angle.
     */
    private void onClickNextStep() {
        if (startPoint == null) {
            Toast.makeText(getActivity(), R.string.startPointCanNotBeEmpty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (endPoint == null) {
            Toast.makeText(getActivity(), R.string.endPointCanNotBeEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an exact match of all three coordinates is rejected; points that differ by any
        // amount pass.
        if (startPoint.N == endPoint.N && startPoint.E == endPoint.E && startPoint.Z == endPoint.Z) {
            Toast.makeText(getActivity(), R.string.invailLine, Toast.LENGTH_SHORT).show();
            return;
        }

        SurveyData.inputParmas inputParmas = getParam();
        // Horizontal length of the original line; it becomes the length of the rotated line, so Z
        // differences do not change it.
        double dMain = Math.sqrt(Math.pow(this.startPoint.N - this.endPoint.N, 2) + Math.pow(this.startPoint.E - this.endPoint.E, 2));
        this.startPoint.Ha = BaseCalculateManager.getInstance().azimuthCalculate(this.startPoint.N, this.startPoint.E, this.endPoint.N, this.endPoint.E);
        // Both ends keep the same azimuth value, measured from start to end.
        endPoint.Ha = this.startPoint.Ha;

        double dStationAngle = endPoint.Ha + ConstantManager.lC090; //加上90度，得到垂直于参考线的方向
        double dStationAzimuth = 0;
        // A single subtraction of lC360 is enough here, because only lC090 was added to the
        // azimuth value.
        if (dStationAngle > ConstantManager.lC360) {
            dStationAzimuth = dStationAngle - ConstantManager.lC360 * 1.0;
        } else {
            dStationAzimuth = dStationAngle;
        }
        // Dividing by d001 turns the azimuth value into degrees for the trigonometry below.
        dStationAngle = dStationAzimuth / ConstantManager.d001;

        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        // Northing uses cos and easting uses sin, so angle 0 points to +N and 90° points to +E.
        // Example: a line heading north (azimuth 0) with lr = 2 gives a perpendicular of 90°, so
        // the point moves 2 in E.
        surveyPoint.N = this.startPoint.N + inputParmas.lr * Math.cos(dStationAngle / 180.0 * Math.PI);
        surveyPoint.E = this.startPoint.E + inputParmas.lr * Math.sin(dStationAngle / 180.0 * Math.PI);
        // Moves along the line itself by fb. Continuing the example, fb = 1 with azimuth 0 adds 1
        // to N, giving N+1, E+2 from the start point.
        surveyPoint.N = surveyPoint.N + inputParmas.fb * Math.cos((double) endPoint.Ha / ConstantManager.d001 / 180.0 * Math.PI);
        surveyPoint.E = surveyPoint.E + inputParmas.fb * Math.sin((double) endPoint.Ha / ConstantManager.d001 / 180.0 * Math.PI);
        // The shifted start keeps the start height, and the second point below keeps the end
        // height; the offsets never change Z.
        surveyPoint.Z = this.startPoint.Z;

        // The user angle is added to the raw azimuth value without conversion, so
        // stringToTransAngle must return the same units.
        dStationAngle = inputParmas.angel + this.startPoint.Ha;
        dStationAzimuth = 0;
        if (dStationAngle > ConstantManager.lC360) {
            dStationAzimuth = dStationAngle - ConstantManager.lC360;
        } else {
            dStationAzimuth = dStationAngle;
        }
        dStationAngle = dStationAzimuth / ConstantManager.d001;
        SurveyData.SurveyPoint surveyPoint2 = new SurveyData.SurveyPoint();
        // In the example, with angle 0 and dMain 10, the second point is N+11, E+2 from the
        // original start: a parallel line of the same length.
        surveyPoint2.N = surveyPoint.N + Math.cos(dStationAngle / 180.0 * Math.PI) * dMain;
        surveyPoint2.E = surveyPoint.E + Math.sin(dStationAngle / 180.0 * Math.PI) * dMain;
        surveyPoint2.Z = this.endPoint.Z;

        double[] start = {surveyPoint.N, surveyPoint.E, surveyPoint.Z};
        double[] end = {surveyPoint2.N, surveyPoint2.E, surveyPoint2.Z};

        // Only the two computed points, each as an N/E/Z array, are handed on; the original start
        // and end are not passed.
        Intent intent = new Intent(getActivity(), StakeoutGuideActivity.class);
        intent.putExtra("launchType", 4);
        intent.putExtra("startPoint", start);
        intent.putExtra("endPoint", end);
        startActivity(intent);
    }

    /**
     * Empty or unparsable fields become whatever DoubleUtil.valueOf returns for them; no range
     * check is applied to either offset.
     */
    private SurveyData.inputParmas getParam() {
        SurveyData.inputParmas inputParmas = new SurveyData.inputParmas();
        inputParmas.lr = DoubleUtil.valueOf(etHOffset.getText().toString());
        inputParmas.fb = DoubleUtil.valueOf(etVOffset.getText().toString());
        inputParmas.angel = ControlGlobalConstant.stringToTransAngle(etAngle.getText().toString());
        return inputParmas;
    }
}
