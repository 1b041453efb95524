/*
 * Checks over-break analysis of measured tunnel section points against the arched outline built by
 * HoleComputingActivityTest on its north road. tab() finds the fragment of a given class among the
 * analysis screen's fragments, so the report and information tabs can be driven directly. The
 * first test feeds points straight to the report tab's loadData, then passes the report to the
 * information tab. The second goes the whole way: from a stored station and saved survey points,
 * through the tunnel menu, Calculate and the image button, to the export screen and the file it
 * writes.
 */
package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovex.project.ProjectManage;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelInfo;
import com.peldeno.tunnel.design.fragment.InformationFragment;
import com.peldeno.tunnel.design.fragment.ReportFormsFragment;
import com.peldeno.tunnel.popup.TunnelPopupWindow;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.vividsolutions.jts.geom.Coordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Section points measured at chainage 100 of a road running due north from (0, 0), grade
 * 1 %, against the arched outline: the report gives no over-break on the design outline, the
 * information tab the design area of the whole section.
 */
@RunWith(RobolectricTestRunner.class)
public class BackBreakAnalyseActivityTest {


    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(BackBreakAnalyseActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void pointsOnTheDesignOutlineShowNoOverBreak() {
        ContentProviderManager.initData();
        // The road rises from height 100 at chainage 0 to 103 at 300, so chainage 100 has design
        // height 100 + 100 × 3 / 300 = 101, the base to which the section offsets are added.
        RoadDesignManage road = HoleComputingActivityTest.northRoad();
        HoleComputingActivityTest.archedOutline(road);

        BackBreakAnalyseActivity activity = Robolectric.setupActivity(BackBreakAnalyseActivity.class);
        ShadowLooper.idleMainLooper();
        // Design height 101 at chainage 100: the crown, the left springline, a point of the left
        // arch, the floor corners, and a point 0.5 m outside the right wall.
        double[][] section = {{0, 6}, {-5, 1}, {-3, 5}, {-5, -2}, {5, -2}, {5.5, -0.5}};
        List<SurveyPointData> points = new ArrayList<>();
        for (int i = 0; i < section.length; i++) {
            points.add(new SurveyPointData("P" + i, 100, 100, section[i][0], 101 + section[i][1]));
        }
        TunnelInfo outline = new TunnelInfo(0, 0, "T1");
        List<SurveyPointData> report = tab(activity, ReportFormsFragment.class).loadData(points, 100, outline);
        for (int i = 0; i < section.length; i++) {
            // Only the last point, outside the wall, has over-break, 0.5; the rest lie on the
            // outline and read 0 within 1e-3.
            assertEquals(i == 5 ? 0.5 : 0, report.get(i).getBackBreak(), 1e-3);
            // The report's tunnel coordinates come back as the offset and rise each point was
            // built from.
            assertEquals(section[i][0], report.get(i).getTunnelX(), 1e-9);
            assertEquals(section[i][1], report.get(i).getTunnelY(), 1e-9);
        }
        // The left arch mirrors the arch (element 1 of 3): element 2 * 3 - 1.
        assertEquals(5, report.get(2).getLineElement());

        InformationFragment information = tab(activity, InformationFragment.class);
        information.loadData(outline, 100, report);
        information.refreshUi();
        // Read from the information tab after refreshUi. The text ends in m², which is stripped
        // before parsing, and should come to about 39.27 + 30 = 69.27.
        String area = ((TextView) information.getView().findViewById(R.id.tvDesignArea)).getText().toString();
        // Half a circle of radius 5 over a 10 m by 3 m rectangle.
        assertEquals(Math.PI * 25 / 2 + 30, Double.parseDouble(area.replace("m²", "")), 0.01);
    }

    /**
     * From the tunnel menu: a station stored at chainage 100 with the section points
     * measured from it; Calculate builds the section at the station, and Export hands its report to
     * the export screen, which writes it: 0.5 m over-break at the point outside the right wall.
     */
    @Test
    public void calculatedSectionOfTheStoredStationGoesToExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A project name made unique with nanoTime gives each run a fresh project, so stations and
        // points from earlier runs are not found.
        StationSetup.openProject("backbreak" + System.nanoTime());
        RoadDesignManage road = HoleComputingActivityTest.northRoad();
        HoleComputingActivityTest.archedOutline(road);
        PointManager.getInstance(app).saveStationInfo("S1", "", 1000, new Coordinate(100, -3, 101), 0, 0, "station", "1700000000000");
        // Around the section at design height 101: crown, left arch, springline, floor corners,
        // a point 0.5 m outside the right wall.
        double[][] section = {{0, 6}, {-3, 5}, {-5, 1}, {-5, -2}, {5, -2}, {5.5, -0.5}};
        for (int i = 0; i < section.length; i++) {
            SurveyData.SurveyPoint measured = new SurveyData.SurveyPoint();
            measured.pointName = "P" + i;
            measured.pointCode = "";
            measured.N = 100;
            measured.E = section[i][0];
            measured.Z = 101 + section[i][1];
            measured.Sd = 10;
            // Each point is saved with N 100, E its offset and Z 101 plus its rise, so it lies in
            // the section plane at chainage 100 of the north road.
            ControlGlobalConstant.saveData(measured, 2000);
        }

        TunnelPopupWindow menu = Robolectric.buildActivity(TunnelPopupWindow.class).setup().get();
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // the screens the main screen opened when the project was opened
        }
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(4).performClick();
        // The menu's fifth entry was clicked just above; the activity it started must be the
        // analysis screen.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(BackBreakAnalyseActivity.class.getName(), started.getComponent().getClassName());
        // Phone qualifiers are set before the analysis screen is built.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        BackBreakAnalyseActivity activity = Robolectric.buildActivity(BackBreakAnalyseActivity.class, started).setup().get();
        TextView station = (TextView) activity.findViewById(R.id.tvStation);
        // Polls for up to 200 rounds of 50 ms, about 10 s, until work the screen started has
        // filled in the station name.
        for (int i = 0; i < 200 && station.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("S1", station.getText().toString());
        ((EditText) activity.findViewById(R.id.etMileage)).setText("10");
        activity.findViewById(R.id.tvCalculate).performClick();
        List<SurveyPointData> report = tab(activity, ReportFormsFragment.class).getDataList();
        // Waits again, up to about 10 s, until the report holds one entry per section point.
        for (int i = 0; i < 200 && report.size() < section.length; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // a finger's size, 48 dp on the phone
        assertTrue(activity.getImg().getHeight() >= 144);
        SettingHubTest.tap(activity.getImg());

        Intent export = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileExportActivity.class.getName(), export.getComponent().getClassName());
        // The export screen writes name,over-break,N,E,Z a point to name.txt in the Export folder.
        FileExportActivity screen = Robolectric.buildActivity(FileExportActivity.class, export).setup().get();
        String name = "section" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.etFileName)).setText(name);
        screen.findViewById(R.id.tvExport).performClick();
        // The loop waits up to about 10 s for the export screen to finish before the file is read.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The file sits in the project's export data directory, under the name typed plus .txt.
        List<String> lines = Files.readAllLines(new File(ProjectManage.GetInstance().GetExportDataDirectory(), name + ".txt").toPath());
        assertEquals(section.length, lines.size());
        for (int i = 0; i < section.length; i++) {
            String[] field = lines.get(i).split(",");
            assertEquals("P" + i, field[0]);
            // One line per point, in order P0 to P5: over-break 0.5 only on P5, N 100, E the
            // offset and Z 101 plus the rise.
            assertEquals(i == 5 ? 0.5 : 0, Double.parseDouble(field[1]), 1e-3);
            assertEquals(100, Double.parseDouble(field[2]), 1e-9);
            assertEquals(section[i][0], Double.parseDouble(field[3]), 1e-9);
            assertEquals(101 + section[i][1], Double.parseDouble(field[4]), 1e-9);
        }
    }
}
