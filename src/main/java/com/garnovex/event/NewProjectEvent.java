/*
 * Posts app events to the default greenrobot EventBus. Each static helper builds one event object
 * from its arguments and posts it at once. Subscribers receive it by the event class, so the four
 * nested classes are told apart by type even where their fields match. The event objects only
 * carry values, through package-visible fields and getters.
 */
package com.garnovex.event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NewProjectEvent {

    /**
     * Posts the project name, time, people and remark as one NewProjectValueEvent.
     */
    public static void eventNewProjectValueEvent(String projectName, String projectTime, String projectPeople, String projectRemark) {
        NewProjectValueEvent event = new NewProjectValueEvent(projectName, projectTime, projectPeople, projectRemark);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a flag, a result string and a value as a NewCoordSystemCallBackEvent.
     */
    public static void eventNewCoordSystemCallBackEvent(String strFlag, String calllBack, int value) {
        NewCoordSystemCallBackEvent event = new NewCoordSystemCallBackEvent(strFlag, calllBack,value);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a list of numbers with a flag, a value and a show switch; the list reference is passed
     * on as given, not copied.
     */
    public static void eventNewCoordSystemCallBackListEventEvent(String strFlag, ArrayList<Double> arrayParam, int value, boolean bOpen) {
        NewCoordSystemCallBackListEvent eventList = new NewCoordSystemCallBackListEvent(strFlag, arrayParam,value, bOpen);
        EventBus.getDefault().post(eventList);
    }

    /**
     * Posts the same kind of values as the callback helper, but as the separate result type, so
     * each reaches a different subscriber method.
     */
    public static void eventNewCoordSystemCallBackResultEvent(String strFlag, String calllBack, int value) {
        NewCoordSystemCallBackResultEvent eventResult = new NewCoordSystemCallBackResultEvent(strFlag, calllBack,value);
        EventBus.getDefault().post(eventResult);
    }

    /**
     * Holds the four project text fields exactly as passed to the constructor.
     */
    public static class NewProjectValueEvent {
        String strprojectname;
        String strprojecttime;
        String strprojectpeople;
        String strprojectremark;

        public NewProjectValueEvent(String projectName, String projectTime, String projectPeople, String projectRemark) {
            this.strprojectname = projectName;
            this.strprojecttime = projectTime;
            this.strprojectpeople = projectPeople;
            this.strprojectremark = projectRemark;
        }
        public String getStrprojectname() {
            return strprojectname;
        }

        public String getStrprojecttime() {
            return strprojecttime;
        }

        public String getStrprojectpeople() {
            return strprojectpeople;
        }

        public String getStrprojectremark() {
            return strprojectremark;
        }
    }

    /**
     * Holds a flag string that tells the receiver which request this answers, plus a result string
     * and an integer value.
     */
    public static class NewCoordSystemCallBackEvent {
        String strResult;
        String strFlag;
        int value;

        public String getStrResult() {
            return strResult;
        }

        public String getStrFlag() {
            return strFlag;
        }

        public int getValue() {
            return value;
        }

        public NewCoordSystemCallBackEvent(String strFlag, String result, int value) {
            this.strResult = result;
            this.strFlag = strFlag;
            this.value = value;
        }
    }


    /**
     * The list is stored by reference, so changes the poster makes after posting are seen by
     * subscribers. getShow returns the bOpen switch.
     */
    public static class NewCoordSystemCallBackListEvent {
        private ArrayList<Double> mArrayParam;
        String strFlag;
        int value = 0;
        boolean bOpen = false;

        public ArrayList<Double> getArrayParam() {
            return mArrayParam;
        }


        public String getStrFlag() {
            return strFlag;
        }

        public int getValue() {
            return value;
        }

        public boolean getShow() {
            return bOpen;
        }


        public NewCoordSystemCallBackListEvent(String strFlag, ArrayList<Double> arrayList, int value, boolean bOpen) {

            this.mArrayParam = arrayList;
            this.strFlag = strFlag;
            this.value = value;
            this.bOpen = bOpen;
        }
    }

    /**
     * Has the same fields as NewCoordSystemCallBackEvent, but is a distinct class so it is
     * delivered only to handlers of this type.
     */
    public static class NewCoordSystemCallBackResultEvent {
        String strResult;
        String strFlag;
        int value;

        public String getStrResult() {
            return strResult;
        }

        public String getStrFlag() {
            return strFlag;
        }

        public int getValue() {
            return value;
        }

        public NewCoordSystemCallBackResultEvent(String strFlag, String result, int value) {
            this.strResult = result;
            this.strFlag = strFlag;
            this.value = value;
        }
    }
}
