/*
 * Holds one station setup: a SurveyData.BackSignPoint, a SurveyData.SurveyFrontPoint and a height
 * that starts at 0.0. The fields are public and also have plain setters and getters with no
 * checks, so either path may change them.
 */
package com.peldeno.utils;

public class StationData {
    public SurveyData.BackSignPoint backSignPoint;
    public SurveyData.SurveyFrontPoint surveyFrontPoint;
    public double hight = 0.0;

    public void setBackSignPoint(SurveyData.BackSignPoint backSignPoint) {
        this.backSignPoint = backSignPoint;
    }

    public void setSurveyFrontPoint(SurveyData.SurveyFrontPoint surveyFrontPoint) {
        this.surveyFrontPoint = surveyFrontPoint;
    }

    public SurveyData.SurveyFrontPoint getSurveyFrontPoint() {
        return surveyFrontPoint;
    }

    public SurveyData.BackSignPoint getBackSignPoint() {
        return backSignPoint;
    }

    public void setHight(double hight) {
        this.hight = hight;
    }

    public double getHight() {
        return hight;
    }
}
