/*
 * Reaches the transform-parameter screen the way a user does, by tapping its entry on the tool hub
 * and building the screen from the intent the hub started. Each pair is typed on the
 * seven-parameter add form, with plane values moved +100 N and +200 E from the project's
 * projection, so the solve should give a pure shift. Saving goes through the result page and a
 * confirmation dialog. The screen's result must then flag a four-parameter result and carry that
 * shift.
 */
package com.peldeno.ui.activity.custom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garnovex.project.ProjectManage;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.tool.ToolPageManageCommonActivity;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The transform parameters of the tool hub, started as the hub starts them (with the
 * CurrentParameter extra), from three pairs whose plane coordinates are the project's own
 * projection of the geodetic ones moved 100 m north and 200 m east.
 */
@RunWith(RobolectricTestRunner.class)
public class TransformParameterCalculateTest {

    /**
     * Projects with the open project's transform, so a project must be open before this is called;
     * height is typed unchanged.
     */
    private void addPair(ToolCustomCalculateTransformParamActivity screen, double b, double l, double h) {
        double[] n = new double[1], e = new double[1], z = new double[1];
        ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(b, l, h, n, e, z);
        screen.findViewById(R.id.ivAdd).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        ToolCustomAddCalculateSevenParameterActivity form =
                Robolectric.buildActivity(ToolCustomAddCalculateSevenParameterActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.editTextCoordinateGroundB)).setText(ControlGlobalConstant.showAngleforDif(b));
        ((EditText) form.findViewById(R.id.editTextCoordinateGroundL)).setText(ControlGlobalConstant.showAngleforDif(l));
        ((EditText) form.findViewById(R.id.EditTextCoordinateGroundH)).setText(String.format(Locale.ENGLISH, "%.4f", h));
        ((EditText) form.findViewById(R.id.EditTextCoordinateLeavelN)).setText(String.format(Locale.ENGLISH, "%.4f", n[0] + 100));
        ((EditText) form.findViewById(R.id.EditTextCoordinateLeavelE)).setText(String.format(Locale.ENGLISH, "%.4f", e[0] + 200));
        ((EditText) form.findViewById(R.id.EditTextCoordinateLeavelH)).setText(String.format(Locale.ENGLISH, "%.4f", z[0]));
        form.findViewById(R.id.btComplete).performClick();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    @Test
    public void threePairsGiveTheShift() throws Exception {
        // Opens a project named transform, which addPair's projection needs.
        StationSetup.startWithProject("transform");
        ToolPageManageCommonActivity hub = Robolectric.buildActivity(ToolPageManageCommonActivity.class).setup().get();
        // The screen is built from the hub's own started intent, so it receives the same extras a
        // real tap would pass.
        hub.findViewById(R.id.LayoutTransformParameter).performClick();
        ToolCustomCalculateTransformParamActivity screen = Robolectric.buildActivity(
                ToolCustomCalculateTransformParamActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        addPair(screen, 39.90, 116.40, 60);
        addPair(screen, 40.05, 116.55, 80);
        addPair(screen, 39.80, 116.70, 40);
        screen.findViewById(R.id.ivCalculate).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolCustomCalculateTransformParamResultFragment) {
                f.getView().findViewById(R.id.ivSave).performClick();
            }
        }
        // Saving opens a confirmation dialog, and tvSure confirms it before the result intent is
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        // temParm4 set to true marks the result as four parameters, so FourParam is read next in
        // the order north, east, rotation, scale.
        assertTrue(result.getBooleanExtra("temParm4", false));
        ArrayList<?> four = (ArrayList<?>) result.getSerializableExtra("FourParam");
        // the shift, no turn and scale 1 (to a few mm over the 4400 km of northing)
        assertEquals(100, (Double) four.get(0), 0.01);
        assertEquals(200, (Double) four.get(1), 0.02);
        assertEquals(0, (Double) four.get(2), 1e-6);
        assertEquals(1, (Double) four.get(3), 1e-8);
    }
}
