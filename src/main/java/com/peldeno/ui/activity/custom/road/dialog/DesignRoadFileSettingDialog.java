/*
 * Dialog for editing the stake-out settings of the shared road design: the stake type, start
 * mileage, mileage interval and a subsection flag. When the content view is bound, coverView reads
 * the current type and interval through one-element out-parameter arrays, reads the start mileage
 * the same way, then preselects the matching radio button and fills the fields. The nested
 * UiViewListner tracks radio and checkbox changes in its own fields. onPositiveClick writes the
 * type, start mileage and interval back to RoadDesignManage, shows a toast and closes.
 */
package com.peldeno.ui.activity.custom.road.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.MakeStakeType;

public class DesignRoadFileSettingDialog extends DialogFrame {
    private TextView[] tvUnits;
    /**
     * One-element arrays act as out-parameters for the manager calls in coverView, and their first
     * slot is read back afterwards.
     */
    private double mileageInterval[] = new double[1];
    /**
     * Swig value of the stored stake type: 0 checks radioNumber, 1 checks radioDistance, and any
     * other value leaves both unchecked.
     */
    private int nMakeType = 0;
    double dStartMileage[] = new double[1];
    /**
     * Kept on the dialog instance rather than in the manager, and restored into the checkbox each
     * time coverView runs.
     */
    private boolean mbDispart = false;
    private ICoverContainLayer layer = new UiViewListner();

    public DesignRoadFileSettingDialog(Context context) {
        super(context);
    }

    public DesignRoadFileSettingDialog(Context context, String style, int message, int negtiveText) {
        super(context, style, message, negtiveText,null);
        setiCoverContainLayer(layer);
    }

    public DesignRoadFileSettingDialog(Context context, String style, int message, int negtiveText, ICoverContainLayer containLayer) {
        super(context, style, message, negtiveText,containLayer);
    }

    public class UiViewListner implements ICoverContainLayer, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener
    {
        private SkinCustomDistanceEditext mEditTextStartMileage, mEditTextMileageGap;
        private boolean mbSubsection = false;
        /**
         * Index of the chosen stake type, where 0 means mark and 1 means space.
         */
        private int mSettingTypeSelect = 0;
        @Override
        public void coverView(View view) {
            if (view == null)
                return;
            MakeStakeType type = RoadDesignManage.GetInstance().getMakeStakeInfo(mileageInterval);
            nMakeType = type.swigValue();
            RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
            RadioGroup groupType = (RadioGroup)view.findViewById(R.id.radioGroupSettingType);
            RadioGroup groupCircle = (RadioGroup)view.findViewById(R.id.radioGroupCircularType);
            CheckBox checkBoxSuble = (CheckBox)view.findViewById(R.id.checkBoxSubsection);

            // Listeners are attached before the stored values are applied, so the setChecked calls
            // below also update the tracked selection.
            if (groupType != null)
                groupType.setOnCheckedChangeListener(this);
            if (groupCircle != null)
                groupCircle.setOnCheckedChangeListener(this);
            if (checkBoxSuble != null)
                checkBoxSuble.setOnCheckedChangeListener(this);
            mEditTextStartMileage = (SkinCustomDistanceEditext)view.findViewById(R.id.textViewControlCollectValue_1);
            mEditTextMileageGap = (SkinCustomDistanceEditext)view.findViewById(R.id.textViewControlCollectValue_2);
            // Because the listener is already attached, confirming without touching the radios
            // keeps the stored type.
            if (nMakeType == 0)
                ((RadioButton)view.findViewById(R.id.radioNumber)).setChecked(true);
            else if (nMakeType == 1)
                ((RadioButton)view.findViewById(R.id.radioDistance)).setChecked(true);
            mEditTextStartMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
            mEditTextMileageGap.setText(ControlGlobalConstant.showDistanceText(mileageInterval[0]));
            // This also updates mbSubsection through the checkbox listener, but only when the
            // restored value differs from its current state.
            checkBoxSuble.setChecked(mbDispart);
            mEditTextStartMileage.setSelection(mEditTextStartMileage.getText().length());

            tvUnits = new TextView[2];
            tvUnits[0] = (TextView) view.findViewById(R.id.tvUnit0);
            tvUnits[1] = (TextView) view.findViewById(R.id.tvUnit1);
            tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
            tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        }

        @Override
        public void onPositiveClick() {
            // Defaults to the mark type; selection 1 switches it to space.
            MakeStakeType type = MakeStakeType.MAKE_STAKE_TYPE_MARK;
            if (mSettingTypeSelect == 0)
                type = MakeStakeType.MAKE_STAKE_TYPE_MARK;
            else if(mSettingTypeSelect == 1)
                type = MakeStakeType.MAKE_STAKE_TYPE_SPACE;
            RoadDesignManage.GetInstance().setMakeStakeType(type);
            RoadDesignManage.GetInstance().setStartMileage(ControlGlobalConstant.StringToDouble1(mEditTextStartMileage.getText().toString()));
            RoadDesignManage.GetInstance().setMileageInterval(ControlGlobalConstant.StringToDouble1(mEditTextMileageGap.getText().toString()));
            // The subsection choice is kept only in this dialog and is not passed to
            // RoadDesignManage.
            mbDispart = mbSubsection;
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.global_save_success), Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onNegtiveClick() {

        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Only the setting-type group changes any state; changes in the circular-type group
            // are ignored.
            if(group.getId() == R.id.radioGroupSettingType) {
                if(checkedId == R.id.radioNumber) {
                    mSettingTypeSelect = 0;
                } else if(checkedId == R.id.radioDistance) {
                    mSettingTypeSelect = 1;
                }
            }

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if(buttonView.getId() == R.id.checkBoxSubsection){
                if(isChecked){
                    mbSubsection = true;
                } else {
                    mbSubsection = false;
                }
            }

        }
    }
}
