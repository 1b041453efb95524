/*
 * Calls a local TotalStationAIDL.Stub through the Proxy that asInterface returns, so each argument
 * and result is written into a parcel and read back as it would be across processes. A listener
 * registered through the proxy is then called from the service side, and the test checks that its
 * bytes reach the client.
 */
package com.garnovex.totalStationServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls go through the Proxy and the parcels into the Stub, as they do across processes.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalStationAIDLTest {

    /**
     * Keeps the last station point, the joined arguments of setID_Change and the registered
     * listener, so the test can inspect what arrived; the other methods return fixed values.
     */
    private static class Service extends TotalStationAIDL.Stub {
        double[] station;
        String changePoint;
        CallbackListener callback;

        /**
         * Returning null stops asInterface from handing back the Stub itself, so it wraps the Stub
         * in the Proxy and every call goes through transact.
         */
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        /**
         * True only for type 11, so a true result shows that the int arrived intact.
         */
        public boolean startTotalStationServer(int nType, String strPar) { return nType == 11; }
        public void setAngle() { }
        public void setDistanceAndCoordinate() { }
        public double[] getStationPoint() { return station; }
        public double[] getBackSight() { return null; }
        public double getTargetHeight() { return 1.5; }
        public double getAzimuth() { return 0; }
        public double[] getDistanceAndCoordinate() { return null; }
        public double[] getAngle() { return null; }
        public void setBackSight(double[] dPoint) { }
        public void setStationPoint(double[] dPoint) { station = dPoint; }
        public void setAzimuth(double azimuth) { }
        public void setTargetHeight(double targetHeight) { }
        public void setDeviceHeight(double deviceHeight) { }
        public int currentSurveryStatus() { return 2; }
        /**
         * Joins both arguments; for example 1 and "P7" give "1P7", so one string checks both.
         */
        public void setID_Change(int iChange, String currentPtNo) { changePoint = iChange + currentPtNo; }
        public void setReadySurvery(int iReady) { }
        public void registerCallback(CallbackListener listener) { callback = listener; }
        public void unRegisterCallback(CallbackListener listener) { }
        public String getSN() { return "SN1"; }
        public void onGnssConnectStatus(boolean bConnected) { }
        public void onGetGnssData(byte[] data, int len) { }
    }

    @Test
    public void proxyCarriesArgumentsAndResults() throws Exception {
        Service service = new Service();
        TotalStationAIDL proxy = TotalStationAIDL.Stub.asInterface(service);

        assertTrue(proxy.startTotalStationServer(11, ""));
        proxy.setStationPoint(new double[]{100.5, 200.25, 3.0, 1});
        // A delta of 0 requires every double to come back exactly.
        assertArrayEquals(new double[]{100.5, 200.25, 3.0, 1}, proxy.getStationPoint(), 0);
        proxy.setID_Change(1, "P7");
        assertEquals("1P7", service.changePoint);
        assertEquals(1.5, proxy.getTargetHeight(), 0);
        assertEquals(2, proxy.currentSurveryStatus());
        assertEquals("SN1", proxy.getSN());

        // A one-element array lets the anonymous listener store its result from inside a final
        // local.
        final String[] received = new String[1];
        proxy.registerCallback(new CallbackListener.Stub() {
            @Override
            public void onCallback(byte[] data, int len) {
                received[0] = new String(data, 0, len);
            }
        });
        byte[] message = "openGnss".getBytes();
        // Invoking the stored listener stands for the service pushing data to the client; len
        // limits how many bytes onCallback turns into text.
        service.callback.onCallback(message, message.length);
        assertEquals("openGnss", received[0]);
    }
}
