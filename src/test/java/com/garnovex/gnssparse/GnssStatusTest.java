/*
 * Builds six checksummed NMEA sentences, passes them to TopDeviceManage's IO listener as one
 * chunk, and reads the fix type, satellite counts, reference station and position back from
 * SouthLocation and TopDeviceManage.
 */
package com.garnovex.gnssparse;

import static org.junit.Assert.assertEquals;

import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The receiver's NMEA reaches the GNSS status through TopDeviceManage and gnssparselib. */
@RunWith(RobolectricTestRunner.class)
public class GnssStatusTest {

    private static String nmea(String body) {
        // The checksum XORs every character between $ and *, and is written as two upper-case hex
        // digits followed by CRLF.
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("$%s*%02X\r\n", body, sum);
    }

    @Test
    public void receiverDataGivesPositionAndSatellites() {
        TopDeviceManage device = TopDeviceManage.GetInstance(RuntimeEnvironment.application);
        // The device is marked connected before any data is passed in, as on a live link.
        device.setConnectedStatus(ConnectListener.CommanderStatus.SUCCESS);
        byte[] data = (nmea("GPRMC,092750.00,A,2232.1234567,N,11356.7654321,E,0.0,0.0,140321,,,R")
                + nmea("GPGGA,092750.00,2232.1234567,N,11356.7654321,E,4,05,0.9,12.345,M,-3.210,M,1.5,0023")
                + nmea("GNGSA,A,3,10,07,05,,,,,,,,,,1.72,1.03,1.38,1")
                + nmea("GNGSA,A,3,70,71,,,,,,,,,,,1.72,1.03,1.38,2")
                + nmea("GPGSV,1,1,04,10,63,137,47,07,61,098,45,05,59,290,40,26,23,252,")
                + nmea("GLGSV,1,1,03,70,40,100,44,71,35,200,43,72,10,300,30")).getBytes(StandardCharsets.US_ASCII);
        device.getTopIOListener().OnIOCallBack(data.length, data);

        SouthLocation location = SouthLocation.GetInstance();
        // GGA quality 4 is an RTK fix; the two GSA lines list 3 GPS and 2 GLONASS satellites in
        // use, and the GSV lines list 4 + 3 = 7 in view.
        assertEquals(GnssSolutionStatus.ST_RTK_FIX.swigValue(), location.getStatusType());
        assertEquals(7, location.getVisibleGnssCount());
        assertEquals(5, location.getLockGnssCount());
        assertEquals(3, location.getLockGpsCount());
        assertEquals(2, location.getLockGlonassCount());
        // Station 0023 reads as 23; ddmm.mmmm becomes 22° plus 32.1234567′/60, and the altitude
        // adds the geoid separation: 12.345 − 3.210 = 9.135.
        assertEquals(23, device.getRefStationData().getId());
        assertEquals(22 + 32.1234567 / 60, device.getLocation().getLatitude(), 1e-9);
        assertEquals(113 + 56.7654321 / 60, device.getLocation().getLongitude(), 1e-9);
        assertEquals(12.345 - 3.210, device.getLocation().getAltitude(), 1e-9);
    }
}
