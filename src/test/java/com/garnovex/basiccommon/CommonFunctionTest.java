/*
 * Robolectric unit tests of CommonFunction's survey geometry and number formatting, building
 * SurveyData points from northing, easting and height.
 */
package com.garnovex.basiccommon;

import static org.junit.Assert.assertEquals;

import com.peldeno.utils.SurveyData;
import com.vividsolutions.jts.geom.Coordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonFunctionTest {

    private static SurveyData.SurveyPoint point(double n, double e, double z) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.N = n;
        point.E = e;
        point.Z = z;
        return point;
    }

    @Test
    public void azimuthIsClockwiseFromNorthInFullCircle() {
        // Due east (dN 0, dE 10) is 90 degrees and south-west (-1, -1) is 225, so angles run
        // clockwise from north over 0..360.
        assertEquals(90, CommonFunction.GetAzimuth(0, 0, 0, 10), 1e-9);
        assertEquals(225, CommonFunction.GetAzimuth(0, 0, -1, -1), 1e-9);
    }

    @Test
    public void stationIsGivenInTheFrameOfTheLine() {
        SurveyData.SurveyFrontPoint station = new SurveyData.SurveyFrontPoint();
        station.N = -5;
        station.E = 5;
        station.Z = 12;
        // the line runs east from point 1, so the station south of it lies to its right
        Coordinate local = CommonFunction.GetStationPointToLine(station, point(0, 0, 10), point(0, 10, 11));
        // The station lies 5 along the line from point 1 and 5 off it; its height 12 against point
        // 1's 10 gives 2.
        assertEquals(5, local.x, 1e-9);
        assertEquals(5, local.y, 1e-9);
        assertEquals(2, local.z, 1e-9);

        Coordinate diff = CommonFunction.GetDiffPointWithTwoPoint(point(0, 0, 10), point(3, 4, 22));
        // From (0, 0, 10) to (3, 4, 22): horizontal 5, height 12, and slope distance sqrt(25 +
        // 144) = 13 in x.
        assertEquals(13, diff.x, 1e-9);
        assertEquals(5, diff.y, 1e-9);
        assertEquals(12, diff.z, 1e-9);
    }

    @Test
    public void subZeroValueDropsTrailingZeros() {
        assertEquals("2.5", CommonFunction.GetsubZeroValue(2.50));
        assertEquals("3", CommonFunction.GetsubZeroValue(3.0));
        // A small value is written out in full, not in exponent form.
        assertEquals("0.000001", CommonFunction.GetsubZeroValue(0.000001));
    }
}
