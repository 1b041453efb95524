/*
 * Defines the result holders that NetConfigINRSNotify builds and posts on the default EventBus,
 * one class per reported setting. Subscribers tell the results apart by class. Most classes pair a
 * success flag, read through getStatus, with one value. DeviceRadioRepeaterEvent carries only the
 * flag, and DeviceRadioChannelFrequency carries only a frequency. Fields are package-private and
 * are set only in the constructors.
 */
package com.garnovex.gnss.glue;

public class NetConfigINRSEvent {
    /**
     * The channel count is stored as the int it was given, with no range check, so 0 or negative
     * values reach subscribers unchanged.
     */
    public static class DeviceCurChannelsEvent {
        boolean success;
        int curhannels;

        public DeviceCurChannelsEvent(boolean success, int curhannels) {
            this.success = success;
            this.curhannels = curhannels;
        }

        public boolean getStatus() {
            return success;
        }
        public int getCurHannels(){
            return curhannels;
        }
    }

    /**
     * Power is kept as a String, not a number, so subscribers receive the text exactly as the
     * caller passed it, null included.
     */
    public static class DevicePowerEvent {
        boolean success;
        String power;
        public DevicePowerEvent(boolean success, String power) {
            this.success = success;
            this.power = power;
        }
        public boolean getStatus() {
            return success;
        }
        public String getPower(){
            return power;
        }
    }

    public static class DeviceAirBaudEvent {
        boolean success;
        int airBaud;
        public DeviceAirBaudEvent(boolean success, int airBaud) {
            this.success = success;
            this.airBaud = airBaud;
        }
        public boolean getStatus() {
            return success;
        }
        public int getAirBaud(){
            return airBaud;
        }
    }

    /**
     * The protocol is passed through as text. Nothing here checks it against a known set of
     * values.
     */
    public static class DeviceCurProtocolEvent {
        boolean success;
        String curProtocol;

        public DeviceCurProtocolEvent(boolean success, String curProtocol) {
            this.success = success;
            this.curProtocol = curProtocol;
        }

        public boolean getStatus() {
            return success;
        }
        public String getCurProtocol(){
            return curProtocol;
        }
    }

    public static class DeviceRadioRouteEvent {
        boolean success;
        String mode;
        public DeviceRadioRouteEvent(boolean success,String mode) {
            this.success = success;
            this.mode = mode;
        }
        public boolean getStatus() {
            return success;
        }
        public String getMode(){
            return mode;
        }
    }

    /**
     * This is the only holder in the file with no value beside the flag, so a subscriber learns
     * only whether the repeater step succeeded.
     */
    public static class DeviceRadioRepeaterEvent {
        boolean success;
        public DeviceRadioRepeaterEvent(boolean success) {
            this.success = success;
        }
        public boolean getStatus() {
            return success;
        }
    }

    /**
     * This holder has no success flag. getFrequency returns the double exactly as given, for
     * example 463.125 stays 463.125.
     */
    public static class DeviceRadioChannelFrequency {
        double frequency;

        public DeviceRadioChannelFrequency(double frequency) {
            this.frequency = frequency;
        }
        public double getFrequency() {
            return frequency;
        }
    }
}
