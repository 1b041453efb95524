/*
 * Designs a road in the shared RoadDesignManage singleton, saves it, and opens the pile list
 * through the road menu's second item, using the intent that menu started. The first test checks
 * the listed piles and that a picked row at chainage 250 starts CustomStakeoutActivity with that
 * chainage and the list's coordinates. The second test adds two piles by hand to RoadStakeManage,
 * filters the list to one of them and batch-deletes it, then checks that only the other hand-added
 * pile remains. Saving must come before the menu opens, because the list reads the saved project.
 */
package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.StakeCoordinate;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.PileByPileListFragment;
import com.peldeno.roadstars.popup.RoadPopupWindow;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.vividsolutions.jts.geom.Coordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The road menu's pile list of the designed road (due north from (0, 0), then a right turn
 * of radius 100 at (300, 0)) lists its piles; a pile picked opens the centre-line stakeout at its
 * chainage, with the list's coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class PileByPileCoordinateListActivityTest {

    /**
     * Intersections with radius 0, such as the start and end points, get no curve.
     */
    private static Intersection point(String name, double north, double east, double radius) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        i.setEast(east);
        i.setRadius(radius);
        return i;
    }

    @Test
    public void roadMenuListsThePilesOfTheDesignedRoad() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("BP", 0, 0, 0));
        // JD1 turns 90° to the right with radius 100, giving a tangent length of 100·tan 45° =
        // 100. The arc therefore runs from chainage 200 at (200, 0) for π/2·100 = 157.080 m,
        // ending at 357.080.
        road.addIntersection(point("JD1", 300, 0, 100));
        road.addIntersection(point("EP", 300, 300, 0));
        // Stations every 50 m, so the arc's start at 200 coincides with a regular station.
        road.setMileageInterval(50);
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        // Saved as the design screen saves it on leaving.
        road.setFilePath(new File(dir, "pile" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());

        RoadPopupWindow menu = Robolectric.setupActivity(RoadPopupWindow.class);
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(1).performClick();
        // Built from the intent that the menu's second item started.
        PileByPileCoordinateListActivity activity = Robolectric.buildActivity(PileByPileCoordinateListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The screen hides Add from its first frame.
        assertEquals(View.GONE, activity.findViewById(R.id.imgAddPoint).getVisibility());
        // Idling here lets the list fill before its rows are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter rows = list.getAdapter();
        // Every 50 m over 557.080 m, and the arc's middle (278.540) and end (357.080).
        assertEquals(15, rows.getItemCount());
        // Row 5 follows 0, 50, 100, 150 and 200, so it is the station at 250. It is bound directly
        // from the adapter, so the click reaches the adapter's listener for that position.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(5));
        rows.bindViewHolder(row, 5);
        row.itemView.performClick();
        // The view returned by getExtra is clicked to start the stakeout of the picked row.
        activity.getExtra().performClick();

        Intent stakeout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomStakeoutActivity.class.getName(), stakeout.getComponent().getClassName());
        // Index 0 of EXTRA_DATA carries the chainage.
        assertEquals(250, stakeout.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA)[0], 1e-6);
        // 50 m into the arc of radius 100 about (200, 100).
        Coordinate[] coordinates = (Coordinate[]) stakeout.getSerializableExtra("coordinates");
        // Here x is north and y is east: 50 m into the arc is an angle of 50/100 = 0.5 rad about
        // the centre (200, 100), giving north ≈ 247.94 and east ≈ 12.24.
        assertEquals(200 + 100 * Math.sin(0.5), coordinates[5].x, 1e-6);
        assertEquals(100 - 100 * Math.cos(0.5), coordinates[5].y, 1e-6);
    }

    @Test
    public void batchDeleteOfAFoundPileDeletesThatPile() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("BP", 0, 0, 0));
        // A straight 300 m road, so stations run from 0 to 300.
        road.addIntersection(point("EP", 300, 0, 0));
        road.setMileageInterval(50);
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        road.setFilePath(new File(dir, "added" + System.nanoTime() + ".road").getPath());
        assertTrue(road.saveProject());
        RoadPopupWindow menu = Robolectric.setupActivity(RoadPopupWindow.class);
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(1).performClick();
        PileByPileCoordinateListActivity activity = Robolectric.buildActivity(PileByPileCoordinateListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Two piles added by hand, at 120 and 220.
        for (double mileage : new double[]{120, 220}) {
            tagCurveNode pile = new tagCurveNode();
            pile.setName("J" + (int) mileage);
            pile.setMileage(mileage);
            pile.setNorth(mileage);
            RoadStakeManage.GetInstance().AddCurveNodeItem(0, pile);
        }
        PileByPileListFragment fragment = (PileByPileListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameTop);
        // The filter leaves a single row, which is position 0 of the filtered list.
        fragment.search("220");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // Batch delete of the one pile found.
        activity.findViewById(R.id.tv_multi_select).performClick();
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        activity.findViewById(R.id.tv_multi_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        List<Integer> ids = new ArrayList<>();
        List<String> piles = new ArrayList<>();
        // Collects the names of the stake nodes listed for these flags. Only J120 should remain,
        // showing that the deletion removed the filtered pile and not whatever sits at position 0
        // of the full list.
        RoadStakeManage.GetInstance().getValidIndexList(ids, false, false, true);
        for (int id : ids) {
            StakeCoordinate stake = new StakeCoordinate();
            RoadStakeManage.GetInstance().getStakeNode(id, stake);
            piles.add(stake.getName());
        }
        assertEquals("[J120]", piles.toString());
    }
}
