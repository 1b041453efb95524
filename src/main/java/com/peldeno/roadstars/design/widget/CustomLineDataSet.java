/*
 * A line data set whose x lookups search a separately supplied entry list, not the values given to
 * the constructor. getCustomEntryIndex binary-searches that list for the x nearest the target,
 * optionally steps one entry up or down for rounding, then picks, among entries sharing that x,
 * the one whose y is nearest closestToY. The search assumes entries are sorted by ascending x.
 * Until setEntries is called, the list is empty, so lookups return -1 or null.
 */
package com.peldeno.roadstars.design.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class CustomLineDataSet extends LineDataSet {

    private List<Entry> entries = new ArrayList<>();

    public CustomLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Stores the caller's list reference; a null list makes lookups return -1.
     */
    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    @Override
    public Entry getEntryForXValue(float xValue, float closestToY) {

        // Chart lookups always use CLOSEST rounding.
        return getCustomEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    public Entry getCustomEntryForXValue(float xVal, float closestToY, Rounding rounding) {

        int closest = getCustomEntryIndex(xVal, closestToY, rounding);

        if (closest > -1)
            return entries.get(closest);
        else
            return null;
    }

    public int getCustomEntryIndex(float xValue, float closestToY, Rounding rounding) {

        if (entries == null || entries.isEmpty())
            return -1;

        int low = 0;
        int high = entries.size() - 1;
        int closest = high;

        // Narrows [low, closest] by comparing neighbours m and m+1; e.g. x values 0, 10, 20, 30
        // and target 12: m=1 gives distances 2 and 8 so closest=1; then m=0 gives 12 and 2 so
        // low=1, ending at x=10.
        while (low < closest) {
            int m = (low + closest) / 2;

            Entry d1 = entries.get(m);
            Entry d2 = entries.get(m + 1);

            float x1 = d1.getX() - xValue;
            float x2 = d2.getX() - xValue;
            float ax1 = Math.abs(x1);
            float ax2 = Math.abs(x2);

            if (ax2 < ax1) {
                low = m + 1;
            } else if (ax1 < ax2) {
                closest = m;
            } else {
                // On equal distances the left entry is kept only when it is at or above the
                // target; e.g. target 15 between 10 and 20 moves right and picks 20.
                if (x1 >= 0.0) {
                    closest = m;
                } else if (x1 < 0.0) {
                    low = m + 1;
                }
            }
        }

        if (closest != -1) {
            float closestXValue = entries.get(closest).getX();

            // Example: entries 10 and 20 with target 12 find 10; UP then moves to 20, while DOWN
            // keeps 10.
            if (rounding == Rounding.UP) {

                // If rounding up, and found x-value is lower than specified x, and
                // we can go upper...
                if (closestXValue < xValue && closest < entries.size() - 1) {
                    ++closest;
                }
            } else if (rounding == Rounding.DOWN) {

                // If rounding down, and found x-value is upper than specified x,
                // and we can go lower...
                if (closestXValue > xValue && closest > 0) {
                    --closest;
                }
            }

            // A NaN closestToY skips the y tie-break and returns the x match as found.
            if (!Float.isNaN(closestToY)) {

                // switch to the left until x-value
                while (closest > 0 && entries.get(closest - 1).getX() == closestXValue) {
                    closest -= 1;
                }

                // among entries with the same x, keep the one whose y is nearest to closestToY
                float leastDistance = Math.abs(entries.get(closest).getY() - closestToY);

                // Scans right only while x stays equal; the strict comparison keeps the earlier
                // entry when y distances tie.
                for (int i = closest + 1; i < entries.size(); i++) {
                    Entry entry = entries.get(i);
                    if (entry.getX() != closestXValue)
                        break;

                    float dist = Math.abs(entry.getY() - closestToY);
                    if (dist < leastDistance) {
                        closest = i;
                        leastDistance = dist;
                    }
                }
            }
        }

        return closest;
    }
}
