/*
 * Seeds the two-point A–B road and sets phone qualifiers before building the standard
 * cross-section screen. It adds a lane named lane, 3.75 wide with cross slope 2, through the
 * dialog opened from the add button. It then reads the plates back per side from the design.
 */
package com.peldeno.roadstars.design.activity.crosssection;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.garnovex.road.Intersection;
import com.garnovex.road.Plate;
import com.garnovex.road.SectionDirection;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A lane added on the left tab of the standard cross section is stored on the left side. Add is
 * touched on the laid-out screen, above the closed section drawer's handle.
 */
@RunWith(RobolectricTestRunner.class)
public class StandardCrossSectionalActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    @Test
    public void leftLaneIsStored() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));

        // The qualifiers must be set before setupActivity, because the laid-out positions used by
        // the tap depend on the screen size.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        StandardCrossSectionalActivity activity = Robolectric.setupActivity(StandardCrossSectionalActivity.class);
        // Idling finishes the layout and any posted setup, so the add button has its final
        // position before it is touched.
        ShadowLooper.idleMainLooper();
        SettingHubTest.tap(activity, R.id.imgAddPoint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("lane");
        ((EditText) dialog.findViewById(R.id.et_width)).setText("3.75");
        ((EditText) dialog.findViewById(R.id.et_crossSlope)).setText("2");
        dialog.findViewById(R.id.tv_confirm).performClick();

        // Checking that the right side stays at 0 shows the lane was stored on the left only, not
        // on both sides.
        assertEquals(1, road.getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_LEFT));
        assertEquals(0, road.getStandardSectionPlateCount(SectionDirection.SECTION_DIRECTION_RIGHT));
        Plate plate = new Plate();
        // Plate 0 of the left side is the lane just added, because the design was cleared at the
        // start.
        road.getStandardSectionPlate(SectionDirection.SECTION_DIRECTION_LEFT, 0, plate);
        assertEquals("lane", plate.getName());
        // The cross slope of 2 is typed but not read back; only the name and the width are
        // checked.
        assertEquals(3.75, plate.getWidth(), 1e-9);
    }
}
