/*
 * Builds the coordinates of a point to stake out from a reference point plus an angle, a
 * horizontal distance and a vertical distance, then opens line-direction stakeout. The reference
 * point is held in surveyPoint, which several paths write: the auto-complete name field, the
 * select, create and manual-input dialogs, and the results of two collection activities. The
 * get-point button opens a source dialog whose chosen position picks one of these paths. Next step
 * requires surveyPoint to be set, parses the three fields, asks StakeoutCalculateManager for the
 * target coordinate and launches stakeout with its x, y and z.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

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
import com.peldeno.ui.activity.custom.data.collect.CustomCollectActivity;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.activity.custom.stakeout.view.CreatePointView;
import com.peldeno.ui.activity.custom.stakeout.view.GetDataSourceView;
import com.peldeno.ui.activity.custom.stakeout.view.InputPointView;
import com.peldeno.ui.activity.custom.stakeout.view.SelectPointView;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.StakeoutCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.List;

/**
 * 线方向放样引导界面
 */

public class LineDirectionStakeoutGuideFragment extends Fragment implements View.OnClickListener {

    CustomEditTextForNumeral etAngle;
    EditText etHD;
    EditText etZ;
    CustomSkinAutoCompleteEditext etPointName;
    TextView tvNextStep;
    /**
     * Shared reference point, null until a path sets it; onDefaultSelect can also reset it to
     * null, and next step refuses to run while it is null.
     */
    private SurveyData.SurveyPoint surveyPoint;
    /**
     * This code and REQUEST_CODE_GNSS are how onActivityResult tells the two collection results
     * apart, so they must stay distinct.
     */
    private final static int COLLECT_POINT_REQUEST_CODE = 1314;

    private static final int REQUEST_CODE_GNSS = 1315;

    /**
     * Position 0 selects a stored point, 1 creates one, 2 enters coordinates by hand, 3 collects a
     * survey point and 4 opens GNSS collection; any other position does nothing.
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
                    CollectPointActivity.launchForResult(LineDirectionStakeoutGuideFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                case 4:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CustomCollectActivity.class);
                    // These extras are passed as they are to CustomCollectActivity, and the point
                    // returns under REQUEST_CODE_GNSS in the "gnssPointBean" extra.
                    intent.putExtra("Enter", 8);
                    intent.putExtra("IsSelectPoint", true);
                    startActivityForResult(intent, REQUEST_CODE_GNSS);
                    break;
            }
        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> contentValues, int position) {
            // The position must be a valid index into the list the dialog was built from.
            surveyPoint = contentValuesToSurveyPoint(contentValues.get(position));
            etPointName.setText(surveyPoint.pointName, false);
        }
    };

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint point) {
            surveyPoint = point;
            etPointName.setText(surveyPoint.pointName, false);
            // A created point is both used here and stored as an input-point type; a manually
            // entered point (below) is not stored.
            ControlGlobalConstant.saveData(point, SurveyPointType.type_input_point);
        }
    };

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint point) {
            surveyPoint = point;
            // Shows a generic label instead of the point's own name, since a hand-entered point is
            // not stored as a named point.
            etPointName.setText(getString(R.string.inputPointName), false);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, as in the angle-distance guide.
        View view = inflater.inflate(R.layout.skin_stakeout_fragment_line_direction_stakeout_guide, null);
        tvNextStep = (TextView) view.findViewById(R.id.tvNextStep);
        tvNextStep.setOnClickListener(this);
        View tvGetStakeoutPoint = view.findViewById(R.id.tvGetStakeoutPoint);
        tvGetStakeoutPoint.setOnClickListener(this);
        TextView tvUnit1 = (TextView)view.findViewById(R.id.tvUnit1);
        TextView tvUnit2 = (TextView)view.findViewById(R.id.tvUnit2);
        TextView tvUnit3 = (TextView)view.findViewById(R.id.tvUnit3);
        // The angle and both distances take their unit labels from the global settings.
        tvUnit1.setText(ControlGlobalConstant.getAngleUnit());
        tvUnit2.setText(ControlGlobalConstant.getDistanceUnit());
        tvUnit3.setText(ControlGlobalConstant.getDistanceUnit());
        etAngle = (CustomEditTextForNumeral)view.findViewById(R.id.etAngle);
        etHD = (EditText)view.findViewById(R.id.etHD);
        etZ = (EditText)view.findViewById(R.id.etZ);
        etAngle.SetShowString(ControlGlobalConstant.textDegreeShow());
        etPointName = (CustomSkinAutoCompleteEditext)view.findViewById(R.id.etPointName);
        // Picking a suggestion sets surveyPoint and shows its name; the default match only sets or
        // clears surveyPoint and leaves the text alone.
        etPointName.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues info) {
                surveyPoint = contentValuesToSurveyPoint(info);
                etPointName.setText(surveyPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues info) {
                // A null match clears the point so that next step cannot use one that no longer
                // matches the typed name.
                if (info != null) {
                    surveyPoint = contentValuesToSurveyPoint(info);
                }
                else
                {
                    surveyPoint = null;
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches require RESULT_OK, so a cancelled collection leaves surveyPoint unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            surveyPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
            // A collected point with no name is shown under the generic survey-point label.
            if (TextUtils.isEmpty(surveyPoint.pointName)) {
                etPointName.setText(getString(R.string.surveyPointName), false);
            }
            else
            {
                etPointName.setText(surveyPoint.pointName, false);
            }
        }
        else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_GNSS)
        {
            surveyPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("gnssPointBean");
            etPointName.setText(surveyPoint.pointName, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvNextStep) {
            onClickNextStep();
        } else if (id == R.id.tvGetStakeoutPoint) {
            onClickGetStakeoutPoint();
        }
    }

    /**
     * 获取放样点
     */
    private void onClickGetStakeoutPoint() {
        //弹出对话框，选取数据源
        showDataSorceDialog();
    }

    /**
     * 弹出选取数据源的对话框
     */
    private void showDataSorceDialog() {
        GetDataSourceView getDataSourceView = new GetDataSourceView(onSelectSourceListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point
                , getDataSourceView, Gravity.CENTER);
        // The survey button is always shown; the GNSS button shows only when the device is not
        // configured as a total station and app_identifier is not 52.
        getDataSourceView.setSurveyButtonVisible(true);
        if(!ProgramConfigWrapper.GetInstance(getActivity()).isTotalStation() &&
                ControlDataSourceGlobalUtil.app_identifier != 52)
        {
            getDataSourceView.setGnssButtonVisible(true);
        }
        dialog.show();
    }
    /**
     * 弹出新建点的对话框
     */
    private void showCreatePointDialog() {
        CreatePointView createPointView = new CreatePointView(onCreatePointListener);
        Dialog dialog = DialogFactory.createDialog(getActivity(),R.layout.skin_stakeout_dialog_create_point
                , createPointView, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 弹出选取点的对话框
     */
    private void showSelectPointDialog() {
        // All coordinate points are reloaded each time the dialog opens, so the list reflects
        // points created since.
        List<ContentValues> cvs = PointManager.getInstance(getActivity()).getAllCoordinatePoint();
        SelectPointView selectPointView = new SelectPointView(getActivity(), cvs, onSelectPointListener);

        Dialog dialog = DialogFactory.createDialog(getActivity(),R.layout.skin_stakeout_dialog_select_point
                ,selectPointView, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 弹出点数据录入的对话框
     */
    private void showInputPointDialog() {
        // The current surveyPoint, possibly null, is handed to the input view together with the
        // listener.
        InputPointView inputPointView = new InputPointView(onInputPointListener, surveyPoint);
        Dialog dialog  = DialogFactory.
                createDialog(getActivity(),R.layout.skin_stakeout_dialog_input_point
                ,inputPointView, Gravity.CENTER);
        dialog.show();
    }

    private void onClickNextStep() {
        if (surveyPoint == null) {
            Toast.makeText(getActivity(), R.string.skin_please_select_point, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the angle-distance guide, the three fields are not checked for empty text; their
        // strings go straight to the converters.
        SurveyData.inputParmas inputParmas = new SurveyData.inputParmas();
        inputParmas.angel = ControlGlobalConstant.stringToTransAngle(etAngle.getText().toString());
        inputParmas.hDistance = ControlGlobalConstant.StringToDouble1(etHD.getText().toString());
        inputParmas.vDistance = ControlGlobalConstant.StringToDouble1(etZ.getText().toString());
        // The calculation takes the global grid FGrid, the constant 0, the reference point and the
        // parsed inputs, and returns the target coordinate.
        Coordinate coord = StakeoutCalculateManager.getInstance().calculateStakeoutPointWithDirect(ControlGlobalConstant.p.FGrid, 0, surveyPoint, inputParmas);
        // Passed in x, y, z order to the line-direction stakeout launcher.
        double[] params = new double[]{coord.x, coord.y, coord.z };
        //启动线方向放样界面
        CustomStakeoutActivity.launchLineDirectionStakeout(getActivity(), params);
    }

    /**
     * 将ContentValues转为平面控制点类（SurveyPoint）
     */
    private SurveyData.SurveyPoint contentValuesToSurveyPoint(ContentValues cv) {
        SurveyData.SurveyPoint sp = new SurveyData.SurveyPoint();
        // geo_x maps to N, geo_y to E and geo_z to Z; each cast requires its key to hold a Double
        // or be absent.
        sp.N = (Double) cv.get("geo_x");
        sp.E = (Double) cv.get("geo_y");
        sp.Z = (Double) cv.get("geo_z");
        sp.pointName = (String) cv.get("PointName");
        return sp;
    }

}
