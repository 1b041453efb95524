/*
 * Defines one result holder per satellite system for enable settings, each pairing a success flag
 * with a satEnable String. The six classes share a shape but are distinct types. A GPS subscriber
 * therefore does not receive the other systems' results, and SateEnableNotify must build the class
 * that matches the system. The satEnable text is kept unparsed.
 */
package com.garnovex.gnss.glue;

public class SateEnableEvent {
    /**
     * Both values are stored as passed, so a null satEnable reaches subscribers as null.
     */
    public static class DeviceSatelliteEnableGpsEvent {
        boolean success;
        String satEnable;

        public DeviceSatelliteEnableGpsEvent(boolean success, String satEnable) {
            this.success = success;
            this.satEnable = satEnable;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatEnable(){
            return satEnable;
        }
    }

    /**
     * This class is kept separate from the GPS one so that subscribers can register for GLONASS
     * results alone.
     */
    public static class DeviceSatelliteEnableGlonassEvent {
        boolean success;
        String satEnable;

        public DeviceSatelliteEnableGlonassEvent(boolean success, String satEnable) {
            this.success = success;
            this.satEnable = satEnable;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatEnable(){
            return satEnable;
        }
    }

    /**
     * The Galileo result reads the same way: getStatus for the flag and getSatEnable for the text.
     */
    public static class DeviceSatelliteEnableGalileoEvent {
        boolean success;
        String satEnable;

        public DeviceSatelliteEnableGalileoEvent(boolean success, String satEnable) {
            this.success = success;
            this.satEnable = satEnable;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatEnable(){
            return satEnable;
        }
    }
    /**
     * The BDS holder follows the same pattern, with no check on the text.
     */
    public static class DeviceSatelliteEnableBdsEvent {
        boolean success;
        String satEnable;

        public DeviceSatelliteEnableBdsEvent(boolean success, String satEnable) {
            this.success = success;
            this.satEnable = satEnable;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatEnable(){
            return satEnable;
        }
    }
    /**
     * SBAS results arrive through their own class and their own subscriber method.
     */
    public static class DeviceSatelliteEnableSbasEvent {
        boolean success;
        String satEnable;

        public DeviceSatelliteEnableSbasEvent(boolean success, String satEnable) {
            this.success = success;
            this.satEnable = satEnable;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatEnable(){
            return satEnable;
        }
    }
    /**
     * QZSS closes the set, and its fields are package-private like the others.
     */
    public static class DeviceSatelliteEnableQzssEvent {
        boolean success;
        String satEnable;

        public DeviceSatelliteEnableQzssEvent(boolean success, String satEnable) {
            this.success = success;
            this.satEnable = satEnable;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatEnable(){
            return satEnable;
        }
    }
}
