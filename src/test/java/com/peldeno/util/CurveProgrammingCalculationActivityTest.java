/*
 * Types three intersection points, two radii and the first arc length into the curve programming
 * screen, calculates, and looks for the expected numbers in the result text.
 */
package com.peldeno.util;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.roadstars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The curve programming calculation splits the 90° turn at JD2 (1000, 0) into a 30° arc of
 * radius 200 and a 60° arc of radius 400. By hand the new points lie at e1 = S sin 60° / sin 90° and
 * e2 = S sin 30° from JD2, S = 200 tan 15° + 400 tan 30°; their mileages from JD1 at 0 are
 * 753.590 and 753.590 - 53.590 + 200 π/6 + 230.940 = 1035.660.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveProgrammingCalculationActivityTest {

    @Test
    public void ovalCurveGivesTheTwoNewPointsWithTheirMileages() {
        CurveProgrammingCalculationActivity screen = Robolectric.buildActivity(CurveProgrammingCalculationActivity.class).setup().get();
        int[] ids = {R.id.etJd1North, R.id.etJd1East, R.id.etJd1Mileage, R.id.etJd2North, R.id.etJd2East,
                R.id.etJd3North, R.id.etJd3East, R.id.etR1, R.id.etLcircle1, R.id.etR2};
        // JD1 to JD2 runs due north and JD2 to JD3 due east, a 90 degree turn; 200 pi / 6 =
        // 104.720 is the length of a 30 degree arc of radius 200.
        String[] values = {"0", "0", "0", "1000", "0", "1000", "1000", "200", String.valueOf(200 * Math.PI / 6), "400"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btCalculate).performClick();
        ShadowLooper.idleMainLooper();

        String result = ((TextView) screen.findViewById(R.id.tvResult)).getText().toString();
        // Worked from the class comment: S = 53.590 + 230.940 = 284.530. Then e1 = S sin 60 =
        // 246.410 puts the first point at mileage 1000 - 246.410 = 753.590, and e2 = S sin 30 =
        // 142.265 puts the second at N 1000, E 142.265. The result text is the failure message.
        assertTrue(result, result.contains("753.590") && result.contains("N: 1000.000") && result.contains("E: 142.265"));
        assertTrue(result, result.contains("1035.660"));
    }
}
