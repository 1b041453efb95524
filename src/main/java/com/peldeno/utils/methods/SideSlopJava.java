/*
 * Plain data holder for one side slope: name, index, fill or cut mark, mileage, plate list and
 * slope mode, with no logic beyond getters and setters.
 */
package com.peldeno.utils.methods;

import com.garnovex.road.SideSlope;
import com.garnovex.road.SideSlopeMark;
import com.garnovex.road.VectorPlate;

public class SideSlopJava {
    private String sideSlopName = "";
    /**
     * Starts at -1 until set; nothing here checks its range.
     */
    private int sideSlopIndex = -1;
    /**
     * Defaults to the fill mark when no setter is called.
     */
    private SideSlopeMark slopeMark = SideSlopeMark.SIDESLOPE_MARK_FILL;
    /**
     * Mileage defaults to 0.0, while the plate list and mode stay null until set and are returned
     * as stored.
     */
    private double mileage;
    private VectorPlate vectorPlate;
    private SideSlope.SideSlopeMode slopeMode;
    /**
     * A second index, also -1 by default, kept apart from sideSlopIndex; no code here relates the
     * two.
     */
    private int index = -1;

    public String getSideSlopName() {
        return sideSlopName;
    }

    public void setSideSlopName(String sideSlopName) {
        this.sideSlopName = sideSlopName;
    }

    public int getSideSlopIndex() {
        return sideSlopIndex;
    }

    public void setSideSlopIndex(int sideSlopIndex) {
        this.sideSlopIndex = sideSlopIndex;
    }

    public SideSlopeMark getSlopeMark() {
        return slopeMark;
    }

    public void setSlopeMark(SideSlopeMark slopeMark) {
        this.slopeMark = slopeMark;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public VectorPlate getVectorPlate() {
        return vectorPlate;
    }

    public void setVectorPlate(VectorPlate vectorPlate) {
        this.vectorPlate = vectorPlate;
    }

    public SideSlope.SideSlopeMode getSlopeMode() {
        return slopeMode;
    }

    public void setSlopeMode(SideSlope.SideSlopeMode slopeMode) {
        this.slopeMode = slopeMode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
