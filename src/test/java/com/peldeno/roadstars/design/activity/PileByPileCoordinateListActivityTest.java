package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;
import com.vividsolutions.jts.geom.Coordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Job 28: a pile picked on the pile-by-pile list of a road running due north from (0, 0) opens the
 * centre-line stakeout at its chainage, with the list's coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class PileByPileCoordinateListActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void pickedPileOpensCentreLineStakeout() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.designRoad();
        File dir = new File(ProjectManage.GetInstance().GetRoadDataDirectory());
        dir.mkdirs();
        String name = "pile" + System.nanoTime() + ".road";
        road.setFilePath(new File(dir, name).getPath());
        assertTrue(road.saveProject());
        assertTrue(RoadStakeManage.GetInstance().StakeRoadFile(name));

        PileByPileCoordinateListActivity activity = Robolectric.setupActivity(PileByPileCoordinateListActivity.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(1));
        rows.bindViewHolder(row, 1);
        row.itemView.performClick();
        activity.getExtra().performClick();

        Intent stakeout = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomStakeoutActivity.class.getName(), stakeout.getComponent().getClassName());
        double chainage = stakeout.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA)[0];
        assertTrue(chainage > 0 && chainage < 300);
        Coordinate[] coordinates = (Coordinate[]) stakeout.getSerializableExtra("coordinates");
        assertEquals(chainage, coordinates[1].x, 1e-6);
        assertEquals(0, coordinates[1].y, 1e-6);
    }
}
