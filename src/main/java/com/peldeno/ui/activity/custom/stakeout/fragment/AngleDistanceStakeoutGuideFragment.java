/*
 * Collects a horizontal angle, a horizontal distance and a Z value on one screen, and starts
 * angle-distance stakeout with them. onCreateView binds the three inputs, labels them with the
 * globally configured angle and distance units, and registers the next-step button. Tapping that
 * button first checks that no field is empty. It then converts the angle from its displayed form,
 * parses both distances, and passes the three numbers in that order to CustomStakeoutActivity.
 */
package com.peldeno.ui.activity.custom.stakeout.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;

/**
 * 角度距离放样引导界面
 */

public class AngleDistanceStakeoutGuideFragment extends Fragment implements View.OnClickListener {

    /**
     * Angle entry whose display format is set to the global degree presentation in onCreateView.
     */
    CustomEditTextForNumeral etHA;

    EditText etHD;

    EditText etZ;

    TextView tvNextStep;

    TextView tvHAUnit, tvHDUnit, tvZUnit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not taken from any
        // container.
        View view = inflater.inflate(R.layout.skin_stakeout_fragment_angle_distance_stakeout_guide, null);
        etHA = (CustomEditTextForNumeral)view.findViewById(R.id.etHA);
        etHD = (EditText) view.findViewById(R.id.etHD);
        etZ = (EditText) view.findViewById(R.id.etZ);
        tvNextStep = (TextView) view.findViewById(R.id.tvNextStep);
        tvNextStep.setOnClickListener(this);
        tvHAUnit = (TextView) view.findViewById(R.id.tvHAUnit);
        tvHDUnit = (TextView) view.findViewById(R.id.tvHDUnit);
        tvZUnit = (TextView) view.findViewById(R.id.tvZUnit);
        // Units are read from global settings each time the view is created, and the HD and Z
        // fields share the distance unit.
        tvHAUnit.setText(ControlGlobalConstant.getAngleUnit());
        tvHDUnit.setText(ControlGlobalConstant.getDistanceUnit());
        tvZUnit.setText(ControlGlobalConstant.getDistanceUnit());
        etHA.SetShowString(ControlGlobalConstant.textDegreeShow());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNextStep) {
            onClickNextStep();
        }
    }

    /**
     * 检测参数是否为空
     */
    private boolean checkParam() {
        // This tests only for empty text, so input such as "-" passes and is left to the
        // converters.
        if (!TextUtils.isEmpty(etHA.getText().toString()) && !TextUtils.isEmpty(etHD.getText().toString())
                && !TextUtils.isEmpty(etZ.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * 下一步，启动放样
     */
    private void onClickNextStep() {
        // When any field is empty, the tap does nothing and shows no message.
        if (checkParam()) {
            // The order is [angle, HD, Z]; only the angle goes through the unit-aware conversion.
            double[] params = new double[]{ControlGlobalConstant.stringToTransAngle(etHA.getText().toString()),
                    DoubleUtil.valueOf(etHD.getText().toString()),
                    DoubleUtil.valueOf(etZ.getText().toString())
            };
            //跳转至放样界面
            CustomStakeoutActivity.launchAngleDistanceStakeout(getActivity(), params);
        }
    }

}
