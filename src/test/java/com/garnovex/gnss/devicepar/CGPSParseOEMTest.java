/*
 * Feeds hand-built binary satellite logs (message 911) to a CGPSParseOEM whose only active
 * callback collects each reported satellite list. satelliteLog lays out the 28-byte header, a
 * six-byte body head and one record per satellite. put copies a chunk into a buffer and returns
 * the next free index. One test replays two reads through one reused buffer; the other checks the
 * record size when the flags widen each record.
 */
package com.garnovex.gnss.devicepar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The receiver's binary satellite log (sync AA 44 12, log 911) read from the link's chunks, the
 * way TopDeviceManage hands every chunk of its reused read buffer to Process1.
 */
public class CGPSParseOEMTest {
    /**
     * Every list passed to OnGpsSatellitesChinge; JUnit builds a new test object for each test, so
     * each test starts with this list empty.
     */
    private final List<List<Satellite>> logs = new ArrayList<>();

    /**
     * Only the satellite callback records anything, so the tests see the parser only through its
     * satellite lists.
     */
    private final CGPSParseOEM parser = new CGPSParseOEM() {
        @Override
        protected void OnGpsPosizationChinge(double latitude, double longitude, double height) {
        }

        @Override
        protected void OnGpsStatusChinge(long Time, int nUsedSatCount, byte cPosMode, byte cBaseStation, byte cPosStatus) {
        }

        @Override
        protected void OnGpsSatellitesChinge(List<Satellite> satellites) {
            logs.add(satellites);
        }

        @Override
        protected void OnCallBackDifferenceData(byte[] arr, int Length) {
        }

        @Override
        protected void OnCallBackType(int Type) {
        }
    };

    /** A log 911 with the given signal flags and one record (PRN, L1 SNR) a satellite. */
    private static byte[] satelliteLog(int flags, int[][] satellites) {
        // A record is four bytes plus four per signal: one signal always, one more for flag bit 1
        // and one for flag bit 2. Flags 1 give 4 + 4·1 = 8 bytes; flags 5 give 4 + 4·(0 + 1 + 1) =
        // 12.
        int unit = 4 + 4 * ((flags & 2) / 2 + 1 + (flags & 4) / 4);
        int body = 6 + unit * satellites.length;
        // Header, body and four trailing bytes left zero; two satellites at flags 1 make 28 + 22 +
        // 4 = 54 bytes.
        byte[] log = new byte[28 + body + 4];
        log[0] = (byte) 0xAA;
        log[1] = 0x44;
        log[2] = 0x12;
        log[3] = 28;
        log[4] = (byte) (911 & 0xFF);
        log[5] = (byte) (911 >> 8);
        // Only the low byte of the body length is written, so a body must stay under 256 bytes;
        // the ones built here are 22 and 42.
        log[8] = (byte) body;
        log[28] = (byte) satellites.length;
        log[28 + 5] = (byte) flags;
        for (int i = 0; i < satellites.length; i++) {
            // Records follow the six-byte body head, whose byte 0 holds the satellite count and
            // byte 5 the flags.
            int record = 28 + 6 + unit * i;
            log[record] = (byte) satellites[i][0];
            log[record + 4] = 1;
            log[record + 5] = (byte) satellites[i][1];
        }
        return log;
    }

    private static int put(byte[] buffer, int at, byte[] data) {
        System.arraycopy(data, 0, buffer, at, data.length);
        return at + data.length;
    }

    @Test
    public void logIsReadOnceFromAReusedReadBuffer() {
        byte[] buffer = new byte[1024];
        int n = put(buffer, 0, "$GPZDA,000000.00,,,,,*48\r\n".getBytes());
        n = put(buffer, n, satelliteLog(1, new int[][]{{2, 42}, {5, 44}}));
        n = put(buffer, n, "\r\n".getBytes());
        // The chunk is 26 bytes of NMEA, the 54-byte log and a line end, so n = 82.
        parser.Process1(buffer, n);
        assertEquals(1, logs.size());
        assertEquals(2, logs.get(0).size());

        // the next, shorter read overwrites only the start of the same buffer
        n = put(buffer, 0, "$GPGSA\r\n".getBytes());
        // n is now 8, while bytes 26 to 79 still hold the earlier log; the count staying at 1
        // shows that log is not reported a second time.
        parser.Process1(buffer, n);
        assertEquals(1, logs.size());
    }

    @Test
    public void recordsWithL1AndL5SignalsAreReadWhole() {
        // Flags 5 make 12-byte records, so the second and third PRN and the third SNR only come
        // out right if the parser steps 12 bytes per record.
        byte[] log = satelliteLog(5, new int[][]{{2, 42}, {5, 44}, {7, 46}});
        byte[] buffer = new byte[log.length + 2];
        put(buffer, 0, log);
        put(buffer, log.length, "\r\n".getBytes());
        parser.Process1(buffer, buffer.length);
        assertEquals(1, logs.size());
        List<Satellite> satellites = logs.get(0);
        assertEquals(3, satellites.size());
        assertEquals(5, satellites.get(1).nPRN);
        assertEquals(7, satellites.get(2).nPRN);
        assertEquals(46, satellites.get(2).nSNRL1_4);
    }
}
