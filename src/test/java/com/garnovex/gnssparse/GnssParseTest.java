package com.garnovex.gnssparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * NMEA parsing of gnssparselib, with a listener written like the one of TopDeviceManage: the
 * receiver's bytes go to ProcessParse, the results come back through the director callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class GnssParseTest {

    /** Copies what the callbacks hand over, which is valid only during the call. */
    private static class Recorder extends GnssOutputListener {
        double latitude, longitude, altitude;
        float hdop, pdop, vdop, hrms, velocity, azimuth;
        GnssSolutionStatus status;
        int year, month, day, hour, minute, second;
        int locations, refStationId = -1;
        double baseLatitude, baseLongitude, baseAltitude;
        List<String> satellites;

        @Override
        public void OnGnssLocationCallBack(GnssLocationData d) {
            locations++;
            latitude = d.getLatitude();
            longitude = d.getLongitude();
            altitude = d.getAltitude();
            hdop = d.getHdop();
            pdop = d.getPdop();
            vdop = d.getVdop();
            hrms = d.getHrms();
            velocity = d.getVelocity();
            azimuth = d.getAzimuth();
            status = d.getSolutionType();
            GnssDataTime t = d.getDatatime();
            year = t.getYear();
            month = t.getMonth();
            day = t.getDay();
            hour = t.getHour();
            minute = t.getMinute();
            second = t.getSecond();
        }

        @Override
        public void OnGnssRefStationCallBack(GnssRefStationData r) {
            refStationId = r.getId();
            baseLatitude = r.getLatitude();
            baseLongitude = r.getLongitude();
            baseAltitude = r.getAltitude();
        }

        @Override
        public void OnGnssGnssSateInfoBack(GnssSateInfoList list) {
            satellites = new ArrayList<>();
            VectorGnssSateInfo v = list.getSateInfoList();
            assertEquals(list.getSatInView(), v.size());
            for (int i = 0; i < v.size(); i++) {
                GnssSateInfo s = v.get(i);
                satellites.add(s.getType() + "/" + s.getPrn() + "/" + s.getStatus() + "/" + (int) s.getSnr1());
            }
        }
    }

    private static String nmea(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("$%s*%02X\r\n", body, sum);
    }

    private static boolean feed(CGnssParseManage parser, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        return parser.ProcessParse(bytes, bytes.length);
    }

    /** One epoch of a rover, split across reads and mixed with binary data. */
    @Test
    public void roverEpoch() {
        CGnssParseManage parser = new CGnssParseManage();
        Recorder recorder = new Recorder();
        parser.SetParseTpye(-1);
        parser.RegGnssOutputListener(recorder);

        String epoch = "\u00b5b\u0001\u0007junk" + nmea("GPRMC,092750.00,A,2232.1234567,N,11356.7654321,E,1.944,90.0,140321,,,R")
                + nmea("GPGST,092750.00,0.8,0.012,0.008,45.0,0.009,0.012,0.020")
                + nmea("GPGGA,092750.00,2232.1234567,N,11356.7654321,E,4,08,0.9,12.345,M,-3.210,M,1.5,0023")
                + nmea("GPGSA,A,3,10,07,05,02,29,04,08,13,,,,,1.72,1.03,1.38")
                + nmea("GPGSV,2,1,06,10,63,137,47,07,61,098,45,05,59,290,40,26,23,252,")
                + nmea("GPGSV,2,2,06,02,39,223,38,33,40,200,30");
        int cut = epoch.indexOf("GPGGA") + 20;
        assertTrue(feed(parser, epoch.substring(0, cut)));
        assertEquals(0, recorder.locations);
        feed(parser, epoch.substring(cut));

        assertEquals(1, recorder.locations);
        assertEquals(22 + 32.1234567 / 60, recorder.latitude, 1e-10);
        assertEquals(113 + 56.7654321 / 60, recorder.longitude, 1e-10);
        assertEquals(12.345 - 3.210, recorder.altitude, 1e-9);
        assertEquals(GnssSolutionStatus.ST_RTK_FIX, recorder.status);
        assertEquals(0.9f, recorder.hdop, 1e-6f);
        assertEquals(Math.hypot(0.009, 0.012), recorder.hrms, 1e-6);
        assertEquals(1.0, recorder.velocity, 1e-3);
        assertEquals(90.0f, recorder.azimuth, 1e-6f);
        assertEquals(2021, recorder.year);
        assertEquals(3, recorder.month);
        assertEquals(14, recorder.day);
        assertEquals(9, recorder.hour);
        assertEquals(27, recorder.minute);
        assertEquals(50, recorder.second);
        assertEquals(23, recorder.refStationId);
        // The GSA after the GGA gives the satellites used, and the DOPs of the next fix.
        assertEquals(0f, recorder.pdop, 0f);
        assertNotNull(recorder.satellites);
        assertEquals(6, recorder.satellites.size());
        assertTrue(recorder.satellites.contains("SATSYS_GPS/10/SATSTA_RESOLVE/47"));
        assertTrue(recorder.satellites.contains("SATSYS_GPS/26/SATSTA_VISIBLE/0"));
        assertTrue(recorder.satellites.contains("SATSYS_SBAS/33/SATSTA_LOCK/30"));

        // The GGA made for the caster says the same.
        String gga = parser.GetGnssDataGGA();
        assertTrue(gga.startsWith("$GPGGA,092750.00,2232.1234567,N,11356.7654321,E,4,08,"));
        assertEquals(nmea(gga.substring(1, gga.indexOf('*'))), gga);

        feed(parser, gga);
        assertEquals(2, recorder.locations);
        assertEquals(1.72f, recorder.pdop, 1e-6f);
        assertEquals(1.38f, recorder.vdop, 1e-6f);
        assertEquals(22 + 32.1234567 / 60, recorder.latitude, 1e-10);
        assertEquals(12.345 - 3.210, recorder.altitude, 1e-4);
    }

    /** A sentence whose checksum does not match is dropped. */
    @Test
    public void badChecksumIsDropped() {
        CGnssParseManage parser = new CGnssParseManage();
        Recorder recorder = new Recorder();
        parser.RegGnssOutputListener(recorder);
        String good = nmea("GPGGA,010203.00,4530.0,N,00730.0,W,1,05,1.2,100.0,M,10.0,M,,");
        String bad = good.replace("*", "0*");
        assertFalse(feed(parser, bad));
        assertEquals(0, recorder.locations);
        assertTrue(feed(parser, good));
        assertEquals(-(7.5), recorder.longitude, 1e-12);
        assertEquals(GnssSolutionStatus.ST_GPS_FIX, recorder.status);
        assertEquals(-1, recorder.refStationId);
    }

    /** The base station's position from its #REFSTATIONA log; a log with a wrong CRC is dropped. */
    @Test
    public void baseStationPosition() {
        double a = 6378137.0, e2 = 6.69437999014e-3;
        double lat = Math.toRadians(22.5), lon = Math.toRadians(113.9), h = 48.25;
        double n = a / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
        String xyz = String.format(java.util.Locale.ENGLISH, "%.4f,%.4f,%.4f",
                (n + h) * Math.cos(lat) * Math.cos(lon), (n + h) * Math.cos(lat) * Math.sin(lon),
                (n * (1 - e2) + h) * Math.sin(lat));
        String body = "REFSTATIONA,COM1,0,66.5,FINESTEERING,1364,495594.000,00100000,ba7e,2310;00000000,"
                + xyz + ",0,RTCM,\"23\"";
        long crc = 0;
        for (char c : body.toCharArray()) {
            crc ^= c;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xEDB88320L : crc >>> 1;
            }
        }
        CGnssParseManage parser = new CGnssParseManage();
        Recorder recorder = new Recorder();
        parser.RegGnssOutputListener(recorder);
        assertFalse(feed(parser, "#" + body + String.format("*%08x\r\n", crc ^ 1)));
        assertEquals(-1, recorder.refStationId);
        assertTrue(feed(parser, "#" + body + String.format("*%08x\r\n", crc)));
        feed(parser, nmea("GPGGA,010203.00,2230.0,N,11354.0,E,4,12,0.7,30.0,M,-2.0,M,1.0,0023"));
        assertEquals(23, recorder.refStationId);
        assertEquals(22.5, recorder.baseLatitude, 1e-9);
        assertEquals(113.9, recorder.baseLongitude, 1e-9);
        assertEquals(48.25, recorder.baseAltitude, 1e-4);
    }

    /** Several systems: each talker and GSA system ID marks its own satellites only. */
    @Test
    public void systemsAreKeptApart() {
        CGnssParseManage parser = new CGnssParseManage();
        Recorder recorder = new Recorder();
        parser.RegGnssOutputListener(recorder);
        feed(parser, nmea("GNGGA,010203.00,4530.0,N,00730.0,E,5,05,1.2,100.0,M,10.0,M,,")
                + nmea("GNGSA,A,3,05,,,,,,,,,,,,1.5,1.2,0.9,2")
                + nmea("GPGSV,1,1,01,05,30,100,41")
                + nmea("GLGSV,1,1,01,05,60,200,42"));
        assertTrue(recorder.satellites.contains("SATSYS_GPS/5/SATSTA_LOCK/41"));
        assertTrue(recorder.satellites.contains("SATSYS_GLONASS/5/SATSTA_RESOLVE/42"));
        // A new round of the GPS talker no longer holds satellite 5.
        feed(parser, nmea("GPGSV,1,1,01,12,10,50,35"));
        assertEquals(2, recorder.satellites.size());
        assertTrue(recorder.satellites.contains("SATSYS_GPS/12/SATSTA_LOCK/35"));
        assertFalse(recorder.satellites.contains("SATSYS_GPS/5/SATSTA_LOCK/41"));
    }
}
