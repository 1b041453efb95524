/*
 * Edits stake-out settings: start mileage, mileage interval, stake-making type and a subsection
 * flag. coverView reads the current type, interval and start mileage from RoadDesignManage and
 * shows them. On confirm, the type, start and interval go to RoadDesignManage, start and interval
 * also go to RoadConfigManager, and a saved message is shown before dismissing. The subsection
 * flag stays in this dialog instance, is used only to seed the checkbox, and is not passed to
 * either manager.
 */
package com.peldeno.roadstars.design.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.MakeStakeType;

public class DesignRoadFileSettingDialog extends DialogFrame {

    /**
     * One-element arrays used as out-parameters for getMakeStakeInfo and getRoadMileage.
     */
    private double[] mileageInterval = new double[1];
    private int nMakeType = 0;
    double[] dStartMileage = new double[1];
    /**
     * Copied from the checkbox state only on confirm, so an unconfirmed change is not kept for the
     * next showing.
     */
    private boolean mbDispart = false;

    private ICoverContainLayer layer = new UiViewListner();
    private TextView[] tvUnits;

    public DesignRoadFileSettingDialog(Context context) {
        super(context);
    }

    public DesignRoadFileSettingDialog(Context context, String title, int width, int height) {
        super(context, title, width, height, null);
        setiCoverContainLayer(layer);
    }

    public DesignRoadFileSettingDialog(Context context, String title, int width, int height, ICoverContainLayer layer) {
        super(context, title, width, height, layer);
    }

    public class UiViewListner implements ICoverContainLayer, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

        private SkinCustomDistanceEditext mEditTextStartMileage;
        private SkinCustomDistanceEditext mEditTextMileageGap;
        private boolean mbSubsection = false;
        /**
         * Holds 0 for the mark type or 1 for the spacing type; no other value is ever assigned.
         */
        private int mSettingTypeSelect = 0;

        @Override
        public void coverView(View layerView) {
            if (layerView == null) {
                return;
            }
            // The type's swigValue chooses the radio button below: 0 checks radioNumber and 1
            // checks radioDistance.
            MakeStakeType mMakeStakeType = RoadDesignManage.GetInstance().getMakeStakeInfo(mileageInterval);
            nMakeType = mMakeStakeType.swigValue();
            RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);

            RadioGroup radioGroup = (RadioGroup) layerView.findViewById(R.id.radioGroupSettingType);
            RadioGroup radioGroupCircular = (RadioGroup) layerView.findViewById(R.id.radioGroupCircularType);
            CheckBox checkBox = (CheckBox) layerView.findViewById(R.id.checkBoxSubsection);

            // Listeners are registered before the setChecked calls below, so those calls update
            // mSettingTypeSelect and mbSubsection to match the loaded values.
            if (radioGroup != null)
                radioGroup.setOnCheckedChangeListener(this);
            if (radioGroupCircular != null)
                radioGroupCircular.setOnCheckedChangeListener(this);
            if (checkBox != null)
                checkBox.setOnCheckedChangeListener(this);


            mEditTextStartMileage = (SkinCustomDistanceEditext) layerView.findViewById(R.id.textViewControlCollectValue_1);
            mEditTextMileageGap = (SkinCustomDistanceEditext) layerView.findViewById(R.id.textViewControlCollectValue_2);

            // For any other type value no radio is checked and mSettingTypeSelect stays 0.
            if (nMakeType == 0) {
                ((RadioButton) layerView.findViewById(R.id.radioNumber)).setChecked(true);
            } else if (nMakeType == 1) {
                ((RadioButton) layerView.findViewById(R.id.radioDistance)).setChecked(true);
            }

            mEditTextStartMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
            mEditTextMileageGap.setText(ControlGlobalConstant.showDistanceText(mileageInterval[0]));

            checkBox.setChecked(mbDispart);
            mEditTextStartMileage.setSelection(mEditTextStartMileage.getText().length());

            tvUnits = new TextView[2];
            tvUnits[0] = (TextView) layerView.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) layerView.findViewById(R.id.tvUnit1);
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        }

        @Override
        public void onPositiveClick() {
            MakeStakeType mMakeType = null;
            // Because mSettingTypeSelect is only ever 0 or 1, one of the two cases always sets the
            // type.
            switch (mSettingTypeSelect) {
                case 0:
                    mMakeType = MakeStakeType.MAKE_STAKE_TYPE_MARK;
                    break;
                case 1:
                    mMakeType = MakeStakeType.MAKE_STAKE_TYPE_SPACE;
                    break;
                default:
                    break;
            }
            RoadDesignManage.GetInstance().setMakeStakeType(mMakeType);
            RoadDesignManage.GetInstance().setStartMileage(ControlGlobalConstant.StringToDouble1(mEditTextStartMileage.getText().toString()));
            RoadDesignManage.GetInstance().setMileageInterval(ControlGlobalConstant.StringToDouble1(mEditTextMileageGap.getText().toString()));

            // The same field texts are parsed again for the config manager, so both managers get
            // identical values.
            RoadConfigManager.getInstance().setStartMileage(ControlGlobalConstant.StringToDouble1(mEditTextStartMileage.getText().toString()));
            RoadConfigManager.getInstance().setMileageInterval(ControlGlobalConstant.StringToDouble1(mEditTextMileageGap.getText().toString()));

            mbDispart = mbSubsection;

                String msg = getContext().getResources().getString(R.string.global_save_success);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                dismiss();
        }

        @Override
        public void onNegtiveClick() {

        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the setting-type group changes state here.
            if (group.getId() == R.id.radioGroupSettingType) {
                if (checkedId == R.id.radioNumber) {
                    mSettingTypeSelect = 0;
                } else if (checkedId == R.id.radioDistance) {
                    mSettingTypeSelect = 1;
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.checkBoxSubsection) {
                if (isChecked) {
                    mbSubsection = true;
                } else {
                    mbSubsection = false;
                }
            }
        }
    }

}
