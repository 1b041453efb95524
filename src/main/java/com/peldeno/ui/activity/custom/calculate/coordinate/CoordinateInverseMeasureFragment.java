/*
 * Lets the user pick a start and an end survey point from several sources, then computes the
 * inverse between them: azimuth, horizontal distance, slope distance, height difference and grade.
 * A point can come from the auto-complete fields, a stored-point list, a create dialog, a manual
 * input dialog or a collect-point activity, and every route stores it in startPoint or endPoint.
 * selectType is set by whichever Get button was pressed, and the shared dialog listeners and
 * onActivityResult read it to decide which side to fill, so a Get button press must come before
 * those callbacks. Calculate checks both points, writes formatted results to the labels and posts
 * the two points on EventBus.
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
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoordinateInverseMeasureFragment extends Fragment implements View.OnClickListener {
    /**
     * Auto-complete fields whose item callbacks set the points; the dialog and activity routes
     * also rewrite their text when they set a point.
     */
    CustomSkinAutoCompleteEditext etStartPoint;
    CustomSkinAutoCompleteEditext etEndPoint;
    /**
     * Result labels and their unit labels; the unit labels are filled once in initViews.
     */
    TextView tvHD, tvHDUnit, tvLean, tvLeanUnit, tvVD, tvVDUnit, tvAngle, tvAngleUnit, tvSlope;
    /**
     * The points the calculation uses; they are null until chosen and go back to null when an
     * auto-complete default callback passes no values.
     */
    private SurveyData.SurveyPoint startPoint, endPoint;
    /**
     * onActivityResult matches this code to recognise the result of the collect-point activity.
     */
    private final static int COLLECT_POINT_REQUEST_CODE = 1314;
    private final static int SELECT_START_POINT = 1;
    private final static int SELECT_END_POINT = 2;

    /**
     * Which side the next dialog or collect result fills: 1 for start, 2 for end, and -1 before
     * any Get button press. Listeners test only for SELECT_START_POINT, so any other value,
     * including -1, fills the end point.
     */
    int selectType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_calculate_fragment_coordinate_inverse_measure, null);
        rootView.findViewById(R.id.tvGetStartPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvGetEndPoint).setOnClickListener(this);
        rootView.findViewById(R.id.tvCalculate).setOnClickListener(this);

        etStartPoint = rootView.findViewById(R.id.etStartPoint);
        etStartPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                // A picked suggestion replaces the start point, and its stored name is written
                // back into the field.
                startPoint = contentValuesToSurveyPoint(contentValues);
                etStartPoint.setText(startPoint.pointName,false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                // A null value clears the point, so Calculate then asks for a start point instead
                // of using an earlier one.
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
                // Same handling as the start field, applied to the end point.
                endPoint = contentValuesToSurveyPoint(contentValues);
                etEndPoint.setText(endPoint.pointName,false);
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

        tvHD = rootView.findViewById(R.id.tvHD);
        tvHDUnit = rootView.findViewById(R.id.tvHDUnit);
        tvLean = rootView.findViewById(R.id.tvLean);
        tvLeanUnit = rootView.findViewById(R.id.tvLeanUnit);
        tvVD = rootView.findViewById(R.id.tvVD);
        tvVDUnit = rootView.findViewById(R.id.tvVDUnit);
        tvAngle = rootView.findViewById(R.id.tvAngle);
        tvAngleUnit = rootView.findViewById(R.id.tvAngleUnit);
        tvSlope = rootView.findViewById(R.id.tvSlope);

        // initViews needs the unit labels bound above, so it must run after the findViewById
        // calls.
        initViews();
        return rootView;
    }

    private void initViews() {
        // Units are read from global settings only when the view is created, so later unit changes
        // show up only after the view is recreated.
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvLeanUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvAngleUnit.setText(ControlGlobalConstant.getAngleUnit());
    }

    /**
     * Builds a point from a stored row, mapping geo_x to N, geo_y to E, geo_z to Z and PointName
     * to pointName. The casts unbox Double values, so a row missing a coordinate key throws
     * NullPointerException here, and a non-Double value throws ClassCastException.
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues contentValues) {
        SurveyData.SurveyPoint surveyPoint = new SurveyData.SurveyPoint();
        surveyPoint.N = (double) contentValues.get("geo_x");
        surveyPoint.E = (double) contentValues.get("geo_y");
        surveyPoint.Z = (double) contentValues.get("geo_z");
        surveyPoint.pointName = (String) contentValues.get("PointName");
        return surveyPoint;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled collect leaves both points
        // unchanged; super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COLLECT_POINT_REQUEST_CODE:
                    // The side comes from selectType as left by the last Get button press.
                    if(selectType == SELECT_START_POINT){
                        startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                        // A collected point without a name is shown under the generic survey-point
                        // label, and the point itself keeps its empty name.
                        if (TextUtils.isEmpty(startPoint.pointName))
                        {
                            etStartPoint.setText(getString(R.string.surveyPointName),false);
                        }
                        else
                        {
                            etStartPoint.setText(startPoint.pointName,false);
                        }
                    }else{
                        endPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                        if (TextUtils.isEmpty(endPoint.pointName))
                        {
                            etEndPoint.setText(getString(R.string.surveyPointName),false);
                        }
                        else
                        {
                            etEndPoint.setText(endPoint.pointName,false);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDataSourceDialog() {
        // Opens the source chooser, and onSelectSourceListener routes its choice.
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point, getDataSourceView, Gravity.CENTER);
        getDataSourceView.setSurveyButtonVisible(true);
        dialog.show();
    }

    private void showCreatePointDialog() {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point, createPointView, Gravity.CENTER);
        dialog.show();
    }

    private void showSelectPointDialog() {
        // Lists every coordinate point held by PointManager; the choice comes back through
        // onSelectPointListener as a list and an index.
        SelectPointView selectPointView = new SelectPointView(getActivity(), PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point, selectPointView, Gravity.CENTER);
        dialog.show();
    }

    private void showInputPointDialog() {
        InputPointView inputPointView;
        // Gives the dialog the point currently held for the side being edited, which is null if
        // none has been chosen yet.
        if (selectType == SELECT_START_POINT)
            inputPointView = new InputPointView(onInputPointListener, startPoint);
        else
            inputPointView = new InputPointView(onInputPointListener, endPoint);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point, inputPointView, Gravity.CENTER);
        dialog.show();
    }

    /**
     * Maps the chooser position to a source: 0 is the stored-point list, 1 the create dialog, 2
     * the manual input dialog and 3 the collect-point activity, whose result arrives in
     * onActivityResult. Any other position does nothing.
     */
    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int position) {
            switch (position) {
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
                    CollectPointActivity.launchForResult(CoordinateInverseMeasureFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> pointEntities, int position) {
            // For example, after tvGetEndPoint selectType is 2, so the chosen row becomes endPoint
            // and its name fills etEndPoint.
            if (selectType == SELECT_START_POINT) {
                startPoint = contentValuesToSurveyPoint(pointEntities.get(position));
                etStartPoint.setText(startPoint.pointName,false);
            } else {
                endPoint = contentValuesToSurveyPoint(pointEntities.get(position));
                etEndPoint.setText(endPoint.pointName,false);
            }
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            if (selectType == SELECT_START_POINT) {
                startPoint = point;
                etStartPoint.setText(startPoint.pointName,false);
            } else{
                endPoint = point;
                etEndPoint.setText(endPoint.pointName,false);
            }
            // A created point is assigned to its side and also saved as an input-type point;
            // points from the input dialog are not saved.
            ControlGlobalConstant.saveData(point, SurveyPointType.type_input_point);
        }
    };

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint point) {
            if (selectType == SELECT_START_POINT) {
                startPoint = point;
                // A manually entered point is labelled with the fixed input-point string rather
                // than a name.
                etStartPoint.setText(getString(R.string.inputPointName),false);
            } else{
                endPoint = point;
                etEndPoint.setText(getString(R.string.inputPointName),false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvGetStartPoint) {
            // The literals 1 and 2 equal SELECT_START_POINT and SELECT_END_POINT. selectType must
            // be set before the dialog opens, because every callback reads it.
            selectType = 1;
            showDataSourceDialog();
        } else if (id == R.id.tvGetEndPoint) {
            selectType = 2;
            showDataSourceDialog();
        } else if (id == R.id.tvCalculate) {
            onClickCalculate();
        }
    }

    private void onClickCalculate() {
        // Both points must be set; each missing one stops with its own prompt before any math
        // runs.
        if (startPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectStartPoint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (endPoint == null) {
            Toast.makeText(getActivity(), R.string.pleaseSelectEndPoint, Toast.LENGTH_SHORT).show();
            return;
        }

        double HA = CommonFunction.GetAzimuth(startPoint.N, startPoint.E, endPoint.N, endPoint.E);
        // Plain 2D distance from the N and E differences: start (N 100, E 200) and end (N 103, E
        // 204) gives sqrt(9 + 16) = 5. Heights are left to lVD, so Z 10 to 12 gives 2, and a lower
        // end point gives a negative value.
        double HD = Math.sqrt(Math.pow(endPoint.N - startPoint.N, 2) + Math.pow(endPoint.E - startPoint.E, 2));
        double lVD = endPoint.Z - startPoint.Z;

        // Both guards return before any label changes, so earlier results stay on screen. The
        // second guard fires when azimuth, horizontal distance and height difference are all zero.
        if (HA < 0 && HD < 0 && lVD == 0) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaile, Toast.LENGTH_SHORT).show();
            return;
        } else if (HA == 0 && HD == 0 && lVD == 0) {
            Toast.makeText(getActivity(), R.string.CustomCaculateFaileResultZero, Toast.LENGTH_SHORT).show();
            return;
        }

        // Slope and 3D distance are computed by CommonFunction from the whole points, heights
        // included.
        double Slope = CommonFunction.getSlope(startPoint, endPoint);
        double d = CommonFunction.getDistance3D(startPoint, endPoint);
        tvAngle.setText(ControlGlobalConstant.showAngleText(HA));
        tvHD.setText(ControlGlobalConstant.showDistanceText(HD));
        tvLean.setText(ControlGlobalConstant.showDistanceText(d));
        tvVD.setText(ControlGlobalConstant.showDistanceText(lVD));
        // Locale.ENGLISH keeps a dot as the decimal separator on every device, so a slope of 2.5
        // displays as 2.50%.
        tvSlope.setText(String.format(Locale.ENGLISH, "%.2f%s", Slope, "%"));

        // The event carries start then end, in that order, and is posted only after a calculation
        // passes both guards.
        ArrayList<SurveyData.SurveyPoint> pts = new ArrayList<>();
        pts.add(startPoint);
        pts.add(endPoint);

        EventBus.getDefault().post(new CoordinateInverseMeasureResultEvent(pts));
    }

    /**
     * Event that holds the list it is given without copying it; getPoints returns that same list.
     */
    public static class CoordinateInverseMeasureResultEvent {
        private ArrayList<SurveyData.SurveyPoint> points;

        public CoordinateInverseMeasureResultEvent(ArrayList<SurveyData.SurveyPoint> pts) {
            this.points = pts;
        }

        public ArrayList<SurveyData.SurveyPoint> getPoints() {
            return this.points;
        }
    }
}
