/*
 * Bridges the device's own GNSS receiver to the shared data-link interface. Connect registers a
 * location listener and an NMEA listener with the Android LocationManager, and each NMEA sentence
 * then goes to the registered data listener as raw bytes. Outgoing data is not written to a
 * stream; it is wrapped in a Bundle and passed to the GPS provider as an extra command. Provider
 * enable and disable events drive the connection callbacks. DisConnect unregisters both listeners,
 * and the device-selection methods return fixed values.
 */
package com.garnovex.gnss.topdevice;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Arrays;

public class LocalTopIO extends TopDataIOInterface {
    ConnectListener mConnectListener = null;
    /**
     * Reused by every SendData call, which replaces the "buffer" entry, so the Bundle only ever
     * holds the latest command.
     */
    Bundle extras = new Bundle();
    TopDataIOListener mIOListener = null;

    LocalTopIO(Context context)
    {
        mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void RegConnectListener(ConnectListener cnoconnectListener) {
        mConnectListener = cnoconnectListener;
    }

    @Override
    public void RegIOListener(TopDataIOListener ioListener)
    {
        mIOListener = ioListener;
    }

    @Override
    public void UnRegIOListener() {
        mIOListener = null;
    }

    @Override
    public boolean SendData(int nLength, byte[] data)
    {
        // Copies just the first nLength bytes, so a larger reusable buffer can be passed in; a
        // length above data.length pads the copy with zero bytes.
        byte[] temCommond = Arrays.copyOf(data,nLength);
        extras.putByteArray("buffer",temCommond);
        mLocationManager.sendExtraCommand("gps", "ops_gpsctl", extras);
        return false;
    }
    //将byte数组转为16进制字符串
    public static String bytesToHexStrings(byte[] buffer)
    {
        // Null or empty input gives null, not an empty string. Each byte becomes two uppercase hex
        // digits, e.g. {0x0A, (byte)0xFF} gives "0AFF".
        if (buffer == null || buffer.length <= 0)
        {
            return null;
        }

        String strHex = "";
        for (int i = 0; i < buffer.length; i++)
        {
            strHex += String.format("%02X", buffer[i]);
        }
        return strHex;
    }

    @Override
    public TopDataIOFactory.DataLinkerType GetDataLinkerType()
    {
        return TopDataIOFactory.DataLinkerType.LOCAL;
    }

    @Override
    public boolean SetSelectedDevice(int selectedDeviceItem) {
        return false;
    }

    @Override
    public boolean SetSelectedDevice(String deviceiName) {
        return false;
    }

    @Override
    public String[] GetAvailableDevices() {
        return null;
    }

    @Override
    public int GetSelectedDeviceItem()
    {
        return 0;
    }

    @Override
    public String GetSelectedDeviceName()
    {
        return null;
    }

    LocationManager mLocationManager = null;
    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            mConnectListener.OnConnectStatusCallBack(true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            mConnectListener.OnDisConnectCallBack();
        }
    };

    GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long timestamp, String nmeaStr) {
            if (mIOListener != null)
            {
                // The sentence is converted with the platform default charset and delivered whole,
                // with the byte count as its length.
                byte[] temBuffer = nmeaStr.getBytes();
                mIOListener.OnIOCallBack(temBuffer.length, temBuffer);
            }
        }
    };


    @Override
    public void Connect()
    {
            // When GPS is off, only a false status is reported and no listener is added, so no
            // provider enable event will follow for this link.
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                // Zero minimum time and distance request every fix. The fixes are ignored; this
                // listener serves only for the provider enable and disable events.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, mLocationListener);
                if (mConnectListener != null)
                {
                    mConnectListener.OnConnectStatusCallBack(true);
                }
                mLocationManager.addNmeaListener(mNmeaListener);
            }
            else
            {
                if (mConnectListener != null)
                {
                    mConnectListener.OnConnectStatusCallBack(false);
                }
            }
    }
    @Override
    public void DisConnect() {
        // Listeners are removed whether or not the provider is still enabled, so those added in
        // Connect() are released also when GPS was switched off in between.
        mLocationManager.removeNmeaListener(mNmeaListener);
        mLocationManager.removeUpdates(mLocationListener);

    }
}
