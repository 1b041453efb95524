/*
 * Drives the correction-parameter screen end to end. A project is created so its coordinate
 * transform can project one geodetic point into plane coordinates. The screen is then given that
 * geodetic point and a plane point offset from the projection by known amounts. The result page's
 * save button is pressed, and the three results are read back from the screen's result intent, so
 * the whole path from typed text to returned extras is checked.
 */
package com.peldeno.ui.activity.custom.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.peldeno.MainActivity;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The correction parameters are the known point less the projected measured point. */
@RunWith(RobolectricTestRunner.class)
public class CorrectParameterCalculateTest {

    @Test
    public void correctionIsKnownLessProjected() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ProjectManage manage = ProjectManage.GetInstance();
        // The CoordSys assets go to the coordinate-system directory, and CGCS2000.sys is then also
        // copied into the temporary directory, so the file is in both places before a project
        // naming it is created.
        IOFileManage.copyAssetsFiletoDirectory(RuntimeEnvironment.getApplication().getAssets(), "CoordSys", manage.GetCoordSysDataDirectory());
        IOFileManage.copyFile(manage.GetCoordSysDataDirectory() + "/CGCS2000.sys", manage.GetTempDirectory() + "/CGCS2000.sys");
        // A return of 0 is required, and the nanoTime suffix keeps the project name distinct
        // between runs.
        assertEquals(0, manage.CreateNewProjectWithRoad("c" + System.nanoTime(), "", "CGCS2000.sys", "2026-12-14 04:00:00", "me", ""));
        double[] x = new double[1], y = new double[1], h = new double[1];
        // BLHtoxyh writes the projected plane point into the one-element arrays; offsetting these
        // values is what fixes the expected corrections.
        manage.getCoordTransform().BLHtoxyh(39.9, 116.4, 60, x, y, h);

        ToolCustomCalculateCorrectParamActivity screen =
                Robolectric.buildActivity(ToolCustomCalculateCorrectParamActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the angle fields take the angle in the form the screen itself writes
        ((EditText) screen.findViewById(R.id.editTextCoordinateGroundB)).setText(ControlGlobalConstant.showAngleforDif(39.9));
        ((EditText) screen.findViewById(R.id.editTextCoordinateGroundL)).setText(ControlGlobalConstant.showAngleforDif(116.4));
        ((EditText) screen.findViewById(R.id.EditTextCoordinateGroundH)).setText("60");
        ((EditText) screen.findViewById(R.id.EditTextCoordinateLeavelN)).setText(String.format(Locale.ENGLISH, "%.4f", x[0] + 1.5));
        ((EditText) screen.findViewById(R.id.EditTextCoordinateLeavelE)).setText(String.format(Locale.ENGLISH, "%.4f", y[0] - 2.25));
        ((EditText) screen.findViewById(R.id.EditTextCoordinateLeavelH)).setText(String.format(Locale.ENGLISH, "%.4f", h[0] + 0.5));
        // The typed plane point is the projection moved by +1.5 N, -2.25 E and +0.5 H, so known
        // less projected should give exactly those offsets.
        screen.findViewById(R.id.ivCalculate).performClick();
        // save stays null if no result fragment is attached, and the click then fails the test
        // with a NullPointerException.
        View save = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolCustomCalculateCorrectParamResultFragment) {
                save = f.getView().findViewById(R.id.ivSave);
            }
        }
        save.performClick();

        Intent result = shadowOf(screen).getResultIntent();
        // The 2e-3 tolerance covers the four-decimal rounding of the typed plane values and any
        // rounding in the angle text.
        assertEquals(1.5, Double.parseDouble(result.getStringExtra("CorrectParamCalculateResultX")), 2e-3);
        assertEquals(-2.25, Double.parseDouble(result.getStringExtra("CorrectParamCalculateResultY")), 2e-3);
        assertEquals(0.5, Double.parseDouble(result.getStringExtra("CorrectParamCalculateResultH")), 2e-3);
    }
}
