/*
 * Feeds two known points and two measured angles into the static lists of ControlGlobalConstant,
 * runs the multipoint direction calculation and captures the resulting point from the EventBus.
 * The test registers itself as a subscriber. tearDown unregisters it and clears the shared lists
 * so that later tests start empty.
 */
package com.peldeno.ui.activity.custom.program;

import static org.junit.Assert.assertEquals;

import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyData;
import com.peldeno.utils.methods.SurveyPointInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MultipointDirectionTest {

    /**
     * Set by onEvent. It stays null if no SurveyRecive event is posted, and the assertion then
     * throws.
     */
    private SurveyData.SurveyPoint result;

    /**
     * Once the test is registered, EventBus delivers SurveyRecive events to this method by its
     * onEvent name.
     */
    public void onEvent(SurveyData.SurveyRecive event) {
        result = event.getPoint();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ControlGlobalConstant.reClearList();
    }

    private static SurveyData.SurveyPoint point(double n, double e, int ha) {
        SurveyData.SurveyPoint point = new SurveyData.SurveyPoint();
        point.N = n;
        point.E = e;
        point.Ha = ha;
        return point;
    }

    /** Offsets of +100 and -50 units (due north, due east) on either side of 0 average to +25. */
    @Test
    public void offsetsOnEitherSideOfZeroAverageNearZero() {
        // The manager is created before the station is read, and the known points below are placed
        // relative to the station's current N and E.
        SurveyPointInfoManager.GetInstance(RuntimeEnvironment.getApplication());
        SurveyData.SurveyFrontPoint station = SurveyPointInfoManager.getStationData().getSurveyFrontPoint();
        // The lists are static and are cleared first, because they may still hold entries from
        // another test.
        ControlGlobalConstant.reClearList();
        ControlGlobalConstant.mMultiInputPointList.add(point(station.N + 100, station.E, 0));
        ControlGlobalConstant.mMultiInputPointList.add(point(station.N, station.E + 100, 0));
        ControlGlobalConstant.mMultiSurveyPointList.add(point(0, 0, 100));
        ControlGlobalConstant.mMultiSurveyPointList.add(point(0, 0, 90 * 36000 - 50));
        // Registered only once the inputs are in place, just before onCalculate.
        EventBus.getDefault().register(this);

        new MultipointDirectionActivity.MultipointDirectionFragment().onCalculate();

        // (100 + (−50)) / 2 = 25, and Ha is an int, so the comparison is exact.
        assertEquals(25, result.Ha);
    }
}
