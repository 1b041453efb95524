package com.peldeno.ui.activity.custom.calculate;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.calculate.conversion.AngleConversionActivity;
import com.peldeno.utils.caculate.BaseCalculateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the angle conversion turns radians into degrees. */
@RunWith(RobolectricTestRunner.class)
public class AngleConversionTest {

    @Test
    public void radiansGiveDegrees() {
        AngleConversionActivity screen = Robolectric.buildActivity(AngleConversionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etValue)).setText("1.5707963268");
        screen.findViewById(R.id.btnCalculate).performClick();
        assertEquals("90.00000000", ((TextView) screen.findViewById(R.id.tvDegree)).getText().toString());
        assertEquals("1.5707963268", ((TextView) screen.findViewById(R.id.tvRadian)).getText().toString());
    }

    /** Angles shown in degrees, minutes and seconds carry over whole minutes: 1°17′ is not 1°16′60″. */
    @Test
    public void degreesMinutesSecondsCarryWholeMinutes() {
        assertEquals("001°17′00″", BaseCalculateManager.getInstance().anglePrintf((1 + 17 / 60.0) * 36000, 3, 1));
    }
}
