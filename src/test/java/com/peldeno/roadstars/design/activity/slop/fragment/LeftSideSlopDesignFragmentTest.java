/*
 * Checks that deleting a fill side slope on the left side slope list removes that slope and leaves
 * the road itself as it was. The test fills the RoadDesignManage singleton with a straight road
 * and one left fill slope, then opens SideSlopDesignAddActivity. It picks the first row of its
 * first fragment and chooses the operation at index 2 in the dialog list, then confirms. Finally
 * it counts intersections and left fill slopes in the singleton.
 */
package com.peldeno.roadstars.design.activity.slop.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.garnovex.road.SectionDirection;
import com.garnovex.road.SideSlope;
import com.garnovex.road.SideSlopeMark;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.hightwide.UltraHighActivityTest;
import com.peldeno.roadstars.design.activity.slop.SideSlopDesignAddActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The left fill side slope list of the side slope design page deletes the picked side slope.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftSideSlopDesignFragmentTest {

    @Test
    public void deleteRemovesThePickedSideSlopeOnly() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        // The road design is a shared singleton, so anything left from earlier tests is cleared
        // before a new design starts.
        road.clear();
        road.startRoadDesign();
        UltraHighActivityTest.straightRoad(road);
        // The single slope the list will show, on the left side and marked as fill.
        road.addSideSlope(100, SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_FILL, new SideSlope());

        SideSlopDesignAddActivity page = Robolectric.setupActivity(SideSlopDesignAddActivity.class);
        // Runs the main-thread work posted during setup, so the fragments are attached and their
        // list is filled.
        ShadowLooper.idleMainLooper();
        // Assumes the left side slope list is the first fragment the page adds.
        LeftSideSlopDesignFragment list = (LeftSideSlopDesignFragment) page.getSupportFragmentManager().getFragments().get(0);
        // the first row picked, then Delete and its confirmation
        list.onItemChlick(0);
        ShadowLooper.idleMainLooper();
        RecyclerView operations = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDialog);
        // The third entry of the operations dialog, the one the comment above calls Delete.
        operations.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The straight road's intersection count must stay 2; only the side slope goes.
        assertEquals(2, road.getIntersectionCount());
        assertEquals(0, road.getSideSlopeCount(SectionDirection.SECTION_DIRECTION_LEFT, SideSlopeMark.SIDESLOPE_MARK_FILL));
    }
}
