package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Replacement for MPAndroidChart 3.x (not served by Maven Central): maps values to pixels of the content rectangle for one axis range. */
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1, mYMin, mYRange = 1;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange == 0 ? 1 : xRange;
        mYMin = yMin;
        mYRange = yRange == 0 ? 1 : yRange;
    }

    /** Turns x, y value pairs into pixel positions, in place. */
    public void pointValuesToPixel(float[] pts) {
        android.graphics.RectF c = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // Zoom and pan are ignored here; the library also maps points through the view port's
            // touch matrix.
            pts[i] = c.left + (pts[i] - mXMin) / mXRange * c.width();
            pts[i + 1] = c.bottom - (pts[i + 1] - mYMin) / mYRange * c.height();
        }
    }

    /** The inverse of pointValuesToPixel for one pixel position: {x, y} values. */
    public float[] pixelToValue(float x, float y) {
        android.graphics.RectF c = mViewPortHandler.getContentRect();
        return new float[]{mXMin + (x - c.left) / c.width() * mXRange, mYMin + (c.bottom - y) / c.height() * mYRange};
    }

    /** The pixel positions (x, y pairs) of the entries from index from to index to, inclusive. */
    public float[] generateTransformedValuesLine(ILineDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) ((to - from) * phaseX) + 1);
        float[] values = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = data.getEntryForIndex(i + from);
            values[2 * i] = e.getX();
            values[2 * i + 1] = e.getY() * phaseY;
        }
        pointValuesToPixel(values);
        return values;
    }
}
