/*
 * Checks the intersection design list and its add screen against the shared RoadDesignManage road.
 * The first test walks the real hand-off. The list's add icon starts the add screen for a result,
 * the test builds that screen from the same intent, confirms it, and passes its result back with
 * receiveResult as the framework would. The second test stores three points directly and lays the
 * list out to count its row views.
 */
package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * An intersection point typed on the add screen of the intersection design joins the road;
 * the list shows one short row per point.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignNewIntersectFileTest {

    @Test
    public void addedIntersectionPointJoinsTheRoad() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();

        RoadDesignNewIntersectFile design = Robolectric.setupActivity(RoadDesignNewIntersectFile.class);
        // Drains work the list posted during setup before its icon is clicked.
        ShadowLooper.idleMainLooper();
        design.findViewById(R.id.imgAddPoint).performClick();
        // Building the add screen from this intent gives it exactly the extras the list sent.
        Intent request = shadowOf(design).getNextStartedActivityForResult().intent;

        RoadDesignAddIntersectPoint add = Robolectric.buildActivity(RoadDesignAddIntersectPoint.class, request).setup().get();
        ((EditText) add.findViewById(R.id.edContain1)).setText("JD1");
        ((EditText) add.findViewById(R.id.edContain2)).setText("120.5");
        ((EditText) add.findViewById(R.id.edContain3)).setText("-40");
        ((EditText) add.findViewById(R.id.edContain6)).setText("250");
        add.findViewById(R.id.tvComfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The road is checked only after this hand-back, so the test holds whether the point is
        // written on confirm or when the list takes the result.
        shadowOf(design).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());

        assertEquals(1, road.getIntersectionCount());
        Intersection point = new Intersection();
        road.getIntersection(0, point);
        assertEquals("JD1", point.getName());
        assertEquals(120.5, point.getNorth(), 1e-9);
        assertEquals(-40, point.getEast(), 1e-9);
        assertEquals(250, point.getRadius(), 1e-9);
    }

    @Test
    public void everyIntersectionPointHasItsOwnRow() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        // Three points named P0 to P2, at north 0, 100 and 200.
        for (int i = 0; i < 3; i++) {
            Intersection point = new Intersection();
            point.setName("P" + i);
            point.setNorth(100 * i);
            road.addIntersection(point);
        }

        RoadDesignNewIntersectFile design = Robolectric.setupActivity(RoadDesignNewIntersectFile.class);
        ShadowLooper.idleMainLooper();
        // A layout pass at exactly 1080 by 1920 makes the RecyclerView create its row views, which
        // getChildCount then counts.
        View root = design.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        RecyclerView list = (RecyclerView) design.findViewById(R.id.recyclerView);
        assertEquals(3, list.getChildCount());
        // Three child views, with the third ending inside the list's height, mean the rows are
        // short enough that all three fit on the screen at once.
        assertTrue(list.getChildAt(2).getBottom() <= list.getHeight());
    }
}
