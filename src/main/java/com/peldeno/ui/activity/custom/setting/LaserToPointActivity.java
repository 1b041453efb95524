/*
 * Shows and edits the downward laser centering setting in row 1 of the content provider: an on/off
 * flag (LaserCentering) and a four-level choice (LaserDownSetting 0..3, shown on ctv1..ctv4). Row
 * 1 is read in initData and again on each onResume, after which the switch and checks are redrawn
 * from it. Switch and level clicks change mParams, write the whole row back and call
 * ControlGlobalConstant.changeSetting with the field name. An EventBus event from
 * LaserDownToPointFunc can flip the switch display without writing anything.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.keyFunc.LaserDownToPointFunc;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;

import de.greenrobot.event.EventBus;

public class LaserToPointActivity extends SimpleToolbarActivity implements View.OnClickListener {

    private Parmas mParams = null;

    private TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager = null;

    ImageView ivSwitch;

    View llLightLevel;

    CheckedTextView ctv1;

    CheckedTextView ctv2;

    CheckedTextView ctv3;

    CheckedTextView ctv4;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_laser_to_point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.LaserDownCentering);
        EventBus.getDefault().register(this);

        initData();
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContentProviderManager.Instance(this);
        // Re-read on resume, replacing the object read in initData, so the screen reflects the
        // stored row each time it becomes visible.
        mParams = ContentProviderManager.query(1);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        ContentProviderManager.Instance(this);
        mParams = ContentProviderManager.query(1);
        tServiceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());
    }

    private void findViews() {
        ivSwitch = findViewById(R.id.ivSwitch);
        llLightLevel = findViewById(R.id.llLightLevel);
        ctv1 = findViewById(R.id.ctv1);
        ctv2 = findViewById(R.id.ctv2);
        ctv3 = findViewById(R.id.ctv3);
        ctv4 = findViewById(R.id.ctv4);
        ctv1.setOnClickListener(this);
        ctv2.setOnClickListener(this);
        ctv3.setOnClickListener(this);
        ctv4.setOnClickListener(this);
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch on also resets the level to the fourth option and redraws the
                // checks before the row is written; turning it off keeps the level as it was and
                // only hides the choices.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                if (ivSwitch.isSelected()) {
                    mParams.LaserCentering = 1;
                    llLightLevel.setVisibility(View.VISIBLE);
                    mParams.LaserDownSetting = 3;
                    updateCtvViews();//4档，返回3
                } else {
                    mParams.LaserCentering = 0;
                    llLightLevel.setVisibility(View.INVISIBLE);
                }
                // ID_FILED and ID_Change are not set here, so whatever values mParams already
                // carries go into the row along with LaserCentering.
                ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
                ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "LaserCentering");
            }
        });

    }

    /**
     * Updates views only; mParams.LaserCentering stays unchanged until the next onResume re-reads
     * row 1.
     */
    public void onEventMainThread(LaserDownToPointFunc.OnLaserDownToPointChangedEvent event) {
        ivSwitch.setSelected(event.isOn());
        if (!event.isOn()) {
            llLightLevel.setVisibility(View.INVISIBLE);
        } else {
            llLightLevel.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        updateSwitchView();
        updateCtvViews();
    }

    @Override
    public void onClick(View v) {
        // Each branch stores index 0..3 for ctv1..ctv4, redraws the checks and persists the choice
        // with sendCMD.
        int id = v.getId();
        if (id == R.id.ctv1) {
            mParams.LaserDownSetting = 0;
            updateCtvViews();
            sendCMD();
        } else if (id == R.id.ctv2) {
            mParams.LaserDownSetting = 1;
            updateCtvViews();
            sendCMD();
        } else if (id == R.id.ctv3) {
            mParams.LaserDownSetting = 2;
            updateCtvViews();
            sendCMD();
        } else if (id == R.id.ctv4) {
            mParams.LaserDownSetting = 3;
            updateCtvViews();
            sendCMD();
        }
    }

    private void updateSwitchView() {
        // Any nonzero LaserCentering shows the switch on with the levels visible.
        if (mParams.LaserCentering == 0) {
            ivSwitch.setSelected(false);
            llLightLevel.setVisibility(View.INVISIBLE);
        } else {
            ivSwitch.setSelected(true);
            llLightLevel.setVisibility(View.VISIBLE);
        }
    }

    private void updateCtvViews() {
        // Shifts the 0-based setting to the 1-based case labels; for example LaserDownSetting 2
        // gives case 3 and checks only ctv3. Values outside 0..3 match no case and leave the
        // checks unchanged.
        switch (mParams.LaserDownSetting + 1) {
            case 1:
                ctv1.setChecked(true);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv4.setChecked(false);
                break;
            case 2:
                ctv1.setChecked(false);
                ctv2.setChecked(true);
                ctv3.setChecked(false);
                ctv4.setChecked(false);
                break;
            case 3:
                ctv1.setChecked(false);
                ctv2.setChecked(false);
                ctv3.setChecked(true);
                ctv4.setChecked(false);
                break;
            case 4:
                ctv1.setChecked(false);
                ctv2.setChecked(false);
                ctv3.setChecked(false);
                ctv4.setChecked(true);
                break;
        }
    }

    private void sendCMD() {
        // Marks LaserDownSetting as the changed field with ID_Change 1 in the stored row, then
        // calls changeSetting with the same name.
        mParams.ID_FILED = "LaserDownSetting";
        mParams.ID_Change = 1;
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "LaserDownSetting");
    }
}
