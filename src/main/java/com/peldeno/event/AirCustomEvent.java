package com.peldeno.event;

/**
 * Events of the station programs.
 */
public class AirCustomEvent {

    /**
     * Posted when a station setup has been built (or failed).
     */
    public static class BuildStationEvent {
        /**
         * True when the build succeeded; false means it failed.
         */
        private final boolean success;

        public BuildStationEvent(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
