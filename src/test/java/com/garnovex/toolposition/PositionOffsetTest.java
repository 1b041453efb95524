package com.garnovex.toolposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The COGO of ToolPositionLib, driven the way ToolCalculateIndirectSurveyActivity drives the offset
 * classes of its methods.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionOffsetTest {

    /**
     * One tolerance for every coordinate; each expected result below is exact in metres, so this
     * only covers floating-point rounding.
     */
    private static final double EPS = 1e-6;

    /**
     * The point is marked valid because SetKnownPointP1 refuses a point that is not (see
     * missingInputGivesNoResult).
     */
    private static ToolCoordinate point(double n, double e, double h) {
        ToolCoordinate c = new ToolCoordinate();
        c.setBValidity(true);
        c.setDCoorN(n);
        c.setDCoorE(e);
        c.setDCoorH(h);
        return c;
    }

    private static ToolAngle angle(double degrees, double height) {
        ToolAngle a = new ToolAngle();
        a.setDAngle(degrees);
        a.setDDHeight(height);
        return a;
    }

    private static ToolDistance distance(double d) {
        ToolDistance t = new ToolDistance();
        t.setDDistance(d);
        t.setDDHeight(0.0);
        return t;
    }

    private static void assertPoint(ToolCoordinate r, double n, double e, double h) {
        assertTrue(r.getBValidity());
        assertEquals(n, r.getDCoorN(), EPS);
        assertEquals(e, r.getDCoorE(), EPS);
        assertEquals(h, r.getDCoorH(), EPS);
    }

    /** Distance intersection gives the point left of A->B and fails when the circles miss. */
    @Test
    public void distanceIntersection() {
        CPositionOffset offset = new CPositionOffset_2Pt2Line();
        offset.SetKnownDistanceAndHeight1(distance(50.0));
        // Law of cosines for the side B-P: sqrt(2500 + 6400 - 4800) = sqrt(4100), about 64.03 m,
        // which is the distance from B (0,80) to the expected point (40,30).
        offset.SetKnownDistanceAndHeight2(distance(Math.sqrt(50.0 * 50.0 + 80.0 * 80.0 - 2 * 50.0 * 80.0 * 0.6)));
        offset.SetKnownPointP1(point(0.0, 0.0, 10.0));
        offset.SetKnownPointP2(point(0.0, 80.0, 20.0));
        // A->B runs east, so the point lies north of it: 50 m at the angle whose cosine is 0.6.
        assertPoint(offset.GetOffsetCoordinate(), 40.0, 30.0, 15.0);

        // 50 + 20 = 70 is less than the 80 m between A and B, so the two circles never meet.
        offset.SetKnownDistanceAndHeight2(distance(20.0));
        assertFalse(offset.GetOffsetCoordinate().getBValidity());
    }

    /** Forward intersection from the angles at A and at B. */
    @Test
    public void forwardIntersection() {
        CPositionOffset offset = new CPositionOffset_2Pt2Angle();
        // A->B runs east over 100 m. With 45 degrees at each end, the rays meet 50 m north of the
        // midpoint, at (150,150).
        offset.SetKnownAngleAndHeight1(angle(45.0, 0.0));
        offset.SetKnownAngleAndHeight2(angle(45.0, 0.0));
        offset.SetKnownPointP1(point(100.0, 100.0, 0.0));
        offset.SetKnownPointP2(point(100.0, 200.0, 0.0));
        assertPoint(offset.GetOffsetCoordinate(), 150.0, 150.0, 0.0);

        // 45 + 135 = 180 degrees, so the two rays are parallel and meet nowhere.
        offset.SetKnownAngleAndHeight2(angle(135.0, 0.0));
        assertFalse(offset.GetOffsetCoordinate().getBValidity());
    }

    /** Side shot: angle turned clockwise at B from the direction B->A, then the distance from B. */
    @Test
    public void sideShotFromBacksight() {
        CPositionOffset offset = new CPositionOffset_2Pt1Line1Angle();
        // The 1.0 carried on the angle is what lifts the result to 6, one above B's height of 5.
        offset.SetKnownAngleAndHeight2(angle(90.0, 1.0));
        offset.SetKnownDistanceAndHeight2(distance(25.0));
        offset.SetKnownPointP1(point(0.0, 0.0, 0.0));
        offset.SetKnownPointP2(point(0.0, 100.0, 5.0));
        // B->A points west (270 degrees); 90 degrees further is north.
        assertPoint(offset.GetOffsetCoordinate(), 25.0, 100.0, 6.0);
    }

    /** Three points: the foot of the perpendicular from C on the line A-B. */
    @Test
    public void perpendicularFoot() {
        CPositionOffset offset = new CPositionOffset_3Pt();
        offset.SetKnownPointP1(point(0.0, 0.0, 0.0));
        offset.SetKnownPointP2(point(100.0, 100.0, 10.0));
        offset.SetKnownPointP3(point(0.0, 100.0, 0.0));
        // C projects onto A-B at half its length: (0*100 + 100*100) / (100^2 + 100^2) = 0.5. That
        // gives (50,50), and height 5 halfway between A's 0 and B's 10.
        assertPoint(offset.GetOffsetCoordinate(), 50.0, 50.0, 5.0);
    }

    /** Line intersection; parallel lines have none. */
    @Test
    public void lineIntersection() {
        CPositionOffset offset = new CPositionOffset_4Pt();
        offset.SetKnownPointP1(point(0.0, 0.0, 0.0));
        offset.SetKnownPointP2(point(10.0, 10.0, 4.0));
        offset.SetKnownPointP3(point(10.0, 0.0, 0.0));
        offset.SetKnownPointP4(point(0.0, 10.0, 0.0));
        // The diagonals cross at (5,5), halfway along A-B, so the height is 2, half of B's 4.
        assertPoint(offset.GetOffsetCoordinate(), 5.0, 5.0, 2.0);

        // The line from (1,0) to (11,10) has direction (10,10), the same as A-B.
        offset.SetKnownPointP3(point(1.0, 0.0, 0.0));
        offset.SetKnownPointP4(point(11.0, 10.0, 0.0));
        assertFalse(offset.GetOffsetCoordinate().getBValidity());
    }

    /** A point not marked valid is no known point; an offset without a method solves nothing. */
    @Test
    public void missingInputGivesNoResult() {
        CPositionOffset offset = new CPositionOffset_1Pt1Line1Angle();
        ToolCoordinate p = point(10.0, 10.0, 10.0);
        p.setBValidity(false);
        assertFalse(offset.SetKnownPointP1(p));
        offset.SetKnownAngleAndHeight1(angle(0.0, 0.0));
        offset.SetKnownDistanceAndHeight1(distance(5.0));
        ToolCoordinate r = offset.GetOffsetCoordinate();
        assertFalse(r.getBValidity());
        // The result is zeroed, not left holding the rejected point's 10.
        assertEquals(0.0, r.getDCoorN(), 0.0);

        // The base class has no method, so it never yields a valid point.
        assertFalse(new CPositionOffset().GetOffsetCoordinate().getBValidity());
    }
}
