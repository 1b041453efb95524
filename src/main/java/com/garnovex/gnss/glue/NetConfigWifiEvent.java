/*
 * Defines the holders for Wi-Fi scan, Wi-Fi connect and device scan results posted by
 * NetConfigWifiNotify. Unlike most event holders in this package, their fields are public, so
 * subscribers can read or overwrite them directly as well as through the getters.
 */
package com.garnovex.gnss.glue;

import com.garnovex.gnss.devicepar.WifiApPara;

import java.util.ArrayList;

public class NetConfigWifiEvent {
    public static class DeviceNetScanWIFIEvent {
        public boolean success;
        /**
         * The field starts as an empty list, so if the constructor receives null, getWifiList
         * still returns an empty list.
         */
        public ArrayList<WifiApPara> list_data = new ArrayList<WifiApPara>();

        public DeviceNetScanWIFIEvent(boolean success, ArrayList<WifiApPara> list) {
            this.success = success;
            // A null list leaves the default empty list in place instead of failing on clone.
            if( list == null )
                return;
            // clone makes a shallow copy. Adding or removing entries in the caller's list
            // afterwards does not affect the event, but the WifiApPara objects themselves stay
            // shared.
            list_data = (ArrayList<WifiApPara>) list.clone();
        }

        public ArrayList<WifiApPara> getWifiList() {
            return list_data;
        }

        public boolean getStatus() {
            return success;
        }
    }


    public static class DeviceNetConnectWIFIEvent {
        public boolean success;
        public String  wifi_name;

        public DeviceNetConnectWIFIEvent(boolean success, String wifi_name) {
            this.success =  success;
            this.wifi_name= wifi_name;
        }

        public boolean getStatus() {
            return success;
        }
        public String  getWifiName() {
            return wifi_name;
        }
    }

    public static class DeviceScanDeviceEvent {
        public boolean success;
        public String  device;

        public DeviceScanDeviceEvent(boolean success, String device) {
            this.success =  success;
            this.device = device;
        }

        public boolean getStatus() {
            return success;
        }
        public String  getDevice() {
            return device;
        }
    }
}
