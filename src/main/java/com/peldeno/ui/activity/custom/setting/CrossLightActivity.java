/*
 * Lets the user switch the cross light on or off and pick one of four brightness levels. Each
 * choice is written into a Parmas copy of content-provider row 1, saved back, and then sent to the
 * board through ControlGlobalConstant.changeSetting with the name of the changed field. The
 * activity also listens on EventBus for CrossLightFunc.OnCrossLightChangedEvent, so a change made
 * with the function key updates the switch while the screen is open. Row 1 is queried again on
 * each resume, so the views show settings changed while the screen was in the background.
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
import com.peldeno.ui.activity.custom.setting.keyFunc.CrossLightFunc;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 十字光
 */
public class CrossLightActivity extends SimpleToolbarActivity implements View.OnClickListener {
    ImageView ivSwitch;
    View llLightLevel;
    CheckedTextView ctv1;
    CheckedTextView ctv2;
    CheckedTextView ctv3;
    CheckedTextView ctv4;

    /**
     * In-memory copy of row 1. Clicks edit it in place and write it back whole, and onResume
     * replaces it.
     */
    private Parmas mParams = null;
    private TServiceAIDLBoardControlManager tServiceAIDLBoardControlManager = null;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_cross_light;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.CrossLight);
        // Registration lets onEventMainThread receive function-key changes for as long as the
        // activity exists; onDestroy removes it again.
        EventBus.getDefault().register(this);
        initData();
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //update UI
        ContentProviderManager.Instance(this);
        // Queries again instead of reusing the copy from initData, so a switch or level changed
        // elsewhere while paused is shown and later edits start from it.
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
        ivSwitch = (ImageView) findViewById(R.id.ivSwitch);
        llLightLevel = findViewById(R.id.llLightLevel);
        ctv1 = (CheckedTextView) findViewById(R.id.ctv1);
        ctv2 = (CheckedTextView) findViewById(R.id.ctv2);
        ctv3 = (CheckedTextView) findViewById(R.id.ctv3);
        ctv4 = (CheckedTextView) findViewById(R.id.ctv4);
        ctv1.setOnClickListener(this);
        ctv2.setOnClickListener(this);
        ctv3.setOnClickListener(this);
        ctv4.setOnClickListener(this);

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The selected state doubles as the on/off value: selected stores 1 in CrossLight
                // and shows the level row, unselected stores 0 and hides it.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                if (ivSwitch.isSelected()){
                    mParams.CrossLight = 1;
                    llLightLevel.setVisibility(View.VISIBLE);
                }else {
                    mParams.CrossLight = 0;
                    llLightLevel.setVisibility(View.INVISIBLE);
                }

                // The row is saved before changeSetting is called, so the board is told about
                // "CrossLight" only after the new value is stored.
                ContentProviderManager.Instance(getApplicationContext()).update(1,mParams);
                ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager,"CrossLight");
            }
        });
    }

    private void initUI(){
        //SYNC Cross light state
        updateSwitchView();

        //SYNC Cross light brightness level
        updateCtvViews();
    }

    /** 事件监听 */
    public void onEventMainThread(CrossLightFunc.OnCrossLightChangedEvent event){
        //接收到功能按键的通知，且开关确实改变了. 此处只显示开关即可，其他参数在进入界面时已获取到
        ivSwitch.setSelected(event.isOn());
        // Only the views follow the event; mParams.CrossLight is not updated here and is only
        // re-read from row 1 on the next onResume.
        if(!event.isOn()){
            llLightLevel.setVisibility(View.INVISIBLE);
        } else {
            llLightLevel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four options store BrightnessValue 0 to 3 in order: ctv1 is 0 and ctv4 is 3.
        if (id == R.id.ctv1) {
            mParams.BrightnessValue = 0;
            //update UI
            updateCtvViews();
            //send CMD
            sendCMD();
        } else if (id == R.id.ctv2) {
            mParams.BrightnessValue = 1;
            //update UI
            updateCtvViews();
            //send CMD
            sendCMD();
        } else if (id == R.id.ctv3) {
            mParams.BrightnessValue = 2;
            //update UI
            updateCtvViews();
            //send CMD
            sendCMD();
        } else if (id == R.id.ctv4) {
            mParams.BrightnessValue = 3;
            //update UI
            updateCtvViews();
            //send CMD
            sendCMD();
        }
    }

    private void updateSwitchView(){
        if (mParams.CrossLight==0){
            ivSwitch.setSelected(false);
            llLightLevel.setVisibility(View.INVISIBLE);
        } else {
            ivSwitch.setSelected(true);
            llLightLevel.setVisibility(View.VISIBLE);
        }
    }

    private void updateCtvViews(){
        // Adding 1 maps the stored level onto the option number; for example, level 2 becomes case
        // 3 and checks only ctv3. A value outside 0 to 3 matches no case and leaves the checks
        // unchanged.
        switch (mParams.BrightnessValue + 1 ){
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

    private void sendCMD(){
        //use ContentProviderManager edit Parmas, then apply the changed setting
        mParams.ID_FILED = "BrightnessValue";
        mParams.ID_Change = 1;
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
        ControlGlobalConstant.changeSetting(tServiceAIDLBoardControlManager, "BrightnessValue");
    }
}
