/*
 * Turns NTRIP results into events. Each static method builds one NetConfigNtripEvent holder from
 * its arguments and posts it on the default EventBus, where subscribers registered for that class
 * receive it. Connect, disconnect and log-in results use unrelated classes, so each needs its own
 * handler. No state is kept between calls.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.glue.NetConfigNtripEvent.DeviceNTRIPAcceptPointEvent;
import com.garnovex.gnss.glue.NetConfigNtripEvent.DeviceNTRIPConnectEvent;
import com.garnovex.gnss.glue.NetConfigNtripEvent.DeviceNTRIPDisConnectEvent;
import com.garnovex.gnss.glue.NetConfigNtripEvent.DeviceNTRIPLogInEvent;
import com.garnovex.gnss.glue.NetConfigNtripEvent.DeviceNTRIPWorkParaEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NetConfigNtripNotify {
    /*************************Ntrip*****************************************/
    public static void eventNTRIPWorkPara(boolean success, String mode,
                                          String ip, int port,
                                          String userName, String passWord,
                                          String acceptPoint) {
        // The arguments follow the constructor's order. Swapping userName and passWord would still
        // compile, since both are String, and would hand subscribers the wrong values.
        DeviceNTRIPWorkParaEvent event = new DeviceNTRIPWorkParaEvent(success, mode, ip, port, userName, passWord,
                acceptPoint);
        EventBus.getDefault().post(event);
    }
    /**
     * The caller's list goes into the event without a copy. Reusing that list for the next batch
     * would change what earlier subscribers still hold.
     */
    public static void eventNetAcceptPoint(boolean success, boolean end, ArrayList<String> list_data) {
        DeviceNTRIPAcceptPointEvent event = new DeviceNTRIPAcceptPointEvent(success, end, list_data);
        EventBus.getDefault().post(event);
    }

    /**
     * A connect outcome is posted as a flag only. Failure details are not carried.
     */
    public static void eventNTRIPNetConnectResult(boolean success) {
        DeviceNTRIPConnectEvent event = new DeviceNTRIPConnectEvent(success);
        EventBus.getDefault().post(event);
    }

    public static void eventNTRIPNetDisConnectResult(boolean success){
        DeviceNTRIPDisConnectEvent event = new DeviceNTRIPDisConnectEvent(success);
        EventBus.getDefault().post(event);
    }

    /**
     * The log-in result uses its own class, so its subscribers are separate from the connect and
     * disconnect handlers.
     */
    public static void eventNTRIPNetLogInResult(boolean success){
        DeviceNTRIPLogInEvent event = new DeviceNTRIPLogInEvent(success);
        EventBus.getDefault().post(event);
    }
}
