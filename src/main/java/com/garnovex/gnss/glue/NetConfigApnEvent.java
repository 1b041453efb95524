/*
 * Payloads for APN settings results on the configuration screen. There is one each for the APN
 * name, user name and password, each with a success flag, plus a connection status given as a
 * string array. NetConfigApnNotify constructs these and posts them on the default EventBus.
 */
package com.garnovex.gnss.glue;

public class NetConfigApnEvent {

    //工参配置界面
    public static class DeviceNetAPNConnectStatusEvent {
        /**
         * The field is public and holds the caller's array itself. The constructor and getter
         * share one reference, so changes to the array after posting are visible to every
         * subscriber, and a null array stays null.
         */
        public String[] status;

        public DeviceNetAPNConnectStatusEvent(String[] status) {
            this.status = status;
        }

        public String[] getStatus() {
            return status;
        }
    }

    //工参配置界面
    public static class DeviceNetAPNPassWordEvent {
        boolean success;
        String apnPassWord;

        public DeviceNetAPNPassWordEvent(boolean success, String apnPassWord) {
            this.success = success;
            this.apnPassWord = apnPassWord;
        }

        public boolean getStatus() {
            return success;
        }

        /**
         * Returns apnPassWord as stored by the constructor.
         */
        public String getAPnP() {
            return apnPassWord;
        }
    }

    //工参配置界面
    public static class DeviceNetAPNUserNameEvent {
        boolean success;
        String apnUserName;

        public DeviceNetAPNUserNameEvent(boolean success, String apnUserName) {
            this.success = success;
            this.apnUserName = apnUserName;
        }

        public boolean getStatus() {
            return success;
        }

        public String getAPnUserName() {
            return apnUserName;
        }
    }

    //工参配置界面
    public static class DeviceNetAPNEvent {
        boolean success;
        String apn;

        public DeviceNetAPNEvent(boolean success, String apn) {
            this.success = success;
            this.apn = apn;
        }

        public boolean getStatus() {
            return success;
        }

        public String getAPn() {
            return apn;
        }
    }
}
