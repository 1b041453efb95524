/*
 * Plain bean for Gson, which fills the private fields by reflection, so with default naming the
 * field names are the JSON keys and renaming one changes the format.
 */
package com.peldeno.utils.radar;

/**
 * Latitude, longitude and altitude of a collected point, kept by its feature id (Gson bean).
 */
public class RadarBLHBean {
    /**
     * fid is a long, so ids beyond the int range survive a round trip; the doubles stay 0 when
     * their key is absent.
     */
    private long fid;
    private double latitude;
    private double longitude;
    private double altitude;

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
