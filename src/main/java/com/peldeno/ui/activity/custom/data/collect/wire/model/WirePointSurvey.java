/*
 * Records one face of an instrument setup: a station point, a front target and a back target, and
 * the horizontal angle and slope distance read to each target. Each reading starts at -1, which
 * marks it as not yet measured. The clear methods reset a target's pair of readings to that
 * marker, and the surveyed checks pass only when both readings of a target differ from it.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.model;

public class WirePointSurvey {

    /**
     * 测站点
     */
    private WirePointBean stationPoint;

    /**
     * 正镜点
     */
    private WirePointBean frontPoint;

    /**
     * 后镜点
     */
    private WirePointBean backPoint;

    /**
     * 正镜角度值
     */
    private double frontSideHAngle = -1;

    /**
     * 后镜角度值
     */
    private double backSideHAngle = -1;

    /**
     * 正镜点到测站点的距离
     */
    private double frontSideSD = -1;

    /**
     * 后镜点到测站点的距离
     */
    private double backSideSD = -1;


    public WirePointSurvey() {

    }

    /**
     * The station point stays null here; only the two targets are set.
     */
    public WirePointSurvey(WirePointBean frontPoint, WirePointBean backPoint) {
        this.frontPoint = frontPoint;
        this.backPoint = backPoint;
    }

    public WirePointBean getStationPoint() {
        return stationPoint;
    }

    public void setStationPoint(WirePointBean stationPoint) {
        this.stationPoint = stationPoint;
    }

    public WirePointBean getFrontPoint() {
        return frontPoint;
    }

    public void setFrontPoint(WirePointBean frontPoint) {
        this.frontPoint = frontPoint;
    }

    public WirePointBean getBackPoint() {
        return backPoint;
    }

    public void setBackPoint(WirePointBean backPoint) {
        this.backPoint = backPoint;
    }

    public double getFrontSideHAngle() {
        return frontSideHAngle;
    }

    public void setFrontSideHAngle(double frontSideHAngle) {
        this.frontSideHAngle = frontSideHAngle;
    }

    public double getBackSideHAngle() {
        return backSideHAngle;
    }

    public void setBackSideHAngle(double backSideHAngle) {
        this.backSideHAngle = backSideHAngle;
    }

    public double getFrontSideSD() {
        return frontSideSD;
    }

    public void setFrontSideSD(double frontSideSD) {
        this.frontSideSD = frontSideSD;
    }

    public double getBackSideSD() {
        return backSideSD;
    }

    public void setBackSideSD(double backSideSD) {
        this.backSideSD = backSideSD;
    }

    /**
     * Called when the front target changes, so readings taken to the old target are not kept.
     */
    public void clearFrontSurveyData(){
        frontSideSD =-1;
        frontSideHAngle=-1;
    }

    public void clearBackSurveyData(){
        backSideHAngle =-1;
        backSideSD =-1;
    }

    /**
     * Compares against the -1 marker exactly, so a real reading of exactly -1 also counts as
     * unmeasured.
     */
    public boolean frontPointSurveyed(){
        return frontSideSD !=-1&&frontSideHAngle !=-1;
    }

    public boolean backPointSurveyed(){
        return backSideSD !=-1&&backSideHAngle !=-1;
    }

}
