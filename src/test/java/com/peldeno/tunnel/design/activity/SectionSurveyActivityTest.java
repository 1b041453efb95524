/*
 * Drives SectionSurveyActivity under Robolectric: a measurement refused after the trial when
 * opened from the tunnel menu, the data page after two readings, a save with only angles, and
 * leaving while the road file loads. Each test opens a project named with System.nanoTime, so its
 * points never mix with another test's, and designs the road with
 * HoleComputingActivityTest.northRoad. Instrument readings are fed in by calling the screen's
 * angle and coordinate callbacks directly. After each step ShadowLooper.idleMainLooper runs the
 * work those steps posted to the main thread.
 */
package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.HostStandIns;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.design.fragment.SectionSurveyDataFragment;
import com.peldeno.tunnel.popup.TunnelPopupWindow;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The section survey opened from the tunnel menu measures nothing once the trial is over:
 * Measure and Measure-and-save meet the licence refusal, and no point is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionSurveyActivityTest {


    @Test
    public void measuringIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The licence refusal text the toast must show, taken from resources so it matches any
        // locale.
        String refused = app.getString(R.string.RegisterDialogOverTime);
        StationSetup.openProject("section" + System.nanoTime());
        RoadDesignManage road = HoleComputingActivityTest.northRoad();

        TunnelPopupWindow menu = Robolectric.buildActivity(TunnelPopupWindow.class).setup().get();
        // Drains the queue of started intents until it returns null, so the next intent read comes
        // from the menu click.
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // the screens the main screen opened when the project was opened
        }
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(3).performClick();
        // The menu's fourth entry, index 3, must start the section survey.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(SectionSurveyActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SectionSurveyActivity> controller = Robolectric.buildActivity(SectionSurveyActivity.class, started).setup();
        SectionSurveyActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // Points counted before the buttons, to show afterwards that none were added.
        int stored = PointManager.getInstance(app).getAllCoordinatePoint().size();

        // button1 and button3 are Measure and Measure-and-save, each checked on its own.
        for (int button : new int[]{R.id.button1, R.id.button3}) {
            ShadowToast.reset();
            // Cleared per button so a call left by the previous pass cannot hide or cause a
            // failure.
            HostStandIns.INSTRUMENT_CALLS.clear();
            screen.findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowToast.showedToast(refused));
            // An empty list prints as "[]", so no instrument call was made.
            assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
        }
        assertEquals(stored, PointManager.getInstance(app).getAllCoordinatePoint().size());
        // closed, as the user leaves it: its pages hear no later measurement
        controller.pause().stop().destroy();
    }

    /** The section survey of a new project, its road designed. */
    private static SectionSurveyActivity open() throws Exception {
        StationSetup.openProject("section" + System.nanoTime());
        HoleComputingActivityTest.northRoad();
        // setup runs create, start and resume, so the screen is fully shown before readings
        // arrive.
        SectionSurveyActivity screen = Robolectric.buildActivity(SectionSurveyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The instrument's angle reading, then its coordinates if any. */
    private static void read(SectionSurveyActivity screen, double[] coord) {
        // Angle readings first, as the instrument sends them; the second argument is null in every
        // test.
        screen.onAngleRecieveCallBack(new double[]{30, 90, 0, 0, 0}, null);
        if (coord != null) {
            // Only a reading with coordinates goes on to the coordinate callback.
            screen.onCoordRecieveCallBack(0, coord, null);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Two measurements in a row: the data page shows the second one. */
    @Test
    public void dataPageShowsTheLatestMeasurement() throws Exception {
        SectionSurveyActivity screen = open();
        // Measure pressed once, then two readings arrive for it.
        screen.findViewById(R.id.button1).performClick();
        // The second reading's fourth value, 200, is what the north field must show, formatted by
        // showDistanceText.
        read(screen, new double[]{10, 10, 0, 100, 0, 101});
        read(screen, new double[]{20, 20, 0, 200, 0, 102});
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SectionSurveyDataFragment) {
                TextView north = (TextView) fragment.getView().findViewById(R.id.tvContain1);
                assertEquals(ControlGlobalConstant.showDistanceText(200), north.getText().toString());
                return;
            }
        }
        // Reached only if no SectionSurveyDataFragment is attached.
        throw new AssertionError("no data page");
    }

    /** Save with only angles read stores an angle-only point under the name typed. */
    @Test
    public void saveWithOnlyAnglesStoresThePoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SectionSurveyActivity screen = open();
        read(screen, null);
        // Counted after the angle reading, so the only change below comes from Save.
        int stored = PointManager.getInstance(app).getPointList().size();
        ((EditText) screen.findViewById(R.id.edContain1)).setText("A1");
        screen.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(stored + 1, PointManager.getInstance(app).getPointList().size());
        // The new point sits at index stored, appended after those already there.
        ContentValues saved = PointManager.getInstance(app).getPointList().get(stored);
        assertEquals("A1", saved.getAsString("PointName"));
        assertEquals(2200, PointManager.getInstance(app).getType(saved));
    }

    /** The user leaves the page while its road file still loads: the load ends without a crash. */
    @Test
    public void leavingWhileTheRoadFileLoads() throws Exception {
        StationSetup.openProject("section" + System.nanoTime());
        HoleComputingActivityTest.northRoad();
        final List<Runnable> loads = new ArrayList<>();
        // Captures each AsyncTask load instead of running it, so the road file load can be
        // finished only after the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable load) {
                loads.add(load);
            }
        });
        Robolectric.buildActivity(SectionSurveyActivity.class).setup().pause().stop().destroy();
        // At least one load must have been started, or the test would prove nothing.
        assertFalse(loads.isEmpty());
        for (Runnable load : loads) {
            // Each load runs after destroy, which is the case being checked.
            load.run();
        }
        // Delivers the loads' results posted to the main thread; the test passes if nothing
        // throws.
        ShadowLooper.idleMainLooper();
    }
}
