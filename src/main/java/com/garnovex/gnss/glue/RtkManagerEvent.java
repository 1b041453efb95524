/*
 * Defines the result holders for system mode, data link and RTK shake changes, which
 * RtkManagerNotify posts on the EventBus. Each pairs a success flag with one String, and the flag
 * is read through getIsSuccess rather than getStatus as in the other event files. The three
 * classes share no supertype beyond Object, so subscribers must handle each class separately.
 */
package com.garnovex.gnss.glue;

public class RtkManagerEvent {
    public static class DeviceSysModeChangedEvent {
        boolean is_success;
        /**
         * The constructor always overwrites this field, so the empty-string start does not
         * survive, and a null name passed in stays null.
         */
        String name = new String();

        public DeviceSysModeChangedEvent(boolean is_success,String name) {
            this.is_success = is_success;
            this.name = name;
        }

        public boolean getIsSuccess() {
            return is_success;
        }
        public String getName(){
            return name;
        }
    }

    public static class DeviceDataLinkChangedEvent {
        boolean is_success;
        /**
         * This has the same shape as the system mode holder but is a distinct class, so data link
         * subscribers receive only data link results.
         */
        String name = new String();

        public DeviceDataLinkChangedEvent(boolean is_success,String name) {
            this.is_success = is_success;
            this.name = name;
        }

        public boolean getIsSuccess() {
            return is_success;
        }
        public String getName(){
            return name;
        }
    }

    public static class DeviceRTKShakeChangedEvent {
        boolean is_success;
        /**
         * The result text is stored as given. This class does not parse it.
         */
        String resultString = new String();

        public DeviceRTKShakeChangedEvent(boolean is_success,String resultString) {
            this.is_success = is_success;
            this.resultString = resultString;
        }

        public boolean getIsSuccess() {
            return is_success;
        }
        public String getResultString(){
            return resultString;
        }
    }
}
