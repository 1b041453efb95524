/*
 * Two standalone payloads: a loading-dialog timeout holding an int identifier and an int time
 * value, and a location exception carrying error text. The second shares its simple name with an
 * empty class in MainUIEvent, and EventBus treats the two as different event types.
 */
package com.garnovex.gnss.glue;

public class GlobalEvent {

    public static class TimeOutHideLoadingDialog {
        int unique;
        int millsTime;

        public  TimeOutHideLoadingDialog(int unique,int millsTime){
            this.unique = unique;
            this.millsTime = millsTime;
        }
        public int getUnique(){return unique;}
        public int getMillsTime(){return millsTime;}
    }


    public static class TestProviderLocationExceptionEvent {
        String errorInfo;
        public TestProviderLocationExceptionEvent(String errorInfo){
            this.errorInfo = errorInfo;
        }
        public String getErrorInfo(){return errorInfo;}
    }
}
