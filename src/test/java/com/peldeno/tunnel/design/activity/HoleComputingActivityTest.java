/*
 * Builds the tunnel test road and arched outline, shared with BackBreakAnalyseActivityTest through
 * the package-private northRoad() and archedOutline(), and checks hole computation and hole
 * export. point() and grade() make plain intersection and vertical curve rows, and element() makes
 * an outline row. northRoad() must run before archedOutline(), because it clears the road the
 * outline is added to. The first test drives the hole screen and waits for it to start the
 * coordinate screen with the holes; the second exports two holes to a text file.
 */
package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garnovex.project.ProjectManage;
import com.garnovex.road.Intersection;
import com.garnovex.road.TunnelElement;
import com.garnovex.road.VerticalCurve;
import com.peldeno.bean.HoleItem;
import com.peldeno.roadstars.R;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Blast holes along an arched outline at chainage 100 of a road running due north from
 * (0, 0), grade 1 %, lie on the arch, the walls and the floor of both halves; the holes are
 * exported to name.txt in the export folder.
 */
@RunWith(RobolectricTestRunner.class)
public class HoleComputingActivityTest {

    private static Intersection point(String name, double north) {
        Intersection i = new Intersection();
        i.setName(name);
        i.setNorth(north);
        return i;
    }

    private static VerticalCurve grade(double mileage, double height) {
        VerticalCurve v = new VerticalCurve();
        v.setMileage(mileage);
        v.setHeight(height);
        return v;
    }

    /** The road of the tunnel tests, designed: due north from N 0 to N 300, height 100 to 103. */
    static RoadDesignManage northRoad() {
        // Clearing first leaves only these two points and two grade rows. designRoad runs after
        // all four are in, which puts chainage 100 at N 100 and height 101.
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.addVerticalCurve(grade(0, 100));
        road.addVerticalCurve(grade(300, 103));
        road.designRoad();
        return road;
    }

    /** A row of the outline screen: circle centre (x0, y0), end point (x2, y2), radius. */
    static TunnelElement element(double x0, double y0, double x2, double y2, double r) {
        TunnelElement e = new TunnelElement();
        e.setXCircleCenter(x0);
        e.setYCircleCenter(y0);
        e.setXBeginPoint(x2);
        e.setYBeginPoint(y2);
        e.setRadius(r);
        return e;
    }

    /**
     * The right half of an arched section as the outline screen stores it: the arch from the crown
     * (0, 6) to (5, 1) about (0, 1), the wall down to (5, -2), the floor to the axis.
     */
    static void archedOutline(RoadDesignManage road) {
        for (int m = 0; m < 3; m++) {
            // Three outlines are added, but only module 0 of outline 0 is filled and named T1, the
            // name the over-break test's TunnelInfo uses.
            road.addOutLine(m);
        }
        road.addOutLineMoudle(0, 0);
        road.setOutLineRemark(0, 0, "T1");
        // The arch row has radius 5 about (0, 1) and ends at (5, 1). The wall and floor rows have
        // radius 0 and run straight to (5, -2) and then (0, -2).
        TunnelElement[] rows = {element(0, 1, 5, 1, 5), element(0, 0, 5, -2, 0), element(0, 0, 0, -2, 0)};
        for (int i = 0; i < rows.length; i++) {
            road.addTunnelElement(0, 0, i);
            // Each row is added at index i and then set, so the rows keep the order arch, wall,
            // floor.
            road.setTunnelElement(0, 0, i, rows[i]);
        }
    }

    @Test
    public void holesAtChainageGetCoordinates() throws Exception {
        ContentProviderManager.initData();
        RoadDesignManage road = northRoad();
        archedOutline(road);

        HoleComputingActivity activity = Robolectric.setupActivity(HoleComputingActivity.class);
        ((EditText) activity.findViewById(R.id.etInterval)).setText("1");
        ((EditText) activity.findViewById(R.id.etMileage)).setText("100");
        ((CheckBox) activity.findViewById(R.id.cbDesign)).setChecked(true);
        // With a 1 m interval at chainage 100 and cbDesign checked, Calculate computes holes on
        // the design outline.
        activity.findViewById(R.id.tvCalculate).performClick();

        Intent next = null;
        // Polls for up to 10 s, draining the main looper every 50 ms, until the screen has started
        // its next activity.
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(HoleCoordinateActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<HoleItem> holes = next.getParcelableArrayListExtra("list");
        // Every metre along the outline and its mirror: 8 on each quarter arch, 3 up each wall, 10
        // across the floor, 32 in all, the crown first.
        assertEquals(32, holes.size());
        HoleItem crown = holes.get(0);
        assertEquals(100, crown.getN(), 1e-6);
        assertEquals(0, crown.getE(), 1e-6);
        // The crown is the design height 101 plus its rise of 6, giving 107, on the axis at N 100.
        assertEquals(107, crown.getZ(), 1e-6);
        // Halfway down the arch, 45 degrees from the crown, and its mirror.
        HoleItem arch = holes.get(4);
        // E = 5 sin 45° ≈ 3.536 and Z = 101 + 1 + 3.536 ≈ 105.536, since the arch centre is 1 m
        // above the design height.
        assertEquals(5 * Math.sin(Math.PI / 4), arch.getE(), 1e-6);
        assertEquals(101 + 1 + 5 * Math.cos(Math.PI / 4), arch.getZ(), 1e-6);
        // Index 28 holds the mirrored hole on the left: the same height, with east negated.
        assertEquals(-arch.getE(), holes.get(28).getE(), 1e-6);
        assertEquals(arch.getZ(), holes.get(28).getZ(), 1e-6);
    }

    @Test
    public void holesAreExportedAsTextInTheExportFolder() throws Exception {
        // Two holes, at (-5, 0) and (5, 0), go in under the hole extra with type 0.
        ArrayList<HoleItem> holes = new ArrayList<>();
        holes.add(new HoleItem(-5, 0));
        holes.add(new HoleItem(5, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileExportActivity.class)
                .putExtra("type", 0).putParcelableArrayListExtra("hole", holes);
        FileExportActivity export = Robolectric.buildActivity(FileExportActivity.class, intent).setup().get();
        String name = "holes" + System.nanoTime();
        ((EditText) export.findViewById(R.id.etFileName)).setText(name);
        export.findViewById(R.id.tvExport).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the export screen to finish before the file is read.
        while (!export.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        File file = new File(ProjectManage.GetInstance().GetExportDataDirectory(), name + ".txt");
        // Lines are numbered from 1 in list order, and the values appear with one decimal, as -5.0
        // and 0.0.
        assertEquals(Arrays.asList("1,-5.0,0.0", "2,5.0,0.0"), Files.readAllLines(file.toPath()));
    }
}
