/*
 * Seeds a two-point road without calling designRoad and opens the broken chain list. It enters a
 * before value of 200 and an after value of 150.5 in the add dialog, then checks that exactly one
 * broken chain with those mileages is stored in the design.
 */
package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.garnovex.road.BrokenChain;
import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A broken chain entered in the add dialog of the broken chain list reaches the road design.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokenChainListActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void addedBrokenChainReachesTheRoad() {
        // the instrument parameters (units) the start would read, and a straight 300 m road
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));

        BrokenChainListActivity activity = Robolectric.setupActivity(BrokenChainListActivity.class);
        // Idling runs any work the activity posted during setup before the add button is clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.imgAddPoint).performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the one the add
        // click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_before)).setText("200");
        ((EditText) dialog.findViewById(R.id.et_after)).setText("150.5");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(1, road.getBrokenChainCount());
        BrokenChain chain = new BrokenChain();
        road.getBrokenChain(0, chain);
        // The getter's name, getBeforMileage, is used as it stands. Both values must match the
        // typed texts within 1e-9.
        assertEquals(200, chain.getBeforMileage(), 1e-9);
        assertEquals(150.5, chain.getAfterMileage(), 1e-9);
    }
}
