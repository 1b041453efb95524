/*
 * Drives the road stakeout guide through Robolectric and checks what it hands to
 * CustomStakeoutActivity. The first test fills the RoadDesignManage singleton directly and reads
 * the intent the guide starts. The second saves a designed road to a file in a freshly opened
 * project and clears memory. It then picks that file through RoadPopupWindow and
 * CustomRoadList4SurveyActivity, builds the stakeout screen from the guide's intent and reads
 * stake coordinates. RoadDesignManage and RoadStakeManage are shared singletons, so each test
 * clears the road before building its own; chooseRoad and click are public static so other tests
 * can reuse the menu path.
 */
package com.peldeno.ui.activity.custom.road;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.popup.RoadPopupWindow;
import com.peldeno.ui.activity.custom.program.StationSetup;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/**
 * The road stakeout guide designs the road with the typed interval and opens the road
 * stakeout with the offset chosen on its guide bar; from the road menu, the road file opened on
 * the road list is staked by chainage.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadStakeoutGuideActivityTest {

    /**
     * Builds an intersection with only a name and a north coordinate; east and radius stay at the
     * Intersection defaults.
     */
    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void nextStepOpensRoadStakeoutWithOffset() throws Exception {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        // Cleared first because the singleton still holds the road of an earlier test.
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));

        // setupActivity runs create, start and resume, so the fields exist before they are filled.
        RoadStakeoutGuideActivity activity = Robolectric.setupActivity(RoadStakeoutGuideActivity.class);
        ((EditText) activity.findViewById(R.id.etStartMileage)).setText("0");
        ((EditText) activity.findViewById(R.id.etIntervalMileage)).setText("25");
        ((EditText) activity.findViewById(R.id.etLR)).setText("2");
        ((RadioButton) activity.findViewById(R.id.rdLeft)).setChecked(true);
        activity.findViewById(R.id.tvNextStep).performClick();

        // The intent is polled rather than read once. Each round sleeps 50 ms and drains the main
        // looper, for up to 10 s, so work handed on by the click can finish; if no intent arrives,
        // assertNotNull fails.
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CustomStakeoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CustomStakeoutActivity.ROAD_STAKEOUT, next.getIntExtra(CustomStakeoutActivity.EXTRA_STAKEOUT, -1));
        // The left side with offset 2 reaches the stakeout as -2 in the first element of
        // EXTRA_DATA.
        assertArrayEquals(new double[]{-2, 0}, next.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA), 1e-9);
        double[] spacing = new double[1];
        // getMakeStakeInfo fills the one-element array, showing that the typed interval of 25
        // reached the road design.
        road.getMakeStakeInfo(spacing);
        assertEquals(25, spacing[0], 1e-9);
    }

    /** From the road menu: the road file chosen on the list is staked by chainage. */
    @Test
    @SuppressWarnings("unchecked")
    public void roadChosenFromTheMenuIsStakedByChainage() throws Exception {
        // A nanoTime suffix gives a fresh project on each run, so road files from earlier runs are
        // not in its road directory.
        StationSetup.openProject("road" + System.nanoTime());
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("BP", 0));
        Intersection turn = point("JD1", 300);
        turn.setRadius(100);
        // Going north from BP to JD1 and then east to EP turns 90 degrees, so with radius 100 the
        // tangent length is 100 tan 45° = 100 and the arc starts at chainage 300 - 100 = 200.
        road.addIntersection(turn);
        Intersection end = point("EP", 300);
        end.setEast(300);
        road.addIntersection(end);
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        // A unique file name lets chooseRoad find exactly this row by its name.
        String name = "arc" + System.nanoTime() + ".road";
        road.setFilePath(new File(dir, name).getPath());
        assertTrue(road.saveProject());
        // Clearing memory after saving makes the guide depend on the file chosen from the list.
        road.clear();

        CustomRoadList4SurveyActivity list = chooseRoad(name);
        // Choosing the row records the file's name, not its path, as the road to stake.
        assertEquals(name, RoadStakeManage.GetInstance().getStakeRoadFile());

        // The guide is built from the intent the list started, so it gets whatever extras the list
        // set.
        ActivityController<RoadStakeoutGuideActivity> guide = Robolectric.buildActivity(RoadStakeoutGuideActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        ((EditText) guide.get().findViewById(R.id.etStartMileage)).setText("0");
        ((EditText) guide.get().findViewById(R.id.etIntervalMileage)).setText("50");
        guide.get().findViewById(R.id.tvNextStep).performClick();
        Intent next = null;
        long stop = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < stop) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(guide.get()).getNextStartedActivity();
        }
        // The guide is paused, as it would be when the stakeout screen comes in front of it.
        guide.pause();
        CustomStakeoutActivity stakeout = Robolectric.buildActivity(CustomStakeoutActivity.class, next).setup().get();
        // Drains the work the stakeout screen posted on creation before its stakes are stepped
        // through.
        ShadowLooper.idleMainLooper();
        // Straight: due north from the start. Arc: 50 m past the tangent point at chainage 200 on
        // radius 100, turning right about (200, 100): N = 200 + 100 sin 0.5, E = 100 - 100 cos 0.5.
        assertArrayEquals(new double[]{100, 0}, target(stakeout, "100.000"), 0.0005);
        // 50 m along radius 100 is 0.5 rad, so N = 200 + 47.943 = 247.943 and E = 100 - 87.758 =
        // 12.242; the 0.0005 tolerance matches the three decimals shown on the dialog.
        assertArrayEquals(new double[]{247.943, 12.242}, target(stakeout, "250.000"), 0.0005);
    }

    /** Road menu entry 2: the road file of that name chosen on the list, staked by chainage. */
    @SuppressWarnings("unchecked")
    public static CustomRoadList4SurveyActivity chooseRoad(String name) {
        // The menu is set up on its own; the third child of layoutContain opens the road list.
        RoadPopupWindow menu = Robolectric.setupActivity(RoadPopupWindow.class);
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(2).performClick();
        CustomRoadList4SurveyActivity list = Robolectric.buildActivity(CustomRoadList4SurveyActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView files = (RecyclerView) list.findViewById(R.id.rvRoadList);
        // Rows are read from the adapter's data, so the search does not need the list to be laid
        // out.
        List<File> rows = ((BaseQuickAdapter<File, ?>) files.getAdapter()).getData();
        int row = 0;
        // Stops at the first match; if no row has the name, rows.get throws
        // IndexOutOfBoundsException.
        while (!rows.get(row).getName().equals(name)) {
            row++;
        }
        click(files, row);
        // Choosing a row shows a list dialog, and its first entry is picked.
        click((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDialog), 0);
        return list;
    }

    public static void click(RecyclerView list, int position) {
        // The holder is created and bound through the adapter instead of being taken from the
        // laid-out list, so a row that is off screen or never laid out can still be clicked; the
        // click reaches whatever listener binding attached.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
    }

    /** Steps the stakeout to the stake at the given chainage and reads its target N and E. */
    private static double[] target(CustomStakeoutActivity stakeout, String chainage) {
        // The text of etStakeoutPoint2 ends with the current stake's chainage, in the form
        // "250.000".
        TextView stake = (TextView) stakeout.findViewById(R.id.etStakeoutPoint2);
        // Steps at most 20 times; if no stake ends with the chainage, the coordinates of the last
        // stake reached are read.
        for (int i = 0; i < 20 && !stake.getText().toString().endsWith(chainage); i++) {
            stakeout.findViewById(R.id.tvNextPoint).performClick();
        }
        stakeout.findViewById(R.id.tvCoordinate).performClick();
        Dialog coordinates = ShadowDialog.getLatestDialog();
        double[] ne = {Double.parseDouble(((TextView) coordinates.findViewById(R.id.tvN)).getText().toString()),
                Double.parseDouble(((TextView) coordinates.findViewById(R.id.tvE)).getText().toString())};
        // Dismissed so the stakeout screen is back on top before the next call.
        coordinates.dismiss();
        return ne;
    }
}
