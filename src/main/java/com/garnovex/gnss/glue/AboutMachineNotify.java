/*
 * Static helpers that turn device results for the machine-information screen into
 * AboutMachineEvent objects and post them on the process-wide default EventBus. Each method builds
 * one new event from its arguments and posts it at once. Nothing is cached, so every call gives a
 * separate delivery to the subscribers registered for that event class at that moment. Whether a
 * subscriber runs on the calling thread depends on how it subscribed.
 */
package com.garnovex.gnss.glue;

import de.greenrobot.event.EventBus;

public class AboutMachineNotify {

    /**
     * Unlike the other methods here, this one takes no success flag, so subscribers always see
     * getStatus as true on this path. The arguments follow the event constructor's order, with
     * powerFree before the two disk values.
     */
    public static void eventMachineInfo(double hostTemperature,int powerFree,double diskVolume,double diskTotalVolume){
        AboutMachineEvent.DeviceAboutInfoEvent deviceAboutInfoEvent = new AboutMachineEvent.DeviceAboutInfoEvent(true,hostTemperature,powerFree,diskVolume,diskTotalVolume);
        EventBus.getDefault().post(deviceAboutInfoEvent);
    }

    public static void eventVoiceEnable(boolean success,boolean voiceEnable){
        AboutMachineEvent.DeviceVoiceEnableEvent deviceVoiceEnableEvent = new AboutMachineEvent.DeviceVoiceEnableEvent(success,voiceEnable);
        EventBus.getDefault().post(deviceVoiceEnableEvent);
    }

    public static void eventCurLanguage(boolean success,String curLanguage){
        AboutMachineEvent.DeviceCurLanguageEvent deviceCurLanguageEvent = new AboutMachineEvent.DeviceCurLanguageEvent(success,curLanguage);
        EventBus.getDefault().post(deviceCurLanguageEvent);
    }

    public static void eventStartSelfCheck(boolean success,String selfCheck){
        AboutMachineEvent.DeviceStartSelfCheckEvent deviceStartSelfCheckEvent = new AboutMachineEvent.DeviceStartSelfCheckEvent(success,selfCheck);
        EventBus.getDefault().post(deviceStartSelfCheckEvent);
    }

    public static void eventRegister(boolean success,String registerErrorInfo){
        AboutMachineEvent.DeviceRegisterEvent deviceRegisterEvent = new AboutMachineEvent.DeviceRegisterEvent(success,registerErrorInfo);
        EventBus.getDefault().post(deviceRegisterEvent);
    }

    /**
     * Posts DeviceStartDiskFormateEvent, whose class name is spelled differently from this
     * method's name. Search for both spellings when tracing a subscriber.
     */
    public static  void eventStartDiskFormat(boolean success){
        AboutMachineEvent.DeviceStartDiskFormateEvent deviceStartDiskFormateEvent = new AboutMachineEvent.DeviceStartDiskFormateEvent(success);
        EventBus.getDefault().post(deviceStartDiskFormateEvent);
    }


    public static  void eventStartRTKRecover(boolean success){
        AboutMachineEvent.DeviceStartRTKRecoverEvent deviceStartRTKRecoverEvent = new AboutMachineEvent.DeviceStartRTKRecoverEvent(success);
        EventBus.getDefault().post(deviceStartRTKRecoverEvent);
    }
    /**
     * Forwards both arguments unchanged. A subscriber reads the string back with getRegister.
     */
    public static void eventGetOnlineRegister(boolean success,String strRegister){
        AboutMachineEvent.DeviceGetOnlineRegisterEvent deviceGetOnlineRegisterEvent = new AboutMachineEvent.DeviceGetOnlineRegisterEvent(success,strRegister);
        EventBus.getDefault().post(deviceGetOnlineRegisterEvent);
    }
}
