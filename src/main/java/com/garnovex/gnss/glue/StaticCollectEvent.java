/*
 * Groups nine small event classes, each pairing a success flag with at most one value from a
 * static-collection exchange (point name, PDOP, mask angle, antenna height, antenna method,
 * collect interval or auto-record), or with nothing for connect and disconnect. Each instance gets
 * both values in its constructor and is read through getters. None has setters, but the fields are
 * package-private, so code in this package could still change them. StaticCollectNotify builds
 * these objects and posts them on the EventBus, where subscribers tell them apart by class alone.
 */
package com.garnovex.gnss.glue;

public class StaticCollectEvent {
    /**
     * Posted by StaticCollectNotify.eventStaticCollectStop, so a stop result arrives under this
     * disconnect class carrying only the flag passed there.
     */
    public static class DeviceStaticCollectDisconnectEvent {
        boolean success = false;
        public DeviceStaticCollectDisconnectEvent(boolean bsuccess){
            success = bsuccess;
        }
        public boolean getStatus() { return success; }
    }

    /**
     * Holds two independent flags, so getAutoRec() false together with getStatus() true is a real
     * value, not a failure.
     */
    public static class DeviceStaticCollectAutoRecEvent {
        boolean success = false;
        boolean bAutoRec = false;
        public DeviceStaticCollectAutoRecEvent(boolean bsuccess, boolean bAutoRec){
            success = bsuccess;
            this.bAutoRec = bAutoRec;
        }
        public boolean getStatus() { return success; }
        public boolean getAutoRec() { return bAutoRec; }
    }

    /**
     * Posted by eventStaticCollectStart, so a start result arrives under this connect class.
     */
    public static class DeviceStaticCollectConnectEvent {
        boolean success = false;
        public DeviceStaticCollectConnectEvent(boolean bsuccess){
            success = bsuccess;
        }
        public boolean getStatus() { return success; }
    }

    public static class DevicePointNameEvent {
        boolean success = false;
        String PointName = "";
        /**
         * The string reference is stored as given, so the empty-string default survives only until
         * construction and getPointName() returns null if null was passed.
         */
        public DevicePointNameEvent(boolean bsuccess, String strPointName){
            success = bsuccess;
            PointName = strPointName;
        }
        public boolean getStatus() { return success; }
        public String getPointName() { return PointName; }
    }

    public static class DevicePDOPEvent {
        boolean success = false;
        double pdop = 0.0f;
        public DevicePDOPEvent(boolean bsuccess, double nPDOP){
            success = bsuccess;
            pdop = nPDOP;
        }
        public boolean getStatus() { return success; }
        public double getPDOP() { return pdop; }
    }

    public static class DeviceMaskAngleEvent {
        boolean success = false;
        int maskAngle = 0;
        public DeviceMaskAngleEvent(boolean bsuccess, int nMaskAngle){
            success = bsuccess;
            maskAngle = nMaskAngle;
        }
        public boolean getStatus() { return success; }
        public int getMaskAngle() { return maskAngle; }
    }

    public static class DeviceAntennaHeightEvent {
        boolean success = false;
        double antennaHeight = 0.0;
        public DeviceAntennaHeightEvent(boolean bsuccess, double fAntennaHeight){
            success = bsuccess;
            antennaHeight = fAntennaHeight;
        }
        public boolean getStatus() { return success; }
        public double getAntennaHeight() { return antennaHeight; }
    }

    public static class DeviceAntennaMethodEvent {
        boolean success = false;
        int antennaMethod = 0;
        public DeviceAntennaMethodEvent(boolean bsuccess, int nantennaMethod){
            success = bsuccess;
            antennaMethod = nantennaMethod;
        }
        public boolean getStatus() { return success; }
        public int getAntennaMethod() { return antennaMethod; }
    }

    public static class DeviceCollectIntervalEvent {
        boolean success = false;
        double dInterval = 0;
        /**
         * dvalue is the only interval stored, and getSendInterval() returns it unchanged despite
         * its name.
         */
        public DeviceCollectIntervalEvent(boolean bsuccess, double dvalue){
            success = bsuccess;
            dInterval = dvalue;
        }
        public boolean getStatus() { return success; }
        public double getSendInterval() { return dInterval; }
    }


}
