/*
 * Lists the project's survey points in pages and lets the user filter, search, add, edit, view,
 * delete, import and export them. getItemsCount reloads every point from PointManager and keeps an
 * FID/type key pair for each point that passes the current filter mode in mKeyList. The paging
 * methods, row rendering, item dialogs and deletions all address points by their index in that
 * list. Search, filter and edit screens and the selection and export dialogs report back through
 * onActivityResult and the dialog callbacks, which change the filter state or the table and then
 * call refreshUI.
 */
package com.peldeno.ui.activity.data;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.j256.ormlite.misc.TransactionManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SurveyPointType;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.ExportFileManager;
import com.peldeno.utils.methods.PointManager;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.util.StringUtil;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import mil.nga.geopackage.SurveyManager;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Point;

/**
 * Implements the spinner, template-dialog and export-dialog listener interfaces, so the spinner's
 * choices and all selection, export and import dialog results come back to this activity.
 */
public class SurveyMearsurePointManagerPageActivity extends CommonManagerPageListActivity implements AdapterView.OnItemSelectedListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, ExportDialog.onExportListener {
    /**
     * Labels for the per-point action dialog. It is rebuilt on each item click, and its order must
     * match listItemClick's cases: 0 edit, 1 check, 2 remove.
     */
    ArrayList<String> mCurrentOperation = new ArrayList<>();
    /**
     * Choices shown by onSetting. Positions 0, 1 and 2 are used directly as mnFilterIndex values
     * for all, measured and input points.
     */
    ArrayList<String> mArrayList = new ArrayList<>();

    private Spinner mfilterSpinner;
    private EditText meditFilter;
    /**
     * -1 while the spinner is in name or code search mode and 5 in page-jump mode; the filter
     * screen's result can also set it.
     */
    private int mnSpeNumber = -1;
    /**
     * 0 all, 1 measured, 2 input or imported, 3 name contains text, 4 code contains text;
     * IsStringInName decides each row with it.
     */
    private int mnFilterIndex = 0;
    private String mstrFindString = "";
    /**
     * One [FID, type] pair per point that passes the filter, in getPointList order. Paging,
     * selection and deletion indexes all point into this list.
     */
    private List<List<Integer>> mKeyList = new ArrayList<>();

    /**
     * mKeyList index of the point whose action dialog was last opened; listItemClick and the 1112
     * edit result both read it.
     */
    private int mSelectItem = -1;
    private PointManagerAdd pManagerAdd = null;
    /**
     * Last spinner position, used to put the filter back into name or code search mode after the
     * filter dialog.
     */
    private int mspinnerPossion = 0;
    /**
     * Unfiltered rows from PointManager, reloaded by each getItemsCount call. It stays null until
     * the first count, and getIndexDataArray returns an empty list while it is null.
     */
    private List<ContentValues> mRowsList = null;

    /**
     * Search text returned by the filter screen.
     */
    private String strFindString = "";
    /**
     * File chosen in the import dialog. It is kept until the column-order dialog returns, and then
     * it names the file that is read.
     */
    private String mstrInportPathName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class sees this layout id.
        mRootViewId = R.layout.layout_custom_basc_point_manage_page_list;
        super.onCreate(savedInstanceState);

        mstrNoDataTip = getResources().getString(R.string.PointOperationDenyForNoData);
        getActionBar().setTitle(getString(R.string.SurfaceManagerSelectMeasurePointLibary));
        super.OnListSizeChangeForUI();
        pManagerAdd = new PointManagerAdd();

        // initView looks up meditFilter, which onItemSelected writes to, before InitUI registers
        // the spinner listener.
        initView();
        InitUI();
    }

    private void InitUI() {
        // Spinner positions 0, 1 and 2 switch onItemSelected between name search, code search and
        // page jump.
        mfilterSpinner = (Spinner) findViewById(R.id.spinerPortFilter);
        mfilterSpinner.setOnItemSelectedListener(this);


        // btStatus has no branch in onClick below, so only super.onClick acts on it.
        findViewById(R.id.imgButtonSearch).setOnClickListener(this);
        findViewById(R.id.btStatus).setOnClickListener(this);
        // Opens the filter screen; see the btFind branch of onClick.
        Button btnFind = (Button) findViewById(R.id.btFind);
        btnFind.setOnClickListener(this);
        btnFind.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mArrayList.clear();
        mArrayList.add(getString(R.string.SurfaceManagerSelectAll));
        mArrayList.add(getString(R.string.SurfaceManagerSelectMeasurePoint));
        mArrayList.add(getString(R.string.SurfaceManagerSelectInputAll));

        mCurrentOperation.clear();
        mCurrentOperation.add(getString(R.string.menu_edit));
        mCurrentOperation.add(getString(R.string.menu_check));
        mCurrentOperation.add(getString(R.string.menu_remove));

        // The export bar starts hidden, and setEditRemoveStatue hides it again.
        findViewById(R.id.barExport).setVisibility(View.GONE);
        findViewById(R.id.barExport).setOnClickListener(this);

        meditFilter = (EditText) findViewById(R.id.editTextFilter);
    }

    /**
     * Rebuilds mKeyList from a fresh read of every point and returns the filtered count. For
     * example, 10 stored points of which 4 pass the filter give 4 key pairs and a count of 4.
     */
    @Override
    public int getItemsCount() {
        mRowsList = PointManager.getInstance(getApplicationContext()).getPointList();

        if (null != mKeyList) {
            mKeyList.clear();
        }
        for (int i = 0; i < mRowsList.size(); i++) {
            if (IsStringInName(mRowsList.get(i))) {
                List<Integer> keyL = new ArrayList<Integer>();
                // FID and type are kept together because getPointDataDetails and deleteWithFID
                // need both to find the row again.
                int FID = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getFID(mRowsList.get(i));
                keyL.add(FID);

                int type = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getType(mRowsList.get(i));
                keyL.add(type);
                mKeyList.add(keyL);
            }
        }

        return mKeyList.size();
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {
        ArrayList<String> mItemsName = new ArrayList<>();
        mItemsName.add(getString(R.string.Point));

        mItemsName.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
        mItemsName.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
        mItemsName.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head2));

        mItemsName.add(getString(R.string.Code));
        return mItemsName;
    }

    /**
     * Stores the first record index of each page. It adds an offset only while records remain, so
     * pages past the data get no entry. With page sizes of 100 and mRecordCount 250, three pages
     * give 0, 100, 200, and the loop stops at 250.
     */
    @Override
    public void ResetEveryPageOffestArray() {
        mEveryPageOffestArray.clear();

        int nAllCount = 0;
        for (int kk = 0; kk < mPagesCount; kk++) {
            int nPageItemsCount = GetCountSpecialPage(kk);

            for (int k = 0; k < nPageItemsCount; k++) {
                if (nAllCount >= mRecordCount) {
                    break;
                }
                if (k == 0) {
                    mEveryPageOffestArray.add(nAllCount);
                }
                nAllCount++;
            }
        }
    }

    @Override
    public void ResetPageItemsIndex(int nSpecialPageIndex) {
        // A page index with no stored offset leaves mPageItemsIndex as it was.
        if (nSpecialPageIndex >= mEveryPageOffestArray.size())
            return;

        int nPageItemsCount = GetCountSpecialPage(nSpecialPageIndex);
        int nAllCount = mEveryPageOffestArray.get(nSpecialPageIndex);

        // Fills consecutive record indexes from the page's offset, capped at mRecordCount. With
        // offset 200, page size 100 and 250 records, this gives 200 to 249.
        mPageItemsIndex.clear();
        for (int k = 0; k < nPageItemsCount; k++) {
            if (nAllCount >= mRecordCount) {
                break;
            }
            mPageItemsIndex.add(nAllCount);
            nAllCount++;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first; the branches below only add the buttons this
        // screen owns.
        super.onClick(v);
        if (v.getId() == R.id.barExport) {
            //选中的item
            ArrayList<Integer> indexArrays = new ArrayList<Integer>();
            // Collects the record indexes of items that are both checked and visible.
            List<ItemStatus> mArrays = GetItemsExtendData();
            for (ItemStatus itemStatus : mArrays) {
                if (itemStatus.mIsCheckBoxSelected && itemStatus.mIsCheckBoxVisible) {
                    indexArrays.add(itemStatus.mTheItemRecordIndex);
                }

            }

            onExportSome(indexArrays);
        } else if (v.getId() == R.id.imgButtonSearch) {//查找，跳转
            String strSearchText = meditFilter.getText().toString();
            // Empty search text never changes the filter; it only shows a tip.
            if (strSearchText.isEmpty()) {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            // Name search applies only while the spinner is in name mode (mnSpeNumber -1). It
            // stores the text that IsStringInName matches against.
            if (mnFilterIndex == 3 && mnSpeNumber == -1) {
                //仅仅查找特固定内容
                mstrFindString = strSearchText;
                mnFilterIndex = 3;
                super.refreshUI(false);
            }
            if (mnFilterIndex == 4 && mnSpeNumber == -1) {
                //仅仅查找特固定内容
                mstrFindString = strSearchText;
                mnFilterIndex = 4;
                super.refreshUI(false);
            }
            // Page jump first resets the list to all points so that mPagesCount covers the full
            // list. It then converts the 1-based page number to 0-based: "3" selects index 2, and
            // "0" stays 0. A number at or past mPagesCount is ignored.
            if (mnSpeNumber == 5) {
                mnFilterIndex = 0;
                super.refreshUI(true);

                //查找页
                int findNumber = StringUtil.getStringExtractInt(strSearchText);
                if (findNumber >= 1) {
                    findNumber--;
                }
                if (findNumber < mPagesCount) {
                    mCurrentSelectPageIndex = findNumber;
                    super.refreshUI(true);
                }

            }

        } else if (v.getId() == R.id.btFind) {
            // The filter screen's answer comes back under request code 2222 to onActivityResult.
            Intent item = new Intent(this, SurveyPointFilter.class);
            item.putExtra("entry", 0);
            startActivityForResult(item, 2222);
        }
    }

    /**
     * Row predicate for every filter mode, not only name. Comparing both the upper-case and
     * lower-case forms makes the match case-insensitive. Empty search text matches every point,
     * because contains("") is true. Any other filter index rejects every row.
     */
    private boolean IsStringInName(ContentValues pointDetails) {
        if (mnFilterIndex == 3) {
            String pointName = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getPointName(pointDetails);

            if (pointName.toUpperCase().contains(mstrFindString.toUpperCase())
                    || pointName.toLowerCase().contains(mstrFindString.toLowerCase())) {
                return true;
            }
        } else if (mnFilterIndex == 4) {
            String pointCode = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getPointCode(pointDetails);

            if ((pointCode).toUpperCase().contains(mstrFindString.toUpperCase())
                    || (pointCode).toLowerCase().contains(mstrFindString.toLowerCase())) {
                return true;
            }
        } else if (mnFilterIndex == 2) {
            int type = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getType(pointDetails);
            // Mode 2 keeps input and imported points.
            if (type == SurveyPointType.type_input_point || type == SurveyPointType.type_inport_point) {
                return true;
            }
        } else if (mnFilterIndex == 1) {
            //测量点
            int type = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getType(pointDetails);
            // Mode 1 treats any type other than input, calculated or imported as a measured point.
            if (type != SurveyPointType.type_input_point && type != SurveyPointType.type_calculate_point && type != SurveyPointType.type_inport_point) {
                return true;
            }
        } else if (mnFilterIndex == 0) {
            //全部
            return true;
        }
        return false;
    }

    @Override
    protected void setEditRemoveStatue() {
        findViewById(R.id.barExport).setVisibility(View.GONE);
    }


    /**
     * Returns the unfiltered point count and, as a side effect, replaces mRowsList.
     */
    private int getSurveyPointSize() {
        mRowsList = PointManager.getInstance(getApplicationContext()).getPointList();
        return mRowsList.size();
    }

    /**
     * nIndex is an mKeyList index. Returns six strings: name, x, y, z (each formatted by
     * showDistanceText, or "-" when NaN), code, and the numeric type. The type has no column
     * header; onListItemClick and getImageInFront read it from the end of the list.
     */
    @Override
    public ArrayList<String> getIndexDataArray(int nIndex) {
        ArrayList<String> mConnect = new ArrayList<>();
        if (null == mRowsList) {
            return mConnect;
        }

        List<Integer> mIndexID = mKeyList.get(nIndex);
        // The row is fetched again by FID and type instead of being taken from mRowsList, so it
        // reflects the current table.
        ContentValues pointDetails = PointManager.getInstance(getApplicationContext()).getPointDataDetails(mIndexID.get(0), mIndexID.get(1));
        Point currentPoint = PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getGeometry(pointDetails);

        mConnect.add(PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getPointName(pointDetails));
        // A NaN coordinate is shown as "-", the marker onListItemClick looks for.
        if (Double.isNaN(currentPoint.getX())) {
            mConnect.add("-");
        } else {
            mConnect.add(ControlGlobalConstant.showDistanceText(currentPoint.getX()));
        }
        if (Double.isNaN(currentPoint.getY())) {
            mConnect.add("-");
        } else {
            mConnect.add(ControlGlobalConstant.showDistanceText(currentPoint.getY()));
        }
        if (Double.isNaN(currentPoint.getZ())) {
            mConnect.add("-");
        } else {
            mConnect.add(ControlGlobalConstant.showDistanceText(currentPoint.getZ()));
        }

        mConnect.add(PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getPointCode(pointDetails));
        mConnect.add(String.valueOf(PointManager.getInstance(SurveyMearsurePointManagerPageActivity.this).getType(pointDetails)));
        return mConnect;
    }

    /**
     * Position 0 selects name search, 1 code search and 2 page jump, and the keyboard type is set
     * to match.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mspinnerPossion = position;

        switch (position) {
            case 0:
                mnFilterIndex = 3;//name
                mnSpeNumber = -1;

                meditFilter.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                mnFilterIndex = 4;//code
                mnSpeNumber = -1;

                meditFilter.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                // Page mode leaves mnFilterIndex unchanged, clears the old text and switches to a
                // numeric keyboard.
                mnSpeNumber = 5;//page
                meditFilter.setText("");

                meditFilter.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onAdd() {
        // The new point's fields come back under request code 1111 to onActivityResult, which
        // saves them.
        Intent item = new Intent(this, SurveyManagePointLibaryManageActivity.class);
        item.putExtra("isAdd", true);
        startActivityForResult(item, 1111);
    }

    /**
     * pageIndex is a position on the current page, mapped to an mKeyList index through
     * mPageItemsIndex. Removing the pair shifts the later entries down, so a caller deleting
     * several items must go from highest to lowest.
     */
    @Override
    public void deleteItem(int pageIndex) {

        int nRealIndex = mPageItemsIndex.get(pageIndex);

        List<Integer> mIndexID = mKeyList.get(nRealIndex);
        PointManager.getInstance(getApplicationContext()).deleteWithFID(mIndexID.get(0), mIndexID.get(1));
        mKeyList.remove(nRealIndex);
    }

    @Override
    public void onListItemClick(View view, int index) {
        // Remembers the real mKeyList index so the action dialog's callbacks can find the point
        // later.
        mSelectItem = mPageItemsIndex.get(index);
        ArrayList<String> mConnect = getIndexDataArray(mSelectItem);
        String name = getString(R.string.pointName) + "-" + mConnect.get(0);
        // The type is the last element of getIndexDataArray's result.
        String strType = mConnect.get(mConnect.size() - 1);
        int nTypeValue = Integer.valueOf(strType);

        if (nTypeValue == SurveyPointType.type_calculate_point || nTypeValue == SurveyPointType.type_inport_point || nTypeValue == SurveyPointType.type_input_point) {
            String tipText0 = mConnect.get(1);
            String tipText1 = mConnect.get(2);
            String tipText2 = mConnect.get(3);
            // For input, calculated or imported points whose three coordinates each contain a
            // dash, as the NaN placeholder does, the edit action is left out.
            if (tipText0.contains("-") && tipText1.contains("-") && tipText2.contains("-")) {
                mCurrentOperation.clear();
                mCurrentOperation.add(getString(R.string.menu_check));
                mCurrentOperation.add(getString(R.string.menu_remove));
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(SurveyMearsurePointManagerPageActivity.this).setTitle(name)
                        .setSingleChoiceItems(mCurrentOperation.toArray(new CharSequence[mCurrentOperation.size()]), -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Adding 1 makes the two-item menu line up with listItemClick:
                                // check becomes 1 and remove becomes 2.
                                listItemClick(which + 1);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            } else {
                mCurrentOperation.clear();
                mCurrentOperation.add(getString(R.string.menu_edit));
                mCurrentOperation.add(getString(R.string.menu_check));
                mCurrentOperation.add(getString(R.string.menu_remove));

                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(SurveyMearsurePointManagerPageActivity.this).setTitle(name)
                        .setSingleChoiceItems(mCurrentOperation.toArray(new CharSequence[mCurrentOperation.size()]), -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The full three-item menu already matches listItemClick's cases,
                                // so the choice is passed through unchanged.
                                listItemClick(which);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }

        } else {
            // Measured point types are never offered the edit action.
            mCurrentOperation.clear();
            mCurrentOperation.add(getString(R.string.menu_check));
            mCurrentOperation.add(getString(R.string.menu_remove));
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(SurveyMearsurePointManagerPageActivity.this).setTitle(name)
                    .setSingleChoiceItems(mCurrentOperation.toArray(new CharSequence[mCurrentOperation.size()]), -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listItemClick(which + 1);
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.template_title_menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Every menu item is reported as handled, including ones this code does not match.
        if (android.R.id.home == id) {
            finish();
        } else if (id == R.id.itemSetting) {
            onSetting();
        }
        return true;
    }

    @Override
    public void onExportSome(ArrayList<Integer> seletedArray) {

    }

    @Override
    public void onExportAll() {
        // Export works on mKeyList, so only points that pass the current filter are written; with
        // none, the user only sees a tip.
        if (mKeyList.size() == 0) {
            ShowTipsInfo(getString(R.string.SurfaceManagerOperationDenyForNoData));
            return;
        }
        // The dialog's result arrives through onExportListener, whose ndag 1 branch writes the
        // file.
        ExportDialog dialog = ExportDialog.newInstance(getResources().getString(R.string.menu_export), 1, 0);
        dialog.show(getFragmentManager(), "dialog");//这儿dialog和tag对应关联
    }

    @Override
    protected void onSetting() {
        CustomSelectTemplateDialog dialog;
        // Tag 10 routes the choice to the first branch of onNewCustomDialogSingleSelectedListener;
        // the current mnFilterIndex is passed as the preselected entry.
        dialog = CustomSelectTemplateDialog.newInstance(getString(R.string.SurfaceManagerFilterSure), mArrayList, mnFilterIndex, 10);
        dialog.show(getFragmentManager(), "SelectDialog");
    }

    @Override
    protected void onImport() {
        ArrayList<String> arrayList = new ArrayList<>();
        // Offers the names of the .txt files in the project's input directory. A tag of 0 sends
        // the choice to the case 0 branch of onNewCustomDialogSingleSelectedListener.
        File[] file = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetInputDataDirectory(), ".txt");
        if (null != file) {
            for (int i = 0; i < file.length; i++) {
                arrayList.add(file[i].getName());
            }
        }
        // With no file found, or no file list at all, a toast shows the input directory and the
        // dialog is not opened.
        if (arrayList.size() <= 0) {
            String str = getString(R.string.SurveyPointImportNoData);
            str = String.format(str, ProjectManage.GetInstance().GetInputDataDirectory());
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
            return;
        }
        CustomSelectTemplateDialog dialog = CustomSelectTemplateDialog.newInstance(getString(R.string.menu_import), arrayList, -1, 0);
        dialog.show(getFragmentManager(), "singleDialog");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * ndag tells the dialogs apart: 10 is the filter choice, 20 a quick export, 0 the import file
     * and 1 an import option.
     */
    @Override
    public void onNewCustomDialogSingleSelectedListener(int ndag, int nSelectIndex, ArrayList<String> mMarksInformation) {
        if (ndag == 10) {
            // The list is refreshed only when the filter actually changes.
            if (mnFilterIndex != nSelectIndex) {
                mnFilterIndex = nSelectIndex;
                super.refreshUI(true);
            }
            // After the refresh, the filter index is set back to the name or code mode that
            // matches the spinner (position + 3); in page-jump mode it keeps the dialog's choice.
            // The next search therefore uses that mode, while
            // the list keeps the filter chosen in the dialog until it is refreshed again.
            SetActionBarStatus(0);
            if (mspinnerPossion < 2) {
                mnFilterIndex = mspinnerPossion + 3;
            }
        } else if (ndag == 20) {
            // The default export name is a label plus a 14-digit year-to-second timestamp.
            // ProcessFileName then builds the target path from it in the export directory.
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeNow = sdFormatter.format(date);
            String filenamedefault = getString(R.string.ExportDefaultName) + "_" + timeNow;
            String fileName = ProcessFileName(ProjectManage.GetInstance().GetExportDataDirectory(), filenamedefault, ".txt");
            int nFlag = -1;
            switch (nSelectIndex) {
                case 0:
                    // Option 0 writes the raw rows; it needs mRowsList and mKeyList from the last
                    // count.
                    nFlag = ExportFileManager.Instance(this).ExportFileOriginalData(fileName, mRowsList, mKeyList, false);
                    break;
                case 1:
                    // Option 1 writes coordinates using this fixed column order.
                    ArrayList<Integer> keyList = new ArrayList<Integer>();
                    keyList.add(0);
                    keyList.add(3);
                    keyList.add(1);
                    keyList.add(2);
                    keyList.add(4);
                    nFlag = ExportFileManager.Instance(this).ExportFileCoordinateData(fileName, mKeyList, keyList);
                    break;
                default:
                    break;
            }

            // A result of 0 means success. The toast shows the default name, not the processed
            // file name.
            if (nFlag == 0) {
                Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_success) +
                        ProjectManage.GetInstance().GetExportDataDirectory() + "\n" + filenamedefault, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            switch (ndag) {
                case 0:
                    // The chosen name is stored for the import that follows. indexOf > 0 requires
                    // ".txt" to appear after at least one character. The ExportDialog that opens
                    // next sends the user's column choice to onExportListener with ndag 2.
                    mstrInportPathName = mMarksInformation.get(nSelectIndex);
                    if (mstrInportPathName.indexOf(".txt") > 0) {
                        ExportDialog dialog = ExportDialog.newInstance(getResources().getString(R.string.menu_import), 2, 1);
                        dialog.show(getFragmentManager(), "dialog");//这儿dialog和tag对应关联
                    }
                    break;
                case 1:
                    ArrayList<Integer> keyList = new ArrayList<>();
                    keyList.add(0);
                    keyList.add(3);
                    keyList.add(1);
                    keyList.add(2);
                    keyList.add(4);

                    // Options 0 and 1 run the same import with the fixed column order; the list is
                    // refreshed only when it succeeds.
                    if (nSelectIndex == 0) {
                        int nFlag = ExportFileManager.Instance(getApplicationContext()).ImportCoordinateData(ProjectManage.GetInstance().GetInputDataDirectory() + "/" + mstrInportPathName, keyList);
                        if (nFlag == 0) {
                            ShowTipsInfo(getResources().getString(R.string.importDataSuccess));
                            super.refreshUI(false);
                        } else {
                            ShowTipsInfo(getResources().getString(R.string.importDataFaile));
                        }
                    } else if (nSelectIndex == 1) {
                        int nFlag = ExportFileManager.Instance(getApplicationContext()).ImportCoordinateData(ProjectManage.GetInstance().GetInputDataDirectory() + "/" + mstrInportPathName, keyList);
                        if (nFlag == 0) {
                            ShowTipsInfo(getResources().getString(R.string.importDataSuccess));
                            super.refreshUI(false);
                        } else {
                            ShowTipsInfo(getResources().getString(R.string.importDataFaile));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ndag 1 exports under the name the user typed, with raw or coordinate output. ndag 2 imports
     * mstrInportPathName using the column list from the dialog.
     */
    @Override
    public void onExportListener(int ndag, int nSelectIndex, String edExportName, ArrayList<Integer> mCoorFilterType) {

        if (ndag == 1) {
            int nFlag = -1;
            String fileName = ProcessFileName(ProjectManage.GetInstance().GetExportDataDirectory(), edExportName, ".txt");
            switch (nSelectIndex) {
                case 0:
                    nFlag = ExportFileManager.Instance(this).ExportFileOriginalData(fileName, mRowsList, mKeyList, false);
                    break;
                case 1:
                    nFlag = ExportFileManager.Instance(this).ExportFileCoordinateData(fileName, mKeyList, mCoorFilterType);
                    break;
                default:
                    break;
            }

            // The success toast shows the name the user typed.
            if (nFlag == 0) {
                Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_success) +
                        ProjectManage.GetInstance().GetExportDataDirectory() + "\n" + edExportName, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.setting_item_trajectory_manager_export_fail), Toast.LENGTH_SHORT).show();
            }
        } else if (ndag == 2) {
            // The file path is the input directory, "/" and the name stored in the import-file
            // branch, which must have run before this.
            int nFlag = ExportFileManager.Instance(getApplicationContext()).ImportCoordinateData(ProjectManage.GetInstance().GetInputDataDirectory() + "/" + mstrInportPathName, mCoorFilterType);
            if (nFlag == 0) {
                ShowTipsInfo(getResources().getString(R.string.importDataSuccess));
                super.refreshUI(false);
            } else {
                ShowTipsInfo(getResources().getString(R.string.importDataFaile));
            }
        }
    }

    /**
     * which is 0 to edit, 1 to view details or 2 to delete; each acts on mSelectItem.
     */
    private void listItemClick(int which) {
        switch (which) {
            case 0:
                // The edit form is filled from the display strings, so the coordinate text is
                // turned back into numbers and then converted from the current DistanceUnit to
                // meters.
                ArrayList<String> mConnect = getIndexDataArray(mSelectItem);
                pManagerAdd = new PointManagerAdd();
                pManagerAdd.nRecordID = mSelectItem;
                pManagerAdd.strPointName = mConnect.get(0);
                pManagerAdd.strPointCode = mConnect.get(4);
                pManagerAdd.nRadioSelect = 0;
                pManagerAdd.dTemp0 = BaseCalculateManager.getInstance().otherToMeter(BaseCalculateManager.getInstance().lenghtStringToDouble(mConnect.get(1)), ControlGlobalConstant.p.DistanceUnit);
                pManagerAdd.dTemp1 = BaseCalculateManager.getInstance().otherToMeter(BaseCalculateManager.getInstance().lenghtStringToDouble(mConnect.get(2)), ControlGlobalConstant.p.DistanceUnit);
                pManagerAdd.dTemp2 = BaseCalculateManager.getInstance().otherToMeter(BaseCalculateManager.getInstance().lenghtStringToDouble(mConnect.get(3)), ControlGlobalConstant.p.DistanceUnit);

                // The same x and y texts are also parsed as degree strings for the latitude and
                // longitude fields, and z fills the height.
                pManagerAdd.dTemp3 = CommonFunction.getDecimalDegreeFromStrDegree(mConnect.get(1));
                pManagerAdd.dTemp4 = CommonFunction.getDecimalDegreeFromStrDegree(mConnect.get(2));
                pManagerAdd.dTemp5 = BaseCalculateManager.getInstance().otherToMeter(BaseCalculateManager.getInstance().lenghtStringToDouble(mConnect.get(3)), ControlGlobalConstant.p.DistanceUnit);
                // onEditPoint starts the edit screen under request code 1112.
                onEditPoint(true);

                break;
            case 1:
                // The details screen receives the point's FID and type instead of its list index.
                Intent item = new Intent(SurveyMearsurePointManagerPageActivity.this, SurveyMearsurePointDetailedActivity.class);
                Bundle bundleSerializable = new Bundle();
                List<Integer> mIndexID = mKeyList.get(mSelectItem);
                bundleSerializable.putInt("selectIndex", mIndexID.get(0));
                bundleSerializable.putInt("pointType", mIndexID.get(1));
                item.putExtra("dataPoint", bundleSerializable);
                startActivity(item);
                break;
            case 2:
                new CustomAlertDialog.Builder(this)
                        .setTitle(R.string.global_tip)
                        .setMessage(R.string.SurfaceManagerRemoveTipContent)
                        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<Integer> mIndexID = mKeyList.get(mSelectItem);
                                PointManager.getInstance(getApplicationContext()).deleteWithFID(mIndexID.get(0), mIndexID.get(1));
                                // mSelectItem is an int, so this calls remove(int) and removes by
                                // index, not by value.
                                mKeyList.remove(mSelectItem);
                                refreshUI(true);

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data, such as a cancelled screen, changes nothing.
        if (data == null) {
            return;
        }
        // The filter screen's result follows the same rules as the search button. The difference
        // is that a page number at or past mPagesCount shows an invalid-input tip.
        if (requestCode == 2222) {
            // A missing mnSpeNumber defaults to 0, which matches neither search mode nor page
            // mode.
            mnFilterIndex = data.getExtras().getInt("mnFilterIndex", 0);//0-4
            mnSpeNumber = data.getExtras().getInt("mnSpeNumber", 0);
            strFindString = data.getExtras().getString("FillterName");
            if (strFindString.isEmpty()) {
                ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            }

            if (mnFilterIndex == 3 && mnSpeNumber == -1) {
                mstrFindString = strFindString;
                mnFilterIndex = 3;
                super.refreshUI(false);
            }
            if (mnFilterIndex == 4 && mnSpeNumber == -1) {
                mstrFindString = strFindString;
                mnFilterIndex = 4;
                super.refreshUI(false);
            }
            if (mnSpeNumber == 5) {
                mnFilterIndex = 0;
                super.refreshUI(true);
                //查找页
                int findNumber = StringUtil.getStringExtractInt(strFindString);
                if (findNumber >= 1) {
                    findNumber--;
                }
                if (findNumber < mPagesCount) {
                    mCurrentSelectPageIndex = findNumber;
                    super.refreshUI(true);

                } else {
                    ShowTipsInfo(getResources().getString(R.string.DistanceInputInvalit));
                }
            }

            // Returning here keeps filter results out of the add and edit code below.
            return;
        }

        // The filter is reset to all points, so the list shown after the add or edit refresh
        // includes every point.
        mnFilterIndex = 0;
        String pointName = data.getExtras().getString("PointName");
        String pointCode = data.getExtras().getString("PointCode");
        List<String> strNameArrays = new ArrayList<>();
        strNameArrays.add(pointName);
        strNameArrays.add(pointCode);
        int nRecordID = data.getExtras().getInt("RecordID");
        double dTemp0 = data.getExtras().getDouble("Temp0");
        double dTemp1 = data.getExtras().getDouble("Temp1");
        double dTemp2 = data.getExtras().getDouble("Temp2");

        switch (requestCode) {
            case 1111:
                //添加
                PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(pointName, pointCode, "", 2001L, dTemp0, dTemp1, dTemp2);
                super.refreshUI(false);
                break;
            case 1112:
                //修改
                List<Integer> mIndexID = mKeyList.get(mSelectItem);
                FeatureRow contentValue = PointManager.getInstance(getApplicationContext()).searchGeomtryWithID(mIndexID.get(0));

                // Builds new geometry with the SRS id of the survey table's geometry column: a
                // point with Z and no M, holding x and y, with z set afterwards.
                GeoPackageGeometryData geomData = new GeoPackageGeometryData(SurveyManager.InstanceManger(this).getSurveyDao().getGeometryColumns().getSrsId());
                Point point = new Point(true, false, dTemp0, dTemp1);
                point.setZ(dTemp2);
                geomData.setGeometry(point);

                contentValue.setGeometry(geomData);

                contentValue.setValue("PointName", pointName);
                contentValue.setValue("Code", pointCode);

                contentValue.setValue("geo_x", dTemp0);
                contentValue.setValue("geo_y", dTemp1);
                contentValue.setValue("geo_z", dTemp2);
                // Type is written back unchanged. DateTime becomes the current epoch milliseconds
                // as text, and Description is set to the code.
                contentValue.setValue("Type", contentValue.getValue("Type"));
                contentValue.setValue("DateTime", String.valueOf(System.currentTimeMillis()));
                contentValue.setValue("Description", pointCode);
                PointManager.getInstance(getApplicationContext()).updateGeomtry(contentValue);


                //刷新数据
                super.refreshUI(true);

                break;
        }
    }

    /**
     * Packs pManagerAdd into a bundle under "editpoint". bIsAdd is passed as "pointInput", and the
     * result returns under request code 1112.
     */
    public void onEditPoint(boolean bIsAdd) {
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putString("pointName", pManagerAdd.strPointName);
        localBundle.putBoolean("pointInput", bIsAdd);
        localBundle.putInt("RecordID", pManagerAdd.nRecordID);
        localBundle.putString("pointCode", pManagerAdd.strPointCode);
        localBundle.putInt("RadioSelect", pManagerAdd.nRadioSelect);
        localBundle.putDouble("pointDTemp0", pManagerAdd.dTemp0); //x
        localBundle.putDouble("pointDTemp1", pManagerAdd.dTemp1); //y
        localBundle.putDouble("pointDTemp2", pManagerAdd.dTemp2); //z

        localBundle.putDouble("pointDTemp3", pManagerAdd.dTemp3);  //lat
        localBundle.putDouble("pointDTemp4", pManagerAdd.dTemp4);  //log
        localBundle.putDouble("pointDTemp5", pManagerAdd.dTemp5);  //height
        localIntent.putExtra("editpoint", localBundle);
        localIntent.setClass(SurveyMearsurePointManagerPageActivity.this, SurveyManagePointLibaryManageActivity.class);
        startActivityForResult(localIntent, 1112);
    }

    /**
     * Carries an edited point's values from listItemClick to onEditPoint; a new instance is
     * created for each edit.
     */
    public class PointManagerAdd {
        public int nRadioSelect = 0;
        /**
         * mKeyList index of the point being edited, or -1 before one is chosen.
         */
        public int nRecordID = -1;
        public String strPointName = "";
        public String strPointCode = "";

        public double dTemp0 = 0;  //x 平面
        public double dTemp1 = 0;  //y
        public double dTemp2 = 0;  //z

        public double dTemp3 = 0;  //y     lat
        public double dTemp4 = 0;  //x     log
        public double dTemp5 = 0;  //z     height
    }

    @Override
    protected int getImageInFront(int position, int pageNumber) {
        // The header list has five entries, so index 5 picks the type that getIndexDataArray
        // appends after the five columns.
        int frontIndex = readListHeadItemsFromWhere().size();
        // The record index assumes 100 rows per page: page 2, position 7 reads row 207.
        ArrayList<String> result = getIndexDataArray(mCurrentSelectPageIndex * 100 + position);
        int nType = Integer.valueOf(result.get(frontIndex));
        // Types not listed below keep the input-point icon.
        mndrawableId = R.drawable.ic_point_input;
        switch (nType) {
            case SurveyPointType.type_input_point: {
                mndrawableId = R.drawable.ic_point_input;
            }
            break;
            case SurveyPointType.type_station_point: {
                mndrawableId = R.drawable.ic_station_point;
            }
            break;

            case SurveyPointType.type_calculate_point: {
                mndrawableId = R.drawable.ic_point_calcuate;
            }
            break;
            // GNSS and control points share one icon.
            case SurveyPointType.type_gnss_point:
            case SurveyPointType.type_control_point: {
                mndrawableId = R.drawable.text_program_system_name;
            }
            break;

            case SurveyPointType.type_point_stakeout:
            case SurveyPointType.type_curve_stakeout:
            case SurveyPointType.type_road_stakeout:
            case SurveyPointType.type_angle_stakeout:
            case SurveyPointType.type_backsign_point_survey:
            case SurveyPointType.type_normal_survey:
            case SurveyPointType.type_only_angle:
            case SurveyPointType.type_distance_eccentricity:
            case SurveyPointType.type_line_eccentricity:
            case SurveyPointType.type_plane_eccentricity:
            case SurveyPointType.type_cylinder_survey: {
                mndrawableId = R.drawable.ic_point_measure;
            }
            break;
        }

        return mndrawableId;
    }

    @Override
    protected void onAlertDialogRemoveItemsSure(final ArrayList<Integer> needRemoveItemsIndexArray) {

        try {
            // All deletions run in one database transaction on the survey table's connection. A
            // SQLException is only printed, and the list is not refreshed in that case.
            TransactionManager.callInTransaction(SurveyManager.InstanceManger(this).getSurveyDao().getDb().getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            // Deletes from the highest page position down, because each deleteItem
                            // shifts mKeyList. For positions [1, 3] on page 0, deleting 3 first
                            // leaves index 1 unchanged. Going in ascending order would delete
                            // record 1 and then hit the record that used to be at index 4.
                            for (int i = needRemoveItemsIndexArray.size() - 1; i >= 0; i--) {
                                deleteItem(needRemoveItemsIndexArray.get(i));
                            }

                            refreshUI(true);
                            SetActionBarStatus(0);
                            return null;
                        }
                    });
        } catch (SQLException exer) {
            exer.printStackTrace();
        }
    }


}
