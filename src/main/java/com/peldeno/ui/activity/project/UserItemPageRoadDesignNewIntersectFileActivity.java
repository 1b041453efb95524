/*
 * Lists the intersection points of one road design file, held in the shared RoadFileEdit
 * singleton, and lets the user edit, insert, delete, recalculate and save them. Row clicks and the
 * add button open UserItemPageRoadDesignAddIntersectActivity with request code 1000, 1001 or 1002,
 * and onActivityResult writes the returned point back to the singleton according to that code.
 * Each change sets mbReCalculate and mbDataChange. Saving recalculates first when needed and then
 * writes the file, and leaving with unsaved changes goes through a confirm dialog. Calculate runs
 * on a worker thread and reports back through a ProgressBarEvent on EventBus, which opens the
 * result screen on success.
 */
package com.peldeno.ui.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageListActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.eMakeType;
import com.garnovex.curvelib.eRoadDesignType;
import com.garnovex.curvelib.tagIntersectItem;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.project.ProjectManage;
import com.garnovex.stakeout.RoadFileEdit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The base list activity does the paging, the edit/remove status bar and refreshUI; this class
 * supplies the columns, row data and item count from RoadFileEdit and handles the dialogs and
 * editor results.
 */
public class UserItemPageRoadDesignNewIntersectFileActivity extends CommonManagerPageListActivity
		implements View.OnClickListener, UserItemPageRoadDesignSettingDialog.onRoadDesignSettingListener,
		CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

	/**
	 * File name inside the project's road data directory; it comes from the launching intent and
	 * is kept across activity recreation.
	 */
	private String mstrRoadDesignFileName = "";
	/**
	 * True when the points changed since the last calculation, so saveFile must run
	 * DesignCalculate before writing.
	 */
	private boolean mbReCalculate = false;
	/**
	 * Disparity flag from the settings dialog; it is handed back to that dialog and passed to
	 * SaveRoadFile.
	 */
	private boolean mbDispart = false;
	/**
	 * List position of the last clicked row, used directly as the intersect index because
	 * ResetPageItemsIndex maps rows one to one.
	 */
	private int mnSeclectItem = -1;
	private String mStrNextName = "";
	/**
	 * Unsaved-change flag; while it is set, finish shows the save prompt instead of closing.
	 */
	private boolean mbDataChange = false;

	/**
	 * Choices for the row dialog: index 0 edits the clicked point, index 1 inserts a new one after
	 * it.
	 */
	private ArrayList<String> mOperateList = null;

	@Override
	protected void onCreate(Bundle arg0) {
		// These base-class fields are assigned before super.onCreate is called, so anything that
		// call does with them sees these values.
		mRootViewId = R.layout.layout_user_road_design;
		mMaxShowLinesPage = 150;
		mstrNoDataTip = getResources().getString(R.string.IntersectOperationDenyForNoData);
		super.onCreate(arg0);
		getResources().getString(R.string.TitleRoadDesign);
		// Lets onEventMainThread receive the calculation outcome; onDestroy unregisters.
		EventBus.getDefault().register(this);
		// Must run before the title is built, because the title shows the file name read here.
		InitData();
		String strTitle = getResources().getString(R.string.TitleSettingRoadDesignTypeIntersect) + " - " + mstrRoadDesignFileName;
		this.getActionBar().setTitle(strTitle);
		InitUI();

		super.refreshUI(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onRestoreInstanceState reads back.
		outState.putString("RoadDesignFileName", mstrRoadDesignFileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		mstrRoadDesignFileName = state.getString("RoadDesignFileName");
	}

	private void InitData() {
        if (mOperateList == null) {
            mOperateList = new ArrayList<String>();
        }
        mOperateList.clear();
        mOperateList.add(getString(R.string.menu_edit));
        mOperateList.add(getString(R.string.LayerManaerAdd));

		// Without extras the file name stays empty, and the title and the save path use it as is.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mstrRoadDesignFileName = bundle
					.getString("RoadDesignFileName");
		}
	}

	private void InitUI() {
		// init ui
		this.findViewById(R.id.btCaculate).setOnClickListener(this);
		this.findViewById(R.id.btSave).setOnClickListener(this);
		this.findViewById(R.id.btMore).setOnClickListener(this);
		findViewById(R.id.layoutCheckBoxBar).setVisibility(View.GONE);
		View listView = findViewById(R.id.listLayout);

		LinearLayout.LayoutParams  layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The bottom margin of -56 dp is converted to pixels for this screen's density; the null
		// check covers a layout without listLayout.
		layoutParam.setMargins(0, 0, 0, CommonFunction.dip2px(this,-56));
		if(listView != null){
			listView.setLayoutParams(layoutParam);
		}
	}


	@Override
	public ArrayList<String> readListHeadItemsFromWhere() {
		// Six column headers; getIndexDataArray adds its values in this same order: name, north,
		// east, A1, radius, A2.
		ArrayList<String> InfoHead = new ArrayList<String>();

		InfoHead.clear();
		InfoHead.add(getString(R.string.pointName));
		InfoHead.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
		InfoHead.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
		InfoHead.add(getString(R.string.RoadDesignIntersectItemInfoA1));
		InfoHead.add(getString(R.string.RoadDesignIntersectItemInfoRadius));
		InfoHead.add(getString(R.string.RoadDesignIntersectItemInfoA2));

		return InfoHead;
	}

	@Override
	public int getItemsCount() {
		// The count is read straight from the singleton, so the list follows every change made to
		// RoadFileEdit.
		return RoadFileEdit.GetInstance().GetIntersectCount();
	}

	@Override
	public ArrayList<String> getIndexDataArray(int index) {
		int nHeadLen = mListHeadItemsName.size();
		ArrayList<String> InfoData = new ArrayList<String>();

		tagIntersectItem intersectItem = new tagIntersectItem();

		// A failed read returns an empty row rather than default values.
		if(!RoadFileEdit.GetInstance().GetIntersectItem(index, intersectItem))
			return InfoData;

		for (int i = 0; i < nHeadLen; i++) {
			// add name north east
			InfoData.add(intersectItem.getName());
			// North, east, A1, radius and A2 are all formatted by showDistanceText.
			InfoData.add(ControlGlobalConstant.showDistanceText(intersectItem.getNorth()));
			InfoData.add(ControlGlobalConstant.showDistanceText(intersectItem.getEast()));
			InfoData.add(ControlGlobalConstant.showDistanceText(intersectItem.getA1()));
			InfoData.add(ControlGlobalConstant.showDistanceText(intersectItem.getRadius()));
			InfoData.add(ControlGlobalConstant.showDistanceText(intersectItem.getA2()));
		}

		return InfoData;
	}

	@Override
	public void ResetEveryPageOffestArray() {
		// All items go on a single page, whatever their count.
		mPagesCount = 1;
	}

	@Override
	public void ResetPageItemsIndex(int Page) {
		// Page is ignored and row i maps to intersect index i for every item, which is why list
		// positions can be used as item indexes elsewhere.
		mPageItemsIndex.clear();
		for (int i = 0; i < getItemsCount(); ++i) {
			mPageItemsIndex.add(i);
		}
	}

	@Override
	public void deleteItem(int nItem) {
		// Translates the visible row into the intersect index before deleting; both flags then
		// make the next save recalculate and make leaving ask to save.
		int nConvert = mPageItemsIndex.get(nItem);
		RoadFileEdit.GetInstance().DeleteIntersectItem(nConvert);
		mbReCalculate = true;
		mbDataChange = true;
	}

	@Override
	public void onListItemClick(View itemView, int position) {
		super.onListItemClick(itemView, position);

		// Kept for the dialog answer, which arrives later in
		// onNewCustomDialogSingleSelectedListener with request code 1000.
		mnSeclectItem = position;

		CustomSelectTemplateDialog dl = CustomSelectTemplateDialog.newInstance(getString(R.string.PleaseSelectItem), mOperateList, -1, 1000);
		dl.show(getFragmentManager(), "SelectDialog");
	}

	@Override
	public void finish() {
		// A non-zero status means the edit/remove bar is showing; back leaves that mode and keeps
		// the screen open.
		if (mCurrentListViewStatus != 0) {
			SetActionBarStatus(0);
			ShowUITips(false);
			return;
		} else {
			// The flag is cleared once the prompt is shown, so a second back press closes without
			// asking, even if the dialog was cancelled.
			if (mbDataChange) {
				saveTip();
				mbDataChange = false;
			} else {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				super.finish();
			}
		}

		// Reached after the prompt branch and the close branch, but not after the early return
		// above.
		RoadStakeManageExtend.GetInstance().StakeRoadFile("");

	}

	private void saveFile() {
		String FilePath = ProjectManage.GetInstance().GetRoadDataDirectory()
				+ "/" + mstrRoadDesignFileName;

		// Recalculate first so the saved file holds results for the current points.
		if (mbReCalculate) {
			RoadFileEdit.GetInstance().DesignCalculate(
					eRoadDesignType.SCD_ROAD_DESIGN_TYPE_INTERSECT);
		}

		RoadFileEdit.GetInstance().SaveRoadFile(FilePath, mbDispart);

		ShowTipsInfo(getResources().getString(R.string.global_save_success));

		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		// super.finish bypasses the overridden finish, so no second save prompt appears.
		super.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();

		// The flags are set before the dialog opens, so even a dismissed settings dialog counts as
		// a change.
		if (R.id.itemSetting == id) {
			mbReCalculate = true;
			mbDataChange = true;
			OnSetting();
		} else if (android.R.id.home == id) {
			// The Up button goes through finish and its edit-mode and save-prompt handling.
			finish();
		}

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (mCurrentListViewStatus == 0) {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.template_title_menu_setting, menu);
		}
		return true;
	}

	private String getPrePointName() {
        tagIntersectItem CurveNodeInfo = new tagIntersectItem();
        // Suggests a name derived from the last item's name. With no items the index is -1, the
        // read fails and Pt1 is returned; an empty result from GetNextName also falls back to Pt1.
        if (!RoadFileEdit.GetInstance().GetIntersectItem(RoadFileEdit.GetInstance().GetIntersectCount() - 1, CurveNodeInfo)) {
           return "Pt1";
        } else {
            mStrNextName = CommonFunction.GetNextName(CurveNodeInfo.getName(), 1);
            if (mStrNextName.isEmpty()) {
				mStrNextName = "Pt1";
            }
        }
        return mStrNextName;
    }

	@Override
	protected void onAdd() {
		// New point with zero coordinates and parameters; request code 1000 makes onActivityResult
		// append it at the end.
		Intent intent = new Intent(this,
				UserItemPageRoadDesignAddIntersectActivity.class);
		Bundle bundleData = new Bundle();
        bundleData.putString("InputIntersectionName", getPrePointName());
		bundleData.putDouble("InputNorth", 0);
		bundleData.putDouble("InputEast", 0);
		bundleData.putDouble("InputInfoA1", 0);
		bundleData.putDouble("InputInfoA2", 0);
		bundleData.putDouble("InputInfoRadius", 0);
		bundleData.putDouble("flag", 0);
		intent.putExtras(bundleData);
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void setCommonStatue() {
		// Normal mode shows the action buttons and hides the remove bar; setEditRemoveStatue does
		// the reverse for status 1.
		mBarSurface.setVisibility(View.GONE);
		findViewById(R.id.btAdd).setVisibility(View.VISIBLE);
		findViewById(R.id.btCaculate).setVisibility(View.VISIBLE);
		findViewById(R.id.btSave).setVisibility(View.VISIBLE);
		findViewById(R.id.btMore).setVisibility(View.VISIBLE);
		findViewById(R.id.barRemove).setVisibility(View.GONE);
	}

	@Override
	protected void setEditRemoveStatue() {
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

	private void OnSetting() {
		eMakeType nCurrentCurrentMakeType = RoadFileEdit.GetInstance()
				.GetMakeType();
		double dCurrentStartMileage = RoadFileEdit.GetInstance()
				.GetStartMileage();
		double dCurrentMileageInterval = RoadFileEdit.GetInstance()
				.GetMileageInterval();

		// Source id 1 tags the answer so that onRoadDesignSettingListener applies it; the make
		// type is passed as its swig integer value.
		UserItemPageRoadDesignSettingDialog setEleDialog = UserItemPageRoadDesignSettingDialog
				.newInstance(getString(R.string.menu_setting), 1,
						nCurrentCurrentMakeType.swigValue(),
						dCurrentStartMileage, dCurrentMileageInterval,
						mbDispart);
		setEleDialog.show(getFragmentManager(), "ElementSetting");
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		if (arg0.getId() == R.id.btCaculate) {
			// An empty point list is not calculated; a tip is shown instead.
			if(RoadFileEdit.GetInstance().GetIntersectCount() == 0){
				ShowTipsInfo(getResources().getString(R.string.TitleSettingStakeoutNoDataCanNotDoIt));
				return;
			}
			// Cleared because this run recalculates; any later edit sets it again.
			mbReCalculate = false;
			ShowLoadingDialog(1, 10000,
					getResources().getString(R.string.CustomCaculateUploadData));

			// DesignCalculate runs off the main thread. The outcome is posted as ProgressBarEvent
			// 1 on success and 0 on any error, and onEventMainThread handles it on the main thread
			// and hides the loading dialog.
			Thread thread = new Thread() {
				public void run() {
					eFileError nResult = RoadFileEdit.GetInstance().DesignCalculate(
							eRoadDesignType.SCD_ROAD_DESIGN_TYPE_INTERSECT);
					if (eFileError.SCD_SUCCEED != nResult) {
						ProgressBarEvent progressBarEvent = new ProgressBarEvent(
								0);
						EventBus.getDefault().post(progressBarEvent);
					} else {
						ProgressBarEvent progressBarEvent = new ProgressBarEvent(
								1);
						EventBus.getDefault().post(progressBarEvent);
					}
				}

			};
			thread.start();

		} else if (arg0.getId() == R.id.btSave) {
			saveTip();
		} else if (arg0.getId() == R.id.btMore) {

			ArrayList<String> stringList = new ArrayList<String>();
			stringList.clear();
			stringList.add(getString(R.string.RoadDesignTitleBrokenChain));
			stringList.add(getString(R.string.RoadDesignTitleVertical));
			// Request code 2000 routes the choice to the broken chain screen (index 0) or the
			// vertical section screen (index 1).
			CustomSelectTemplateDialog deleteDialog = CustomSelectTemplateDialog
					.newInstance(getString(R.string.more), stringList, -1, 2000);
			deleteDialog.show(getFragmentManager(), "SelectDialog");
		}
	}

	private void saveTip() {

		// On OK, saveFile saves and also closes the screen; Cancel only dismisses the dialog and
		// leaves the data unsaved.
		CustomAlertDialog.Builder mBuilder = new CustomAlertDialog.Builder(this);
		mBuilder.setTitle(getResources().getString(R.string.global_tip));
		mBuilder.setMessage(getResources().getString(R.string.RoadDesignEditSave));
		mBuilder.setPositiveButton(getResources().getString(R.string.global_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int n) {
						saveFile();
					}
				});
		mBuilder.setNegativeButton(
				getResources().getString(R.string.global_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int n) {
					}
				});
		mBuilder.show();
	}
 
	/**
	 * EventBus回调方法
	 * 
	 * @param progressBarEvent
	 */
	public void onEventMainThread(ProgressBarEvent progressBarEvent) {
		if (progressBarEvent == null)
			return;
 
		// Mode 0 makes the result screen include its element tab.
		if (progressBarEvent.getMessage() == 1) {
			Intent intent = new Intent(this,
					UserItemPageRoadDesignResultActivity.class);
			intent.putExtra("RoadDesignMode", 0);
			startActivity(intent);

			HideLoadingDialog();
		} else if (progressBarEvent.getMessage() == 0) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaile));
			HideLoadingDialog();
		}
	}

	@Override
	public void onRoadDesignSettingListener(int nSourceId, double dStartMileage,
			double dInterval, int nMakeType, int first, boolean bDisparity) {
		// store the values in the RoadFileEdit singleton
		if (nSourceId == 1) {
			eMakeType makeType = null;
			if (nMakeType == 0) {
				makeType = eMakeType.SCD_MAKE_TYPE_INTEGRAL_MARK;
			} else if (nMakeType == 1) {
				makeType = eMakeType.SCD_MAKE_TYPE_INTEGRAL_SPACE;
			}
			RoadFileEdit.GetInstance().SetMakeType(makeType);
			RoadFileEdit.GetInstance().SetStartMileage(dStartMileage);
			RoadFileEdit.GetInstance().SetMileageInterval(dInterval);
			mbDispart = bDisparity;
			ShowTipsInfo(getResources().getString(
					R.string.global_save_success));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}
 
	@Override
	protected int getImageInFront(int nItem, int typeposition) { 
		mndrawableId = R.drawable.ic_point_img;
		return mndrawableId;
	}
	
	@Override
	public void onNewCustomDialogSingleSelectedListener(int requestCode, int index, ArrayList<String> itemLists) {
		// 1000 is the row dialog from onListItemClick and 2000 is the More dialog from btMore.
		if (requestCode == 1000) {
			if (index == 0) {
				tagIntersectItem CurveNodeInfo = new tagIntersectItem();
				// Edit case: the clicked point prefills the editor, and request 1001 replaces it
				// at mnSeclectItem when a result returns.
				if(!(RoadFileEdit.GetInstance().GetIntersectItem(mnSeclectItem, CurveNodeInfo)))
				 return;

                // Set before the editor opens, so a later save recalculates even if no result
                // comes back.
                mbReCalculate = true;

                String strName = CurveNodeInfo.getName();
                double mnNorth = CurveNodeInfo.getNorth();
                double mnEast = CurveNodeInfo.getEast();
                double mA1 = CurveNodeInfo.getA1();
                double mRadius = CurveNodeInfo.getRadius();
                double mA2 = CurveNodeInfo.getA2();

				Intent intent = new Intent(this,
						UserItemPageRoadDesignAddIntersectActivity.class);
				Bundle bundleData = new Bundle();
                bundleData.putString("InputIntersectionName", strName);
                bundleData.putDouble("InputNorth", mnNorth);
                bundleData.putDouble("InputEast", mnEast);
                bundleData.putDouble("InputInfoA1", mA1);
                bundleData.putDouble("InputInfoA2", mA2);
                bundleData.putDouble("InputInfoRadius", mRadius);
                bundleData.putDouble("flag", 1);
				intent.putExtras(bundleData);
				startActivityForResult(intent, 1001);
            }
            else if (index == 1) {
                // Insert case: the name is suggested from the last item, not the clicked one, and
                // request 1002 inserts after the clicked row; clicking row 2, for example, puts
                // the new point at index 3.
                Intent intent = new Intent(this,
                        UserItemPageRoadDesignAddIntersectActivity.class);
                Bundle bundleData = new Bundle();
                bundleData.putString("InputIntersectionName", getPrePointName());
                bundleData.putDouble("InputNorth", 0);
                bundleData.putDouble("InputEast", 0);
                bundleData.putDouble("InputInfoA1", 0);
                bundleData.putDouble("InputInfoA2", 0);
                bundleData.putDouble("InputInfoRadius", 0);
                bundleData.putDouble("flag", 1);
                intent.putExtras(bundleData);
                startActivityForResult(intent, 1002);
            }
		} else if (requestCode == 2000) {
			// Both screens get the same bundle under the extra key entral, and opening either one
			// counts as a data change.
			Bundle bundle = new Bundle();
			bundle.putInt("RoadListEntral", 1);
			bundle.putString("FileName", mstrRoadDesignFileName);
			if (index == 0) {
				mbDataChange = true;
				Intent intent = new Intent(this,
						UserItemPageRoadDesignBrokenChainActivity.class);
				intent.putExtra("entral", bundle);
				startActivity(intent);
			} else if (index == 1) {
				mbDataChange = true;
				Intent intent = new Intent(this,
						UserItemPageRoadDesignVtcSectionActivity.class);
				intent.putExtra("entral", bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Without data or extras nothing is applied, and the flags and the list stay unchanged.
		if(data == null)
			return;

		Bundle dataBundle = data.getExtras();
		if(dataBundle == null)
			return;

        // Rebuilds the point from the same keys that were sent to the editor.
        tagIntersectItem CurveNodeInfo = new tagIntersectItem();
        CurveNodeInfo.setName(dataBundle.getString("InputIntersectionName"));
        CurveNodeInfo.setNorth(dataBundle.getDouble("InputNorth"));
        CurveNodeInfo.setEast(dataBundle.getDouble("InputEast"));
        CurveNodeInfo.setA1(dataBundle.getDouble("InputInfoA1"));
        CurveNodeInfo.setA2(dataBundle.getDouble("InputInfoA2"));
        CurveNodeInfo.setRadius(dataBundle.getDouble("InputInfoRadius"));

		// 1000 appends, 1001 overwrites the clicked item and 1002 inserts after it; other codes
		// change no item but still set both flags and refresh the list.
		switch(requestCode){
			case 1000:
				RoadFileEdit.GetInstance().AddIntersectItem(CurveNodeInfo);
				break;
			case 1001 :
				RoadFileEdit.GetInstance().SetIntersectItem(mnSeclectItem,CurveNodeInfo);
				break;
            case 1002 :
                RoadFileEdit.GetInstance().AddIntersectItem(CurveNodeInfo,mnSeclectItem + 1);
                break;
		}

		mbReCalculate = true;
		mbDataChange = true;
		super.refreshUI(false);
		super.onActivityResult(requestCode, resultCode, data);

	}
}
