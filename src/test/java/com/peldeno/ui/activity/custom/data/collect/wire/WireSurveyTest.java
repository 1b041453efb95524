/*
 * Checks the traverse model: a survey with stations builds its next station on the previous
 * station's foresight, a survey without stations gives null, and a station averages its angle only
 * over rounds measured on both faces.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class WireSurveyTest {

    /**
     * Builds a named point, storing the known flag as its availability.
     */
    private static WirePointBean point(String name, boolean known) {
        WirePointBean bean = new WirePointBean();
        bean.setPointName(name);
        bean.setAvailable(known);
        return bean;
    }

    /**
     * Fills one face of a round with both slope distances fixed at 100, so that only the two
     * horizontal angles differ between cases.
     */
    private static void measure(WirePointSurvey face, double front, double back) {
        face.setFrontSideHAngle(front);
        face.setFrontSideSD(100);
        face.setBackSideHAngle(back);
        face.setBackSideSD(100);
    }

    @Test
    public void nextStationStandsOnTheForesightOfAKnownBacksight() {
        WirePointBean station = point("A", true);
        WirePointBean front = point("C", false);
        WireStationSurvey first = new WireStationSurvey();
        first.setStationPoint(station);
        first.addWireRoundSurvey(new WireRoundSurvey(front, point("B", true)));
        WireSurvey wire = new WireSurvey();
        wire.addWireStationSurvey(first);

        // The next station is derived from the station already in the traverse.
        WireStationSurvey next = wire.createStationSurvey();

        // The unknown foresight C becomes the new station, and the old station A is sighted back
        // as both the left front and right back point of the new station's first round.
        assertSame(front, next.getStationPoint());
        assertSame(station, next.getRoundSurveys().get(0).getLeftFrontPoint());
        assertSame(station, next.getRoundSurveys().get(0).getRightBackPoint());
    }

    @Test
    public void aTraverseWithoutStationsGivesNoNextStation() {
        // With no station to build on there is no foresight to stand on, so null comes back.
        assertNull(new WireSurvey().createStationSurvey());
    }

    @Test
    public void averageAngleCountsOnlyCompleteRounds() {
        WireStationSurvey station = new WireStationSurvey();
        // Back sight B read at 300 and fore sight F at 30 on the left face (90 clockwise), then F
        // at 212 and B at 120 on the right face, which sights them the other way round (92).
        WireRoundSurvey complete = new WireRoundSurvey(point("B", true), point("F", false));
        measure(complete.getLeftWirePointSurvey(), 300, 30);
        measure(complete.getRightWirePointSurvey(), 212, 120);
        // Only this round's left face is measured; if it were counted, its 190 degrees would pull
        // the average far from 91.
        WireRoundSurvey half = new WireRoundSurvey(point("F", false), point("B", true));
        measure(half.getLeftWirePointSurvey(), 10, 200);
        station.addWireRoundSurvey(complete);
        station.addWireRoundSurvey(half);

        assertEquals(91, station.getAverageAngle()[0], 1e-9);
        // A station with no rounds reports -1 for both distances and null for the angle, rather
        // than averaging nothing.
        assertArrayEquals(new double[]{-1, -1}, new WireStationSurvey().getAverageDistance(), 0);
        assertNull(new WireStationSurvey().getAverageAngle());
    }
}
