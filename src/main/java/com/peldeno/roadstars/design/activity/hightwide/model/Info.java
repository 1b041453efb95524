/*
 * Holds a plain value record: a mileage plus two flags for whether something is present on the
 * left and the right side. The type has public fields and getters and setters, so callers can read
 * or write either way.
 */
package com.peldeno.roadstars.design.activity.hightwide.model;

public class Info {
    /**
     * Each field starts with a default, but the only constructor overwrites all three, so those
     * defaults never apply.
     */
    public double mileag  = 0;
    public boolean isLeftHave = true;
    public boolean isRightHave = true;

    public Info(double mileag, boolean isLeftHave, boolean isRightHave) {
        this.mileag = mileag;
        this.isLeftHave = isLeftHave;
        this.isRightHave = isRightHave;
    }

    public double getMileag() {
        return mileag;
    }

    public void setMileag(double mileag) {
        this.mileag = mileag;
    }

    public boolean isLeftHave() {
        return isLeftHave;
    }

    public void setLeftHave(boolean leftHave) {
        isLeftHave = leftHave;
    }

    public boolean isRightHave() {
        return isRightHave;
    }

    public void setRightHave(boolean rightHave) {
        isRightHave = rightHave;
    }
}
