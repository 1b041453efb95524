/*
 * Builds a SectionLineChart off-screen with one red data set of three points: (-10, 0), (0, 5) and
 * (10, 0). It fixes the axes at x -20 to 20 and y -10 to 10. It measures, lays out and draws the
 * chart at 800 × 600, then converts the centre point to pixels. Finally it sends a down and up
 * pair near that point and expects the listener to receive that same Entry with its data.
 */
package com.peldeno.roadstars.design.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cross-section chart: a section line drawn on fixed axes, and a tap on one of its points
 * selecting that point for the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionLineChartTest {

    @Test
    public void tapOnAPointOfTheSectionSelectsIt() {
        SectionLineChart chart = new SectionLineChart(RuntimeEnvironment.getApplication());
        List<Entry> entries = new ArrayList<>(Arrays.asList(
                new Entry(-10f, 0f, "left edge"), new Entry(0f, 5f, "centre"), new Entry(10f, 0f, "right edge")));
        CustomLineDataSet set = new CustomLineDataSet(entries, "");
        set.setEntries(entries);
        set.setColor(Color.RED);
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(set);
        // Fixed axis bounds make the pixel position of (0, 5) predictable, instead of depending on
        // scaling from the data.
        chart.getXAxis().setAxisMinimum(-20f);
        chart.getXAxis().setAxisMaximum(20f);
        chart.getAxisLeft().setAxisMinimum(-10f);
        chart.getAxisLeft().setAxisMaximum(10f);
        chart.setData(new LineData(sets));

        // A one-element array lets the anonymous listener store the selection where the test
        // method can read it.
        final Entry[] selected = new Entry[1];
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selected[0] = e;
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Measuring, laying out and drawing give the chart its 800 × 600 size before any value is
        // converted to pixels.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));

        float[] centre = {0f, 5f};
        // pointValuesToPixel overwrites the array in place, so centre holds the pixel x and y
        // afterwards.
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(centre);
        // The centre lies in the middle of the x range and three quarters up the y range.
        assertTrue(Math.abs(centre[0] - 400f) < 60f);
        // Pixel y grows downward, so a point three quarters up must lie above 300, the middle of
        // 600.
        assertTrue(centre[1] < 300f);

        long now = SystemClock.uptimeMillis();
        // The touch lands 3 px right of and 3 px above the point, so the test expects the chart to
        // select the nearby entry without an exact hit.
        chart.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0] + 3, centre[1] - 3, 0));
        chart.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre[0] + 3, centre[1] - 3, 0));
        // assertSame requires the original Entry instance from the list, not an equal copy. Its
        // data string confirms which of the three points was picked.
        assertSame(entries.get(1), selected[0]);
        assertEquals("centre", selected[0].getData());
    }
}
