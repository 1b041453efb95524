/*
 * Publishes Wi-Fi related results by wrapping the arguments in NetConfigWifiEvent holders and
 * posting them on the default EventBus. The scan event's constructor copies the access point list,
 * so the caller can clear or reuse its own list after eventNetScanWIFI returns.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.devicepar.WifiApPara;
import com.garnovex.gnss.glue.NetConfigWifiEvent.DeviceNetConnectWIFIEvent;
import com.garnovex.gnss.glue.NetConfigWifiEvent.DeviceNetScanWIFIEvent;
import com.garnovex.gnss.glue.NetConfigWifiEvent.DeviceScanDeviceEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NetConfigWifiNotify {
    /*************************Wifi*****************************************/
    public static void eventNetScanWIFI(boolean success, ArrayList<WifiApPara> list) {
        // Passing null is accepted here, and subscribers then get an empty list.
        DeviceNetScanWIFIEvent event = new DeviceNetScanWIFIEvent(success, list);
        EventBus.getDefault().post(event);
    }

    public static void eventNetConnectWIFI(boolean success, String wifi_name){
        DeviceNetConnectWIFIEvent  event = new DeviceNetConnectWIFIEvent(success, wifi_name);
        EventBus.getDefault().post(event);
    }

    /**
     * The found device arrives as one String and is posted unparsed.
     */
    public static void eventScanDevice(boolean success, String device){
        DeviceScanDeviceEvent event = new DeviceScanDeviceEvent(success, device);
        EventBus.getDefault().post(event);
    }
}
