/*
 * Static entry points that report base-station and rover setting results to the UI. Each wraps its
 * arguments in a BaseStationEvent class and posts that object on the default EventBus. Every
 * method forwards its arguments unchanged and in the same order to the event constructor, then
 * posts at once, so any validation has to happen before the call. Each call creates a new event
 * object, so repeated calls with equal values still reach subscribers every time.
 */
package com.garnovex.gnss.glue;

import de.greenrobot.event.EventBus;

public class BaseStationNotify {


    /**
     * Posts DeviceDiffFormatEvent. The rover method below posts a different class even though its
     * arguments match this one's.
     */
    public static void eventBasicStationDiffFormat(boolean success, String format) {
        BaseStationEvent.DeviceDiffFormatEvent event = new BaseStationEvent.DeviceDiffFormatEvent(success, format);
        EventBus.getDefault().post(event);
    }

    public static void eventRoverStationDiffFormat(boolean success, String format) {
        BaseStationEvent.DeviceRoverDiffFormatEvent event = new BaseStationEvent.DeviceRoverDiffFormatEvent(success, format);
        EventBus.getDefault().post(event);
    }


    public static void eventBasicStationSendInterval(boolean success, double sendInterval) {
        BaseStationEvent.DeviceSendIntervalEvent event = new BaseStationEvent.DeviceSendIntervalEvent(success, sendInterval);
        EventBus.getDefault().post(event);
    }


    /**
     * The repeat flag travels alongside success and is read back through getIsRepeat.
     */
    public static void eventBasicStationStartMode(boolean success, boolean repeat) {
        BaseStationEvent.DeviceStartModeEvent event = new BaseStationEvent.DeviceStartModeEvent(success, repeat);
        EventBus.getDefault().post(event);
    }


    /**
     * The latitude, longitude, altitude order is passed straight through. The event constructor
     * shows a worked example.
     */
    public static void eventBasicStationStartPosition(boolean success, double dLatitude, double dLongtitude, double dAltitude) {
        BaseStationEvent.DeviceStartPositionEvent event = new BaseStationEvent.DeviceStartPositionEvent(success, dLatitude, dLongtitude, dAltitude);
        EventBus.getDefault().post(event);
    }


    public static void eventAntennaMethod(boolean success, int antennaMethod) {
        BaseStationEvent.DeviceAntennaMethodEvent event = new BaseStationEvent.DeviceAntennaMethodEvent(success, antennaMethod);
        EventBus.getDefault().post(event);
    }


    public static void eventAntennaHeight(boolean success, double antennaHeight) {
        BaseStationEvent.DeviceAntennaHeightEvent event = new BaseStationEvent.DeviceAntennaHeightEvent(success, antennaHeight);
        EventBus.getDefault().post(event);
    }


    public static void eventMaskAngle(boolean success, int maskAngle) {
        BaseStationEvent.DeviceMaskAngleEvent event = new BaseStationEvent.DeviceMaskAngleEvent(success, maskAngle);
        EventBus.getDefault().post(event);
    }


    public static void eventBasicStationPDOP(boolean success, double pdop) {
        BaseStationEvent.DevicePDOPEvent event = new BaseStationEvent.DevicePDOPEvent(success, pdop);
        EventBus.getDefault().post(event);
    }

    /**
     * Start maps to DeviceConnectEvent and stop maps to DeviceDisconnectEvent, so subscribers
     * listen for those class names rather than start or stop.
     */
    public static void eventBasicStationStart(boolean success) {
        BaseStationEvent.DeviceConnectEvent event = new BaseStationEvent.DeviceConnectEvent(success);
        EventBus.getDefault().post(event);
    }


    public static void eventBasicStationStop(boolean success) {
        BaseStationEvent.DeviceDisconnectEvent event = new BaseStationEvent.DeviceDisconnectEvent(success);
        EventBus.getDefault().post(event);
    }

}
