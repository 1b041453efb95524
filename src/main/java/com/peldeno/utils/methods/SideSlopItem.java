/*
 * Mutable holder of one side-slope entry's values; every getter returns and every setter stores
 * its field unchanged, with no validation or derived values.
 */
package com.peldeno.utils.methods;

/**
 * One entry of a side-slope template as the editor shows it: a platform, a slope of given height
 * or a side ditch. index0..2 are the template plates it is stored in; -1 means not stored yet.
 */
public class SideSlopItem {
    /**
     * name and type start empty rather than null, so callers can read them before they are set.
     */
    private String name = "";
    private String type = "";
    /**
     * The numeric sizes stay 0 until set; no unit, sign or range rule is enforced here.
     */
    private double width;
    private double slopeRatio;
    /**
     * The in and out height/width pairs are stored separately; nothing here ties them to width or
     * slopeRatio.
     */
    private double inHeight;
    private double inWidth;
    private double outHeight;
    private double outWidth;
    /**
     * The three indices start at -1 independently; each setter takes any int, so each index can be
     * reset to -1 on its own.
     */
    private int index0 = -1;
    private int index1 = -1;
    private int index2 = -1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getSlopeRatio() {
        return slopeRatio;
    }

    public void setSlopeRatio(double slopeRatio) {
        this.slopeRatio = slopeRatio;
    }

    public double getInHeight() {
        return inHeight;
    }

    public void setInHeight(double inHeight) {
        this.inHeight = inHeight;
    }

    public double getInWidth() {
        return inWidth;
    }

    public void setInWidth(double inWidth) {
        this.inWidth = inWidth;
    }

    public double getOutHeight() {
        return outHeight;
    }

    public void setOutHeight(double outHeight) {
        this.outHeight = outHeight;
    }

    public double getOutWidth() {
        return outWidth;
    }

    public void setOutWidth(double outWidth) {
        this.outWidth = outWidth;
    }

    public int getIndex0() {
        return index0;
    }

    public void setIndex0(int index0) {
        this.index0 = index0;
    }

    public int getIndex1() {
        return index1;
    }

    public void setIndex1(int index1) {
        this.index1 = index1;
    }

    public int getIndex2() {
        return index2;
    }

    public void setIndex2(int index2) {
        this.index2 = index2;
    }
}
