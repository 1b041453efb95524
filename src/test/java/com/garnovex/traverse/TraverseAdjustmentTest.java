package com.garnovex.traverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Traverse adjustment of the Tra library, fed the way WireBalanceCalActivity feeds it: stations
 * in route order, the orientation point last, then Adjustment, GetCloseError and the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class TraverseAdjustmentTest {

    /**
     * Loaded once for the class. Without the library, every traverse call fails with
     * UnsatisfiedLinkError.
     */
    @BeforeClass
    public static void load() {
        // WireBalanceCalActivity loads the library in its static block.
        System.loadLibrary("Tra");
    }

    private static void add(AdjustmentHandle handle, String name, int attr, double x, double y, double angle,
                            double nextAimHD, String lastAimName, String nextAimName) {
        Point point = new Point();
        point.setName(name);
        point.setAttr(attr);
        point.setX(x);
        point.setY(y);
        point.setAngle(angle);
        point.setNextAimName(nextAimName);
        // Every point is given -1 here. After Adjustment, the row of station 1 in
        // connectingTraverseWithRightAngles reads back 90.
        point.setNextAimAzimuth(-1);
        point.setNextAimHD(nextAimHD);
        point.setLastAimName(lastAimName);
        traverse.AddPoint(handle, point);
    }

    /**
     * Rows come back in the library's own order, not the order added: B, A, 1, C, D in
     * connectingTraverseWithRightAngles.
     */
    private static Point row(AdjustmentHandle handle, int i) {
        Point p = new Point();
        traverse.GetPoint_Num(handle, i, p);
        return p;
    }

    /** The loop of WireBalanceCalActivity against the grades, and its misclosure shared by length. */
    @Test
    public void gradeLimitsAndLengthShares() {
        AdjustmentHandle handle = traverse.StartAdjustment();
        // Attribute 11 is given with known stations, 10 with the orientation point added last, and
        // 0 with the unknown stations.
        add(handle, "A", 11, 667.079, 867.097, 120.02167, 89.5, "B", "1");
        add(handle, "1", 0, 0, 0, 84.39083, 137.712, "A", "2");
        add(handle, "2", 0, 0, 0, 78.85417, 87.581, "1", "3");
        add(handle, "3", 0, 0, 0, 102.8025, 112.012, "2", "A");
        // A nextAimHD of -1: no leg leaves the closing station.
        add(handle, "A", 0, 0, 0, 93.9625, -1, "3", "1");
        add(handle, "B", 10, 761.398, 833.87265, -1, -1, "-1", "A");
        assertTrue(traverse.Adjustment(handle, true));

        CloseError closeError = new CloseError();
        // Grade 1 allows 10"*sqrt(4) = 20": the 36" misclosure fails it.
        assertFalse(traverse.GetCloseError(handle, closeError, PlaneLevel.N_1j));
        // The angles at 1, 2, 3 and A sum to 360.01 degrees; the extra 0.01 degrees is 36".
        assertEquals(36.0, closeError.getAngleCloseError() * 3600, 1e-6);
        assertEquals(20.0, closeError.getAngleCloseError_Limit() * 3600, 1e-6);
        // The mapping grade (40"*sqrt(4), 1/4000) accepts it.
        assertTrue(traverse.GetCloseError(handle, closeError, PlaneLevel.TuG));
        double length = 89.5 + 137.712 + 87.581 + 112.012;
        // K is the N of the relative closure 1/N: the total length of 426.805 m over the linear
        // misclosure f.
        assertEquals(length / closeError.getF(), closeError.getK(), 1e-6);
        // K being a denominator, a larger K is the better closure.
        assertTrue(closeError.getK() > closeError.getK_limit());

        double sumX = 0, sumY = 0;
        // Rows 1 to 4 carry the four legs, starting at A. Each row's share of the misclosure is
        // its leg length over the total.
        for (int i = 1; i <= 4; i++) {
            Point p = row(handle, i);
            sumX += p.getCorr_incrementX();
            sumY += p.getCorr_incrementY();
            double share = p.getNextAimHD() / length;
            assertEquals(-closeError.getFx() * share, p.getCorr_incrementX() - p.getIncrementX(), 1e-9);
            assertEquals(-closeError.getFy() * share, p.getCorr_incrementY() - p.getIncrementY(), 1e-9);
        }
        // The loop returns to A, so the corrected increments must cancel exactly.
        assertEquals(0.0, sumX, 1e-9);
        assertEquals(0.0, sumY, 1e-9);
    }

    /** A loop closes on the first station's name also when the closing station is given as known. */
    @Test
    public void loopClosingOnAKnownStartStation() {
        AdjustmentHandle handle = traverse.StartAdjustment();
        add(handle, "A", 11, 667.079, 867.097, 120.02167, 89.5, "B", "1");
        add(handle, "1", 0, 0, 0, 84.39083, 137.712, "A", "2");
        add(handle, "2", 0, 0, 0, 78.85417, 87.581, "1", "3");
        add(handle, "3", 0, 0, 0, 102.8025, 112.012, "2", "A");
        // The same loop with the closing A given as known still closes on A: -36" over four angles
        // is -9" each.
        add(handle, "A", 11, 667.079, 867.097, 93.9625, -1, "3", "1");
        add(handle, "B", 10, 761.398, 833.87265, -1, -1, "-1", "A");
        assertTrue(traverse.Adjustment(handle, true));
        CloseError closeError = new CloseError();
        traverse.GetCloseError(handle, closeError, PlaneLevel.TuG);
        assertEquals(36.0, closeError.getAngleCloseError() * 3600, 1e-6);
        assertEquals(-9.0, closeError.getAngleCorrect() * 3600, 1e-6);
    }

    /** Connecting traverse with right angles: A(B) -> 1 -> C(D); the misclosure goes to all angles. */
    @Test
    public void connectingTraverseWithRightAngles() {
        // True figure: B(0,-100) A(0,0) 1(100,0) C(100,100) D(200,100); X north, Y east.
        // Right angles: forward azimuth = incoming azimuth - angle + 180. Each angle is 10" large,
        // the leg 1-C 2 cm long.
        AdjustmentHandle handle = traverse.StartAdjustment();
        // Three angles, each 10" large, turn the final azimuth by 30". The closure is therefore
        // -30", corrected by -10" per angle.
        double e = 10.0 / 3600.0;
        add(handle, "A", 11, 0, 0, 270.0 + e, 100.0, "B", "1");
        add(handle, "1", 0, 0, 0, 90.0 + e, 100.02, "A", "C");
        add(handle, "C", 11, 100, 100, 270.0 + e, -1, "1", "D");
        add(handle, "B", 10, 0, -100, -1, -1, "-1", "A");
        add(handle, "D", 10, 200, 100, -1, -1, "-1", "C");
        assertTrue(traverse.Adjustment(handle, false));
        CloseError closeError = new CloseError();
        traverse.GetCloseError(handle, closeError, PlaneLevel.N_1j);
        assertEquals(-30.0, closeError.getAngleCloseError() * 3600, 1e-6);
        assertEquals(-10.0, closeError.getAngleCorrect() * 3600, 1e-6);
        // Leg 1-C runs along Y (east), so its extra 2 cm shows up entirely in fy.
        assertEquals(0.02, closeError.getFy(), 1e-9);
        assertEquals(0.0, closeError.getFx(), 1e-9);

        String[] names = {"B", "A", "1", "C", "D"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(handle, i).getName());
        }
        Point p1 = row(handle, 2);
        assertEquals(100.0, p1.getX(), 1e-9);
        // Station 1 takes the share of the first leg: 0.02 * 100 / 200.02 m toward the west.
        assertEquals(0.02 * 100.0 / 200.02, -p1.getY(), 1e-9);
        // After the angle correction, the leg 1->C points due east.
        assertEquals(90.0, row(handle, 2).getNextAimAzimuth(), 1e-9);
    }

    /** A leg without a distance cannot be adjusted; no closure is given then. */
    @Test
    public void legWithoutDistanceFails() {
        AdjustmentHandle handle = traverse.StartAdjustment();
        add(handle, "A", 11, 0, 0, 90.0, 100.0, "B", "1");
        // Leg 1-C has no distance (-1), so the figure cannot be solved.
        add(handle, "1", 0, 0, 0, 180.0, -1, "A", "C");
        add(handle, "C", 11, 0, 200, 180.0, -1, "1", "D");
        add(handle, "B", 10, -100, 0, -1, -1, "-1", "A");
        add(handle, "D", 10, 0, 300, -1, -1, "-1", "C");
        assertFalse(traverse.Adjustment(handle, true));
        assertFalse(traverse.GetCloseError(handle, new CloseError(), PlaneLevel.TuG));
    }
}
