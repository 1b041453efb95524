/*
 * Types a transition length and the two radii into the relaxation curve screen, calculates, and
 * reads the clothoid parameter back from its field.
 */
package com.peldeno.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.peldeno.roadstars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The relaxation curve calculation gives the clothoid parameter of a 100 m transition
 * from radius 1000 to radius 400: A^2 = L R1 R2 / (R1 - R2) = 100 * 1000 * 400 / 600.
 */
@RunWith(RobolectricTestRunner.class)
public class RelaxationCurveCalculationActivityTest {

    @Test
    public void parameterOfATransitionBetweenTwoRadii() {
        RelaxationCurveCalculationActivity screen = Robolectric.buildActivity(RelaxationCurveCalculationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etCurveLength)).setText("100");
        ((EditText) screen.findViewById(R.id.etBeginRadius)).setText("1000");
        ((EditText) screen.findViewById(R.id.etEndFRadius)).setText("400");
        screen.findViewById(R.id.tvCalculate).performClick();

        double parameter = Double.parseDouble(((EditText) screen.findViewById(R.id.etCurveParameter)).getText().toString());
        // Worked numbers: 100 * 1000 * 400 / 600 = 66666.67, whose square root is 258.199; the
        // shown text is parsed, so the 0.001 tolerance allows for its rounding.
        assertEquals(Math.sqrt(100.0 * 1000 * 400 / 600), parameter, 0.001);
    }
}
