/*
 * Shows and changes the internal radio's UHF settings (channel, transmit power, air baud rate and
 * protocol), plus a repeater switch and a frequency entry for the current channel. On creation it
 * sends GET queries to the receiver, then fills each row from the values DeviceParManage holds.
 * Tapping a row opens a CustomSelectTemplateDialog whose id (0–3) comes back to
 * onNewCustomDialogSingleSelectedListener, which shows the wait dialog and sends the matching set
 * command. Results arrive as NetConfigINRSEvent events on the main thread through EventBus; each
 * handler dismisses the wait dialog and shows a success or failure tip. On success the handler
 * also updates the row and RadioSerialPortTopIO.
 */
package com.peldeno.ui.activity.custom.gps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.NetConfigINRSEvent;
import com.garnovex.radioStation.RadioSerialPortTopIO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SkinCollectGnssPageRtkManagerNetConfigINRS extends SimpleToolbarActivity implements View.OnClickListener,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * 1-based channel last picked in the dialog, set to the list index plus one.
     */
    private int mnUhfCurChannel = 1;
    private String mstrUhfPower = "";
    private int mnUhfBaudrateAir = 0;
    private String mstrCurUhfProtocol = "";
    private TextView mGalleryTextView;
    private TextView mPowerTextView;
    private TextView mAirBaudTextView;
    private TextView mDealTextView;
    private UISwitch UISwitchRadioRepeater;
    private DoDialog doDialog;
    private int sign = 0;

    @Override
    public int inflateLayout(){ return R.layout.layout_setting_net_config_in_radiostation; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the EventBus registration and before any event arrives, because every
        // event handler dismisses the doDialog created here.
        InitData();

        setTitle(R.string.setting_rtk_net_inrs);
        EventBus.getDefault().register(this);
        InitUI();
    }

    private void InitData(){
        // Queries current channel, power, protocol list, current protocol and air baud rate; each
        // command line ends with CR LF.
        GnssControlManager.requestCommand(getApplicationContext(),"#SIC,,GET,UHF.CUR_CHANNEL\r\n");
        GnssControlManager.requestCommand(getApplicationContext(),"#SIC,,GET,UHF.POWER\r\n");
        GnssControlManager.requestCommand(getApplicationContext(),"#SIC,,GET,UHF.AVAILABLE_PROTOCOL\r\n");
        GnssControlManager.requestCommand(getApplicationContext(),"#SIC,,GET,UHF.PROTOCOL\r\n");
        GnssControlManager.requestCommand(getApplicationContext(),"#SIC,,GET,UHF.BAUDRATE.AIR\r\n");
        doDialog = new DoDialog(this);
        doDialog.setNeedDelayControl(true);
    }

    private void InitUI(){
        {
            // Each row gets this activity as its click listener; a row missing from the layout is
            // skipped rather than failing.
            View curView = findViewById(R.id.layoutSettingRtkNetConfigINRSGallery);
            if (curView != null)
                curView.setOnClickListener(this);
        }
        {
            View curView = findViewById(R.id.layoutSettingRtkNetConfigINRSPower);
            if (curView != null)
                curView.setOnClickListener(this);
        }
        {
            View curView = findViewById(R.id.layoutSettingRtkNetConfigINRSAirBaud);
            if (curView != null)
                curView.setOnClickListener(this);
        }
        {
            View curView = findViewById(R.id.layoutSettingRtkNetConfigINRSDeal);
            if (curView != null)
                curView.setOnClickListener(this);
        }

        mGalleryTextView = (TextView)findViewById(R.id.editTextSettingRtkNetConfigINRSGalleryContent);
        mPowerTextView = (TextView)findViewById(R.id.editTextSettingRtkNetConfigINRSPowerContent);
        mAirBaudTextView = (TextView)findViewById(R.id.editTextSettingRtkNetConfigINRSAirBaudContent);
        mDealTextView = (TextView)findViewById(R.id.editTextSettingRtkNetConfigINRSDealContent);

        // The rows show what DeviceParManage holds at this moment; after a set command they are
        // rewritten by the event handlers.
        if (null != mGalleryTextView)
            mGalleryTextView.setText(GetNetConfigINRSGallarySelectString());

        if (null != mPowerTextView)
            mPowerTextView.setText(GetNetConfigINRSPowerSelectString());

        if (null != mAirBaudTextView)
            mAirBaudTextView.setText(GetNetConfigINRSAirBaudSelectString());

        if (null != mDealTextView)
            mDealTextView.setText(GetNetConfigINRSDealSelectString());

        // The repeater row is shown only when the device reports repeater support.
        findViewById(R.id.layoutRadioRepeater).setVisibility(DeviceParManage.GetInstance().getRadioRepeater()?View.VISIBLE:View.GONE);

        UISwitchRadioRepeater = (UISwitch)findViewById(R.id.UISwitchRadioRepeater);
        if (null != UISwitchRadioRepeater){
            UISwitchRadioRepeater.setChecked(DeviceParManage.GetInstance().getRadioRepeaterOpen());

            UISwitchRadioRepeater.setOnChangedListener(new UISwitch.OnChangedListener() {
                @Override
                public void onChanged(boolean CheckState) {
                    // Writes only when the switch differs from the stored open state, so a change
                    // that matches the stored state sends nothing. The result comes back as
                    // DeviceRadioRepeaterEvent.
                    if (DeviceParManage.GetInstance().getRadioRepeaterOpen()!=CheckState){
                        DeviceParManage.GetInstance().setRadioRepeater(CheckState);
                    }
                }
            });
        }

        EditText etChangeChanel = (EditText)findViewById(R.id.edChangeChanelFrequency);
        etChangeChanel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Sends the new frequency for the current channel only when it differs from the stored
            // one, once the entry is finished with the keyboard's Done or Enter key
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CharSequence s = v.getText();
                // Compares the text with the stored frequency as strings, so "433.0" and "433"
                // count as different. Text that is not numeric is not sent.
                if (s.toString().trim().compareTo(""+ DeviceParManage.GetInstance().getCurFrequency())!=0 && !TextUtils.isEmpty(s.toString().trim())) {
                    double frequency;
                    try {
                        frequency = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // The frequency always goes to the channel DeviceParManage holds as current,
                    // not to mnUhfCurChannel.
                    GnssControlManager.setUhfCurChannelFrequency(getApplicationContext(),DeviceParManage.GetInstance().GetUhfCurChannel(), frequency);
                }
                // Returning false leaves the action unconsumed, so the default handling of the key
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each dialog gets its option list, the position of the current value in it, and an id
        // that picks the setting on return. If the current value is not in the list, indexOf gives
        // -1. For example, channel 3 of 8 gives options "1".."8" with position 2.
        if (view.getId() == R.id.layoutSettingRtkNetConfigINRSGallery){
            ArrayList<String> fontArray = GetNetConfigINRSGallaryList();
            CustomSelectTemplateDialog mCustomDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.setting_rtk_net_config_inrs_gallery), fontArray, fontArray.indexOf(GetNetConfigINRSGallarySelectString()), 0);
            mCustomDialog.show(this.getFragmentManager(), "SelectDialog");
        }else if (view.getId() == R.id.layoutSettingRtkNetConfigINRSPower){
            ArrayList<String> lineTypeArray = GetNetConfigINRSPowerList();
            CustomSelectTemplateDialog mCustomDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.setting_rtk_net_config_inrs_power), lineTypeArray, lineTypeArray.indexOf(GetNetConfigINRSPowerSelectString()), 1);
            mCustomDialog.show(this.getFragmentManager(), "SelectDialog");
        }else if (view.getId() == R.id.layoutSettingRtkNetConfigINRSAirBaud){
            ArrayList<String> lineTypeArray = GetNetConfigAirBaudList();
            CustomSelectTemplateDialog mCustomDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.setting_rtk_net_config_inrs_air_baud), lineTypeArray, lineTypeArray.indexOf(GetNetConfigINRSAirBaudSelectString()), 2);
            mCustomDialog.show(this.getFragmentManager(), "SelectDialog");
        }else if (view.getId() == R.id.layoutSettingRtkNetConfigINRSDeal){
            ArrayList<String> lineTypeArray = GetNetConfigDealList();
            CustomSelectTemplateDialog mCustomDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.setting_rtk_net_config_inrs_deal), lineTypeArray, lineTypeArray.indexOf(GetNetConfigINRSDealSelectString()), 3);
            mCustomDialog.show(this.getFragmentManager(), "SelectDialog");
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int id, int index ,ArrayList<String> Options){
        switch (id){
            case 0:
                doDialog.show();
                sign = 0;
                mnUhfCurChannel = index+1;
                GnssControlManager.setUhfCurChannel(getApplicationContext(),mnUhfCurChannel);
                break;
            case 1:
                doDialog.show();
                sign = 1;
                mstrUhfPower = Options.get(index);
                GnssControlManager.setUhfPower(getApplicationContext(),mstrUhfPower);
                break;
            case 2:
                doDialog.show();
                sign = 2;
                mnUhfBaudrateAir = Integer.valueOf(Options.get(index));
                GnssControlManager.setUhfBaudrateAir(getApplicationContext(),mnUhfBaudrateAir);
                break;
            case 3:
                doDialog.show();
                sign = 3;
                mstrCurUhfProtocol = Options.get(index);
                GnssControlManager.setUhfCurProtocol(getApplicationContext(),mstrCurUhfProtocol);
                break;
            default:
                return;
        }
    }

    /**
     * Builds the labels "1" through the channel count, so the list position plus one is the
     * channel; a count of zero or less gives an empty list.
     */
    private ArrayList<String> GetNetConfigINRSGallaryList() {
        ArrayList<String> allContentList = new ArrayList<>();

        int channelNum = DeviceParManage.GetInstance().GetUhfChannelNum();
        for (int indexNum=1; indexNum<=channelNum; indexNum++)
            allContentList.add(indexNum + "");
        return allContentList;
    }

    private String GetNetConfigINRSGallarySelectString(){
        return String.valueOf(DeviceParManage.GetInstance().GetUhfCurChannel());
    }

    /**
     * Turns a 0-based list position into a 1-based channel; szText is not used.
     */
    private void SetNetConfigINRSGallarySelectIndex(int nIndex, String szText){
        DeviceParManage.GetInstance().SetUhfCurChannel(nIndex+1);
    }

    /**
     * Fixed options; the stored power must match one exactly, case included, for the dialog to
     * preselect it.
     */
    private ArrayList<String> GetNetConfigINRSPowerList() {
        ArrayList<String> allContentList = new ArrayList<>();
        allContentList.add("LOW");
        allContentList.add("HIGH");
        return allContentList;
    }

    private String GetNetConfigINRSPowerSelectString() {
        return DeviceParManage.GetInstance().GetUhfPower();
    }

    /**
     * Sends the power to the radio port first, then stores the same text in DeviceParManage.
     */
    private void SetNetConfigINRSPowerSelectIndex(int nIndex, String szText) {

        RadioSerialPortTopIO.getInstance().SetUhfPower(szText);
        DeviceParManage.GetInstance().SetUhfPower(szText);
    }

    private ArrayList<String> GetNetConfigAirBaudList() {
        ArrayList<String> allContentList = new ArrayList<>();
        allContentList.add("9600");
        allContentList.add("19200");
        return allContentList;
    }

    private String GetNetConfigINRSAirBaudSelectString(){
        return String.valueOf(DeviceParManage.GetInstance().GetUhfBaudrateAir());
    }

    /**
     * Stores the baud as a number, but saves the list position to the program config (0 for 9600,
     * 1 for 19200), not the baud value.
     */
    private void SetNetConfigINRSAirBaudSelectIndex(int nIndex, String szText){
        DeviceParManage.GetInstance().SetUhfBaudrateAir(Integer.valueOf(szText));
        ProgramConfigWrapper.GetInstance(null).setUHFBaudrate(nIndex);
    }

    private ArrayList<String> GetNetConfigDealList(){
        ArrayList<String> allContentList = new ArrayList<>();
        // Copies the protocol list into a new ArrayList, the type the dialog takes; an empty list
        // gives an empty dialog.
        List<String> cacheList = DeviceParManage.GetInstance().GetUhfAviailableProtocol();
        for(int i=0; i<cacheList.size();i++){
            allContentList.add(cacheList.get(i));
        }
        return allContentList;
    }

    private String GetNetConfigINRSDealSelectString(){
        return DeviceParManage.GetInstance().GetUhfCurProtocol();
    }

    /**
     * Stores the protocol name as picked; nIndex is not used.
     */
    private void SetNetConfigINRSDealSelectIndex(int nIndex, String szText){
        DeviceParManage.GetInstance().SetUhfCurProtocol(szText);
    }

    /**
     * The greenrobot EventBus calls onEventMainThread methods on the UI thread, so views can be
     * changed here directly. On failure the row keeps its old text and the radio port is not
     * touched.
     */
    public void onEventMainThread(NetConfigINRSEvent.DeviceCurChannelsEvent channelsEvent){
        if(null == channelsEvent)
            return;
        doDialog.dismiss();
        if (channelsEvent.getStatus()){
            if (null != mGalleryTextView)
                mGalleryTextView.setText(String.valueOf(channelsEvent.getCurHannels()));
            // The radio port is told the confirmed channel from the event, not the one picked in
            // the dialog.
            RadioSerialPortTopIO.getInstance().setUhfCurChannel(channelsEvent.getCurHannels());
        }
        ShowTipsInfo(getString(channelsEvent.getStatus() ? R.string.ParamSetSuccess : R.string.ParamSetFail));
    }

    /**
     * Same pattern as the channel handler: the confirmed power text goes to both the row and the
     * radio port.
     */
    public void onEventMainThread(NetConfigINRSEvent.DevicePowerEvent powerEvent){
        if (null == powerEvent)
            return;
        doDialog.dismiss();
        if (powerEvent.getStatus()){
            if (null != mPowerTextView)
                mPowerTextView.setText(powerEvent.getPower());
            RadioSerialPortTopIO.getInstance().setUhfPower(powerEvent.getPower());
        }
        ShowTipsInfo(getString(powerEvent.getStatus() ?R.string.ParamSetSuccess : R.string.ParamSetFail));
    }

    /**
     * The confirmed air baud rate also becomes the baud rate of the radio serial port.
     */
    public void onEventMainThread(NetConfigINRSEvent.DeviceAirBaudEvent airBaudEvent){
        if (null == airBaudEvent)
            return;
        doDialog.dismiss();
        if (airBaudEvent.getStatus()){
            if (null != mAirBaudTextView)
                mAirBaudTextView.setText(String.valueOf(airBaudEvent.getAirBaud()));
            RadioSerialPortTopIO.getInstance().setBaudrate(airBaudEvent.getAirBaud());
        }
        ShowTipsInfo(getString(airBaudEvent.getStatus() ? R.string.ParamSetSuccess : R.string.ParamSetFail));
    }

    /**
     * The confirmed protocol name goes to both the row and the radio port.
     */
    public void onEventMainThread(NetConfigINRSEvent.DeviceCurProtocolEvent curProtocolEvent){
        if (null == curProtocolEvent)
            return;
        doDialog.dismiss();
        if (curProtocolEvent.getStatus()){
            if (null != mDealTextView)
                mDealTextView.setText(curProtocolEvent.getCurProtocol());
            RadioSerialPortTopIO.getInstance().setCurUhfProtocol(curProtocolEvent.getCurProtocol());
        }
        ShowTipsInfo(getString(curProtocolEvent.getStatus() ? R.string.ParamSetSuccess : R.string.ParamSetFail));
    }

    /**
     * The event carries no value, so the switch keeps the position the user set, even when the
     * result is a failure.
     */
    public void onEventMainThread(NetConfigINRSEvent.DeviceRadioRepeaterEvent radioRepeaterEvent){
        if (null == radioRepeaterEvent)
            return;
        doDialog.dismiss();
        ShowTipsInfo(getString(radioRepeaterEvent.getStatus() ? R.string.ParamSetSuccess : R.string.ParamSetFail));
    }

    /**
     * This handler has no null check, unlike the other handlers. Setting this text sends nothing
     * back; only the keyboard's Done or Enter key sends a frequency.
     */
    public void onEventMainThread(NetConfigINRSEvent.DeviceRadioChannelFrequency radioChannelFrequency){
        setControlTxt(R.id.edChangeChanelFrequency,radioChannelFrequency.getFrequency()+"");
    }

    @Override
    public void finish(){
        super.finish();

        // Detaches the radio port's IO listener as the screen closes, after the base class has
        // finished.
        RadioSerialPortTopIO.getInstance().UnRegIOListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, matching the registration in onCreate, so no event reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
