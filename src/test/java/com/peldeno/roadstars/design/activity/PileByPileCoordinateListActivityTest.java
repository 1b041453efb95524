package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.roadstars.popup.RoadPopupWindow;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.vividsolutions.jts.geom.Coordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Job 28: the road menu's pile list of the designed road (due north from (0, 0), then a right turn
 * of radius 100 at (300, 0)) lists its piles; a pile picked opens the centre-line stakeout at its
 * chainage, with the list's coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class PileByPileCoordinateListActivityTest {

    /**
     * Radius 0 on the first and last points leaves them without a curve.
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
        road.addIntersection(point("JD1", 300, 0, 100));
        road.addIntersection(point("EP", 300, 300, 0));
        road.setMileageInterval(50);
        // A 90° turn with radius 100 has tangents of 100, so the arc runs from N 200 E 0 to N 300
        // E 100 and is 157.080 m long. The road is 200 + 157.080 + 200 = 557.080 m.
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        // Saved as the design screen saves it on leaving.
        road.setFilePath(new File(dir, "pile" + System.nanoTime() + ".road").getPath());
        // Saving must succeed. The System.nanoTime suffix gives each run its own file.
        assertTrue(road.saveProject());

        // Child 1 of the menu's layout is the pile list entry.
        RoadPopupWindow menu = Robolectric.setupActivity(RoadPopupWindow.class);
        ((LinearLayout) menu.findViewById(R.id.layoutContain)).getChildAt(1).performClick();
        PileByPileCoordinateListActivity activity = Robolectric.buildActivity(PileByPileCoordinateListActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The screen hides Add from its first frame.
        assertEquals(View.GONE, activity.findViewById(R.id.imgAddPoint).getVisibility());
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter rows = list.getAdapter();
        // Every 50 m over 557.080 m, and the arc's middle (278.540) and end (357.080).
        assertEquals(15, rows.getItemCount());
        // Row 5 is chainage 250: 0, 50, 100, 150, 200, 250. The arc start at 200 falls on a 50 m
        // pile and adds no row.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(5));
        rows.bindViewHolder(row, 5);
        row.itemView.performClick();
        // Starts the stakeout for the row picked above.
        activity.getExtra().performClick();

        Intent stakeout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomStakeoutActivity.class.getName(), stakeout.getComponent().getClassName());
        assertEquals(250, stakeout.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA)[0], 1e-6);
        // 50 m into the arc of radius 100 about (200, 100).
        Coordinate[] coordinates = (Coordinate[]) stakeout.getSerializableExtra("coordinates");
        // Here x holds north and y east. 50 m along radius 100 is 0.5 rad from the arc start at N
        // 200 E 0.
        assertEquals(200 + 100 * Math.sin(0.5), coordinates[5].x, 1e-6);
        assertEquals(100 - 100 * Math.cos(0.5), coordinates[5].y, 1e-6);
    }
}
