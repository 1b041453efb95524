/*
 * Builds traverse surveys in memory, saves them through WireDataManager, opens
 * WireBalanceCalActivity on the saved name, and reads the adjusted values back from its lists and
 * text views. observe turns one row of readings into a round of left- and right-face pointings
 * whose means give back the row's angle and distances exactly. The first test checks a closed
 * loop's angle corrections, azimuths, coordinates and closure; the second checks a connecting
 * traverse's final azimuth.
 */
package com.garnovex.traverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.data.collect.wire.WireDataManager;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.LeftAndRightItem;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.MiddleItem;
import com.peldeno.ui.activity.custom.data.collect.wire.balance.WireBalanceCalActivity;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointBean;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WirePointSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireRoundSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireStationSurvey;
import com.peldeno.ui.activity.custom.data.collect.wire.model.WireSurvey;
import com.peldeno.utils.ControlGlobalConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The traverse balance screen adjusts the traverse's own stations and observations through
 * the Tra library. A closed loop from the known station A (1000, 2000), backsight B (1100, 2000),
 * through 1, 2 and 3 back to A, closing on B again.
 */
@RunWith(RobolectricTestRunner.class)
public class WireBalanceTest {

    /**
     * One round a station, in route order: the left face's back sight reading, the angle from the
     * back sight to the fore sight, half the difference between the faces, the distances to the
     * back and the fore sight.
     */
    public static final double[][] READINGS = {
            {0, dms(90, 0, 0), 2, 100.000, 150.004},
            {300, dms(94, 45, 55), -3, 150.000, 120.418},
            {10, dms(89, 3, 0), 1, 120.414, 150.330},
            {45, dms(90, 35, 10), 0, 150.336, 130.386},
            {20, dms(355, 36, 5), 4, 130.382, 100.000}};

    /**
     * 94°45′55″ becomes 94 + 45/60 + 55/3600 ≈ 94.7652778.
     */
    private static double dms(int d, int m, int s) {
        return d + m / 60.0 + s / 3600.0;
    }

    /** Puts the readings of one round of station i as the instrument gives them, both faces. */
    public static void observe(WireStationSurvey station, int i) {
        observe(station, READINGS[i]);
    }

    private static void observe(WireStationSurvey station, double[] r) {
        // Only the station's first round is filled, so the station must already hold one round.
        WireRoundSurvey round = station.getRoundSurveys().get(0);
        WirePointSurvey left = round.getLeftWirePointSurvey();
        WirePointSurvey right = round.getRightWirePointSurvey();
        // The left face sights the back first: reading r[0] at back distance r[3].
        left.setFrontSideHAngle(r[0]);
        left.setFrontSideSD(r[3]);
        // The fore reading is the back reading plus the angle plus r[2] seconds, wrapped to 360;
        // for row 1, 300 + 94°45′55″ − 3″ = 394°45′52″, stored as 34°45′52″.
        left.setBackSideHAngle((r[0] + r[1] + r[2] / 3600) % 360);
        // The two faces' fore distances differ by ±0.001, so their mean is r[4].
        left.setBackSideSD(r[4] + 0.001);
        // The right face sights the fore sight first.
        right.setFrontSideHAngle((r[0] + 180 + r[1] - r[2] / 3600) % 360);
        right.setFrontSideSD(r[4] - 0.001);
        right.setBackSideHAngle((r[0] + 180) % 360);
        right.setBackSideSD(r[3]);
    }

    /**
     * known is passed to setAvailable; the known points carry their coordinates, and the new
     * points start at 0, 0.
     */
    private static WirePointBean point(String name, boolean known, double n, double e) {
        WirePointBean bean = new WirePointBean();
        bean.setPointName(name);
        bean.setAvailable(known);
        bean.setN(n);
        bean.setE(e);
        return bean;
    }

    /**
     * The activity gets the survey's name as the "name" extra, so the survey is saved under that
     * name before setup runs.
     */
    private static WireBalanceCalActivity balance(WireSurvey survey) {
        WireDataManager.getInstance(RuntimeEnvironment.application).save(survey);
        Intent intent = new Intent(RuntimeEnvironment.application, WireBalanceCalActivity.class);
        intent.putExtra("name", survey.getWireName());
        return Robolectric.buildActivity(WireBalanceCalActivity.class, intent).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void balanceScreenAdjustsTheTraverseObserved() {
        // As WireActivity builds it: each new station stands on the last one's fore sight.
        WirePointBean[] route = {point("A", true, 1000, 2000), point("1", false, 0, 0), point("2", false, 0, 0),
                point("3", false, 0, 0), point("A", true, 1000, 2000), point("B", true, 1100, 2000)};
        WireSurvey survey = new WireSurvey();
        // A name from System.nanoTime differs on each run, so it cannot clash with a survey saved
        // earlier.
        survey.setWireName("W" + System.nanoTime());
        survey.setLevel(3);
        survey.setLeftAngle(true);
        for (int i = 0; i < 5; i++) {
            WireStationSurvey station = new WireStationSurvey();
            station.setStationPoint(route[i]);
            // Each station looks back to the previous route point and ahead to the next; at i = 0
            // the back sight is B (route[5]), and at i = 4 the fore sight route[i + 1] is also B.
            station.addWireRoundSurvey(new WireRoundSurvey(i == 0 ? route[5] : route[i - 1], route[i + 1]));
            observe(station, i);
            survey.addWireStationSurvey(station);
        }
        WireBalanceCalActivity activity = balance(survey);

        List<LeftAndRightItem> stations = ((BaseQuickAdapter<LeftAndRightItem, ?>) ((RecyclerView)
                activity.findViewById(R.id.rvLeftAndRight)).getAdapter()).getData();
        List<MiddleItem> legs = ((BaseQuickAdapter<MiddleItem, ?>) ((RecyclerView)
                activity.findViewById(R.id.rvMiddle)).getAdapter()).getData();
        // Six rows: B as the starting back sight, then A, 1, 2, 3 and A; five legs: B-A, A-1, 1-2,
        // 2-3 and 3-A.
        assertEquals(6, stations.size());
        assertEquals(5, legs.size());
        assertEquals("B", stations.get(0).getStationName());
        // By hand: the azimuth from B round the five angles to A-B again misses by 10", -2" each;
        // the legs of the mean distances 150.002, 120.416, 150.333 and 130.384 miss A by
        // fx 0.000334, fy 0.001944, spread by length.
        double[][] adjusted = {{1000, 2000}, {1000.001364, 2150.001471}, {1120.001253, 2160.002150},
                {1129.999950, 2010.001503}, {1000, 2000}};
        // The angle sum 90° + 94°45′55″ + 89°03′ + 90°35′10″ + 355°36′05″ = 720°00′10″; carried
        // from B→A at 180°, it gives A→B as 180° + 720°00′10″ − 5·180° = 0°00′10″ against the
        // known 0°.
        for (int i = 0; i < 5; i++) {
            LeftAndRightItem row = stations.get(i + 1);
            // getCorrectTimes is in degrees, so it is scaled by 3600 to seconds.
            assertEquals(-2.0, row.getCorrectTimes() * 3600, 1e-6);
            // The observation angle shown is the two-face mean, before correction.
            assertEquals(READINGS[i][1], row.getObservationAngle(), 1e-9);
            assertEquals(adjusted[i][0], row.getX(), 2e-6);
            assertEquals(adjusted[i][1], row.getY(), 2e-6);
        }
        assertEquals("1", stations.get(2).getStationName());
        assertEquals(180, legs.get(0).getCoordinateAzimuth(), 1e-9);
        // A→1 is 180° + 90° − 180° = 90°, less the 2″ correction.
        assertEquals(90 - 2.0 / 3600, legs.get(1).getCoordinateAzimuth(), 1e-9);
        // The mean of A's fore distance 150.004 and point 1's back distance 150.000.
        assertEquals(150.002, legs.get(1).getDistance(), 1e-9);
        // After adjustment the last azimuth, A→B, equals the known 0°.
        assertEquals(ControlGlobalConstant.showAngleText(0.0),
                ((TextView) activity.findViewById(R.id.tvEventualAzimuth)).getText().toString());
        String auxiliary = ((TextView) activity.findViewById(R.id.tvAuxiliary)).getText().toString();
        // 10.0″ is the angle misclosure; 1/279426 is the total length 551.135 over the linear
        // misclosure, about √(0.000334² + 0.001944²) ≈ 0.00197.
        assertTrue(auxiliary, auxiliary.contains("10.0″") && auxiliary.contains("1/279426"));
    }

    /**
     * A connecting traverse B -> A -> 1 -> 2 -> C -> D: from the known A (1000, 1000), sighting B
     * (1000, 900), legs of 100 m east, north and east end on the known C (1100, 1200), which
     * sights D (1200, 1300). The left angles 180°00'04", 90°, 270° and 135°00'04" carry B->A (90°)
     * to 45°00'08" for C->D, 8" over its 45°: -2" each, and the final azimuth is 45° as C->D.
     */
    @Test
    public void connectingTraverseShowsItsFinalAzimuth() {
        WirePointBean[] route = {point("B", true, 1000, 900), point("A", true, 1000, 1000), point("1", false, 0, 0),
                point("2", false, 0, 0), point("C", true, 1100, 1200), point("D", true, 1200, 1300)};
        double[] angles = {dms(180, 0, 4), 90, 270, dms(135, 0, 4)};
        WireSurvey survey = new WireSurvey();
        survey.setWireName("W" + System.nanoTime());
        survey.setLevel(3);
        survey.setLeftAngle(true);
        for (int i = 0; i < angles.length; i++) {
            WireStationSurvey station = new WireStationSurvey();
            station.setStationPoint(route[i + 1]);
            // Station i stands on route[i + 1] between route[i] and route[i + 2], from A between B
            // and 1 up to C between 2 and D.
            station.addWireRoundSurvey(new WireRoundSurvey(route[i], route[i + 2]));
            // Readings and face differences are zero, so each face gives exactly the angle; the
            // fore distance for C→D is 100·√2 ≈ 141.421, since D lies 100 north and 100 east of C.
            observe(station, new double[]{0, angles[i], 0, 100, i == 3 ? 100 * Math.sqrt(2) : 100});
            survey.addWireStationSurvey(station);
        }
        WireBalanceCalActivity activity = balance(survey);
        assertEquals(ControlGlobalConstant.showAngleText(45.0),
                ((TextView) activity.findViewById(R.id.tvEventualAzimuth)).getText().toString());
    }
}
