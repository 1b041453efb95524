package com.garnovex.toolposition;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.tool.ToolCalculateCoordinateDirectCalculateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 44: the coordinate calculator takes a point from its station, azimuth and distance. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateDirectCalculateTest {

    @Test
    public void pointFromStationAzimuthAndDistance() {
        ToolCalculateCoordinateDirectCalculateActivity activity =
                Robolectric.buildActivity(ToolCalculateCoordinateDirectCalculateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.textViewCoordinateValue_1)).setText("1000");
        ((EditText) activity.findViewById(R.id.textViewCoordinateValue_2)).setText("2000");
        ((EditText) activity.findViewById(R.id.textViewCoordinateValue_3)).setText("50");
        // The azimuth field takes the angle as its mask shows it: 90 degrees.
        ((EditText) activity.findViewById(R.id.textViewCoordinateValue_7)).setText("090\u00b000\u203200\u2033");
        ((EditText) activity.findViewById(R.id.textViewCoordinateValue_8)).setText("125.5");
        ((EditText) activity.findViewById(R.id.textViewCoordinateValue_9)).setText("2");
        activity.findViewById(R.id.buttonCaculate).performClick();

        String result = ((TextView) activity.findViewById(R.id.textViewCaculateResult)).getText().toString();
        assertTrue(result, result.contains(":1000.000\r\n"));
        assertTrue(result, result.contains(":2125.500\r\n"));
        assertTrue(result, result.contains(":52.000\r\n"));
    }
}
