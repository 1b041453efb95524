/*
 * Drives the curve library through two cases. The first designs a road from three intersection
 * points and checks two computed nodes. It then saves the road file, reopens it in a new
 * CRoadManage and stakes a point 10 m left of the mid curve. The second builds a circular curve
 * through three points and checks that collinear points are refused.
 */
package com.garnovex.curvelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.garnovex.stakeout.RoadFileEdit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older stake files: a road file edited through RoadFileEdit as the road design
 * screens do, designed from intersection points whose spirals are given by their clothoid
 * parameter, kept in its file (opened again the way RoadDesignFileManage opens it) and staked
 * out; curves of the curve calculation screen. Expected values are hand computed.
 */
@RunWith(RobolectricTestRunner.class)
public class StakeFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Adds an intersection point with equal clothoid parameters on both sides; the start and end
     * points are given radius and A of 0.
     */
    private static void jd(CRoadManage road, String name, double north, double east, double radius, double a) {
        tagIntersectItem item = new tagIntersectItem();
        item.setName(name);
        item.setNorth(north);
        item.setEast(east);
        item.setRadius(radius);
        item.setA1(a);
        item.setA2(a);
        road.AddIntersectItem(item);
    }

    /**
     * Returns the first curve node whose type has the given swig value, reusing one tagCurveNode
     * for each read, and fails the test when none matches.
     */
    private static tagCurveNode node(CRoadManage road, int type) {
        tagCurveNode node = new tagCurveNode();
        for (int i = 0; i < road.GetCurveNodeCount(); i++) {
            road.GetCurveNodeItem(i, node);
            if (node.getType().swigValue() == type)
                return node;
        }
        throw new AssertionError("no node of type " + type);
    }

    /**
     * JD (1000, 0) turns 90 degrees right with R 500 and A = sqrt(500 * 100): 100 m spirals, so
     * ZH is at K0+449.184 and the mid curve at (852.7204, 147.2796).
     */
    @Test
    public void roadFileDesignsKeepsItsNodesAndStakesOut() {
        CRoadManage road = RoadFileEdit.GetInstance();
        road.ClearFile();
        road.SetStartMileage(0);
        road.SetMileageInterval(20);
        road.SetMakeType(eMakeType.SCD_MAKE_TYPE_INTEGRAL_MARK);
        jd(road, "JD0", 0, 0, 0, 0);
        jd(road, "JD1", 1000, 0, 500, Math.sqrt(50000));
        jd(road, "JD2", 1000, 1000, 0, 0);
        assertEquals(eFileError.SCD_SUCCEED, road.DesignCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_INTERSECT));
        // ZH = JD - T. For a 90 degree turn T = (R + p) tan 45 + q, with p = L^2/24R - L^4/2688R^3
        // = 0.83304 and q = L/2 - L^3/240R^2 = 49.98333. So T = 550.81637 and ZH = 1000 -
        // 550.81637 = 449.18363.
        assertEquals(449.183627, node(road, 3).getMileage(), 1e-4);   // ZH
        tagCurveNode qz = node(road, 7);
        // QZ lies on the bisector inside the turn at E = (R + p) sec 45 - R = 208.2822 from JD1,
        // so it is E/sqrt 2 = 147.2796 south and east of (1000, 0).
        assertEquals(852.720355, qz.getNorth(), 1e-4);
        assertEquals(147.279645, qz.getEast(), 1e-4);

        String path = new File(tmp.getRoot(), "a.rd").getPath();
        assertEquals(eFileError.SCD_SUCCEED, road.SaveRoadFile(path, false));
        CRoadManage back = new CRoadManage();
        // Opened by a fresh CRoadManage, so the stakeout below uses only what was read from the
        // file.
        assertEquals(eFileError.SCD_SUCCEED, back.OpenRoadFile(path));
        assertEquals(road.GetCurveNodeCount(), back.GetCurveNodeCount());
        VectorInt keys = new VectorInt();
        assertTrue(back.GetValidIndexList(keys, true, false, false));
        assertEquals(7, keys.size());   // QD ZH HY QZ YH HZ ZD

        // Standing on the mid curve (heading 45 degrees), the stake 10 m to its left lies
        // 7.0711 m north and 7.0711 m west, towards JD1.
        back.SetStakeMode(eStakeMode.SCD_STAKE_OUT_TYPE_POINT, qz.getMileage(), 90, -10);
        tagStakeResult result = new tagStakeResult();
        assertEquals(eFileError.SCD_SUCCEED, back.StakeCalculate(qz.getNorth(), qz.getEast(), 0, result));
        assertEquals(qz.getMileage(), result.getMileage(), 1e-4);
        // The tangent at QZ points at azimuth 45, so the left normal points at 315: 10 cos 315 =
        // 7.071068 north and 10 sin 315 = -7.071068 east. The distance is the full 10 m because
        // the current position is QZ itself.
        assertEquals(7.071068, result.getDetalN(), 1e-4);
        assertEquals(-7.071068, result.getDetalE(), 1e-4);
        assertEquals(10.0, result.getDistance(), 1e-4);
    }

    @Test
    public void curveThroughThreePoints() {
        CStakeCurveManage curve = new CStakeCurveManage();
        curve.SetMileageInterval(10);
        // A half circle of R 100 about (0, 100): length 100 pi, ending on the third point.
        assertEquals(0, curve.CalcBy3Point(0, 0, 100, 100, 0, 200));
        tagCurveNode end = new tagCurveNode();
        curve.GetCurveNodeItem(curve.GetCurveNodeCount() - 1, end);
        // Mileage starts at 0, so the end node's mileage is the arc length, half of 2 pi x 100.
        assertEquals(100 * Math.PI, end.getMileage(), 1e-6);
        assertEquals(0.0, end.getNorth(), 1e-6);
        assertEquals(200.0, end.getEast(), 1e-6);
        // At the end point the half circle runs due south, azimuth 180.
        assertEquals(180.0, end.getAzimuth(), 1e-6);
        // Points on one line make no circle.
        assertEquals(eFileError.SCD_ERROR_3PT_ONLINE.swigValue(), curve.CalcBy3Point(0, 0, 1, 1, 2, 2));
    }
}
