/*
 * Builds a straight two-point road in the shared RoadDesignManage singleton, adds a pier module
 * with one pile, and saves the project so the screens can load it from disk. It then drives the
 * pier stakeout screen to place the pier at chainage 100 and checks the stored pier and the pile's
 * computed position. Finally it opens the calculation list from the started intent and checks that
 * the pile's north and east are handed to CustomStakeoutActivity. The singleton outlives each
 * test, so clear() and startRoadDesign() must come before any intersection is added.
 */
package com.peldeno.bridge.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garnovex.road.BridgeBase;
import com.garnovex.road.BridgePier;
import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.garnovex.project.ProjectManage;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * A pier set at chainage 100 of a road running due north from (0, 0) puts the module's
 * pile 5 m from the centre-line point (100, 0); Stakeout on its point list stakes that pile out.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgePierStackoutActivityTest {

    /**
     * Only name and north are set, so each point lies on the road's north axis as the class
     * comment describes.
     */
    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void pierAtChainageGivesPileCoordinates() throws Exception {
        // Loads the instrument parameters that the screens read when they start.
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.designRoad();
        // Module 0 is created first; the name and the pile below are then set on module 0, point
        // 0.
        road.addBridgePierMoudle(0);
        road.setBridgePierMoudleName(0, "M1");
        BridgeBase pile = new BridgeBase();
        pile.setName("P1");
        // Offsets of 3 and 4 put the pile hypot(3, 4) = 5 m from the pier's centre-line point,
        // whatever the rotation; that distance is checked below.
        pile.setDN(3);
        pile.setDE(4);
        road.addBridgePierMoudlePoint(0, 0, pile);
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        // A nanoTime file name gives each run a fresh file in the road data folder.
        road.setFilePath(new File(dir, "pier" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());

        // The controller is kept so the screen can be taken down at the end.
        ActivityController<BridgePierStackoutActivity> screen = Robolectric.buildActivity(BridgePierStackoutActivity.class).setup();
        BridgePierStackoutActivity activity = screen.get();
        // Polls for up to 10 s, sleeping 50 ms and idling the looper each time, until the pile
        // field is filled. After the time runs out the test goes on anyway and types into the
        // field.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && ((EditText) activity.findViewById(R.id.et_axisPlieNo)).getText().length() == 0) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ((EditText) activity.findViewById(R.id.et_axisPlieNo)).setText("100");
        ((EditText) activity.findViewById(R.id.et_axisAngle)).setText("90");
        ((EditText) activity.findViewById(R.id.et_pierAxisOffset)).setText("0");
        // Confirming stores the pier and starts the calculation screen whose intent is read below.
        activity.findViewById(R.id.tv_yes).performClick();

        BridgePier pier = new BridgePier();
        // getBridgePier fills the given object and reports whether pier 0 exists.
        assertTrue(road.getBridgePier(0, pier));
        assertEquals(100, pier.getMileage(), 1e-9);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgePierStackoutCalActivity.class.getName(), next.getComponent().getClassName());

        BridgeBase result = new BridgeBase();
        assertTrue(road.getBridgePierMoudlePointResult(0, 0, result));
        // The pier sits at centre-line point (100, 0) in north and east, so the pile must lie 5 m
        // from it in any direction.
        assertEquals(5, Math.hypot(result.getNorth() - 100, result.getEast()), 1e-6);

        // the pile's row picked on the point list, a touch on Stakeout stakes it out
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        BridgePierStackoutCalActivity list = Robolectric.buildActivity(BridgePierStackoutCalActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        SettingHubTest.tap(list, R.id.imgAddPoint);
        Intent stakeout = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomStakeoutActivity.class.getName(), stakeout.getComponent().getClassName());
        // In EXTRA_DATA, index 1 carries north and index 2 carries east.
        double[] staked = stakeout.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA);
        assertEquals(result.getNorth(), staked[1], 1e-9);
        assertEquals(result.getEast(), staked[2], 1e-9);
        // closed, as the user leaves it: it hears the road screens' events no more
        screen.pause().stop().destroy();
    }
}
