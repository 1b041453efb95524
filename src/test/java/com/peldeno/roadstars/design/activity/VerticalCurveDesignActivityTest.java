/*
 * Designs the straight A–B road and opens the vertical curve screen. It adds one grade point
 * through the dialog with chainage 150, elevation 102.5 and radius 3000. It then reads that point
 * back from the design as vertical curve 0.
 */
package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.garnovex.road.Intersection;
import com.garnovex.road.VerticalCurve;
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
 * A grade point entered on the vertical curve screen reaches the road design.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalCurveDesignActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void gradePointReachesTheRoad() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        // designRoad runs before the screen opens, so the chainage of 150 entered below lies
        // within a designed 300 m alignment.
        road.designRoad();

        VerticalCurveDesignActivity activity = Robolectric.setupActivity(VerticalCurveDesignActivity.class);
        // Idling runs work posted during setup before the add button is clicked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.imgAddPoint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mileage)).setText("150");
        ((EditText) dialog.findViewById(R.id.et_elevation)).setText("102.5");
        ((EditText) dialog.findViewById(R.id.et_radius)).setText("3000");
        dialog.findViewById(R.id.tv_confirm).performClick();

        // A count of exactly 1 shows that one confirm stores one grade point and does not add
        // duplicates.
        assertEquals(1, road.getVerticalCurveCount());
        VerticalCurve curve = new VerticalCurve();
        road.getVerticalCurve(0, curve);
        // Each dialog field maps to one getter: chainage to getMileage, elevation to getHeight and
        // radius to getRadius. Each is compared within 1e-9.
        assertEquals(150, curve.getMileage(), 1e-9);
        assertEquals(102.5, curve.getHeight(), 1e-9);
        assertEquals(3000, curve.getRadius(), 1e-9);
    }
}
