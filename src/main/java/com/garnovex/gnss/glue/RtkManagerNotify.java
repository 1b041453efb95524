/*
 * Publishes RTK manager outcomes. Each static method wraps a success flag and a String into the
 * matching RtkManagerEvent class and posts it on the default EventBus. The system mode, data link
 * and shake results go to separate subscriber methods because EventBus dispatches by event class.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.glue.RtkManagerEvent.DeviceDataLinkChangedEvent;
import com.garnovex.gnss.glue.RtkManagerEvent.DeviceRTKShakeChangedEvent;
import com.garnovex.gnss.glue.RtkManagerEvent.DeviceSysModeChangedEvent;

import de.greenrobot.event.EventBus;

public class RtkManagerNotify {

    /*************************SysMode*****************************************/
    public static void eventSysModeChangedResult(boolean is_success,String name){
        // The name is not checked, so null or empty strings are posted as they are.
        DeviceSysModeChangedEvent event = new DeviceSysModeChangedEvent(is_success,name);
        EventBus.getDefault().post(event);
    }

    /*************************DataLink*****************************************/
    public static void eventDataLinkChangedResult(boolean is_success,String name){
        // This builds the data link holder, so only handlers for that class run.
        DeviceDataLinkChangedEvent event = new DeviceDataLinkChangedEvent(is_success,name);
        EventBus.getDefault().post(event);
    }

    /**************************RTKShakeChanged*********************************/
    public static void eventRTKShakeChangedEventt(boolean is_success,String resultString){
        // The result text is forwarded unchanged, alongside the flag.
        DeviceRTKShakeChangedEvent event = new DeviceRTKShakeChangedEvent(is_success,resultString);
        EventBus.getDefault().post(event);
    }
}
