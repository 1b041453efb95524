/*
 * A plain holder of six strings for one list row, three for the left side and three for the right.
 * They are set and read through paired accessors with no checks or conversions, so each value is
 * null until it is set.
 */
package com.peldeno.roadstars.bean;

/**
 * One row of the superelevation and widening editor: label, entered value and standard value of
 * the left and right side.
 */
public class UltraHighListItemBean {
    /**
     * Left fields come before right ones; the accessors keep a lowercase l or r right after get or
     * set, and any code that finds them by name must use that spelling.
     */
    private String lTv;
    private String lEt;
    private String lStander;
    private String rTv;
    private String rEt;
    private String rStander;

    public String getlTv() {
        return lTv;
    }

    public void setlTv(String lTv) {
        this.lTv = lTv;
    }

    public String getlEt() {
        return lEt;
    }

    public void setlEt(String lEt) {
        this.lEt = lEt;
    }

    public String getlStander() {
        return lStander;
    }

    public void setlStander(String lStander) {
        this.lStander = lStander;
    }

    public String getrTv() {
        return rTv;
    }

    public void setrTv(String rTv) {
        this.rTv = rTv;
    }

    public String getrEt() {
        return rEt;
    }

    public void setrEt(String rEt) {
        this.rEt = rEt;
    }

    public String getrStander() {
        return rStander;
    }

    public void setrStander(String rStander) {
        this.rStander = rStander;
    }
}
