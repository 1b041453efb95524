package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
 * Job 35: blast holes along a flat 10 m outline at chainage 100 of a road running due north from
 * (0, 0), grade 1 %, lie at N 100, 5 m either side, height 101; the holes are exported to
 * name.txt in the export folder.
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

    private static TunnelElement corner(double x) {
        TunnelElement e = new TunnelElement();
        e.setXBeginPoint(x);
        return e;
    }

    @Test
    public void holesAtChainageGetCoordinates() throws Exception {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.addVerticalCurve(grade(0, 100));
        road.addVerticalCurve(grade(300, 103));
        road.designRoad();
        for (int m = 0; m < 3; m++) {
            road.addOutLine(m);
        }
        road.addOutLineMoudle(0, 0);
        road.setOutLineRemark(0, 0, "T1");
        road.addTunnelElement(0, 0, 0);
        road.setTunnelElement(0, 0, 0, corner(-5));
        road.addTunnelElement(0, 0, 1);
        road.setTunnelElement(0, 0, 1, corner(5));

        HoleComputingActivity activity = Robolectric.setupActivity(HoleComputingActivity.class);
        ((EditText) activity.findViewById(R.id.etInterval)).setText("2.5");
        ((EditText) activity.findViewById(R.id.etMileage)).setText("100");
        ((CheckBox) activity.findViewById(R.id.cbDesign)).setChecked(true);
        activity.findViewById(R.id.tvCalculate).performClick();

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(HoleCoordinateActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<HoleItem> holes = next.getParcelableArrayListExtra("list");
        assertTrue(holes.size() > 1);
        HoleItem first = holes.get(0);
        assertEquals(100, first.getN(), 1e-6);
        assertEquals(5, Math.abs(first.getE()), 1e-6);
        assertEquals(101, first.getZ(), 1e-6);
    }

    @Test
    public void holesAreExportedAsTextInTheExportFolder() throws Exception {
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
        while (!export.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        File file = new File(ProjectManage.GetInstance().GetExportDataDirectory(), name + ".txt");
        assertEquals(Arrays.asList("1,-5.0,0.0", "2,5.0,0.0"), Files.readAllLines(file.toPath()));
    }
}
