/*
 * Carries one survey point and passes it between Android components as a Parcelable. It holds a
 * name, mileage, N/E/Z coordinates, and backBreak, lineElement, tunnelX and tunnelY values that
 * start at zero. The public constructor fills only the first five; the rest are set later through
 * setters. writeToParcel and the Parcel constructor share a fixed order that differs from the
 * field declaration order.
 */
package com.peldeno.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SurveyPointData implements Parcelable {

    private String pointName;
    private double mileage;
    private double N;
    private double E;
    private double Z;
    /**
     * These zero defaults hold for objects built with the public constructor; a parceled copy
     * overwrites them with the sent values.
     */
    private double backBreak = 0.0;
    private int lineElement = 0;
    private double tunnelX = 0.0;
    private double tunnelY = 0.0;

    /**
     * Reads in the exact order writeToParcel writes: mileage, backBreak, N, E, Z, tunnelX,
     * tunnelY, pointName, lineElement. The seven doubles are not typed apart, so reordering one
     * side shifts, for example, backBreak into N without any error.
     */
    protected SurveyPointData(Parcel in) {
        mileage = in.readDouble();
        backBreak = in.readDouble();
        N = in.readDouble();
        E = in.readDouble();
        Z = in.readDouble();
        tunnelX = in.readDouble();
        tunnelY = in.readDouble();
        pointName = in.readString();
        lineElement = in.readInt();
    }

    public SurveyPointData(String pointName, double mileage, double n, double e, double z) {
        this.pointName = pointName;
        this.mileage = mileage;
        N = n;
        E = e;
        Z = z;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getN() {
        return N;
    }

    public void setN(double n) {
        N = n;
    }

    public double getE() {
        return E;
    }

    public void setE(double e) {
        E = e;
    }

    public double getZ() {
        return Z;
    }

    public void setZ(double z) {
        Z = z;
    }

    public double getBackBreak() {
        return backBreak;
    }

    public void setBackBreak(double backBreak) {
        this.backBreak = backBreak;
    }

    public int getLineElement() {
        return lineElement;
    }

    public void setLineElement(int lineElement) {
        this.lineElement = lineElement;
    }

    public double getTunnelX() {
        return tunnelX;
    }

    public void setTunnelX(double tunnelX) {
        this.tunnelX = tunnelX;
    }

    public double getTunnelY() {
        return tunnelY;
    }

    public void setTunnelY(double tunnelY) {
        this.tunnelY = tunnelY;
    }

    @Override
    public String toString() {
        return "SurveyPointData{" +
                "mileage=" + mileage +
                ", N=" + N +
                ", E=" + E +
                ", Z=" + Z +
                ", pointName='" + pointName + '\'' +
                ", backBreak=" + backBreak +
                ", lineElement=" + lineElement +
                ", tunnelX=" + tunnelX +
                ", tunnelY=" + tunnelY +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mileage);
        dest.writeDouble(backBreak);
        dest.writeDouble(N);
        dest.writeDouble(E);
        dest.writeDouble(Z);
        dest.writeDouble(tunnelX);
        dest.writeDouble(tunnelY);
        // pointName may be null: Parcel writes a null marker and readString returns null, so the
        // name comes back as null.
        dest.writeString(pointName);
        dest.writeInt(lineElement);
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<SurveyPointData> CREATOR = new Creator<SurveyPointData>() {
        @Override
        public SurveyPointData createFromParcel(Parcel in) {
            return new SurveyPointData(in);
        }

        @Override
        public SurveyPointData[] newArray(int size) {
            return new SurveyPointData[size];
        }
    };
}
