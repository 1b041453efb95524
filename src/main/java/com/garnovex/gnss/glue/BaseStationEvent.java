/*
 * Defines the payloads BaseStationNotify posts for the base-station and rover setup screens. They
 * cover connect and disconnect outcomes, PDOP, mask angle, antenna height and method, start
 * position, start mode, send interval and differential data format. Each class pairs a success
 * flag with at most three values, stored by its constructor and read back without conversion.
 * EventBus routes by class, so the two format events with identical shapes stay separate channels,
 * and a subscriber to one never receives the other.
 */
package com.garnovex.gnss.glue;

public class BaseStationEvent {
    //基站操作界面
    public static class DeviceDisconnectEvent {
        boolean success;

        public DeviceDisconnectEvent(boolean success) {
            this.success = success;
        }

        public boolean getStatus() {
            return success;
        }
    }

    //基站操作界面
    public static class DeviceConnectEvent {
        boolean success;

        public DeviceConnectEvent(boolean success) {
            this.success = success;
        }

        public boolean getStatus() {
            return success;
        }
    }

    //基站操作界面-PDOP值
    public static class DevicePDOPEvent {
        boolean success;
        double pdop;

        /**
         * Posted by eventBasicStationPDOP. The value is a double stored exactly as passed.
         */
        public DevicePDOPEvent(boolean success, double pdop) {
            this.success = success;
            this.pdop = pdop;
        }

        public boolean getStatus() {
            return success;
        }

        public double getPDOP() {
            return pdop;
        }
    }

    //基站操作界面-卫星仰角
    public static class DeviceMaskAngleEvent {
        boolean success;
        int maskAngle;

        /**
         * The angle is an int taken as passed, with no range check here, so any limit must be
         * enforced by the sender or the subscriber.
         */
        public DeviceMaskAngleEvent(boolean success, int maskAngle) {
            this.success = success;
            this.maskAngle = maskAngle;
        }

        public boolean getStatus() {
            return success;
        }

        public int getMaskAngle() {
            return maskAngle;
        }
    }

    //基站操作界面-天线高
    public static class DeviceAntennaHeightEvent {
        boolean success;
        double antennaHeight;

        public DeviceAntennaHeightEvent(boolean success, double antennaHeight) {
            this.success = success;
            this.antennaHeight = antennaHeight;
        }

        public boolean getStatus() {
            return success;
        }

        public double getAntennaHeight() {
            return antennaHeight;
        }
    }

    //基站操作界面-天线
    public static class DeviceAntennaMethodEvent {
        boolean success;
        int antennaMethod;

        /**
         * antennaMethod is an int code passed through unchanged. This class gives its values no
         * meaning of its own.
         */
        public DeviceAntennaMethodEvent(boolean success, int antennaMethod) {
            this.success = success;
            this.antennaMethod = antennaMethod;
        }

        public boolean getStatus() {
            return success;
        }

        public int getAntennaMethod() {
            return antennaMethod;
        }
    }

    //基站操作界面-位置
    public static class DeviceStartPositionEvent {
        boolean success;
        double dLatitude;
        double dLongtitude;
        double dAltitude;

        /**
         * Arguments are latitude, longitude, then altitude. For example, (true, 30.5, 114.3, 25.0)
         * gives getLatitude 30.5, getLongtitude 114.3 and getAltitude 25.0. Nothing checks ranges
         * or order, so a caller that passes the values in another order silently swaps them.
         */
        public DeviceStartPositionEvent(boolean success, double dLatitude, double dLongtitude, double dAltitude) {
            this.success = success;
            this.dLatitude = dLatitude;
            this.dLongtitude = dLongtitude;
            this.dAltitude = dAltitude;
        }

        public boolean getStatus() {
            return success;
        }

        public double getLatitude() {
            return dLatitude;
        }

        public double getLongtitude() {
            return dLongtitude;
        }

        public double getAltitude() {
            return dAltitude;
        }
    }

    //基站操作界面
    public static class DeviceStartModeEvent {
        boolean success;
        boolean repeat;

        /**
         * success and repeat are independent flags that are stored separately, so any combination
         * such as false with true can be posted. getIsRepeat returns the second flag.
         */
        public DeviceStartModeEvent(boolean success, boolean repeat) {
            this.success = success;
            this.repeat = repeat;
        }

        public boolean getStatus() {
            return success;
        }

        public boolean getIsRepeat() {
            return repeat;
        }
    }

    //基站操作界面
    public static class DeviceSendIntervalEvent {
        boolean success;
        double sendInterval;

        /**
         * The interval is a double passed through unchanged. No unit or bound is applied here.
         */
        public DeviceSendIntervalEvent(boolean success, double sendInterval) {
            this.success = success;
            this.sendInterval = sendInterval;
        }

        public boolean getStatus() {
            return success;
        }

        public double getSendInterval() {
            return sendInterval;
        }
    }

    //流动站操作界面-数据格式
    public static class DeviceRoverDiffFormatEvent {
        boolean success;
        /**
         * This initializer runs before the constructor body, which always overwrites it.
         * getDiffFormat therefore returns exactly the argument, null included.
         */
        String format = new String();

        public DeviceRoverDiffFormatEvent(boolean success, String format) {
            this.success = success;
            this.format = format;
        }

        public boolean getStatus() {
            return success;
        }

        public String getDiffFormat() {
            return format;
        }
    }

    //基站/小车-数据格式
    public static class DeviceDiffFormatEvent {
        boolean success;
        String format = new String();

        public DeviceDiffFormatEvent(boolean success, String format) {
            this.success = success;
            this.format = format;
        }

        public boolean getStatus() {
            return success;
        }

        public String getDiffFormat() {
            return format;
        }
    }

}
