/*
 * Posts attitude-related results on the default EventBus. eventReceiveATTData is overloaded. The
 * form taking a list builds a NetConfigWifiEvent.DeviceNetScanWIFIEvent, so it reaches the same
 * subscribers as a Wi-Fi scan result. The form taking three angles builds a ReceiveAATEvent.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.devicepar.WifiApPara;
import com.garnovex.gnss.glue.NetConfigWifiEvent.DeviceNetScanWIFIEvent;
import com.garnovex.gnss.glue.ReceiveGnssEvent.ReceiveAATEvent;
import com.garnovex.gnss.glue.ReceiveGnssEvent.ReceiveATTSensorAdjustProgressEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReceiveGnssNotify {

    /**************ReceiveAttData**************/
    public static void eventReceiveATTData(boolean success, ArrayList<WifiApPara> list) {
        // The event constructor makes a shallow copy of the list and turns null into an empty
        // list.
        DeviceNetScanWIFIEvent event = new DeviceNetScanWIFIEvent(success, list);
        EventBus.getDefault().post(event);
    }

    /**
     * Java picks this overload when three doubles are passed. The angles reach subscribers in
     * whatever units the caller used.
     */
    public static void eventReceiveATTData(double rollAngle, double pitchAngle, double headingAngle) {
        ReceiveAATEvent event = new ReceiveAATEvent(rollAngle, pitchAngle, headingAngle);
        EventBus.getDefault().post(event);
    }

    /**
     * Each of the three progress values is forwarded unchanged to its matching field.
     */
    public static void eventReceiveATTSensorAdjustProgressData(int accAdjustProgress, int magAdjustProgress, int imuAdjustProgress) {
        ReceiveATTSensorAdjustProgressEvent event = new ReceiveATTSensorAdjustProgressEvent(accAdjustProgress, magAdjustProgress, imuAdjustProgress);
        EventBus.getDefault().post(event);
    }
}
