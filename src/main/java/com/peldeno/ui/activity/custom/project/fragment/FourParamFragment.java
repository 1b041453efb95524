/*
 * Shows and edits the four transformation parameters of a coordinate system item, together with
 * the switch that turns them on. initView loads the use flag and the parameter list from the item,
 * then updateLayout shows or hides the parameter rows and updateTextViews formats the values. Each
 * change from a dialog, the switch, or a result from ToolCustomCalculateFourParameterActivity
 * writes into param and posts an OnFourParamChangedEvent holding the flag and the list. The second
 * switch, ivCompe3, is stored straight into the ProjectCoordSystemManage singleton and is never
 * posted as an event.
 */
package com.peldeno.ui.activity.custom.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.project.CoordinateSystemSettingActivity;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateFourParameterActivity;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.project.ProjectCoordSystemManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FourParamFragment extends Fragment implements View.OnClickListener {
    /**
     * Positions used throughout: 0 north, 1 east, 2 rotation, 3 scale.
     */
    private ArrayList<Double> param;
    /**
     * Mirrors ivSwitch's selected state; updateLayout and the posted event both read it.
     */
    private boolean misUseFourParam;

    View layoutCoordinateCalculation;
    View tvCoordinateCalculation;
    View llNorth;
    TextView tvNorth;
    View llEast;
    TextView tvEast;
    View llRotate;
    TextView tvRotate;
    View llScale;
    TextView tvScale;
    ImageView ivSwitch;
    ImageView ivCompe3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so coordinate changes reach this fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A new item replaces both the flag and the param list, so later edits go to the new item's
     * list.
     */
    public void onEventMainThread(CoordinateSystemSettingActivity.OnCoordinateChangedEvent event) {
        initView(event.getCoordinateSystemItem());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fourParamView = inflater.inflate(R.layout.skin_project_fragment_four_param,null);

        layoutCoordinateCalculation = fourParamView.findViewById(R.id.layoutCoordinateCalculation);
        tvCoordinateCalculation = fourParamView.findViewById(R.id.tvCoordinateCalculation);
        tvCoordinateCalculation.setOnClickListener(this);
        llNorth = fourParamView.findViewById(R.id.llNorth);
        llNorth.setOnClickListener(this);
        llEast = fourParamView.findViewById(R.id.llEast);
        llEast.setOnClickListener(this);
        llRotate = fourParamView.findViewById(R.id.llRotate);
        llRotate.setOnClickListener(this);
        llScale = fourParamView.findViewById(R.id.llScale);
        llScale.setOnClickListener(this);

        tvNorth = (TextView) fourParamView.findViewById(R.id.tvNorth);
        tvEast = (TextView) fourParamView.findViewById(R.id.tvEast);
        tvRotate = (TextView) fourParamView.findViewById(R.id.tvRotate);
        tvScale = (TextView) fourParamView.findViewById(R.id.tvScale);

        ivSwitch = (ImageView) fourParamView.findViewById(R.id.ivSwitch);
        ivSwitch.setOnClickListener(this);

        ivCompe3 = (ImageView) fourParamView.findViewById(R.id.ivSwitchCompe3);
        ivCompe3.setOnClickListener(this);
        // Read once from the singleton when the view is created; initView never changes it, so
        // coordinate change events leave this switch as it is.
        ivCompe3.setSelected(ProjectCoordSystemManage.GetInstance().isUseDestEllipsoidPar());


        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem = ((CoordinateSystemSettingActivity)getActivity()).getCoordinateSystemItem();
        if (coordinateSystemItem == null) {
            coordinateSystemItem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem();
        }
        // Runs after every view lookup, because updateLayout and updateTextViews touch those
        // views.
        initView(coordinateSystemItem);
        return fourParamView;
    }

    private void initView(ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem coordinateSystemItem) {
        misUseFourParam = coordinateSystemItem.GetIsUseFourParam();
        param = coordinateSystemItem.GetFourParams();
        updateLayout();
        updateTextViews();
    }

    private void updateLayout() {
        // Hiding the rows does not clear param; the values come back unchanged when the switch is
        // turned on again.
        if (misUseFourParam) {
            ivSwitch.setSelected(true);

            layoutCoordinateCalculation.setVisibility(View.VISIBLE);
            llNorth.setVisibility(View.VISIBLE);
            llEast.setVisibility(View.VISIBLE);
            llRotate.setVisibility(View.VISIBLE);
            llScale.setVisibility(View.VISIBLE);
        } else {
            ivSwitch.setSelected(false);

            layoutCoordinateCalculation.setVisibility(View.GONE);
            llNorth.setVisibility(View.GONE);
            llEast.setVisibility(View.GONE);
            llRotate.setVisibility(View.GONE);
            llScale.setVisibility(View.GONE);
        }
    }

    private void updateTextViews() {
        // Values smaller in magnitude than 1E-18 are shown as a plain "0"; for example, 3E-20
        // displays as "0" instead of going through GetsubZeroValue.
        if (Math.abs(param.get(0)) < 1E-18){
            tvNorth.setText(Integer.toString(0));
        } else {
            tvNorth.setText((CommonFunction.GetsubZeroValue(param.get(0))));
        }

        if (Math.abs(param.get(1)) < 1E-18){
            tvEast.setText(Integer.toString(0));
        } else {
            tvEast.setText((CommonFunction.GetsubZeroValue(param.get(1))));
        }

        // Rotation is formatted by showAngleforDif, and the display format is set on the view
        // first so both use the same angle style.
        String angle = ControlGlobalConstant.showAngleforDif(param.get(2));

        ((CustomEditTextForNumeral) tvRotate).SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        // This needs tvRotate to be a CustomEditTextForNumeral in the layout, or the cast on the
        // line above fails.
        tvRotate.setText(angle);

        // A scale within 1E-18 of 1 shows as "1.0", because Double.toString receives the int 1
        // widened to 1.0.
        if (Math.abs(param.get(3) - 1) < 1E-18){
            tvScale.setText(Double.toString(1));
        } else {
            tvScale.setText((CommonFunction.GetsubZeroValue(param.get(3))));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCoordinateCalculation) {
            // Request code 10004 is the one onActivityResult checks for.
            startActivityForResult(new Intent(getActivity(),ToolCustomCalculateFourParameterActivity.class), 10004);
        } else if ( id == R.id.llNorth) {
            showNorthDialog();
        } else if ( id == R.id.llEast) {
            showEastDialog();
        } else if ( id == R.id.llRotate) {
            showRotateDialog();
        } else if ( id == R.id.llScale) {
            showScaleDialog();
        } else if ( id == R.id.ivSwitch) {
            // The toggle flips the view first, then copies its state into the flag, so the layout
            // and the posted event agree with the switch.
            ivSwitch.setSelected(!ivSwitch.isSelected());
            misUseFourParam = ivSwitch.isSelected();
            updateLayout();
            notifyCoordinateSystemSettingActivity();
        }else if ( id == R.id.ivSwitchCompe3) {
            ivCompe3.setSelected(!ivCompe3.isSelected());
            ProjectCoordSystemManage.GetInstance().setUseDestEllipsoidPar(ivCompe3.isSelected());
        }
    }

    private void notifyCoordinateSystemSettingActivity() {
        // The event holds the same list object, not a copy, so subscribers see later edits to
        // param.
        OnFourParamChangedEvent event = new OnFourParamChangedEvent(misUseFourParam, param);
        EventBus.getDefault().post(event);
    }

    /*
        dialogs
     */
    private void showNorthDialog() {
        // Each dialog opens with the label's current text as its initial value.
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.setting_coordinate_system_add_eclipsoid_north), tvNorth.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                // For empty input the label shows "0", but the stored value comes from
                // DoubleUtil.parse of the raw text in both branches.
                if (TextUtils.isEmpty(result)) {
                    tvNorth.setText("0");
                } else {
                    tvNorth.setText(result);
                }

                param.set(0, DoubleUtil.parse(result));

                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show();
    }

    private void showEastDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.setting_coordinate_system_add_eclipsoid_east), tvEast.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                if (TextUtils.isEmpty(result)) {
                    tvEast.setText("0");
                } else {
                    tvEast.setText(result);
                }

                // Same pattern as the north dialog, for position 1.
                param.set(1, DoubleUtil.parse(result));

                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show();
    }

    private void showRotateDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.setting_coordinate_system_add_eclipsoid_prj_azimuth), tvRotate.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                if (TextUtils.isEmpty(result)) {
                    tvRotate.setText("0");
                } else {
                    tvRotate.setText(result);
                }

                // Angle text is turned into the stored value by transAngle, matching the angle
                // format the dialog is given below.
                param.set(2, ControlGlobalConstant.transAngle(result));

                notifyCoordinateSystemSettingActivity();
            }
        });
        // Angle mode with the same degree format used by updateTextViews; this dialog sets no
        // numeric input type, unlike the other three.
        dialog.setAngle(true);
        dialog.setAngleFormat(ControlGlobalConstant.textDegreeShowDiff());
        dialog.setShowAngleDiff(true);
        dialog.setEtValue(tvRotate.getText().toString());

        dialog.show();
    }

    private void showScaleDialog() {
        SimpleInputDialog dialog = new SimpleInputDialog(getActivity(), getString(R.string.setting_coordinate_system_parm4_Scale), tvScale.getText().toString(), new SimpleInputDialog.OnInputListener() {
            @Override
            public void onCompleteInput(String result) {
                if (TextUtils.isEmpty(result)) {
                    // Empty input resets both the label and the stored scale to 1.0 and then
                    // posts.
                    tvScale.setText("1.0");
                    param.set(3, 1.0);
                } else {
                    // Only values strictly between 0.95 and 1.05 are accepted; for example, 1.0002
                    // is stored, but 0.95 or 1.06 shows a toast and returns without storing or
                    // posting, so the label keeps its old value.
                    if (DoubleUtil.parse(result) <= 0.95 || DoubleUtil.parse(result) >= 1.05) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.FourParamCalculateErrorTips),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    tvScale.setText(result);
                    param.set(3, DoubleUtil.parse(result));
                }

                notifyCoordinateSystemSettingActivity();
            }
        });
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other request code, a cancelled result, or FourParamValid false leaves the
        // parameters unchanged.
        if (requestCode == 10004 && resultCode == Activity.RESULT_OK) {
            Bundle fourParam = data.getExtras();
            boolean FourParamValid = fourParam.getBoolean("FourParamValid");
            if(FourParamValid) {
                // Replaces the contents of the item's list with the returned values, so later
                // edits still go to the item's list.
                ArrayList<Double> result = (ArrayList<Double>) (fourParam.getSerializable("FourParam"));
                param.clear();
                param.addAll(result);
                // Only the texts are refreshed; the switch and row visibility stay as they were.
                updateTextViews();
                notifyCoordinateSystemSettingActivity();
            }
        }
    }

    /**
     * Non-static inner class; it stores the list it is given without copying it.
     */
    public class OnFourParamChangedEvent {
        public OnFourParamChangedEvent(boolean useFourParam, ArrayList<Double> param) {
            this.useFourParam = useFourParam;
            this.param = param;
        }

        public boolean isUseFourParam() {
            return useFourParam;
        }

        public ArrayList<Double> getParam() {
            return param;
        }

        private boolean useFourParam;
        private ArrayList<Double> param;
    }
}
