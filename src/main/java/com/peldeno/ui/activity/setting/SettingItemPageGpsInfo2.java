/*
 * Shows a live one-row table of the receiver's time, plane and geodetic coordinates, solution
 * state, visible satellite count and differential age, followed by one column per tracked
 * satellite, and can log per-satellite signal lines to a CSV file. InitUI fills the ten fixed
 * headers and values. The async task fragment calls asynTaskUpdateCallBack to rewrite those ten
 * values, while TopDeviceManage posts satellite lists to LinkDetectedHandler, which rebuilds the
 * row and appends the satellite columns. onAdd toggles the recording flag kept in TopDeviceManage
 * and the file held by FileManage, and the handler writes lines only while that flag is set;
 * onDestroy detaches the handler and closes any open file.
 */
package com.peldeno.ui.activity.setting;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.garnovex.gnss.customs.StringManage;
import com.garnovex.gnss.devicepar.Satellite;
import com.garnovex.gnss.topdevice.FileManage;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;
import com.garnovex.task.CusomAsyncTaskFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SettingItemPageGpsInfo2 extends CommonManagerPageListActivity implements CusomAsyncTaskFragment.onAsynTaskUpdateListener {
    /**
     * Column headers. Indexes 0 to 9 are always the fixed labels from InitUI, and each satellite
     * of the latest message adds one more after them. onAdd relies on the first ten when it writes
     * the CSV header.
     */
    private ArrayList<String> headItems = new ArrayList<>();
    /**
     * The only table row, kept parallel to headItems: ten info values at 0 to 9, then one signal
     * summary per satellite. asynTaskUpdateCallBack overwrites 0 to 9 in place, so InitUI must
     * have run first.
     */
    private ArrayList<String> itemsData = new ArrayList<>();
    private CusomAsyncTaskFragment collectTaskFragment = null;
    /**
     * Reused buffer for one CSV line. Once built it holds the satellite id, the ten info values,
     * then L1 and L2, which is 13 entries.
     */
    private ArrayList<String> tempList = new ArrayList<>();
    private int rowIndex = 1;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it binds to the main looper. handleMessage therefore runs on the UI thread, where the list
     * views may be touched.
     */
    private Handler LinkDetectedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Message 0 carries a List of Satellite in obj. A null or empty list leaves the
                // table as it was.
                case 0:
                    List<Satellite> stableSyraInfoItemList = (List<Satellite>) msg.obj;
                    if (stableSyraInfoItemList != null && stableSyraInfoItemList.size() > 0) {
                        // Resets headers and values to the ten fixed entries with fresh readings.
                        // This drops the previous message's satellite columns before the new ones
                        // are appended below.
                        InitUI();

                        // Cleared for each message so the first satellite rebuilds the line with
                        // the current ten info values.
                        tempList.clear();
                        for (int i = 0; i < stableSyraInfoItemList.size(); i++) {
                            Satellite stableSyraInfoItem = stableSyraInfoItemList.get(i);

                            if (TopDeviceManage.GetInstance(getApplicationContext()).getIsRecordData() == true) {
                                // The first satellite builds the line whole, copying itemsData
                                // while it still holds only the ten info values, since this
                                // satellite's own summary is appended further down: 1 id + 10
                                // values + L1 + L2 = 13 entries. Later satellites in the same
                                // message reuse the line.
                                if (tempList.size() <= 0) {
                                    tempList.add(stableSyraInfoItem.nSVSystem + String.valueOf(stableSyraInfoItem.nPRN));
                                    tempList.addAll(itemsData);
                                    tempList.add(String.valueOf(stableSyraInfoItem.nSNRL1_4));
                                    tempList.add(String.valueOf(stableSyraInfoItem.nSNRL2_4));
                                } else {
                                    // Only the id and the two signal columns change between
                                    // satellites, so every line from one message repeats the same
                                    // ten info values.
                                    tempList.set(0, stableSyraInfoItem.nSVSystem + String.valueOf(stableSyraInfoItem.nPRN));
                                    // L1/L2 columns follow the satellite number and the ten info columns
                                    if (tempList.size() <= 11) {
                                        tempList.add(String.valueOf(stableSyraInfoItem.nSNRL1_4));
                                        tempList.add(String.valueOf(stableSyraInfoItem.nSNRL2_4));
                                    } else {
                                        tempList.set(11, String.valueOf(stableSyraInfoItem.nSNRL1_4));
                                        tempList.set(12, String.valueOf(stableSyraInfoItem.nSNRL2_4));
                                    }
                                }
                                // Each field is followed by a comma, including the last, and a
                                // newline ends the line; entries A, B and C give "A,B,C,\n".
                                String tempLine = "";
                                for (String a : tempList) {
                                    tempLine = tempLine + a + ",";
                                }
                                tempLine = tempLine + "\n";
                                try {
                                    // Encoded as GB2312, like the header written in onAdd. If the
                                    // platform lacks that charset, the line is not written and
                                    // only a stack trace is printed.
                                    byte[] buffer = tempLine.getBytes("GB2312");
                                    FileManage.GetInstance().Write(buffer, buffer.length);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The satellite label is the system value followed by the PRN digits.
                            // It serves both as the new column header and as the prefix of the
                            // signal summary.
                            SatelliteItemData stableSyraInfoItemListData = new SatelliteItemData();
                            stableSyraInfoItemListData.mSatelliteNum = stableSyraInfoItem.nSVSystem;
                            stableSyraInfoItemListData.mSatelliteNum += String.valueOf(stableSyraInfoItem.nPRN);
                            headItems.add(stableSyraInfoItemListData.mSatelliteNum);


                            stableSyraInfoItemListData.mSatelliteSnrl = stableSyraInfoItemListData.mSatelliteNum;
                            // The summary is the label, "+", then the L1, L2 and L5 values joined
                            // by "/". A label X7 with values 40, 35 and 0 gives "X7+40/35/0".
                            stableSyraInfoItemListData.mSatelliteSnrl += "+" + String.valueOf(stableSyraInfoItem.nSNRL1_4);
                            stableSyraInfoItemListData.mSatelliteSnrl += "/" + String.valueOf(stableSyraInfoItem.nSNRL2_4);
                            stableSyraInfoItemListData.mSatelliteSnrl += "/" + String.valueOf(stableSyraInfoItem.nSNRL5_4);
                            itemsData.add(stableSyraInfoItemListData.mSatelliteSnrl);


                            stableSyraInfoItemListData.mSatelliteElevatingAngle = String.valueOf(stableSyraInfoItem.nElevation_Signed);
                            stableSyraInfoItemListData.mSatelliteAzimuthalAngle = String.valueOf(stableSyraInfoItem.nAzimuth);
                            // A non-zero status picks the lock string, and zero picks the enable
                            // string.
                            if (stableSyraInfoItem.nStatus != 0) {
                                stableSyraInfoItemListData.mSatelliteStatus = getResources().getString(R.string.setting_rtk_gnss_info_lock);
                            } else {
                                stableSyraInfoItemListData.mSatelliteStatus = getResources().getString(R.string.setting_rtk_gnss_info_enable);
                            }
                        }
                        // The header list is handed back to the base class and the head rebuilt
                        // before the refresh. This gives the new satellite columns headers that
                        // match the longer value row.
                        mListHeadItemsName = headItems;
                        recreateHeadControl();
                        refreshUI(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.setting_rtk_gnss_info_title_detail));
        // InitUI runs before the handler is registered and before the task starts. itemsData
        // therefore already holds ten entries when asynTaskUpdateCallBack first sets indexes 0 to
        // 9.
        InitUI();
        // Adds a headless fragment under the tag CollectTaskFragment, then starts its task with
        // this activity as listener and 1000L as argument. Its updates arrive through
        // asynTaskUpdateCallBack.
        if (collectTaskFragment == null) {
            collectTaskFragment = new CusomAsyncTaskFragment();
            getFragmentManager().beginTransaction()
                    .add(collectTaskFragment, "CollectTaskFragment")
                    .commit();
        }

        if (collectTaskFragment != null) {
            collectTaskFragment.runTask(this, 1000L);
        }

        // From here on TopDeviceManage sends satellite lists to this handler; onDestroy sets it
        // back to null.
        TopDeviceManage.GetInstance(getApplicationContext()).setmHandler(LinkDetectedHandler);
    }

    /**
     * Context.getDrawable(int) exists from API 21, which is why the method targets Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    void InitUI() {
        // Both lists are cleared and refilled in the same order, so header i labels value i for i
        // from 0 to 9.
        headItems.clear();
        headItems.add("时间");
        headItems.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        headItems.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        headItems.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));
        headItems.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head1));
        headItems.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head0));
        headItems.add(getString(R.string.SurfaceManagerIteInfoCoorType0Head2));
        headItems.add(getString(R.string.ToolsPanelLimitStatus));
        headItems.add("收星个数");
        headItems.add(getString(R.string.diffofage));

        itemsData.clear();
        itemsData.add(TopDeviceManage.GetInstance(getApplicationContext()).getT());
        itemsData.add(SouthLocation.GetInstance().getNorth() + "");
        itemsData.add(SouthLocation.GetInstance().getEast() + "");
        itemsData.add(SouthLocation.GetInstance().getHight() + "");
        itemsData.add(SouthLocation.GetInstance().getLatitude() + "");
        itemsData.add(SouthLocation.GetInstance().getLongitude() + "");
        itemsData.add(SouthLocation.GetInstance().getAltitude() + "");
        itemsData.add(StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(TopDeviceManage.GetInstance(SettingItemPageGpsInfo2.this).getCurSolutionState()) + "");
        itemsData.add(SouthLocation.GetInstance().getVisibleGnssCount() + "");
        itemsData.add(SouthLocation.GetInstance().getAgeOfDiff() + "");

        // Turns off multi-select and hides the export, import and edit controls, which leaves the
        // add button as the record toggle.
        mbMoreSelect = false;
        findViewById(R.id.btExport).setVisibility(View.GONE);
        findViewById(R.id.btImport).setVisibility(View.GONE);
        Button ButtonRecord = (Button) findViewById(R.id.btAdd);
        mTextViewEdit.setVisibility(View.GONE);
        mTextViewEdit.setClickable(false);
        mTextViewEdit.setTextColor(getResources().getColor(R.color.white));
        // The list's refresh shows it again, so it keeps no button box that would stand empty.
        mTextViewEdit.setBackground(null);
        // The button text and colour are set again from the shared recording flag each time this
        // runs, including on every satellite message.
        if (TopDeviceManage.GetInstance(getApplicationContext()).getIsRecordData()) {
            ButtonRecord.setText("停止记录");
            ButtonRecord.setBackground(getDrawable(R.drawable.btn_red_style));
        } else {
            ButtonRecord.setText("开始记录");
            ButtonRecord.setBackground(getDrawable(R.drawable.btn_blue_buttom));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getItemsCount() {
        // The table always has exactly one row, which getIndexDataArray serves.
        return 1;
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {
        mListHeadItemsName = headItems;
        return mListHeadItemsName;
    }


    @Override
    public ArrayList<String> getIndexDataArray(int itemIndex) {
        // itemIndex is ignored, because the single row is itemsData.
        return itemsData;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onAdd() {
        Button ButtonRecord = (Button) findViewById(R.id.btAdd);
        // Starting creates a file named gps plus the device time and .csv in the project data
        // directory and writes a header before the flag is set, so the handler never writes to a
        // file without a header. Stopping closes the file and clears the flag.
        if (TopDeviceManage.GetInstance(getApplicationContext()).getIsRecordData() == false) {
            String tempLine = "";
            // The header is a literal first label, the ten fixed labels from headItems, then L1
            // and L2, which gives the same 13 columns as each data line.
            tempLine += "卫星号";
            for (int i = 0; i < 10; i++) {
                tempLine += "," + headItems.get(i);
            }

            tempLine += ",L1,L2\n";
            FileManage.GetInstance().Create(ProjectManage.GetInstance().GetProjectDataDirectory() + File.separator + "gps" + TopDeviceManage.GetInstance(getApplicationContext()).getT() + ".csv");
            try {
                byte[] buffer = tempLine.getBytes("GB2312");
                FileManage.GetInstance().Write(buffer, buffer.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            TopDeviceManage.GetInstance(getApplicationContext()).setIsRecordData(true);
            ButtonRecord.setText("停止记录");
            ButtonRecord.setBackground(getDrawable(R.drawable.btn_red_style));
        } else {
            FileManage.GetInstance().Close();
            TopDeviceManage.GetInstance(getApplicationContext()).setIsRecordData(false);
            ButtonRecord.setText("开始记录");
            ButtonRecord.setBackground(getDrawable(R.drawable.btn_blue_buttom));
        }
    }

    @Override
    public void asynTaskUpdateCallBack(Boolean isTaskOn) {
        // Only indexes 0 to 9 are refreshed. The satellite summaries after them stay as the last
        // handler message left them until the next message arrives.
        itemsData.set(0, TopDeviceManage.GetInstance(getApplicationContext()).getT());
        itemsData.set(1, SouthLocation.GetInstance().getNorth() + "");
        itemsData.set(2, SouthLocation.GetInstance().getEast() + "");
        itemsData.set(3, SouthLocation.GetInstance().getHight() + "");
        itemsData.set(4, SouthLocation.GetInstance().getLatitude() + "");
        itemsData.set(5, SouthLocation.GetInstance().getLongitude() + "");
        itemsData.set(6, SouthLocation.GetInstance().getAltitude() + "");
        itemsData.set(7, StringManage.GetInstance(getApplicationContext()).GetLocalLanguage(TopDeviceManage.GetInstance(SettingItemPageGpsInfo2.this).getCurSolutionState()) + "");
        itemsData.set(8, SouthLocation.GetInstance().getVisibleGnssCount() + "");
        itemsData.set(9, SouthLocation.GetInstance().getAgeOfDiff() + "");
        mListHeadItemsName = headItems;
        recreateHeadControl();
        refreshUI(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is unregistered and its queue emptied so no pending satellite list reaches
        // the destroyed activity. Recording is stopped and the file closed even if stop was never
        // pressed.
        TopDeviceManage.GetInstance(getApplicationContext()).setmHandler(null);
        LinkDetectedHandler.removeCallbacksAndMessages(null);
        TopDeviceManage.GetInstance(getApplicationContext()).setIsRecordData(false);
        FileManage.GetInstance().Close();
    }

    /**
     * Holds the display strings for one satellite as the handler builds them.
     */
    public class SatelliteItemData {
        public String mSatelliteName = new String();
        public String mSatelliteNum = new String();
        public String mSatelliteSnrl = new String();
        public String mSatelliteElevatingAngle = new String();
        public String mSatelliteAzimuthalAngle = new String();
        public String mSatelliteStatus = new String();
    }

    /**
     * Orders satellites by PRN, ascending. Equal PRNs compare as 0 whatever their system.
     */
    private class SatelliteItemComparator implements Comparator<Satellite> {
        @Override
        public int compare(Satellite lhs, Satellite rhs) {
            if (lhs.nPRN > rhs.nPRN) {
                return 1;
            } else if (lhs.nPRN < rhs.nPRN) {
                return -1;
            }
            return 0;
        }
    }

}
