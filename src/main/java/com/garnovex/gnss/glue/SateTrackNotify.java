/*
 * Posts satellite-tracking results on the default EventBus. Each of the seven static methods
 * builds the SateTrackEvent class for one system from a success flag and a satTrack String. The
 * method chosen fixes the event class, and the class alone decides which subscribers run.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackBdsEvent;
import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackGalileoEvent;
import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackGlonassEvent;
import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackGpsEvent;
import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackQzssEvent;
import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackRtxEvent;
import com.garnovex.gnss.glue.SateTrackEvent.DeviceTrackSbasEvent;

import de.greenrobot.event.EventBus;

public class SateTrackNotify {

    /*************************DeviceSatelliteTrack*****************************************/
    public static void eventSatelliteTrackGps(boolean success, String satTrack) {
        // A fresh holder is built per call, and post hands it to the GPS track handlers at once.
        DeviceTrackGpsEvent event = new DeviceTrackGpsEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }

    public static void eventSatelliteTrackGlonass(boolean success, String satTrack) {
        DeviceTrackGlonassEvent event = new DeviceTrackGlonassEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }

    public static void eventSatelliteTrackGalileo(boolean success, String satTrack) {
        DeviceTrackGalileoEvent event = new DeviceTrackGalileoEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }

    /**
     * The satTrack text is forwarded unchanged. No parsing or validation happens here.
     */
    public static void eventSatelliteTrackBds(boolean success, String satTrack) {
        DeviceTrackBdsEvent event = new DeviceTrackBdsEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }

    public static void eventSatelliteTrackSbas(boolean success, String satTrack) {
        DeviceTrackSbasEvent event = new DeviceTrackSbasEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }

    public static void eventSatelliteTrackQzss(boolean success, String satTrack) {
        DeviceTrackQzssEvent event = new DeviceTrackQzssEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }

    /**
     * Rtx results go to their own handlers and have no counterpart in SateEnableNotify.
     */
    public static void eventSatelliteTrackRtx(boolean success, String satTrack) {
        DeviceTrackRtxEvent event = new DeviceTrackRtxEvent(success, satTrack);
        EventBus.getDefault().post(event);
    }
}
