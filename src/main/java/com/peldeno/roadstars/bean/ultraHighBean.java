package com.peldeno.roadstars.bean;

import com.garnovex.road.VectorDouble;

/**
 * One side of a superelevation or widening row: the change section's mileage, its values and its
 * stored index (position), which deletes and edits pass back to the road design.
 */
public class ultraHighBean {
    /**
     * Defaults are 0 for mileage and position and null for vectorDouble until assigned. The fields
     * are public and set directly.
     */
    public double mileage = 0;
    public VectorDouble vectorDouble;
    public int position = 0;

    public double getMileage() {
        return mileage;
    }

    /**
     * A change section as read from the road design, before the left and right lists are merged.
     */
    public static class bean {
        public double mileag = 0;
        public VectorDouble vectorDouble;
        public int position = 0;

        /**
         * Stores the vector reference as given; no copy is made.
         */
        public bean(double mileag, VectorDouble vectorDouble, int position) {
            this.mileag = mileag;
            this.vectorDouble = vectorDouble;
            this.position = position;
        }
    }
}
