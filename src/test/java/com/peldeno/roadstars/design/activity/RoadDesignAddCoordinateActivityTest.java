/*
 * Drives the coordinate-method add screen under Robolectric and checks what it writes into the
 * shared RoadDesignManage road. Each test first resets that road to a lone start point. It then
 * opens the add screen through add(), whose Index extra is the current coordinate count, so every
 * confirm appends after the last element. The road is read back by index, so the order of the
 * add() calls fixes which element sits at 1 and which at 2.
 */
package com.peldeno.roadstars.design.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garnovex.road.Coordinate;
import com.garnovex.road.Element;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Coordinate method: after the start point a straight, then an arc turning right, are
 * typed on the add screen and join the road in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadDesignAddCoordinateActivityTest {

    /**
     * Opens the add screen in append mode (IsAdd 0), fills it and confirms. For an arc it first
     * picks the curve and right radio buttons and types a 300 radius; a straight leaves the radios
     * as the screen opens them. The screen is returned so the caller can read its result code.
     */
    private static RoadDesignAddCoordinateActivity add(boolean arc, double north, double east) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadDesignAddCoordinateActivity.class)
                .putExtra("IsAdd", 0).putExtra("Index", RoadDesignManage.GetInstance().getCoordinateCount());
        // setup() takes the screen through create, start and resume, so its views exist before
        // they are clicked or typed into.
        RoadDesignAddCoordinateActivity screen = Robolectric.buildActivity(RoadDesignAddCoordinateActivity.class, intent).setup().get();
        if (arc) {
            screen.findViewById(R.id.radioCurve).performClick();
            ((EditText) screen.findViewById(R.id.edtRadius)).setText("300");
            screen.findViewById(R.id.radioRight).performClick();
        }
        ((EditText) screen.findViewById(R.id.edtNorth)).setText(String.valueOf(north));
        ((EditText) screen.findViewById(R.id.edtEast)).setText(String.valueOf(east));
        // The result code the caller checks is set by this click.
        screen.findViewById(R.id.buttonSure).performClick();
        return screen;
    }

    /** A new coordinate road holding only its start point, N 1000 E 2000. */
    private static RoadDesignManage roadStartingAtN1000E2000() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        // Clearing matters because the road is shared by every test in the run: elements left over
        // from another test would shift the indices read back below.
        road.clear();
        road.startRoadDesign();
        Coordinate start = new Coordinate();
        start.setType(Element.ElementType.ELEMENT_TYPE_POINT);
        start.setNorth(1000);
        start.setEast(2000);
        // The start point takes index 0, so the first add() call sends Index 1 and the second
        // sends Index 2.
        road.addCoordinate(start);
        return road;
    }

    @Test
    public void straightThenArcJoinTheRoad() {
        RoadDesignManage road = roadStartingAtN1000E2000();

        assertEquals(Activity.RESULT_OK, shadowOf(add(false, 1000, 2300)).getResultCode());
        assertEquals(Activity.RESULT_OK, shadowOf(add(true, 1100, 2500)).getResultCode());

        // Start point, straight and arc give 1 + 1 + 1 = 3.
        assertEquals(3, road.getCoordinateCount());
        Coordinate line = new Coordinate();
        road.getCoordinate(1, line);
        assertEquals(Element.ElementType.ELEMENT_TYPE_LINE, line.getType());
        assertEquals(2300, line.getEast(), 1e-9);
        Coordinate arc = new Coordinate();
        road.getCoordinate(2, arc);
        assertEquals(Element.ElementType.ELEMENT_TYPE_CIRCLE, arc.getType());
        assertEquals(300, arc.getRadius(), 1e-9);
        // True is the direction stored after the right radio was picked in add().
        assertEquals(true, arc.getDirection());
    }

    /** Opened for editing and confirmed unchanged in feet, a point keeps its place. */
    @Test
    public void editInFeetKeepsThePoint() {
        RoadDesignManage road = roadStartingAtN1000E2000();
        add(false, 1000, 2300);

        // DistanceUnit lives in a static shared by all tests, so it is saved here and put back in
        // the finally block even when an assertion fails.
        int unit = ControlGlobalConstant.p.DistanceUnit;
        ControlGlobalConstant.p.DistanceUnit = 2;
        try {
            // IsAdd 1 with Index 1 opens the existing straight for editing instead of appending a
            // fourth element.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadDesignAddCoordinateActivity.class)
                    .putExtra("IsAdd", 1).putExtra("Index", 1);
            RoadDesignAddCoordinateActivity screen = Robolectric.buildActivity(RoadDesignAddCoordinateActivity.class, intent).setup().get();
            // Confirmed without touching a field, so any change in the stored point can only come
            // from the screen's own round trip through the unit.
            screen.findViewById(R.id.buttonSure).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            ControlGlobalConstant.p.DistanceUnit = unit;
        }
        Coordinate line = new Coordinate();
        road.getCoordinate(1, line);
        // The tolerance is 1e-3 rather than the 1e-9 used above, since the values go out as text
        // in the other unit and are read back.
        assertEquals(1000, line.getNorth(), 1e-3);
        assertEquals(2300, line.getEast(), 1e-3);
    }
}
