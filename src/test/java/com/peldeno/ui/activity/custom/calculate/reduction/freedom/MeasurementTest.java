/*
 * Calls Measurement.SetData directly, with no screen. It sets A and B, then C's two horizontal
 * distances and its side, runs calculateCZ and then calculateCXY, and reads N, E and Z back from
 * getCXYZ. Each case is checked as a worked plane triangle, with the height fixed at 0.
 */
package com.peldeno.ui.activity.custom.calculate.reduction.freedom;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Free-station reduction: point C from stations A and B and the horizontal distances A-C and B-C
 * (level sights). A is at N 0 E 0 and A-B is 10 m long in every case, a 6-8-10 triangle or a
 * straight line.
 */
public class MeasurementTest {

    /**
     * A is always at the origin and every height is 0, so only B, the two distances and the side
     * vary.
     */
    private static double[] pointC(double nB, double eB, double ac, double bc, boolean left) {
        Measurement.SetData data = new Measurement.SetData();
        data.setSiteAB(0, 0, 0, nB, eB, 0);
        data.setTargetC(ac, bc, 0, 0, left);
        data.calculateCZ();
        data.calculateCXY();
        return data.getCXYZ();
    }

    /**
     * B at N -6 E 8, AC 8, BC 6: the foot of C on AB is 6.4 m from A (N -3.84 E 5.12) and C lies
     * 4.8 m off AB. Looking from A to B the left one is N 0 E 8, the right one N -7.68 E 2.24.
     */
    @Test
    public void leftOfABaselineRunningSouthEast() {
        // The foot of C on AB is (AC² − BC² + AB²) / (2·AB) = (64 − 36 + 100) / 20 = 6.4 m from A,
        // and C's offset from AB is √(64 − 40.96) = 4.8.
        assertArrayEquals(new double[]{0, 8, 0}, pointC(-6, 8, 8, 6, true), 1e-9);
    }

    /** B at N -6 E -8, AC 4 + BC 6 = AB: C is on AB, 4 m from A, at N -2.4 E -3.2. */
    @Test
    public void touchingCirclesPutCOnTheBaseline() {
        // (16 − 36 + 100) / 20 = 4 puts the foot 4 m along AB, and √(16 − 16) = 0 leaves C on the
        // line.
        assertArrayEquals(new double[]{-2.4, -3.2, 0}, pointC(-6, -8, 4, 6, true), 1e-9);
    }

    /** B at N 6 E -8, AC 15 = AB + BC 5: C is 5 m past B, 15 m from A, at N 9 E -12. */
    @Test
    public void collinearPointBeyondB() {
        // (225 − 25 + 100) / 20 = 15 puts the foot 15 m along AB, past B, and √(225 − 225) = 0
        // leaves C on the line.
        assertArrayEquals(new double[]{9, -12, 0}, pointC(6, -8, 15, 5, true), 1e-9);
    }
}
