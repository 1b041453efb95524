/*
 * Feeds the Android GPS provider's output into a GNSS parser and acts on the parsed fixes.
 * GetInstance builds the singleton and stores the context and LocationManager that regiter,
 * unregister and sendLocationCommand rely on, so it must run before them. Each NMEA sentence goes
 * to the parser and then to an optional INmeaDataListener. The parser reports fixes to
 * mGnssOutputListener, which updates the shared mlocation. Once a fix has a year after 2018 and a
 * positive solution type, the listener saves the last position, may start online registration and
 * raises registration prompts. HexCommandtoByte turns spaced hex text into command bytes.
 */
package com.peldeno.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.peldeno.custombasicui.R;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.glue.MainUINotify;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.gnssparse.CGnssParseManage;
import com.garnovex.gnssparse.GnssDataTime;
import com.garnovex.gnssparse.GnssLocationData;
import com.garnovex.gnssparse.GnssOutputListener;
import com.garnovex.gnssparse.GnssRefStationData;
import com.garnovex.gnssparse.GnssSateInfoList;
import com.garnovex.location.SouthLocation;
import com.garnovex.register.RegisterManage;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LocationManagerUtil {
    private static LocationManagerUtil instance = null;
    private static LocationManager mLocationManager = null;
    static final String MOCK_LOCATION_PROVIDER = LocationManager.GPS_PROVIDER;

    private static Context context = null;

    /**
     * One Location object is reused for every parsed fix; each callback overwrites its fields in
     * place, and getMlocation hands out this same object.
     */
    private Location mlocation = new Location(MOCK_LOCATION_PROVIDER);

    private INmeaDataListener iNmeaDataListener = null;

    public LocationManagerUtil() {
        // Field initializers run before this body, so temParseManage and mGnssOutputListener
        // already exist here; registering the listener routes every parsed fix into
        // OnGnssLocationCallBack.
        temParseManage.SetParseTpye(-1);
        temParseManage.RegGnssOutputListener(mGnssOutputListener);
    }

    /**
     * Lazy singleton without synchronization; the context and LocationManager are captured only on
     * the first call, so later contextShow arguments are ignored.
     */
    public static LocationManagerUtil GetInstance(Context contextShow) {
        if (instance == null) {
            instance = new LocationManagerUtil();
            context = contextShow;
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        return instance;
    }

    public void setiNmeaDataListener(INmeaDataListener inNmeaDataListener) {
        iNmeaDataListener = inNmeaDataListener;
    }

    /**
     * Wraps the bytes under the key "buffer" and sends them to the GPS provider as the
     * "ops_gpsctl" extra command; does nothing if GetInstance was never called.
     */
    public void sendLocationCommand(byte[] commandBuffer) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("buffer", commandBuffer);
        if (mLocationManager != null)
            mLocationManager.sendExtraCommand(MOCK_LOCATION_PROVIDER,
                    "ops_gpsctl", bundle);
    }

    /**
     * Subscribes only if the GPS provider is enabled at this moment; otherwise nothing is
     * registered and nothing retries later. A minimum time and distance of 0 ask for every update.
     * mLocationManager is used without a null check, so GetInstance must have run first.
     */
    public void regiter() {
        boolean enabled = mLocationManager
                .isProviderEnabled(MOCK_LOCATION_PROVIDER);
        if (enabled) {
            mLocationManager.requestLocationUpdates(MOCK_LOCATION_PROVIDER, 0,
                    0, mLocationListener);
            mLocationManager.addNmeaListener(nmeaListener);
        }
    }

    /**
     * Removes the NMEA listener and the location listener added in regiter.
     */
    public void unregister() {
        if (mLocationManager != null && nmeaListener != null) {
            mLocationManager.removeNmeaListener(nmeaListener);
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    GpsStatus.NmeaListener nmeaListener = new GpsStatus.NmeaListener() {
        @Override
        public void onNmeaReceived(long timestamp, String nmea) {

            // The parser is fed before the external listener is called, so parse side effects
            // happen first.
            byte[] temBuffer = nmea.getBytes();
            temParseManage.ProcessParse(temBuffer, temBuffer.length);

            if (iNmeaDataListener != null){
                iNmeaDataListener.nmeaCallBack(nmea, timestamp);
            }
        }
    };

    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            do {
                // The do/while(false) serves as a breakable block; a null location is dropped.
                if (location == null)
                    break;

                Bundle extrasBundle = location.getExtras();
                // Forwards the fix's extras to onStatusChanged, which reads the satellite counts
                // from them.
                onStatusChanged(MOCK_LOCATION_PROVIDER, 111, extrasBundle);
                // The phone's fix is handed to SouthLocation only while the top device's
                // connection status is anything other than SUCCESS.
                if (TopDeviceManage.GetInstance(context).GetConnectedStatus() != ConnectListener.CommanderStatus.SUCCESS) {
                    SouthLocation.GetInstance().setLocation(location);
                }

            } while (false);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            int tempLocks = 0;
            int allSatelliteLight = 0;
            do {
                if (extras == null)
                    break;

                // Both counts default to 0 when a key is missing, and stay 0 when extras is null.
                allSatelliteLight = extras.getInt("GARNOVEXSatInView",0);
                tempLocks = extras.getInt("GARNOVEXSatLock",0);
            } while (false);

            String status_ = allSatelliteLight + "/" + tempLocks;
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }
    };

    CGnssParseManage temParseManage = new CGnssParseManage();
    GnssOutputListener mGnssOutputListener = new GnssOutputListener() {
        @Override
        @TargetApi(17)
        public void OnGnssLocationCallBack(GnssLocationData gnssLocationData) {
            mlocation.setLatitude(gnssLocationData.getLatitude());
            mlocation.setLongitude(gnssLocationData.getLongitude());

            GnssDataTime datatime = gnssLocationData.getDatatime();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the -1; set does not clear milliseconds, so
            // the device clock's current milliseconds carry into the result.
            calendar.set(datatime.getYear(), datatime.getMonth() - 1, datatime.getDay(), datatime.getHour(),
                    datatime.getMinute(), datatime.getSecond());

            // The calendar reads the fields in the default zone, and adding that zone's raw offset
            // shifts them back: at UTC+8, fields of 12:00 give 04:00 UTC, plus 8 h gives 12:00
            // UTC. The raw offset leaves out any daylight-saving amount.
            mlocation.setTime(calendar.getTime().getTime() + TimeZone.getDefault().getRawOffset());
            if (datatime.getYear() > 2018 && gnssLocationData.getSolutionType().swigValue() > 0)
            {
                // Fires when the seconds since the epoch, mod 30, equal 2. For example,
                // 1,000,022,500 ms gives 1,000,022 s and remainder 2. At one fix per second this
                // happens once every 30 s.
                long secondSplit = (mlocation.getTime() / 1000) % 30;
                if ((secondSplit == 2)) {
                    // The position is saved first because StartOnlineRegister reads it back from
                    // ProgramConfigWrapper.
                    ProgramConfigWrapper.GetInstance(null).setLastBL(gnssLocationData.getLatitude(), gnssLocationData.getLongitude());
                    if (RegisterManage.GetInstance(context).isOnlineReg())
                        StartOnlineRegister();
                }
            }

            if (datatime.getYear() > 2018 && gnssLocationData.getSolutionType().swigValue() > 0)
            {
                // Runs on every fix that passes the same year and solution check; CheckRegister
                // returns early once RegisterManage reports IsJudged.
                CheckRegister(mlocation.getTime());
            }
        }

        @Override
        public void OnGnssGnssSateInfoBack(GnssSateInfoList gnssSateInfoList) {

        }

        @Override
        public void OnGnssRefStationCallBack(GnssRefStationData gnssRefStationData) {

        }
    };

    /**
     * Returns null for null input. Returns the input unchanged when it is shorter than 10 bytes or
     * lacks spaces at indices 2, 5 and 8. Otherwise trailing newline, carriage return and space
     * bytes are dropped and the rest is split on spaces into two-digit hex tokens: "AA 55 01
     * 02\r\n" becomes {0xAA, 0x55, 0x01, 0x02}. The result is null if any token is not exactly two
     * characters (such as the empty one from a double space), if any token fails to parse, or if
     * trimming leaves fewer than 8 bytes.
     */
    public byte[] HexCommandtoByte(byte[] SrcByte) {
        do {
            if (SrcByte == null)
                break;
            int size = SrcByte.length;

            if (size < 10 || (SrcByte[2] != ' ') || (SrcByte[5] != ' ') || (SrcByte[8] != ' '))
                return SrcByte;

            do {
                if (SrcByte[size - 1] == '\n')
                    size--;
                else if (SrcByte[size - 1] == '\r')
                    size--;
                else if (SrcByte[size - 1] == ' ')
                    size--;
                else {
                    String temSrcString = new String(SrcByte, 0, size);
                    try {
                        String[] tempSrcStrings = temSrcString.split(" ");
                        size = tempSrcStrings.length;
                        byte[] ret = new byte[size];
                        for (int i = 0; i < size; i++) {
                            if (tempSrcStrings[i].length() != 2)
                                return null;

                            // The cast keeps the low eight bits, so "FF" becomes -1.
                            ret[i] = (byte) Integer.parseInt(tempSrcStrings[i], 16);
                        }
                        return ret;
                    } catch (Exception e) {
                        break;
                    }
                }
            } while (size >= 8);

        } while (false);

        return null;
    }

    /**
     * Receives each raw NMEA sentence with its timestamp, after the parser has been fed.
     */
    public interface INmeaDataListener {
        void nmeaCallBack(String data, long timestamp);
    }


    /**
     * Does nothing once IsJudged is true, or when RegisterManage's function differs from the app
     * identifier. remainDay is JudgeDate's result plus one. Registered installs get the over-time,
     * one-day or N-day prompt up to 7, and an empty prompt above that. Unregistered ones get
     * prompts up to 30 and no event above. For example, remainDay 5 gives the day prompt formatted
     * with 5 in both branches.
     */
    private void CheckRegister(long timems) {
        do {

            if (RegisterManage.GetInstance(context).IsJudged())
                break;

            //带入到标准日期格式
            Calendar calendarUTC = Calendar.getInstance();
            // The date fields below are read in the device's default time zone.
            calendarUTC.setTime(new Date(timems));

            // Calendar months are zero-based, hence the +1.
            int remainDay = RegisterManage.GetInstance(context).JudgeDate(calendarUTC.get(Calendar.YEAR) ,
                    calendarUTC.get(Calendar.MONTH) + 1 , calendarUTC.get(Calendar.DAY_OF_MONTH)) + 1;

            if (RegisterManage.GetInstance(context).getFunction() != ControlDataSourceGlobalUtil.app_identifier)
                break;
            if (RegisterManage.GetInstance(context).IsRegister()) {//正式注册
                if (remainDay <= 0) {
                    MainUINotify.eventRegisterPrompt(context.getResources().getString(R.string.RegisterDialogOverTime));
                } else if (remainDay <= 1) {
                    MainUINotify.eventRegisterPrompt(context.getResources().getString(R.string.RegisterDialogPromptDay1));
                } else if (remainDay <= 7) {
                    MainUINotify.eventRegisterPrompt(String.format(context.getResources().getString(R.string.RegisterDialogPromptDay), remainDay));
                } else {
                    MainUINotify.eventRegisterPrompt("");
                }
            } else {//未注册
                if (remainDay <= 0) {
                    MainUINotify.eventRegisterPrompt(context.getResources().getString(R.string.RegisterDialogNoRegister));
                } else if (remainDay <= 1) {
                    MainUINotify.eventRegisterPrompt(context.getResources().getString(R.string.RegisterDialogTestPromptDay1));
                } else if (remainDay <= 30) {
                    MainUINotify.eventRegisterPrompt(String.format(context.getResources().getString(R.string.RegisterDialogTestPromptDay), remainDay));
                }
            }

        } while (false);
    }

    /**
     * Skips when the app identifier is -1 or 0, or does not match RegisterManage's function.
     * Otherwise it sends the app version name, the last saved latitude and longitude, three empty
     * strings and the machine ID.
     */
    public void StartOnlineRegister() {
        do {
            if (ControlDataSourceGlobalUtil.app_identifier == -1 || ControlDataSourceGlobalUtil.app_identifier == 0 )
                break;

            if (RegisterManage.GetInstance(context).getFunction() != ControlDataSourceGlobalUtil.app_identifier)
                break;

            RegisterManage.GetInstance(context).OnlineRegister(ControlDataSourceGlobalUtil.getAppVersionName(context),
                    ProgramConfigWrapper.GetInstance(null).getLastLatitude(), ProgramConfigWrapper.GetInstance(null).getLastLongitude(), "", "", "",
                    RegisterManage.GetInstance(context).getMachineID());
        } while (false);
    }

    /**
     * Returns the live shared object, so its fields change with each later fix.
     */
    public Location getMlocation() {
        return mlocation;
    }
}
