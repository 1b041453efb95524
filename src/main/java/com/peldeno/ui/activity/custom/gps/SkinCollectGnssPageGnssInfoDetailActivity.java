/*
 * Shows a live GNSS position page. Each fix from the platform GPS provider fills the rover rows:
 * fix time, longitude, latitude, height, horizontal accuracy, speed and bearing. On each fix the
 * page also reads reference station data and a '|'-separated info string from the TopDeviceManage
 * singleton, and fills the base coordinates, distance, a bearing and the base id from them.
 * onCreate creates that singleton with the application context and registers the listener, and
 * onPause removes the listener and closes the page. A GpsStatus listener can rebuild a
 * GnssSateInfo list from the platform satellites, sorted into two states by SNR.
 */
package com.peldeno.ui.activity.custom.gps;

import android.annotation.TargetApi;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.garnovex.gnss.devicepar.CommonFunction;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.gnssparse.GnssRefStationData;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class SkinCollectGnssPageGnssInfoDetailActivity extends SimpleToolbarActivity{
    /**
     * Rebuilt from scratch by mStatusChanged on each status event, and null until the first one.
     */
    private List<GnssSateInfo> mgpsSatsList = null;

    LocationManager mLocationManager;

    GpsStatus.Listener mStatusChanged = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // Passing null lets the manager hand back a new GpsStatus on each call instead of
            // refilling one passed in.
            Iterator<GpsSatellite> iterator = mLocationManager.getGpsStatus(null).getSatellites().iterator();
            if (null == mgpsSatsList) {
                mgpsSatsList = new ArrayList<GnssSateInfo>();
            }
            // Cleared before refilling, so the list holds only the satellites of the latest event
            // and does not build up across events.
            mgpsSatsList.clear();
            while (iterator.hasNext()) {

                GpsSatellite gpsSatellite = iterator.next();
                // A satellite with SNR at or below 0.01 counts as not received and is left out of
                // the list.
                if (gpsSatellite.getSnr() <= 0.01) {
                    continue;
                }

                GnssSateInfo gpsSatInfo = new GnssSateInfo();
                gpsSatInfo.setPrn(gpsSatellite.getPrn());
                gpsSatInfo.setAzimuth((int)gpsSatellite.getAzimuth());
                gpsSatInfo.setElevation((int)gpsSatellite.getElevation());
                gpsSatInfo.setSnr1(gpsSatellite.getSnr());
                // The platform satellite offers only one SNR, so the second and third signal slots
                // are zero.
                gpsSatInfo.setSnr2(0);
                gpsSatInfo.setSnr3(0);
                // 25 is the cut between the two states: SNR 30 becomes SATSTA_RESOLVE and SNR 12
                // only SATSTA_VISIBLE.
                if (gpsSatellite.getSnr() >= 25f) {
                    gpsSatInfo.setStatus(GnssSateStatus.SATSTA_RESOLVE);
                } else {
                    gpsSatInfo.setStatus(GnssSateStatus.SATSTA_VISIBLE);
                }
                // GpsSatellite carries no constellation, so every entry gets SATSYS_NULL.
                gpsSatInfo.setType(GnssSateSysType.SATSYS_NULL);
                mgpsSatsList.add(gpsSatInfo);
            }
        }
    };

    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
        @Override
        public void onLocationChanged(Location location) {
            // The views are looked up again on every fix, so they must all exist in the layout
            // that inflateLayout returns.
            TextView textInfoViewGnssLon = (TextView) findViewById(R.id.textInfoViewGnssLon);
            TextView textInfoViewGnssLat = (TextView) findViewById(R.id.textInfoViewGnssLat);
            TextView textInfoViewGnssHigh = (TextView) findViewById(R.id.textInfoViewGnssHigh);
            TextView textInfoViewGnssHrms = (TextView) findViewById(R.id.textInfoViewGnssHrms);
            TextView textInfoViewGnssSpeed = (TextView) findViewById(R.id.textInfoViewGnssSpeed);
            TextView textInfoViewGnssDirection = (TextView) findViewById(R.id.textInfoViewGnssDirection);

            TextView textBaseInfoView11 = (TextView) findViewById(R.id.textBaseInfoView11);
            TextView textBaseInfoView12 = (TextView) findViewById(R.id.textBaseInfoView12);
            TextView textBaseInfoView13 = (TextView) findViewById(R.id.textBaseInfoView13);
            TextView textBaseInfoView21 = (TextView) findViewById(R.id.textBaseInfoView21);
            TextView textBaseInfoView22 = (TextView) findViewById(R.id.textBaseInfoView22);
            TextView textBaseInfoView23 = (TextView) findViewById(R.id.textBaseInfoView23);

            TextView textInfo1 = (TextView) findViewById(R.id.textInfo1);
            TextView textInfo2 = (TextView) findViewById(R.id.textInfo2);
            TextView textInfo3 = (TextView) findViewById(R.id.textInfo3);
            TextView textInfo4 = (TextView) findViewById(R.id.textInfo4);
            TextView textState = (TextView) findViewById(R.id.textViewTime);

            // A null fix leaves every field showing its previous value.
            if (null != location) {
                // HH gives a 24-hour clock in the device's default time zone, so a fix taken at
                // 2:03:27 pm shows as 14:03:27.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                textState.setText(simpleDateFormat.format(new Date(location.getTime())) + "");

                textInfoViewGnssLon.setText(CommonFunction.getStrDegreeFromDecimalDegree(location.getLongitude(), 1, 8));
                textInfoViewGnssLat.setText(CommonFunction.getStrDegreeFromDecimalDegree(location.getLatitude(), 1, 8));
                // Locale.ENGLISH keeps a dot as the decimal separator in any device language, so a
                // height of 35.5 m shows as 35.5000.
                textInfoViewGnssHigh.setText(String.format(Locale.ENGLISH, "%.4f", location.getAltitude()));
                textInfoViewGnssHrms.setText(String.format(Locale.ENGLISH, "%.2f", location.getAccuracy()));
                textInfoViewGnssSpeed.setText(String.format(Locale.ENGLISH, "%.2f", location.getSpeed()));
                textInfoViewGnssDirection.setText(String.format(Locale.ENGLISH, "%.2f", location.getBearing()));

                // The reference station rows refresh only while the manager has station data, and
                // otherwise they keep their old text.
                GnssRefStationData refPositonData = TopDeviceManage.GetInstance(null).getRefStationData();
                if (null != refPositonData) {
                    textBaseInfoView11.setText(CommonFunction.getStrDegreeFromDecimalDegree(refPositonData.getLongitude(), 1, 8));
                    textBaseInfoView12.setText(CommonFunction.getStrDegreeFromDecimalDegree(refPositonData.getLatitude(), 1, 8));
                    textBaseInfoView13.setText(String.format(Locale.ENGLISH, "%.4f", refPositonData.getAltitude()));

                    // Heights go to GetDistance along with the coordinates of both points, and the
                    // result is shown with two decimals.
                    double distance = CommonFunction.GetDistance(location.getLatitude(), location.getLongitude(),
                            location.getAltitude(), refPositonData.getLatitude(),
                            refPositonData.getLongitude(), refPositonData.getAltitude());
                    textBaseInfoView21.setText(String.format(Locale.ENGLISH, "%.2f", distance));

                    double azimuthA2B = getAzimuth(location.getLatitude(), location.getLongitude(), location.getAltitude(),
                            refPositonData.getLatitude(), refPositonData.getLongitude(), refPositonData.getAltitude());
                    textBaseInfoView22.setText(CommonFunction.getStrDegreeFromDecimalDegree(azimuthA2B, 1, 6));

                    textBaseInfoView23.setText(String.format("id:%d", refPositonData.getId()));
                }
                String otherInfo = TopDeviceManage.GetInstance(null).getGnssOtherInfo();
                // split drops trailing empty fields, so "a|b|c|" gives three parts. With fewer
                // than three parts the info rows stay unchanged.
                String[] separated = otherInfo.split("\\|");
                if (3 == separated.length) {
                    textInfo1.setText(separated[0]);
                    textInfo2.setText(separated[1]);
                    textInfo3.setText(separated[2]);
                }
                // With four or more parts, the first part goes to the fourth row and the next
                // three move up, so "a|b|c|d" shows b, c, d, a. Parts after the fourth are
                // ignored.
                if (3 < separated.length) {
                    textInfo1.setText(separated[1]);
                    textInfo2.setText(separated[2]);
                    textInfo3.setText(separated[3]);
                    textInfo4.setText(separated[0]);
                }
            }
        }
    };

    private double getAzimuth(double fromLat, double fromLng, double fromElv,
                              double toLat, double toLng, double toElv){
        double azimuth = 0;
        return azimuth;
    }

    @Override
    public int inflateLayout() {
        return R.layout.skin_collect_gnss_info_satellite_map_detail;
    }

    @Override
    @TargetApi(13)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.setting_rtk_gnss_info_menu_item_list);

        // Creates the device manager with the application context before any fix can arrive,
        // because the fix handler later calls GetInstance with null.
        TopDeviceManage.GetInstance(this.getApplicationContext());
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // A minimum time and distance of zero asks for every fix the GPS provider produces.
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop here, and the page then finishes itself. Any pause, such as switching apps,
        // therefore ends the page, and a later visit registers again in a fresh onCreate.
        mLocationManager.removeUpdates(mLocationListener);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow closes the page, and the event is still passed to the
                // superclass afterwards.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
