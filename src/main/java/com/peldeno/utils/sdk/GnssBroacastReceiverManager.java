/*
 * Bridges broadcasts from the GNSS service into the app's device, NTRIP and event layers.
 * getInstance keeps the first Context it is given. registerBroadcast subscribes one inner receiver
 * to the raw-data, device-status, four CORS and measurement actions. onReceive dispatches on the
 * action to TopDeviceManage, DeviceParManage, CorsClientManage, the notify classes or EventBus.
 * unregisterBroadcast drops the receiver so that registration can be done again.
 */
package com.peldeno.utils.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peldeno.event.MsmtDataEvent;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.glue.MainUINotify;
import com.garnovex.gnss.glue.NetConfigNtripNotify;
import com.garnovex.gnss.network.CorsClientManage;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

import de.greenrobot.event.EventBus;

public class GnssBroacastReceiverManager {
    public static GnssBroacastReceiverManager manager;
    private GnssBrocastReceiver receiver;
    private static Context context;

    /**
     * The context is stored only when the instance is first created; a context given in any later
     * call is ignored.
     */
    public static GnssBroacastReceiverManager getInstance(Context context) {
        if (manager == null) {
            GnssBroacastReceiverManager.context = context;
            manager = new GnssBroacastReceiverManager();
        }
        return manager;
    }

    public void registerBroadcast() {
        // Calling this twice is harmless: while a receiver exists, no second one is created or
        // registered.
        if (receiver == null) {
            receiver = new GnssBrocastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Const.action_gnss_raw);
            filter.addAction(Const.action_gnss_gnss_statue);
            filter.addAction(Const.action_cors_connect_statue);
            filter.addAction(Const.action_cors_disconnect_statue);
            filter.addAction(Const.action_cors_mountpoint_statue);
            filter.addAction(Const.action_cors_user_login);
            // Measurement broadcasts use this literal action name, which has no counterpart in
            // Const.
            filter.addAction("MSMT_DATA_ACTION");
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterBroadcast() {
        if (receiver == null) {
            return;
        }
        // The receiver reference is cleared even when unregistering throws, so a later
        // registerBroadcast builds and registers a fresh receiver.
        try {
            context.unregisterReceiver(receiver);
            receiver = null;
        } catch (Exception exception) {
            receiver = null;
        }
    }

    private class GnssBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // compareTo returning 0 means the action equals the constant; exactly one branch can
            // match each broadcast.
            if (intent.getAction().compareTo(Const.action_gnss_raw) == 0) {
                byte[] data = intent.getByteArrayExtra(Const.strExtra);
                if (data == null) {
                    return;
                }
                // The raw bytes go to the device IO listener together with their length, the same
                // path data from a directly connected device would take.
                TopDeviceManage.GetInstance(context).getTopIOListener().OnIOCallBack(data.length, data);
            } else if (intent.getAction().compareTo(Const.action_gnss_gnss_statue) == 0) {
                String statue = intent.getStringExtra(Const.strStatue);
                if (statue == null) {
                    return;
                }
                // Only the exact const_success text counts as connected; any other status,
                // including const_false, is treated as a failure.
                if (statue.compareTo(Const.const_success) == 0) {
                    MainUINotify.eventDeviceConnectResult(true, "");
                    // Hands the parser a fixed SIC GET reply for DEVICE.AVAILABLE_DATALINK instead
                    // of one read from the device. The current data link is then restored from the
                    // saved configuration.
                    DeviceParManage.GetInstance().ParseSicBackCommand("@SIC,,GET,DEVICE.AVAILABLE_DATALINK,OK,|||EXT|UHF");
                    DeviceParManage.GetInstance().SetCurDataLink(ProgramConfigGNSS.GetInstance(null).GetCurDataLink());
                    TopDeviceManage.GetInstance(context).setConnectedStatus(ConnectListener.CommanderStatus.SUCCESS);
                } else {
                    MainUINotify.eventDeviceConnectResult(false, "");
                    TopDeviceManage.GetInstance(context).setConnectedStatus(ConnectListener.CommanderStatus.FAIL);
                }
            } else if (intent.getAction().compareTo(Const.action_cors_connect_statue) == 0) {
                // A missing extra counts as not connected, because the default is false.
                boolean status = intent.getBooleanExtra(Const.strStatue, false);
                CorsClientManage.GetInstance().setIsConnect(status);
                if (status) {
                    NetConfigNtripNotify.eventNTRIPNetConnectResult(true);
                } else {
                    NetConfigNtripNotify.eventNTRIPNetConnectResult(false);
                }
            } else if (intent.getAction().compareTo(Const.action_cors_disconnect_statue) == 0) {
                boolean status = intent.getBooleanExtra(Const.strStatue, false);
                // The connection and login flags are cleared whatever the status is; the status
                // only chooses which result is reported.
                CorsClientManage.GetInstance().setIsConnect(false);
                CorsClientManage.GetInstance().setLogInCors(false);
                if (status) {
                    NetConfigNtripNotify.eventNTRIPNetDisConnectResult(true);
                } else {
                    NetConfigNtripNotify.eventNTRIPNetDisConnectResult(false);
                }
            } else if (intent.getAction().compareTo(Const.action_cors_mountpoint_statue) == 0) {
                // Here a missing extra defaults to true, so the source-table branch runs.
                boolean status = intent.getBooleanExtra(Const.strStatue, true);
                if (!status) {
                    NetConfigNtripNotify.eventNetAcceptPoint(false, true, null);
                } else {
                    String buffer = intent.getStringExtra(Const.cors_mountpoint_success);
                    // When the status is true but no source table was sent, the method returns
                    // without any notification.
                    if (buffer == null) {
                        return;
                    }
                    // The source table must be parsed before GetMountPointList is read, so the
                    // list handed on is the new one.
                    CorsClientManage.GetInstance().getSourecTableManage().parse(buffer);
                    NetConfigNtripNotify.eventNetAcceptPoint(true, true, CorsClientManage.GetInstance().GetMountPointList());
                }
            } else if (intent.getAction().compareTo(Const.action_cors_user_login) == 0) {
                // The login flag is set to true before the status is read, even when the status
                // then reports a failed login.
                CorsClientManage.GetInstance().setLogInCors(true);
                boolean status = intent.getBooleanExtra(Const.strStatue, true);
                NetConfigNtripNotify.eventNTRIPNetLogInResult(status);
            } else if (intent.getAction().compareTo("MSMT_DATA_ACTION") == 0) {
                String data = intent.getStringExtra("data");
                if (data == null) {
                    return;
                }
                EventBus.getDefault().post(new MsmtDataEvent(data));
            }
        }
    }
}
