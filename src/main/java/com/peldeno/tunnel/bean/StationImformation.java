/*
 * Mutable record of one survey station: a mileage, an id and name, and three coordinates set once
 * through the constructor and changeable through setters. The coordinates are exposed under short
 * accessor names, so northing, easting and elevation are read and written as N, E and Z.
 */
package com.peldeno.tunnel.bean;

public class StationImformation {
    private double mileage;
    private String stationId;
    private String stationName;
    private double northing;
    private double easting;
    private double elevation;

    /**
     * Argument order is mileage, id, name, then northing before easting before elevation; swapping
     * the two plane coordinates here compiles silently because both are doubles.
     */
    public StationImformation(double mileage, String stationId, String stationName, double northing, double easting, double elevation) {
        this.mileage = mileage;
        this.stationId = stationId;
        this.stationName = stationName;
        this.northing = northing;
        this.easting = easting;
        this.elevation = elevation;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * N, E and Z accessors map to northing, easting and elevation, matching the labels toString
     * prints.
     */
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

    @Override
    public String toString() {
        // Prints coordinates under their short N/E/Z labels rather than field names.
        return "StationImformation{" +
                "mileage=" + mileage +
                ", stationId='" + stationId + '\'' +
                ", stationName='" + stationName + '\'' +
                ", N=" + northing +
                ", E=" + easting +
                ", Z=" + elevation +
                '}';
    }
}
