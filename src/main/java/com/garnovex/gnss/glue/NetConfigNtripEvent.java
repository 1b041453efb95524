/*
 * Defines the NTRIP result holders that NetConfigNtripNotify posts on the EventBus. They cover the
 * full work parameter set, batches of accept-point names, and plain success flags for connect,
 * disconnect and log-in. Subscribers pick the type by class and read the values through getters.
 * The work parameter holder keeps the password as given, so any code that logs or keeps the event
 * holds it too.
 */
package com.garnovex.gnss.glue;

import java.util.ArrayList;

public class NetConfigNtripEvent {
    /**
     * Every constructor argument is stored unchanged, including null strings. The port has no
     * range check, so 0 or a negative number passes through.
     */
    public static class DeviceNTRIPWorkParaEvent {
        boolean success;
        String mode;
        String ip;
        int port;
        String userName;
        String passWord;
        String acceptPoint;

        public DeviceNTRIPWorkParaEvent(boolean success, String mode,
                                        String ip, int port,
                                        String userName, String passWord,
                                        String acceptPoint) {
            this.success = success;
            this.mode = mode;
            this.ip = ip;
            this.port = port;
            this.userName = userName;
            this.passWord = passWord;
            this.acceptPoint = acceptPoint;
        }

        public boolean getStatus() {
            return success;
        }

        public String getMode() {
            return mode;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public String getAcceptPoint() {
            return acceptPoint;
        }
    }

    /**
     * getRunning reports the inverse of end: end=false gives getRunning()==true, and end=true
     * gives false.
     */
    public static class DeviceNTRIPAcceptPointEvent {
        boolean success;
        boolean end;
        /**
         * The list is stored by reference, not copied. Changes the sender makes to it after
         * posting show up in the event that subscribers hold.
         */
        ArrayList<String> list_data;

        public DeviceNTRIPAcceptPointEvent(boolean success, boolean end, ArrayList<String> list_data) {
            this.success = success;
            this.end = end;
            this.list_data = list_data;
        }

        public boolean getStatus() {
            return success;
        }

        public boolean getRunning() {
            return !end;
        }

        public ArrayList<String> getListData() {
            return list_data;
        }
    }

    /*
        NTRIP 配置连接
     */
    public static class DeviceNTRIPConnectEvent {
        boolean success;

        public DeviceNTRIPConnectEvent(boolean success) {
            this.success = success;
        }

        public boolean getStatus() {
            return success;
        }
    }

    /**
     * This class is separate from the connect result, so a handler for connect results does not
     * receive disconnect results.
     */
    public static class DeviceNTRIPDisConnectEvent {
        boolean success;

        public DeviceNTRIPDisConnectEvent(boolean success) {
            this.success = success;
        }

        public boolean getStatus() {
            return success;
        }
    }

    /**
     * The log-in outcome carries only the flag, read through getStatus like the other holders.
     */
    public static class DeviceNTRIPLogInEvent {
        boolean success;

        public DeviceNTRIPLogInEvent(boolean success) {
            this.success = success;
        }

        public boolean getStatus() {
            return success;
        }
    }
}
