/*
 * Solves a triangle from one of five input sets picked in a spinner: three sides, side-angle-side,
 * side-angle-angle, angle-side-angle, or three survey points. It then shows all sides, angles, the
 * area and a length value. The spinner position is kept in calculateMethod, which drives both
 * updateUI (labels, units and input modes of cetA, cetB, cetC) and onClickCalculate (which solver
 * of ToolCalculateAngleCalculateManage runs). In point mode each get-point button sets selectType
 * and opens a source dialog, and whichever sub-dialog or collect activity answers stores the point
 * into aPoint, bPoint or cPoint according to selectType. Every successful solve goes through
 * updateResultUI, which formats the values in the configured units, swaps the diagram for the
 * result panel and posts an OnTriangleResultEvent with three vertex positions on the default
 * EventBus.
 */
package com.peldeno.ui.activity.custom.calculate.triangle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ToolCalculateAngleCalculateManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the three get-point buttons and the calculate button, all routed
 * through onClick.
 */
public class TriangleCalculateFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed to CollectPointActivity.launchForResult and matched in onActivityResult; any other
     * request code only reaches the super call there.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;

    /**
     * Values of selectType naming the vertex a point dialog fills. The listeners test only A and B
     * explicitly, so SELECT_C_POINT and any other value, including the initial -1, land in the C
     * branch.
     */
    private static final int SELECT_A_POINT = 1;
    private static final int SELECT_B_POINT = 2;
    private static final int SELECT_C_POINT = 3;

    /**
     * Vertex points for the three-point mode. They are reset to null whenever the spinner
     * selection changes, so calculateByThreePoint refuses to run until all three are picked again.
     */
    private SurveyData.SurveyPoint aPoint;

    private SurveyData.SurveyPoint bPoint;

    private SurveyData.SurveyPoint cPoint;

    /**
     * Triangle solver; each calculate method calls one of its methods and treats a null return as
     * failure.
     */
    private ToolCalculateAngleCalculateManage mAngleCalculateManage = new ToolCalculateAngleCalculateManage();

    /**
     * Buttons that open the point source dialog; visible only in the three-point mode.
     */
    View tvGetAPoint, tvGetBPoint, tvGetCPoint;

    /**
     * Unit labels beside the three input fields, rewritten per mode to the distance or angle unit.
     */
    TextView tvASlideUnit, tvBSlideUnit, tvCSlideUnit;

    /**
     * Result rows written only by updateResultUI.
     */
    TextView tvAValue, tvBValue, tvCValue;

    TextView tvAlphaValue, tvBetaValue, tvGammaValue;

    TextView tvArea, tvAreaUnit, tvLength;

    /**
     * ivTriangleView is shown until a result exists and then hidden. The height of ivTriangleView2
     * sets how far the result panel scrolls after a solve.
     */
    View ivTriangleView, ivTriangleView2;

    Spinner spinnerMethod;

    /**
     * The three shared input fields, whose meaning (side, angle or point name) depends on
     * calculateMethod; tvA, tvB and tvC carry the matching labels.
     */
    CustomEditTextForNumeral cetA, cetB, cetC;

    TextView tvA, tvB, tvC;

    NestedScrollView nsvResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skin_calculate_fragment_triangle_calculate, null);

        tvGetAPoint = view.findViewById(R.id.tvGetAPoint);

        tvGetBPoint = view.findViewById(R.id.tvGetBPoint);

        tvGetCPoint = view.findViewById(R.id.tvGetCPoint);

        tvGetAPoint.setOnClickListener(this);

        tvGetBPoint.setOnClickListener(this);

        tvGetCPoint.setOnClickListener(this);

        View tvCalculate = view.findViewById(R.id.tvCalculate);
        tvCalculate.setOnClickListener(this);

        tvASlideUnit = (TextView) view.findViewById(R.id.tvASlideUnit);
        tvBSlideUnit = (TextView) view.findViewById(R.id.tvBSlideUnit);
        tvCSlideUnit = (TextView) view.findViewById(R.id.tvCSlideUnit);

        tvAValue = (TextView) view.findViewById(R.id.tvAValue);
        tvBValue = (TextView) view.findViewById(R.id.tvBValue);
        tvCValue = (TextView) view.findViewById(R.id.tvCValue);

        tvAlphaValue = (TextView) view.findViewById(R.id.tvAlphaValue);
        tvBetaValue = (TextView) view.findViewById(R.id.tvBetaValue);
        tvGammaValue = (TextView) view.findViewById(R.id.tvGammaValue);

        tvArea = (TextView) view.findViewById(R.id.tvArea);
        tvLength = (TextView) view.findViewById(R.id.tvLength);

        nsvResult = (NestedScrollView) view.findViewById(R.id.nsvResult);

        ivTriangleView = view.findViewById(R.id.ivTriangleView);
        ivTriangleView2 = view.findViewById(R.id.ivTriangleView2);

        // Starting state before any solve: result panel hidden and diagram shown. updateResultUI
        // flips both, and nothing in this fragment flips them back.
        nsvResult.setVisibility(View.GONE);
        ivTriangleView.setVisibility(View.VISIBLE);

        // Unit labels for the result rows are set once here from the global distance and angle
        // units.
        TextView tvDistanceUnit = (TextView) view.findViewById(R.id.tvAValueUnit);
        tvDistanceUnit.setText(ControlGlobalConstant.getDistanceUnit());

        tvDistanceUnit = (TextView) view.findViewById(R.id.tvBValueUnit);
        tvDistanceUnit.setText(ControlGlobalConstant.getDistanceUnit());

        tvDistanceUnit = (TextView) view.findViewById(R.id.tvCValueUnit);
        tvDistanceUnit.setText(ControlGlobalConstant.getDistanceUnit());

        TextView tvAngleUnit = (TextView) view.findViewById(R.id.tvAlphaValueUnit);
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());

        tvAngleUnit = (TextView) view.findViewById(R.id.tvBetaValueUnit);
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());

        tvAngleUnit = (TextView) view.findViewById(R.id.tvGammaValueUnit);
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());

        // Only looked up here; its text depends on DistanceUnit and is written in updateResultUI.
        tvAreaUnit = (TextView) view.findViewById(R.id.tvAreaUnit);

        tvDistanceUnit = (TextView) view.findViewById(R.id.tvLengthUnit);
        tvDistanceUnit.setText(ControlGlobalConstant.getDistanceUnit());

        spinnerMethod = (Spinner) view.findViewById(R.id.spinnerMethod);

        initSpinner();

        cetA = (CustomEditTextForNumeral) view.findViewById(R.id.cetA);
        cetB = (CustomEditTextForNumeral) view.findViewById(R.id.cetB);
        cetC = (CustomEditTextForNumeral) view.findViewById(R.id.cetC);

        // All three fields get the limit because any of them can hold an angle: cetA in
        // angle-side-angle, cetB in the two side-angle modes, and cetC in side-angle-angle and
        // angle-side-angle.
        cetA.setMaxAngle(180);
        cetB.setMaxAngle(180);
        cetC.setMaxAngle(180);

        tvA = (TextView) view.findViewById(R.id.tvA);
        tvB = (TextView) view.findViewById(R.id.tvB);
        tvC = (TextView) view.findViewById(R.id.tvC);

        // updateUI touches every field assigned above, including the ones looked up after
        // initSpinner, so it is called explicitly here once all of them exist.
        updateUI();

        return view;
    }

    /**
     * Spinner position from 0 to 4. updateUI and onClickCalculate switch on the same values, so
     * their cases must stay in the order initSpinner adds the method names; any other value leaves
     * the rows unchanged and makes the calculate button do nothing.
     */
    int calculateMethod = 0;

    /**
     * Reconfigures the three input rows for calculateMethod: label text, unit text, visibility of
     * the point buttons and the mode of each CustomEditTextForNumeral. Side fields are cleared
     * with setText(""), while angle fields only get setNormal(false) and the show string from
     * textDegreeShow2, so their old text is not cleared here.
     */
    private void updateUI() {
        switch (calculateMethod) {
            case 0:
                //三边
                tvASlideUnit.setVisibility(View.VISIBLE);
                tvBSlideUnit.setVisibility(View.VISIBLE);
                tvCSlideUnit.setVisibility(View.VISIBLE);

                tvASlideUnit.setText(ControlGlobalConstant.getDistanceUnit());
                tvBSlideUnit.setText(ControlGlobalConstant.getDistanceUnit());
                tvCSlideUnit.setText(ControlGlobalConstant.getDistanceUnit());

                tvGetAPoint.setVisibility(View.GONE);
                tvGetBPoint.setVisibility(View.GONE);
                tvGetCPoint.setVisibility(View.GONE);

                tvA.setText(getString(R.string.skinTriangleSidea));
                tvB.setText(getString(R.string.skinTriangleSideb));
                tvC.setText(getString(R.string.skinTriangleSidec));

                cetA.setNormal(true);
                cetA.setInputType(0x00003002);
                cetA.SetShowString("");
                cetA.setText("");

                cetB.setNormal(true);
                cetB.setInputType(0x00003002);
                cetB.SetShowString("");
                cetB.setText("");

                cetC.setNormal(true);
                cetC.setInputType(0x00003002);
                cetC.SetShowString("");
                cetC.setText("");

                // When the distance unit index is 3 or higher, the side fields switch to
                // TYPE_CLASS_TEXT and replace the 0x00003002 type set above. The same override
                // follows in cases 1 to 3, applied only to the fields that hold sides.
                if (ControlGlobalConstant.p.DistanceUnit >= 3) {
                    cetA.setInputType(InputType.TYPE_CLASS_TEXT);
                    cetB.setInputType(InputType.TYPE_CLASS_TEXT);
                    cetC.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case 1:
                //边角边
                tvASlideUnit.setVisibility(View.VISIBLE);
                tvBSlideUnit.setVisibility(View.VISIBLE);
                tvCSlideUnit.setVisibility(View.VISIBLE);

                tvASlideUnit.setText(ControlGlobalConstant.getDistanceUnit());
                // The middle row holds the included angle gamma between sides a and b, so its unit
                // label is the angle unit.
                tvBSlideUnit.setText(ControlGlobalConstant.getAngleUnit());
                tvCSlideUnit.setText(ControlGlobalConstant.getDistanceUnit());

                tvGetAPoint.setVisibility(View.GONE);
                tvGetBPoint.setVisibility(View.GONE);
                tvGetCPoint.setVisibility(View.GONE);

                tvA.setText(getString(R.string.skinTriangleSidea));
                tvB.setText(getString(R.string.skinTriangleAngleGamma));
                tvC.setText(getString(R.string.skinTriangleSideb));

                cetA.setNormal(true);
                cetA.setInputType(0x00003002);
                cetA.SetShowString("");
                cetA.setText("");

                cetB.setNormal(false);
                cetB.SetShowString(ControlGlobalConstant.textDegreeShow2());

                cetC.setNormal(true);
                cetC.setInputType(0x00003002);
                cetC.SetShowString("");
                cetC.setText("");

                if (ControlGlobalConstant.p.DistanceUnit >= 3) {
                    cetA.setInputType(InputType.TYPE_CLASS_TEXT);
                    cetC.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case 2:
                //边角角
                tvASlideUnit.setVisibility(View.VISIBLE);
                tvBSlideUnit.setVisibility(View.VISIBLE);
                tvCSlideUnit.setVisibility(View.VISIBLE);

                // Only the first row is a side here; rows two and three take the angles alpha and
                // gamma.
                tvASlideUnit.setText(ControlGlobalConstant.getDistanceUnit());
                tvBSlideUnit.setText(ControlGlobalConstant.getAngleUnit());
                tvCSlideUnit.setText(ControlGlobalConstant.getAngleUnit());

                tvGetAPoint.setVisibility(View.GONE);
                tvGetBPoint.setVisibility(View.GONE);
                tvGetCPoint.setVisibility(View.GONE);

                tvA.setText(getString(R.string.skinTriangleSidea));
                tvB.setText(getString(R.string.skinTriangleAngleAlpha));
                tvC.setText(getString(R.string.skinTriangleAngleGamma));

                cetA.setNormal(true);
                cetA.setInputType(0x00003002);
                cetA.SetShowString("");
                cetA.setText("");

                cetB.setNormal(false);
                cetB.SetShowString(ControlGlobalConstant.textDegreeShow2());

                cetC.setNormal(false);
                cetC.SetShowString(ControlGlobalConstant.textDegreeShow2());

                if (ControlGlobalConstant.p.DistanceUnit >= 3) {
                    cetA.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case 3:
                //角边角
                tvASlideUnit.setVisibility(View.VISIBLE);
                tvBSlideUnit.setVisibility(View.VISIBLE);
                tvCSlideUnit.setVisibility(View.VISIBLE);

                // The outer rows take the angles alpha and gamma, and the middle row takes side b
                // between them.
                tvASlideUnit.setText(ControlGlobalConstant.getAngleUnit());
                tvBSlideUnit.setText(ControlGlobalConstant.getDistanceUnit());
                tvCSlideUnit.setText(ControlGlobalConstant.getAngleUnit());

                tvGetAPoint.setVisibility(View.GONE);
                tvGetBPoint.setVisibility(View.GONE);
                tvGetCPoint.setVisibility(View.GONE);

                tvA.setText(getString(R.string.skinTriangleAngleAlpha));
                tvB.setText(getString(R.string.skinTriangleSideb));
                tvC.setText(getString(R.string.skinTriangleAngleGamma));

                cetA.setNormal(false);
                cetA.SetShowString(ControlGlobalConstant.textDegreeShow2());

                cetB.setNormal(true);
                cetB.setInputType(0x00003002);
                cetB.SetShowString("");
                cetB.setText("");

                cetC.setNormal(false);
                cetC.SetShowString(ControlGlobalConstant.textDegreeShow2());

                if (ControlGlobalConstant.p.DistanceUnit >= 3) {
                    cetB.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                break;
            case 4:
                //三点坐标
                tvASlideUnit.setVisibility(View.GONE);
                tvBSlideUnit.setVisibility(View.GONE);
                tvCSlideUnit.setVisibility(View.GONE);

                tvGetAPoint.setVisibility(View.VISIBLE);
                tvGetBPoint.setVisibility(View.VISIBLE);
                tvGetCPoint.setVisibility(View.VISIBLE);

                tvA.setText(getString(R.string.skinPointCommonA));
                tvB.setText(getString(R.string.skinPointCommonB));
                tvC.setText(getString(R.string.skinPointCommonC));

                cetA.SetShowString("");
                cetA.setInputType(0x00003001); //输入字符串类型
                cetA.setNormal(true);
                cetA.setText("");

                cetB.SetShowString("");
                cetB.setInputType(0x00003001); //输入字符串类型
                cetB.setNormal(true);
                cetB.setText("");

                cetC.SetShowString("");
                cetC.setInputType(0x00003001); //输入字符串类型
                cetC.setNormal(true);
                cetC.setText("");
                break;

        }
    }


    /**
     * Builds a point from a database row: geo_x becomes the northing N, geo_y the easting E, and
     * geo_z and PointName fill Z and the name. Casting each Object to double unboxes a Double, so
     * a missing key throws NullPointerException and a value of another boxed type throws
     * ClassCastException.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues contentValues) {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = (double) contentValues.get("geo_x");
        surveyPoint.E = (double) contentValues.get("geo_y");
        surveyPoint.Z = (double) contentValues.get("geo_z");
        surveyPoint.pointName = (String) contentValues.get("PointName");
        return surveyPoint;
    }

    /**
     * The order of the five names defines the spinner positions that calculateMethod takes.
     */
    private void initSpinner() {
        List<String> arrays = new ArrayList<>();

        arrays.add(getString(R.string.ToolCalculateTriangleSide3));
        arrays.add(getString(R.string.ToolCalculateTriangleSideAngleSide));
        arrays.add(getString(R.string.ToolCalculateTriangleSideAngleAngle));
        arrays.add(getString(R.string.ToolCalculateTriangleAngleSideAngle));
        arrays.add(getString(R.string.ToolCalculateTrianglePointThree));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.skin_calculate_activity_unit_conversion_spinner_item, arrays);

        spinnerMethod.setAdapter(adapter);

        spinnerMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the method drops the picked points and rebuilds the rows through
                // updateUI. Side fields are cleared there, but angle fields keep their text.
                calculateMethod = position;
                aPoint = null;
                bPoint = null;
                cPoint = null;
                updateUI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Vertex that the next dialog or collect result fills. It is set only in onClick by the
     * get-point buttons and is read by every point listener, onActivityResult and
     * showInputPointDialog.
     */
    int selectType = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with COLLECT_POINT_REQUEST_CODE is used, and the surveyed point comes
        // from the pointBean serializable extra. A point with an empty or null name shows the
        // surveyPointName string in its field instead.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COLLECT_POINT_REQUEST_CODE:
                    if (selectType == SELECT_A_POINT) {
                        aPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                        if (TextUtils.isEmpty(aPoint.pointName)) {
                            cetA.setText(R.string.surveyPointName);
                        } else {
                            cetA.setText(aPoint.pointName);
                        }
                    } else if (selectType == SELECT_B_POINT) {
                        bPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                        if (TextUtils.isEmpty(bPoint.pointName)) {
                            cetB.setText(R.string.surveyPointName);
                        } else {
                            cetB.setText(bPoint.pointName);
                        }
                    } else {
                        cPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                        if (TextUtils.isEmpty(cPoint.pointName)) {
                            cetC.setText(R.string.surveyPointName);
                        } else {
                            cetC.setText(cPoint.pointName);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * First dialog of the point flow; onSelectSourceListener branches from it to the select,
     * create, input or survey path. setSurveyButtonVisible(true) is called after the dialog is
     * built but before it is shown.
     */
    private void showDataSourceDialog() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        getDataSourceView.setSurveyButtonVisible(true);
        dialog.show();
    }

    private void showCreatePointDialog() {
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, new CreatePointView(onCreatePointListener), Gravity.CENTER);
        dialog.show();

    }

    /**
     * Lists every coordinate point from PointManager; the pick comes back through
     * onSelectPointListener as a ContentValues row.
     */
    private void showSelectPointDialog() {
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener), Gravity.CENTER);
        dialog.show();
    }

    /**
     * Hands InputPointView the point currently held for the target vertex, which is null until one
     * has been picked for it.
     */
    private void showInputPointDialog() {
        InputPointView view;
        if (selectType == SELECT_A_POINT) {
            view = new InputPointView(onInputPointListener, aPoint);
        } else if (selectType == SELECT_B_POINT) {
            view = new InputPointView(onInputPointListener, bPoint);
        } else {
            view = new InputPointView(onInputPointListener, cPoint);
        }
        DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, view, Gravity.CENTER).show();
    }


    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int type) {
            // 0: pick existing point, 1: create point, 2: input coordinates, 3: survey a point
            switch (type) {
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
                    // The surveyed point returns through onActivityResult, where the selectType
                    // set before this dialog still names the vertex.
                    CollectPointActivity.launchForResult(TriangleCalculateFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> pointList, int position) {
            // Stores the chosen row as the target vertex and shows its PointName in the matching
            // field.
            if (selectType == SELECT_A_POINT) {
                aPoint = contentValuesToSurveyPoint(pointList.get(position));
                cetA.setText(aPoint.pointName);
            } else if (selectType == SELECT_B_POINT) {
                bPoint = contentValuesToSurveyPoint(pointList.get(position));
                cetB.setText(bPoint.pointName);
            } else {
                cPoint = contentValuesToSurveyPoint(pointList.get(position));
                cetC.setText(cPoint.pointName);
            }

        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            // A created point fills the target vertex and is also stored through
            // ControlGlobalConstant.saveData as type_input_point; the other point paths here do
            // not save.
            if (selectType == SELECT_A_POINT) {
                aPoint = surveyPoint;
                cetA.setText(aPoint.pointName);
            } else if (selectType == SELECT_B_POINT) {
                bPoint = surveyPoint;
                cetB.setText(bPoint.pointName);
            } else {
                cPoint = surveyPoint;
                cetC.setText(cPoint.pointName);
            }
            ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_input_point);
        }
    };

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint surveyPoint) {
            // Typed coordinates fill the target vertex, and the field shows the fixed
            // inputPointName string rather than any name on the point.
            if (selectType == SELECT_A_POINT) {
                aPoint = surveyPoint;
                cetA.setText(R.string.inputPointName);
            } else if (selectType == SELECT_B_POINT) {
                bPoint = surveyPoint;
                cetB.setText(R.string.inputPointName);
            } else {
                cPoint = surveyPoint;
                cetC.setText(R.string.inputPointName);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each get-point button records its vertex in selectType before opening the dialog,
        // because every later callback reads it to decide where the point goes.
        int id = v.getId();
        if (id == R.id.tvGetAPoint) {
            selectType = SELECT_A_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvGetBPoint) {
            selectType = SELECT_B_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvGetCPoint) {
            selectType = SELECT_C_POINT;
            showDataSourceDialog();
        } else if (id == R.id.tvCalculate) {
            onClickCalculate();
        }
    }

    private void onClickCalculate() {
        switch (calculateMethod) {
            case 0:
                //三边计算
                calculateByThreeSlide();
                break;
            case 1:
                //边角边
                calculateBySlideAngleSlide();
                break;
            case 2:
                //边角角
                calculateBySlideAngleAngle();
                break;
            case 3:
                //角边角
                calculateByAngleSlideAngle();
                break;
            case 4:
                //三点坐标
                calculateByThreePoint();
                break;
        }
    }


    /**
     * Reads three side lengths through StringToDouble1. A null solver result gives a toast and
     * leaves any earlier results on screen. The returned array maps gamma to result[0], beta to
     * result[1], alpha to result[2], the area to result[3] and the length row to result[4].
     */
    private void calculateByThreeSlide() {
        String aStr = cetA.getText().toString();
        double a = ControlGlobalConstant.StringToDouble1(aStr);

        String bStr = cetB.getText().toString();
        double b = ControlGlobalConstant.StringToDouble1(bStr);

        String cStr = cetC.getText().toString();
        double c = ControlGlobalConstant.StringToDouble1(cStr);

        double[] result = mAngleCalculateManage.getThreeSideToThreeAngleAndArea(a, b, c);

        if (result == null) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
        } else {
            updateResultUI(a, b, c, result[2], result[1], result[0], result[3], result[4]);
        }
    }

    /**
     * Inputs are side a, the included angle gamma (cetB, parsed by stringToTransAngle) and side b
     * (cetC). In the result the third input is shown as side b, result[0] as side c, result[2] as
     * alpha, result[1] as beta, and the entered angle as gamma.
     */
    private void calculateBySlideAngleSlide() {
        //边角边
        String aStr = cetA.getText().toString();
        double a = ControlGlobalConstant.StringToDouble1(aStr);

        String bStr = cetB.getText().toString();
        double b = ControlGlobalConstant.stringToTransAngle(bStr);

        String cStr = cetC.getText().toString();
        double c = ControlGlobalConstant.StringToDouble1(cStr);

        double[] result = mAngleCalculateManage.getSideAngleSideToOtherAndArea(a, b, c);

        if (result == null) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
        } else {
            updateResultUI(a, c, result[0], result[2], result[1], b, result[3], result[4]);
        }
    }

    /**
     * Inputs are side a, alpha and gamma. result[0] and result[1] fill sides b and c, result[2]
     * fills beta, and the entered side and angles are shown unchanged.
     */
    private void calculateBySlideAngleAngle() {
        //边角角
        String aStr = cetA.getText().toString();
        double a = ControlGlobalConstant.StringToDouble1(aStr);

        String bStr = cetB.getText().toString();
        double b = ControlGlobalConstant.stringToTransAngle(bStr);

        String cStr = cetC.getText().toString();
        double c = ControlGlobalConstant.stringToTransAngle(cStr);

        double[] result = mAngleCalculateManage.getSideAngleAngleToOtherAndArea(a, b, c);

        if (result == null) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
        } else {
            updateResultUI(a, result[0], result[1], b, result[2], c, result[3], result[4]);
        }
    }

    /**
     * Inputs are alpha, side b and gamma, in field order. result[0] and result[1] become sides a
     * and c, and result[2] becomes beta.
     */
    private void calculateByAngleSlideAngle() {
        //角边角
        String aStr = cetA.getText().toString();
        double a = ControlGlobalConstant.stringToTransAngle(aStr);

        String bStr = cetB.getText().toString();
        double b = ControlGlobalConstant.StringToDouble1(bStr);

        String cStr = cetC.getText().toString();
        double c = ControlGlobalConstant.stringToTransAngle(cStr);

        double[] result = mAngleCalculateManage.getAngleSideAngleToOtherAndArea(a, b, c);

        if (result == null) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
        } else {
            updateResultUI(result[0], b, result[1], a, result[2], c, result[3], result[4]);
        }
    }

    /**
     * Stops at the first missing vertex with a toast naming it, checking A, then B, then C. Once
     * all three are present, northings and eastings go into parallel arrays in A, B, C order, and
     * all eight display values come from the solver result in updateResultUI's parameter order.
     */
    private void calculateByThreePoint() {
        if (aPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectAPoint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (bPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectBPoint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (cPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectCPoint, Toast.LENGTH_SHORT).show();
            return;
        }

        double[] northings = new double[3];
        double[] eastings = new double[3];

        // Each coordinate is turned into a string and parsed back through StringToDouble1 before
        // reaching the solver.
        northings[0] = ControlGlobalConstant.StringToDouble1(aPoint.N + "");
        northings[1] = ControlGlobalConstant.StringToDouble1(bPoint.N + "");
        northings[2] = ControlGlobalConstant.StringToDouble1(cPoint.N + "");

        eastings[0] = ControlGlobalConstant.StringToDouble1(aPoint.E + "");
        eastings[1] = ControlGlobalConstant.StringToDouble1(bPoint.E + "");
        eastings[2] = ControlGlobalConstant.StringToDouble1(cPoint.E + "");

        double[] result = mAngleCalculateManage.getPointThreeToOtherAndArea(northings, eastings);

        if (result == null) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
        } else {
            updateResultUI(result[0], result[1], result[2], result[3], result[4], result[5], result[6], result[7]);
        }
    }

    /**
     * Converts an area with BaseCalculateManager.MeterToOther for the given unit index and formats
     * it using the DistanceLeast setting of ControlGlobalConstant.p.
     */
    private String showSquare(double data, int unit) {
        double result = BaseCalculateManager.getInstance().MeterToOther(data, unit);
        return BaseCalculateManager.getInstance().distanceDisplay(result, unit, ControlGlobalConstant.p.DistanceLeast);
    }


    /**
     * Shows one solved triangle: sides a, b, c, angles alpha, beta, gamma, area S and the length
     * value h, then broadcasts vertex positions for it.
     */
    private void updateResultUI(double a, double b, double c, double alpha, double beta, double gamma, double S, double h) {
        tvAValue.setText(ControlGlobalConstant.showDistanceText(a));
        tvBValue.setText(ControlGlobalConstant.showDistanceText(b));
        tvCValue.setText(ControlGlobalConstant.showDistanceText(c));

        tvAlphaValue.setText(ControlGlobalConstant.showAngleText(alpha));
        tvBetaValue.setText(ControlGlobalConstant.showAngleText(beta));
        tvGammaValue.setText(ControlGlobalConstant.showAngleText(gamma));

        // DistanceUnit 3 and 4 convert the area with unit indices 1 and 2 and fixed labels. Every
        // other DistanceUnit converts with its own index and labels the area as the distance unit
        // followed by ^2.
        if (ControlGlobalConstant.p.DistanceUnit == 3) {
            tvArea.setText(showSquare(S, 1));
            tvAreaUnit.setText("ft^2");
        } else if (ControlGlobalConstant.p.DistanceUnit == 4) {
            tvArea.setText(showSquare(S, 2));
            tvAreaUnit.setText("Ft^2");
        } else {
            tvAreaUnit.setText(ControlGlobalConstant.getDistanceUnit() + "^2");
            tvArea.setText(showSquare(S, ControlGlobalConstant.p.DistanceUnit));
        }

        tvLength.setText(ControlGlobalConstant.showDistanceText(h));

        ivTriangleView.setVisibility(View.GONE);
        nsvResult.setVisibility(View.VISIBLE);

        // Posted so it runs after the result panel has been laid out. Before layout, getHeight
        // returns 0 and the scroll would not move past ivTriangleView2.
        nsvResult.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTriangleView2.getHeight();
                nsvResult.scrollTo(0, height);
            }
        });

        OnTriangleResultEvent triangleEvent = new OnTriangleResultEvent();
        // Point mode sends the picked point objects themselves, while the other modes build local
        // coordinates from the solved values.
        if (calculateMethod == 4) {
            //三点坐标
            triangleEvent.setPointA(aPoint);
            triangleEvent.setPointB(bPoint);
            triangleEvent.setPointC(cPoint);
        } else {
            // Local frame: A sits at the origin, C lies on the E axis at distance b, and B lies at
            // distance c from A at angle alpha, taken as degrees. For example, b = 4, c = 3 and
            // alpha = 90 give C = (N 0, E 4) and B = (N 3, E about 0), a right angle at A.
            SurveyData.SurveyPoint pointA = new SurveyData.SurveyPoint();
            pointA.E = 0;
            pointA.N = 0;

            SurveyData.SurveyPoint pointC = new SurveyData.SurveyPoint();
            pointC.N = 0;
            pointC.E = b;

            SurveyData.SurveyPoint pointB = new SurveyData.SurveyPoint();
            double radian = alpha * Math.PI / 180;
            pointB.N = c * Math.sin(radian);
            pointB.E = c * Math.cos(radian);

            triangleEvent.setPointA(pointA);
            triangleEvent.setPointB(pointB);
            triangleEvent.setPointC(pointC);
        }


        // Delivered to subscribers of OnTriangleResultEvent on the default EventBus; a new event
        // is posted on every successful solve.
        EventBus.getDefault().post(triangleEvent);
    }

    /**
     * Carries the three vertices posted by updateResultUI. In point mode these are the same
     * objects held in aPoint, bPoint and cPoint; otherwise they are fresh points in the local
     * frame.
     */
    public static class OnTriangleResultEvent {
        private SurveyData.SurveyPoint pointA;
        private SurveyData.SurveyPoint pointB;
        private SurveyData.SurveyPoint pointC;

        public SurveyData.SurveyPoint getPointA() {
            return pointA;
        }

        public void setPointA(SurveyData.SurveyPoint pointA) {
            this.pointA = pointA;
        }

        public SurveyData.SurveyPoint getPointB() {
            return pointB;
        }

        public void setPointB(SurveyData.SurveyPoint pointB) {
            this.pointB = pointB;
        }

        public SurveyData.SurveyPoint getPointC() {
            return pointC;
        }

        public void setPointC(SurveyData.SurveyPoint pointC) {
            this.pointC = pointC;
        }
    }
}
