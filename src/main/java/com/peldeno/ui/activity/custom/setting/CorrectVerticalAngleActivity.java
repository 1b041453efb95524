/*
 * Measures a vertical index correction from two captured vertical-angle readings and saves it.
 * onCreate registers the activity as the receiver of the survey service's angle stream. Each
 * reading goes through onAngleRecieveCallBack, which stores it in the slot picked by the last
 * button press and then refreshes the rows through refreshUI. Which row and button are offered
 * depends on the live vertical angle: slot 0 for below 90 or above 270, slot 1 for between 90 and
 * 270. When both slots are filled and FactorySettingCalculate accepts them, the third button
 * stores the result as CorrectIndex, persists it, notifies the service and closes.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.FactorySettingCalculate;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import java.util.ArrayList;
import java.util.List;

public class CorrectVerticalAngleActivity extends SimpleToolbarActivity implements View.OnClickListener, SurveyDataRefreshManager.IDataRecieve {


    private TextView[] tvContains;
    private TextView[] buttons;

    private Parmas params;

    /**
     * -1 means no capture is pending. 0 or 1 makes the next incoming reading fill that slot of
     * angles.
     */
    private int index = -1;

    private FactorySettingCalculate calculate = null;

    /**
     * Always holds exactly two slots, null until captured. Slots are replaced with set, never
     * added, so calculateCorrectIndex always receives a list of size two.
     */
    private List<double[]> angles = null;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_correct_vertical_angle;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_vertical_collect);
        // The receiver is registered before angle polling starts, so the first readings arrive at
        // this activity.
        SurveyDataRefreshManager.getInstance(this).setiDataRecieve(this);
        SurveyDataRefreshManager.getInstance(this).startGetAngle(this);
        params = ControlGlobalConstant.p;

        calculate = new FactorySettingCalculate();

        tvContains = new TextView[3];
        tvContains[0] = (TextView)findViewById(R.id.tvContain1);
        tvContains[1] = (TextView)findViewById(R.id.tvContain2);
        tvContains[2] = (TextView)findViewById(R.id.tvContain3);

        buttons = new TextView[3];
        buttons[0] = (TextView)findViewById(R.id.tvSetting1);
        buttons[1] = (TextView)findViewById(R.id.tvSetting2);
        buttons[2] = (TextView)findViewById(R.id.tvSetting3);


        buttons[0].setOnClickListener(this);
        buttons[1].setOnClickListener(this);
        buttons[2].setOnClickListener(this);


        // Two null placeholders make get and set on indices 0 and 1 valid before any capture; set
        // on an empty list would throw IndexOutOfBoundsException.
        angles = new ArrayList<>();
        angles.add(null);
        angles.add(null);
    }
    @Override
    public void onClick(View v) {
        // Tapping a button whose slot is filled clears it and cancels any pending capture; tapping
        // an empty slot's button arms it. Arming the other button overwrites index, so at most one
        // capture is pending.
        if(v.getId() == R.id.tvSetting1) {
            if (angles.get(0) != null) {
                angles.set(0, null);
                buttons[0].setBackground(getDrawable(R.drawable.skin_btn_selector));
                buttons[0].setText(R.string.Setting);
                index = -1;
            } else {
                buttons[0].setBackground(getDrawable(R.drawable.skin_btn_pink_selector));
                buttons[0].setText(R.string.skin_surveyangle);
                index = 0;
            }
        } else if(v.getId() == R.id.tvSetting2) {
            if(angles.get(1) != null) {
                angles.set(1,null);
                buttons[1].setBackground(getDrawable(R.drawable.skin_btn_selector));
                buttons[1].setText(R.string.Setting);
                index = -1;
            } else {
                buttons[1].setBackground(getDrawable(R.drawable.skin_btn_pink_selector));
                buttons[1].setText(R.string.skin_surveyangle);
                index = 1;
            }
        } else if(v.getId() == R.id.tvSetting3) {
            /**
             * 设置校正补偿
             */
            if (angles.get(0) == null || angles.get(1) == null
                    || calculate.calculateCorrectIndex(angles) != 0)
                return;
            // The result is read from the calculator right after calculateCorrectIndex returned 0.
            // It is stored without the d001 division that the display applies.
            params.CorrectIndex = calculate.getFirstVort();
            ContentProviderManager.Instance(this).update(1,params);
            ControlGlobalConstant.changeSetting(SurveyDataRefreshManager.getInstance(getApplicationContext()).getServiceAIDL(), "CONST");
            finish();
        }
    }

    @Override
    public void onAngleRecieveCallBack(double[] angles, TServiceAIDLBoardControlManager serviceBinder) {
        if(angles != null) {
            // The whole array of the next reading is stored whatever its vertical range. index is
            // then reset so one press captures exactly one reading.
            if(index >= 0) {
                this.angles.set(index,angles);
                index = -1;
            }
            // Element 1 of the reading is treated as the vertical angle for display.
            refreshUI(angles[1]);
        }
    }

    @Override
    public void onCoordRecieveCallBack(int type, double[] point, TServiceAIDLBoardControlManager serviceAIDL) {

    }

    private void refreshUI(double vert) {
        // For example, vert 85 shows the reading in row 0 with its button visible, and clears row
        // 1 and hides its button unless slot 1 is already captured. vert 185 does the reverse.
        // Exactly 0, 90 or 270, or values at or beyond 360, match neither branch and leave the
        // rows unchanged.
        if((vert > 0 && vert < 90) || (vert > 270 && vert < 360)) {
            if(angles.get(0) == null) {
                tvContains[0].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(vert));
                buttons[0].setVisibility(android.widget.Button.VISIBLE);
            }
            if(angles.get(1) == null) {
                tvContains[1].setText("");
                buttons[1].setVisibility(android.widget.Button.INVISIBLE);
            }
        } else if(vert > 90 && vert < 270) {
            if(angles.get(1) == null) {
                tvContains[1].setText(ControlGlobalConstant.SkinVerticalAngleDisplay(vert));
                buttons[1].setVisibility(android.widget.Button.VISIBLE);
            }
            if(angles.get(0) == null) {
                tvContains[0].setText("");
                buttons[0].setVisibility(android.widget.Button.INVISIBLE);
            }
        }
        // Once both slots are filled, the save button is made visible and nothing here hides it
        // again. The result row updates only when the calculation returns 0.
        if(angles.get(0) != null && angles.get(1) != null) {
            buttons[2].setVisibility(android.widget.Button.VISIBLE);
            if (calculate.calculateCorrectIndex(angles) == 0)
                tvContains[2].setText(ControlGlobalConstant.showAngleText(calculate
                        .getFirstVort() / ConstantManager.d001));
        }
    }

}
