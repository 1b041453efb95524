/*
 * Collects the start and end points of a line and three offsets, then computes one guide point and
 * opens line stakeout with it. Each point can come from its autocomplete field, from a
 * stored-point list, create or manual-input dialog, or from two activities that return a point.
 * selectType records which field the pick is for; the two get buttons set it before the source
 * dialog opens, and every dialog callback and onActivityResult reads it. Radio groups set three
 * sign flags that getParam applies to the typed offsets. On next step the end point gets the
 * start-to-end azimuth and is passed with the offsets to distanceOffsetMeas, whose N, E, Z become
 * the guide point.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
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
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DialogFactory;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.EccentricitySurveyCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.List;

public class LineStakeoutGuideFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These values match the literals 1 and 2 that onClickGetStartPoint and onClickGetEndPoint
     * assign to selectType and that the dialog callbacks compare against, so changing one side
     * means changing the other.
     */
    private static final int SELECT_START_POINT = 1;
    private static final int SELECT_END_POINT = 2;
    /**
     * The two request codes tell onActivityResult which activity answered, and each reads a
     * different extra: "pointBean" for collect, "gnssPointBean" for GNSS.
     */
    private static final int COLLECT_POINT_REQUEST_CODE = 1314;
    private static final int REQUEST_CODE_GNSS = 1315;

    TextView tvNextStep;
    CustomSkinAutoCompleteEditext etStartPoint;
    CustomSkinAutoCompleteEditext etEndPoint;
    TextView tvGetStartPoint;
    TextView tvGetEndPoint;
    EditText etLR;
    EditText etFB;
    EditText etUD;


    /**
     * Stays null until a source supplies a point; onClickNextStep refuses to continue while either
     * point is null.
     */
    private SurveyData.SurveyPoint startPoint;
    private SurveyData.SurveyPoint endPoint;
    /**
     * All three flags start true, so until a radio button changes them the typed left/right value
     * is negated and the front/back and up/down values are kept as typed.
     */
    private boolean isLeft = true;
    private boolean isFront = true;
    private boolean isUp = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.skin_stakeout_fragment_line_stakeout_guide, null);
        tvNextStep = contentView.findViewById(R.id.tvNextStep);
        tvNextStep.setOnClickListener(this);

        etStartPoint = contentView.findViewById(R.id.etStartPoint);
        etStartPoint.setOnItemClickCallBack(new CustomSkinAutoCompleteEditext.OnItemClickCallBack() {
            @Override
            public void onItemSelect(ContentValues contentValues) {
                startPoint = contentValuesToSurveyPoint(contentValues);
                etStartPoint.setText(startPoint.pointName, false);
            }

            @Override
            public void onDefaultSelect(ContentValues contentValues) {
                // A null default clears the point, so a point chosen earlier does not survive once
                // the field no longer matches a stored entry; next step then reports the point as
                // empty.
                if (contentValues != null) {
                    startPoint = contentValuesToSurveyPoint(contentValues);
                } else {
                    startPoint = null;
                }
            }
        });

        etEndPoint = contentView.findViewById(R.id.etEndPoint);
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

        tvGetStartPoint = contentView.findViewById(R.id.tvGetStartPoint);
        tvGetStartPoint.setOnClickListener(this);
        tvGetEndPoint = contentView.findViewById(R.id.tvGetEndPoint);
        tvGetEndPoint.setOnClickListener(this);

        RadioGroup rgLR = (RadioGroup) contentView.findViewById(R.id.rgLR);
        RadioGroup rgFB = (RadioGroup) contentView.findViewById(R.id.rgFB);
        RadioGroup rgUD = (RadioGroup) contentView.findViewById(R.id.rgUD);
        rgLR.setOnCheckedChangeListener(this);
        rgFB.setOnCheckedChangeListener(this);
        rgUD.setOnCheckedChangeListener(this);

        etLR = (EditText) contentView.findViewById(R.id.etLR);
        etFB = (EditText) contentView.findViewById(R.id.etFB);
        etUD = (EditText) contentView.findViewById(R.id.etUD);
        // For unit codes 3 and 4 the layout's own input type is kept; otherwise input is limited
        // to unsigned decimals, so the direction of an offset comes only from the radio groups,
        // never from a typed minus sign.
        if (ControlGlobalConstant.p.DistanceUnit != 3 && ControlGlobalConstant.p.DistanceUnit != 4) {
            etLR.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etFB.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etUD.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        TextView tv1 = (TextView) contentView.findViewById(R.id.tvUnit1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tvUnit2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tvUnit3);

        tv1.setText(ControlGlobalConstant.getDistanceUnit());
        tv2.setText(ControlGlobalConstant.getDistanceUnit());
        tv3.setText(ControlGlobalConstant.getDistanceUnit());

        return contentView;
    }

    /**
     * Maps the stored columns geo_x to N, geo_y to E and geo_z to Z; the casts unbox, so a missing
     * column makes get return null and unboxing throw NullPointerException.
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
        // Only RESULT_OK is handled; a cancelled activity leaves both points and fields unchanged.
        // Any selectType other than SELECT_START_POINT writes the end point.
        if (resultCode == Activity.RESULT_OK && requestCode == COLLECT_POINT_REQUEST_CODE) {
            if (selectType == SELECT_START_POINT) {
                startPoint = (SurveyData.SurveyPoint) data.getSerializableExtra("pointBean");
                // A collected point may carry no name, so the field shows the generic
                // surveyPointName string instead of an empty label.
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
        // The super call runs after this fragment's own handling, whichever branch was taken.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvNextStep) {
            onClickNextStep();
        } else if (viewId == R.id.tvGetStartPoint) {
            onClickGetStartPoint();
        } else if (viewId == R.id.tvGetEndPoint) {
            onClickGetEndPoint();
        }
    }

    private void onClickNextStep() {
        if (startPoint == null) {
            Toast.makeText(getActivity(), R.string.startPointCanNotBeEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (endPoint == null) {
            Toast.makeText(getActivity(), R.string.endPointCanNotBeEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an exact match on all three coordinates is rejected: start (100, 200, 5) with end
        // (100, 200, 5) shows the invalid-line toast, while end (100, 200, 6) passes.
        if (startPoint.N == endPoint.N && startPoint.E == endPoint.E && startPoint.Z == endPoint.Z) {
            Toast.makeText(getActivity(), R.string.invailLine, Toast.LENGTH_SHORT).show();
            return;
        }

        // Offsets are read from the text fields at the moment of the click, with the current
        // radio-button signs.
        SurveyData.inputParmas param = getParam();
        // The azimuth uses only N and E and is written into endPoint itself, so the object held by
        // the end field is changed; clicking again simply overwrites Ha.
        endPoint.Ha = BaseCalculateManager.getInstance().azimuthCalculate(startPoint.N, startPoint.E, endPoint.N, endPoint.E);
        // That azimuth is a grid bearing, not a reading on the other face: it takes the station's.
        endPoint.SurfaceUnit = SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation().SurfaceUnit;
        // The station is read from preferences again here; only N, E and Z of the returned point
        // are used.
        SurveyData.SurveyPoint point = EccentricitySurveyCalculateManager.getInstance().distanceOffsetMeas(
                SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation(), endPoint, param);

        double[] guidePoint = {point.N, point.E, point.Z};
        CustomStakeoutActivity.launchLineStakeout(getActivity(), guidePoint);
    }

    private void onClickGetStartPoint() {
        // Sets selectType to the SELECT_START_POINT value so every later callback fills the start
        // field.
        selectType = 1;
        showDataSorceDialog();
    }

    private void onClickGetEndPoint() {
        selectType = 2;
        showDataSorceDialog();
    }

    /**
     * Starts at -1, which every callback would treat as the end point; the callbacks are reached
     * only through the source dialog, which is opened after a get button has set 1 or 2.
     */
    int selectType = -1;

    private void showDataSorceDialog() {
        GetDataSourceView s = new GetDataSourceView(onSelectSourceListener);
        Dialog d = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_get_stakeout_point,
                s, Gravity.CENTER);
        s.setSurveyButtonVisible(true);
        // The survey button is always shown; the GNSS button is added only when the program is not
        // a total station and app_identifier is not 52.
        if (!ProgramConfigWrapper.GetInstance(getActivity()).isTotalStation() && ControlDataSourceGlobalUtil.app_identifier != 52) {
            s.setGnssButtonVisible(true);
        }
        d.show();
    }

    GetDataSourceView.OnSelectSourceListener onSelectSourceListener = new GetDataSourceView.OnSelectSourceListener() {
        @Override
        public void onSelect(int position) {
            // Positions 0 to 4 choose list, create, manual input, collect or GNSS; any other
            // position does nothing.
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
                    // Passing this fragment makes the result arrive in this fragment's
                    // onActivityResult under COLLECT_POINT_REQUEST_CODE.
                    CollectPointActivity.launchForResult(LineStakeoutGuideFragment.this, COLLECT_POINT_REQUEST_CODE);
                    break;
                case 4:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CustomCollectActivity.class);
                    intent.putExtra("Enter", 8);
                    intent.putExtra("IsSelectPoint", true);
                    // The fragment's own startActivityForResult routes the answer back here under
                    // REQUEST_CODE_GNSS, where the point is read from "gnssPointBean".
                    startActivityForResult(intent, REQUEST_CODE_GNSS);
                    break;
            }
        }
    };

    private void showCreatePointDialog() {

        CreatePointView c = new CreatePointView(onCreatePointListener);
        Dialog d = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_create_point,
                c, Gravity.CENTER);
        d.show();
    }

    CreatePointView.OnCreatePointListener onCreatePointListener = new CreatePointView.OnCreatePointListener() {
        @Override
        public void onCreatePoint(SurveyData.SurveyPoint surveyPoint) {
            if (selectType == 1) {
                startPoint = surveyPoint;
                etStartPoint.setText(startPoint.pointName, false);
            } else {
                endPoint = surveyPoint;
                etEndPoint.setText(endPoint.pointName, false);
            }
            // A created point is also stored with type_input_point, whereas a point from the
            // manual-input dialog is only held in the field and not saved.
            ControlGlobalConstant.saveData(surveyPoint, SurveyPointType.type_input_point);

        }
    };

    SelectPointView.OnSelectPointListener onSelectPointListener = new SelectPointView.OnSelectPointListener() {
        @Override
        public void onSelectPoint(List<ContentValues> points, int position) {
            if (selectType == 1) {
                // position indexes the same list the dialog displayed, which showSelectPointDialog
                // fetched when it opened the dialog.
                startPoint = contentValuesToSurveyPoint(points.get(position));
                etStartPoint.setText(startPoint.pointName, false);
            } else {
                endPoint = contentValuesToSurveyPoint(points.get(position));
                etEndPoint.setText(endPoint.pointName, false);
            }
        }
    };

    private void showSelectPointDialog() {

        SelectPointView v = new SelectPointView(getActivity(),
                PointManager.getInstance(getActivity()).getAllCoordinatePoint(), onSelectPointListener);
        Dialog d = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_select_point,
                v, Gravity.CENTER);
        d.show();
    }

    InputPointView.OnInputListener onInputPointListener = new InputPointView.OnInputListener() {
        @Override
        public void onInputComplete(SurveyData.SurveyPoint surveyPoint) {
            if (selectType == 1) {
                startPoint = surveyPoint;
                // Manually entered points show the fixed inputPointName label, not the point's own
                // name.
                etStartPoint.setText(getString(R.string.inputPointName), false);
            } else {
                endPoint = surveyPoint;
                etEndPoint.setText(getString(R.string.inputPointName), false);
            }
        }
    };

    private void showInputPointDialog() {
        InputPointView v;
        // The field's current point goes to the dialog; it is null if nothing has been chosen for
        // that field yet.
        if (selectType == 1) {
            v = new InputPointView(onInputPointListener, startPoint);
        } else {
            v = new InputPointView(onInputPointListener, endPoint);
        }
        Dialog d = DialogFactory.createDialog(getActivity(), R.layout.skin_stakeout_dialog_input_point,
                v, Gravity.CENTER);
        d.show();
    }

    /**
     * Each sign flag decides whether the typed value is negated: with Left and "1.5" lr is -1.5,
     * with Right it is 1.5; Front and Up keep the value positive, Back and Down negate it.
     */
    private SurveyData.inputParmas getParam() {
        SurveyData.inputParmas param = new SurveyData.inputParmas();
        double flr = isLeft ? -DoubleUtil.valueOf(etLR.getText().toString()) : DoubleUtil.valueOf(etLR.getText().toString());
        double fFB = isFront ? DoubleUtil.valueOf(etFB.getText().toString()) : -DoubleUtil.valueOf(etFB.getText().toString());
        double fud = isUp ? DoubleUtil.valueOf(etUD.getText().toString()) : -DoubleUtil.valueOf(etUD.getText().toString());
        param.lr = flr;
        param.fb = fFB;
        param.ud = fud;
        return param;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves all three groups; the button ids are distinct, so the group argument
        // is not needed, and any other id leaves the flags unchanged.
        if (checkedId == R.id.rdLeft) {
            isLeft = true;
        } else if (checkedId == R.id.rdRight) {
            isLeft = false;
        } else if (checkedId == R.id.rdfront) {
            isFront = true;
        } else if (checkedId == R.id.rdback) {
            isFront = false;
        } else if (checkedId == R.id.rdup) {
            isUp = true;
        } else if (checkedId == R.id.rddown) {
            isUp = false;
        }
    }
}
