/*
 * Exercises the bridge-end slope screen on a saved two-point straight road in the shared
 * RoadDesignManage singleton. The first test adds a slope row in the level dialog, types the
 * slope-top point (110, −6) and confirms. It then checks that the left start slope stores that
 * point, and that a left-side result row picked on the results screen reaches
 * RoadSectorStakeManage as the point to stake out. The second test types a grade with a decimal
 * point on the keys and checks that the point is dropped and that exactly one row is stored. Each
 * test must rebuild and save the road first, because the singleton carries state across tests.
 */
package com.peldeno.bridge.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.SectionDirection;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadSectorStakeManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The slope-top point typed on the bridge-end slope screen is stored for the left start
 * slope when its results are shown, and a result point picked there is staked out by a touch on
 * Stakeout; a slope row's grade is a whole number.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeSlopeDesignActivityTest {

    /**
     * East is left unset, as in the other road tests.
     */
    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void slopeTopPointIsStoredWithTheResults() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        road.setFilePath(new File(dir, "slope" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());

        // setupActivity starts the screen with no extras; idling lets its startup work finish.
        BridgeSlopeDesignActivity design = Robolectric.setupActivity(BridgeSlopeDesignActivity.class);
        ShadowLooper.idleMainLooper();
        // Add opens the level dialog, which is then the latest dialog.
        design.findViewById(R.id.imgAddPoint).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        ((EditText) level.findViewById(R.id.etSlopeGrade)).setText("1");
        ((EditText) level.findViewById(R.id.etA1)).setText("2");
        ((EditText) level.findViewById(R.id.etB1)).setText("3");
        // Confirming stores one row with grade 1, A1 2 and B1 3 for the left side.
        level.findViewById(R.id.tv_confirm).performClick();
        ((EditText) design.findViewById(R.id.edX0)).setText("110");
        ((EditText) design.findViewById(R.id.edY0)).setText("-6");
        // Confirming the typed point starts the results screen for a result, so it is read with
        // getNextStartedActivityForResult.
        design.findViewById(R.id.btConfirm).performClick();
        Intent results = shadowOf(design).getNextStartedActivityForResult().intent;
        assertEquals(BridgeSlopeCalculateResultActivity.class.getName(), results.getComponent().getClassName());
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        BridgeSlopeCalculateResultActivity result = Robolectric.buildActivity(BridgeSlopeCalculateResultActivity.class, results).setup().get();

        double[] x = new double[1], y = new double[1], azimuth = new double[1], slope = new double[1];
        // Single-element arrays act as out-parameters, and the call fills them for slope 0 on the
        // left.
        assertTrue(road.getBridgeSlop(0, SectionDirection.SECTION_DIRECTION_LEFT, x, y, azimuth, slope));
        assertEquals(110, x[0], 1e-9);
        assertEquals(-6, y[0], 1e-9);

        // the second point of the left side picked, a touch on Stakeout stakes it out
        RecyclerView left = (RecyclerView) result.findViewById(R.id.rvLeft);
        SettingHubTest.tap(left.getChildAt(2).findViewById(R.id.rlContent));
        // a finger's size, 48 dp on the phone
        assertTrue(result.findViewById(R.id.ivLoft).getHeight() >= 144);
        SettingHubTest.tap(result, R.id.ivLoft);
        Intent stakeout = shadowOf(result).getNextStartedActivity();
        assertEquals(CustomStakeoutActivity.class.getName(), stakeout.getComponent().getClassName());
        // The picked point is kept in the RoadSectorStakeManage singleton, where the stakeout
        // screen takes it from.
        assertEquals("L1_2", RoadSectorStakeManage.GetInstance().getStakeCoordinae().getName());
    }

    @Test
    public void slopeGradeTakesDigitsOnly() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        road.setFilePath(new File(dir, "grade" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());

        // The phone qualifiers are set before the screen is built, because SettingHubTest.tap is
        // used on it.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        BridgeSlopeDesignActivity design = Robolectric.setupActivity(BridgeSlopeDesignActivity.class);
        ShadowLooper.idleMainLooper();
        SettingHubTest.tap(design, R.id.imgAddPoint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        BridgePierMoudleActivityTest.showsEightCharacters((EditText) dialog.findViewById(R.id.etA1), (EditText) dialog.findViewById(R.id.etB1));
        EditText grade = (EditText) dialog.findViewById(R.id.etSlopeGrade);
        // typed on the keys, the point is not taken: Integer.parseInt reads the grade
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            grade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            grade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        ((EditText) dialog.findViewById(R.id.etA1)).setText("2");
        ((EditText) dialog.findViewById(R.id.etB1)).setText("3");
        // Confirming with grade "15", A1 2 and B1 3 adds the row.
        dialog.findViewById(R.id.tv_confirm).performClick();

        // The period was not accepted, so the keys 1, ., 5 leave "15" in the field.
        assertEquals("15", grade.getText().toString());
        // Exactly one row is stored for the screen's location on the left side.
        assertEquals(1, road.getBridgeSlopDataCount(design.getLocation(), SectionDirection.SECTION_DIRECTION_LEFT));
    }
}
