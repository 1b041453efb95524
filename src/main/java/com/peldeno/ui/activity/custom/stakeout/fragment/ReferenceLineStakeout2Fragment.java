/*
 * Second step of reference-line stakeout. It reads the line's start and end N/E/Z arrays from the
 * host activity's intent under "startPoint" and "endPoint". Those are the same keys and order that
 * ReferenceLineStakeout1Fragment sends. The target point comes from the surveying station, the
 * line's azimuth and the user's H and V offsets. Its height is interpolated along the line, and it
 * is passed on with both line ends in one nine-value array. Each run also stores the H and V
 * offsets in the public statics.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.caculate.EccentricitySurveyCalculateManager;
import com.garnovex.basiccommon.CommonFunction;

public class ReferenceLineStakeout2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Overwritten by getParam on every next step, so they hold the offsets last used, and 0.0
     * before the first run.
     */
    public static double hOffset;
    public static double vOffset;
    private EditText etHOffset;
    private EditText etVOffset;
    private EditText etZOffset;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skin_stakeout_fragment_reference_line_stakeout2_guide, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        etHOffset = rootView.findViewById(R.id.etHOffset);
        etVOffset = rootView.findViewById(R.id.etVOffset);
        etZOffset = rootView.findViewById(R.id.etZOffset);
        TextView tvHOffsetUnit = rootView.findViewById(R.id.tvHOffsetUnit);
        TextView tvVOffsetUnit = rootView.findViewById(R.id.tvVOffsetUnit);
        TextView tvZOffsetUnit = rootView.findViewById(R.id.tvZOffsetUnit);
        tvHOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvVOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZOffsetUnit.setText(ControlGlobalConstant.getDistanceUnit());

        rootView.findViewById(R.id.tvPreStep).setOnClickListener(this);
        rootView.findViewById(R.id.tvNextStep).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPreStep) {
            // Going back closes the whole host activity rather than switching fragments.
            getActivity().finish();
        } else if (id == R.id.tvNextStep) {
            onClickNextStep();
        }
    }

    private void onClickNextStep() {

        // Both arrays must be present with at least three values each: index 0 N, 1 E, 2 Z.
        Intent intent = getActivity().getIntent();
        double[] startDoubles = intent.getDoubleArrayExtra("startPoint");
        double[] endDoubles = intent.getDoubleArrayExtra("endPoint");

        SurveyData.SurveyPoint startPoint = new SurveyData.SurveyPoint();
        startPoint.N = startDoubles[0];
        startPoint.E = startDoubles[1];
        startPoint.Z = startDoubles[2];

        SurveyData.SurveyPoint endPoint = new SurveyData.SurveyPoint();
        endPoint.N = endDoubles[0];
        endPoint.E = endDoubles[1];
        endPoint.Z = endDoubles[2];

        SurveyData.inputParmas roadParam = getParam();
        startPoint.Ha = BaseCalculateManager.getInstance().azimuthCalculate(startPoint.N, startPoint.E, endPoint.N, endPoint.E);
        // That azimuth is a grid bearing, not a reading on the other face: it takes the station's.
        startPoint.SurfaceUnit = SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation().SurfaceUnit;

        // Only N and E of this result are kept; its Z is replaced below by a value interpolated
        // along the line.
        SurveyData.SurveyPoint measPoint = EccentricitySurveyCalculateManager.getInstance().distanceOffsetMeas(SharedPreferencesWrapper.GetInstance(getActivity()).getSurveyStation(), startPoint, roadParam);

        double[] point = new double[9];
        point[0] = measPoint.N;
        point[1] = measPoint.E;
        point[2] = measPoint.Z;
        // The height is the line's grade times the V offset. Example: start Z 10, end Z 12,
        // horizontal length 20 and fb 5 give 2 × 5 / 20 = 0.5. Adding a Z offset of 0.1 and the
        // start Z of 10 gives 10.6. A flat line adds no rise.
        if (startPoint.Z == endPoint.Z) {
            point[2] = 0;
        } else {
            point[2] = (endPoint.Z - startPoint.Z) * roadParam.fb / CommonFunction.GetDistance(startPoint.N, startPoint.E, endPoint.N, endPoint.E);
        }
        // The rise along the line is relative, so startPoint.Z and the user Z offset are added on
        // top of it.
        point[2] = point[2] + DoubleUtil.valueOf(etZOffset.getText().toString()) + startPoint.Z;
        // The array layout is fixed: indices 0–2 target, 3–5 start, 6–8 end, each as N, E, Z.
        point[3] = startPoint.N;
        point[4] = startPoint.E;
        point[5] = startPoint.Z;
        point[6] = endPoint.N;
        point[7] = endPoint.E;
        point[8] = endPoint.Z;

        CustomStakeoutActivity.launchReferenceLineStakeout(getActivity(), point);
    }

    private SurveyData.inputParmas getParam() {
        SurveyData.inputParmas inputParmas = new SurveyData.inputParmas();
        inputParmas.lr = DoubleUtil.valueOf(etHOffset.getText().toString());
        hOffset = inputParmas.lr;
        inputParmas.fb = DoubleUtil.valueOf(etVOffset.getText().toString());
        vOffset = inputParmas.fb;
        // The vertical offset is always zero here; height is handled separately through point[2].
        inputParmas.ud = 0;
        return inputParmas;
    }
}
