package com.garnovex.liboda.geom;

/**
 * Extents of a drawing entity; the native side builds it with (minx, maxx, miny, maxy). The
 * no-argument form is the empty extents at the origin.
 */
public class Envelope {
    public double minx;
    public double maxx;
    public double miny;
    public double maxy;

    /**
     * Leaves every bound at 0.0, so minx equals maxx and miny equals maxy.
     */
    public Envelope() {
    }

    public Envelope(double minx, double maxx, double miny, double maxy) {
        this.minx = minx;
        this.maxx = maxx;
        this.miny = miny;
        this.maxy = maxy;
    }
}
