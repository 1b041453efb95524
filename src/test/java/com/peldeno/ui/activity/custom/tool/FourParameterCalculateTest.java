/*
 * Tests the four-parameter screen through its add form. Each pair is typed on an add activity
 * started from the screen, and the form's result intent is then handed back to the screen. After
 * two pairs the calculation runs, and the result page's save button puts the shift, rotation and
 * scale into the screen's result. A second test checks that a stored pair opened for editing shows
 * its metre value converted once to the chosen length unit.
 */
package com.peldeno.ui.activity.custom.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garnovex.coordtransform.TranParm4ControlCoordPar;
import com.peldeno.roadstars.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;

/** Four parameters from two point pairs entered on the add screen. */
@RunWith(RobolectricTestRunner.class)
public class FourParameterCalculateTest {

    /**
     * Fills the four fields in the order source X, source Y, target X, target Y, so values must
     * hold at least four strings; the saved form's result is then delivered to the screen as the
     * answer to the add intent.
     */
    private void addPair(ToolCustomCalculateFourParameterActivity screen, String... values) {
        SettingHubTest.tap(screen, R.id.ivAdd);
        Intent add = shadowOf(screen).getNextStartedActivity();
        ToolCustomAddCalculateFourParameterActivity form =
                Robolectric.buildActivity(ToolCustomAddCalculateFourParameterActivity.class, add).setup().get();
        int[] ids = {R.id.editTextCoordinateSrcX, R.id.editTextCoordinateSrcY,
                R.id.editTextCoordinateObjX, R.id.editTextCoordinateObjY};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        form.findViewById(R.id.ivSave).performClick();
        // Checking RESULT_OK here makes a rejected pair fail at the form rather than later at the
        // calculation.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    @Test
    public void twoPairsGiveShiftRotationAndScale() {
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ToolCustomCalculateFourParameterActivity screen =
                Robolectric.buildActivity(ToolCustomCalculateFourParameterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // target = (1000, 2000) + source turned by 30 degrees, scale 1
        addPair(screen, "0", "0", "1000", "2000");
        // The target is source (100, 0) turned by 30 degrees, giving 100·cos30 = 86.6025404 and
        // 100·sin30 = 50, plus the shift, which makes (1086.6025404, 2050).
        addPair(screen, "100", "0", "1086.6025404", "2050");
        SettingHubTest.tap(screen, R.id.ivCalculate);
        // Drains work posted by the calculate tap before the fragments are searched for the result
        // page.
        ShadowLooper.idleMainLooper();
        View save = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolCustomCalculateFourParamResultFragment) {
                save = f.getView().findViewById(R.id.ivSave);
            }
        }
        save.performClick();

        // The assertions read FourParam as north shift, east shift, rotation in degrees and scale,
        // matching the 1000, 2000, 30 and 1 used to build the pairs.
        ArrayList<?> four = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("FourParam");
        assertEquals(1000, (Double) four.get(0), 1e-4);
        assertEquals(2000, (Double) four.get(1), 1e-4);
        assertEquals(30, (Double) four.get(2), 1e-6);
        assertEquals(1, (Double) four.get(3), 1e-8);
    }

    /** A pair opened for editing while lengths are in feet shows its coordinates in feet once. */
    @Test
    public void pairEditedInFeetShowsItsCoordinatesOnceConverted() {
        // Picks entry 2 of the distance list; the finally block restores entry 0 so the changed
        // unit does not carry into other tests.
        SettingHubTest.pick(R.id.tvUnitSetting, R.id.llDistance, 2);
        try {
            ToolCustomCalculateFourParameterActivity screen =
                    Robolectric.buildActivity(ToolCustomCalculateFourParameterActivity.class).setup().get();
            TranParm4ControlCoordPar pair = new TranParm4ControlCoordPar();
            // 30.48 m is exactly 100 ft (30.48 / 0.3048), so the field must read 100; converting
            // twice would give about 328.
            pair.setDSourceN(30.48);
            ToolCustomAddCalculateFourParameterActivity.start(screen, 12, pair);
            ToolCustomAddCalculateFourParameterActivity form = Robolectric.buildActivity(
                    ToolCustomAddCalculateFourParameterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            String north = ((EditText) form.findViewById(R.id.editTextCoordinateSrcX)).getText().toString();
            assertEquals(100, Double.parseDouble(north), 1e-3);
        } finally {
            SettingHubTest.pick(R.id.tvUnitSetting, R.id.llDistance, 0);
        }
    }
}
