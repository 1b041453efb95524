/*
 * GNSS settings page: it shows the receiver's current RTK data link, mask angle and smoothing
 * time, and opens sub-pages for link configuration, receiver info, control points, frequency, the
 * project coordinate system and correction parameters. Device state is read from the
 * DeviceParManage singleton and changed by sending "#SIC" text commands through
 * GnssControlManager. Replies arrive later as EventBus events on the main thread, and those
 * handlers dismiss the waiting dialog and refresh the labels. The EventBus registration made in
 * onCreate lasts until onDestroy. A retained fragment loads the project list in the background so
 * the coordinate-system row can open the current project.
 */
package com.peldeno.ui.activity.custom.gps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.common.DeviceControl;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.project.ProjectAttrActivity;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateCorrectParamActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.setting.SettingItemPageGpsInfo2;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.customs.StringManage;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.glue.RtkManagerEvent;
import com.garnovex.gnss.glue.StaticCollectEvent;
import com.garnovex.gnss.topdevice.TopDataIOListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.radioStation.RadioSerialPortTopIO;
import com.garnovex.task.LoadProjectListRetainedFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class SkinCollectGnssPageSettingGpsActivity extends SimpleToolbarActivity implements View.OnClickListener
        ,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, LoadProjectListRetainedFragment.OnAsyncLoadProjectTaskListener{

    /**
     * Built in onCreate from the global device path and used to power the radio parts before UHF
     * work.
     */
    private DeviceControl deviceControl = null;
    /**
     * Set true when a link switch is sent and set back to false when the switch result event
     * arrives.
     */
    private boolean isSendCommand = false;
    private String recieve = "";
    private DoDialog doDialog;

    private LinearLayout llControlPointSetting;
    private TextView mtextViewSettingRtkDataLinkContent;

    /**
     * Stays null until the background project load finds a project marked current; while it is
     * null, taps on the coordinate-system row do nothing.
     */
    private LoadProjectListRetainedFragment.TrasnferData currentProjectBean;

    /**
     * Request code passed to the correction-parameter page and checked again in onActivityResult.
     */
    private static final int REQUEST_CORRECT_PARAM = 10009;

    /**
     * Builds a listener that passes each byte block received from the radio serial port on to the
     * top device, on the same channel number; a null block is dropped. Being static, the method
     * cannot capture the activity.
     */
    private static TopDataIOListener newRadioIOListener(final Context appContext) {
        return new TopDataIOListener() {
            @Override
            public void OnIOCallBack(int i, byte[] bytes) {
                if (bytes != null)
                    TopDeviceManage.GetInstance(appContext).SendCommand(i,bytes);
            }
        };
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin_collect_gnss_activity_gps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The project list is loaded first so the current project may be ready by the time the
        // user taps the coordinate-system row.
        loadProjectList();

        deviceControl = new DeviceControl(ControlGlobalConstant.path);
        // Registration must come before any command is sent, because the replies are delivered as
        // events to the onEventMainThread handlers below.
        EventBus.getDefault().register(this);
        doDialog = new DoDialog(SkinCollectGnssPageSettingGpsActivity.this);
        doDialog.setNeedDelayControl(true);
        // Asks the receiver for its mask angle; nothing here waits for the answer.
        GnssControlManager.requestCommand(this,"#SIC,,GET,GNSS.CUTANGLE\r\n");

        // With no link cached, the link is requested from the receiver and the waiting dialog
        // stays up until a DeviceCurDataLinkEvent dismisses it. That handler then runs the same
        // label update and initData as the else branch.
        if (DeviceParManage.GetInstance().GetCurDataLink().isEmpty()) {// 防止其他地方未赋值
            GnssControlManager.requestCommand(this, "#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
            doDialog.show();
            GnssControlManager.requestCommand(this, "#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
        } else {
            UpdateUIDataLink(DeviceParManage.GetInstance().GetCurDataLink());
            initData();
        }
    }

    /**
     * Called from every onResume, so each return to this page registers the click listeners again
     * and sets the radio IO listener again (the radio page clears it when it closes); the listener
     * holds only the application context. The mask angle and smoothing texts are re-read from
     * their stores each time.
     */
    private void initUI() {
        setTitle(getResources().getString(R.string.gnssSetting));

        llControlPointSetting = findViewById(R.id.llControlPointSetting);
        llControlPointSetting.setOnClickListener(this);

        findViewById(R.id.llSmooth).setOnClickListener(this);
        findViewById(R.id.llCoordinateSys).setOnClickListener(this);
        findViewById(R.id.llCorrectGuide).setOnClickListener(this);

        findViewById(R.id.lldifferenceCollect).setOnClickListener(this);
        findViewById(R.id.lldifferenceCollect).setVisibility(View.GONE);
        if(ControlDataSourceGlobalUtil.app_identifier == 50){
            findViewById(R.id.lldifferenceCollect).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.layoutSettingRtkDataLink).setOnClickListener(this);
        findViewById(R.id.layoutSettingRtkNetConfig).setOnClickListener(this);
        findViewById(R.id.layoutInfo).setOnClickListener(this);
        mtextViewSettingRtkDataLinkContent = (TextView)findViewById(R.id.textViewSettingRtkDataLinkContent);

        RadioSerialPortTopIO.getInstance().RegIOListener(newRadioIOListener(getApplicationContext()));
        findViewById(R.id.btn_getDatalink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDialog.show();
                GnssControlManager.requestCommand(getApplicationContext(), "#SIC,,GET,DEVICE.CUR_DATALINK\r\n" );
            }
        });

        setControlTxt(R.id.tvSettingMark, "" + DeviceParManage.GetInstance().GetMaskAngle());
        setControlTxt(R.id.tvSmooth, String.valueOf(ProgramConfigWrapper.GetInstance(this).getSmoothCollectionTime()));

        findViewById(R.id.layoutMark).setOnClickListener(this);

        findViewById(R.id.llSettingFrequency).setOnClickListener(this);
    }

    /**
     * Acts only on the UHF link: it powers on the radio station and its command channel, then
     * blocks the calling thread for 100 ms. Other links do nothing. It is called from onCreate and
     * again after the current link is read back from the receiver.
     */
    public void initData() {
        if (DeviceParManage.GetInstance().GetCurDataLink().compareTo("UHF") == 0) {
            deviceControl.PowerOnRadioStation();
            deviceControl.PowerOnRadioCommand();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * UI显示数据链
     */
    private void UpdateUIDataLink(String datlink) {
        // Does nothing when either row is missing from the layout. For example, "UHF" shows both
        // rows with its localized name, and "WIFI" shows both rows with the generic network-type
        // label. A name outside the listed cases hides the configuration row but still shows its
        // localized name.
        View mldatalink = findViewById(R.id.layoutSettingRtkDataLink);
        View mlnetconfig = findViewById(R.id.layoutSettingRtkNetConfig);
        if (mldatalink != null && mlnetconfig != null) {
            mldatalink.setVisibility(View.VISIBLE);
            switch (datlink) {
                case "UHF": {
                    mlnetconfig.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(datlink));
                }
                break;

                case "CELLULAR_NET":
                case "WIFI": {
                    mlnetconfig.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
                }
                break;

                case "BLUETOOTH":
                case "EXT": {
                    mlnetconfig.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(datlink));
                }
                break;

                default: {
                    mlnetconfig.setVisibility(View.GONE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(datlink));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.layoutSettingRtkDataLink) {

            // The stored link names are translated to display text and duplicates are removed in
            // order, so two raw names with the same translation appear only once.
            ArrayList<String> listDataLink_Old =  DeviceParManage.GetInstance().GetAvailableDataLink();
            ArrayList<String> listAvailableDataLink = new ArrayList<String>();

            int curDataLinkIndex = -1;
            String curDataLink =  "";
            for (int i=0; i<listDataLink_Old.size(); i++) {
                listAvailableDataLink.add(StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(listDataLink_Old.get(i)));
            }
            listAvailableDataLink = StringManage.removeDuplicateWithOrder(listAvailableDataLink);

            if (mtextViewSettingRtkDataLinkContent != null) {
                curDataLink = mtextViewSettingRtkDataLinkContent.getText().toString().trim();
            }
            // Finds the entry that matches the label now shown, ignoring case. With no match the
            // index stays -1; if several entries match, the last one wins.
            for (int i=0; i<listAvailableDataLink.size(); i++) {
                if (curDataLink.equalsIgnoreCase(listAvailableDataLink.get(i))) {
                    curDataLinkIndex = i;
                }
            }

            // Dialog id 3 comes back through onNewCustomDialogSingleSelectedListener with the
            // chosen display string.
            CustomSelectTemplateDialog.newInstance(
                    getString(R.string.setting_rtk_title),
                    listAvailableDataLink,
                    curDataLinkIndex,
                    3
            ).show(getFragmentManager(), "SingleDialg");
        } else if (view.getId() == R.id.layoutSettingRtkNetConfig) {
            String datalink =  DeviceParManage.GetInstance().GetCurDataLink();
            // The label can show the generic network type while the stored link is UHF. In that
            // case the two disagree, so the page shows a tip instead of opening the UHF screen.
            if(mtextViewSettingRtkDataLinkContent != null && mtextViewSettingRtkDataLinkContent.getText().toString().trim().equalsIgnoreCase(getString(R.string.setting_rtk_network_type)) && datalink.compareTo("UHF") == 0){
                ShowTipsInfo(getString(R.string.please_select_network_config) );
                return;
            }
            if (datalink.compareTo("UHF") == 0) {
                // Powers the radio command channel and blocks the main thread for 500 ms before
                // opening the UHF configuration page.
                deviceControl.PowerOnRadioCommand();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, SkinCollectGnssPageRtkManagerNetConfigINRS.class));
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (datalink.compareTo("BLUETOOTH") == 0
                    || datalink.compareTo("EXT") == 0) {
                startActivity(new Intent(this, SkinCollectGnssPageRtkManagerNetConfigBluetooth.class));
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else {
                ShowTipsInfo(getString(R.string.please_select_network_config) );
            }
        } else if (view.getId() == R.id.layoutInfo) {
            startActivity(new Intent(this, SettingItemPageGpsInfo2.class));
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }else if(view.getId() == R.id.llCoordinateSys ){
            // Taps made before the project load has found the current project are ignored.
            if(currentProjectBean != null){
                Intent intent = new Intent(this, ProjectAttrActivity.class);
                intent.putExtra("showProjectName",false);
                intent.putExtra("extra_bean", currentProjectBean);
                startActivity(intent);
            }
        }else if(view.getId() == R.id.llCorrectGuide){
            ToolCustomCalculateCorrectParamActivity.start(this, REQUEST_CORRECT_PARAM);
        }else if(view.getId() == R.id.lldifferenceCollect){
            startActivity(new Intent(this, SkinBackwardDifferenceManagerActivity.class));
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }else if (view.getId() == R.id.layoutMark){
            // The dialog starts with the stored mask angle. Blank input is ignored; any other text
            // becomes a set command, for example "15" gives "#SIC,,SET,GNSS.CUTANGLE,15" followed
            // by CR LF. The label is not changed here; the DeviceMaskAngleEvent handler changes it
            // once the receiver answers.
            SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.setting_rtk_base_station_closing_angle), ""+DeviceParManage.GetInstance().GetMaskAngle(), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String value) {
                    if(TextUtils.isEmpty(value.trim())){
                        return;
                    }
                    String commnand = "" + String.format(Locale.ENGLISH, "#SIC,,SET,GNSS.CUTANGLE,%d\r\n",Integer.valueOf(value));
                    GnssControlManager.requestCommand(getApplicationContext(), commnand );
                }
            });

            dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.getEtValue().setText(""+DeviceParManage.GetInstance().GetMaskAngle());
            dialog.show();
        }else if (view.getId() == R.id.llSettingFrequency){
            startActivity(new Intent(this, SkinCollectGnssPageSettingFrequencyActivity.class));
        }else if(view.getId() == R.id.llSmooth){
            // The smoothing time is stored locally and not sent to the receiver. Values above 3600
            // are capped with a toast: for example, 5000 is saved and shown as 3600. Smaller
            // values are saved as typed.
            SimpleInputDialog dialog = new SimpleInputDialog(this, getString(R.string.DialogTip), ""+ProgramConfigWrapper.GetInstance(this).getSmoothCollectionTime(), new SimpleInputDialog.OnInputListener() {
                @Override
                public void onCompleteInput(String value) {
                    if(TextUtils.isEmpty(value)){
                        return;
                    }
                    int smooth = Integer.valueOf(value);
                    if (smooth > 3600){//最大3600
                        smooth = 3600;
                        Toast.makeText(SkinCollectGnssPageSettingGpsActivity.this, R.string.InputValueIsMoreBig, Toast.LENGTH_SHORT).show();
                    }
                    ProgramConfigWrapper.GetInstance(SkinCollectGnssPageSettingGpsActivity.this).setSmoothCollectionTime(smooth);
                    setControlTxt(R.id.tvSmooth, String.valueOf(smooth));
                }
            });

            dialog.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog.show();
        }else if (view.getId() == R.id.llControlPointSetting){
            startActivity(new Intent(this, SkinControlPointPageActivity.class));
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int dialogId, int nSelIndex, ArrayList<String> list) {
        // Dialog ids 3 and 15 are handled the same way. Choosing the entry equal to the stored
        // link, ignoring case, returns early. Otherwise the display string is turned back into its
        // raw link name before the switch.
        if (dialogId == 3) {
            if (DeviceParManage.GetInstance().GetCurDataLink().compareToIgnoreCase(list.get(nSelIndex)) == 0) {
                return;
            }
            SetSettingDataLink(StringManage.GetInstance(getApplicationContext()).GetPrimalString(list.get(nSelIndex)));
        } else if (dialogId == 15) {
            if (DeviceParManage.GetInstance().GetCurDataLink().compareToIgnoreCase(list.get(nSelIndex)) == 0) {
                return;
            }
            SetSettingDataLink(StringManage.GetInstance(getApplicationContext()).GetPrimalString(list.get(nSelIndex)));
        }

    }

    /**
     * If the name equals the generic network-type text, the label and the configuration row are
     * set at once. Every call then sends the switch command, records the link in the GNSS program
     * config and shows the waiting dialog, which stays up until DeviceDataLinkChangedEvent
     * arrives.
     */
    private void SetSettingDataLink(String dataLink) {
        if (dataLink.compareTo(getString(R.string.setting_rtk_network_type)) == 0) {
            setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
            findViewById(R.id.layoutSettingRtkNetConfig).setVisibility(View.VISIBLE);
        }

        isSendCommand = true;
        recieve = "";
        // Bluetooth is sent to the receiver and stored as "EXT".
        if (dataLink.compareTo("BLUETOOTH") == 0) {
            dataLink = "EXT";
        }
        GnssControlManager.switchDataLink(getApplicationContext(), dataLink);
        ProgramConfigGNSS.GetInstance(null).SetCurDataLink(dataLink);
        doDialog.show();
    }

    /**
     * Handles the result of a link switch. On success the reported name is mapped back to its raw
     * form so UpdateUIDataLink can match its cases; a toast reports success or failure either way.
     */
    public void onEventMainThread(RtkManagerEvent.DeviceDataLinkChangedEvent dataLinkChanged) {
        doDialog.dismiss();

        isSendCommand = false;
        if (dataLinkChanged.getIsSuccess()) {
            String name = dataLinkChanged.getName();
            name = StringManage.GetInstance(getApplicationContext()).GetPrimalString(name);
            UpdateUIDataLink(name);
        }

        ShowTipsInfo(dataLinkChanged.getIsSuccess() ?
                getString(R.string.rtk_data_link_changed_success) : getString(com.garnovex.southgnssserver.R.string.rtk_data_link_changed_failed));
    }


    @Override
    public void onResume(){
        super.onResume();

        // Runs on every return to the page, before initUI binds the views again.
        deviceControl.PowerOnRadioData();
        initUI();
    }

    /**
     * Handles the reply to a data link query. The dialog is dismissed first so that it closes even
     * for a null or failed event. Only a success refreshes the label from the value now held in
     * DeviceParManage and powers the UHF radio if needed.
     */
    public void onEventMainThread(MainUIEvent.DeviceCurDataLinkEvent dataLinkEvent) {
        doDialog.dismiss();
        if (dataLinkEvent == null) return;
        if (!dataLinkEvent.getIsSuccess()) {
            return;
        }
        //获取当前数据链
        UpdateUIDataLink( DeviceParManage.GetInstance().GetCurDataLink());
        initData();
    }

    /**
     * Handles the reply to a mask angle command. Success re-reads the angle from DeviceParManage
     * into its label; failure leaves the label as it was.
     */
    public void onEventMainThread(StaticCollectEvent.DeviceMaskAngleEvent devicemaskangle) {
        if (devicemaskangle.getStatus()) {
            ShowTipsInfo( getResources().getString(R.string.ParamSetSuccess));
            setControlTxt(R.id.tvSettingMark, "" + DeviceParManage.GetInstance().GetMaskAngle());
        } else {
            ShowTipsInfo( getResources().getString(R.string.ParamSetFail));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the registration in onCreate so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The correction page returns X, Y and H as strings. They are written to the north, east
        // and height parts of the correction parameters, which are then marked valid, saved and
        // used to rebuild the project's coordinate transform.
        if(requestCode == REQUEST_CORRECT_PARAM && resultCode == RESULT_OK){
            try {
                CoordinateSystemParameter coordinateSystemParameter = ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar();
                String resultX = data.getStringExtra("CorrectParamCalculateResultX");
                String resultY = data.getStringExtra("CorrectParamCalculateResultY");
                String resultH = data.getStringExtra("CorrectParamCalculateResultH");

                // All three values are parsed before the parameters are touched. A missing or
                // non-numeric value therefore throws here, is caught below, and leaves the saved
                // parameters as they were.
                double x = Double.valueOf(resultX).doubleValue();
                double y = Double.valueOf(resultY).doubleValue();
                double h = Double.valueOf(resultH).doubleValue();

                CorrectParm corrParm = coordinateSystemParameter.getCorrectPar();
                corrParm.setBValid(true);
                corrParm.setDbN(x);
                corrParm.setDbE(y);
                corrParm.setDbH(h);
                coordinateSystemParameter.setCorrectPar(corrParm);

                ProjectCoordSystemManage.GetInstance().SetCoordinateSystemPar(coordinateSystemParameter);
                ProjectCoordSystemManage.GetInstance().Save();
                ProjectManage.GetInstance().reSetCoordTransform();
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadProjectList(){
        // Looked up by tag so that a fragment kept across activity recreation is reused instead of
        // being added a second time.
        LoadProjectListRetainedFragment retainedFragment = (LoadProjectListRetainedFragment)getFragmentManager().findFragmentByTag("LoadProjectListTask");
        if (retainedFragment == null) {
            retainedFragment = new LoadProjectListRetainedFragment();
            getFragmentManager().beginTransaction().add(retainedFragment, "LoadProjectListTask").commit();
        }

        // The fragment reports back through OnLoadProjectAsyncRunning and OnLoadProjectComplete on
        // this activity.
        retainedFragment.RunTask(this);
    }

    /**
     * Progress reports are ignored; only the finished list is used.
     */
    @Override
    public void OnLoadProjectAsyncRunning(Boolean bIsSuccess, String szMessage, String szUserName, String szOperate, String szProject, String szService, String sgn) {

    }

    @Override
    public void OnLoadProjectComplete(ArrayList<LoadProjectListRetainedFragment.TrasnferData> dataList) {
        // Keeps the first project flagged current; if none is flagged, currentProjectBean keeps
        // its previous value.
        for(LoadProjectListRetainedFragment.TrasnferData trasnferData : dataList){
            if(trasnferData.isCurrent){
                currentProjectBean = trasnferData;
                break;
            }
        }
    }
}
