/*
 * Stores a length and a height, optionally with N, E and Z coordinates, all as doubles, and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, since a Parcel reads values back by position.
 */
package com.peldeno.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HoleItem implements Parcelable {

    private double length;
    private double height;
    private double N;
    private double E;
    private double Z;


    /**
     * Leaves N, E and Z at 0.0, which cannot be told apart from a point actually set at zero.
     */
    public HoleItem(double length, double height) {
        this.length = length;
        this.height = height;
    }

    public HoleItem(double length, double height, double n, double e, double z) {
        this.length = length;
        this.height = height;
        N = n;
        E = e;
        Z = z;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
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

    @Override
    public String toString() {
        return "HoleItem{" +
                "length=" + length +
                ", height=" + height +
                ", N=" + N +
                ", E=" + E +
                ", Z=" + Z +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is length, height, N, E, Z. Changing it here without the same change in
        // HoleItem(Parcel) swaps values silently, since all five are doubles.
        dest.writeDouble(length);
        dest.writeDouble(height);
        dest.writeDouble(N);
        dest.writeDouble(E);
        dest.writeDouble(Z);

    }

    protected HoleItem(Parcel in) {
        length = in.readDouble();
        height = in.readDouble();
        N = in.readDouble();
        E = in.readDouble();
        Z = in.readDouble();
    }

    /**
     * Required by Parcelable: the platform calls createFromParcel to rebuild each item and
     * newArray to size arrays of them.
     */
    public static final Creator<HoleItem> CREATOR = new Creator<HoleItem>() {
        @Override
        public HoleItem createFromParcel(Parcel in) {
            return new HoleItem(in);
        }

        @Override
        public HoleItem[] newArray(int size) {
            return new HoleItem[size];
        }
    };
}
