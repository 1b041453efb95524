/*
 * Walks the app in one test from launch through project creation, known-point station setup and
 * measuring. It first closes any open project and deletes leftover project data so AppLauncher
 * lands on CreateProjectActivity. It then creates a project, binds the instrument service and
 * stores two control points. The station screen, reached from the first entry of
 * StationPopupWindow, must save K1 and derive the azimuth. HostStandIns records instrument calls,
 * which are cleared before each step whose refusal is checked. Survey and Save on the collect
 * screen must then store nothing.
 */
package com.peldeno.ui.activity.custom.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.peldeno.AppLauncher;
import com.peldeno.HostStandIns;
import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.data.collect.CollectPointActivity;
import com.peldeno.ui.activity.custom.popup.StationPopupWindow;
import com.peldeno.ui.activity.custom.project.CreateProjectActivity;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Known-point station and measuring a point, from the start with no registration
 * key: once the project is open, the device's GNSS gives today's date and the trial (to
 * 2020-03-31) is judged over. The station is set from two stored points; every instrument command
 * meets the licence refusal, and Measure sends nothing to the instrument.
 */
@RunWith(RobolectricTestRunner.class)
public class KnownPointStationTest {

    @Test
    public void stationIsSetFromStoredPointsAndMeasuringIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the text that each refused instrument command is expected to show as a toast.
        String refused = app.getString(R.string.RegisterDialogOverTime);
        // no project yet (earlier tests may have left some): the start opens the project form
        ProjectManage.GetInstance().CloseProject();
        // listFiles returns null when the directory does not exist, and the loop's null check
        // covers that.
        File[] left = new File(ProjectManage.GetInstance().GetProjectDataDirectory()).listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            IOFileManage.deleteFile(left[i]);
        }
        // With no project data left, launching must open the project form.
        Activity form = AppLauncher.launch();
        assertEquals(CreateProjectActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.etProjectName)).setText("station" + System.nanoTime());
        form.findViewById(R.id.tvSure).performClick();
        // Returns RESULT_OK for the activity that Sure started, so the form's result handling
        // runs.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Polls up to 300 times at 50 ms each, about 15 s, running the looper until the form
        // finishes. The assertion below fails if it never does.
        for (int i = 0; i < 300 && !form.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        // Once the project is open, instrument control is reported as not allowed.
        assertFalse(ControlGlobalConstant.isAllowControlTS());
        // The idle delivers the service connection, which the next assertion checks.
        TServiceAIDLBoardControlManager instrument = HostStandIns.bindInstrument(app);
        ShadowLooper.idleMainLooper();
        assertTrue(instrument.serviceConnected());

        // The arguments are passed as they stand. K2 lies 100 and 100 from K1 in the two
        // coordinate columns, so the bearing from K1 to K2 is atan2(100, 100) = 45 degrees, as
        // checked below.
        PointManager.getInstance(app).savePointInfoToSurveyTable("K1", "ctl", "", 0, 1000, 2000, 100);
        PointManager.getInstance(app).savePointInfoToSurveyTable("K2", "ctl", "", 0, 1100, 2100, 100);
        // The intent started by the menu's first row builds the station screen below.
        StationPopupWindow menu = Robolectric.buildActivity(StationPopupWindow.class).setup().get();
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(0).performClick();
        // Cleared after the menu click but before the station screen's setup, so the next toast
        // comes from that setup.
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        CustomStationKnowActivity station = Robolectric.buildActivity(CustomStationKnowActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // the screen's angle readout is refused
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ((CustomSkinAutoCompleteEditext) station.findViewById(R.id.edContain1)).setText("K1", true);
        ((CustomSkinAutoCompleteEditext) station.findViewById(R.id.editTextBackPointName)).setText("K2", true);
        // Sleeps and idles so work started by filling the point names finishes before the heights
        // are typed.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        ((EditText) station.findViewById(R.id.edDeviceHight)).setText("1.5");
        ((EditText) station.findViewById(R.id.edTargetHight)).setText("1.5");
        // btSetting saves the station; the activity finishing is taken as success.
        station.findViewById(R.id.btSetting).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(station.isFinishing());
        List<ContentValues> stations = PointManager.getInstance(app).getStationPoint();
        // The newest station row is the last one in the list, and it must be K1.
        assertEquals("K1", stations.get(stations.size() - 1).getAsString("PointName"));
        assertEquals(45.0, SurveyPointInfoManager.GetInstance(app).getAzimuth(), 1e-9);
        // the command that sets the azimuth on the instrument is refused
        assertFalse(HostStandIns.INSTRUMENT_CALLS.toString(), HostStandIns.INSTRUMENT_CALLS.contains("setID_Change"));

        CollectPointActivity collect = Robolectric.buildActivity(CollectPointActivity.class).setup().get();
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        // The calls are cleared before Survey, so the empty list "[]" shows that nothing at all
        // reached the instrument.
        collect.findViewById(R.id.btnSurvey).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
        ((EditText) collect.findViewById(R.id.etPointName)).setText("P1");
        // With nothing measured, Save must not store P1; the loop checks every stored point's
        // name.
        collect.findViewById(R.id.btnSave).performClick();
        for (ContentValues point : PointManager.getInstance(app).getAllCoordinatePoint()) {
            assertFalse("P1".equals(point.getAsString("PointName")));
        }
    }
}
