package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/**
 * Replacement for MPAndroidChart 3.x (not served by Maven Central): draws the lines of a line chart's data sets (straight or as cubic curves, dashed where set),
 * their circles, and the y value of each visible entry as its label.
 */
public class LineChartRenderer {

    /** The index range of a data set's entries that is drawn. */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            int n = dataSet.getEntryCount();
            min = 0;
            max = n - 1;
            while (min < max && dataSet.getEntryForIndex(min).getX() < low && dataSet.getEntryForIndex(min + 1).getX() <= low) {
                min++;
            }
            while (max > min && dataSet.getEntryForIndex(max).getX() > high && dataSet.getEntryForIndex(max - 1).getX() >= high) {
                max--;
            }
            // The range ignores the animation phase, unlike MPAndroidChart, where it is scaled by
            // the x phase.
            range = max - min;
        }
    }

    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final XBounds mXBounds = new XBounds();
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float[] pts = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
        Path path = new Path();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            if (i == 0) {
                path.moveTo(pts[0], pts[1]);
            } else if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float prevDx = (pts[i] - pts[Math.max(i - 4, 0)]) * 0.2f, prevDy = (pts[i + 1] - pts[Math.max(i - 3, 1)]) * 0.2f;
                int next = Math.min(i + 2, pts.length - 2);
                float curDx = (pts[next] - pts[i - 2]) * 0.2f, curDy = (pts[next + 1] - pts[i - 1]) * 0.2f;
                path.cubicTo(pts[i - 2] + prevDx, pts[i - 1] + prevDy, pts[i] - curDx, pts[i + 1] - curDy, pts[i], pts[i + 1]);
            } else {
                // STEPPED and HORIZONTAL_BEZIER sets also come here and are drawn as straight
                // lines, unlike MPAndroidChart, which draws steps and horizontal curves for them.
                path.lineTo(pts[i], pts[i + 1]);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getLineWidth()));
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        if (dataSet.isDrawCirclesEnabled()) {
            float radius = Utils.convertDpToPixel(dataSet.getCircleRadius());
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i + 1 < pts.length; i += 2) {
                if (!mViewPortHandler.isInBoundsLeft(pts[i]) || !mViewPortHandler.isInBoundsRight(pts[i])
                        || !mViewPortHandler.isInBoundsY(pts[i + 1])) {
                    continue;
                }
                mRenderPaint.setColor(dataSet.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    // The hole is always white and half the circle radius in this stub, whereas
                    // MPAndroidChart takes the hole colour and radius from the data set.
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[i], pts[i + 1], radius / 2f, mRenderPaint);
                }
            }
        }
    }

    protected boolean shouldDrawValues(ILineDataSet set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    protected void applyValueTextStyle(ILineDataSet set) {
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    public void drawValues(Canvas c) {
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() < 1) {
                continue;
            }
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) {
                valOffset = valOffset / 2;
            }
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                // Always formats y with one decimal and never draws icons, unlike MPAndroidChart,
                // which uses the data set's value formatter and draws entry icons where enabled.
                drawValue(c, String.format(Locale.US, "%.1f", entry.getY()), x, y - valOffset, dataSet.getValueTextColor(j / 2));
            }
        }
    }
}
