/*
 * Holds one station row of the wire balance table: the station name, observationAngle,
 * correctTimes, correctAngle and the X, Y coordinates. A missing value is stored as Double.NaN, so
 * any sum or product with it also gives NaN. A missing value must be tested with Double.isNaN,
 * since NaN == NaN is false.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.balance;

/**
 * 重要：用double.NAN 替代 -1 目前表示和-1的含义一样，但是不通过特殊的方法不能使用正常的加减乘除
 */
public class LeftAndRightItem {
    private String stationName;
    private double observationAngle = Double.NaN;
    private double correctTimes = Double.NaN;
    private double correctAngle = Double.NaN;
    private double X = Double.NaN;
    private double Y = Double.NaN;

    /**
     * Row with only a station name; every numeric field keeps its NaN default.
     */
    public LeftAndRightItem(String stationName) {
        this.stationName = stationName;
    }

    /**
     * 考虑到删除导致当前行只有站名，观测角、修正时、修正角、X、Y 只有其中一部分，或者给的值为 -1，特殊处理下来显示
     * @param stationName 测站名
     * @param observationAngle 观测角
     * @param correctTimes 修正时
     * @param correctAngle 修正角
     * @param X X
     * @param Y Y
     */
    public LeftAndRightItem(String stationName, double observationAngle, double correctTimes, double correctAngle, double X, double Y, boolean isDelete) {
        // In delete mode -1 means empty. A -1 observation angle clears all three angle fields
        // together, while X and Y are each checked on their own. For ("A", -1, 5, 10, 100, -1,
        // true) the row keeps only the name and X = 100. Without isDelete, -1 is stored as it is.
        if(isDelete){
            this.stationName = stationName;
            /**
             * 用 -1 代替 没有值
             */
            if(observationAngle==-1){
                this.observationAngle = Double.NaN;
                this.correctTimes = Double.NaN;
                this.correctAngle = Double.NaN;
            }else{
                this.observationAngle = observationAngle;
                this.correctTimes = correctTimes;
                this.correctAngle = correctAngle;
            }
            this.X = X==-1?Double.NaN:X;
            this.Y = Y==-1?Double.NaN:Y;
        }else{
            this.stationName = stationName;
            this.observationAngle = observationAngle;
            this.correctTimes = correctTimes;
            this.correctAngle = correctAngle;
            this.X = X;
            this.Y = Y;
        }
    }

    public String getStationName() {
        return stationName;
    }

    public double getObservationAngle() {
        return observationAngle;
    }

    public double getCorrectTimes() {
        return correctTimes;
    }

    public double getCorrectAngle() {
        return correctAngle;
    }

    public double getX() {
        return X;
    }

    public double getY() {
        return Y;
    }
}
