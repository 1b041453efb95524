/*
 * Lists the point codes stored in the "CodeTable" table through SurveyManager and hands the chosen
 * code back to the caller as an activity result under "ItemCode", either a single code or a
 * comma-joined set from multi-selection. Codes can also be added through a text dialog, imported
 * line by line from GB2312 text files, exported to a file, and deleted by FID. LoadSvgIndexList
 * rebuilds the shared mRowsList (all rows) and mIdArrayList (FIDs that pass the current filter),
 * and it runs on every getItemsCount call. The base class pages through record indexes that point
 * into mIdArrayList. The filter is set by onActivityResult after the user returns from
 * SurveyPointFilter.
 */
package com.peldeno.ui.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.CustomTextInputDialog;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.export.ExportFormatItem;
import com.garnovex.export.ExportSurveyPointManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.southcxxlib.utility.CWriterFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.attributes.AttributesRow;

public class SurveyCodeManagerPageInputActivity extends CommonManagerPageListActivity
        implements CustomSelectTemplateDialog.onNewCustomDialogSelectedListener,
        CustomTextInputDialog.onCustomDialogInputDataListener{
    /**
     * LoadSvgIndexList only reloads while this is true, and nothing in the class assigns it, so
     * loading runs on every call.
     */
    private boolean mbDisplaySurveyPointPoint = true;

    //文件点被隐藏【无效】
    private boolean mbDisplayProjectFilePoint = false;
    /**
     * FIDs of the rows the current filter keeps, in mRowsList order; a record index from the paged
     * list is a position in this list.
     */
    private ArrayList<Long> mIdArrayList = new ArrayList<Long>();
    /**
     * Every row of "CodeTable", replaced on each reload; ExportCustomFile reads it by position,
     * not by FID.
     */
    private List<AttributesRow> mRowsList = null;

    /**
     * Record index of the last clicked item; it is also sent back as "ItemRecordID".
     */
    private int mSelectItem = -1;
    /**
     * Number returned by the filter activity; filters 1 and 2 are applied only while it is -1.
     */
    private int mnSpeNumber = -1;
    /**
     * Filter mode: 0 keeps all rows, 1 picks a row by its one-based position, 2 keeps codes
     * containing mstrFindString.
     */
    private int mnFilterIndex = 0;
    /**
     * Raw search text from the last filter result; it is copied to mstrFindString only when a
     * filter is applied.
     */
    private String strFindString = "";
    private String mstrFindString = "";

    private String mstrInportPathName = "";//导入文件路径
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Rows and filtered FIDs are loaded before super.onCreate runs, and the layout id is set
        // before it too.
        LoadSvgIndexList();
        mRootViewId = R.layout.layout_common_feature_road_result_item_list;

        super.onCreate(savedInstanceState);

        mstrNoDataTip = getResources().getString(R.string.PointOperationDenyForNoData);
        getActionBar().setTitle(getString(R.string.CodeManage));

        super.OnListSizeChangeForUI();

        // The import bar is hidden but still wired; a click on it reaches onClick, which confirms
        // the multi-selection through onItemsSure.
        findViewById(R.id.barMoreSelectImport).setVisibility(View.GONE);
        findViewById(R.id.barMoreSelectImport).setOnClickListener(this);

        findViewById(R.id.textViewEdit).setVisibility(View.VISIBLE);

        // The settings button is shown and relabelled as the find button.
        Button btFilter = findViewById(R.id.btSetting);
        btFilter.setVisibility(View.VISIBLE);
        btFilter.setText(getResources().getString(R.string.find));
        ShowUITips(false);
    }

    /**
     * Reloads all rows, clears the FID list, and adds each row's FID when IsStringInName accepts
     * it. Example with filter 2 and text "ab": codes "AB1", "xy", "ab2" with FIDs 5, 7, 9 give [5,
     * 9]. Under filter 1 a matching row ends the activity during this loop.
     */
    private void LoadSvgIndexList() {
        if (mbDisplaySurveyPointPoint) {
            mRowsList = SurveyManager.InstanceManger(SurveyCodeManagerPageInputActivity.this).getAllPoint("CodeTable");
            if (mIdArrayList != null)
                mIdArrayList.clear();

            for (int i = 0; i < mRowsList.size(); i++) {
                if(IsStringInName(mRowsList, i))
                    mIdArrayList.add((long)mRowsList.get(i).getValue("FID"));
            }
        }
    }

    @Override
    protected void onAdd() {
        // The dialog returns its text to onCustomDialogInputData, whose type 2 branch inserts the
        // entered code.
        CustomTextInputDialog customDialog = CustomTextInputDialog.newInstance(
                SurveyCodeManagerPageInputActivity.this,
                getResources().getString(R.string.pointCode), null,
                "", 2, 18, 0);
        customDialog.show(getFragmentManager(), "InputDialog");
    }

    @Override
    protected void onImport() {
        ArrayList<String> listStringbuff = new ArrayList<String>();

        // Only the names of ".txt" files in the project's input data directory are offered; if
        // there are none, a toast shows that directory and no dialog opens.
        File[] files = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetInputDataDirectory(), "txt");
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                listStringbuff.add(files[i].getName());
            }
        }

        if (listStringbuff.size() <= 0) {
            String tipFormat = getString(R.string.SurveyPointImportNoData);
            String tips = String.format(tipFormat, ProjectManage.GetInstance().GetInputDataDirectory());
            Toast.makeText(SurveyCodeManagerPageInputActivity.this, tips, Toast.LENGTH_SHORT).show();
            return;
        }
        // The chosen name arrives in onNewCustomDialogSingleSelectedListener, where the type 0
        // branch imports that file.
        CustomSelectTemplateDialog customDialog = CustomSelectTemplateDialog.newInstance(
                getString(R.string.menu_import), listStringbuff, -1, 0);
        customDialog.show(getFragmentManager(), "singleDialog");
    }

    @Override
    protected void onExportAll() {

        // 导出编码
        String strFormatNameString = getResources().getString(R.string.SurfacePageHintCustoms);
        // Export format slot 0 gets the description "0", which ExportCustomFile parses as a
        // one-column list where type 0 is the code, with a comma separator; the export stops if
        // the slot cannot be set.
        ExportFormatItem exportFormatItem = new ExportFormatItem();
        exportFormatItem.strFormatNameString = strFormatNameString;
        exportFormatItem.strDescription = "0".toString();
        exportFormatItem.strSuffixNameString = "csv";
        exportFormatItem.nAngleFormat = 0;
        exportFormatItem.nSeparator = 0;//分割符号0 :逗号;1 :空格
        if (!ExportSurveyPointManage.GetInstance().setExportFormat(0, exportFormatItem)) {
            return;
        }
        Date currentTime = new Date(System.currentTimeMillis());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String strCurrentTime = dateFormat.format(currentTime);

        // The name is the default export name, an underscore, then the 14-digit time stamp.
        String strCsvFileName = getString(R.string.ExportDefaultName) + "_" + strCurrentTime;

        ArrayList<Integer> nSelectPointIDs = new ArrayList<>();
        nSelectPointIDs.clear();

        long saveIndex;
        // The exported indices are the positions in mRowsList of the rows kept by the current
        // filter, because ExportCustomFile uses them as indices into mRowsList.
        for (int nItem = 0; nItem < mRowsList.size(); nItem++) {
            // Example: rows with FIDs 5, 7, 9 and mIdArrayList [5, 9] give the indices [0, 2].
            if (!mIdArrayList.contains((long) mRowsList.get(nItem).getValue("FID")))
                continue;
            saveIndex = nItem;
            nSelectPointIDs.add((int) saveIndex);
        }

        String strExportFileName = ProcessFileName(ProjectManage.GetInstance().GetExportDataDirectory(), strCsvFileName, ".txt");
        int nHResult = ExportCustomFile(strExportFileName,
                ExportSurveyPointManage.GetInstance().getExportFormat(0).strDescription,
                ExportSurveyPointManage.GetInstance().getExportFormat(0).nAngleFormat,
                ExportSurveyPointManage.GetInstance().getExportFormat(0).nSeparator,
                nSelectPointIDs);
        // ExportCustomFile returns 0 on success and 1 when the format list cannot be parsed.
        if (nHResult == 0) {
            Toast.makeText(SurveyCodeManagerPageInputActivity.this, getString(R.string.setting_item_trajectory_manager_export_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(SurveyCodeManagerPageInputActivity.this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void setEditRemoveStatue() {
        // Gives the list full width, wrapped height and a 56 dp bottom margin; setCommonStatue
        // applies the same layout.
        final View fView = findViewById(R.id.listLayout);
        if (fView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, CommonFunction.dip2px(this, 56.0F));
            fView.setLayoutParams(lp);
        }
    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the import bar is handled here.
        super.onClick(v);

        if (v.getId() == R.id.barMoreSelectImport) {
            onItemsSure();
        }
    }

    @Override
    protected void setCommonStatue() {
        final View fView = findViewById(R.id.listLayout);
        if (fView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, CommonFunction.dip2px(this, 56.0F));
            fView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemsCount() {
        // The rows are reloaded on every count request, so the count follows the current database
        // contents and filter.
        LoadSvgIndexList();
        return mIdArrayList.size();
    }

    private int getSurveyPointSize() {
        // Reloads mRowsList and returns the unfiltered row count; click handling subtracts it from
        // out-of-range record indexes.
        mRowsList = SurveyManager.InstanceManger(SurveyCodeManagerPageInputActivity.this.getApplicationContext()).getAllPoint("CodeTable");
        return mRowsList.size();
    }


    /**
     * Decides whether row nIndxe passes the filter. Mode 0 accepts every row, and an unknown mode
     * accepts none. Mode 1 parses the search text as a one-based position: "3" matches index 2,
     * returns that row's code with "ItemRecordID" set to mSelectItem, and finishes. Mode 2 tests
     * the code against the upper-case and the lower-case form of the text, so "ab" matches "AB1"
     * and "ab2" but not "Ab1".
     */
    private boolean IsStringInName(List<AttributesRow> attrs, int nIndxe)
    {
        //剔除不能识别的项
        if(nIndxe > attrs.size())
            return false;

        if(mnFilterIndex == 1)
        {
            // 按序号查找：命中即返回该编码并关闭页面
            if( nIndxe + 1 == Integer.valueOf(mstrFindString))
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("ItemIsFilePoint",false);
                bundle.putInt("ItemRecordID", mSelectItem);
                bundle.putString("ItemCode", (String)attrs.get(nIndxe).getValue("Code"));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }

        else if(mnFilterIndex == 2)
        {
            if( String.valueOf((String)attrs.get(nIndxe).getValue("Code")).contains(mstrFindString.toUpperCase())
                    || String.valueOf((String)attrs.get(nIndxe).getValue("Code")).contains(mstrFindString.toLowerCase()) ) {
                return true;
            }
        }

        else if(mnFilterIndex == 0)
        {
            return true;
        }

        return false;
    }
    @Override
    public ArrayList<String> getIndexDataArray(int recordID) {
        int nHeadSize = mListHeadItemsName.size();
        ArrayList<String> copyArray = new ArrayList<String>();
        long fid = 0;
        fid = mIdArrayList.get(recordID);

        AttributesRow attrs = null;
        if (mRowsList == null)
            return copyArray;

        for (int i = 0; i < mRowsList.size(); i++) {
            if ((long)mRowsList.get(i).getValue("FID") == fid) {
                attrs = mRowsList.get(i);
                break;
            }

        }

        if (nHeadSize > 0) {
            copyArray.add((String) attrs.getValue("Code"));
        }


        return copyArray;
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {

        ArrayList<String> listStringbuff = new ArrayList<String>();

        listStringbuff.add(getString(R.string.Code));
        return listStringbuff;
    }

    @Override
    public void ResetEveryPageOffestArray() {
        mEveryPageOffestArray.clear();

        int recordIndex = 0;
        for (int i = 0; i < mPagesCount; i++) {
            for( int j = 0; j < GetCountSpecialPage(i); j++)
            {
                if (recordIndex >= mRecordCount)
                    break;
                else {
                    if (j == 0) {
                        mEveryPageOffestArray.add(recordIndex);
                    }
                }
                recordIndex++;
            }

        }
    }

    @Override
    public void ResetPageItemsIndex(int nPageIndex) {


        if (nPageIndex >= mEveryPageOffestArray.size()) {
            return;
        }

        int nCountPageRecord = GetCountSpecialPage(nPageIndex);
        int nOffset = mEveryPageOffestArray.get(nPageIndex);

        mPageItemsIndex.clear();
        for (int i = 0; i < nCountPageRecord; i++) {
            long recordIndex = nOffset + i;
            if (recordIndex >= mRecordCount)
                break;
            else
                mPageItemsIndex.add((int) recordIndex);
        }
    }

    @Override
    public void onListItemClick(View v, int nIndex) {
        // Turns the on-page position into a record index, fetches that row's code before any
        // adjustment, then returns it as the result and closes.
        mSelectItem = mPageItemsIndex.get(nIndex);

        ArrayList<String> strArrayList = getIndexDataArray(mSelectItem);
        boolean filePoint = false;
        // A record index past the filtered list is flagged as a file point and rebased by the
        // total row count.
        if (mSelectItem >= mIdArrayList.size()) {
            filePoint = true;
            mSelectItem = mSelectItem - getSurveyPointSize();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ItemIsFilePoint",filePoint);
        bundle.putInt("ItemRecordID", mSelectItem);
        bundle.putString("ItemCode", strArrayList.get(0));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void OnEdit() {
        // Only multi-select mode switches the action bar to state 1 and shows the tips.
        if(mbMoreSelect) {
            SetActionBarStatus(1);
            ShowUITips(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled; only home does something, closing the page.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return true;
    }

    /**
     * Joins the codes of the selected items, each followed by a comma, so codes "A" and "B" give
     * "A,B,". mSelectList holds on-page positions, which mPageItemsIndex turns into record
     * indexes.
     */
    protected void onItemsSure() {
        String strFileNames = "";
        ArrayList<String> strArrayList ;
        for (int i = 0; i < mSelectList.size(); i++) {
            strArrayList = getIndexDataArray(mPageItemsIndex.get(mSelectList.get(i)));
            // Takes the code column, the only column getIndexDataArray returns.
            strFileNames += strArrayList.get(0) + ",";
        }
        {
            // State 0 puts the action bar back before the result is returned.
            int nType = 0;
            SetActionBarStatus(nType);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ItemCode", strFileNames);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Writes one line for each index in indexList, with one field per entry of the comma-separated
     * format list. Type 0 writes the row's code and any other type writes an empty field.
     * Separator 1 uses spaces and anything else uses commas. Example: format "0,0", separator 1
     * and code "K1" give "K1 K1\r\n". Returns 1 if an entry is not an integer; the file has
     * already been created by then.
     */
    public int ExportCustomFile(String strFileName,String strFormatString,int angleFormat,int nSeparator,ArrayList<Integer> indexList)
    {
        int nHResult = 0;

        CWriterFile fileWriter = new CWriterFile();
        fileWriter.CreateFile(strFileName);

        ArrayList<Integer> listFormatInt = new ArrayList<Integer>();
        String[] strArrayListFormat = strFormatString.split(",");
        try {
            for (int i = 0; i < strArrayListFormat.length; i++)
            {
                if (!strArrayListFormat[i].isEmpty())
                    listFormatInt.add(Integer.valueOf(strArrayListFormat[i]));
            }
        }
        catch(Exception e){
            return 1;
        }

        String strExportLine;

        for (int i = 0; i < indexList.size(); i++)
        {
            int nSaveIndex = indexList.get(i);
            strExportLine = "";
            for (int nFomatIndex = 0; nFomatIndex < listFormatInt.size(); nFomatIndex++)
            {
                String strTemp = "";
                // Type 0 is the only column type that fills its field.
                if (listFormatInt.get(nFomatIndex) == 0)//编码
                {
                    strTemp = (String) mRowsList.get(nSaveIndex).getValue("Code");
                }
                if (nFomatIndex == 0)
                    strExportLine += strTemp;
                else {
                    if (nSeparator == 1)// 空格隔开
                        strExportLine += " " + strTemp;
                    else
                        strExportLine += "," + strTemp;
                }
            }
            strExportLine += "\r\n";

            byte[] byteArr = null;
            try {
                // If GB2312 is unsupported, byteArr stays null and the line is skipped.
                byteArr = strExportLine.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }

            if (byteArr != null && byteArr.length > 0) {
                fileWriter.Write(byteArr, byteArr.length);
            }


        }

        fileWriter.CloseFile();

        return nHResult;
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int nType, int nIndex, ArrayList<String> strArrayList) {
        if (nType == 0) {
            mstrInportPathName = ProjectManage.GetInstance().GetInputDataDirectory() + "/" + strArrayList.get(nIndex);
            File file = new File(mstrInportPathName);
            InputStreamReader reader = null;
            BufferedReader br = null;

            try {
                // The file is read as GB2312, and every line, empty ones included, is inserted as
                // a new code. Read errors are printed and the list is refreshed anyway.
                reader = new InputStreamReader(new FileInputStream(file), "GB2312");
                br = new BufferedReader(reader);
                String line = br.readLine();
                while (line != null)//每一行作为一个编码写入数据库
                {
                    SurveyManager.InstanceManger(SurveyCodeManagerPageInputActivity.this.getApplicationContext()).insertCode(line);
                    line = br.readLine();
                }
                br.close();
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.refreshUI(false);
        }
        else if (nType == 1)
        {
            long fid;
            Intent intent;
            Bundle bundle;
            switch (nIndex) {
                // Action 0 returns the selected code the same way onListItemClick does.
                case 0:
                    strArrayList = getIndexDataArray(mSelectItem);
                    boolean filePoint = false;
                    if (mSelectItem >= mIdArrayList.size()) {
                        filePoint = true;
                        mSelectItem = mSelectItem - getSurveyPointSize();
                    }

                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putBoolean("ItemIsFilePoint", filePoint);
                    bundle.putInt("ItemRecordID", mSelectItem);
                    bundle.putString("ItemCode", strArrayList.get(0));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                // Action 1 deletes the code whose FID sits at mSelectItem in the filtered list,
                // then refreshes.
                case 1:
                    fid = mIdArrayList.get(mSelectItem);
                    SurveyManager.InstanceManger(SurveyCodeManagerPageInputActivity.this.getApplicationContext()).delectCodeWithFID((int) fid);
                    super.refreshUI(false);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onCustomDialogInputData(int nType, ArrayList<String> listString) {
        if(nType == 2)
        {
            if (listString == null)
                return;

            SurveyManager.InstanceManger(SurveyCodeManagerPageInputActivity.this.getApplicationContext()).insertCode(listString.get(0));
            super.refreshUI(false);
        }
    }

    @Override
    public void deleteItem(int position) {
        long fid = 0;
        position = mPageItemsIndex.get(position);
        fid = mIdArrayList.get(position);
        SurveyManager.InstanceManger(SurveyCodeManagerPageInputActivity.this.getApplicationContext()).delectCodeWithFID((int) fid);
        mIdArrayList.remove(position);
    }

    @Override
    public void onSetting() {
        // Request code 2222 is the one onActivityResult checks for the filter result.
        Intent intent  = new Intent(SurveyCodeManagerPageInputActivity.this, SurveyPointFilter.class);
        intent.putExtra("entry", 1);
        startActivityForResult(intent, 2222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancel, leaves the filter unchanged.
        if (data == null)
            return;

        if (requestCode == 2222)
        {
            int nFilterIndex = data.getExtras().getInt("mnFilterIndex", 0);
            // Mode 0 is applied at once, before the empty-text check, so it takes effect even when
            // no search text comes back.
            if (nFilterIndex == 0)
                mnFilterIndex = 0;
            // getInt falls back to 0, not -1, when the key is missing, and then filters 1 and 2
            // are not applied.
            mnSpeNumber = data.getExtras().getInt("mnSpeNumber", 0);
            strFindString = data.getExtras().getString("FillterName");
            // Empty search text shows a tip and keeps the current filter.
            if( strFindString.isEmpty())
            {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }
            // Filters 1 and 2 take effect only when no special number is returned; otherwise the
            // previous filter is kept.
            if( nFilterIndex == 1 && mnSpeNumber == -1)
            {
                mstrFindString = strFindString;
                mnFilterIndex = 1;
                super.refreshUI(false);

            }
            if( nFilterIndex == 2 && mnSpeNumber == -1)
            {
                mstrFindString = strFindString;
                mnFilterIndex = 2;
                super.refreshUI(false);
            }
        }
    }
}
