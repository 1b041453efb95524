package com.peldeno.ui.activity.custom.road;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 29: the road stakeout guide designs the road with the typed interval and opens the road
 * stakeout with the offset chosen on its guide bar.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadStakeoutGuideActivityTest {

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
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));

        RoadStakeoutGuideActivity activity = Robolectric.setupActivity(RoadStakeoutGuideActivity.class);
        ((EditText) activity.findViewById(R.id.etStartMileage)).setText("0");
        ((EditText) activity.findViewById(R.id.etIntervalMileage)).setText("25");
        ((EditText) activity.findViewById(R.id.etLR)).setText("2");
        ((RadioButton) activity.findViewById(R.id.rdLeft)).setChecked(true);
        activity.findViewById(R.id.tvNextStep).performClick();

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
        assertArrayEquals(new double[]{-2, 0}, next.getDoubleArrayExtra(CustomStakeoutActivity.EXTRA_DATA), 1e-9);
        double[] spacing = new double[1];
        road.getMakeStakeInfo(spacing);
        assertEquals(25, spacing[0], 1e-9);
    }
}
