package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Replacement for MPAndroidChart 3.x (not served by Maven Central): a labelled list of entries ordered by x, with x look-up. */
public abstract class DataSet<T extends Entry> {

    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    private final String mLabel;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<T> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /** The entry whose x is nearest the value; of several with that x, the one nearest closestToY. */
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        // Linear scan, no sort needed; MPAndroidChart binary-searches, assuming x order.
        for (T e : mValues) {
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)
                    || (e.getX() == best.getX() && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }
}
