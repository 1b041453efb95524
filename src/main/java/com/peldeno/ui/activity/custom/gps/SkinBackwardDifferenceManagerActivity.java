/*
 * Settings screen for static raw-data collection through SouthSerial. The user edits a point name
 * (used as SouthSerial's file name), the instrument height, the recording interval and the mask
 * angle, then connects or disconnects. Connecting sends a "#SIC,,SET,GNSS.RAWDATA" command with
 * the stored interval, starts SouthSerial and sends the command again; disconnecting sends RAWDATA
 * OFF and closes SouthSerial. UpdateUIConnectStatus runs after each connect or disconnect and
 * locks every input while SouthSerial reports a connection. Mask angle changes go out as a
 * command, and the result comes back as a DeviceMaskAngleEvent on EventBus.
 */
package com.peldeno.ui.activity.custom.gps;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.gps.comman.SouthSerial;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.activity.custom.widget.SimpleInputDialog;
import com.peldeno.ui.activity.custom.widget.SimpleListSelectDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyPointInfoManager;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.StaticCollectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SkinBackwardDifferenceManagerActivity extends SimpleToolbarActivity implements View.OnClickListener {

    EditText EditTextPointName;
    private SkinCustomDistanceEditext editTextHigh;

    private LinearLayout layoutinvers;
    private View layoutMark;

    private Button mConnectButton;
    private Button mDisconnectButton;

    /**
     * Stays -1 when the stored interval matches no list entry, and is passed to the selection
     * dialog as its current choice.
     */
    private int mnInversSelectIndex = -1;
    /**
     * Interval choices for the selection dialog. They are compared with the stored setting as
     * strings, so "1" matches but "1.0" does not.
     */
    ArrayList<String> mListintervs = new ArrayList<String>();

    private DoDialog doDialog = null;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_backward_diff;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.StaticCollectTitle);
        // The list must be filled before initView, because initView searches it for the stored
        // interval.
        mListintervs.clear();
        mListintervs.add("0.2");
        mListintervs.add("0.5");
        mListintervs.add("1");
        mListintervs.add("2");
        mListintervs.add("5");
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DeviceParManage.GetInstance().GetMaskAngle();
    }

    private void initView() {
        editTextHigh = (SkinCustomDistanceEditext) findViewById(R.id.EditTextHigh);
        layoutinvers = (LinearLayout) findViewById(R.id.layoutInversTime);
        layoutinvers.setOnClickListener(this);

        // 连接/断开按键
        mConnectButton = (Button) findViewById(R.id.buttonConnect);
        mDisconnectButton = (Button) findViewById(R.id.buttonDisConnect);
        // Either button may be missing from the layout; the null checks here and in
        // UpdateUIConnectStatus allow for that.
        if (mConnectButton != null) {
            mConnectButton.setOnClickListener(this);
        }
        if (mDisconnectButton != null) {
            mDisconnectButton.setOnClickListener(this);
        }

        //仪器高设置
        editTextHigh.setText(ControlGlobalConstant.showDistanceText(SurveyPointInfoManager.GetInstance(getApplicationContext()).
                getSurveryDeviceHeight()));
        editTextHigh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit is parsed and saved at once; clearing the field keeps the
                // last saved height.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    SurveyPointInfoManager.GetInstance(getApplicationContext()).setSurveryDeviceHeight(ControlGlobalConstant.StringToDouble1(s.toString()));
                }
            }
        });


        //点名编辑框
        EditTextPointName = (EditText) findViewById(R.id.EditTextPointName);
        // Prefilled with SouthSerial's current file name; startSerialPortSend later overwrites
        // that name with this field's text.
        EditTextPointName.setText(SouthSerial.GetInstance(getApplicationContext()).getStrFileName());

        String strInvers = ProgramConfigWrapper.GetInstance(null).getStaticCollectInversTime();

        for (int i = 0; i < mListintervs.size(); i++) {
            if (mListintervs.get(i).equals(strInvers)) {
                mnInversSelectIndex = i;
                break;
            }
        }

        setControlTxt(R.id.tvSettingInvers, strInvers);
        setControlTxt(R.id.tvSettingMark, "" + DeviceParManage.GetInstance().GetMaskAngle());
        setControlTxt(R.id.tvUnit1, ControlGlobalConstant.getDistanceUnit());

        //设置角度进入编辑框
        layoutMark = findViewById(R.id.layoutMark);
        layoutMark.setOnClickListener(this);

        //更新界面联接状态
        UpdateUIConnectStatus();

        // The dialog is shown on connect and is set up with delay control of 10000 ms.
        doDialog = new DoDialog(this);
        doDialog.setNeedDelayControl(true);
        doDialog.setControlMillisScond(10000);
    }


    private void UpdateUIConnectStatus() {
        // If either button is missing, nothing is updated here, the inputs included.
        if ((mConnectButton != null) && (mDisconnectButton != null)) {
            //重连按键是否显示
            if (SouthSerial.GetInstance(getApplicationContext()).isMbConnectSucced()) {
                mConnectButton.setVisibility(View.INVISIBLE);
                mDisconnectButton.setVisibility(View.VISIBLE);
            } else {
                mConnectButton.setVisibility(View.VISIBLE);
                mDisconnectButton.setVisibility(View.INVISIBLE);
            }

            // All four inputs are locked while SouthSerial reports a connection, so the name,
            // height, interval and mask angle cannot change during collection.
            setEditTextEnable(EditTextPointName, !SouthSerial.GetInstance(getApplicationContext()).isMbConnectSucced());
            setEditTextEnable(editTextHigh, !SouthSerial.GetInstance(getApplicationContext()).isMbConnectSucced());
            layoutinvers.setClickable(!SouthSerial.GetInstance(getApplicationContext()).isMbConnectSucced());
            layoutMark.setClickable(!SouthSerial.GetInstance(getApplicationContext()).isMbConnectSucced());
        }
    }

    /**
     * Clearing both focusable flags as well as enabled keeps a disabled field from taking focus by
     * touch or by keys.
     */
    private void setEditTextEnable(EditText editText, boolean bEnable) {
        editText.setEnabled(bEnable);
        editText.setFocusableInTouchMode(bEnable);
        editText.setFocusable(bEnable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonConnect) {
            startSerialPortSend();
        } else if (v.getId() == R.id.buttonDisConnect) {
            stopSerialPortSend();
        } else if (v.getId() == R.id.layoutInversTime) {
            SimpleListSelectDialog selectDialog = new SimpleListSelectDialog(this,
                    getString(R.string.interval), mListintervs, mnInversSelectIndex, new SimpleListSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    // The choice is shown and stored at once, but it only reaches the receiver as
                    // a RAWDATA command on the next connect.
                    mnInversSelectIndex = position;
                    setControlTxt(R.id.tvSettingInvers, mListintervs.get(position));
                    ProgramConfigWrapper.GetInstance(getApplicationContext()).
                            setStaticCollectInversTime(mListintervs.get(position));
                }
            });
            selectDialog.show();
        } else if (v.getId() == R.id.layoutMark) {
            SimpleInputDialog simpleInputDialog = new SimpleInputDialog(this, getString(R.string.DialogTip),
                    getResources().getString(R.string.setting_rtk_base_station_closing_angle),
                    new SimpleInputDialog.OnInputListener() {
                        @Override
                        public void onCompleteInput(String value) {
                            // Input "15" builds "#SIC,,SET,GNSS.CUTANGLE,15\r\n". Success or
                            // failure arrives later as a DeviceMaskAngleEvent.
                            if (!TextUtils.isEmpty(value.trim())) {
                                String strSend = "#SIC,,SET,GNSS.CUTANGLE,%d\r\n";
                                strSend = strSend + "";
                                strSend = String.format(strSend, Integer.valueOf(value));

                                GnssControlManager.requestCommand(getApplicationContext(), strSend);
                            }
                        }
                    });
            simpleInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Prefilled with the current mask angle from DeviceParManage.
            simpleInputDialog.getEtValue().setText("" + DeviceParManage.GetInstance().GetMaskAngle());
            simpleInputDialog.show();
        }
    }

    public void startSerialPortSend() {

        doDialog.show();

        //首先发送频率
        String strSend = "#SIC,,SET,GNSS.RAWDATA,%s\r\n";
        // A stored interval of "0.5" gives "#SIC,,SET,GNSS.RAWDATA,0.5\r\n".
        String strInvers = ProgramConfigWrapper.GetInstance(null).getStaticCollectInversTime();
        strSend = String.format(strSend, strInvers);

        GnssControlManager.requestCommand(getApplicationContext(), strSend);

        // The file name is set before start so that start sees the point name as edited.
        SouthSerial.GetInstance(getApplicationContext()).setStrFileName(EditTextPointName.getText().toString());
        SouthSerial.GetInstance(getApplicationContext()).start(this);

        //再补发一次频率
        String strSendAgainInv = "#SIC,,SET,GNSS.RAWDATA,%s\r\n";
        // The interval is read again and the same RAWDATA command is sent after SouthSerial has
        // started.
        String strSendInv = ProgramConfigWrapper.GetInstance(null).getStaticCollectInversTime();
        strSendAgainInv = String.format(strSendAgainInv, strSendInv);

        GnssControlManager.requestCommand(getApplicationContext(), strSendAgainInv);

        //更新界面联接状态
        UpdateUIConnectStatus();
    }

    //停止串口通讯
    public void stopSerialPortSend() {
        // Device info is reset before raw data is turned off and SouthSerial is closed.
        DeviceParManage.GetInstance().InitDeviceInfo();
        String strSend = "#SIC,,SET,GNSS.RAWDATA,OFF\r\n";
        GnssControlManager.requestCommand(getApplicationContext(), strSend);
        ShowTipsInfo(getResources().getString(R.string.StaticCollectOpenFaile));
        SouthSerial.GetInstance(getApplicationContext()).close(this);

        //更新界面联接状态
        UpdateUIConnectStatus();
    }

    public void onEventMainThread(StaticCollectEvent.DeviceMaskAngleEvent deviceMaskAngleEvent) {
        // The displayed mask angle is only refreshed from DeviceParManage on success; on failure
        // the old text stays.
        if (deviceMaskAngleEvent.getStatus()) {
            ShowTipsInfo(getResources().getString(R.string.ParamSetSuccess));
            setControlTxt(R.id.tvSettingMark, "" + DeviceParManage.GetInstance().GetMaskAngle());
        } else {
            ShowTipsInfo(getResources().getString(R.string.ParamSetFail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
