/*
 * Holds the values between two stations in the wire balance table: coordinate azimuth, distance,
 * and the X and Y increments before and after correction. As in LeftAndRightItem, NaN stands for
 * no value, and -1 is turned into NaN only in the constructor paths that map it.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.balance;

/**
 * 重要：用double.NAN 替代 -1 目前表示和-1的含义一样，但是不通过特殊的方法不能使用正常的加减乘除
 */
public class MiddleItem {
    /**
     * This field has no NaN default, but both constructors assign it.
     */
    private double coordinateAzimuth;
    private double distance = Double.NaN;
    private double incrementalX = Double.NaN;
    private double incrementalY = Double.NaN;
    private double incrementalCorrectX = Double.NaN;
    private double incrementalCorrectY = Double.NaN;

    /**
     * 考虑到删除导致坐标方位角、距离都为空，只有其中一部分，或者给的值为 -1，特殊处理下来显示
     * @param coordinateAzimuth 坐标方位角
     * @param distance 距离
     */
    public MiddleItem(double coordinateAzimuth, double distance){
        this.coordinateAzimuth = coordinateAzimuth==-1?Double.NaN:coordinateAzimuth;
        this.distance = distance==-1?Double.NaN:distance;
    }

    /**
     * @param coordinateAzimuth 坐标方位角
     * @param distance 距离
     * @param incrementalX 增量X
     * @param incrementalY 增量Y
     * @param incrementalCorrectX 修正后增量X
     * @param incrementalCorrectY 修正后增量Y
     * @param isDelete 是否删除后调用
     */
    public MiddleItem(double coordinateAzimuth, double distance, double incrementalX, double incrementalY, double incrementalCorrectX, double incrementalCorrectY, boolean isDelete) {
        // With isDelete, each of the six values is mapped on its own, -1 to NaN, unlike
        // LeftAndRightItem, where one -1 clears three fields. Without it, the values are stored
        // unchanged, -1 included.
        if(isDelete){
            this.coordinateAzimuth = coordinateAzimuth==-1?Double.NaN:coordinateAzimuth;
            this.distance = distance==-1?Double.NaN:distance;
            this.incrementalX = incrementalX==-1?Double.NaN:incrementalX;
            this.incrementalY = incrementalY==-1?Double.NaN:incrementalY;
            this.incrementalCorrectX = incrementalCorrectX==-1?Double.NaN:incrementalCorrectX;
            this.incrementalCorrectY = incrementalCorrectY==-1?Double.NaN:incrementalCorrectY;
        }else{
            this.coordinateAzimuth = coordinateAzimuth;
            this.distance = distance;
            this.incrementalX = incrementalX;
            this.incrementalY = incrementalY;
            this.incrementalCorrectX = incrementalCorrectX;
            this.incrementalCorrectY = incrementalCorrectY;
        }
    }

    public double getCoordinateAzimuth() {
        return coordinateAzimuth;
    }

    public double getDistance() {
        return distance;
    }

    public double getIncrementalX() {
        return incrementalX;
    }

    public double getIncrementalY() {
        return incrementalY;
    }

    public double getIncrementalCorrectX() {
        return incrementalCorrectX;
    }

    public double getIncrementalCorrectY() {
        return incrementalCorrectY;
    }
}
