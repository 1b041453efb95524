/*
 * Event that carries one int survey mode, set in the constructor and read through getSurveyMode.
 */
package com.peldeno.ui.activity.custom.setting.event;

public class SurveyModeEvent {

    private int surveyMode;

    public SurveyModeEvent(int surveyMode) {
        this.surveyMode = surveyMode;
    }

    public int getSurveyMode() {
        return surveyMode;
    }
}
