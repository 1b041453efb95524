/*
 * Checks that LocalTopIO, the handset-GPS data link, releases every location listener on
 * DisConnect even when the GPS provider was switched off after Connect. SwitchableLocationManager
 * records each listener registered through requestLocationUpdates or addNmeaListener in one set
 * and drops it again on removal. Its isProviderEnabled answers gpsOn for every provider. The test
 * injects it into the link before connecting, flips gpsOn, disconnects and expects the set empty.
 */
package com.garnovex.gnss.topdevice;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.GpsStatus;
import android.location.ILocationManager;
import android.location.LocationListener;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * The handset's own GPS as the data link (LocalTopIO), with a location service whose GPS the user
 * can switch off (the host's stays on).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTopIOTest {
    static class SwitchableLocationManager extends LocationManager {
        boolean gpsOn = true;
        /**
         * One set holds both kinds of listener, so the final check covers location and NMEA
         * registrations together.
         */
        final Set<Object> listeners = new HashSet<Object>();

        SwitchableLocationManager(Context context) {
            // Hands the base class a default service stub, so no real system service is reached.
            super(context, new ILocationManager.Default());
        }

        @Override
        public boolean isProviderEnabled(String provider) {
            return gpsOn;
        }

        @Override
        public void requestLocationUpdates(String provider, long minTimeMs, float minDistanceM, LocationListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeUpdates(LocationListener listener) {
            listeners.remove(listener);
        }

        @Override
        public boolean addNmeaListener(GpsStatus.NmeaListener listener) {
            // Returns true only when the listener was not already registered.
            return listeners.add(listener);
        }

        @Override
        public void removeNmeaListener(GpsStatus.NmeaListener listener) {
            listeners.remove(listener);
        }
    }

    @Test
    public void disconnectAfterGpsSwitchedOffReleasesTheListeners() {
        Context context = RuntimeEnvironment.getApplication();
        SwitchableLocationManager locationManager = new SwitchableLocationManager(context);
        LocalTopIO link = new LocalTopIO(context);
        // Replaces the manager the link would use; this must happen before Connect so the
        // registrations land here.
        link.mLocationManager = locationManager;
        link.Connect();
        // GPS switched off between connect and disconnect, the case where listeners could
        // otherwise be left behind.
        locationManager.gpsOn = false;
        link.DisConnect();
        assertTrue(locationManager.listeners.isEmpty());
    }
}
