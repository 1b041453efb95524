/*
 * Lists the satellites in view as rows showing a labelled PRN, three SNR values, elevation,
 * azimuth and a lock state. The shared mSateItemsDataArray is filled by two paths. The Handler
 * given to TopDeviceManage receives ready Satellite lists. When isDemoing is true, a
 * CusomAsyncTaskFragment is started in onResume and stopped in onPause, and its update callback
 * reads parallel arrays from the manager. Both paths clear the rows, sort by PRN ascending,
 * rebuild the rows and notify the adapter, which reads them by position. onCreate runs InitData
 * before onResume uses the fragment and InitUI before any update notifies the adapter.
 */
package com.peldeno.ui.activity.custom.gps;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.devicepar.Satellite;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;
import com.garnovex.register.RegisterManage;
import com.garnovex.task.CusomAsyncTaskFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("deprecation")
public class SkinCollectGnssPageGnssInfoSatelliteListActivity extends SimpleToolbarActivity
    implements View.OnClickListener, CusomAsyncTaskFragment.onAsynTaskUpdateListener {

    /**
     * Display rows shared by both update paths and read by the adapter by position. Each update
     * clears and refills the list before notifying the adapter.
     */
    private ArrayList<SatelliteItemData> mSateItemsDataArray = new ArrayList<SatelliteItemData>();
    /**
     * Staging list for the callback path, sorted by PRN before rows are built from it. It stays
     * null until the first callback.
     */
    private List<GnssSateInfo> mgpsSatsList = null;
    private SatelliteItemAdapter mSatelliteItemAdapter = null;
    private CusomAsyncTaskFragment collectTaskFragment;
    private boolean mbResolution = false;

    /**
     * Created during activity construction with no looper argument, so its messages run on that
     * thread's looper alongside the list view.
     */
    private Handler LinkDetectedHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<Satellite> sats = (List<Satellite>)msg.obj;

                    // A null or empty list is ignored, so the rows from the previous message stay
                    // on screen.
                    if (null == sats || 0 >= sats.size()) {
                        break;
                    }

                    if (sats != null && sats.size() > 0 ) {
                        mSateItemsDataArray.clear();

                        // 按照PRN排序
                        Collections.sort(sats, new SatelliteItemComparator());
                    }
                    // The sort above works in place on the list carried by the message, so the
                    // sender's list is reordered as well.
                    for (int i = 0; i < sats.size(); i++) {
                        Satellite satInfo = sats.get(i);
                        SatelliteItemData satelliteItemData = new SatelliteItemData();
                        // The label joins the satellite's nSVSystem text with its PRN, so system
                        // text S and PRN 7 give S7.
                        satelliteItemData.mSatelliteNum = satInfo.nSVSystem;
                        satelliteItemData.mSatelliteNum += String.valueOf(satInfo.nPRN);

                        // The three SNR fields are joined with slashes in this order, so 45, 38
                        // and 0 give 45/38/0.
                        satelliteItemData.mSatelliteSnrl = String.valueOf(satInfo.nSNRL1_4);
                        satelliteItemData.mSatelliteSnrl += "/" + String.valueOf(satInfo.nSNRL2_4);
                        satelliteItemData.mSatelliteSnrl += "/" + String.valueOf(satInfo.nSNRL5_4);

                        satelliteItemData.mSatelliteElevatingAngle = String.valueOf(satInfo.nElevation_Signed);
                        satelliteItemData.mSatelliteAzimuthalAngle = String.valueOf(satInfo.nAzimuth);
                        // Any nonzero nStatus counts as locked. Only 0 shows the enable text.
                        if (satInfo.nStatus != 0) {
                            satelliteItemData.mSatelliteStatus = getResources().getString(R.string.setting_rtk_gnss_info_lock);
                        } else {
                            satelliteItemData.mSatelliteStatus = getResources().getString(R.string.setting_rtk_gnss_info_enable);
                        }
                        mSateItemsDataArray.add(satelliteItemData);
                    }
                    mSatelliteItemAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int inflateLayout() {
        return R.layout.layout_setting_gnss_info_satellite_list;
    }

    @Override
    @TargetApi(13)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.setting_rtk_gnss_info_title);
        InitData();
        InitUI();

        // Handing over the Handler makes TopDeviceManage post satellite lists to this page until
        // onDestroy takes it back.
        TopDeviceManage.GetInstance(SkinCollectGnssPageGnssInfoSatelliteListActivity.this).setmHandler(LinkDetectedHandler);
    }

    @Override
    protected void onDestroy() {
        // Taken back before the superclass teardown so the manager stops posting to this page, and
        // any queued messages are dropped.
        TopDeviceManage.GetInstance(this).setmHandler(null);
        LinkDetectedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The task runs only while isDemoing is true. Otherwise rows come from the Handler alone.
        if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing()){
            collectTaskFragment.runTask(this,1000L);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(ProgramConfigWrapper.GetInstance(getApplicationContext()).isDemoing()) {
            // Stops the task started in onResume under the same check, so it does not keep running
            // while the page is hidden.
            collectTaskFragment.stopTask();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set inside finish, so every way out, including the home arrow, uses
        // it.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void InitData() {
        collectTaskFragment = new CusomAsyncTaskFragment();
        // Added with no view under the tag CollectTaskFragment. onResume and onPause reach it
        // through collectTaskFragment.
        getFragmentManager().beginTransaction().add(collectTaskFragment, "CollectTaskFragment").commit();
    }

    private void InitUI() {
        ListView listViewSateList = (ListView)findViewById(R.id.listViewSatelliteList);
        // If the layout has no such list view, the adapter stays null.
        if (null != listViewSateList) {
            mSatelliteItemAdapter = new SatelliteItemAdapter(listViewSateList.getContext());
            listViewSateList.setAdapter(mSatelliteItemAdapter);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads the manager's parallel arrays, where index i describes one satellite for every i below
     * getmiSatInView. It renumbers PRNs for some machine IDs, then sorts the satellites and
     * rebuilds the rows. Any exception, for example a machine ID shorter than nine characters or
     * arrays shorter than count, ends the call quietly. If it happens before the rows are cleared,
     * the screen keeps its previous rows.
     */
    @Override
    public void asynTaskUpdateCallBack(Boolean ok) {
        int i;
        try {
            TopDeviceManage instance = TopDeviceManage.GetInstance(SkinCollectGnssPageGnssInfoSatelliteListActivity.this);
            int count = instance.getmiSatInView();

            if (null == mgpsSatsList) {
                mgpsSatsList = new ArrayList<GnssSateInfo>();
            }
            // Cleared even when count is 0, so an empty sky leads to an empty sort and clears
            // every row.
            mgpsSatsList.clear();
            if (0 < count) {
                int[] prnList = instance.getPrnList();
                float[] azimuthList = instance.getAzimuthList();
                float[] elevationList = instance.getElevationList();
                float[] snr1List = instance.getSnr1List();
                float[] snr2List = instance.getSnr2List();
                float[] snr3List = instance.getSnr3List();

                int[] statusList = instance.getStatusList();
                int[] typeList = instance.getSateSysListt();

                // 根据机器号第8-9位对PRN编号进行转换
                String title1 = RegisterManage.GetInstance(null).getMachineID();
                // Machine IDs with any other pair of characters at indices 7 and 8 keep every PRN
                // as reported.
                if(title1.subSequence(7, 9).equals("86")||title1.subSequence(7, 9).equals("23")) {
                    for (i = 0; i < count; i++) {
                        if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_GPS) {
                            // PRNs of GPS type: above 87 they gain 32 (90 becomes 122), from 33 to
                            // 87 they gain 87 (40 becomes 127), and up to 32 they stay as they
                            // are.
                            if (prnList[i] > 87) {
                                prnList[i] = prnList[i] + 32;
                            } else if (prnList[i] > 32) {
                                prnList[i] = prnList[i] + 87;
                            } else {
                                prnList[i] = prnList[i];
                            }
                        } else if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_SBAS) {

                        } else if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_GLONASS) {
                            // GLONASS PRNs above 65 lose 27, so 66 becomes 39. SBAS entries are
                            // left as they are on both branches.
                            if (prnList[i] > 65) {
                                prnList[i] = prnList[i] - 27;
                            }
                        } else if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_BD) {
                            // Every BD PRN gains 60 on this branch, so 5 becomes 65.
                            prnList[i] = prnList[i] + 60;
                        }
                    }
                }else if(title1.subSequence(7, 9).equals("78")) {
                    for (i = 0; i < count; i++) {
                        if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_GPS) {
                            if (prnList[i] > 32) {
                                // On this branch, PRNs of GPS type above 32 lose 87, so 120
                                // becomes 33.
                                prnList[i] = prnList[i] - 87;
                            } else {
                                prnList[i] = prnList[i];
                            }
                        } else if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_SBAS) {

                        } else if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_GLONASS) {
                            if (prnList[i] > 65) {
                                prnList[i] = prnList[i] - 27;
                            }
                        } else if (GnssSateSysType.swigToEnum(typeList[i]) == GnssSateSysType.SATSYS_BD) {
                            // BD PRNs gain 160 here instead of 60, so 5 becomes 165.
                            prnList[i] = prnList[i] + 160;
                        }
                    }
                }
                // Copies each index into a GnssSateInfo. The renumbered PRN is the one the sort
                // and the row label use.
                for (i=0; i<count; ++i) {
                    GnssSateInfo gpsSatInfo = new GnssSateInfo();
                    gpsSatInfo.setPrn(prnList[i]);
                    gpsSatInfo.setAzimuth((int)azimuthList[i]);
                    gpsSatInfo.setElevation((int)elevationList[i]);
                    gpsSatInfo.setSnr1(snr1List[i]);
                    gpsSatInfo.setSnr2(snr2List[i]);
                    gpsSatInfo.setSnr3(snr3List[i]);
                    gpsSatInfo.setStatus(GnssSateStatus.swigToEnum(statusList[i]));
                    gpsSatInfo.setType(GnssSateSysType.swigToEnum(typeList[i]));
                    mgpsSatsList.add(gpsSatInfo);
                }
            }

            MyComparator mc = new MyComparator();
            // Collections.sort is stable, so satellites of different systems with equal PRNs keep
            // the manager's order.
            Collections.sort(mgpsSatsList, mc);

            // Rows are cleared only at this point, after every array read and the sort have
            // succeeded.
            mSateItemsDataArray.clear();

            for (i=0; i<mgpsSatsList.size(); ++i) {
                GnssSateInfo gpsSatInfo = mgpsSatsList.get(i);
                SatelliteItemData satelliteItemData = new SatelliteItemData();

                // The system becomes a one-letter prefix, so GPS PRN 7 shows as G7. A system not
                // listed gets no letter, and only the number shows.
                if (gpsSatInfo.getType() == GnssSateSysType.SATSYS_GPS) {
                    satelliteItemData.mSatelliteNum = "G";
                } else if (gpsSatInfo.getType() == GnssSateSysType.SATSYS_GLONASS) {
                    satelliteItemData.mSatelliteNum = "R";
                } else if (gpsSatInfo.getType() == GnssSateSysType.SATSYS_BD) {
                    satelliteItemData.mSatelliteNum = "C";
                } else if (gpsSatInfo.getType() == GnssSateSysType.SATSYS_SBAS) {
                    satelliteItemData.mSatelliteNum = "S";
                }else if (gpsSatInfo.getType() == GnssSateSysType.SATSYS_GALILEO) {
                    satelliteItemData.mSatelliteNum = "E";
                }else if (gpsSatInfo.getType() == GnssSateSysType.SATSYS_QZSS) {
                    satelliteItemData.mSatelliteNum = "J";
                } else {
                    satelliteItemData.mSatelliteNum = "";
                }
                satelliteItemData.mSatelliteNum += String.valueOf(gpsSatInfo.getPrn());

                // The SNR floats print through String.valueOf, giving text such as 45.0/38.5/0.0.
                satelliteItemData.mSatelliteSnrl = String.valueOf(gpsSatInfo.getSnr1());
                satelliteItemData.mSatelliteSnrl += "/" + String.valueOf(gpsSatInfo.getSnr2());
                satelliteItemData.mSatelliteSnrl += "/" + String.valueOf(gpsSatInfo.getSnr3());

                satelliteItemData.mSatelliteElevatingAngle = String.valueOf(gpsSatInfo.getElevation());
                satelliteItemData.mSatelliteAzimuthalAngle = String.valueOf(gpsSatInfo.getAzimuth());
                // Only SATSTA_RESOLVE counts as locked. Every other status shows the enable text.
                if (GnssSateStatus.SATSTA_RESOLVE == gpsSatInfo.getStatus()) {
                    satelliteItemData.mSatelliteStatus = getResources().getString(R.string.setting_rtk_gnss_info_lock);
                } else {
                    satelliteItemData.mSatelliteStatus = getResources().getString(R.string.setting_rtk_gnss_info_enable);
                }

                mSateItemsDataArray.add(satelliteItemData);
            }

            mSatelliteItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * One display row with all five texts already formatted. Each field is an empty string until
     * filled.
     */
    public class SatelliteItemData {
        public String mSatelliteNum = new String();
        public String mSatelliteSnrl = new String();
        public String mSatelliteElevatingAngle = new String();
        public String mSatelliteAzimuthalAngle = new String();
        public String mSatelliteStatus = new String();
    }

    /**
     * Binds mSateItemsDataArray by position to the item layout, reusing convertView when the list
     * supplies one.
     */
    private class SatelliteItemAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public SatelliteItemAdapter(Context c) {
            mContext = c;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mSateItemsDataArray.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the row object.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is given. Every field is then set
            // below, so a reused view never keeps another satellite's text.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(
                        R.layout.layout_setting_gnss_info_satellite_list_item, null);
            }
            // 设置显示的字
            TextView textViewSateNum = (TextView) convertView
                    .findViewById(R.id.TextViewSateNum);
            // Each view is optional: a missing id skips that field only.
            if (null != textViewSateNum) {
                textViewSateNum.setText(mSateItemsDataArray.get(position).mSatelliteNum);
            }
            TextView textViewSnrl = (TextView) convertView
                    .findViewById(R.id.textViewSnrl);
            if (null != textViewSnrl) {
                textViewSnrl.setText(mSateItemsDataArray.get(position).mSatelliteSnrl);
            }
            TextView textViewElevatingAngle = (TextView) convertView
                    .findViewById(R.id.textViewElevatingAngle);
            if (null != textViewElevatingAngle) {
                textViewElevatingAngle.setText(mSateItemsDataArray.get(position).mSatelliteElevatingAngle);
            }
            TextView textViewAzimuthalAngle = (TextView) convertView
                    .findViewById(R.id.textViewAzimuthalAngle);
            if (null != textViewAzimuthalAngle) {
                textViewAzimuthalAngle.setText(mSateItemsDataArray.get(position).mSatelliteAzimuthalAngle);
            }
            TextView textViewStatus = (TextView) convertView
                    .findViewById(R.id.textViewStatus);
            if (null != textViewStatus) {
                textViewStatus.setText(mSateItemsDataArray.get(position).mSatelliteStatus);
            }

            return convertView;
        }
    }

    /**
     * Sorts by PRN ascending and ignores the system type. Equal PRNs compare as 0.
     */
    public class MyComparator implements Comparator<GnssSateInfo> {
        @Override
        public int compare(GnssSateInfo a, GnssSateInfo b) {
            if(a.getPrn() > b.getPrn()) {
                return 1;
            }

            if(a.getPrn() < b.getPrn()) {
                return -1;
            }

            return 0;
        }
    }

    // 卫星按照PRN进行排序
    private class SatelliteItemComparator implements Comparator<Satellite> {
        @Override
        public int compare(Satellite a, Satellite b) {

            // Same ascending rule as MyComparator but on nPRN, used by the Handler path. Ties
            // return 0 and keep their order.
            if(a.nPRN > b.nPRN) {
                return 1;
            }

            if(a.nPRN < b.nPRN) {
                return -1;
            }

            return 0;
        }
    }
}
