/*
 * These Robolectric tests check stakeout targets that are computed before any measuring. Each test
 * opens a project with StationSetup.startWithProject first, because the road file, the points and
 * the station all land in that project. The road tests build a straight road with road() and pick
 * it through the list and guide screens. The line tests set a station with station() and save
 * points A and B. Each stakeout screen is then read through target(), which opens its coordinate
 * dialog. assertMeasuringRefused checks that measuring shows only the licence toast and reaches no
 * instrument.
 */
package com.peldeno.ui.activity.custom.stakeout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VerticalCurve;
import com.peldeno.HostStandIns;
import com.peldeno.custombasicui.R;
import com.peldeno.roadstars.design.activity.crosssection.CrossSectionStakeoutStartActivity;
import com.peldeno.roadstars.design.activity.PileByPileCoordinateListActivity;
import com.peldeno.roadstars.design.fragment.PileByPileListFragment;
import com.peldeno.roadstars.popup.RoadPopupWindow;
import com.peldeno.ui.activity.custom.popup.StationPopupWindow;
import com.peldeno.ui.activity.custom.program.CustomStationKnowActivity;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.road.CustomRoadList4SurveyActivity;
import com.peldeno.ui.activity.custom.road.RoadStakeoutGuideActivity;
import com.peldeno.ui.activity.custom.road.RoadStakeoutGuideActivityTest;
import com.peldeno.ui.activity.custom.widget.CustomSkinAutoCompleteEditext;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Stakeout targets, computed before any measuring: the road by chainage with its left/right and
 * up/down values, the pile chosen on the pile list, the line and the reference line with their
 * offsets from a station set on face 1 (the station screen's default). Measuring at the target
 * meets the licence refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class StakeoutTargetsTest {

    /** A road due east from (1000, 500) to (1000, 800), K1+000 to K1+300, rising 1 % from 100 m. */
    private static String road() {
        // RoadDesignManage is a shared singleton, so clear() drops any design left by an earlier
        // call before a new one is started.
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.setStartMileage(1000);
        road.setMileageInterval(20);
        // Both intersections sit at north 1000, at east 500 and 800. Each loop also adds a
        // vertical curve at mileage 500 + east (1000, then 1300) with height 95 + east / 100 (100,
        // then 103). That gives 3 m over 300 m, the 1 % grade.
        for (double east : new double[]{500, 800}) {
            Intersection i = new Intersection();
            i.setName("JD" + east);
            i.setNorth(1000);
            i.setEast(east);
            road.addIntersection(i);
            VerticalCurve v = new VerticalCurve();
            v.setMileage(500 + east);
            v.setHeight(95 + east / 100);
            road.addVerticalCurve(v);
        }
        // The design is computed only once both intersections and both curves have been added.
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        // The nanoTime suffix gives each call its own file, so a test never picks up a road saved
        // by another test in the same directory.
        String name = "east" + System.nanoTime() + ".road";
        road.setFilePath(new File(dir, name).getPath());
        road.saveProject();
        // Only the bare file name is returned; the road list looks the road up by this name.
        return name;
    }

    /** The station K1 (1000, 2000, 100) set on the known-point station screen, back sight K2. */
    private static void station(Application app) {
        // Coordinates are given north first. K2 is 100 m south of the station K1, with the same
        // east and height.
        PointManager.getInstance(app).savePointInfoToSurveyTable("K1", "", "", 0, 1000, 2000, 100);
        PointManager.getInstance(app).savePointInfoToSurveyTable("K2", "", "", 0, 900, 2000, 100);
        // The first entry of the station menu starts the known-point screen, and that started
        // intent is used to build it.
        StationPopupWindow menu = Robolectric.buildActivity(StationPopupWindow.class).setup().get();
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(0).performClick();
        Activity station = Robolectric.buildActivity(CustomStationKnowActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((CustomSkinAutoCompleteEditext) station.findViewById(R.id.edContain1)).setText("K1", true);
        ((CustomSkinAutoCompleteEditext) station.findViewById(R.id.editTextBackPointName)).setText("K2", true);
        ((EditText) station.findViewById(R.id.edDeviceHight)).setText("0");
        ((EditText) station.findViewById(R.id.edTargetHight)).setText("0");
        // Instrument and target heights are 0, so the station height is used as it is. Idling the
        // main looper runs the posted setup work before the caller goes on.
        station.findViewById(R.id.btSetting).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The target's N, E and Z as the screen's coordinate dialog shows them. */
    private static double[] target(Activity screen) {
        // Clicking tvCoordinate shows the dialog, so the latest dialog is that one.
        screen.findViewById(R.id.tvCoordinate).performClick();
        Dialog coordinates = ShadowDialog.getLatestDialog();
        double[] neh = new double[3];
        // The ids are in N, E, Z order, so neh lines up with the expected arrays in the asserts.
        int[] ids = {R.id.tvN, R.id.tvE, R.id.tvZ};
        for (int i = 0; i < 3; i++) {
            neh[i] = Double.parseDouble(((TextView) coordinates.findViewById(ids[i])).getText().toString());
        }
        coordinates.dismiss();
        return neh;
    }

    private static void assertMeasuringRefused(CustomStakeoutActivity screen) {
        // Both the toasts and the recorded instrument calls are reset first, so the asserts see
        // only the effects of this click.
        ShadowToast.reset();
        HostStandIns.INSTRUMENT_CALLS.clear();
        PointStakeoutTest.mainPage(screen).getView().findViewById(R.id.tvSurvey).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.RegisterDialogOverTime), ShadowToast.getTextOfLatestToast());
        // The string "[]" is an empty list: the refused measurement sent nothing to the
        // instrument.
        assertEquals("[]", HostStandIns.INSTRUMENT_CALLS.toString());
    }

    /** Road K1+000 by 20 m, 2 m left and 0.5 m up, chosen on the road stakeout guide: its stakeout intent. */
    private static Intent roadStakeout() throws Exception {
        // The road is saved, and then the singleton is cleared. This makes choosing it on the list
        // load it back from its file.
        StationSetup.startWithProject("targets");
        String name = road();
        RoadDesignManage.GetInstance().clear();
        CustomRoadList4SurveyActivity list = RoadStakeoutGuideActivityTest.chooseRoad(name);

        ActivityController<RoadStakeoutGuideActivity> guide = Robolectric.buildActivity(RoadStakeoutGuideActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        ((EditText) guide.get().findViewById(R.id.etStartMileage)).setText("1000");
        ((EditText) guide.get().findViewById(R.id.etIntervalMileage)).setText("20");
        ((EditText) guide.get().findViewById(R.id.etLR)).setText("2");
        ((RadioButton) guide.get().findViewById(R.id.rdLeft)).setChecked(true);
        ((EditText) guide.get().findViewById(R.id.etUD)).setText("0.5");
        ((RadioButton) guide.get().findViewById(R.id.rdup)).setChecked(true);
        // The next screen may be started after background work, so the loop polls up to 200 times
        // at 50 ms, about 10 s. Each round idles the main looper. If no activity was started in
        // that time, next stays null.
        guide.get().findViewById(R.id.tvNextStep).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(guide.get()).getNextStartedActivity();
        }
        guide.pause();
        return next;
    }

    @Test
    public void roadStakeoutKeepsTheUpDownValueOnEveryStake() throws Exception {
        CustomStakeoutActivity stakeout = Robolectric.buildActivity(CustomStakeoutActivity.class, roadStakeout()).setup().get();
        ShadowLooper.idleMainLooper();
        // K1+000 at (1000, 500), 100 m; left moves E by -2 as the code applies it, up adds 0.5.
        assertArrayEquals(new double[]{1000, 498, 100.5}, target(stakeout), 0.0005);
        // K1+020 at (1000, 520), 100.2 m; and back to K1+000.
        stakeout.findViewById(R.id.tvNextPoint).performClick();
        // K1+020 is at east 520, which becomes 518 after 2 m left. Its height is 100 + 20 × 1 % =
        // 100.2, which becomes 100.7 after 0.5 m up. tvPrePoint then returns to the first stake's
        // target.
        assertArrayEquals(new double[]{1000, 518, 100.7}, target(stakeout), 0.0005);
        stakeout.findViewById(R.id.tvPrePoint).performClick();
        assertArrayEquals(new double[]{1000, 498, 100.5}, target(stakeout), 0.0005);
        assertMeasuringRefused(stakeout);
    }

    @Test
    public void roadDesignStakeoutKeepsBothOffsetsOnEveryStake() throws Exception {
        // setClass sends the same guide intent, with the same extras, to the cross-section screen.
        // Both screens therefore start from identical input.
        Intent intent = roadStakeout().setClass(RuntimeEnvironment.getApplication(), CrossSectionStakeoutStartActivity.class);
        ActivityController<CrossSectionStakeoutStartActivity> controller = Robolectric.buildActivity(CrossSectionStakeoutStartActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // As on the other stakeout screen: K1+000 at (1000, 500), 100 m, 2 m left, 0.5 m up.
        assertArrayEquals(new double[]{1000, 498, 100.5}, target(controller.get()), 0.0005);
        controller.get().findViewById(R.id.tvNextPoint).performClick();
        assertArrayEquals(new double[]{1000, 518, 100.7}, target(controller.get()), 0.0005);
        // The screen is taken through pause, stop and destroy once the checks are done.
        controller.pause().stop().destroy();
    }

    @Test
    public void pileChosenOnThePileListIsTheTarget() throws Exception {
        StationSetup.startWithProject("targets");
        String name = road();
        // The second entry of the road menu, index 1, opens the pile-by-pile coordinate list.
        RoadPopupWindow menu = Robolectric.setupActivity(RoadPopupWindow.class);
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(1).performClick();
        PileByPileCoordinateListActivity piles = Robolectric.buildActivity(PileByPileCoordinateListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        PileByPileListFragment fragment = (PileByPileListFragment) piles.getSupportFragmentManager().getFragments().get(0);
        StakeCoordinate pile = new StakeCoordinate();
        int row = -1;
        // This walks the fragment's rows from the first one and reads each row's stake through
        // mIndexListvectorInt. It stops at the row whose stake mileage is 1100 within 1e-6, so row
        // ends as that pile's list position.
        while (Math.abs(pile.getMileage() - 1100) > 1e-6) {
            RoadStakeManage.GetInstance().getStakeNode(fragment.mIndexListvectorInt.get(++row), pile);
        }
        // Tapping the row selects the pile; clicking the extra view then starts the stakeout
        // screen with it.
        RoadStakeoutGuideActivityTest.click((RecyclerView) piles.findViewById(R.id.recyclerView), row);
        piles.getExtra().performClick();

        CustomStakeoutActivity stakeout = Robolectric.buildActivity(CustomStakeoutActivity.class,
                shadowOf(piles).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // K1+100: 100 m east of the start, 101 m high, no offset.
        assertEquals("K1+100.000", ((TextView) stakeout.findViewById(R.id.etStakeoutPoint2)).getText().toString());
        // K1+100 is 100 m east of the start at east 500, giving 600. Its height is 100 + 100 × 1 %
        // = 101.
        assertArrayEquals(new double[]{1000, 600, 101}, target(stakeout), 0.0005);
        assertMeasuringRefused(stakeout);
    }

    @Test
    public void lineAndReferenceLineOffsetsFollowTheLineFromAFaceOneStation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationSetup.startWithProject("targets");
        station(app);
        // A is at (1000, 2100), and B is 100 m north of it at (1100, 2100), so A → B runs due
        // north.
        PointManager.getInstance(app).savePointInfoToSurveyTable("A", "", "", 0, 1000, 2100, 100);
        PointManager.getInstance(app).savePointInfoToSurveyTable("B", "", "", 0, 1100, 2100, 100);

        // Line A -> B, due north: from B, 5 m on and 2 m right, 0.5 m up.
        Intent intent = new Intent(app, StakeoutGuideActivity.class).putExtra("launchType", StakeoutGuideActivity.LINE_STAKEOUT);
        StakeoutGuideActivity line = Robolectric.buildActivity(StakeoutGuideActivity.class, intent).setup().get();
        ((CustomSkinAutoCompleteEditext) line.findViewById(R.id.etStartPoint)).setText("A", true);
        ((CustomSkinAutoCompleteEditext) line.findViewById(R.id.etEndPoint)).setText("B", true);
        ((RadioButton) line.findViewById(R.id.rdRight)).setChecked(true);
        ((EditText) line.findViewById(R.id.etLR)).setText("2");
        ((EditText) line.findViewById(R.id.etFB)).setText("5");
        ((EditText) line.findViewById(R.id.etUD)).setText("0.5");
        line.findViewById(R.id.tvNextStep).performClick();
        CustomStakeoutActivity stakeout = Robolectric.buildActivity(CustomStakeoutActivity.class,
                shadowOf(line).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // The target is taken from B. Going 5 m on adds 5 to north (1100 → 1105), going 2 m right
        // of a northward line adds 2 to east (2100 → 2102), and 0.5 up gives 100.5.
        assertArrayEquals(new double[]{1105, 2102, 100.5}, target(stakeout), 0.0005);
        assertMeasuringRefused(stakeout);

        // Reference line A -> B as it is; from A, 2 m right and 5 m on, 0.5 m above the line.
        intent = new Intent(app, StakeoutGuideActivity.class).putExtra("launchType", StakeoutGuideActivity.REFERENCE_LINE_STAKEOUT_1);
        StakeoutGuideActivity first = Robolectric.buildActivity(StakeoutGuideActivity.class, intent).setup().get();
        ((CustomSkinAutoCompleteEditext) first.findViewById(R.id.etStartPoint)).setText("A", true);
        ((CustomSkinAutoCompleteEditext) first.findViewById(R.id.etEndPoint)).setText("B", true);
        // The first reference-line page takes the two points. Its next page, started here, takes
        // the three offsets.
        first.findViewById(R.id.tvNextStep).performClick();
        StakeoutGuideActivity second = Robolectric.buildActivity(StakeoutGuideActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) second.findViewById(R.id.etHOffset)).setText("2");
        ((EditText) second.findViewById(R.id.etVOffset)).setText("5");
        ((EditText) second.findViewById(R.id.etZOffset)).setText("0.5");
        second.findViewById(R.id.tvNextStep).performClick();
        stakeout = Robolectric.buildActivity(CustomStakeoutActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // This target is taken from A. The horizontal offset of 2 moves east to 2102, the 5 along
        // the line moves north to 1005, and the Z offset gives 100.5.
        assertArrayEquals(new double[]{1005, 2102, 100.5}, target(stakeout), 0.0005);
        assertMeasuringRefused(stakeout);
    }
}
