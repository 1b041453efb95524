/*
 * Stand-in for the instrument's service in the other app com.garnovex.totalStationServer (not part
 * of this project). It answers TotalStationAIDL and TotalStationConnectAIDL: the station,
 * backsight, heights and azimuth written to it are kept, and a measurement aims at the target
 * point given by setTarget (or the system property "totalstation.target" as "N,E,Z"), so the
 * angles and distances it returns are those from the station to that point. The launcher and the
 * tests register it with Robolectric, as the host would.
 */
package com.garnovex.totalStationServer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class TotalStationService extends Service {
    public static final String SERIAL_NUMBER = "TS-STANDIN-0001";
    private static double[] target = parse(System.getProperty("totalstation.target", "1010,2010,101.5"));

    private double[] station = {0, 0, 0, 1};
    private double[] backSight = {0, 0, 0};
    private double azimuth;
    private double targetHeight;
    private double deviceHeight;
    private boolean connected = true;
    private final List<CallbackListener> listeners = new ArrayList<>();

    public static void setTarget(double north, double east, double z) {
        target = new double[]{north, east, z};
    }

    private static double[] parse(String value) {
        String[] parts = value.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])};
    }

    /** Angles in degrees: [0] horizontal angle (azimuth to the target), [1] vertical angle from the horizon, [4] face (1: left). */
    double[] angle() {
        double dN = target[0] - station[0];
        double dE = target[1] - station[1];
        double hd = Math.hypot(dN, dE);
        double vd = (target[2] + targetHeight) - (station[2] + deviceHeight);
        double ha = Math.toDegrees(Math.atan2(dE, dN));
        if (ha < 0) {
            ha += 360;
        }
        double va = Math.toDegrees(Math.atan2(vd, hd));
        if (va < 0) {
            va += 360;
        }
        double[] result = new double[13];
        result[0] = ha;
        result[1] = va;
        result[4] = 1;
        return result;
    }

    /** [0] horizontal distance, [1] slope distance, [2] height difference, [3..5] N, E, Z of the target point. */
    double[] distanceAndCoordinate() {
        double dN = target[0] - station[0];
        double dE = target[1] - station[1];
        double hd = Math.hypot(dN, dE);
        double vd = (target[2] + targetHeight) - (station[2] + deviceHeight);
        return new double[]{hd, Math.hypot(hd, vd), vd, station[0] + dN, station[1] + dE,
                station[2] + deviceHeight + vd - targetHeight};
    }

    private final TotalStationAIDL.Stub server = new TotalStationAIDL.Stub() {
        public boolean startTotalStationServer(int nType, String strPar) { return connected; }
        public void setAngle() { }
        public void setDistanceAndCoordinate() { }
        public double[] getStationPoint() { return station.clone(); }
        public double[] getBackSight() { return backSight.clone(); }
        public double getTargetHeight() { return targetHeight; }
        public double getAzimuth() { return azimuth; }
        public double[] getDistanceAndCoordinate() { return distanceAndCoordinate(); }
        public double[] getAngle() { return angle(); }
        public void setBackSight(double[] dPoint) { backSight = dPoint.clone(); }
        public void setStationPoint(double[] dPoint) { station = dPoint.clone(); }
        public void setAzimuth(double value) { azimuth = value; }
        public void setTargetHeight(double value) { targetHeight = value; }
        public void setDeviceHeight(double value) { deviceHeight = value; }
        public int currentSurveryStatus() { return 0; }
        public void setID_Change(int iChange, String currentPtNo) { }
        public void setReadySurvery(int iReady) { }
        public void registerCallback(CallbackListener listener) { listeners.add(listener); }
        public void unRegisterCallback(CallbackListener listener) { listeners.remove(listener); }
        public String getSN() { return SERIAL_NUMBER; }
        public void onGnssConnectStatus(boolean bConnected) { }
        public void onGetGnssData(byte[] data, int len) { }
    };

    private final TotalStationConnectAIDL.Stub connect = new TotalStationConnectAIDL.Stub() {
        public boolean connectTotalStation() { connected = true; return true; }
        public boolean diconnectTotalStation() { connected = false; return true; }
    };

    /** Sends a message to the registered app as the instrument does (for example "GNSS,DATA,..."). */
    public void send(String message) throws RemoteException {
        byte[] data = message.getBytes();
        for (CallbackListener listener : new ArrayList<>(listeners)) {
            listener.onCallback(data, data.length);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return "COM.GARNOVEX.TOTALSTATION.CONNECT".equals(intent.getAction()) ? connect : server;
    }
}
