/*
 * Shows and edits the list of horizontal design elements of one road file: a start point followed
 * by line, circle and ease segments. The list reads its rows straight from the RoadFileEdit
 * singleton through getItemsCount and getIndexDataArray. Dialog callbacks change that singleton,
 * set the recalculation and dirty flags, and then refresh the list. The Calculate button runs
 * DesignCalculate on a worker thread, which reports back through an EventBus ProgressBarEvent to
 * onEventMainThread. Saving goes through a confirm dialog to saveFile, which recalculates if
 * needed, writes the file under the project's road data directory and closes the screen.
 */
package com.peldeno.ui.activity.project;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eMakeType;
import com.garnovex.curvelib.eRoadDesignType;
import com.garnovex.curvelib.tagElementItem;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadFileEdit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * One activity serves as the listener for every dialog it opens; the numeric dialog IDs and modes
 * passed to newInstance decide which branch of each callback runs.
 */
public class UserItemPageRoadDesignNewElementFileActivity extends CommonManagerPageListActivity implements View.OnClickListener, UserItemPageRoadDesignSettingDialog.onRoadDesignSettingListener, UserItemPageRoadDesignAddPointDialog.onRoadDesignAddPointListener, UserItemPageRoadDesignAddElementDialog.onRoadDesignAddElementListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
    /**
     * Read from the intent extra "RoadDesignFileName" and kept across recreation under the same
     * key; it is used for the action bar title and as the last part of the save path.
     */
    private String mstrRoadDesignFileName = "";
    /**
     * saveFile reads this to decide whether to run DesignCalculate before writing; only the
     * Calculate button clears it.
     */
    private boolean mbReCalculate = false; //平面图形发生变化之后为true，重新计算后为false
    /**
     * Set only by the settings dialog callback and passed as the second argument of SaveRoadFile.
     */
    private boolean mbDispart = false;

    /**
     * List position of the last tapped row, -1 until a row is tapped; edit (mode 2) writes at this
     * index and insert (mode 11) adds at this index plus one, so tapping row 3 and inserting calls
     * AddElementItem(item, 4).
     */
    private int mnSeclectItem = -1;
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

    /**
     * While true, leaving the screen shows the save prompt instead of closing.
     */
    private boolean mbDataChange = false;  //数据发生改变
    /**
     * Options of the row menu (dialog 1000): index 0 edits the tapped element, index 1 inserts a
     * new element after it.
     */
    private ArrayList<String> mOperateList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mRootViewId = R.layout.layout_user_road_design;
        super.onCreate(savedInstanceState);
        mMaxShowLinesPage = 150;
        mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        mstrNoDataTip = getResources().getString(R.string.ElementOperationDenyForNoData);
        String stringProject = getResources().getString(R.string.TitleRoadDesign);
        // Registered here so that onEventMainThread receives the results posted by the calculation
        // thread; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Must run before the title is built, because it loads the file name that the title shows.
        InitData();

        String stringTitle = getResources().getString(R.string.TitleSettingRoadDesignTypeElement);
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(stringTitle + " - " + mstrRoadDesignFileName);

        InitUI();
        super.refreshUI(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("RoadDesignFileName", mstrRoadDesignFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the title keeps the name read from the intent; this restored
        // value is the one later used for saving.
        mstrRoadDesignFileName = savedInstanceState.getString("RoadDesignFileName");
    }

    private void InitData() {
        if (null == mOperateList)
            mOperateList = new ArrayList<String>();
        // Cleared first so that a repeated call does not add the two options twice.
        mOperateList.clear();
        mOperateList.add(getString(R.string.menu_edit));
        mOperateList.add(getString(R.string.LayerManaerAdd));

        // With no extras the name stays empty, and the save path then ends in "/".
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            mstrRoadDesignFileName = bundle.getString("RoadDesignFileName");
        }
    }

    private void InitUI() {
        findViewById(R.id.btCaculate).setOnClickListener(this);
        findViewById(R.id.btSave).setOnClickListener(this);
        findViewById(R.id.btMore).setOnClickListener(this);
        findViewById(R.id.layoutCheckBoxBar).setVisibility(View.GONE);

        View listLayout = findViewById(R.id.listLayout);
        LinearLayout.LayoutParams lin2LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A negative bottom margin of 56 dp pulls the list's bottom edge that far below where the
        // layout would place it.
        lin2LP.setMargins(0, 0, 0, CommonFunction.dip2px(this, -56.0F));
        if (null != listLayout) {
            listLayout.setLayoutParams(lin2LP);
        }
    }

    @Override
    public ArrayList<String> readListHeadItemsFromWhere() {
        // Nine header columns; their order must match the order of values added in
        // getIndexDataArray, or cells land under the wrong heading.
        ArrayList<String> mstrHeadItemString = new ArrayList<String>();
        mstrHeadItemString.clear();
        mstrHeadItemString.add(getString(R.string.RoadDesignElementItemInfoType)); //名称
        mstrHeadItemString.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0)); //北坐标
        mstrHeadItemString.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1)); //东坐标
        mstrHeadItemString.add(getString(R.string.RoadDesignItemInfoAzimuth)); //方位角
        mstrHeadItemString.add(getString(R.string.RoadDesignElementItemInfoLength)); //长度
        mstrHeadItemString.add(getString(R.string.RoadDesignElementItemInfoStartRadius)); //起点半径
        mstrHeadItemString.add(getString(R.string.RoadDesignElementItemInfoEndRadius)); //终点半径
        mstrHeadItemString.add(getString(R.string.mileage)); //里程

        mstrHeadItemString.add(getString(R.string.RoadDesignElementItemInfoDirection)); //方向

        return mstrHeadItemString;
    }

    @Override
    public int getItemsCount() {
        // The count always comes from the singleton, so adds, edits and deletes appear on the next
        // refresh with no local copy to keep in step.
        return RoadFileEdit.GetInstance().GetElementCount();
    }

    @Override
    public ArrayList<String> getIndexDataArray(int index) {
        // Only used as a guard: with no header columns the row comes back empty.
        int nColume = mListHeadItemsName.size();
        ArrayList<String> mstrArray = new ArrayList<String>();

        tagElementItem item = new tagElementItem();
        // If the element can't be read, an empty row is returned.
        if (!RoadFileEdit.GetInstance().GetElementItem(index, item)) {
            return mstrArray;
        }

        String strTrue = getString(R.string.right);
        String strFalse = getString(R.string.left);
        if (nColume > 0) {
            mstrArray.add(getElementTypeString(item.getType()));
            mstrArray.add(ControlGlobalConstant.showDistanceText(item.getNorth()));
            mstrArray.add(ControlGlobalConstant.showDistanceText(item.getEast()));
            // The azimuth is normalised by degree360trans before it is formatted.
            mstrArray.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(item.getAzimuth())));
            mstrArray.add(ControlGlobalConstant.showDistanceText(item.getLength()));
            // A negative radius is shown as "∞", so an element with start radius -1 shows "∞" in
            // that column.
            if (item.getStartRadius() < 0)
                mstrArray.add("∞");
            else
                mstrArray.add(ControlGlobalConstant.showDistanceText(item.getStartRadius()));

            if (item.getEndRadius() < 0)
                mstrArray.add("∞");
            else
                mstrArray.add(ControlGlobalConstant.showDistanceText(item.getEndRadius()));

            mstrArray.add(ControlGlobalConstant.showDistanceText(item.getMileage()));

            // Only circle and ease elements have a left/right direction; other types get an empty
            // cell so that every row still has nine values.
            if (tagElementItem.eElementType.CURVE_ELEMENT_TYPE_CIRCLE == item.getType() || tagElementItem.eElementType.CURVE_ELEMENT_TYPE_EASE == item.getType()) {
                mstrArray.add(item.getDirectionR() ? strTrue : strFalse);
            } else {
                mstrArray.add("");
            }
        }

        return mstrArray;
    }

    /**
     * Turns the element type into its localised label; a type not listed here is shown as its
     * numeric swigValue in text form.
     */
    private String getElementTypeString(tagElementItem.eElementType eType) {
        String strResult = "";
        switch (eType) {
            case CURVE_ELEMENT_TYPE_POINT:
                strResult = getResources().getString(R.string.RoadDesignElementTypePoint);
                break;
            case CURVE_ELEMENT_TYPE_LINE:
                strResult = getResources().getString(R.string.RoadDesignElementTypeLine);
                break;
            case CURVE_ELEMENT_TYPE_CIRCLE:
                strResult = getResources().getString(R.string.RoadDesignElementTypeCircl);
                break;
            case CURVE_ELEMENT_TYPE_EASE:
                strResult = getResources().getString(R.string.RoadDesignElementTypeEase);
                break;
            default:
                strResult = eType.swigValue() + "";
                break;
        }

        return strResult;

    }

    @Override
    public void ResetEveryPageOffestArray() {
        // The whole list is one page, so no page offsets are needed.
        mPagesCount = 1;
    }

    @Override
    public void ResetPageItemsIndex(int nCurrentListIndex) {
        mPageItemsIndex.clear();

        // Maps list position i to element index i, which lets deleteItem and the dialog callbacks
        // use list positions as element indices.
        for (int i = 0; i < getItemsCount(); i++) {
            mPageItemsIndex.add(i);
        }
    }

    @Override
    protected void setCommonStatue() {
        mBarSurface.setVisibility(View.GONE);
        findViewById(R.id.btAdd).setVisibility(View.VISIBLE);
        findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
        findViewById(R.id.btSave).setVisibility(View.VISIBLE);
        findViewById(R.id.btMore).setVisibility(View.VISIBLE);
        findViewById(R.id.barRemove).setVisibility(View.GONE);
    }

    @Override
    protected void setEditRemoveStatue() {
        // Only list status 1 switches to the remove bar; any other status leaves the buttons as
        // they are.
        if (mCurrentListViewStatus == 1) {
            mBarSurface.setVisibility(View.VISIBLE);
            mBarSurface.setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.btAdd).setVisibility(View.GONE);
            findViewById(R.id.btCaculate).setVisibility(View.GONE);
            findViewById(R.id.btSave).setVisibility(View.GONE);
            findViewById(R.id.btMore).setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteItem(int index) {
        // With the identity mapping from ResetPageItemsIndex, the list position and element index
        // are equal.
        int nArrayIndex = mPageItemsIndex.get(index);
        RoadFileEdit.GetInstance().DeleteElementItem(nArrayIndex);
        // Both flags are set, so the next save recalculates first and leaving the screen asks to
        // save.
        mbReCalculate = true;
        mbDataChange = true;
    }

    @Override
    public void onListItemClick(View view, int position) {
        super.onListItemClick(view, position);

        // Stored before the dialog opens because the choice comes back later through the dialog
        // 1000 branch of onNewCustomDialogSingleSelectedListener.
        mnSeclectItem = position;

        CustomSelectTemplateDialog mDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.PleaseSelectItem), mOperateList, -1, 1000);
        mDialog.show(getFragmentManager(), "SelectDialog");
    }

    @Override
    public void finish() {
        // Back from a non-normal list state, such as remove mode, only returns the list to status
        // 0 and keeps the screen open.
        if (mCurrentListViewStatus != 0) {
            SetActionBarStatus(0);
            ShowUITips(false);
            return;
        }

        // The flag is cleared as soon as the prompt shows, so a second back press closes without
        // asking and any unsaved edits are lost; Cancel in the prompt leaves the screen open.
        if (mbDataChange) {
            saveTip();
            mbDataChange = false;
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);

            super.finish();
        }

        // Runs in both branches, including when only the prompt was shown and the screen stays
        // open.
        RoadStakeManageExtend.GetInstance().StakeRoadFile("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int nId = item.getItemId();
        // Opening the settings marks the data as changed and needing recalculation, even if the
        // dialog is then cancelled.
        if (R.id.itemSetting == nId) {
            mbReCalculate = true;
            mbDataChange = true;
            OnSetting();
        } else if (android.R.id.home == nId) {
            finish();
        }

        return true;
    }

    private void saveFile() {
        String strDesignFile = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + mstrRoadDesignFileName;
        // Recalculates only when the element list or settings changed since the last Calculate;
        // the result code is not checked before writing.
        if (mbReCalculate) {
            RoadFileEdit.GetInstance().DesignCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_ELEMENT);
        }

        RoadFileEdit.GetInstance().SaveRoadFile(strDesignFile, mbDispart);

        ShowTipsInfo(getResources().getString(R.string.global_save_success));
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        RoadStakeManageExtend.GetInstance().StakeRoadFile("");
        // Calls the base finish directly, skipping the overridden finish and its dirty-data
        // prompt.
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The settings menu appears only in the normal list state.
        if (mCurrentListViewStatus == 0) {
            getMenuInflater().inflate(R.menu.template_title_menu_setting, menu);
        }

        return true;
    }

    @Override
    protected void onAdd() {
        // An empty design must start with a point, so the first add goes through dialog ID 100,
        // which this activity's selection callback handles as the start-point choice; later adds
        // open the element dialog in mode 1 (append).
        if (0 == RoadFileEdit.GetInstance().GetElementCount()) {
            mExternalCoordinateManage.onCustomDialogSelected6(-1, 100);
        } else {
            UserItemPageRoadDesignAddElementDialog dialog = UserItemPageRoadDesignAddElementDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 1, 0, 0, 0, 0, false);
            dialog.show(getFragmentManager(), "AddElementDialog");
        }
    }

    private void OnSetting() {
        // Passes the current settings to the dialog; dialog ID 1 is the only ID that
        // onRoadDesignSettingListener accepts.
        int nMakeType = RoadFileEdit.GetInstance().GetMakeType().swigValue();
        double dStartMileage = RoadFileEdit.GetInstance().GetStartMileage();
        double dMileageInterval = RoadFileEdit.GetInstance().GetMileageInterval();
        UserItemPageRoadDesignSettingDialog dialog = UserItemPageRoadDesignSettingDialog.newInstance(getString(R.string.menu_setting), 1, nMakeType, dStartMileage, dMileageInterval, mbDispart);
        dialog.show(getFragmentManager(), "ElementSetting");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btCaculate) {
            // With no elements there is nothing to calculate, so only a tip is shown.
            if (0 == RoadFileEdit.GetInstance().GetElementCount()) {
                ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
                return;
            } else {
                // Cleared before the thread starts, so a later save does not run the same
                // calculation again.
                mbReCalculate = false;
                ShowLoadingDialog(1, 10000, getResources().getString(R.string.CustomCaculateUploadData));
                // The calculation runs off the UI thread; it posts ProgressBarEvent 1 on success
                // and 0 on any other result, and onEventMainThread then handles it on the main
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        if (eFileError.SCD_SUCCEED != RoadFileEdit.GetInstance().DesignCalculate(eRoadDesignType.SCD_ROAD_DESIGN_TYPE_ELEMENT)) {
                            ProgressBarEvent event = new ProgressBarEvent(0);
                            EventBus.getDefault().post(event);
                        } else {
                            ProgressBarEvent event = new ProgressBarEvent(1);
                            EventBus.getDefault().post(event);
                        }
                    }
                }.start();
            }
        } else if (v.getId() == R.id.btSave) {
            saveTip();
        } else if (v.getId() == R.id.btMore) {
            // The More menu uses dialog ID 2000: index 0 opens the broken chain screen and index 1
            // opens the vertical section screen.
            ArrayList<String> mArrayOfModel = new ArrayList<String>();
            mArrayOfModel.clear();
            mArrayOfModel.add(getString(R.string.RoadDesignTitleBrokenChain));
            mArrayOfModel.add(getString(R.string.RoadDesignTitleVertical));
            CustomSelectTemplateDialog mDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.more), mArrayOfModel, -1, 2000);
            mDialog.show(getFragmentManager(), "SelectDialog");
        }
    }

    /**
     * Only the positive button saves; the negative button does nothing, so the screen and its data
     * stay as they were.
     */
    private void saveTip() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(UserItemPageRoadDesignNewElementFileActivity.this);
        builder.setTitle(getResources().getString(R.string.global_tip));
        builder.setMessage(getResources().getString(R.string.RoadDesignEditSave));
        builder.setPositiveButton(getResources().getString(R.string.global_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveFile();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.global_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Gets every ProgressBarEvent posted on the default bus; messages other than 0 and 1 are
     * ignored and leave the loading dialog showing.
     */
    public void onEventMainThread(ProgressBarEvent event) {
        if (null == event) {
            return;
        }

        if (event.getMessage() == 1) {
            // On success the result screen opens in mode 1 and the list is refreshed to show the
            // calculated values.
            Intent intent = new Intent(this, UserItemPageRoadDesignResultActivity.class);
            intent.putExtra("RoadDesignMode", 1);
            startActivity(intent);

            HideLoadingDialog();
            super.refreshUI(true);

        } else if (event.getMessage() == 0) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaile));
            HideLoadingDialog();
        }
    }

    @Override
    public void onRoadDesignSettingListener(int nDialogID, double dStartMileage, double dMileageInterval, int nMakeType, int nMileageAccuracy, boolean bDispart) {
        if (1 == nDialogID) {
            // nMakeType 0 maps to integral mark and 1 to integral space; any other value passes
            // null to SetMakeType.
            eMakeType eType = null;
            if (0 == nMakeType) {
                eType = eMakeType.SCD_MAKE_TYPE_INTEGRAL_MARK;
            } else if (1 == nMakeType) {
                eType = eMakeType.SCD_MAKE_TYPE_INTEGRAL_SPACE;
            }
            RoadFileEdit.GetInstance().SetMakeType(eType);
            RoadFileEdit.GetInstance().SetStartMileage(dStartMileage);
            RoadFileEdit.GetInstance().SetMileageInterval(dMileageInterval);
            // Kept only in this field and used when the file is saved.
            mbDispart = bDispart;

            ShowTipsInfo(getResources().getString(R.string.global_save_success));
        }
    }

    @Override
    public void onRoadDesignAddElementListener(int nmode, tagElementItem item) {
        // Mode 1 appends, mode 2 replaces the tapped element and mode 11 inserts after it; any
        // other mode changes nothing but still sets the flags and refreshes.
        if (1 == nmode) {
            RoadFileEdit.GetInstance().AddElementItem(item);
        } else if (2 == nmode) {
            RoadFileEdit.GetInstance().SetElementItem(mnSeclectItem, item);
        } else if (11 == nmode) {
            RoadFileEdit.GetInstance().AddElementItem(item, mnSeclectItem + 1);
        }

        mbReCalculate = true;
        mbDataChange = true;
        super.refreshUI(true);
    }

    @Override
    public void onRoadDesignAddPointListener(int nMode, tagElementItem item) {
        // The flags are set before the mode check, so even an unknown mode marks the data as
        // changed.
        mbReCalculate = true;
        mbDataChange = true;
        if (1 == nMode) {
            RoadFileEdit.GetInstance().AddElementItem(item);
        } else if (2 == nMode) {
            RoadFileEdit.GetInstance().SetElementItem(mnSeclectItem, item);
        }

        super.refreshUI(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getImageInFront(int position, int resourceId) {
        // The icon is chosen by comparing the row's first cell, its type label, with label
        // strings; if none match, the given resourceId is kept.
        ArrayList<String> items = getIndexDataArray(position);
        String itemTypeString = items.get(0);
        int nResult = resourceId;
        if (itemTypeString.compareTo(getString(R.string.ToolCalculateLengthStart)) == 0) {
            nResult = R.drawable.ic_point_img;
        } else if (itemTypeString.compareTo(getString(R.string.RoadDesignElementTypeLine)) == 0) {
            nResult = R.drawable.ic_line_img;
        } else if (itemTypeString.compareTo(getString(R.string.RoadDesignElementTypeCircl)) == 0) {
            nResult = R.drawable.ic_circular_img;
        } else if (itemTypeString.compareTo(getString(R.string.RoadDesignElementTypeEase)) == 0) {
            nResult = R.drawable.ic_curve_img;
        }
        // The chosen icon is also stored in the shared field mndrawableId as well as returned.
        mndrawableId = nResult;

        return mndrawableId;
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int nDialogID, int nselectItem, ArrayList<String> mArrayOfModel) {
        // Dialog 100 is the start-point choice: option 0 opens the manual point dialog in append
        // mode, and any other option opens the survey point picker with request code 111, whose
        // result onActivityResult handles.
        if (100 == nDialogID) {
            switch (nselectItem) {
                case 0:
                    UserItemPageRoadDesignAddPointDialog mAddPoint = UserItemPageRoadDesignAddPointDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 1, 0, 0, 0);
                    mAddPoint.show(getFragmentManager(), "AddPoint");
                    break;
                case 1:
                    mExternalCoordinateManage.onIntentSurveyPointManager(111);
                    break;
                default:
                    mExternalCoordinateManage.onIntentSurveyPointManager(111);
                    break;
            }

        } else if (1000 == nDialogID) {
            // Option 0 edits the tapped element: a point opens the point dialog and any other type
            // opens the element dialog, both in mode 2 and filled with the element's current
            // values.
            if (0 == nselectItem) {
                tagElementItem item = new tagElementItem();

                if (RoadFileEdit.GetInstance().GetElementItem(mnSeclectItem, item)) {
                    // Recalculation is flagged when the edit dialog opens, before the user
                    // confirms any change.
                    mbReCalculate = true;
                    if (item.getType() == tagElementItem.eElementType.CURVE_ELEMENT_TYPE_POINT) {
                        double dNorth = item.getNorth();
                        double dEast = item.getEast();
                        double dAzimuth = item.getAzimuth();

                        UserItemPageRoadDesignAddPointDialog dialog = UserItemPageRoadDesignAddPointDialog.newInstance(getString(R.string.RoadDesignAddElementTitle), 2, dNorth, dEast, dAzimuth);
                        dialog.show(getFragmentManager(), "AddPoint");
                    } else {
                        int nType = item.getType().swigValue();
                        double dLength = item.getLength();
                        double dStartR = item.getStartRadius();
                        double dEndR = item.getEndRadius();
                        boolean bDirectionR = item.getDirectionR();

                        UserItemPageRoadDesignAddElementDialog dialog = UserItemPageRoadDesignAddElementDialog.newInstance(getString(R.string.EditElementTitle), 2, nType, dLength, dStartR, dEndR, bDirectionR);
                        dialog.show(getFragmentManager(), "AddElementDialog");
                    }
                }
            } else if (1 == nselectItem) {
                // Mode 11 makes the add-element callback insert the new element right after the
                // tapped row.
                UserItemPageRoadDesignAddElementDialog dialog = UserItemPageRoadDesignAddElementDialog.newInstance(getString(R.string.EditElementTitle), 11, 0, 0, 0, 0, false);
                dialog.show(getFragmentManager(), "AddElementDialog");
            }
        } else if (2000 == nDialogID) {
            // Both screens get the file name in a bundle under "entral"; opening either one marks
            // the data as changed so that leaving asks to save.
            Bundle bundle = new Bundle();
            bundle.putInt("RoadListEntral", 1);
            bundle.putString("FileName", mstrRoadDesignFileName);

            if (0 == nselectItem) {
                mbDataChange = true;
                Intent i = new Intent(this, UserItemPageRoadDesignBrokenChainActivity.class);
                i.putExtra("entral", bundle);
                startActivity(i);
            } else if (1 == nselectItem) {
                mbDataChange = true;
                Intent vi = new Intent(this, UserItemPageRoadDesignVtcSectionActivity.class);
                vi.putExtra("entral", bundle);
                startActivity(vi);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is dropped here, and the base class does not see it either.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        // The picked points arrive as north and east strings that are split into parallel arrays;
        // each north/east pair becomes one new appended element, so picking two points adds two
        // elements.
        if (requestCode == 111) {
            String nourth = bundle.getString("ItemNorth");
            String east = bundle.getString("ItemEast");
            String[] strNoth = getStringSpilt(nourth);
            String[] strEast = getStringSpilt(east);
            for (int i = 0; i < strNoth.length; ++i) {
                tagElementItem item = new tagElementItem();
                item.setNorth(StringToDouble1(strNoth[i]));
                item.setEast(StringToDouble1(strEast[i]));

                RoadFileEdit.GetInstance().AddElementItem(item);
            }

            mbReCalculate = true;
            mbDataChange = true;
            super.refreshUI(false);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
