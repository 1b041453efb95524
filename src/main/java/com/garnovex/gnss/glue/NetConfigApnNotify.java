/*
 * Static helpers that wrap APN results in NetConfigApnEvent objects. Each posts its event on the
 * default EventBus as soon as it is called, with no checks on the values.
 */
package com.garnovex.gnss.glue;

import de.greenrobot.event.EventBus;

public class NetConfigApnNotify {

    public static void eventNetAPN(boolean success, String apn) {
        NetConfigApnEvent.DeviceNetAPNEvent event = new NetConfigApnEvent.DeviceNetAPNEvent(success, apn);
        EventBus.getDefault().post(event);
    }

    public static void eventNetAPNUserName(boolean success, String apnUserName) {
        NetConfigApnEvent.DeviceNetAPNUserNameEvent event = new NetConfigApnEvent.DeviceNetAPNUserNameEvent(success, apnUserName);
        EventBus.getDefault().post(event);
    }

    public static void eventNetAPNPassword(boolean success, String apnPassWord) {
        NetConfigApnEvent.DeviceNetAPNPassWordEvent event = new NetConfigApnEvent.DeviceNetAPNPassWordEvent(success, apnPassWord);
        EventBus.getDefault().post(event);
    }

    /**
     * The array goes into the event by reference, so changing it after this call changes what
     * subscribers read.
     */
    public static void eventNetAPNConnectStatus(String[] status) {
        NetConfigApnEvent.DeviceNetAPNConnectStatusEvent event = new NetConfigApnEvent.DeviceNetAPNConnectStatusEvent(status);
        EventBus.getDefault().post(event);
    }
}
