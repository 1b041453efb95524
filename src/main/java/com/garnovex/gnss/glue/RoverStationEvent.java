/*
 * Defines the holders for two rover setting results, mask angle and diff format. Each pairs a
 * success flag with the reported value, and subscribers read them through getStatus and the value
 * getter.
 */
package com.garnovex.gnss.glue;

public class RoverStationEvent {
    public static class DeviceMaskAngleEvent {
        boolean success;
        /**
         * The mask angle is stored as an int with no range check.
         */
        int maskAngle;

        public DeviceMaskAngleEvent(boolean success, int maskAngle) {
            this.success = success;
            this.maskAngle = maskAngle;
        }

        public boolean getStatus() {
            return success;
        }
        public int getMaskAngle(){
            return maskAngle;
        }
    }

    public static class DeviceDiffFormatEvent {
        boolean success;
        /**
         * The empty-string start is replaced by the constructor argument, so a null format passed
         * in is what getDiffFormat returns.
         */
        String format = new String();

        public DeviceDiffFormatEvent(boolean success,String format) {
            this.success = success;
            this.format = format;
        }
        public boolean getStatus() {
            return success;
        }
        public String getDiffFormat(){
            return format;
        }
    }
}
