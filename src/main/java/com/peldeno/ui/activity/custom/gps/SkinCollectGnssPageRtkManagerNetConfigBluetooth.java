/*
 * Edits the network correction (NTRIP caster) settings of a GNSS receiver link: IP, port, user,
 * password and mount point. It then drives connect, disconnect and mount point refresh requests.
 * Values are seeded from ProgramConfigGNSS into mConfigData and then into the views. Before any
 * request they are validated and pushed to ProgramConfigGNSS, CorsClientManage and
 * GnssControlManager. Results arrive later as EventBus events, whose handlers dismiss the progress
 * dialog and switch the screen between its connected and disconnected states. Named profiles are
 * written to a local database table by save name, and a profile is loaded back from another
 * screen's result under request code 2000.
 */
package com.peldeno.ui.activity.custom.gps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.DoDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.SelectInputTemplateDialog;
import com.peldeno.ui.weight.SelectTemplateWithAcceptPointRefreshDialog;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.database.NetBlueItems;
import com.garnovex.gnss.database.NetBlueItemsDao;
import com.garnovex.gnss.database.SelfDbManager;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.NetConfigNtripEvent;
import com.garnovex.gnss.network.CorsClientManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three dialog callback interfaces, so results from the mount point picker, the save
 * name input and the single-choice dialog all come back into this activity.
 */
public class SkinCollectGnssPageRtkManagerNetConfigBluetooth extends SimpleToolbarActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, SelectTemplateWithAcceptPointRefreshDialog.onCustomDialogWithAcceptPointRefreshListener, SelectInputTemplateDialog.onCustomDialogInputListener {
    private long mDbId = -1;
    private EditText mIpEditText;
    private EditText mPorEditText;
    private EditText mUserEditText;
    private EditText mPasswdEditText;
    private TextView mAcceptTextView;
    private Button mConnectButton;
    private Button mDisconnectButton;
    private View acceptView;
    /**
     * Model of the form, but the views hold the live text; fields are copied back from the views
     * only when saving state, saving a profile or validating.
     */
    private ConfigData mConfigData = new ConfigData();
    private ImageView autoConnect;
    /**
     * Progress dialog shown while a control request is pending; the EventBus handlers dismiss it.
     */
    private DoDialog doDialog;
    /**
     * Save name of the profile last loaded through request 2000; it is offered as the default text
     * when saving.
     */
    private String last_Index_SaveName = "";

    @Override
    public int inflateLayout() {
        return R.layout.skin_collect_gnss_activity_net_config_bluetooth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_rtk_net_bluetooth_title);
        doDialog = new DoDialog(this);
        // With back disabled, the connect wait dialog stays up until an event handler dismisses
        // it.
        doDialog.enableKeyBack(false);
        // InitData must run before InitUI, because InitUI fills the views straight from
        // mConfigData.
        InitData();
        InitUI();
        // Registration comes last, after the views exist, since the event handlers touch the
        // buttons and text boxes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Placed in finish so the exit animation also applies to the toolbar home button, which
        // calls finish.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Copies the text out of the views first, so unsaved typing survives recreation rather
        // than the stale model values.
        mConfigData.mIpString = mIpEditText.getText().toString();
        mConfigData.mPortString = mPorEditText.getText().toString();
        mConfigData.mUserString = mUserEditText.getText().toString();
        mConfigData.mPasswdString = mPasswdEditText.getText().toString();
        mConfigData.mAcceptPointString = mAcceptTextView.getText().toString();
        savedInstanceState.putParcelable("UIStatusConfigData", mConfigData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the whole model with the parcelled copy, then writes it back into the views.
        mConfigData = savedInstanceState.getParcelable("UIStatusConfigData");
        UpdateUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.itemNetConfigManage) {
            OnManager();
        } else if (item.getItemId() == R.id.itemNetConfigSave) {
            OnSave();
        }
        return super.onOptionsItemSelected(item);
    }

    private void InitData() {
        if (mConfigData == null) {
            mConfigData = new ConfigData();
        }

        // Each value is read from the persisted NTRIP settings, with the integer port stored as
        // text; for example, port 2101 becomes "2101".
        mConfigData.mIpString = ProgramConfigGNSS.GetInstance(null).GetNTRIPParaIP();
        mConfigData.mPortString = String.valueOf(ProgramConfigGNSS.GetInstance(null).GetNTRIPParaPort());
        mConfigData.mUserString = ProgramConfigGNSS.GetInstance(null).GetNTRIPParaUserName();
        mConfigData.mPasswdString = ProgramConfigGNSS.GetInstance(null).GetNTRIPParaPassword();
        mConfigData.mAcceptPointString = ProgramConfigGNSS.GetInstance(null).GetNTRIPParaMountPoint();
    }

    private void UpdateUI() {
        mIpEditText.setText(mConfigData.mIpString);
        mPorEditText.setText(mConfigData.mPortString);
        mUserEditText.setText(mConfigData.mUserString);
        mPasswdEditText.setText(mConfigData.mPasswdString);
        mAcceptTextView.setText(mConfigData.mAcceptPointString);
    }

    private void InitUI() {
        acceptView = findViewById(R.id.layoutSettingRtkNetConfigAcceptPoint);
        if (null != acceptView) {
            acceptView.setOnClickListener(this);
        }
        mIpEditText = (EditText) findViewById(R.id.editTextSettingRtkNetConfigIpContent);
        mPorEditText = (EditText) findViewById(R.id.editTextSettingRtkNetConfigPortContent);
        mUserEditText = (EditText) findViewById(R.id.editTextSettingRtkNetConfigUserContent);
        mPasswdEditText = (EditText) findViewById(R.id.editTextSettingRtkNetConfigPasswordContent);
        mAcceptTextView = (TextView) findViewById(R.id.textViewSettingRtkNetConfigAcceptPointContent);

        mConnectButton = (Button) findViewById(R.id.buttonConnect);
        mDisconnectButton = (Button) findViewById(R.id.buttonDisConnect);
        if (null != mConnectButton) {
            mConnectButton.setOnClickListener(this);
        }

        if (null != mDisconnectButton) {
            mDisconnectButton.setOnClickListener(this);
        }

        // Fills the boxes from mConfigData, so the screen opens showing the saved NTRIP
        // parameters.
        mIpEditText.setText(mConfigData.mIpString);
        mPorEditText.setText(mConfigData.mPortString);
        mUserEditText.setText(mConfigData.mUserString);
        mPasswdEditText.setText(mConfigData.mPasswdString);
        mAcceptTextView.setText(mConfigData.mAcceptPointString);

        autoConnect = (ImageView) findViewById(R.id.switchIsAutoConnect);
        // The switch's selected state mirrors the saved auto-connect flag.
        boolean isAuto = ProgramConfigGNSS.GetInstance(null).IsNTRIPAutoConnect();
        if (null != autoConnect) {
            autoConnect.setSelected(isAuto);
            autoConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the image acts as a toggle through its selected state
                    autoConnect.setSelected(!autoConnect.isSelected());
                    // Reads isSelected after the toggle, so the control manager and the saved
                    // setting both get the new state.
                    GnssControlManager.autoConnectCors(getApplicationContext(), autoConnect.isSelected());
                    ProgramConfigGNSS.GetInstance(null).SetNTRIPAutoConnect(autoConnect.isSelected());
                }
            });
        }
        // Starts from the client's current connection state, so reopening the screen while
        // connected shows it locked.
        UpdateUIConnectStatus(CorsClientManage.GetInstance().IsConnected());
    }

    private void UpdateUIConnectStatus(boolean isConnect) {
        // Without both buttons there is nothing to switch, so the input lock is left unchanged
        // too.
        if (null == mConnectButton || null == mDisconnectButton) {
            return;
        }

        // Pushes the shown state into CorsClientManage's flag before the buttons change.
        CorsClientManage.GetInstance().setIsConnect(isConnect);

        // Exactly one of the two buttons is visible; INVISIBLE keeps its layout space, so the
        // other button does not shift.
        if (isConnect) {
            mConnectButton.setVisibility(View.INVISIBLE);
            mDisconnectButton.setVisibility(View.VISIBLE);
        } else {
            mConnectButton.setVisibility(View.VISIBLE);
            mDisconnectButton.setVisibility(View.INVISIBLE);
        }

        // While connected, the four boxes, the mount point row and the auto-connect switch are all
        // locked; for example, a successful connect event disables every one of them.
        setEditTextEnable(mIpEditText, !isConnect);
        setEditTextEnable(mPorEditText, !isConnect);
        setEditTextEnable(mUserEditText, !isConnect);
        setEditTextEnable(mPasswdEditText, !isConnect);
        acceptView.setClickable(!isConnect);
        autoConnect.setEnabled(!isConnect);

    }

    /**
     * Focus is turned off as well as enabled, so a locked box cannot take the keyboard.
     */
    private void setEditTextEnable(EditText editText, boolean enable) {
        editText.setEnabled(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setFocusable(enable);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layoutSettingRtkNetConfigAcceptPoint) {
            // In BASE system mode (compared ignoring case), tapping the mount point row does
            // nothing.
            if (!DeviceParManage.GetInstance().GetCurSysMode().equalsIgnoreCase("BASE")) {
                ArrayList<String> list = GetNetConfigAcceptPointList();
                // The choices come from CorsClientManage's mount point list, which a refresh
                // request fills in.
                SelectTemplateWithAcceptPointRefreshDialog selectIpDialog = SelectTemplateWithAcceptPointRefreshDialog.newInstance(getString(R.string.setting_rtk_net_config_accept_point), list, -1, 5);
                selectIpDialog.show(getSupportFragmentManager(), "AcceptDialog");
            }
        } else if (view.getId() == R.id.buttonConnect) {
            // If the client already reports a connection, only the UI is synced and no new request
            // is sent.
            if (CorsClientManage.GetInstance().IsConnected()) {
                UpdateUIConnectStatus(true);
            } else {
                // The request goes out only after the form passes validation and its values are
                // applied; the connect event later dismisses the dialog.
                if (setApnSomeParam(false)) {
                    doDialog.show(getString(R.string.setting_rtk_net_connect_doing));
                    GnssControlManager.requestControl(this.getApplicationContext(), "cors_connect");
                }
            }
        } else if (view.getId() == R.id.buttonDisConnect) {
            // A disconnect request is sent only while connected, but the UI unlocks at once either
            // way; the later disconnect event sets it again from its status.
            if (CorsClientManage.GetInstance().IsConnected()) {
                GnssControlManager.requestControl(this.getApplicationContext(), "cors_disconnect");
            }
            UpdateUIConnectStatus(false);
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int iDialogId, int iSelected, ArrayList<String> strArray) {
        // Dialog 7 builds a fresh ConfigData, so port, user, password and mount point become empty
        // strings. Selection 0 takes the first address and any other index takes the second.
        if (iDialogId == 7) {
            ConfigData configData = new ConfigData();
            if (iSelected == 0) {
                configData.mIpString = "192.168.0.11";
            } else {
                configData.mIpString = "192.168.0.111";
            }
            mConfigData = configData;
        }
        // Runs for any dialog id and rewrites every view from mConfigData, replacing unsaved
        // typing.
        UpdateUI();
    }

    private void OnManager() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void OnSave() {
        // The input dialog id 6 is the one onCustomDialogInputListener acts on, and
        // last_Index_SaveName prefills the name.
        SelectInputTemplateDialog opDialog = SelectInputTemplateDialog.newInstance(getString(R.string.SaveName), 6, 1, last_Index_SaveName);
        opDialog.show(getFragmentManager(), "SaveNameInputDialog");
    }

    private ArrayList<String> GetNetConfigAcceptPointList() {
        return CorsClientManage.GetInstance().GetMountPointList();
    }

    /**
     * Reads the views rather than mConfigData. An empty IP or port, or port text that is not an
     * integer, shows a tip and returns false before anything is written. On success the values go
     * to the saved config, then the client, then the control manager is told to apply them; for
     * example, "abc" as the port fails parsing and returns false.
     */
    private boolean setApnSomeParam(boolean isRefresh) {
        String sIp = mIpEditText.getText().toString();
        String sPort = mPorEditText.getText().toString();
        String sUserString = mUserEditText.getText().toString();
        String sPasswd = mPasswdEditText.getText().toString();
        String sAcceptPoint = mAcceptTextView.getText().toString();

        if (sIp.length() == 0) {
            ShowTipsInfo(getString(R.string.IpCanNotIsNull));
            return false;
        }

        if (sPort.length() == 0) {
            ShowTipsInfo(getString(R.string.PortCanNotIsNull));
            return false;
        }

        // Port text that is not a valid integer is rejected here with the port tip.
        int iPort;
        try {
            iPort = Integer.valueOf(sPort);
        } catch (NumberFormatException e) {
            ShowTipsInfo(getString(R.string.PortCanNotIsNull));
            return false;
        }
        ProgramConfigGNSS.GetInstance(this).SetNTRIPPara(sIp, iPort, sUserString, sPasswd, sAcceptPoint);
        CorsClientManage.GetInstance().setNetworkParameter(sIp, iPort, sUserString, sPasswd, sAcceptPoint);
        GnssControlManager.settingCorsParmas(this.getApplicationContext());
        return true;
    }

    @Override
    public void onCustomDialogWithAcceptPointSelectListener(int iDialogId, int iSelected, ArrayList<String> strArray) {
        // iSelected indexes the list the dialog returned; both the model and the mount point view
        // take the chosen name.
        mConfigData.mAcceptPointString = strArray.get(iSelected);
        setControlTxt(R.id.textViewSettingRtkNetConfigAcceptPointContent, mConfigData.mAcceptPointString);
    }

    @Override
    public void onCustomDialogWithAcceptPointRefreshPleaseListener() {
        // The current form is validated and applied first, so the mount point list is fetched from
        // the caster now typed in. Back is then enabled so the user can leave the wait.
        if (setApnSomeParam(true)) {
            doDialog.show(getString(R.string.AcceptPointrefreshPlease));
            doDialog.enableKeyBack(true);
            GnssControlManager.requestControl(getApplicationContext(), "cors_mountPoint");
        }
    }

    @Override
    public void onCustomDIalogWithAcceptPointEditInputListener(int iDialogId, String strContent) {
        // Empty input is ignored, keeping the previous mount point.
        if (strContent.length() == 0) {
            return;
        }
        // Only the mount point view is rewritten, so unsaved edits in the IP, port, user and
        // password boxes are kept.
        mConfigData.mAcceptPointString = strContent;
        mAcceptTextView.setText(mConfigData.mAcceptPointString);
    }


    /**
     * Parcel form of the five form strings. writeToParcel and the Parcel constructor must keep the
     * same order (IP, port, user, password, mount point), and any new field must be added to both.
     */
    private static class ConfigData implements Parcelable {
        public static final Parcelable.Creator<ConfigData> CREATOR = new Parcelable.Creator<ConfigData>() {
            @Override
            public ConfigData createFromParcel(Parcel in) {
                return new ConfigData(in);
            }

            @Override
            public ConfigData[] newArray(int size) {
                return new ConfigData[size];
            }
        };
        /**
         * Fields start as empty strings, not null.
         */
        public String mIpString = new String();
        public String mPortString = new String();
        public String mUserString = new String();
        public String mPasswdString = new String();
        public String mAcceptPointString = new String();

        public ConfigData() {

        }

        /**
         * Reads the strings in the exact order writeToParcel wrote them.
         */
        public ConfigData(Parcel in) {
            mIpString = in.readString();
            mPortString = in.readString();
            mUserString = in.readString();
            mPasswdString = in.readString();
            mAcceptPointString = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mIpString);
            dest.writeString(mPortString);
            dest.writeString(mUserString);
            dest.writeString(mPasswdString);
            dest.writeString(mAcceptPointString);
        }
    }

    @Override
    public void onCustomDialogInputListener(int iDialogId, String strContent) {
        // Acts only for the save name dialog (id 6) with a non-empty name. The database is
        // searched for that exact save name, and an existing row is updated only when exactly one
        // row matches and its name equals the input ignoring case. Otherwise a new row is
        // inserted; for example, zero matches leaves strOldSaveName as "", the comparison fails
        // for any non-empty name, and the profile is inserted.
        if (iDialogId == 6) {
            if (strContent == null || strContent.length() == 0) {
                return;
            }
            long iDbId = -1;
            String strOldSaveName = "";
            List<NetBlueItems> items = SelfDbManager.getInstance(this).getBlueDao().queryBuilder().where(NetBlueItemsDao.Properties.Save_name.eq(strContent)).list();
            if (null != items && items.size() == 1) {
                iDbId = items.get(0).getId();
                strOldSaveName = items.get(0).getSave_name();
            }

            // The mount point is not re-read from its view; the dialog listeners already keep
            // mConfigData's mount point in step with it.
            mConfigData.mIpString = mIpEditText.getText().toString();
            mConfigData.mPortString = mPorEditText.getText().toString();
            mConfigData.mUserString = mUserEditText.getText().toString();
            mConfigData.mPasswdString = mPasswdEditText.getText().toString();

            NetBlueItems pItem = new NetBlueItems();
            pItem.setSave_name(strContent);
            pItem.setIp(mConfigData.mIpString);
            pItem.setPort(mConfigData.mPortString);
            pItem.setUser_name(mConfigData.mUserString);
            pItem.setUser_passwd(mConfigData.mPasswdString);
            pItem.setAccept_point(mConfigData.mAcceptPointString);
            // Database errors are only printed; the user gets no tip, and the form is left as it
            // is.
            try {
                if (0 == strOldSaveName.compareToIgnoreCase(strContent)) {
                    pItem.setId(iDbId);
                    SelfDbManager.getInstance(this).getBlueDao().update(pItem);
                } else {
                    SelfDbManager.getInstance(this).getBlueDao().insert(pItem);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled result, or one with no data, leaves the form untouched.
        if (intent == null || resultCode != RESULT_OK) {
            return;
        }
        // Request 2000 returns the chosen save name under "SelectItemId". The name is remembered
        // even if the lookup then fails, and the form is replaced only when exactly one row has
        // that name.
        if (requestCode == 2000) {
            Bundle b = intent.getExtras();
            last_Index_SaveName = b.getString("SelectItemId");
            List<NetBlueItems> items = SelfDbManager.getInstance(this).getBlueDao().queryBuilder().where(NetBlueItemsDao.Properties.Save_name.eq(last_Index_SaveName)).list();
            if (null != items && items.size() == 1) {
                NetBlueItems pItem = items.get(0);

                mConfigData.mIpString = pItem.getIp();
                mConfigData.mPortString = pItem.getPort();
                mConfigData.mUserString = pItem.getUser_name();
                mConfigData.mPasswdString = pItem.getUser_passwd();
                mConfigData.mAcceptPointString = pItem.getAccept_point();
                UpdateUI();
            }
        }
    }

    /**
     * EventBus delivers each onEventMainThread overload on the main thread, chosen by event type.
     * A mount point result only dismisses the dialog and shows a tip; it does not change the
     * connection state or reopen the picker.
     */
    public void onEventMainThread(NetConfigNtripEvent.DeviceNTRIPAcceptPointEvent event) {
        if (event == null) {
            return;
        }
        doDialog.dismiss();
        if (event.getStatus()) {
            ShowTipsInfo(getString(R.string.AcceptPointListSuccess));
        } else {
            ShowTipsInfo(getString(R.string.AcceptPointListFailed));
        }
    }


    public void onEventMainThread(NetConfigNtripEvent.DeviceNTRIPConnectEvent event) {
        if (event == null) {
            return;
        }
        // A successful connect locks the form, and a failed one leaves it editable.
        doDialog.dismiss();
        if (event.getStatus()) {
            ShowTipsInfo(getString(R.string.setting_rtk_net_connect_success));
        } else {
            ShowTipsInfo(getString(R.string.setting_rtk_net_connect_failed));
        }
        UpdateUIConnectStatus(event.getStatus());
    }


    public void onEventMainThread(NetConfigNtripEvent.DeviceNTRIPDisConnectEvent event) {
        if (event == null) {
            return;
        }
        doDialog.dismiss();
        if (event.getStatus()) {
            ShowTipsInfo(getString(R.string.setting_rtk_net_disconnect_success));
        } else {
            ShowTipsInfo(getString(R.string.setting_rtk_net_disconnect_failed));
        }
        // A successful disconnect means the link is down, so the status is negated before updating
        // the UI.
        UpdateUIConnectStatus(!event.getStatus());
    }

    /**
     * A login result updates the connection UI but does not dismiss the progress dialog.
     */
    public void onEventMainThread(NetConfigNtripEvent.DeviceNTRIPLogInEvent event) {
        if (event == null) {
            return;
        }
        if (event.getStatus()) {
            ShowTipsInfo(getString(R.string.setting_rtk_net_login_success));
        } else {
            ShowTipsInfo(getString(R.string.setting_rtk_net_login_failed));
        }
        UpdateUIConnectStatus(event.getStatus());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
