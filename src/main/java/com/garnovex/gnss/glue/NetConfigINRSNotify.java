/*
 * Publishes radio setting results. Each static method wraps its arguments in the matching
 * NetConfigINRSEvent class and posts it on the process-wide default EventBus. Delivery goes to
 * subscribers whose handler takes that event class, so each method must keep building its own
 * class. Nothing is stored here, and each call posts a separate event.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.glue.NetConfigINRSEvent.DeviceAirBaudEvent;
import com.garnovex.gnss.glue.NetConfigINRSEvent.DeviceCurChannelsEvent;
import com.garnovex.gnss.glue.NetConfigINRSEvent.DeviceCurProtocolEvent;
import com.garnovex.gnss.glue.NetConfigINRSEvent.DevicePowerEvent;
import com.garnovex.gnss.glue.NetConfigINRSEvent.DeviceRadioChannelFrequency;
import com.garnovex.gnss.glue.NetConfigINRSEvent.DeviceRadioRepeaterEvent;
import com.garnovex.gnss.glue.NetConfigINRSEvent.DeviceRadioRouteEvent;

import de.greenrobot.event.EventBus;

public class NetConfigINRSNotify {
    /*************************SouthInRadio*****************************************/
    public static void eventNetConfigINRSCurChannels(boolean success, int curhannels) {
        // A new event object is built on every call, so subscribers never share an instance across
        // two posts.
        DeviceCurChannelsEvent event = new DeviceCurChannelsEvent(success, curhannels);
        // post dispatches straight away. Having no subscriber for this class does not make the
        // call fail.
        EventBus.getDefault().post(event);
    }

    /**
     * The power text is forwarded unparsed, so whatever format the caller used reaches subscribers
     * as is.
     */
    public static void eventNetConfigINRSPower(boolean success, String power) {
        DevicePowerEvent event = new DevicePowerEvent(success, power);
        EventBus.getDefault().post(event);
    }

    public static void eventNetConfigINRSAirBaud(boolean success, int airBaud) {
        DeviceAirBaudEvent event = new DeviceAirBaudEvent(success, airBaud);
        EventBus.getDefault().post(event);
    }

    public static void eventNetConfigINRSCurProtocol(boolean success, String curProtocol) {
        DeviceCurProtocolEvent event = new DeviceCurProtocolEvent(success, curProtocol);
        EventBus.getDefault().post(event);
    }

    public static void eventNetConfigINRSRadioRoute(boolean success, String mode) {
        DeviceRadioRouteEvent event = new DeviceRadioRouteEvent(success, mode);
        EventBus.getDefault().post(event);
    }

    /**
     * Only the success flag exists for this result, so there is no value argument to forward.
     */
    public static void eventNetConfigINRSRadioRepeater(boolean success) {
        DeviceRadioRepeaterEvent event = new DeviceRadioRepeaterEvent(success);
        EventBus.getDefault().post(event);
    }

    /**
     * Unlike the other methods here, this one takes no success flag, and only the frequency value
     * is posted.
     */
    public static void eventNetConfigINRSRadioChannelFrequency(double frequency) {
        DeviceRadioChannelFrequency event = new DeviceRadioChannelFrequency(frequency);
        EventBus.getDefault().post(event);
    }

}
