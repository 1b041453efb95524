package com.peldeno;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's own GNSS, as the host gives it (registered for every test and the launcher in
 * robolectric.properties): the system's GPS provider is on, and a GpsStatus.NmeaListener (which
 * SDK 35 no longer serves) is kept and handed what the device's receiver gives once it is added:
 * two fixed-solution epochs (GGA, RMC, ZDA), one second apart, at the current UTC date and time.
 */
@Implements(LocationManager.class)
public class ShadowDeviceLocationManager extends ShadowLocationManager {
    /**
     * The list is read on every sentence sent, so a listener that removes itself in onNmeaReceived
     * gets no further sentences.
     */
    private final List<GpsStatus.NmeaListener> nmeaListeners = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected boolean isProviderEnabled(String provider) {
        // GPS always reports on. Any other provider answers as Robolectric's does.
        return LocationManager.GPS_PROVIDER.equals(provider) || super.isProviderEnabled(provider);
    }

    @Implementation
    protected boolean addNmeaListener(final GpsStatus.NmeaListener listener) {
        nmeaListeners.add(listener);
        // Posted, not sent inline, so sentences reach the listener only after addNmeaListener has
        // returned, and only when the test runs the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            long now = System.currentTimeMillis();
            // Two epochs stamped now and now + 1000 ms, both sent in the same run of the looper
            // with no real wait between them.
            for (long time : new long[]{now, now + 1000}) {
                for (String sentence : epoch(time)) {
                    if (nmeaListeners.contains(listener)) {
                        listener.onNmeaReceived(time, sentence);
                    }
                }
            }
        });
        // true tells the caller the listener was added.
        return true;
    }

    @Implementation
    protected void removeNmeaListener(GpsStatus.NmeaListener listener) {
        nmeaListeners.remove(listener);
    }

    /** GGA (RTK fixed), RMC and ZDA of the epoch at the given UTC time. */
    static String[] epoch(long time) {
        // UTC and Locale.ENGLISH keep the time fields and digits the same whatever the machine's
        // zone or locale.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        utc.setTimeInMillis(time);
        // For example, 13:05:09 UTC gives "130509.00".
        String hms = String.format(Locale.ENGLISH, "%1$tH%1$tM%1$tS.00", utc);
        String lat = "3954.2412345,N";
        String lon = "11623.4712345,E";
        return new String[]{
                sentence("GPGGA," + hms + "," + lat + "," + lon + ",4,14,0.8,52.300,M,-9.100,M,1,0001"),
                sentence("GPRMC," + hms + ",A," + lat + "," + lon + ",0.0,0.0,"
                        + String.format(Locale.ENGLISH, "%1$td%1$tm%1$ty", utc) + ",,,R"),
                sentence("GPZDA," + hms + "," + String.format(Locale.ENGLISH, "%1$td,%1$tm,%1$tY", utc) + ",00,00")};
    }

    private static String sentence(String body) {
        int sum = 0;
        // The NMEA checksum is the XOR of every character between '$' and '*'; body holds neither
        // of them.
        for (int i = 0; i < body.length(); i++) {
            sum ^= body.charAt(i);
        }
        // The sum is written as two upper-case hex digits, so 10 gives "0A". Each sentence ends in
        // CRLF.
        return String.format(Locale.ENGLISH, "$%s*%02X\r\n", body, sum);
    }
}
