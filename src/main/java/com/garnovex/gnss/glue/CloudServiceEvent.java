/*
 * Carries cloud-service results to the UI: an int status, a setting-outcome flag, and a full
 * parameter snapshot for the configuration screen. CloudServiceNotify builds and posts each of
 * these on the default EventBus. The snapshot takes nine constructor values but has getters for
 * only six of them. The network flag, service type and login flag are package-private fields,
 * readable only from code in this package.
 */
package com.garnovex.gnss.glue;

public class CloudServiceEvent {

    //云盘服务状态
    public static class CloudServiceSatusEvent{
        int statue;

        public CloudServiceSatusEvent(int statue){
            this.statue = statue;
        }
        public int getStatus(){return statue;}
    }

    //云盘服务设置结果
    public static class CloudServiceSettingEvent{
        boolean success;

        public CloudServiceSettingEvent(boolean success){
            this.success = success;
        }
        public boolean getStatus(){return success;}
    }

    //工参配置界面
    public static class CloudServiceCallBackEvent {
        boolean bIsOpen;
        boolean bIsNetworkStaue;
        String strWorkParaIP;
        int nWorkParaPort;
        String strCloudServiceUserName;
        String strCloudServicePassword;
        int nCloudServiceType;
        boolean bIsCloudServiceCtrDevice;
        boolean bIsCloudServiceLogin;//是否登陆过

        /**
         * Takes nine positional arguments, four of them boolean, in this order: open flag, network
         * flag, IP, port, user name, password, type, device-control flag, login flag. Swapping two
         * of the booleans still compiles, so callers must keep this order.
         */
        public CloudServiceCallBackEvent(boolean bIsOpen,boolean bIsNetworkStaue,String strWorkParaIP,int nWorkParaPort,
                                         String strCloudServiceUserName,String strCloudServicePassword,int nCloudServiceType,boolean bIsCloudServiceCtrDevice,boolean bIsCloudServiceLogin){
            this.bIsOpen = bIsOpen;
            this.bIsNetworkStaue = bIsNetworkStaue;
            this.strWorkParaIP = strWorkParaIP;
            this.nWorkParaPort = nWorkParaPort;
            this.strCloudServiceUserName = strCloudServiceUserName;
            this.strCloudServicePassword = strCloudServicePassword;
            this.nCloudServiceType = nCloudServiceType;
            this.bIsCloudServiceCtrDevice = bIsCloudServiceCtrDevice;
            this.bIsCloudServiceLogin = bIsCloudServiceLogin;
        }


        /**
         *
         * @return 是否开启云盘服务
         */
        public boolean getIsOpen(){return bIsOpen;}

        /**
         *
         * @return 云盘服务是IP地址
         */
        public String getIp(){    return strWorkParaIP;}

        /**
         *
         * @return 云盘服务的端口
         */
        public int getPort(){    return nWorkParaPort;}

        /**
         *
         * @return 云盘获取的用户信息
         */
        public String getUserName(){    return strCloudServiceUserName;}

        /**
         *
         * @return 云盘服务密码信息
         */
        public String getPassWord(){return strCloudServicePassword;}
        /**
         *
         * @return 是否控制手簿的设备
         */
        public boolean getCloudServiceCtrDevice(){ return bIsCloudServiceCtrDevice;}
    }


}
