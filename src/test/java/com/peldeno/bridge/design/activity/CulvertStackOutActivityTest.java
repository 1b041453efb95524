/*
 * Builds a 300 m road from A at north 0 to B at north 300. It defines culvert model 0, named box,
 * with one corner at DN 2 and DE 3, then drives the culvert stakeout screen. Chainage 400 lies
 * past the road's end and starts nothing. Chainage 120 starts the same activity with index 0 and
 * leaves culvert 0 at mileage 120 on base 0.
 */
package com.peldeno.bridge.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garnovex.road.BridgeBase;
import com.garnovex.road.BridgePier;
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
 * Culvert stakeout: the chosen module placed at a chainage of the road becomes culvert 0 and the
 * point list opens for that module; a chainage off the road is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CulvertStackOutActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void culvertIsPlacedOnTheRoad() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        // designRoad runs after both intersections are added, so an alignment exists to check the
        // entered chainage against.
        road.designRoad();
        // addCulvertModel(0) creates the model that setCulvertModelName and addCulvertModelPoint
        // then address as index 0.
        road.addCulvertModel(0);
        road.setCulvertModelName(0, "box");
        BridgeBase corner = new BridgeBase();
        corner.setName("1");
        corner.setDN(2);
        corner.setDE(3);
        road.addCulvertModelPoint(0, 0, corner);

        CulvertStackOutActivity activity = Robolectric.setupActivity(CulvertStackOutActivity.class);
        ShadowLooper.idleMainLooper();
        EditText mileage = (EditText) activity.findViewById(R.id.et_axisPlieNo);
        mileage.setText("400");
        activity.findViewById(R.id.tv_yes).performClick();
        // A null result means no screen was started, which is how the refusal shows here. Chainage
        // 400 exceeds the 300 m length of the road.
        assertNull(shadowOf(activity).getNextStartedActivity());

        mileage.setText("120");
        activity.findViewById(R.id.tv_yes).performClick();
        // getNextStartedActivity consumes the intent it returns. This intent therefore comes from
        // the click with chainage 120, not from the refused one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CulvertStackOutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("index", -1));
        BridgePier culvert = new BridgePier();
        road.getCulvert(0, culvert);
        assertEquals(120, culvert.getMileage(), 1e-9);
        assertEquals(0, culvert.getBridgeBaseIndex());
    }
}
