package com.peldeno.tunnel.design.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garnovex.road.Intersection;
import com.garnovex.road.VerticalCurve;
import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.bean.TunnelInfo;
import com.peldeno.tunnel.design.fragment.InformationFragment;
import com.peldeno.tunnel.design.fragment.ReportFormsFragment;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.methods.RoadDesignManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 37: section points measured at chainage 100 of a road running due north from (0, 0), grade
 * 1 %, against the arched outline: the report gives no over-break on the design outline, the
 * information tab the design area of the whole section.
 */
@RunWith(RobolectricTestRunner.class)
public class BackBreakAnalyseActivityTest {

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

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(BackBreakAnalyseActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void pointsOnTheDesignOutlineShowNoOverBreak() {
        ContentProviderManager.initData();
        RoadDesignManage road = RoadDesignManage.GetInstance();
        road.clear();
        road.startRoadDesign();
        road.addIntersection(point("A", 0));
        road.addIntersection(point("B", 300));
        road.addVerticalCurve(grade(0, 100));
        road.addVerticalCurve(grade(300, 103));
        road.designRoad();
        HoleComputingActivityTest.archedOutline(road);

        BackBreakAnalyseActivity activity = Robolectric.setupActivity(BackBreakAnalyseActivity.class);
        ShadowLooper.idleMainLooper();
        // Design height 101 at chainage 100: the crown, the left springline, a point of the left
        // arch, the floor corners, and a point 0.5 m outside the right wall.
        double[][] section = {{0, 6}, {-5, 1}, {-3, 5}, {-5, -2}, {5, -2}, {5.5, -0.5}};
        List<SurveyPointData> points = new ArrayList<>();
        for (int i = 0; i < section.length; i++) {
            points.add(new SurveyPointData("P" + i, 100, 100, section[i][0], 101 + section[i][1]));
        }
        TunnelInfo outline = new TunnelInfo(0, 0, "T1");
        List<SurveyPointData> report = tab(activity, ReportFormsFragment.class).loadData(points, 100, outline);
        for (int i = 0; i < section.length; i++) {
            assertEquals(i == 5 ? 0.5 : 0, report.get(i).getBackBreak(), 1e-3);
            assertEquals(section[i][0], report.get(i).getTunnelX(), 1e-9);
            assertEquals(section[i][1], report.get(i).getTunnelY(), 1e-9);
        }
        // The left arch mirrors the arch (element 1 of 3): element 2 * 3 - 1.
        assertEquals(5, report.get(2).getLineElement());

        InformationFragment information = tab(activity, InformationFragment.class);
        information.loadData(outline, 100, report);
        information.refreshUi();
        String area = ((TextView) information.getView().findViewById(R.id.tvDesignArea)).getText().toString();
        // Half a circle of radius 5 over a 10 m by 3 m rectangle.
        assertEquals(Math.PI * 25 / 2 + 30, Double.parseDouble(area.replace("m²", "")), 0.01);
    }
}
