/*
 * Shows and changes the RTK data link of the GNSS receiver. When DeviceParManage has no current
 * link cached, onCreate sends a GET command and shows a loading dialog, and the reply comes back
 * as a DeviceCurDataLinkEvent on the EventBus. Picking a new link in the dialog calls
 * SetSettingDataLink, and the change result arrives as a DeviceDataLinkChangedEvent. onResume
 * powers the radio data line and calls initUI, which binds the click listeners and connects radio
 * port data to the receiver. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.peldeno.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.common.DeviceControl;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.custom.gps.SkinCollectGnssPageRtkManagerNetConfigBluetooth;
import com.peldeno.ui.activity.custom.gps.SkinCollectGnssPageRtkManagerNetConfigINRS;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.gnss.customs.StringManage;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.glue.RtkManagerEvent;
import com.garnovex.gnss.glue.RtkManagerNotify;
import com.garnovex.gnss.topdevice.TopDataIOListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.radioStation.RadioSerialPortTopIO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingItemPageGpsActivity extends CustomActivity
        implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    private DeviceControl deviceControl=null;
    private TextView mtextViewSettingRtkDataLinkContent;
    /**
     * Set while a link change is pending and cleared when the change event arrives.
     */
    private boolean isSendCommand = false;
    private String recieve = "";

    // Holds only the application context, so the radio port does not keep this screen alive.
    private static TopDataIOListener newRadioIOListener(final Context appContext) {
        return new TopDataIOListener() {
            @Override
            public void OnIOCallBack(int i, byte[] bytes) {
                // Null buffers from the radio are dropped; otherwise the bytes are forwarded
                // unchanged to the receiver, along with the channel number.
                if (bytes == null) {
                    return;
                }
                TopDeviceManage.GetInstance(appContext).SendCommand(i, bytes);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);

        // Built before any link handling, since initData and the click and resume paths use it to
        // power the radio.
        deviceControl=new DeviceControl(ControlGlobalConstant.path);

        // An empty cached link means the receiver has not been queried yet, so the UI waits for
        // DeviceCurDataLinkEvent instead of drawing from the cache.
        if(DeviceParManage.GetInstance().GetCurDataLink().isEmpty()) {
            String cmd = "#SIC,,GET,DEVICE.CUR_DATALINK\r\n";
            TopDeviceManage.GetInstance(SettingItemPageGpsActivity.this).SendCommand(cmd);
            ShowLoadingDialog(-1, -1, "正在获取当前数据链");
            TopDeviceManage.GetInstance(SettingItemPageGpsActivity.this).SendCommand(cmd);
        }
        else {
            // With a cached link, the row is drawn at once and the radio is powered when the link
            // is UHF.
            UpdateUIDataLink(DeviceParManage.GetInstance().GetCurDataLink());
            initData();
        }

        EventBus.getDefault().register(this);
    }

    private void initUI() {
        // Runs from onResume, so the title, listeners and radio port listener are applied again on
        // each return to this screen.
        getActionBar().setTitle(getResources().getString(R.string.gnssSetting));
        findViewById(R.id.layoutSettingRtkDataLink).setOnClickListener(this);
        findViewById(R.id.layoutSettingRtkNetConfig).setOnClickListener(this);
        findViewById(R.id.layoutInfo).setOnClickListener(this);
        mtextViewSettingRtkDataLinkContent = (TextView) findViewById(R.id.textViewSettingRtkDataLinkContent);
        // A new listener is built from the application context, not from the activity.
        RadioSerialPortTopIO.getInstance().RegIOListener(newRadioIOListener(getApplicationContext()));
        findViewById(R.id.btn_getDatalink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoadingDialog(-1, -1, "正在获取当前数据链");
                // Lets the user query the link again; the reply takes the same
                // DeviceCurDataLinkEvent path as the query sent from onCreate.
                TopDeviceManage.GetInstance(getApplication()).SendCommand("#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
            }
        });
    }
    /**
     * Only a UHF link powers the radio station and its command line; the 100 ms sleep runs on the
     * calling thread, which is the main thread in both callers.
     */
    public void initData() {
        if(DeviceParManage.GetInstance().GetCurDataLink().compareTo("UHF")==0) {
            deviceControl.PowerOnRadioStation();
            deviceControl.PowerOnRadioCommand();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void UpdateUIDataLink(final String dataLink) {
        View layoutSettingRtkDataLink = findViewById(R.id.layoutSettingRtkDataLink);
        View layoutSettingRtkNetConfig = findViewById(R.id.layoutSettingRtkNetConfig);
        // Returns quietly if the layout lacks either row, leaving the screen unchanged.
        if (layoutSettingRtkDataLink == null || layoutSettingRtkNetConfig == null) {

            return;
        }
        layoutSettingRtkDataLink.setVisibility(View.VISIBLE);
        // Network links (cellular, Wi-Fi) show the generic network label, while Bluetooth,
        // external and UHF show their localized names; all of these show the config row. Any other
        // value, including an empty string, hides the config row and uses the plain background.
        switch (dataLink) {
            case "CELLULAR_NET":
            case "WIFI":
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkNetConfig.setVisibility(View.VISIBLE);
                this.setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
                break;
            case "BLUETOOTH":
            case "EXT":
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkNetConfig.setVisibility(View.VISIBLE);
                this.setControlTxt(R.id.textViewSettingRtkDataLinkContent,
                        StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(dataLink));
                break;
            case "UHF":
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background_line);
                layoutSettingRtkNetConfig.setVisibility(View.VISIBLE);
                this.setControlTxt(R.id.textViewSettingRtkDataLinkContent, StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(dataLink));
                break;
            default:
                layoutSettingRtkDataLink.setBackgroundResource(R.drawable.new_white_background);
                layoutSettingRtkNetConfig.setVisibility(View.GONE);
                this.setControlTxt(R.id.textViewSettingRtkDataLinkContent, StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(dataLink));
                break;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutSettingRtkDataLink) {
            ArrayList<String> arrayList = DeviceParManage.GetInstance().GetAvailableDataLink();
            ArrayList<String> arrayLocalList = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                arrayLocalList.add(StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(arrayList.get(i)));
            }
            // Different raw links can map to the same localized label, so duplicates are removed
            // while keeping the first-seen order.
            arrayLocalList = StringManage.removeDuplicateWithOrder(arrayLocalList);
            int index = -1;
            String dataLink = "";
            if (mtextViewSettingRtkDataLinkContent != null) {
                dataLink = mtextViewSettingRtkDataLinkContent.getText().toString().trim();
            }
            // Finds the current label in the list, ignoring case, to preselect it; if nothing
            // matches, index stays -1 and no item is checked; with duplicates gone, at most one
            // entry can match.
            for (int i = 0; i < arrayLocalList.size(); i++) {
                if (dataLink.equalsIgnoreCase(arrayLocalList.get(i))) {
                    index = i;
                }
            }
            CustomSelectTemplateDialog customSelectTemplateDialog = CustomSelectTemplateDialog
                    .newInstance(getString(R.string.setting_rtk_title), arrayLocalList, index, 3);
            customSelectTemplateDialog.show(getFragmentManager(), "SingleDialg");

        } else if (view.getId() == R.id.layoutSettingRtkNetConfig) {
            String dataLink=DeviceParManage.GetInstance().GetCurDataLink();
            if (mtextViewSettingRtkDataLinkContent != null && mtextViewSettingRtkDataLinkContent
                    .getText().toString().trim().equalsIgnoreCase(getString(R.string.setting_rtk_network_type))) {
                // When the row shows the generic network label and the cached link is UHF, the
                // label and the link disagree, so the user is asked to pick a configuration first.
                if(dataLink.compareTo("UHF")==0) {
                    ShowTipsInfo(getString(R.string.please_select_network_config));
                    return;
                }
            }

            if(dataLink.compareTo("UHF")==0){
                // Powers the radio command line and waits 500 ms on the main thread before the UHF
                // configuration page opens.
                deviceControl.PowerOnRadioCommand();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(SettingItemPageGpsActivity.this, SkinCollectGnssPageRtkManagerNetConfigINRS.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }else if(dataLink.compareTo("BLUETOOTH")==0 || dataLink.compareTo("EXT")==0) {
                Intent intent = new Intent(SettingItemPageGpsActivity.this, SkinCollectGnssPageRtkManagerNetConfigBluetooth.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            }else {
                ShowTipsInfo(getString(R.string.please_select_network_config));
            }
        } else if (view.getId() == R.id.layoutInfo) {
            Intent intent = new Intent(SettingItemPageGpsActivity.this, SettingItemPageGpsInfo2.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }

    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int index, int checkedItem, ArrayList<String> listData) {
        // Ids 3 and 15 are handled the same way: a choice equal to the current link, ignoring
        // case, is skipped, and any other choice is turned from its localized label back to the
        // raw link name.
        if (index == 3) {
            if (DeviceParManage.GetInstance().GetCurDataLink().compareToIgnoreCase(listData.get(checkedItem)) == 0) {
                return;
            }
            SetSettingDataLink(StringManage.GetInstance(getApplicationContext()).GetPrimalString(listData.get(checkedItem)));
        }
        if (index == 15) {
            if (DeviceParManage.GetInstance().GetCurDataLink().compareToIgnoreCase(listData.get(checkedItem)) == 0) {
                return;
            }
            SetSettingDataLink(StringManage.GetInstance(getApplicationContext()).GetPrimalString(listData.get(checkedItem)));
        }
    }

    private void SetSettingDataLink(final String name) {
        if (name.compareTo(getString(R.string.setting_rtk_network_type)) == 0) {
            this.setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
            findViewById(R.id.layoutSettingRtkDataLink).setBackgroundResource(R.drawable.new_white_background_line);
            findViewById(R.id.layoutSettingRtkNetConfig).setVisibility(View.VISIBLE);
        }
        // Marks a change as pending and clears the stored reply before the new link is requested.
        isSendCommand = true;
        recieve = "";
        // If SetCurDataLink returns false, a loading dialog is shown with 5000 + 3000 = 8000 as
        // its second argument while the event is awaited; if it returns true, success is reported
        // at once through RtkManagerNotify.
        if (!DeviceParManage.GetInstance().SetCurDataLink(name)) {
            ShowLoadingDialog(-1, 5000 + 3000, "");
        } else {
            RtkManagerNotify.eventDataLinkChangedResult(true, name);
        }
    }
    public void onEventMainThread(RtkManagerEvent.DeviceDataLinkChangedEvent event) {
        // Runs on the main thread for each change result; the row is redrawn only on success, but
        // a success or failure tip is always shown.
        HideLoadingDialog();
        isSendCommand = false;
        if (event.getIsSuccess()) {
            UpdateUIDataLink(StringManage.GetInstance(getApplicationContext()).GetPrimalString(event.getName()));
        }
        ShowTipsInfo(getString(event.getIsSuccess() ? R.string.rtk_data_link_changed_success : com.garnovex.southgnssserver.R.string.rtk_data_link_changed_failed));
    }
    @Override
    public void onResume(){
        super.onResume();
        // Runs before initUI, so the radio data line is powered each time the screen resumes,
        // whatever link is set.
        deviceControl.PowerOnRadioData();
        initUI();
    }

    public void onEventMainThread(MainUIEvent.DeviceCurDataLinkEvent event) {
        HideLoadingDialog();
        // Always hides the loading dialog, then ignores null or failed replies, which leaves the
        // row as it was.
        if (event == null){
            return;
        }
        if (!event.getIsSuccess()){
            return;
        }
        UpdateUIDataLink(DeviceParManage.GetInstance().GetCurDataLink());
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops both event handlers from running on this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
