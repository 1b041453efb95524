/*
 * Holds a whole traverse as an ordered list of station surveys, along with its name, timestamps, a
 * level value and a left-angle flag. createStationSurvey derives the next station from the
 * existing ones and builds it with a single round. The other methods check completion across every
 * round of every station and look for duplicate station names.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WireSurvey {

    /**
     * 导线的名称
     */
    private String wireName;

    /**
     * 各测站的测量情况
     */
    private List<WireStationSurvey> stationSurveys = new ArrayList<>();

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 修改时间
     */
    private long updateTime;

    /**
     * 限差等级
     */
    private int level = 3;

    /**
     * 测站是否是先从左
     */
    private boolean leftAngle=true;

    public String getWireName() {
        return wireName;
    }

    public void setWireName(String wireName) {
        this.wireName = wireName;
    }

    public List<WireStationSurvey> getStationSurveys() {
        return stationSurveys;
    }

    public void setStationSurveys(List<WireStationSurvey> stationSurveys) {
        this.stationSurveys = stationSurveys;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLeftAngle() {
        return leftAngle;
    }

    public void setLeftAngle(boolean leftAngle) {
        this.leftAngle = leftAngle;
    }

    public void addWireStationSurvey(WireStationSurvey stationSurvey) {
        this.stationSurveys.add(stationSurvey);
    }

    /**
     * Returns null when there are no stations yet. Each station must hold at least one round,
     * since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public WireStationSurvey createStationSurvey() {
        if (stationSurveys.size() > 0) {
            WirePointBean nextFrom=null,nextTo=null;
            // Every pass overwrites nextFrom and nextTo, so only the last station's values reach
            // the code after the loop. For the first station, an available left back point is
            // replaced by the left front point. For later stations, the left front point is taken
            // when the left back point is the very object set as the station point.
            for (int i=0;i<stationSurveys.size();i++){
                nextFrom = stationSurveys.get(i).getRoundSurveys().get(0).getLeftBackPoint();
                nextTo = stationSurveys.get(i).getStationPoint();
                if(i==0){
                    if(nextFrom.isAvailable()){
                        nextFrom=stationSurveys.get(i).getRoundSurveys().get(0).getLeftFrontPoint();
                    }
                }else {
                    if(nextFrom== nextTo){
                        nextFrom=stationSurveys.get(i).getRoundSurveys().get(0).getLeftFrontPoint();
                    }else {
                        nextFrom=stationSurveys.get(i).getRoundSurveys().get(0).getLeftBackPoint();
                    }
                }
            }
            if(nextFrom==null||nextTo==null){
                return null;
            }

            // The new station stands on nextFrom. Its left face sights the previous station point
            // nextTo as front and a blank new point as back, and the right face swaps those two,
            // matching the mirror that WireRoundSurvey keeps.
            WireStationSurvey wireStationSurvey =new WireStationSurvey();
            wireStationSurvey.setStationPoint(nextFrom);
            WirePointBean extraPoint = new WirePointBean();
            WireRoundSurvey wireRoundSurvey = new WireRoundSurvey();
            WirePointSurvey leftWirePointSurvey = new WirePointSurvey();
            leftWirePointSurvey.setStationPoint(nextFrom);
            leftWirePointSurvey.setFrontPoint(nextTo);
            leftWirePointSurvey.setBackPoint(extraPoint);

            WirePointSurvey rightWirePointSurvey = new WirePointSurvey();
            rightWirePointSurvey.setStationPoint(nextFrom);
            rightWirePointSurvey.setFrontPoint(extraPoint);
            rightWirePointSurvey.setBackPoint(nextTo);

            wireRoundSurvey.setLeftWirePointSurvey(leftWirePointSurvey);
            wireRoundSurvey.setRightWirePointSurvey(rightWirePointSurvey);

            wireStationSurvey.addWireRoundSurvey(wireRoundSurvey);
            return wireStationSurvey;
        }
        return null;
    }

    public void deleteWireStationSurvey(WireStationSurvey stationSurvey){
        this.stationSurveys.remove(stationSurvey);
    }

    /**
     * Returns true when there are no stations or when no station has any rounds.
     */
    public boolean isAllStationSurveyed(){
        for (WireStationSurvey stationSurvey : stationSurveys){
            for (WireRoundSurvey roundSurvey : stationSurvey.getRoundSurveys()){
                if(!(roundSurvey.leftSurveyed()&&roundSurvey.rightSurveyed())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each station must have a station point set, since its name is read directly.
     */
    public ArrayList<String> getStationNames() {
        ArrayList<String> stationNames = new ArrayList<>();
        for (WireStationSurvey stationSurvey : stationSurveys) {
            stationNames.add(stationSurvey.getStationPoint().getPointName());
        }
        return stationNames;
    }

    /**
     * Duplicate names shrink the set: names A, B, A give a set of 2 against a list of 3, so the
     * result is true.
     */
    public boolean hasSameNameStation() {
        ArrayList<String> stationNames = getStationNames();
        HashSet<String> stationNamesSet = new HashSet<String>(stationNames);
        return stationNamesSet.size() != stationNames.size();
    }


}
