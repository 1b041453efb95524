/*
 * Holds one named survey point with northing, easting and elevation coordinates and a flag saying
 * whether the point is available. The getters and setters named N, E and Z read and write those
 * three coordinates.
 */
package com.peldeno.ui.activity.custom.data.collect.wire.model;

public class WirePointBean {

    /**
     * 点名
     */
    private String pointName = "";

    /**
     * N
     */
    private double northing;

    /**
     * E
     */
    private double easting;

    /**
     * Z
     */
    private double elevation;

    /**
     * 是否可用
     */
    private boolean available = false;

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public double getN() {
        return northing;
    }

    public void setN(double northing) {
        this.northing = northing;
    }

    public double getE() {
        return easting;
    }

    public void setE(double easting) {
        this.easting = easting;
    }

    public double getZ() {
        return elevation;
    }

    public void setZ(double elevation) {
        this.elevation = elevation;
    }

    /**
     * The flag starts false, so a new point counts as unavailable until it is set.
     */
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
