/*
 * Shows a live two-column list of position and status values, followed by one row per satellite.
 * itemsDatatitle and itemsData are parallel lists that the adapter reads by the same position.
 * InitUI fills the ten fixed rows. A periodic task started in initView calls
 * asynTaskUpdateCallBack, which refreshes those ten values in place. Messages posted to
 * LinkDetectedHandler rebuild the whole list with satellites sorted by nPRN. The start and stop
 * buttons toggle the record flag kept in TopDeviceManage.
 */
package com.peldeno.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.garnovex.gnss.devicepar.Satellite;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;
import com.garnovex.task.CusomAsyncTaskFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingCheckGpaInfoActivity extends CustomActivity implements View.OnClickListener, CusomAsyncTaskFragment.onAsynTaskUpdateListener {
    private ListView mListViewShowDetailed = null;
    private ListItemPointDetaileAdpate mListItemPointDetaileadapter = null;
    /**
     * Row labels paired by index with itemsData; both lists must keep the same length, since
     * getCount uses itemsData while getView indexes both.
     */
    private ArrayList<String> itemsDatatitle = new ArrayList<>();
    private ArrayList<String> itemsData = new ArrayList<>();
    private CusomAsyncTaskFragment collectTaskFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(getString(R.string.SurveyMearsurePointDetailed));
        setContentView(R.layout.layout_gps_check_detail);

        InitUI();
        initView();

        // Lets TopDeviceManage post satellite lists to this screen; onDestroy detaches it again.
        TopDeviceManage.GetInstance(this).setmHandler(LinkDetectedHandler);
    }

    @Override
    protected void onDestroy() {
        TopDeviceManage.GetInstance(this).setmHandler(null);
        // Drops already queued messages so a pending satellite list is not applied after the
        // activity is gone.
        LinkDetectedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void InitUI(){
        // Exactly ten values in a fixed order, which must match the titles in
        // getIndexLeftDataArray and indexes 0 to 9 in asynTaskUpdateCallBack; ""+ turns each value
        // into a String.
        itemsData.clear();
        itemsData.add(""+SouthLocation.GetInstance().getNorth());
        itemsData.add(""+SouthLocation.GetInstance().getEast());
        itemsData.add(""+SouthLocation.GetInstance().getHight());
        itemsData.add(""+SouthLocation.GetInstance().getLatitude());
        itemsData.add(""+SouthLocation.GetInstance().getLongitude());
        itemsData.add(""+SouthLocation.GetInstance().getAltitude());
        itemsData.add(""+SouthLocation.GetInstance().getStatus());
        itemsData.add(""+SouthLocation.GetInstance().getVisibleGnssCount());
        itemsData.add(""+SouthLocation.GetInstance().getAgeOfDiff());
        itemsData.add(TopDeviceManage.GetInstance(getApplicationContext()).getT());
        getIndexLeftDataArray();
        // Brings the buttons in line with a record flag that may already be set from an earlier
        // visit.
        if(TopDeviceManage.GetInstance(getApplicationContext()).getIsRecordData()==true){
            findViewById(R.id.startRecord).setVisibility(View.GONE);
            findViewById(R.id.stopRecord).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the ten titles in the same order as InitUI's values; it returns itemsData, and
     * callers here ignore the result.
     */
    public ArrayList<String> getIndexLeftDataArray(){
        itemsDatatitle.clear();
        itemsDatatitle.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        itemsDatatitle.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        itemsDatatitle.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        itemsDatatitle.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
        itemsDatatitle.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
        itemsDatatitle.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));
        itemsDatatitle.add(getString(R.string.ToolsPanelLimitStatus));
        // These two labels are literal strings rather than string resources.
        itemsDatatitle.add("收星个数");
        itemsDatatitle.add(getString(R.string.diffofage));
        itemsDatatitle.add("时间");
        return itemsData;
    }

    private void initView(){

        mListViewShowDetailed = (ListView) findViewById(R.id.listViewCommonFeatureItems);
        mListItemPointDetaileadapter = new ListItemPointDetaileAdpate(this);
        mListViewShowDetailed.setAdapter(mListItemPointDetaileadapter);
        findViewById(R.id.startRecord).setOnClickListener(this);
        findViewById(R.id.stopRecord).setOnClickListener(this);

        if(collectTaskFragment == null) {
            collectTaskFragment = new CusomAsyncTaskFragment();
            // Adds the task fragment by tag, then hands runTask this activity, which implements
            // its update listener, along with 1000L; results arrive in asynTaskUpdateCallBack.
            getFragmentManager().beginTransaction().add(collectTaskFragment, "CollectTaskFragment").commit();
        }
        if(collectTaskFragment != null){
            collectTaskFragment.runTask(this, 1000L);
        }

    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.startRecord) {
            // The flag lives in TopDeviceManage, so InitUI reads it back when the screen opens
            // again.
            TopDeviceManage.GetInstance(null).setIsRecordData(true);
            findViewById(R.id.startRecord).setVisibility(View.GONE);
            findViewById(R.id.stopRecord).setVisibility(View.VISIBLE);
        } else if (id == R.id.stopRecord) {
            TopDeviceManage.GetInstance(null).setIsRecordData(false);
            findViewById(R.id.startRecord).setVisibility(View.VISIBLE);
            findViewById(R.id.stopRecord).setVisibility(View.GONE);
        }
    }
    @Override
    public void asynTaskUpdateCallBack(Boolean runflag) {
        itemsData.set(0, ""+SouthLocation.GetInstance().getNorth());
        itemsData.set(1, ""+SouthLocation.GetInstance().getEast());
        itemsData.set(2, ""+SouthLocation.GetInstance().getHight());
        itemsData.set(3, ""+SouthLocation.GetInstance().getLatitude());
        itemsData.set(4, ""+SouthLocation.GetInstance().getLongitude());
        itemsData.set(5, ""+SouthLocation.GetInstance().getAltitude());
        itemsData.set(6, ""+SouthLocation.GetInstance().getStatus());
        itemsData.set(7, ""+SouthLocation.GetInstance().getVisibleGnssCount());
        itemsData.set(8, ""+SouthLocation.GetInstance().getAgeOfDiff());
        itemsData.set(9, TopDeviceManage.GetInstance(getApplicationContext()).getT());
        mListItemPointDetaileadapter.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView headTextProrces;
        TextView headTextValues;
    }

    private class ListItemPointDetaileAdpate extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        /**
         * A single holder field is reassigned on each getView call rather than kept per row.
         */
        private ViewHolder holder = null;

        public ListItemPointDetaileAdpate(Context c) {
            mContext = c;
            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return itemsData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // for newly inflated rows.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.layout_item_page_point_select_in_detaile, null);
                holder.headTextProrces = (TextView)convertView.findViewById(R.id.headTextProrces);
                holder.headTextValues = (TextView)convertView.findViewById(R.id.headTextValues);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder)convertView.getTag();
            }
            //更新界面
            String Proces = itemsDatatitle.get(position);
            String Values = itemsData.get(position);
            holder.headTextProrces.setText(Proces);
            holder.headTextValues.setText(Values);

            return convertView;
        }


        /**
         * The child index is itemPosition minus the first visible position, for example item 5
         * with first visible 3 gives child 2; an off-screen item gives null, and the resulting
         * exception is caught and printed.
         */
        public void update(int itemPosition, ListView listView){
            int visiblePosition = listView.getFirstVisiblePosition();		// 显示的第一个的位置
            View view = listView.getChildAt(itemPosition - visiblePosition);// 获取控件
            ViewHolder holder = null;
            try{
                holder = (ViewHolder)view.getTag();// 获取Item对象缓存的对象
                //更新界面
                String Proces = itemsDatatitle.get(itemPosition);
                String Values = itemsData.get(itemPosition);
                holder.headTextProrces.setText(Proces);
                holder.headTextValues.setText(Values);
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
    private Handler LinkDetectedHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Only what 0 is handled, and obj is cast to a list of Satellite; a null or empty list
            // returns early and keeps the current rows.
            if (msg.what == 0) {
                List<Satellite> listLists = (List<Satellite>) msg.obj;

                if (listLists == null || listLists.size() <= 0)
                    return;
                if (listLists != null && listLists.size() > 0) {
                    Collections.sort(listLists, new SatelliteItemComparator());
                }
                // Clearing and refilling the ten fixed rows removes the previous satellite rows
                // before new ones are appended, one title-value pair per satellite.
                itemsData.clear();
                itemsDatatitle.clear();
                InitUI();
                getIndexLeftDataArray();
                for (int i=0; i<listLists.size(); i++){
                    Satellite sat = listLists.get(i);
                    SatelliteItemData satData = new SatelliteItemData();
                    // The title is nSVSystem followed by nPRN, and the value joins the three SNR
                    // fields with slashes, so 45, 40 and 0 give "45/40/0".
                    satData.mSatelliteNum = sat.nSVSystem;
                    satData.mSatelliteNum += String.valueOf(sat.nPRN);
                    itemsDatatitle.add(satData.mSatelliteNum);
                    satData.mSatelliteSnrl =  String.valueOf(sat.nSNRL1_4);
                    satData.mSatelliteSnrl += "/"+String.valueOf(sat.nSNRL2_4);
                    satData.mSatelliteSnrl += "/"+String.valueOf(sat.nSNRL5_4);
                    itemsData.add(satData.mSatelliteSnrl);
                    satData.mSatelliteElevatingAngle = String.valueOf(sat.nElevation_Signed);
                    satData.mSatelliteAzimuthalAngle = String.valueOf(sat.nAzimuth);
                    // A non-zero nStatus selects the lock string, and zero selects the enable
                    // string.
                    if (sat.nStatus != 0) {
                        satData.mSatelliteStatus =  getResources().getString(R.string.setting_rtk_gnss_info_lock);
                    } else {
                        satData.mSatelliteStatus =  getResources().getString(R.string.setting_rtk_gnss_info_enable);
                    }

                }
                mListItemPointDetaileadapter.notifyDataSetChanged();
            }
        };
    };

    /**
     * Orders satellites by ascending nPRN; equal numbers compare as 0, and Collections.sort is
     * stable, so such satellites keep their arrival order.
     */
    private class SatelliteItemComparator implements Comparator<Satellite> {
        @Override
        public int compare(Satellite satItem1, Satellite satItem2) {
            if (satItem1.nPRN > satItem2.nPRN) {
                return 1;
            } else if (satItem1.nPRN < satItem2.nPRN) {
                return -1;
            }
            return 0;
        }
    }
    /**
     * Per-satellite strings assembled in LinkDetectedHandler, each starting as an empty String.
     */
    public class SatelliteItemData {
        public String mSatelliteNum = new String();
        public String mSatelliteSnrl = new String();
        public String mSatelliteElevatingAngle = new String();
        public String mSatelliteAzimuthalAngle = new String();
        public String mSatelliteStatus = new String();
    }
}
