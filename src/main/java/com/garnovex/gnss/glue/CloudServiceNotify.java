/*
 * Static helpers that wrap cloud-service parameters and results in CloudServiceEvent objects. Each
 * call builds one new event and posts it on the default EventBus.
 */
package com.garnovex.gnss.glue;

import de.greenrobot.event.EventBus;

public class CloudServiceNotify {

    /**
     * Passes all nine arguments in the same order to CloudServiceCallBackEvent. If either
     * parameter list changes, both must change together.
     */
    public static void eventCloudServicePara(boolean bIsOpen, boolean bIsNetworkStaue, String strWorkParaIP, int nWorkParaPort,
                                             String strCloudServiceUserName, String strCloudServicePassword, int nCloudServiceType,
                                             boolean bIsCloudServiceCtrDevice, boolean bIsCloudServiceLogin) {

        CloudServiceEvent.CloudServiceCallBackEvent event = new CloudServiceEvent.CloudServiceCallBackEvent(bIsOpen, bIsNetworkStaue, strWorkParaIP, nWorkParaPort,
                strCloudServiceUserName, strCloudServicePassword, nCloudServiceType, bIsCloudServiceCtrDevice, bIsCloudServiceLogin);
        EventBus.getDefault().post(event);
    }

    public static void  eventCloudServiceSettingResult(boolean success){
        CloudServiceEvent.CloudServiceSettingEvent event = new CloudServiceEvent.CloudServiceSettingEvent(success);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts CloudServiceSatusEvent, whose getStatus returns this int unchanged.
     */
    public static void eventCloudServiceStatusResult(int statue){
        CloudServiceEvent.CloudServiceSatusEvent event  =new CloudServiceEvent.CloudServiceSatusEvent(statue);
        EventBus.getDefault().post(event);
    }
}
