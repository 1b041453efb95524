/*
 * Parses two base start position replies on the shared DeviceParManage singleton and checks that
 * the hemisphere letters set the sign of the decoded degrees.
 */
package com.garnovex.gnss.devicepar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The receiver's "@SIC" replies as DeviceParManage reads them into the values the base station
 * pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceParManageTest {

    @Test
    public void baseStartPositionInDegreesMinutesSeconds() {
        DeviceParManage manage = DeviceParManage.GetInstance();
        manage.ParseSicBackCommand("@SIC,,GET,GNSS.BASE.START_POSITION,OK,S22-30-00.0|W113-15-36.0|35.125");
        // S22-30-00.0 is 22 + 30/60 = 22.5 south, so −22.5; W113-15-36.0 is 113 + 15/60 + 36/3600
        // = 113.26 west, so −113.26.
        assertEquals(-22.5, manage.GetBaseStartInfoLatitude(), 1e-9);
        assertEquals(-113.26, manage.GetBaseStartInfoLongtitude(), 1e-9);

        // The same singleton reads a north and east reply next, so a sign kept from the first
        // reply would show here.
        manage.ParseSicBackCommand("@SIC,,GET,GNSS.BASE.START_POSITION,OK,N22-30-00.0|E113-15-36.0|35.125");
        assertEquals(22.5, manage.GetBaseStartInfoLatitude(), 1e-9);
        assertEquals(113.26, manage.GetBaseStartInfoLongtitude(), 1e-9);
    }
}
