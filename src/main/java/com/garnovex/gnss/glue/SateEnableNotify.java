/*
 * Posts satellite-enable results on the default EventBus. Each of the six static methods builds
 * the SateEnableEvent class for one satellite system from a success flag and a satEnable String.
 * Only the event class differs between the methods, and that class decides which subscribers run.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.glue.SateEnableEvent.DeviceSatelliteEnableBdsEvent;
import com.garnovex.gnss.glue.SateEnableEvent.DeviceSatelliteEnableGalileoEvent;
import com.garnovex.gnss.glue.SateEnableEvent.DeviceSatelliteEnableGlonassEvent;
import com.garnovex.gnss.glue.SateEnableEvent.DeviceSatelliteEnableGpsEvent;
import com.garnovex.gnss.glue.SateEnableEvent.DeviceSatelliteEnableQzssEvent;
import com.garnovex.gnss.glue.SateEnableEvent.DeviceSatelliteEnableSbasEvent;

import de.greenrobot.event.EventBus;

public class SateEnableNotify {

    /*************************DeviceSatelliteEnable*****************************************/
    public static void eventSatelliteEnableGps(boolean success, String satEnable) {
        // A new holder is built per call, and post delivers it to the GPS handlers registered at
        // that moment.
        DeviceSatelliteEnableGpsEvent event = new DeviceSatelliteEnableGpsEvent(success, satEnable);
        EventBus.getDefault().post(event);
    }

    /**
     * Calling this with data from another system would still reach GLONASS handlers, because the
     * method name alone picks the class.
     */
    public static void eventSatelliteEnableGlonass(boolean success, String satEnable) {
        DeviceSatelliteEnableGlonassEvent event = new DeviceSatelliteEnableGlonassEvent(success, satEnable);
        EventBus.getDefault().post(event);
    }

    public static void eventSatelliteEnableGalileo(boolean success, String satEnable) {
        DeviceSatelliteEnableGalileoEvent event = new DeviceSatelliteEnableGalileoEvent(success, satEnable);
        EventBus.getDefault().post(event);
    }

    /**
     * The satEnable text is forwarded unchanged. No parsing or validation happens here.
     */
    public static void eventSatelliteEnableBds(boolean success, String satEnable) {
        DeviceSatelliteEnableBdsEvent event = new DeviceSatelliteEnableBdsEvent(success, satEnable);
        EventBus.getDefault().post(event);
    }

    public static void eventSatelliteEnableSbas(boolean success, String satEnable) {
        DeviceSatelliteEnableSbasEvent event = new DeviceSatelliteEnableSbasEvent(success, satEnable);
        EventBus.getDefault().post(event);
    }

    /**
     * The QZSS result is posted the same way as the others, through the shared default bus.
     */
    public static void eventSatelliteEnableQzss(boolean success, String satEnable) {
        DeviceSatelliteEnableQzssEvent event = new DeviceSatelliteEnableQzssEvent(success, satEnable);
        EventBus.getDefault().post(event);
    }
}
