/*
 * Pairs the two faces of one round. The left face sights the front and back targets, and the right
 * face sights the same targets with the roles swapped. The setters keep that mirror in step and
 * discard readings tied to a replaced target, and the average methods combine the two faces into
 * one angle and two distances. Both faces must be set before any point or average method is used,
 * since those methods call the faces directly.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.model;

public class WireRoundSurvey {

    private WirePointSurvey leftWirePointSurvey;
    private WirePointSurvey rightWirePointSurvey;


    public WireRoundSurvey(WirePointBean leftFrontPoint, WirePointBean leftBackPoint) {
        this.leftWirePointSurvey = new WirePointSurvey(leftFrontPoint, leftBackPoint);
        // The right face receives the same point objects, so a change made to a point is seen by
        // both faces.
        this.rightWirePointSurvey = new WirePointSurvey(leftBackPoint, leftFrontPoint);
    }

    /**
     * Leaves both faces null, so setLeftWirePointSurvey and setRightWirePointSurvey must be called
     * first; the other methods would otherwise throw NullPointerException.
     */
    public WireRoundSurvey() {
    }

    public WirePointSurvey getLeftWirePointSurvey() {
        return leftWirePointSurvey;
    }

    public void setLeftWirePointSurvey(WirePointSurvey pointSurvey) {
        this.leftWirePointSurvey = pointSurvey;
    }

    public WirePointSurvey getRightWirePointSurvey() {
        return rightWirePointSurvey;
    }

    public void setRightWirePointSurvey(WirePointSurvey pointSurvey) {
        this.rightWirePointSurvey = pointSurvey;
    }

    public WirePointBean getLeftFrontPoint() {
        return leftWirePointSurvey.getFrontPoint();
    }

    public WirePointBean getLeftBackPoint() {
        return leftWirePointSurvey.getBackPoint();
    }

    public WirePointBean getRightFrontPoint() {
        return rightWirePointSurvey.getFrontPoint();
    }

    public WirePointBean getRightBackPoint() {
        return rightWirePointSurvey.getBackPoint();
    }

    /**
     * The left front target is the right face's back target, so both slots change together and the
     * readings for that target on both faces reset to -1.
     */
    public void setLeftFontPoint(WirePointBean wirePointBean){
        leftWirePointSurvey.setFrontPoint(wirePointBean);
        leftWirePointSurvey.clearFrontSurveyData();
        rightWirePointSurvey.setBackPoint(wirePointBean);
        rightWirePointSurvey.clearBackSurveyData();
    }

    public void setLeftBackPoint(WirePointBean wirePointBean){
        leftWirePointSurvey.setBackPoint(wirePointBean);
        leftWirePointSurvey.clearBackSurveyData();
        rightWirePointSurvey.setFrontPoint(wirePointBean);
        rightWirePointSurvey.clearFrontSurveyData();
    }

    public void setRightFontPoint(WirePointBean wirePointBean){
        rightWirePointSurvey.setFrontPoint(wirePointBean);
        rightWirePointSurvey.clearFrontSurveyData();
        leftWirePointSurvey.setBackPoint(wirePointBean);
        leftWirePointSurvey.clearBackSurveyData();
    }

    public void setRightBackPoint(WirePointBean wirePointBean){
        rightWirePointSurvey.setBackPoint(wirePointBean);
        rightWirePointSurvey.clearBackSurveyData();
        leftWirePointSurvey.setFrontPoint(wirePointBean);
        leftWirePointSurvey.clearFrontSurveyData();
    }

    /**
     * This is the mean of the angles of both faces, each turned clockwise from the left face's
     * front target to its back target. For example, left 90 and right 92 give 91. Nothing here
     * checks for the -1 markers.
     */
    public double getAverageAngle() {
        return (getLeftAverageAngle() + getRightAverageAngle()) * 0.5;
    }

    public double getLeftAverageAngle() {
        // Back reading less front reading, wrapped into 0 to 360. For example, front 350 and back
        // 80 give -270, which wraps to 90.
        return clockwise(leftWirePointSurvey.getBackSideHAngle() - leftWirePointSurvey.getFrontSideHAngle());
    }

    /**
     * The right face sights the same targets swapped (its front is the left face's back), so its
     * angle is its front reading less its back reading.
     */
    public double getRightAverageAngle() {
        return clockwise(rightWirePointSurvey.getFrontSideHAngle() - rightWirePointSurvey.getBackSideHAngle());
    }

    /**
     * Java's % keeps the sign of the dividend, so the first % gives a value between -360 and 360,
     * and adding 360 before the second % makes it non-negative: -30 becomes 330 and 390 becomes
     * 30.
     */
    private static double clockwise(double angle) {
        return ((angle % 360) + 360) % 360;
    }

    /**
     * Left front and right back are the same target, so their two slope distances are averaged;
     * for example, 100.002 and 100.004 give 100.003.
     */
    public double getAverageFrontSideSD() {
        return (getLeftWirePointSurvey().getFrontSideSD() + getRightWirePointSurvey().getBackSideSD()) * 0.5;
    }

    public double getAverageBackSideSD() {
        return (getLeftWirePointSurvey().getBackSideSD() + getRightWirePointSurvey().getFrontSideSD()) * 0.5;
    }

    public boolean leftSurveyed(){
       return leftWirePointSurvey.frontPointSurveyed()&&leftWirePointSurvey.backPointSurveyed();
    }

    public boolean rightSurveyed(){
       return rightWirePointSurvey.frontPointSurveyed()&&rightWirePointSurvey.backPointSurveyed();
    }

}
