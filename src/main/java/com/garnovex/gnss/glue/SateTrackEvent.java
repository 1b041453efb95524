/*
 * Defines one result holder per tracked system, seven in all including Rtx. Each pairs a success
 * flag with a satTrack String. The classes share no supertype, so subscribers register per class,
 * and SateTrackNotify picks the class by method. The satTrack text is stored unparsed and may be
 * null.
 */
package com.garnovex.gnss.glue;

public class SateTrackEvent {
    /**
     * Both values are stored as passed, and getStatus and getSatTrack return them unchanged.
     */
    public static class DeviceTrackGpsEvent {
        boolean success;
        String satTrack;

        public DeviceTrackGpsEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }

    /**
     * This is a distinct class from the GPS holder, so a GPS subscriber does not receive GLONASS
     * track results.
     */
    public static class DeviceTrackGlonassEvent {
        boolean success;
        String satTrack;

        public DeviceTrackGlonassEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }

    /**
     * The Galileo track result follows the same flag-plus-text shape.
     */
    public static class DeviceTrackGalileoEvent {
        boolean success;
        String satTrack;

        public DeviceTrackGalileoEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }

    /**
     * The BDS track result is stored with no check on the text.
     */
    public static class DeviceTrackBdsEvent {
        boolean success;
        String satTrack;

        public DeviceTrackBdsEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }

    /**
     * SBAS track results arrive through their own class.
     */
    public static class DeviceTrackSbasEvent {
        boolean success;
        String satTrack;

        public DeviceTrackSbasEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }

    /**
     * QZSS track results are kept in a class of their own, like the others.
     */
    public static class DeviceTrackQzssEvent {
        boolean success;
        String satTrack;

        public DeviceTrackQzssEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }

    /**
     * Rtx has a holder here, though SateEnableEvent has no Rtx class, so only track results exist
     * for it.
     */
    public static class DeviceTrackRtxEvent {
        boolean success;
        String satTrack;

        public DeviceTrackRtxEvent(boolean success, String satTrack) {
            this.success = success;
            this.satTrack = satTrack;
        }

        public boolean getStatus() {
            return success;
        }
        public String getSatTrack(){
            return satTrack;
        }
    }
}
