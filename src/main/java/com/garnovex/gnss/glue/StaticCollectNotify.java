/*
 * Turns each static-collection result into one StaticCollectEvent object and posts it on the
 * process-wide default EventBus, so producers never need a reference to the subscribers. Every
 * method builds exactly one event from its arguments and posts it once; the second argument,
 * whatever its name, is the value with the type that event stores. Only subscribers registered for
 * the matching event class receive it.
 */
package com.garnovex.gnss.glue;

import de.greenrobot.event.EventBus;

public class StaticCollectNotify {
    public static void eventStaticCollectInterval(boolean bValue, double strValue){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceCollectIntervalEvent(bValue, strValue));
    }

    public static void eventAntennaMethod(boolean bValue, int strValue){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceAntennaMethodEvent(bValue, strValue));
    }

    public static void eventAntennaHeight(boolean bValue, double strValue){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceAntennaHeightEvent(bValue, strValue));
    }

    public static void eventMaskAngle(boolean bValue, int strValue){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceMaskAngleEvent(bValue, strValue));
    }

    public static void eventStaticCollectPDOP(boolean bValue, double strValue){
        EventBus.getDefault().post(new StaticCollectEvent.DevicePDOPEvent(bValue, strValue));
    }

    public static void eventStaticCollectPointName(boolean bValue, String strValue){
        EventBus.getDefault().post(new StaticCollectEvent.DevicePointNameEvent(bValue, strValue));
    }

    public static void eventStaticCollectAutoRec(boolean bValue, boolean bAutoRec){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceStaticCollectAutoRecEvent(bValue, bAutoRec));
    }
    /**
     * Start and stop results are posted as DeviceStaticCollectConnectEvent and
     * DeviceStaticCollectDisconnectEvent, so subscribers must listen for those classes rather than
     * for start or stop events.
     */
    public static void eventStaticCollectStart(boolean bValue){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceStaticCollectConnectEvent(bValue));
    }

    public static void eventStaticCollectStop(boolean bValue){
        EventBus.getDefault().post(new StaticCollectEvent.DeviceStaticCollectDisconnectEvent(bValue));
    }
}
