/*
 * Static helpers that tell the main screen about device and app state changes. Each builds one
 * MainUIEvent object from its arguments and posts it on the default EventBus. Several methods take
 * no arguments and post empty signal objects, whose arrival is the whole message. The methods keep
 * no state, so any ordering between events comes only from the order of the calls.
 */
package com.garnovex.gnss.glue;

import de.greenrobot.event.EventBus;

public class MainUINotify {

    //设备连接结果通知
    static public void eventDeviceConnectResult(boolean is_success,String version) {
        // The arguments go unchanged into DeviceConnectResultStatus. Subscribers read them back
        // with getIsConnectSuccess and getConnectVersion.
        MainUIEvent.DeviceConnectResultStatus deviceConnectResultStatus = new MainUIEvent.DeviceConnectResultStatus(is_success,version);
        EventBus.getDefault().post(deviceConnectResultStatus);
    }
    static public void eventDeviceDisConnectResult(boolean mbInitiative){
        // The flag becomes the event's mbInitiative field and is the only data subscribers
        // receive.
        MainUIEvent.DeviceDisConnectResultStatus deviceDisConnectResultStatus = new MainUIEvent.DeviceDisConnectResultStatus(mbInitiative);
        EventBus.getDefault().post(deviceDisConnectResultStatus);
    }
    /**
     * This method and the next two share the same flag-plus-name signature. Calling the wrong one
     * still compiles, so only the method chosen decides which class subscribers receive.
     */
    static public void eventDeviceCurEquipment(boolean is_success,String name) {
        MainUIEvent.DeviceCurEquipmentEvent deviceCurEquipmentEvent = new MainUIEvent.DeviceCurEquipmentEvent(is_success,name);
        EventBus.getDefault().post(deviceCurEquipmentEvent);
    }

    static public void eventDeviceCurSysMode(boolean is_success,String name) {
        MainUIEvent.DeviceCurSysModeEvent deviceCurSysModeEvent = new MainUIEvent.DeviceCurSysModeEvent(is_success,name);
        EventBus.getDefault().post(deviceCurSysModeEvent);
    }

    static public void eventDeviceCurDataLink(boolean is_success,String name) {
        MainUIEvent.DeviceCurDataLinkEvent deviceCurDataLinkEvent = new MainUIEvent.DeviceCurDataLinkEvent(is_success,name);
        EventBus.getDefault().post(deviceCurDataLinkEvent);
    }

    /**
     * The state string is forwarded unchanged. This method and the next three each post their own
     * single-string class, keeping the four states on separate channels.
     */
    static public void eventGnssSolutionState(String state){
        MainUIEvent.GnssSolutionStateEvent gnssSolutionStateEvent = new MainUIEvent.GnssSolutionStateEvent(state);
        EventBus.getDefault().post(gnssSolutionStateEvent);
    }
    static public void eventRTKExpireDate(String RTKExpireDate){
        MainUIEvent.RTKExpireDateEvent rtkExpireDateEvent = new MainUIEvent.RTKExpireDateEvent(RTKExpireDate);
        EventBus.getDefault().post(rtkExpireDateEvent);
    }
    static public void eventNetWorkState(String state){
        MainUIEvent.NetWorkStateEvent netWorkStateEvent = new MainUIEvent.NetWorkStateEvent(state);
        EventBus.getDefault().post(netWorkStateEvent);
    }

    //网络信号状态
    static public void eventSignalState(String state){
        MainUIEvent.SignalStateEvent signalStateEvent = new MainUIEvent.SignalStateEvent(state);
        EventBus.getDefault().post(signalStateEvent);
    }


    /**
     * Posts the empty MainUIEvent variant, so no error text reaches subscribers on this path.
     * GlobalEvent's version carrying text is a separate class.
     */
    static public void eventTestProviderLocationException(){
        MainUIEvent.TestProviderLocationExceptionEvent testProviderLocationExceptionEvent = new MainUIEvent.TestProviderLocationExceptionEvent();
        EventBus.getDefault().post(testProviderLocationExceptionEvent);
    }


    static public void eventOpenGpsSetting(){
        // Makes a new, content-free instance on every call. Only the class matters to subscribers.
        MainUIEvent.OpenGpsSettingEvent openGpsSettingEvent = new MainUIEvent.OpenGpsSettingEvent();
        EventBus.getDefault().post(openGpsSettingEvent);
    }

    static public  void eventRegisterPrompt(String prompt){
        MainUIEvent.RegisterPromptEvent registerPromptEvent = new MainUIEvent.RegisterPromptEvent(prompt);
        EventBus.getDefault().post(registerPromptEvent);
    }
    static public void eventAppRegisterOverDate(){
        // Posts the field-less AppRegisterOverDate signal.
        MainUIEvent.AppRegisterOverDate appRegisterOverDate = new MainUIEvent.AppRegisterOverDate();
        EventBus.getDefault().post(appRegisterOverDate);

    }
}
