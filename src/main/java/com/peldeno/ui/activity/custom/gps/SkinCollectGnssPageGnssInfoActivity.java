/*
 * Shows live GNSS receiver status in one screen. It has two satellite views, four constellation
 * checkboxes and a three-page pager that shows the current position, the reference base station
 * and extra receiver info. onCreate binds the views and adds a fragment with no UI of its own.
 * onResume starts that fragment with this activity as its update listener and onPause stops it.
 * asynTaskUpdateCallBack then fills every text field from the TopDeviceManage singleton and calls
 * getStatusChanged, which rebuilds the PRN-sorted satellite list that both satellite views read.
 * The toolbar menu and the options menu send the same items to the satellite list, raw data and
 * detail screens or to a "more" popup.
 */
package com.peldeno.ui.activity.custom.gps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.CustomTitleMenuMorePopWindow;
import com.peldeno.ui.weight.GnssSatelliteInfoView;
import com.peldeno.ui.weight.GnssSvrInfoView;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordTransformGauss;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.gnss.customs.StringManage;
import com.garnovex.gnss.devicepar.CommonFunction;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.network.CorsClientManage;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;
import com.garnovex.location.SouthLocation;
import com.garnovex.task.CusomAsyncTaskFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SkinCollectGnssPageGnssInfoActivity extends SimpleToolbarActivity implements View.OnClickListener, PopupWindow.OnDismissListener, CusomAsyncTaskFragment.onAsynTaskUpdateListener, Toolbar.OnMenuItemClickListener {
    TextView mTextInfoState;
    TextView mTextViewTime;

    /**
     * Position fields on the first pager page, found in InitUI inside the inflated point-detail
     * view rather than the activity layout.
     */
    TextView mTextInfoViewGnssLon;
    TextView mTextInfoViewGnssLat;
    TextView mTextInfoViewGnssHigh;

    /**
     * Also on the point-detail page; asynTaskUpdateCallBack writes accuracy, speed, bearing (three
     * decimals) and the differential age into them in that order.
     */
    TextView mTextInfoView21;
    TextView mTextInfoView22;
    TextView mTextInfoView23;
    TextView mTextInfoView24;

    /**
     * Base-station page fields: 11 to 13 take base longitude, latitude and altitude, 21 the
     * distance to the base and 22 the azimuth. All five are blanked each update and refilled only
     * when checkShowBaseStation allows; 23 always shows the reference station id.
     */
    TextView mTextBaseInfoView11;
    TextView mTextBaseInfoView12;
    TextView mTextBaseInfoView13;

    TextView mTextBaseInfoView21;
    TextView mTextBaseInfoView22;
    TextView mTextBaseInfoView23;

    /**
     * Fields on the third page; only 31 to 34 are written, from the '|'-separated string that
     * getGnssOtherInfo returns.
     */
    TextView mTextInfo31;
    TextView mTextInfo32;
    TextView mTextInfo33;
    TextView mTextInfo34;
    TextView mTextInfo35;
    TextView mTextInfo36;

    /**
     * Status line above the satellite views; getStatusChanged writes the solution state and the
     * locked-satellite counts into it.
     */
    TextView mTextLoadingTips;

    /**
     * Holds the three inflated page views. The pager adapter reuses these same objects for its
     * whole life, so the TextView fields bound from them stay valid.
     */
    private LinkedList<View> mSatelliteMapListViews = null;

    private TopDeviceManage deviceManage;
    /**
     * Created lazily in getStatusChanged and then cleared and refilled on each update; the same
     * list object is handed to both satellite views.
     */
    private List<GnssSateInfo> mgpsSatsList = null;
    GnssSvrInfoView mGnssSvrInfo = null;
    GnssSatelliteInfoView mGnssSatelliteInfo = null;

    private CustomTitleMenuMorePopWindow mMorePopWindow = null;

    /**
     * Index of the pager page now shown, set by the page-change listener to 0, 1 or 2.
     */
    private int mnInfoStatePage = 0;
    /**
     * Display size in pixels, taken in onCreate; onCreateOptionsMenu uses it to pick the menu
     * resource.
     */
    private int mnWidth, mnHeight;

    /**
     * Created lazily by getAzimuth. Its projection is configured only on that first call and
     * reused for every later call.
     */
    private CCoordTransformGauss mCoordTransform = null;

    /**
     * Fragment with no UI of its own that drives the periodic updates; it is created in initData
     * and started and stopped with the activity's resume/pause.
     */
    private CusomAsyncTaskFragment collectTaskFragment;

    ImageView mImageViewPage0;
    ImageView mImageViewPage1;
    ImageView mImageViewPage2;

    @Override
    public int inflateLayout() {
        return R.layout.skin_collect_gnss_info_satellite_map;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before InitUI and before onResume, so collectTaskFragment exists by the
        // time onResume calls runTask on it.
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_rtk_gnss_info_title);

        deviceManage = TopDeviceManage.GetInstance(getApplicationContext());
        initData();
        InitUI();

        // The size is read after InitUI and kept for onCreateOptionsMenu.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        mnWidth = size.x;
        mnHeight = size.y;
        setOnMenuItemClickListener(this);
        inflateMenu(R.menu.gnss_menu);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hardware MENU key is consumed by returning true, so it never opens the options menu;
        // every other key goes to the default handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    private void initData() {
        // Added through a transaction under a tag and never attached to a container, so it has no
        // view of its own.
        collectTaskFragment = new CusomAsyncTaskFragment();
        getFragmentManager().beginTransaction().add(collectTaskFragment, "CollectTaskFragment").commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this activity as the listener so that asynTaskUpdateCallBack receives the
        // updates; the second argument is handed through as given.
        collectTaskFragment.runTask(this, 1000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here means no update reaches the views while the activity is not in the
        // foreground; onResume restarts it.
        collectTaskFragment.stopTask();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 创建菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only an exact 480 by 640 display gets the "more" menu. For example, a 480 by 800 display
        // falls to the GNSS menu.
        if (mnWidth == 480 && mnHeight == 640) {
            getMenuInflater().inflate(R.menu.main_menu_more, menu);
        } else {
            getMenuInflater().inflate(R.menu.gnss_menu, menu);
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the same items as onMenuItemClick, but returns the superclass result instead of
        // false.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.itemGnssList) {
            onGnssSatelliteList();
        } else if (itemId == R.id.itemGnssData) {
            onGnssData();
        } else if (itemId == R.id.menu_more) {
            // A new popup is built on each press, with this activity as its dismiss listener, and
            // OnMenuMore then positions and shows it.
            mMorePopWindow = new CustomTitleMenuMorePopWindow(this);
            mMorePopWindow.setOnDismissListener(this);
            OnMenuMore();
        } else if (itemId == R.id.itemGnssDetail) {
            Intent intent = new Intent();
            intent.setClass(SkinCollectGnssPageGnssInfoActivity.this, SkinCollectGnssPageGnssInfoDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
        return super.onOptionsItemSelected(item);
    }

    private void InitUI() {
        mTextInfoState = (TextView) findViewById(R.id.textInfoState);
        mTextViewTime = (TextView) findViewById(R.id.textViewTime);
        mTextLoadingTips = (TextView) findViewById(R.id.textViewLoadingTips);

        mGnssSvrInfo = (GnssSvrInfoView) findViewById(R.id.GnssSvrInfoView);
        mGnssSatelliteInfo = (GnssSatelliteInfoView) findViewById(R.id.GnssSatelliteInfoView);

        {
            // All four constellation boxes start checked. Each box pushes its state to both
            // satellite views at once, so the two views always filter the same systems.
            CheckBox tempCheckBox = (CheckBox) findViewById(R.id.checkBoxGps);
            tempCheckBox.setChecked(true);
            tempCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean bChecked) {
                    mGnssSvrInfo.setSateDisplayGps(bChecked);
                    mGnssSatelliteInfo.setSateDisplayGps(bChecked);
                }
            });

            tempCheckBox = (CheckBox) findViewById(R.id.checkBoxBd);
            tempCheckBox.setChecked(true);
            tempCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean bChecked) {
                    mGnssSvrInfo.setSateDisplayBd(bChecked);
                    mGnssSatelliteInfo.setSateDisplayBd(bChecked);
                }
            });

            tempCheckBox = (CheckBox) findViewById(R.id.checkBoxGlanass);
            tempCheckBox.setChecked(true);
            tempCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean bChecked) {
                    mGnssSvrInfo.setSateDisplayGlonass(bChecked);
                    mGnssSatelliteInfo.setSateDisplayGlonass(bChecked);
                }
            });

            tempCheckBox = (CheckBox) findViewById(R.id.checkBoxGalileo);
            tempCheckBox.setChecked(true);
            tempCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean bChecked) {
                    mGnssSvrInfo.setSateDisplayGalileo(bChecked);
                    mGnssSatelliteInfo.setSateDisplayGalileo(bChecked);
                }
            });
        }

        // Without the pager the method returns here, so none of the page text fields or page dots
        // below get bound.
        ViewPager pager = (ViewPager) findViewById(R.id.viewPaperPointBaseStationInfo);
        if (pager == null) {
            return;
        }

        mSatelliteMapListViews = new LinkedList<>();
        View pointDetailView = getLayoutInflater().inflate(R.layout.layout_setting_gnss_info_point_detail, null);
        View baseStationDetailView = getLayoutInflater().inflate(R.layout.layout_setting_gnss_info_base_station_detail, null);
        View otherDetailView = getLayoutInflater().inflate(R.layout.layout_setting_gnss_info_other_detail, null);
        // The three pages are added only when the first two inflated views exist. Otherwise the
        // list stays empty and the adapter reports zero pages.
        if (baseStationDetailView != null && pointDetailView != null) {
            mSatelliteMapListViews.add(pointDetailView);
            mSatelliteMapListViews.add(baseStationDetailView);
            mSatelliteMapListViews.add(otherDetailView);
        }

        pager.setAdapter(new SelfPagerAdapter(mSatelliteMapListViews));

        // These lookups search inside the inflated page views, because the pages are not part of
        // the activity layout until the pager adds them.
        mTextInfoViewGnssLon = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssLon);
        mTextInfoViewGnssLat = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssLat);
        mTextInfoViewGnssHigh = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssHigh);

        mTextInfoView21 = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssHrms);
        mTextInfoView22 = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssSpeed);
        mTextInfoView23 = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssDirection);
        mTextInfoView24 = (TextView) pointDetailView.findViewById(R.id.textInfoViewGnssAge);

        mTextBaseInfoView11 = (TextView) baseStationDetailView.findViewById(R.id.textBaseInfoView11);
        mTextBaseInfoView12 = (TextView) baseStationDetailView.findViewById(R.id.textBaseInfoView12);
        mTextBaseInfoView13 = (TextView) baseStationDetailView.findViewById(R.id.textBaseInfoView13);

        mTextBaseInfoView21 = (TextView) baseStationDetailView.findViewById(R.id.textBaseInfoView21);
        mTextBaseInfoView22 = (TextView) baseStationDetailView.findViewById(R.id.textBaseInfoView22);
        mTextBaseInfoView23 = (TextView) baseStationDetailView.findViewById(R.id.textBaseInfoView23);

        mTextInfo31 = (TextView) otherDetailView.findViewById(R.id.textInfo1);
        mTextInfo32 = (TextView) otherDetailView.findViewById(R.id.textInfo2);
        mTextInfo33 = (TextView) otherDetailView.findViewById(R.id.textInfo3);
        mTextInfo34 = (TextView) otherDetailView.findViewById(R.id.textInfo4);
        mTextInfo35 = (TextView) otherDetailView.findViewById(R.id.textInfo5);
        mTextInfo36 = (TextView) otherDetailView.findViewById(R.id.textInfo6);

        mImageViewPage0 = (ImageView) findViewById(R.id.imageViewPage_0);
        mImageViewPage1 = (ImageView) findViewById(R.id.imageViewPage_1);
        mImageViewPage2 = (ImageView) findViewById(R.id.imageViewPage_2);

        // Puts the title and the dots in the page-0 state by hand, because the listener below only
        // fires on later page changes.
        mnInfoStatePage = 0;
        mTextInfoState.setText(getResources().getString(R.string.setting_rtk_gnss_info_point_detail));
        pager.setCurrentItem(0);

        if (mImageViewPage0 != null) {
            mImageViewPage0.setImageResource(R.drawable.shape_oval_selected);
        }

        if (mImageViewPage1 != null) {
            mImageViewPage1.setImageResource(R.drawable.shape_oval);
        }

        if (mImageViewPage2 != null) {
            mImageViewPage2.setImageResource(R.drawable.shape_oval);
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int argIndex) {
                if (argIndex == 0) {
                    mnInfoStatePage = 0;
                    mTextInfoState.setText(getResources().getString(R.string.setting_rtk_gnss_info_point_detail));

                    if (mImageViewPage0 != null) {
                        mImageViewPage0.setImageResource(R.drawable.shape_oval_selected);
                    }

                    if (mImageViewPage1 != null) {
                        mImageViewPage1.setImageResource(R.drawable.shape_oval);
                    }

                    if (mImageViewPage2 != null) {
                        mImageViewPage2.setImageResource(R.drawable.shape_oval);
                    }
                } else if (argIndex == 1) {
                    mnInfoStatePage = 1;
                    mTextInfoState.setText(getResources().getString(R.string.setting_rtk_gnss_info_base_station_detail));

                    if (mImageViewPage1 != null) {
                        mImageViewPage1.setImageResource(R.drawable.shape_oval_selected);
                    }

                    if (mImageViewPage0 != null) {
                        mImageViewPage0.setImageResource(R.drawable.shape_oval);
                    }

                    if (mImageViewPage2 != null) {
                        mImageViewPage2.setImageResource(R.drawable.shape_oval);
                    }
                } else if (argIndex == 2) {
                    mnInfoStatePage = 2;
                    mTextInfoState.setText(getResources().getString(R.string.setting_rtk_gnss_info_other_detail));

                    if (mImageViewPage2 != null) {
                        mImageViewPage2.setImageResource(R.drawable.shape_oval_selected);
                    }

                    if (mImageViewPage0 != null) {
                        mImageViewPage0.setImageResource(R.drawable.shape_oval);
                    }

                    if (mImageViewPage1 != null) {
                        mImageViewPage1.setImageResource(R.drawable.shape_oval);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void onGnssData() {
        Intent intent = new Intent(this, SkinCollectGnssPageDebugActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    private void onGnssSatelliteList() {
        Intent intent = new Intent(this, SkinCollectGnssPageGnssInfoSatelliteListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }

    @Override
    public void asynTaskUpdateCallBack(Boolean results) {

        // Each update refreshes every page, not just the visible one, so a swipe shows current
        // values at once.
        mTextViewTime.setText("" + TopDeviceManage.GetInstance(getApplicationContext()).getT());

        // Longitude and latitude pass through the same CommonFunction degree formatter with the
        // arguments 1 and 10; the base position below is formatted the same way.
        mTextInfoViewGnssLon.setText(CommonFunction.getStrDegreeFromDecimalDegree(deviceManage.getCurLongitude(), 1, 10));

        mTextInfoViewGnssLat.setText(CommonFunction.getStrDegreeFromDecimalDegree(deviceManage.getCurLatitude(), 1, 10));

        // Locale.ENGLISH keeps '.' as the decimal separator on every device locale; for example,
        // 12.5 shows as 12.5000.
        mTextInfoViewGnssHigh.setText(String.format(Locale.ENGLISH, "%.4f", deviceManage.getCurAltitude()));

        mTextInfoView21.setText(String.format(Locale.ENGLISH, "%.3f", deviceManage.getAccuracy()));
        mTextInfoView22.setText(String.format(Locale.ENGLISH, "%.3f", deviceManage.getSpeed()));
        mTextInfoView23.setText(String.format(Locale.ENGLISH, "%.3f", deviceManage.getBearing()));

        mTextInfoView24.setText(String.valueOf(SouthLocation.GetInstance().getAgeOfDiff()));

        // Clears the base fields first so that, when checkShowBaseStation fails, no values from an
        // earlier update stay on screen.
        mTextBaseInfoView11.setText("");
        mTextBaseInfoView12.setText("");
        mTextBaseInfoView13.setText("");
        mTextBaseInfoView11.setText("");
        mTextBaseInfoView21.setText("");
        mTextBaseInfoView22.setText("");
        mTextBaseInfoView23.setText(String.format("id:%s", TopDeviceManage.GetInstance(this).getRefStationID()));

        // The distance and azimuth both use the current rover position as the first point and the
        // base station as the second.
        if (checkShowBaseStation()) {
            mTextBaseInfoView11.setText(CommonFunction.getStrDegreeFromDecimalDegree(SouthLocation.GetInstance().getBaseLongitude(), 1, 10));

            mTextBaseInfoView12.setText(CommonFunction.getStrDegreeFromDecimalDegree(SouthLocation.GetInstance().getBaseLatitude(), 1, 10));

            mTextBaseInfoView13.setText(String.format(Locale.ENGLISH, "%.4f", SouthLocation.GetInstance().getBaseAltitude()));

            double distance = CommonFunction.GetDistance(deviceManage.getCurLatitude(), deviceManage.getCurLongitude(), deviceManage.getCurAltitude(), SouthLocation.GetInstance().getBaseLatitude(), SouthLocation.GetInstance().getBaseLongitude(), SouthLocation.GetInstance().getBaseAltitude());
            mTextBaseInfoView21.setText(String.format(Locale.ENGLISH, "%.3f", distance));

            double orientation = getAzimuth(deviceManage.getCurLatitude(), deviceManage.getCurLongitude(), deviceManage.getCurAltitude(), SouthLocation.GetInstance().getBaseLatitude(), SouthLocation.GetInstance().getBaseLongitude(), SouthLocation.GetInstance().getBaseAltitude());
            // The azimuth is formatted with 6 as the last argument, unlike the 10 used for the
            // positions.
            mTextBaseInfoView22.setText(CommonFunction.getStrDegreeFromDecimalDegree(orientation, 1, 6));
        }

        String otherInfo = deviceManage.getGnssOtherInfo();

        // A field count of 3 fills views 31 to 33 in order. With more than 3 fields, fields 1 to 3
        // go to 31 to 33 and field 0 goes to 34; for example, "A|B|C|D" shows B, C and D and then
        // A. With fewer than 3 fields the views keep their last text.
        String[] info = otherInfo.split("\\|");
        if (info.length == 3) {
            mTextInfo31.setText(info[0]);
            mTextInfo32.setText(info[1]);
            mTextInfo33.setText(info[2]);
        }

        if (info.length > 3) {
            mTextInfo31.setText(info[1]);
            mTextInfo32.setText(info[2]);
            mTextInfo33.setText(info[3]);
            mTextInfo34.setText(info[0]);
        }

        // Runs last, so a failure inside the satellite refresh, which it catches itself, cannot
        // stop the text fields above from updating.
        getStatusChanged();
    }

    @Override
    public void onClick(View v) {
    }

    private boolean checkShowBaseStation() {
        // Demo mode always shows the base station. Otherwise the current data link decides: "EXT"
        // needs a CORS login, "UHF" needs a status type of at least 2, and any other link shows
        // nothing.
        if (ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing()) { // demo
            return true;
        }
        String dataLink = DeviceParManage.GetInstance().GetCurDataLink();
        if (dataLink.compareTo("EXT") == 0) { // net
            if (CorsClientManage.GetInstance().isMbLogInCors()) {
                return true;
            }
        } else if (dataLink.compareTo("UHF") == 0) {// uhf
            if (SouthLocation.GetInstance().getStatusType() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the status line and rebuilds the satellite list. Any exception, such as a
     * per-satellite array shorter than the in-view count, is caught and printed, and both
     * satellite views then keep their previous list.
     */
    private void getStatusChanged() {
        try {
            int sateView = deviceManage.getiSatInView();
            int sateLock = deviceManage.getiSatInLock();
            int sateGpsLock = deviceManage.getiGpsInLock();
            int sateBdLock = deviceManage.getiBdInLock();
            int sateGlLock = deviceManage.getiGlonassInLock();
            int sateGaleoLock = deviceManage.getiGaileoInLock();

            if (mgpsSatsList == null) {
                mgpsSatsList = new ArrayList<>();
            }

            String strSateCount = "";

            // Joins the counts of the systems that have locked satellites, in the order G, C, R,
            // E, J, with '+' between them. For example, 8 GPS, 10 BeiDou and 3 Galileo give
            // "G8+C10+E3".
            if (sateGpsLock > 0) {
                strSateCount = "G" + sateGpsLock;
            }

            if (sateBdLock > 0) {
                if (strSateCount.length() != 0) {
                    strSateCount += "+";
                }
                strSateCount += "C" + sateBdLock;
            }


            if (sateGlLock > 0) {
                if (strSateCount.length() != 0) {
                    strSateCount += "+";
                }
                strSateCount += "R" + sateGlLock;
            }

            if (sateGaleoLock > 0) {
                if (strSateCount.length() != 0) {
                    strSateCount += "+";
                }
                strSateCount += "E" + sateGaleoLock;
            }

            if (deviceManage.getiQzssInLock() > 0) {
                if (strSateCount.length() != 0) {
                    strSateCount += "+";
                }
                strSateCount += "J" + deviceManage.getiQzssInLock();
            }

            // When no per-system count is positive, the total locked count is used, so the text
            // reads for example "(0/0)" instead of "(/0)".
            if (strSateCount.length() == 0) {
                strSateCount += sateLock;
            }

            // The final text is the status label, the literal separator, the solution state
            // translated by StringManage, and then "(counts/total locked)".
            String strStatus = getResources().getString(R.string.setting_rtk_gnss_info_satellite_status) + " " + "一" + " " + StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(deviceManage.getCurSolutionState()) + "(" + strSateCount + "/" + sateLock + ")";
            mTextLoadingTips.setText(strStatus);

            // The list is emptied before each rebuild, so satellites that left view since the last
            // update are dropped.
            mgpsSatsList.clear();

            if (sateView > 0) {
                int[] nPrnList = deviceManage.getPrnList();
                float[] nAzuimuthList = deviceManage.getAzimuthList();
                float[] nElevationList = deviceManage.getElevationList();
                float[] nSnr1List = deviceManage.getSnr1List();
                float[] nSnr2List = deviceManage.getSnr2List();
                float[] nSnr3List = deviceManage.getSnr3List();

                int[] nStatusList = deviceManage.getStatusList();
                int[] nSysnTypeList = deviceManage.getSateSysListt();

                // The device arrays are parallel: the same index across the PRN, azimuth,
                // elevation, three SNR, status and system arrays describes one satellite. Azimuth
                // and elevation are cut to int by the cast, so 123.9 becomes 123. The raw status
                // and system codes are mapped to enums through swigToEnum.
                int nIndex = 0;
                while (nIndex < sateView) {
                    GnssSateInfo state = new GnssSateInfo();
                    state.setPrn(nPrnList[nIndex]);
                    state.setAzimuth((int) nAzuimuthList[nIndex]);
                    state.setElevation((int) nElevationList[nIndex]);
                    state.setSnr1(nSnr1List[nIndex]);
                    state.setSnr2(nSnr2List[nIndex]);
                    state.setSnr3(nSnr3List[nIndex]);
                    state.setStatus(GnssSateStatus.swigToEnum(nStatusList[nIndex]));
                    state.setType(GnssSateSysType.swigToEnum(nSysnTypeList[nIndex]));
                    mgpsSatsList.add(state);
                    nIndex++;
                }
            }

            // Sorts by PRN in ascending order, so both views receive the satellites in the same
            // stable order on each update.
            final MyComparator comp = new MyComparator();
            Collections.sort(mgpsSatsList, comp);

            mGnssSvrInfo.setGpsSatellitesList(mgpsSatsList);
            mGnssSatelliteInfo.setGpsSatellitesList(mgpsSatsList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.itemGnssList) {
            onGnssSatelliteList();
        } else if (itemId == R.id.itemGnssData) {
            onGnssData();
        } else if (itemId == R.id.menu_more) {
            mMorePopWindow = new CustomTitleMenuMorePopWindow(this);
            mMorePopWindow.setOnDismissListener(this);
            OnMenuMore();
        } else if (itemId == R.id.itemGnssDetail) {
            Intent intent = new Intent();
            intent.setClass(SkinCollectGnssPageGnssInfoActivity.this, SkinCollectGnssPageGnssInfoDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        }
        return false;
    }

    /**
     * Serves the three prebuilt page views without creating new ones. Each view object is also its
     * page key, so isViewFromObject is a plain identity check and the pages keep their content
     * while they are detached.
     */
    public class SelfPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public SelfPagerAdapter(List<View> argList) {
            mListViews = argList;
        }

        @Override
        public void destroyItem(View view, int position, Object arg2) {
            ((ViewPager) view).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returns null, so the pager has no adapter state to save or restore.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    public class MyComparator implements Comparator<GnssSateInfo> {
        @Override
        public int compare(GnssSateInfo oInfo1, GnssSateInfo oInfo2) {
            // Orders by PRN alone and returns 0 for equal PRNs; for example, PRNs 12, 3 and 7 sort
            // to 3, 7, 12.
            if (oInfo1.getPrn() > oInfo2.getPrn())
                return 1;
            else if (oInfo1.getPrn() < oInfo2.getPrn())
                return -1;
            else
                return 0;
        }
    }

    /**
     * Projects both points with the Gauss transform and returns atan2(Δy, Δx) in degrees, in the
     * range -180 to 180. For example, Δx = 100 and Δy = 100 give 45, and Δx = 0 and Δy = -50 give
     * -90. The projection uses a central meridian taken from the second point's longitude on the
     * first call, with an easting offset of 500000 and a scale of 1.
     */
    private double getAzimuth(double latBase, double lonBase, double hBase, double latRove, double lonRove, double hRove) {
        if (mCoordTransform == null) {
            mCoordTransform = new CCoordTransformGauss();

            DataProjTranMctor projPar = mCoordTransform.GetProjectionPar();
            projPar.setDbCentMerd(CommonFunction.getCentMerd(lonRove));
            projPar.setDbE(500000);
            projPar.setDbScale(1);
            mCoordTransform.SetProjectionPar(projPar);
        }

        // The one-element arrays act as out parameters that BLHtoxyh fills with the projected x, y
        // and height.
        double xBase[] = new double[1];
        double yBase[] = new double[1];
        double hhBase[] = new double[1];

        double xRove[] = new double[1];
        double yRove[] = new double[1];
        double hhRove[] = new double[1];

        mCoordTransform.BLHtoxyh(latBase, lonBase, hBase, xBase, yBase, hhBase);
        mCoordTransform.BLHtoxyh(latRove, lonRove, hRove, xRove, yRove, hhRove);

        double radian = Math.atan2(yRove[0] - yBase[0], xRove[0] - xBase[0]);

        double orientation = radian * 180 / Math.PI;

        return orientation;
    }

    /**
     * display menu
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void OnMenuMore() {
        // Does nothing unless a popup was created first, which the menu_more branches do just
        // before calling this method.
        if (mMorePopWindow == null) {
            return;
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        int[] location = new int[2];
        View viewMorePort = findViewById(R.id.menu_more);
        if (viewMorePort != null) {
            viewMorePort.getLocationOnScreen(location);
        }

        mMorePopWindow.setAnimationStyle(R.style.Widget_PopupMenu);
        // Anchors the popup's right edge to the right edge of the "more" button and its top just
        // below the button. For example, on a 1080-wide screen with the button at x=980 and 100
        // wide, the right offset is 0. When viewMorePort is not found, the popup sits at the top
        // right corner.
        mMorePopWindow.showAtLocation((View) findViewById(R.id.layoutAll),
                Gravity.RIGHT | Gravity.TOP,
                viewMorePort != null ? size.x - location[0] - viewMorePort.getWidth() : 0,
                viewMorePort != null ? location[1] + viewMorePort.getHeight() : 0);
    }
}
