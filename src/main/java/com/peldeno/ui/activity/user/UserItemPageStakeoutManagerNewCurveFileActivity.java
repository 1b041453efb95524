/*
 * Edits the curve stake file whose nodes sit in the CurveStakeManageExtend singleton, which the
 * caller clears or loads before starting this screen. The nodes show as a paged table of name,
 * mileage, north, east and azimuth. The file name comes from the "StakeoutFileName" extra and is
 * kept across instance state. Calculate passes the base name to a calculation activity with
 * request 200, and a successful result there can rename the file and delete the old .arc. Save
 * writes the singleton to the stakeout directory, adds the path to the stake file list, and
 * finishes with RESULT_OK, so the list screen reloads.
 */
package com.peldeno.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.activity.project.UserItemPageStakeoutManagerCurveCalculateActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.CurveStakeManageExtend;
import com.peldeno.utils.methods.SurveyStakeManageExtend;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;

/**
 * 道路设计编辑窗口
 */
public class UserItemPageStakeoutManagerNewCurveFileActivity extends CommonManagerPageListActivity {
    /**
     * Can hold a name with or without ".arc". The extension is stripped before any path is built.
     */
    private String mFileName="";

    @Override protected void onCreate(Bundle savedInstanceState){
        // These base-class fields are set before super.onCreate, so they hold these values when
        // the base setup runs.
        mItemCanLongClick = false;
        mstrNoDataTip = getResources().getString(R.string.CurveFileOperationDenyForNoData);
        mRootViewId = R.layout.layout_user_road_design;

        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String strFileName=intent.getStringExtra("StakeoutFileName");
        // A missing or empty extra leaves the name as "".
        if(strFileName!=null&&!strFileName.isEmpty()){
            mFileName=strFileName;
        }
        this.getActionBar().setTitle(this.getString(R.string.SettingStakeoutCurveTitle) + " - " + mFileName);

        super.refreshUI(true);

        InitUI();
    }

    /**
     * Hides the add and more buttons and relabels the calculate button. Only calculate and save
     * get this activity as their listener.
     */
    private void InitUI(){
        Button btAdd=(Button)findViewById(R.id.btAdd);
        btAdd.setVisibility(View.GONE);
        Button btMore=(Button)findViewById(R.id.btMore);
        btMore.setVisibility(View.GONE);
        setControlTxt(R.id.btCaculate,this.getResources().getString(R.string.RoadDesignResult));

        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FileName", mFileName);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mFileName = savedInstanceState.getString("FileName");
    }

    @Override
    protected void setEditRemoveStatue() {
        // In status 1 the remove bar takes the place of the calculate button.
        if(mCurrentListViewStatus == 1){
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.btCaculate).setVisibility(View.GONE);
        }else {
            findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
            findViewById(R.id.barRemove).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setCommonStatue() {
        mBarSurface.setVisibility(View.GONE);
        mTextViewEdit.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no options menu items are shown.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    private void onComplete(){
        // Cuts at the first '.' only when ".arc" appears after position 0. For example,
        // "road_1.arc" becomes "road_1", and "a.b.arc" becomes "a".
        if(mFileName.indexOf(".arc")>0){
            mFileName=mFileName.substring(0,mFileName.indexOf('.'));
        }
        String strPath=String.format("%s/%s%s",ProjectManage.GetInstance().GetStakeoutDataDirectory(),mFileName,".arc");
        CurveStakeManageExtend.GetInstance().SaveRoadFile(strPath);
        // Registers the saved path in the stake file list so it appears on the list screen.
        SurveyStakeManageExtend.GetInstance().addStakeFile(strPath);
        this.finish();
    }

    /**
     * Every exit, including the home button, returns RESULT_OK with a non-null intent. This passes
     * the list screen's null-data check, and that screen then reloads.
     */
    @Override public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if(v.getId() == R.id.btCaculate) {
            onCalculate();
        }
        else if(v.getId() == R.id.btSave) {
            onComplete();
        }
    }

    private void onCalculate(){
        Intent intent = new Intent(UserItemPageStakeoutManagerNewCurveFileActivity.this, UserItemPageStakeoutManagerCurveCalculateActivity.class);
        if(mFileName.indexOf(".arc")>0){
            mFileName=mFileName.substring(0,mFileName.indexOf('.'));
        }
        intent.putExtra("StakeoutFileName", mFileName);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result bundle's "CompeteFlag" equal to 1 marks a successful save, and
        // "StakeoutFileName" then holds the base name used.
        if(requestCode == 200){
            Bundle bundle = data.getExtras();
            if (bundle==null)
                return;
            int nResult=bundle.getInt("CompeteFlag");
            if(nResult==1){//保存成功
                String strFileName=bundle.getString("StakeoutFileName");
                // If the calculation saved under a new name, the old file is deleted. For example,
                // going from "road" to "road2" deletes <dir>/road.arc.
                if(mFileName.compareTo(strFileName)!=0){
                    File deleteFile = new File(String.format("%s/%s%s",ProjectManage.GetInstance().GetStakeoutDataDirectory(),mFileName,".arc"));
                    IOFileManage.deleteFile(deleteFile);
                }
                mFileName=bundle.getString("StakeoutFileName");

                String strName=String.format("%s%s",mFileName,".arc");
                this.getActionBar().setTitle(this.getString(R.string.SettingStakeoutCurveTitle) + " - " + strName);
                // The title shows the new name with ".arc", and the table is rebuilt from the
                // singleton.
                super.refreshUI(true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getItemsCount() {
        return CurveStakeManageExtend.GetInstance().GetCurveNodeCount();
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {
        ArrayList<String>  list = new ArrayList<String>();
        list.add(this.getString(R.string.pointName));
        list.add(this.getString(R.string.mileage));
        list.add(this.getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        list.add(this.getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        list.add(this.getString(R.string.RoadDesignItemInfoAzimuth));
        return list;
    }
    @Override
    public void ResetEveryPageOffestArray(){
        // Records the offset of the first item on each page, with pages filled one after another.
        // For example, page sizes 20, 20 and 5 give offsets 0, 20 and 40.
        mEveryPageOffestArray.clear();
        int nOffset=0,nIndex=0;
        for(int i=0;i<mPagesCount;i++){
            int nCount=GetCountSpecialPage(i);
            for(int j=0;j<nCount;j++){
                if(nIndex>=mRecordCount)
                    break;
                if(j==0)
                    mEveryPageOffestArray.add(nOffset);
                nIndex++;
                nOffset++;
            }
        }
        // If fewer items were counted than mRecordCount, the page count is recomputed from the
        // smaller total. For example, 45 records at 20 per page give 2 + 1 = 3 pages.
        if(nOffset!=mRecordCount)
        {
            mRecordCount=nOffset;
            mPagesCount = mRecordCount / mMaxShowLinesPage;
            mPagesCount += (mRecordCount % mMaxShowLinesPage == 0 ? 0 : 1);
        }
    }

    @Override
    public void ResetPageItemsIndex(int nIndex) {
        // A page number with no stored offset leaves the current page indexes unchanged.
        if (nIndex >=mEveryPageOffestArray.size()) return;
        int nLimit=GetCountSpecialPage(nIndex);
        int nOffset=mEveryPageOffestArray.get(nIndex);
        mPageItemsIndex.clear();
        // Fills the page with consecutive node indexes, starting at the page's offset.
        for(int i=0;i<nLimit;i++){
            mPageItemsIndex.add(nOffset);
            nOffset++;
        }
    }

    @Override
    public ArrayList<String> getIndexDataArray(int nIndex) {
        int nCount=CurveStakeManageExtend.GetInstance().GetCurveNodeCount();
        // Only the upper bound is checked against the node count in the singleton.
        if(nIndex>=nCount)
            throw new IndexOutOfBoundsException();

        tagCurveNode node = new tagCurveNode();
        CurveStakeManageExtend.GetInstance().GetCurveNodeItem(nIndex, node);
        ArrayList<String>  areaDataArray = new ArrayList<String>();
        // The columns follow the header order. The point name is combined with its mileage, and
        // the azimuth goes through degree360trans before it is formatted.
        areaDataArray.add(ControlGlobalConstant.reCombineMileageName(node.getName(), node.getMileage()));
        areaDataArray.add(ControlGlobalConstant.showDistanceText(node.getMileage()));
        areaDataArray.add(ControlGlobalConstant.showDistanceText(node.getNorth()));
        areaDataArray.add(ControlGlobalConstant.showDistanceText(node.getEast()));
        areaDataArray.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(node.getAzimuth())));
        return areaDataArray;
    }

}
