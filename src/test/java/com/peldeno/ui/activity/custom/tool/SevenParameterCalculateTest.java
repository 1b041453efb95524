/*
 * Builds three point pairs whose target datum is the source moved 50 m along Earth-centred X,
 * enters them on the seven-parameter screen, and checks that the saved translations come back as
 * 50, 0 and 0. Each geodetic point is converted to Cartesian coordinates, shifted, converted back
 * to geodetic and then projected with the open project's transform, so the screen must undo
 * exactly these steps. A project must be open before addPair runs, because addPair uses the
 * project manager's transform.
 */
package com.peldeno.ui.activity.custom.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.peldeno.MainActivity;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Seven parameters from three point pairs whose datums differ by a 50 m shift along X. */
@RunWith(RobolectricTestRunner.class)
public class SevenParameterCalculateTest {
    /**
     * In both conversions below, A is used as the semi-major axis, F as the flattening and E2 =
     * F(2 - F) as the first eccentricity squared.
     */
    private static final double A = 6378137, F = 1 / 298.257222101, E2 = F * (2 - F);

    private static double[] toXyz(double b, double l, double h) {
        b = Math.toRadians(b);
        l = Math.toRadians(l);
        // n is the prime-vertical radius at latitude b; the Z term uses n(1 - E2) because the
        // ellipsoid is flattened toward the poles.
        double n = A / Math.sqrt(1 - E2 * Math.sin(b) * Math.sin(b));
        return new double[]{(n + h) * Math.cos(b) * Math.cos(l), (n + h) * Math.cos(b) * Math.sin(l), (n * (1 - E2) + h) * Math.sin(b)};
    }

    private static double[] toBlh(double x, double y, double z) {
        // p is the distance from the Z axis, and the first latitude guess treats the point as
        // lying on the ellipsoid surface.
        double p = Math.hypot(x, y), b = Math.atan2(z, p * (1 - E2)), n = A, h = 0;
        // Ten fixed passes refine n, h and latitude in turn, which is ample for points near the
        // surface, so there is no stopping test.
        for (int i = 0; i < 10; i++) {
            n = A / Math.sqrt(1 - E2 * Math.sin(b) * Math.sin(b));
            h = p / Math.cos(b) - n;
            b = Math.atan2(z, p * (1 - E2 * n / (n + h)));
        }
        // Longitude needs no iteration and comes straight from atan2(y, x).
        return new double[]{Math.toDegrees(b), Math.toDegrees(Math.atan2(y, x)), h};
    }

    private void addPair(ToolCustomCalculateSevenParamActivity screen, double b, double l, double h) {
        double[] xyz = toXyz(b, l, h);
        // Only X moves, by +50 m, so the expected result is a pure 50 m X translation.
        double[] target = toBlh(xyz[0] + 50, xyz[1], xyz[2]);
        double[] n = new double[1], e = new double[1], z = new double[1];
        ProjectManage.GetInstance().getCoordTransform().BLHtoxyh(target[0], target[1], target[2], n, e, z);

        screen.findViewById(R.id.ivAdd).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        ToolCustomAddCalculateSevenParameterActivity form =
                Robolectric.buildActivity(ToolCustomAddCalculateSevenParameterActivity.class, add).setup().get();
        // the angle fields take the angle in the form the screen itself writes
        ((EditText) form.findViewById(R.id.editTextCoordinateGroundB)).setText(ControlGlobalConstant.showAngleforDif(b));
        ((EditText) form.findViewById(R.id.editTextCoordinateGroundL)).setText(ControlGlobalConstant.showAngleforDif(l));
        ((EditText) form.findViewById(R.id.EditTextCoordinateGroundH)).setText(String.format(Locale.ENGLISH, "%.4f", h));
        ((EditText) form.findViewById(R.id.EditTextCoordinateLeavelN)).setText(String.format(Locale.ENGLISH, "%.4f", n[0]));
        ((EditText) form.findViewById(R.id.EditTextCoordinateLeavelE)).setText(String.format(Locale.ENGLISH, "%.4f", e[0]));
        ((EditText) form.findViewById(R.id.EditTextCoordinateLeavelH)).setText(String.format(Locale.ENGLISH, "%.4f", z[0]));
        // btComplete saves the pair, and the form's result intent is delivered to the screen as
        // the answer to the add request.
        form.findViewById(R.id.btComplete).performClick();
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** A project with the default system made the way the project tests make it. */
    private void openProject() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ProjectManage manage = ProjectManage.GetInstance();
        IOFileManage.copyAssetsFiletoDirectory(RuntimeEnvironment.getApplication().getAssets(), "CoordSys", manage.GetCoordSysDataDirectory());
        IOFileManage.copyFile(manage.GetCoordSysDataDirectory() + "/CGCS2000.sys", manage.GetTempDirectory() + "/CGCS2000.sys");
        assertEquals(0, manage.CreateNewProjectWithRoad("s" + System.nanoTime(), "", "CGCS2000.sys", "2026-12-14 04:00:00", "me", ""));
    }

    /** Clicks the save button of the result page. */
    private void save(android.support.v4.app.FragmentActivity screen, Class<?> resultPage) {
        // Drains the looper so the result page exists first; if no fragment of resultPage is
        // attached, nothing is clicked and the result intent stays unset.
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (resultPage.isInstance(f)) {
                f.getView().findViewById(R.id.ivSave).performClick();
            }
        }
    }

    @Test
    public void threePairsGiveTheShift() {
        openProject();

        ToolCustomCalculateSevenParamActivity screen =
                Robolectric.buildActivity(ToolCustomCalculateSevenParamActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        addPair(screen, 39.90, 116.40, 60);
        addPair(screen, 40.05, 116.55, 80);
        addPair(screen, 39.80, 116.70, 40);
        screen.findViewById(R.id.ivCalculate).performClick();
        save(screen, ToolCustomCalculateSevenParamResultFragment.class);

        ArrayList<?> seven = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("TranParm");
        // The 0.5 m tolerance leaves room for the four-decimal rounding of the typed values.
        assertEquals(50, (Double) seven.get(0), 0.5);
        assertEquals(0, (Double) seven.get(1), 0.5);
        assertEquals(0, (Double) seven.get(2), 0.5);
    }
}
