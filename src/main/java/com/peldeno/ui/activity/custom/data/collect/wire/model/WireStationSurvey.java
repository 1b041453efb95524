/*
 * Groups the rounds observed at one station and reduces them to a mean angle and mean front and
 * back distances. Rounds are added either directly or by copying the targets of the first round.
 * Each mean uses only rounds whose needed readings are all present, so partly observed rounds are
 * skipped rather than failing.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.model;

import java.util.ArrayList;
import java.util.List;

public class WireStationSurvey {

    /**
     * 测站点
     */
    private WirePointBean stationPoint;

    /**
     * 这个测站的往返线测量情况
     */
    private List<WireRoundSurvey> roundSurveys = new ArrayList<>();

    public WirePointBean getStationPoint() {
        return stationPoint;
    }

    public void setStationPoint(WirePointBean stationPoint) {
        this.stationPoint = stationPoint;
    }

    public List<WireRoundSurvey> getRoundSurveys() {
        return roundSurveys;
    }

    public void setRoundSurveys(List<WireRoundSurvey> roundSurveys) {
        this.roundSurveys = roundSurveys;
    }

    public void addWireRoundSurvey(WireRoundSurvey wireRoundSurvey) {
        this.roundSurveys.add(wireRoundSurvey);
    }

    /**
     * Does nothing when the list is empty. Otherwise the new round shares the first round's left
     * front and back point objects and starts with every reading at -1.
     */
    public void addWireRoundSurvey() {
        if (roundSurveys.size() > 0) {
            WireRoundSurvey wireRoundSurvey = roundSurveys.get(0);
            WirePointBean frontPoint = wireRoundSurvey.getLeftFrontPoint();
            WirePointBean backPoint = wireRoundSurvey.getLeftBackPoint();
            WireRoundSurvey roundSurvey = new WireRoundSurvey(frontPoint, backPoint);
            roundSurveys.add(roundSurvey);
        }
    }

    public void removeWireRoundSurvey(WireRoundSurvey wireRoundSurvey) {
        this.roundSurveys.remove(wireRoundSurvey);
    }

    public void removeWireRoundSurvey(int i) {
        this.roundSurveys.remove(i);
    }


    /**
     * An empty list counts as fully surveyed, since the loop never returns false.
     */
    public boolean isAllRoundSurveyed() {
        for (WireRoundSurvey roundSurvey : roundSurveys){
            if(!(roundSurvey.leftSurveyed()&&roundSurvey.rightSurveyed())){
                return false;
            }
        }
        return true;
    }

    /**
     * 0 平均角度，没有完整测回时返回 null
     */
    public double[] getAverageAngle() {
        // Only the four horizontal angles are checked here, not the distances, so a round can
        // count toward the mean angle before its distances are read. The sum is kept in a
        // one-element array that becomes the return value. Two complete rounds of 91 and 93 give
        // [92]; with no complete round the method returns null.
        boolean shuldMean = false;
        double totalAngle[] = new double[1];
        int count = 0;
        for (WireRoundSurvey roundSurvey : roundSurveys) {
            if (roundSurvey.getLeftWirePointSurvey().getFrontSideHAngle() != -1 &&
                    roundSurvey.getLeftWirePointSurvey().getBackSideHAngle() != -1 &&
                    roundSurvey.getRightWirePointSurvey().getFrontSideHAngle() != -1 &&
                    roundSurvey.getRightWirePointSurvey().getBackSideHAngle() != -1
            ) {
                count++;
                totalAngle[0] += roundSurvey.getAverageAngle();
                shuldMean = true;
            }
        }
        if (shuldMean) {
            totalAngle[0] /= count;
            return totalAngle;
        }
        return null;
    }

    /**
     * 0 front 1 back，未测为 -1
     */
    public double[] getAverageDistance() {

        double totalFrontSD = 0;
        double totalBackSD = 0;
        boolean shuldMeanFront = false;
        boolean shuldMeanBack = false;
        int countFront = 0;
        int countBack = 0;

        // Front and back are counted separately, so a round can add to one mean and not the other.
        // For example, fronts of 100 and 102 from two rounds and one back of 50 give [101, 50].
        for (WireRoundSurvey roundSurvey : roundSurveys) {
            WirePointSurvey wirePointSurveyLeft = roundSurvey.getLeftWirePointSurvey();
            WirePointSurvey wirePointSurveyRight = roundSurvey.getRightWirePointSurvey();
            if (wirePointSurveyLeft.frontPointSurveyed() && wirePointSurveyRight.backPointSurveyed()) {
                countFront++;
                totalFrontSD += roundSurvey.getAverageFrontSideSD();
                shuldMeanFront = true;
            }
            if (wirePointSurveyRight.frontPointSurveyed() && wirePointSurveyLeft.backPointSurveyed()) {
                countBack++;
                totalBackSD += roundSurvey.getAverageBackSideSD();
                shuldMeanBack = true;
            }
        }
        double total[] = new double[2];
        total[0]=-1;
        total[1]=-1;
        if (shuldMeanFront) {
            total[0] = totalFrontSD / countFront;
        }
        if (shuldMeanBack) {
            total[1] = totalBackSD / countBack;
        }
        return total;
    }
}
