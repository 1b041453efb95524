/*
 * Defines two holders that ReceiveGnssNotify posts on the EventBus. One carries three
 * adjust-progress integers for the acc, mag and imu sensors, and the other carries roll, pitch and
 * heading angles as doubles. Both expose public fields with no getters. Values are stored exactly
 * as passed, with no unit conversion or range check.
 */
package com.garnovex.gnss.glue;

public class ReceiveGnssEvent {
    public static class ReceiveATTSensorAdjustProgressEvent {
        /**
         * Each progress value is copied from the constructor argument of the same position, so
         * argument order decides which sensor a number belongs to.
         */
        public int mdAccAdjustProgress;
        public int mdMagAdjustProgress;
        public int mdImuAdjustProgress;

        public ReceiveATTSensorAdjustProgressEvent(int mdAccAdjustProgress, int mdMagAdjustProgress, int mdImuAdjustProgress) {
            this.mdAccAdjustProgress = mdAccAdjustProgress;
            this.mdMagAdjustProgress = mdMagAdjustProgress;
            this.mdImuAdjustProgress = mdImuAdjustProgress;
        }
    }

    public static class ReceiveAATEvent {
        public double mdRollAngle;
        public final double mdPitchAngle;
        public final double mdHeadingAngle;

        public ReceiveAATEvent(double mdRollAngle, double mdPitchAngle, double mdHeadingAngle) {
            this.mdRollAngle = mdRollAngle;
            this.mdPitchAngle = mdPitchAngle;
            this.mdHeadingAngle = mdHeadingAngle;
        }
    }
}
