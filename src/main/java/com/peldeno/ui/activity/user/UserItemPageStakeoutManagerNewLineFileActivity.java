/*
 * Edits one stakeout line file. It loads the file named by the "StakeoutFileName" extra from the
 * project's stakeout data directory into a CStakeLineManage, and shows each polyline as a paged
 * list row with its name, start and end coordinates, length and azimuth. When the list is
 * completed or the activity state is saved, the file is written back. Requests 11 (add) and 12
 * (edit) start the line add activity, and onActivityResult applies what comes back. The add dialog
 * callback also opens a .sld import, and rows clicked in the list get an edit/remove menu.
 * mnSeclectItem holds the clicked row position from the menu until the edit result arrives.
 */
package com.peldeno.ui.activity.user;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.activity.data.SurveyManagerStakeoutManagerLineFileAddActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.SurveyStakeManageExtend;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.curvelib.CStakeLineManage;
import com.garnovex.curvelib.tagPolylineItem;
import com.garnovex.project.ProjectManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageStakeoutManagerNewLineFileActivity extends CommonManagerPageListActivity implements CustomSelectTemplateDialog.onNewCustomDialogSelectedListener{
    /**
     * In-memory polylines of the open file; every list read, edit and delete goes through it by
     * polyline index.
     */
    private CStakeLineManage mLineManage = new CStakeLineManage();
    private String mFileName = "";

    /**
     * Row position on the current page, not a polyline index; it is translated through
     * mPageItemsIndex. Stays -1 until a row is clicked.
     */
    private int mnSeclectItem = -1;
    private String mStrNextName = "";

    /**
     * Menu entries whose order is significant: listItemClick treats position 0 as edit and 1 as
     * remove.
     */
    private ArrayList<String> mItemArrayList = new ArrayList<>();
    private CustomExternalCoordinateManageNew manageNew = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the value is already in place for anything the base
        // class does during creation.
        mstrNoDataTip = getResources().getString(R.string.LineFileOperationDenyForNoData);

        super.onCreate(savedInstanceState);

        String strFileName = getIntent().getStringExtra("StakeoutFileName");
        // A missing or empty extra leaves mFileName as "", and the path built below is then just
        // the directory plus a slash.
        if (null != strFileName && !strFileName.isEmpty()) {
            mFileName = strFileName;
        }

        getActionBar().setTitle(getString(R.string.TitleSettingStakeoutLineFile) + " - " + mFileName);

        // Uses the same path format as saveFile, so the file that is read is the file that gets
        // written.
        String fileName = String.format("%s/%s", ProjectManage.GetInstance().GetStakeoutDataDirectory(), mFileName);
        mLineManage.OpenLineFile(fileName);
        // Refreshed only after OpenLineFile, so the first page counts the loaded polylines.
        super.refreshUI(true);

        mItemArrayList.clear();
        mItemArrayList.add(getString(R.string.menu_edit));
        mItemArrayList.add(getString(R.string.menu_remove));

        manageNew = new CustomExternalCoordinateManageNew(this);

        // Import is hidden here; it is reached only through the second choice of the add callback.
        findViewById(R.id.btImport).setVisibility(View.GONE);
        findViewById(R.id.btExport).setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FileName",mFileName);
        // Saving state also writes the file to disk, which clears every already-staked mark as
        // saveFile does.
        saveFile();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the file was already opened from the intent extra; this only
        // restores the name used by later saves.
        mFileName = savedInstanceState.getString("FileName");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The complete item is offered only while the list is in status 0.
        if (mCurrentListViewStatus == 0) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.template_title_menu_complete, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemMenu) {
        int iId = itemMenu.getItemId();
        // Home goes through the overridden finish, so in a non-zero list status it only switches
        // back to status 0.
        if (android.R.id.home == iId) {
            finish();
        }
        else if (R.id.itemComplete == iId){
            onComplete();
        }

        return true;
    }

    @Override
    public void finish() {
        // The first call leaves a non-zero list status; only a call made in status 0 returns
        // RESULT_OK and closes.
        if (mCurrentListViewStatus != 0) {
            SetActionBarStatus(0);
            ShowUITips (false);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            super.finish();
        }
    }

    /**
     * Builds the default name for a new line by stepping the last polyline's name by 1 with
     * GetNextName. With no polylines the index passed is -1, and an empty result falls back to
     * "Line1".
     */
    private String getPrePointName() {
        tagPolylineItem polylineItem = new tagPolylineItem();
        mLineManage.GetPolylineItem(mLineManage.GetPolylineCount() - 1, polylineItem);

        mStrNextName = CommonFunction.GetNextName(polylineItem.getName(), 1);
        if (mStrNextName.isEmpty())
            mStrNextName = "Line1";

        return mStrNextName;
    }

    private void OnImport() {
        // Only files matching "sld" in the project's input data directory are offered.
        File[] childFiles = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetInputDataDirectory(), "sld");
        if (null != childFiles && (childFiles.length > 0)) {
            ArrayList<String> arrayTemplatesName = new ArrayList<>();

            for (int i = 0; i < childFiles.length; i++) {
                arrayTemplatesName.add(childFiles[i].getName());
            }

            // The last argument, 0, matches the identifier that the import branch of
            // onNewCustomDialogSingleSelectedListener checks.
            DialogFragment dlg = CustomSelectTemplateDialog.newInstance(getString(R.string.TitleSettingStakeoutImportData), arrayTemplatesName, -1, 0);
            dlg.show(getFragmentManager(), "singleDialog");
        } else {
            String strMsgInfo = String.format(getString(R.string.StakeLineFileImportNoData), ProjectManage.GetInstance().GetInputDataDirectory());
            Toast.makeText(this, strMsgInfo, Toast.LENGTH_SHORT).show();
        }
    }

    private void onComplete() {
        long lNumberCurve = mLineManage.GetPolylineCount();
        // An empty line file is refused here, so this path never saves a file with zero polylines.
        if (lNumberCurve == 0) {
            ShowTipsInfo(getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
            return;
        }

        // Saved before the result is set, so the caller sees the written file.
        saveFile();

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveFile() {
        String fileName = String.format("%s/%s", ProjectManage.GetInstance().GetStakeoutDataDirectory(), mFileName);
        // Clears the already-staked mask on every polyline, so the saved file starts with no line
        // marked as staked.
        for (int i = 0; i < mLineManage.GetPolylineCount(); i++) {
            mLineManage.SetAlreadyStakeMask(i, false);
        }

        mLineManage.SaveLineFile(fileName);

        // Registers the written path with the shared stake manager after each save.
        SurveyStakeManageExtend.GetInstance().addStakeFile(fileName);
    }

    //以下函数必须重写
    @Override
    public int getItemsCount(){
        if (mLineManage == null) {
            return 0;
        } else {
            return mLineManage.GetPolylineCount();
        }
    }

    @Override
    protected void onAdd() {
        // Opens the coordinate manager's add choice; its selection returns through the identifier
        // 1 branch of onNewCustomDialogSingleSelectedListener.
        manageNew.onCustomDialogSelected4(-1,1);
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere(){
        // Column order must match getIndexDataArray: name, start north, start east, end north, end
        // east, length, azimuth.
        ArrayList<String> listHead = new ArrayList<>();
        listHead.add(getString(R.string.LineStakeListItemInfoName));
        listHead.add(getString(R.string.LineStakeListItemInfoStartNorth));
        listHead.add(getString(R.string.LineStakeListItemInfoStartEast));
        listHead.add(getString(R.string.LineStakeListItemInfoEndNorth));
        listHead.add(getString(R.string.LineStakeListItemInfoEndEast));
        listHead.add(getString(R.string.SettingStakeoutCurveCaculateLineLength));
        listHead.add(getString(R.string.RoadDesignItemInfoAzimuth));

        return listHead;
    }

    @Override
    public void ResetEveryPageOffestArray() {
        // Records the global index of each page's first row as a running total of rows counted so
        // far. If GetCountSpecialPage gives 10, 10 and 5 for 25 records, the offsets are 0, 10 and
        // 20.
        mEveryPageOffestArray.clear();
        int nTotally = 0;
        for (int i = 0; i < mPagesCount; i++) {
            for (int j = 0; j < GetCountSpecialPage(i); j++) {
                if (nTotally < mRecordCount) {
                    if (j == 0) {
                        int start = j + nTotally;
                        mEveryPageOffestArray.add(start);
                    }
                    nTotally++;
                }
            }
        }

        // If the pages held fewer rows than mRecordCount, the count and the page total are reset
        // with ceiling division, e.g. 23 rows at 10 per page gives 2 + 1 = 3 pages.
        if (nTotally != mRecordCount) {
            mRecordCount = nTotally;
            mPagesCount = mRecordCount / mMaxShowLinesPage + ((mRecordCount % mMaxShowLinesPage == 0) ? 0 : 1);
        }
    }

    @Override
    public void ResetPageItemsIndex(int nindexPage) {
        // A page without a recorded offset leaves mPageItemsIndex unchanged.
        if (nindexPage >= mEveryPageOffestArray.size())
            return;

        int nItemsPage = GetCountSpecialPage(nindexPage);
        int nValue = mEveryPageOffestArray.get(nindexPage);
        mPageItemsIndex.clear();
        // Fills consecutive polyline indices from the page offset, e.g. offset 10 with 5 rows
        // gives 10 to 14. Row clicks, edits and deletes rely on this mapping.
        for (int i = 0; i < nItemsPage; i++){
            mPageItemsIndex.add(nValue);
            nValue++;
        }
    }

    // 读取文中一个元素的内容数据
    @Override
    public ArrayList<String> getIndexDataArray(int i) {
        // Only the upper bound is checked.
        if (i >= getItemsCount())
            throw new IndexOutOfBoundsException ();

        tagPolylineItem itemValue = new tagPolylineItem();
        mLineManage.GetPolylineItem(i, itemValue);

        ArrayList<String> listValue = new ArrayList<String>();
        listValue.add(itemValue.getName());
        listValue.add(ControlGlobalConstant.showDistanceText(itemValue.getStartNorth()));
        listValue.add(ControlGlobalConstant.showDistanceText(itemValue.getStartEast()));
        listValue.add(ControlGlobalConstant.showDistanceText(itemValue.getEndNorth()));
        listValue.add(ControlGlobalConstant.showDistanceText(itemValue.getEndEast()));
        listValue.add(ControlGlobalConstant.showDistanceText(itemValue.getLength()));
        // The azimuth is normalised by degree360trans before formatting as an angle.
        listValue.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(itemValue.getAzimuth())));

        return listValue;
    }

    @Override
    protected int getImageInFront(int nindex, int nSelectImage) {
        // Every row gets the same line icon, whatever its index or selection.
        mndrawableId = R.drawable.ic_line_img;
        return mndrawableId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result returns without calling the base onActivityResult.
        if (data == null)
            return;

        Bundle extras = data.getExtras();

        tagPolylineItem itemValue = new tagPolylineItem();

        // The keys, spelled "StartNoth" and "StartEath", are the same ones put into the request
        // bundles by listItemClick and the add branch.
        double fStartNorth = StringToDouble(extras.getString("StartNoth"));
        double fStartEath = StringToDouble(extras.getString("StartEath"));
        double fEndNorth = StringToDouble(extras.getString("EndNoth"));
        double fEndEath = StringToDouble(extras.getString("EndEath"));

        // Only the name and plane coordinates are set; heights keep the tagPolylineItem defaults.
        itemValue.setName(extras.getString("StakeoutLineName"));
        itemValue.setStartNorth(fStartNorth);
        itemValue.setStartEast(fStartEath);
        itemValue.setEndNorth(fEndNorth);
        itemValue.setEndEast(fEndEath);

        if (requestCode == 11) {
            // Request 11 appends the new line to the end of the file.
            mLineManage.AddPolylineItem(itemValue);
            super.refreshUI(false);
        }

        if (requestCode == 12) {
            // mnSeclectItem is the row position on the current page, mapped to the polyline
            // index through mPageItemsIndex, as in deleteItem.
            mLineManage.SetPolylineItem(mPageItemsIndex.get(mnSeclectItem), itemValue);
            super.refreshUI(true);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 删除选择的元素
    @Override
    public void deleteItem(int nSelectItem) {
        // The page row is translated to a polyline index before deleting.
        int nRid = mPageItemsIndex.get(nSelectItem);
        mLineManage.DeletePolylineItem(nRid);
    }

    // 弹出选择元素的编辑/删除菜单
    @Override
    public void onListItemClick(View v, int position) {
        // Kept for listItemClick and for the request 12 result, both of which resolve the polyline
        // through mPageItemsIndex.
        mnSeclectItem = position;

        tagPolylineItem itemValue = new tagPolylineItem();
        mLineManage.GetPolylineItem(mPageItemsIndex.get(position), itemValue);

        String strTitleInfo = getString(R.string.LineStakeListItemInfoName) + "-" + itemValue.getName();
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this)
                .setTitle(strTitleInfo);

        // Nothing is preselected (-1), and the dialog is dismissed after the chosen action runs.
        builder.setSingleChoiceItems(mItemArrayList.toArray(new CharSequence[mItemArrayList.size()]), -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listItemClick(which);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dlg, int sumthin) {

            }
        });

        builder.show();
    }

    /**
     * index is the chosen position in mItemArrayList.
     */
    private void listItemClick(int index)
    {
        switch (index){
            case 0:
                Intent intentEditCurveElement = new Intent();
                intentEditCurveElement.setClass(UserItemPageStakeoutManagerNewLineFileActivity.this, SurveyManagerStakeoutManagerLineFileAddActivity.class);

                Bundle bundleEditCurveElement = new Bundle();
                tagPolylineItem  polylineItem= new  tagPolylineItem();

                mLineManage.GetPolylineItem(mPageItemsIndex.get(mnSeclectItem), polylineItem);

                bundleEditCurveElement.putString("StakeoutLineName",polylineItem.getName() );
                // Locale.ENGLISH keeps a point as the decimal separator whatever the device locale
                // is.
                bundleEditCurveElement.putString("StartNoth", String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, polylineItem.getStartNorth()));
                bundleEditCurveElement.putString("StartEath", String.format(Locale.ENGLISH,  CommonFunction.stringFormat_4, polylineItem.getStartEast() ));
                bundleEditCurveElement.putString("EndNoth", String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, polylineItem.getEndNorth()));
                bundleEditCurveElement.putString("EndEath", String.format(Locale.ENGLISH, CommonFunction.stringFormat_4, polylineItem.getEndEast() ));

                intentEditCurveElement.putExtras(bundleEditCurveElement);

                // Request 12 makes onActivityResult replace the selected polyline instead of
                // appending.
                startActivityForResult(intentEditCurveElement, 12);
                break;

            case 1:
                // Remove deletes at once, with no confirmation, then refreshes the list.
                deleteItem(mnSeclectItem);
                refreshUI(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int mUniqueIdentifier, int nSelectPosition, ArrayList<String> listSelect) {
        // Identifier 0 is the .sld import chosen in OnImport; identifier 1 is the add menu opened
        // by onAdd.
        if(mUniqueIdentifier == 0) {
            File newSelectFile = new File(ProjectManage.GetInstance().GetInputDataDirectory(), listSelect.get(nSelectPosition));
            InputStreamReader reader = null;
            try {
                // Read as GB2312 text, with one comma-separated polyline per line.
                reader = new InputStreamReader(new FileInputStream(newSelectFile),  "GB2312");
                BufferedReader br = new BufferedReader(reader);

                String strLine = br.readLine();
                while (strLine != null) {
                    String[] arrayValue = strLine.split(",");
                    // Lines with fewer than five fields are skipped.
                    if((arrayValue.length < 5) ){
                        strLine = br.readLine();
                        continue;
                    }
                    tagPolylineItem pointItem = new tagPolylineItem();
                    pointItem.setName(arrayValue[0]);

                    try {
                        // Five or six fields are read as name, N, E, N, E, and both heights are
                        // set to 0, so a sixth field is ignored. With seven or more fields the
                        // order is name, N, E, H, N, E, H. Empty fields read as 0.0; for example
                        // "L1,100,200,,150,250,5" gives a start height of 0.
                        if (arrayValue.length >= 5 && arrayValue.length < 7) {
                            pointItem.setStartNorth( arrayValue[1].isEmpty() ? 0.0 : Double.valueOf(arrayValue[1]));
                            pointItem.setStartEast (arrayValue[2].isEmpty() ? 0.0 : Double.valueOf( arrayValue[2]));
                            pointItem.setStartHeight(0.0);

                            pointItem.setEndNorth( arrayValue[3].isEmpty() ? 0.0 : Double.valueOf(arrayValue[3]));
                            pointItem.setEndEast (arrayValue[4].isEmpty() ? 0.0 : Double.valueOf( arrayValue[4]));
                            pointItem.setEndHeight(0.0);
                        } else if (arrayValue.length >= 7) {
                            pointItem.setStartNorth( arrayValue[1].isEmpty() ? 0.0 : Double.valueOf(arrayValue[1]));
                            pointItem.setStartEast (arrayValue[2].isEmpty() ? 0.0 : Double.valueOf( arrayValue[2]));
                            pointItem.setStartHeight(arrayValue[3].isEmpty() ? 0.0 : Double.valueOf( arrayValue[3]));

                            pointItem.setEndNorth( arrayValue[4].isEmpty() ? 0.0 : Double.valueOf(arrayValue[4]));
                            pointItem.setEndEast (arrayValue[5].isEmpty() ? 0.0 : Double.valueOf( arrayValue[5]));
                            pointItem.setEndHeight(arrayValue[6].isEmpty() ? 0.0 : Double.valueOf( arrayValue[6]));
                        } else
                        {
                            strLine = br.readLine();
                            continue;
                        }

                        mLineManage.AddPolylineItem(pointItem);

                    } catch (Exception e) {
                        strLine = br.readLine();
                        continue;
                    }

                    strLine = br.readLine();
                }

                br.close();
                reader.close();

            } catch (Exception e) {
                return;
            }

            // The list is refreshed once, after the whole file has been read.
            super.refreshUI(true);
        } else if (mUniqueIdentifier ==  1) {
            switch (nSelectPosition) {
                case 0:
                {
                    Intent intentEditCurveElement = new Intent();
                    intentEditCurveElement.setClass(UserItemPageStakeoutManagerNewLineFileActivity.this, SurveyManagerStakeoutManagerLineFileAddActivity.class);

                    Bundle bundleEditCurveElement = new Bundle();
                    // The new line is named after the last one, and its coordinate strings start
                    // empty; isAddLine marks it as an add.
                    bundleEditCurveElement.putString("StakeoutLineName", getPrePointName());
                    bundleEditCurveElement.putBoolean("isAddLine", true);

                    bundleEditCurveElement.putString("StartNoth","");
                    bundleEditCurveElement.putString("StartEath","");

                    bundleEditCurveElement.putString("EndNoth","");
                    bundleEditCurveElement.putString("EndEath","");

                    intentEditCurveElement.putExtras(bundleEditCurveElement);

                    // Request 11 makes onActivityResult append the returned line.
                    startActivityForResult(intentEditCurveElement, 11);
                }
                break;
                case 1:
                    OnImport();
                    break;
                default:
                    break;
            }
        }
    }
}
