/*
 * Enters chainage 100 and offset 5 on the check calculation screen for the north-running A–B road.
 * It checks that the result text contains both values. The expected strings are formatted with
 * ControlGlobalConstant.showDistanceText, so the comparison follows whatever units and decimals
 * that formatter applies.
 */
package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.road.Intersection;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Check calculation on a road running due north from (0, 0): chainage 100 with 5 m offset to the
 * right lies at N 100, E 5.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckCalculationActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void chainageAndOffsetGiveCoordinates() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));

        CheckCalculationActivity activity = Robolectric.setupActivity(CheckCalculationActivity.class);
        ((EditText) activity.findViewById(R.id.et_mileage)).setText("100");
        ((EditText) activity.findViewById(R.id.et_offset)).setText("5");
        // The result is read straight after the click, with no looper idle, so the test expects it
        // to be written synchronously.
        activity.findViewById(R.id.tv_calculation).performClick();

        String result = ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
        // Only containment is checked. For N 100 and E 5, the text must include the formatted 100
        // and 5, whatever labels or order surround them.
        assertTrue(result, result.contains(ControlGlobalConstant.showDistanceText(100.0)));
        assertTrue(result, result.contains(ControlGlobalConstant.showDistanceText(5.0)));
    }
}
