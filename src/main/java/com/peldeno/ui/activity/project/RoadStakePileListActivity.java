/*
 * Lists the piles of the current stakeout road file one page at a time and sends the user from a
 * selected pile to the map's stakeout modes or to other screens. Three static filter flags, set by
 * check boxes, decide which piles RoadStakeManageExtend puts into mIndexListvectorInt. Each page
 * then copies a slice of that vector into mPageItemsIndex, so a clicked row position maps to a
 * pile index. Any change to the file, the filters or the piles refills the vector before refreshUI
 * redraws. The check button runs a design calculation on a worker thread and reports back through
 * EventBus ProgressBarEvent messages, which are handled on the main thread.
 */
package com.peldeno.ui.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.MapMainActivityCommon;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.curvelib.VectorInt;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eRoadDesignType;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadDesignFileManage;
import com.garnovex.stakeout.RoadFileEdit;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class RoadStakePileListActivity extends CommonManagerPageListActivity
        implements CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * These flags are static, so the three filter choices outlive this activity instance and are
     * reused the next time the list opens in the same process.
     */
    protected static boolean mShowCalculatePoint = true;
    protected static boolean mShowKeyPoint = true;
    protected static boolean mShowOtherPoint = true;

    /**
     * Row position within the current page, not a pile index; -1 means nothing is chosen. It
     * becomes a pile index only through mPageItemsIndex.get.
     */
    protected int mClickItemPosition = -1;
    private int mRoadStakeoutType = -1;
    private ArrayList<String> mCurrentOperation = new ArrayList<>();

    /**
     * Pile indices that pass the current filters, in list order. Both getItemsCount and the page
     * slicing read it.
     */
    private VectorInt mIndexListvectorInt = new VectorInt();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so they are already set while the base
        // class runs its own onCreate.
        mstrNoDataTip = getResources().getString(R.string.RoadOperationDenyForNoData);
        //需重置 Root Id
        mRootViewId = R.layout.activity_road_stake_pile_list;
        mItemCanLongClick = false;

        // Registered here and unregistered in onDestroy so that onEventMainThread receives the
        // results of the check calculation.
        EventBus.getDefault().register(this);

        // Filled before super.onCreate so that the item count already reflects the saved filter
        // flags.
        RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
        super.onCreate(savedInstanceState);

        init();

        String roadFileName = RoadStakeManageExtend.GetInstance().getStakeRoadFile();
        // An empty file name leaves the title without the file-name suffix.
        if(!roadFileName.isEmpty()){
            getActionBar().setTitle(getString(R.string.ToolsTileOtherOverlying) + "-" + roadFileName);
        }else{
            getActionBar().setTitle(getString(R.string.ToolsTileOtherOverlying));
        }

        // The launching intent must carry an "entry" bundle. Its "Index" value picks the initial
        // row and defaults to 0 when absent.
        mClickItemPosition = getIntent().getExtras().getBundle("entry").getInt("Index", 0);
        super.refreshUI(true);
    }

    private void init()
    {
        findViewById(R.id.btnOpenFile).setOnClickListener(this);
        findViewById(R.id.btnPointStake).setOnClickListener(this);
        findViewById(R.id.btnRoadStake).setOnClickListener(this);
        findViewById(R.id.btnTransectStake).setOnClickListener(this);
        findViewById(R.id.btnRoadDesignStakeoutLine).setOnClickListener(this);
        findViewById(R.id.btnCheck).setOnClickListener(this);

        CheckBox chkKeyPoint = (CheckBox) findViewById(R.id.checkBoxIndentifyPoint);
        // Each of the three check boxes sets its static flag, refills the index list using all
        // three flags and then redraws the list.
        chkKeyPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowKeyPoint = isChecked;
                RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
                //执行数据刷新
                refreshUI(true);
            }
        });
        CheckBox chkOtherPoint = (CheckBox) findViewById(R.id.checkBoxInsertPilePoint);
        chkOtherPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowOtherPoint = isChecked;
                RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
                //执行数据刷新
                refreshUI(true);
            }
        });
        CheckBox chkCalculatePoint = (CheckBox) findViewById(R.id.checkboxCalculatePoint);
        chkCalculatePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowCalculatePoint = isChecked;
                RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
                //执行数据刷新
                refreshUI(true);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first. Ids not listed here pass through with no
        // further action.
        super.onClick(view);
        final int id = view.getId();
        if (id == R.id.btnOpenFile) {
            onOpenFile();
        }else if (id == R.id.btnPointStake) {
            onPointStake();
        }else if (id == R.id.btnRoadStake) {
            onRoadStake();
        }else if (id == R.id.btnTransectStake) {
            onTransectStake();
        }else if (id == R.id.btnRoadDesignStakeoutLine) {
            onRoadStakeOutMidleLine();
        }else if (id == R.id.btnCheck) {
            // The file is reloaded from the road data directory, so the check runs on the saved
            // copy of the current stakeout file.
            RoadFileEdit.GetInstance().ClearFile();
            RoadFileEdit.GetInstance().OpenRoadFile( ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + (RoadStakeManageExtend.GetInstance().getStakeRoadFile()));
            // Element data takes precedence: the intersect calculation runs only when the file has
            // no elements. When the file has neither, nothing is started and no dialog is shown.
            if(RoadFileEdit.GetInstance().GetElementCount()!=0){

                ShowLoadingDialog(1,6000,getResources().getString(R.string.CustomCaculateUploadData));
                // The calculation runs off the UI thread. Message 1 means success and 0 means
                // failure, and onEventMainThread closes the loading dialog in both cases.
                new Thread() {
                    public void run() {
                        if(eFileError.SCD_SUCCEED != RoadFileEdit.GetInstance().DesignCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_ELEMENT))
                        {
                            EventBus.getDefault().post(new ProgressBarEvent(0));
                            return;
                        }
                        EventBus.getDefault().post(new ProgressBarEvent(1));
                    }
                }.start();
            }else if(RoadFileEdit.GetInstance().GetIntersectCount()!=0){

                ShowLoadingDialog(1,10000,getResources().getString(R.string.CustomCaculateUploadData));
                new Thread() {
                    public void run() {
                        if(eFileError.SCD_SUCCEED != RoadFileEdit.GetInstance().DesignCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_INTERSECT))
                        {
                            EventBus.getDefault().post(new ProgressBarEvent(0));
                            return;
                        }
                        EventBus.getDefault().post(new ProgressBarEvent(1));
                    }
                }.start();
            }
        }
    }
    private void onOpenFile() {//当点击打开文件导入模板文件时
        ArrayList<String> filesList = new ArrayList<>();

        for (int i = 0; i < RoadDesignFileManage.GetInstance().GetSize(); i++) {
            String stringTmp = RoadDesignFileManage.GetInstance().GetFileName(i);
            filesList.add(stringTmp);
            }

        // With no design files there is nothing to choose, so a notice is shown instead of the
        // picker.
        if (filesList.isEmpty() || 0 == filesList.size()) {
            CustomAlertDialog.Builder build = new CustomAlertDialog.Builder(this);
            build.setTitle(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip));
            build.setMessage(getString(R.string.StakeFileNoDataStop));
            build.setNegativeButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            build.show();
            return;
        }

        String roadFileName = RoadStakeManageExtend.GetInstance().getStakeRoadFile();
        // Position of the current stakeout file in the picker list, or -1 when the file is not
        // among them.
        int selInx = -1;
        for (int i = 0; i < RoadDesignFileManage.GetInstance().GetSize(); i++) {
            String stringTmp = RoadDesignFileManage.GetInstance().GetFileName(i);
            if(roadFileName.compareTo(stringTmp)==0){
                selInx = i;
                break;
            }
        }

        // Type 0 comes back in onNewCustomDialogSingleSelectedListener as the road file switch.
        int typeDialog = 0;
        if (filesList.size() > 0) {
            CustomSelectTemplateDialog.newInstance(
                            getString(R.string.titlePorgramRoadTemplateSelect),
                            filesList,
                            selInx,
                            typeDialog)
                    .show(getFragmentManager(), "singleDialog");
        } else {
            Toast.makeText(this, getResources().getString(R.string.StakeoutManagerNoListTips), Toast.LENGTH_SHORT).show();
        }
    }

    private void onPointStake (){
        // Needs a row of the current page. A value of -1, or a row past the end of the page, shows
        // a tip instead.
        if(mClickItemPosition==-1 || mClickItemPosition >= mPageItemsIndex.size()){
            ShowTipsInfo(getString(R.string.NoPointSelected));
            return;
        }
        openStakeOutType(1);
    }
    /**
     * Opens the same stakeout type 1 as point stakeout, but leaves the selection check to
     * openStakeOutType.
     */
    private void onRoadStake (){

        openStakeOutType(1);
    }
    private void onTransectStake (){
        if(mClickItemPosition==-1 || mClickItemPosition >= mPageItemsIndex.size()){
            ShowTipsInfo(getString(R.string.NoPointSelected));
            return;
        }
        // The add-point screen gets mode 3 and the selected pile index. The returned bundle is
        // handled in onActivityResult.
        Intent stakeout_add_point_urvey = new Intent(this, CommonItemPageStatkeoutAddPointActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("UniqueIdentifier", 3);
        stakeout_add_point_urvey.putExtra(ControlDataSourceGlobalUtil.main_ui_stakeout_index, mPageItemsIndex.get(mClickItemPosition));
        stakeout_add_point_urvey.putExtras(mBundle);
        startActivityForResult(stakeout_add_point_urvey, 1111);
    }
    private void onRoadStakeOutMidleLine (){
        // With nothing selected the first row is used, and stakeout type 0 is opened.
        if(mClickItemPosition==-1){
            mClickItemPosition = 0;
        }
        openStakeOutType(0);
    }

    @Override
    protected void SetActionBarStatus(int ModelStartType)
    {
        super.SetActionBarStatus(ModelStartType);
    }

    @Override
    public int getItemsCount() {//将子界面显示的内容的条目个数填写在此处
        // Counts only the piles that pass the filters, not every pile in the file.
        return (int) mIndexListvectorInt.size();
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {//从这里分配子界面的显示内容的表头，表头个数与每个条目下包含的单元格数量一致，并且个数顺序相关
        ArrayList<String> mListNameArray = new ArrayList<>();

        mListNameArray.clear();
        mListNameArray.add(getString(R.string.plusName));
        mListNameArray.add(getString(R.string.mileage));
        mListNameArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        mListNameArray.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        mListNameArray.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return mListNameArray;
    }

    @Override
    public void ResetEveryPageOffestArray()
    {
        // Builds one start offset per page. Example: with mMaxShowLinesPage 10 and mPagesCount 3
        // the offsets are 0, 10 and 20, and mPagesCount stays 3.
        mEveryPageOffestArray.clear();
        for(int i =0;i< mPagesCount; i++)
        {
            mEveryPageOffestArray.add(mMaxShowLinesPage * i);
        }
        mPagesCount = mEveryPageOffestArray.size();
    }

    @Override
    public void ResetPageItemsIndex(int CurrentPageIndex) {
        // A page index past the last offset leaves mPageItemsIndex unchanged.
        if(CurrentPageIndex>= mEveryPageOffestArray.size())
        {
            return;
        }
        int SpecialPageCount = GetCountSpecialPage(CurrentPageIndex);
        int PageOffestFrom = mEveryPageOffestArray.get(CurrentPageIndex);
        int counter = 0;

        // Copies GetCountSpecialPage(CurrentPageIndex) consecutive entries of the filtered vector,
        // starting at the page offset. For example, with offset 20 and count 5 the page holds the
        // pile indices at positions 20 to 24.
        mPageItemsIndex.clear();

        while(counter < SpecialPageCount)
        {
            mPageItemsIndex.add(mIndexListvectorInt.get(PageOffestFrom));
            PageOffestFrom++;
            counter++;
        }
    }

    @Override
    public ArrayList<String> getIndexDataArray(int index) {//注意返回表头顺序与长度
        int heads = mListHeadItemsName.size();
        ArrayList<String> mListContentArray = new ArrayList<>();

        tagCurveNode node = new tagCurveNode();
        // index is a pile index. If the node lookup fails, the method returns an empty row.
        if(!RoadStakeManageExtend.GetInstance().GetCurveNodeItem(index,node)){
            return mListContentArray;
        }

        // The five values match the five headers in readListHeadItemsFromWhere and must stay in
        // the same order.
        if (heads > 0) {
            mListContentArray.add(ControlGlobalConstant.reCombineMileageName(node.getName(),node.getMileage()));
            mListContentArray.add(ControlGlobalConstant.showDistanceText(node.getMileage()));
            mListContentArray.add(ControlGlobalConstant.showDistanceText(node.getNorth()));
            mListContentArray.add(ControlGlobalConstant.showDistanceText(node.getEast()));
            // The azimuth passes through degree360trans before showAngleforRd formats it.
            mListContentArray.add(ControlGlobalConstant.showAngleforRd(ControlGlobalConstant.degree360trans(node.getAzimuth())));
        }

        return mListContentArray;
    }

    @Override
    public void onListItemClick(View view, int position) {//数据选择响应
        if (mColAdapter != null) {
            // The same position drives both the row highlight and the row later used for stakeout.
            mnOnclickSelect = position;
            mColAdapter.notifyDataSetChanged();
        }

        mClickItemPosition = position;
    }

    @Override
    protected void onExportAll(){
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Every menu item is reported as handled. Only home acts, and its call to finish may open
        // the map.
        switch (id) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public void finish(){
        // When piles exist, closing the list always opens the map in stakeout type 1 at the
        // selected pile. The map is skipped when mClickItemPosition is not a row of the current page.
        if (getItemsCount()>0 && mClickItemPosition >= 0 && mClickItemPosition < mPageItemsIndex.size()){
            Intent intent = new Intent(this, ControlDataSourceGlobalUtil.map_activity_class);
            intent.putExtra(ControlDataSourceGlobalUtil.main_ui_stakeout_type, 1);
            intent.putExtra("Current_Operator", 10);
            intent.putExtra(ControlDataSourceGlobalUtil.main_ui_stakeout_index, mPageItemsIndex.get(mClickItemPosition));
            startActivity(intent);
        }

        super.finish();
    }

    String strFileName = "";
    @Override
    public void onNewCustomDialogSingleSelectedListener(int type,int position, ArrayList<String> selected) {
        // Only type 0, the road file switch sent by onOpenFile, is handled; other types are
        // ignored.
        if(type==0){//切换道路文件
            strFileName = selected.get(position);
            String strSurfaceSelectfile = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + strFileName;
            String strBackfile = ProjectManage.GetInstance().GetBackupDirectory() + "/" + strFileName;
            // Any older backup with the same name is deleted before the selected file is copied to
            // the backup directory.
            if(new File(strBackfile).exists())
            {
                IOFileManage.deleteFile(new File(strBackfile));
            }
            IOFileManage.copyFile(strSurfaceSelectfile, strBackfile);

            // After the stakeout file changes, the title, the filtered list and the selection are
            // rebuilt, and the selection returns to the first row.
            RoadStakeManageExtend.GetInstance().StakeRoadFile(strFileName);
            getActionBar().setTitle(getString(R.string.ToolsTileOtherOverlying) + "-" + RoadStakeManageExtend.GetInstance().getStakeRoadFile());
            RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
            mClickItemPosition = 0;
            //执行数据刷新
            super.refreshUI(true);
        }
    }

    @Override
    protected void onSetting()
    {
        // Opens mode 1 of the add-point screen under the road stakeout setting request code.
        Intent stakeout_add_point_urvey = new Intent(this, CommonItemPageStatkeoutAddPointActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("UniqueIdentifier", 1);
        stakeout_add_point_urvey.putExtras(mBundle);
        startActivityForResult(stakeout_add_point_urvey, ControlDataSourceGlobalUtil.code_main_setting_road_stakeout);
    }
    private void openStakeOutType(int strType)
    {
        // With no piles the list closes through super.finish, which skips this class's finish and
        // so does not open the map.
        if(getItemsCount() == 0) {
            super.finish();
            return;
        }
        // A row that the current page no longer has falls back to the first row.
        if(mClickItemPosition >= mPageItemsIndex.size()){
            mClickItemPosition = 0;
        }

        // The stakeout type is sent along with Current_Operator 10 and the pile index of the
        // selected page row.
        Intent stakeout = new Intent(this, ControlDataSourceGlobalUtil.map_activity_class);
        stakeout.putExtra(ControlDataSourceGlobalUtil.main_ui_stakeout_type, strType);
        stakeout.putExtra("Current_Operator", 10);
        stakeout.putExtra(ControlDataSourceGlobalUtil.main_ui_stakeout_index, mPageItemsIndex.get(mClickItemPosition));
        startActivity(stakeout);
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // For any request or result code, a returned bundle adds a pile. The filtered list is then
        // rebuilt so the new pile can appear if it passes the filters.
        if (data == null) {
            return;
        }

        Bundle mDataBundle = data.getExtras();
        if(mDataBundle == null){
            return;
        }
        MapMainActivityCommon.GetInstance(this).addNewPile(false,mDataBundle);
        //重新计算
        RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
        //执行数据刷新
        super.refreshUI(true);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteItem(int position) {
        // position is a page row. It is turned into a pile index before deletion, and the road
        // file is saved after the list is rebuilt.
        int closedIndex = mPageItemsIndex.get(position);
        RoadStakeManageExtend.GetInstance().DeleteCurveNodeItem(closedIndex);

        RoadStakeManageExtend.GetInstance().GetValidIndexList(mIndexListvectorInt, mShowKeyPoint, mShowCalculatePoint, mShowOtherPoint);
        RoadStakeManageExtend.GetInstance().SaveRoadFile( ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + (RoadStakeManageExtend.GetInstance().getStakeRoadFile()));
    }
    /**
     * Called on the main thread for each posted ProgressBarEvent. Messages other than 1 and 0 are
     * ignored.
     */
    public void onEventMainThread(ProgressBarEvent progressBarEvent) {
        if (progressBarEvent == null) {
            return;
        }
        if(progressBarEvent.getMessage()==1)
        {
            //执行跳转
            Bundle entry =  new Bundle();
            // An operator value of 1 makes the graph screen use the road design layout instead of
            // the curve design layout.
            entry.putInt("operator",1);
            Intent UserGraphMode = new Intent(RoadStakePileListActivity.this,UserItemPageCurveDesignGraphActivity.class);
            UserGraphMode.putExtra("entry",entry);
            startActivity(UserGraphMode);
            HideLoadingDialog();
            //执行数据刷新
            super.refreshUI(true);
        }else if(progressBarEvent.getMessage()==0){
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            HideLoadingDialog();
        }
    }
}
