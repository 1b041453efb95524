/*
 * Drives the station screens of a project while the trial counts as expired, checking what each
 * screen does on its own and what it refuses. Each test first prepares a project through
 * StationSetup, then builds its screens with Robolectric and clicks through them. Dialogs are
 * reached as the latest one shown, and the main looper is idled after clicks so posted work has
 * run before anything is asserted. Refusals are judged by two signs together: the latest toast and
 * the list of calls recorded by HostStandIns. The last test calls the residual calculation
 * directly, without any screen.
 */
package com.peldeno.ui.activity.custom.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The other stations, from the program's start, where the trial is judged expired: a
 * station on typed coordinates is built without measuring; where a station needs a measurement,
 * the user meets the licence refusal and nothing is measured.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherStationsTest {

    /**
     * Used to resolve the expected strings and to reach PointManager and SharedPreferencesWrapper,
     * so expected values come from the same resources and stores the screens use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Types N, E, Z into the point dialog on top and confirms it. */
    private static void typePoint(String n, String e, String z) {
        // Always the dialog most recently shown, so this must be called right after the click that
        // opens the point dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etN)).setText(n);
        ((EditText) dialog.findViewById(R.id.etE)).setText(e);
        ((EditText) dialog.findViewById(R.id.etZ)).setText(z);
        dialog.findViewById(R.id.tvSure).performClick();
        // Runs whatever the confirm click posted, such as building the station and finishing the
        // screen, before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    /** Measure shows the refusal and sends nothing to the instrument. */
    private void assertRefused(View measure) {
        // Both the toast record and INSTRUMENT_CALLS are cleared first, so the checks below see
        // only the effects of this one press and nothing left from earlier steps.
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        measure.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // Compared as text, so "[]" means the press sent no call of any kind to the instrument.
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
    }

    /** Free station on a typed point; the resection's known point is typed but cannot be measured. */
    @Test
    public void freeStationIsBuiltOnATypedPointAndResectionMeasuringIsRefused() throws Exception {
        StationSetup.startWithProject("free");
        StationFreedomActivity free = Robolectric.buildActivity(StationFreedomActivity.class).setup().get();
        ((EditText) free.findViewById(R.id.edContain1)).setText("F1");
        free.findViewById(R.id.btSetting).performClick();
        // Confirming the typed point is what builds the free station here, with no measuring step,
        // so the screen finishes at once.
        typePoint("1000", "2000", "100");
        assertTrue(free.isFinishing());
        assertEquals(app.getString(R.string.buildStationSuccess), ShadowToast.getTextOfLatestToast());
        // The test relies on the station just built being the last entry of this list.
        List<ContentValues> stations = PointManager.getInstance(app).getStationPoint();
        ContentValues station = stations.get(stations.size() - 1);
        assertEquals("F1", station.getAsString("PointName"));
        assertEquals(1000, station.getAsDouble("geo_x"), 1e-9);
        assertEquals(2000, station.getAsDouble("geo_y"), 1e-9);
        // The elevation is read from the stored survey station, not from the station row, so this
        // also checks that the height reached the preferences.
        assertEquals(100, SharedPreferencesWrapper.GetInstance(app).getSurveyStation().Z, 1e-9);

        CustomStationRectionActivity resection = Robolectric.buildActivity(CustomStationRectionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // If several StationRectionFragment instances are attached, the last one wins. If none is
        // attached, page stays null and the click below fails the test.
        View page = null;
        for (Fragment fragment : resection.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StationRectionFragment) {
                page = fragment.getView();
            }
        }
        page.findViewById(R.id.tvSurvey).performClick();
        // The add-point screen is built from the intent the survey button really started, so it
        // gets the same extras the resection screen sent.
        Intent next = shadowOf(resection).getNextStartedActivity();
        StationRectionAddPointActivity add = Robolectric.buildActivity(StationRectionAddPointActivity.class, next).setup().get();
        add.findViewById(R.id.tvGetPoint).performClick();
        // Chooses typed input in the point-source dialog. That opens the N, E, Z dialog that
        // typePoint fills and confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvInput).performClick();
        typePoint("1100", "2000", "100");
        assertRefused(add.findViewById(R.id.btSurvey));
        // Completing without a measurement must be refused with pleaseSurveyFirst, and the screen
        // must stay open.
        add.findViewById(R.id.btComplete).performClick();
        assertEquals(app.getString(R.string.pleaseSurveyFirst), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The global input list stays empty, so the refused measurement stored nothing for the
        // resection. The check assumes nothing earlier in the run left entries in this static
        // list.
        assertEquals(0, ControlGlobalConstant.mInputPointList.size());
    }

    /** Point to line: both points need measuring; each press meets the refusal and Next stays hidden. */
    @Test
    public void pointToLineMeasuringIsRefused() throws Exception {
        StationSetup.startWithProject("line");
        CustomStationPointToLineActivity screen = Robolectric.buildActivity(CustomStationPointToLineActivity.class).setup().get();
        assertRefused(screen.findViewById(R.id.btSurvey1));
        assertRefused(screen.findViewById(R.id.btSurvey2));
        // Checked as not VISIBLE, so the test passes whether Next is hidden as INVISIBLE or as
        // GONE.
        assertTrue(screen.findViewById(R.id.btNext).getVisibility() != View.VISIBLE);
    }

    /** Station height: the known elevation comes from a stored point; the measurement is refused, so no height is found. */
    @Test
    public void stationHeightMeasuringIsRefused() throws Exception {
        StationSetup.startWithProject("height");
        // Stores K1 with elevation 105.25. That elevation is the value the point dialog must copy
        // into the known-height field.
        PointManager.getInstance(app).savePointInfoToSurveyTable("K1", "ctl", "", 2001, 1100, 2000, 105.25);
        CustomStationHightActivity screen = Robolectric.buildActivity(CustomStationHightActivity.class).setup().get();
        screen.findViewById(R.id.btGet).performClick();
        ShadowLooper.idleMainLooper();
        Dialog points = ShadowDialog.getLatestDialog();
        View rows = points.findViewById(R.id.rvPoints);
        // A RecyclerView creates no row views until it has been measured and laid out. Exact sizes
        // of 480 by 800 make its first row exist so that row can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        ((android.view.ViewGroup) rows).getChildAt(0).performClick();
        points.findViewById(R.id.tvSure).performClick();
        // The expected text goes through showDistanceText, so it matches however the screen
        // formats 105.25.
        assertEquals(ControlGlobalConstant.showDistanceText(105.25), ((EditText) screen.findViewById(R.id.edContain1)).getText().toString());

        assertRefused(screen.findViewById(R.id.btSurvey));
        // An empty result field shows that no station height was worked out once the measurement
        // was refused.
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.tvContain2)).getText().toString());
    }

    /** Resection residuals with an orientation near zero (differences +0.07, -0.07 and 359.89 degrees) stay small, not 180 degrees off. */
    @Test
    public void resectionResidualsAcrossZeroOrientationStaySmall() {
        ArrayList<SurveyData.PointStruct> points = new ArrayList<>();
        ArrayList<SurveyData.RawStruct> raws = new ArrayList<>();
        // Every point lies at N 1000, and these E values are the offsets that give the differences
        // named in the test's description.
        double[] east = {10, -10, -1};
        int[] ha = {18000, 12942000, 1800}; // 0.5, 359.5 and 0.05 degrees in tenths of a second
        for (int i = 0; i < 3; i++) {
            SurveyData.PointStruct p = new SurveyData.PointStruct();
            p.N = 1000;
            p.E = east[i];
            points.add(p);
            SurveyData.RawStruct r = new SurveyData.RawStruct();
            r.ha = ha[i];
            raws.add(r);
        }
        // The result is a fresh RecResectionResult and orientation 0. The bound of 0.2 admits
        // differences of about 0.07 and 0.11, since 359.89 counts as -0.11 once taken across zero.
        // It fails any residual left a half or full turn away.
        for (SurveyData.RemainBrg brg : BaseCalculateManager.getInstance().calculateRemainBrg(new SurveyData.RecResectionResult(), 0, points, raws, 3)) {
            assertTrue(String.valueOf(brg.dH), Math.abs(brg.dH) < 0.2);
        }
    }
}
