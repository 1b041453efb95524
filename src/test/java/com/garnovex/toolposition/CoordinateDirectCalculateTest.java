/*
 * Opens the direct coordinate calculator on the phone layout, enters a station, azimuth, distance
 * and height difference in its six fields, presses calculate and checks the result text.
 */
package com.garnovex.toolposition;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.tool.ToolCalculateCoordinateDirectCalculateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coordinate calculator takes a point from its station, azimuth and distance. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateDirectCalculateTest {

    @Test
    public void pointFromStationAzimuthAndDistance() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ToolCalculateCoordinateDirectCalculateActivity activity =
                Robolectric.buildActivity(ToolCalculateCoordinateDirectCalculateActivity.class).setup().get();
        int[] fields = {R.id.textViewCoordinateValue_1, R.id.textViewCoordinateValue_2, R.id.textViewCoordinateValue_3,
                R.id.textViewCoordinateValue_7, R.id.textViewCoordinateValue_8, R.id.textViewCoordinateValue_9};
        // The azimuth field takes the angle as its mask shows it: 90 degrees.
        String[] values = {"1000", "2000", "50", "090\u00b000\u203200\u2033", "125.5", "2"};
        for (int i = 0; i < fields.length; i++) {
            // Each field is tapped before its text is set, as a user enters it.
            SettingHubTest.tap(activity, fields[i]);
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        SettingHubTest.tap(activity, R.id.buttonCaculate);

        String result = ((TextView) activity.findViewById(R.id.textViewCaculateResult)).getText().toString();
        // At azimuth 90° the first coordinate stays 1000 + 125.5·cos 90° = 1000, the second
        // becomes 2000 + 125.5·sin 90° = 2125.5 and the height 50 + 2 = 52; each is shown to three
        // decimals before CRLF.
        assertTrue(result, result.contains(":1000.000\r\n"));
        assertTrue(result, result.contains(":2125.500\r\n"));
        assertTrue(result, result.contains(":52.000\r\n"));
    }
}
