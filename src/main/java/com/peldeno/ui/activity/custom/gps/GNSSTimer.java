/*
 * Shuts down the GNSS link three minutes after startTimer sets an elapsed-realtime alarm under
 * ACTION. startTimer only sets the alarm while a device is connected and the app is not in demo,
 * SouthSerial board or export-radar mode. cancelTimer, or a later call to startTimer, replaces the
 * pending alarm. When the broadcast arrives, onReceive closes GNSS, disconnects the device and
 * posts a disconnected DeviceConnectResultStatus on EventBus so the UI can update.
 */
package com.peldeno.ui.activity.custom.gps;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.gps.comman.SouthSerial;
import com.peldeno.utils.AlarmUtil;
import com.peldeno.utils.sdk.GnssControlManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;

import de.greenrobot.event.EventBus;

public class GNSSTimer extends BroadcastReceiver {

    /**
     * 3 * 60 * 1000 = 180000 ms, counted on the elapsed-realtime clock.
     */
    public static final long DELAY_TIME = 3 * 60 * 1000; //three minute close gnss
    public static final String ACTION = "com.peldeno.surveystar.gnss";

    @Override
    public void onReceive(Context context, Intent intent) {
        // In demo mode the broadcast does nothing, which matches startTimer never setting the
        // alarm in that mode.
        if (ProgramConfigWrapper.GetInstance(context.getApplicationContext()).isDemoing())
            return;

        /**
         * 无论什么状态最后都需要关闭设备
         * 如果时间非常长, 蓝牙可能断开, 那么再次提醒也没有意义
         */
        if (TopDeviceManage.GetInstance(context.getApplicationContext()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            // The toast only appears while connected; the close, disconnect and post below run in
            // every non-demo case.
            Toast.makeText(context, R.string.autoCloseGnss, Toast.LENGTH_SHORT).show();
        }
        GnssControlManager.closeGnss(context);
        TopDeviceManage.GetInstance(context.getApplicationContext()).Disconnect(false);
        MainUIEvent.DeviceConnectResultStatus status = new MainUIEvent.DeviceConnectResultStatus(false, "");
        EventBus.getDefault().post(status);
    }

    public static void startTimer(Context context) {
        //演示状态的时候这个功能不要
        if (ProgramConfigWrapper.GetInstance(context.getApplicationContext()).isDemoing())
            return;

        // 板卡模式下不定时关闭
        if (SouthSerial.GetInstance(context).isMbConnectSucced())
            return;

        // 导出雷达模式下不定时关闭
        if (ProgramConfigWrapper.GetInstance(context.getApplicationContext()).isExportRadar())
            return;

        if (TopDeviceManage.GetInstance(context.getApplicationContext()).GetConnectedStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            //处于连接模式下, 才需要这个定时
            cancelTimer(context);

            // Because cancelTimer runs first, each call restarts the full countdown. Calling at
            // time t and again at t + 60 s closes at t + 240 s, not t + 180 s. ELAPSED_REALTIME
            // alarms do not wake a sleeping device.
            AlarmUtil.setAlarm(context, AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + DELAY_TIME, ACTION);
        }
    }


    /**
     * Removes any pending alarm registered under ACTION through AlarmUtil.
     */
    public static void cancelTimer(Context context) {
        AlarmUtil.cancelAlarm(context, ACTION);
    }
}
