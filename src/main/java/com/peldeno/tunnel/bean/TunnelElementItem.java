/*
 * Holds one tunnel element as two points (x0, y0) and (x2, y2), a value r, and a type tag, and can
 * be passed between Android components as a Parcelable. writeToParcel flattens the six fields, and
 * CREATOR rebuilds an item through the protected Parcel constructor, which must read them back in
 * the same order.
 */
package com.peldeno.tunnel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TunnelElementItem implements Parcelable {

    private double x0;
    private double y0;
    private double x2;
    private double y2;
    private double r;
    //默认是新增元素
    private String type = "add";

    public TunnelElementItem() {
    }

    public TunnelElementItem(double x0, double y0, double x2, double y2, double r) {
        this.x0 = x0;
        this.y0 = y0;
        this.x2 = x2;
        this.y2 = y2;
        this.r = r;
    }

    public TunnelElementItem(double x0, double y0, double x2, double y2, double r,String type) {
        this.x0 = x0;
        this.y0 = y0;
        this.x2 = x2;
        this.y2 = y2;
        this.r = r;
        this.type = type;
    }

    /**
     * Reads x0, y0, x2, y2, r, then type, the exact order writeToParcel writes them; reordering
     * either side without the other would shift values into the wrong fields, and a null type
     * written by writeString comes back as null.
     */
    protected TunnelElementItem(Parcel in) {
        x0 = in.readDouble();
        y0 = in.readDouble();
        x2 = in.readDouble();
        y2 = in.readDouble();
        r = in.readDouble();
        type = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild items and arrays from a Parcel; without it
     * unparcelling this class fails.
     */
    public static final Creator<TunnelElementItem> CREATOR = new Creator<TunnelElementItem>() {
        @Override
        public TunnelElementItem createFromParcel(Parcel in) {
            return new TunnelElementItem(in);
        }

        @Override
        public TunnelElementItem[] newArray(int size) {
            return new TunnelElementItem[size];
        }
    };

    public double getX0() {
        return x0;
    }

    public void setX0(double x0) {
        this.x0 = x0;
    }

    public double getY0() {
        return y0;
    }

    public void setY0(double y0) {
        this.y0 = y0;
    }

    public double getX2() {
        return x2;
    }

    public void setX2(double x2) {
        this.x2 = x2;
    }

    public double getY2() {
        return y2;
    }

    public void setY2(double y2) {
        this.y2 = y2;
    }

    public double getR() {
        return r;
    }

    public void setR(double r) {
        this.r = r;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TunnelElementItem{" +
                "x0=" + x0 +
                ", y0=" + y0 +
                ", x2=" + x2 +
                ", y2=" + y2 +
                ", r=" + r +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only doubles and a string, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the parcel layout the Parcel constructor depends on.
        dest.writeDouble(x0);
        dest.writeDouble(y0);
        dest.writeDouble(x2);
        dest.writeDouble(y2);
        dest.writeDouble(r);
        dest.writeString(type);

    }
}
