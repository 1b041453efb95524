/*
 * Tests the superelevation list, its add screen and the widening list, all of which read change
 * points from the shared RoadDesignManage road. Before each test the EventBus default instance is
 * swapped out by reflection, and it is put back afterwards, so the screens built here talk on a
 * fresh bus. Roads are prepared in a fixed order: reset, then straightRoad designs the alignment,
 * then leftLaneOnAStraightRoad adds the standard section the change points refer to. Screens are
 * laid out at a fixed phone size with layout() before their RecyclerViews are read or typed into,
 * and type() fills every EditText under a view.
 */
package com.peldeno.roadstars.design.activity.hightwide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.Intersection;
import com.garnovex.road.Plate;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.VectorDouble;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.setting.SettingHubTest;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The superelevation screen opens on a road with a standard cross section, and a change
 * point added on its add screen is listed as one row. Add is touched on the laid-out screen, above
 * the closed section drawer's handle.
 */
@RunWith(RobolectricTestRunner.class)
public class UltraHighActivityTest {

    /**
     * The default bus found before the test, kept so earlierBus() can restore it; it is null if
     * none had been made yet.
     */
    private Object earlierBus;

    /** Screens of earlier tests, never destroyed, would take the add screen's events: a bus of its own. */
    @Before
    public void ownBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        earlierBus = bus.get(null);
        // With the static field null, the next EventBus.getDefault() builds a new bus instead of
        // handing out the one that earlier screens registered on.
        bus.set(null, null);
    }

    @After
    public void earlierBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Restores the earlier bus so tests run after this class see the bus they had.
        bus.set(null, earlierBus);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920, so RecyclerViews create
     * their rows and views get real bounds for touches.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Writes the same text into every EditText under the view, depth first, and skips views that
     * are neither EditText nor ViewGroup. Called on a RecyclerView, it fills each field of each
     * laid-out row, so every side's value gets the text.
     */
    private static void type(View view, String text) {
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                type(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Designs ROAD as a straight line of 300 m due north, from P0 to P1. */
    public static void straightRoad(RoadDesignManage road) {
        for (int i = 0; i < 2; i++) {
            Intersection point = new Intersection();
            point.setName("P" + i);
            point.setNorth(300 * i);
            road.addIntersection(point);
        }
        // Design runs only after both points are in. P0 sits at north 0 and P1 at north 300, so
        // the chainages 100, 150 and 200 used in these tests are all shorter than the road's 300
        // m.
        road.designRoad();
    }

    /** A new straight road with a 3.5 m, 2 % lane on its left; returns the lane. */
    private static Plate leftLaneOnAStraightRoad() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        straightRoad(road);
        Plate lane = new Plate();
        lane.setName("lane");
        lane.setWidth(3.5);
        lane.setSlopeRatio(2);
        // The lane is returned so a caller can add the same plate on the right as well.
        road.addStandardSectionPlate(lane, SectionDirection.SECTION_DIRECTION_LEFT, -1);
        return lane;
    }

    @Test
    public void addedChangePointIsListed() throws Exception {
        leftLaneOnAStraightRoad();

        // Phone qualifiers are set before the screen is built, so it inflates with phone
        // resources.
        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ActivityController<UltraHighActivity> screen = Robolectric.buildActivity(UltraHighActivity.class,
                new Intent().setAction("SuperHigh")).setup();
        UltraHighActivity list = screen.get();
        ShadowLooper.idleMainLooper();
        SettingHubTest.tap(list, R.id.imgAddPoint);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        ActivityController<UltraHighAddActivity> addScreen = Robolectric.buildActivity(UltraHighAddActivity.class, request.intent).setup();
        UltraHighAddActivity add = addScreen.get();
        // A short pause and a drain of the main looper let work the add screen started post its
        // rows before the window is laid out and typed into.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        layout(add);
        // Every value field in the rows gets 4; the chainage 150 typed next is half of the road's
        // 300 m.
        type(add.findViewById(R.id.rv), "4");
        ((EditText) add.findViewById(R.id.et_pileNum)).setText("150");
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The add screen is destroyed before the list takes its result, so only the list stays
        // live on the test's own bus.
        addScreen.destroy();
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        ShadowLooper.idleMainLooper();

        layout(list);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // One change point gives one adapter item, and after layout one row view is actually
        // shown.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, rows.getChildCount());
        screen.destroy();
    }

    /** Left change points at 100 and 200, a right one at 200: the list shows its rows. */
    private static int rowsWithOneSharedChainage(Class<? extends Activity> screenClass, ChangeSectionMark mark) {
        // Builds a road with the lane on both sides and stores three change points, each with the
        // one value 4, under the given mark. It then opens the given list screen with an empty
        // intent and returns its adapter's item count. The screen is destroyed so it does not
        // outlive the call.
        Plate lane = leftLaneOnAStraightRoad();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.addStandardSectionPlate(lane, SectionDirection.SECTION_DIRECTION_RIGHT, -1);
        VectorDouble values = new VectorDouble();
        values.add(4);
        road.addChangeSection(100, SectionDirection.SECTION_DIRECTION_LEFT, mark, values);
        road.addChangeSection(200, SectionDirection.SECTION_DIRECTION_LEFT, mark, values);
        // The left and right points at 200 share a chainage; with the left one at 100, that is
        // three points at two distinct chainages.
        road.addChangeSection(200, SectionDirection.SECTION_DIRECTION_RIGHT, mark, values);

        RuntimeEnvironment.setQualifiers(SettingHubTest.PHONE);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        layout(screen.get());
        int rows = ((RecyclerView) screen.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        screen.destroy();
        return rows;
    }

    /** The two change points at 200 share one row, after the one at 100. */
    @Test
    public void sidesAtOneChainageShareARow() {
        // Each list is checked with the mark it reads, heighten for superelevation and widen for
        // widening, and each must give 2 rows for the 3 points.
        assertEquals(2, rowsWithOneSharedChainage(UltraHighActivity.class, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN));
        assertEquals(2, rowsWithOneSharedChainage(WideningActivity.class, ChangeSectionMark.CHANGESECTION_MARK_WIDEN));
    }

    /** A value typed and then cleared on the add screen's row stays cleared when the rows are bound again. */
    @Test
    public void clearedValueSurvivesARebind() throws Exception {
        leftLaneOnAStraightRoad();
        // These extras open the add screen on its own, with no list screen in front of it, on the
        // lane just stored.
        Intent intent = new Intent().putExtra("flag", 0).putExtra("mileage", "");
        UltraHighAddActivity add = Robolectric.buildActivity(UltraHighAddActivity.class, intent).setup().get();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        layout(add);
        RecyclerView rows = (RecyclerView) add.findViewById(R.id.rv);
        type(rows, "4");
        type(rows, "");
        // Forces the adapter to bind its rows again; the second layout lets that rebind happen
        // before the first row's left field is read.
        rows.getAdapter().notifyDataSetChanged();
        layout(add);
        assertEquals("", ((EditText) rows.getChildAt(0).findViewById(R.id.et_left)).getText().toString());
    }
}
