/*
 * Shows and edits two laser settings stored in row 1 of the content provider: an on/off flag
 * (LaserIndication) and a four-way duration choice (LaserSetting). onResume reads row 1 into
 * mParams and redraws the switch and check boxes from it. Clicks change mParams, write the whole
 * row back and call ControlGlobalConstant.changeSetting with the changed field's name. Both switch
 * toggles and duration changes restart TimerRefreshControl with the current params. EventBus
 * events from elsewhere can flip the switch and the time row without writing anything back.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.common.EventRegister;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.setting.keyFunc.LaserIndicationFunc;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.TimerRefreshControl;
import com.peldeno.utils.methods.SurveyDataRefreshManager;

import de.greenrobot.event.EventBus;

public class LaserIndicationActivity extends SimpleToolbarActivity implements View.OnClickListener {

    /**
     * Starts as the shared ControlGlobalConstant.p from initData, then onResume replaces it with
     * row 1 read from the content provider; every click handler mutates whichever object it holds
     * at that moment.
     */
    private Parmas mParams = null;

    private TServiceAIDLBoardControlManager mServer = null;

    ImageView ivSwitch;

    /**
     * Row holding the duration choices; it is shown only while the switch is on and made INVISIBLE
     * otherwise, so the layout keeps its space.
     */
    View llTime;

    CheckedTextView ctv30s;

    CheckedTextView ctv1Min;

    CheckedTextView ctv5Min;

    CheckedTextView ctvAlways;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_laser_indication;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.LaserIndication);
        EventBus.getDefault().register(this);

        initData();
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContentProviderManager.Instance(this);
        // Re-read on each resume, replacing the object set in initData, so the screen reflects the
        // stored row whenever it becomes visible.
        mParams = ContentProviderManager.query(1);
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventRegister.RefreshActivityCallBack e) {
        if (e == null)
            return;
        // Only an event carrying ID -1234 matters here: it forces the switch off and hides the
        // time row, without touching mParams or the provider.
        if (e.getID() == -1234) {
            ivSwitch.setSelected(false);
            llTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors an on/off change reported through LaserIndicationFunc onto the switch and time row;
     * it updates views only, so mParams keeps its old LaserIndication until the next onResume
     * re-reads row 1.
     */
    public void onEventMainThread(LaserIndicationFunc.OnLaserIndicationFuncChangedEvent event) {
        ivSwitch.setSelected(event.isLaserOn());
        if (!event.isLaserOn()) {
            llTime.setVisibility(View.INVISIBLE);
        } else {
            llTime.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        mParams = ControlGlobalConstant.p;
        mServer = TServiceAIDLBoardControlManager.getInstance(this);
    }

    private void findViews() {
        llTime = findViewById(R.id.llLightLevel);
        ctv30s = findViewById(R.id.ctv30s);
        ctv30s.setOnClickListener(this);
        ctv1Min = findViewById(R.id.ctv1Min);
        ctv1Min.setOnClickListener(this);
        ctv5Min = findViewById(R.id.ctv5Min);
        ctv5Min.setOnClickListener(this);
        ctvAlways = findViewById(R.id.ctvAlways);
        ctvAlways.setOnClickListener(this);

        ivSwitch = findViewById(R.id.ivSwitch);
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first and then reads the new selected state, so a click on a switch that
                // is on stores LaserIndication 0.
                ivSwitch.setSelected(!ivSwitch.isSelected());
                if (ivSwitch.isSelected()) {
                    mParams.LaserIndication = 1;
                    llTime.setVisibility(View.VISIBLE);
                } else {
                    mParams.LaserIndication = 0;
                    llTime.setVisibility(View.INVISIBLE);
                }
                // Writes all of mParams to row 1, then restarts the refresh timer with it, saves
                // the on/off state in shared preferences and tells the board service through
                // changeSetting that LaserIndication changed.
                ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
                TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
                SharedPreferencesWrapper.GetInstance(getApplicationContext()).setLaserIndicationStatus(ivSwitch.isSelected());
                ControlGlobalConstant.changeSetting(mServer, "LaserIndication");

                // When a survey is running, its distance fetching is stopped after the change is
                // sent.
                if (SurveyDataRefreshManager.getInstance(LaserIndicationActivity.this).isSurvying())
                    SurveyDataRefreshManager.getInstance(LaserIndicationActivity.this).stopGetDistance();
            }
        });
    }

    private void updateUI() {
        updateSwitchView();
        updateCtvViews();
    }

    private void updateSwitchView() {
        // Any nonzero LaserIndication counts as on.
        if (mParams.LaserIndication == 0) {
            ivSwitch.setSelected(false);
            llTime.setVisibility(View.INVISIBLE);
        } else {
            ivSwitch.setSelected(true);
            llTime.setVisibility(View.VISIBLE);
        }
    }

    private void updateCtvViews() {
        // Maps LaserSetting 0..3 to exactly one checked view: 0 ctv30s, 1 ctv1Min, 2 ctv5Min, 3
        // ctvAlways. Any other value leaves the current checks untouched.
        switch (mParams.LaserSetting) {
            case 0:
                ctv30s.setChecked(true);
                ctv1Min.setChecked(false);
                ctv5Min.setChecked(false);
                ctvAlways.setChecked(false);
                break;
            case 1:
                ctv30s.setChecked(false);
                ctv1Min.setChecked(true);
                ctv5Min.setChecked(false);
                ctvAlways.setChecked(false);
                break;
            case 2:
                ctv30s.setChecked(false);
                ctv1Min.setChecked(false);
                ctv5Min.setChecked(true);
                ctvAlways.setChecked(false);
                break;
            case 3:
                ctv30s.setChecked(false);
                ctv1Min.setChecked(false);
                ctv5Min.setChecked(false);
                ctvAlways.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch stores the chosen index, redraws the checks, restarts the timer with the new
        // index, then persists and announces it through sendCmd; a click on any other view does
        // nothing.
        int id = v.getId();
        if (id == R.id.ctv30s) {
            mParams.LaserSetting = 0;
            updateCtvViews();
            TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
            sendCmd();
        } else if (id == R.id.ctv1Min) {
            mParams.LaserSetting = 1;
            updateCtvViews();
            TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
            sendCmd();
        } else if (id == R.id.ctv5Min) {
            mParams.LaserSetting = 2;
            updateCtvViews();
            TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
            sendCmd();
        } else if (id == R.id.ctvAlways) {
            mParams.LaserSetting = 3;
            updateCtvViews();
            TimerRefreshControl.getInstance(getApplication()).startTimer(mParams);
            sendCmd();
        }
    }

    private void sendCmd() {
        // Tags the write with the field name and ID_Change 1 before updating row 1, so the stored
        // row names LaserSetting as the changed field; changeSetting then receives the same name.
        mParams.ID_FILED = "LaserSetting";
        mParams.ID_Change = 1;
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParams);
        ControlGlobalConstant.changeSetting(mServer, "LaserSetting");
    }
}
