/*
 * Base activity for a list screen with a normal mode and a multi-select mode, in which the user
 * ticks rows and deletes them after a confirmation dialog. Subclasses supply the row count, the
 * row views, each row's checkbox, and the actions for removing one position and for opening a row.
 * This class keeps a parallel list of ItemStatus entries, one per row, that holds each checkbox's
 * visibility and selection. mCurrentListViewStatus (0 normal, 1 select) is switched by
 * SetActionBarStatus, and setShowRemove swaps the bottom bars to match. After the row count
 * changes, onInitOrChange must run so the status list is rebuilt before the adapter redraws.
 */
package com.peldeno.ui.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class CustomListviewAdapterActivity  extends CustomActivity implements AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener,
		View.OnClickListener,CompoundButton.OnCheckedChangeListener
{
	/**
	 * 0 means normal browsing and 1 means multi-select. SetActionBarStatus changes it, and finish
	 * and onItemClick read it.
	 */
	protected int mCurrentListViewStatus = 0;
	/**
	 * Set by the row checkbox listener when at least one row is ticked, then the options menu is
	 * invalidated so it can read this flag.
	 */
	protected boolean mIsShowAshBin = false;
	/**
	 * Indexed by list position and expected to hold exactly getListViewCount() entries once
	 * InitListViewExtendData has run.
	 */
	protected LinkedList<ItemStatus> mItemsExtendData;
	protected ListView mlistViewList;
	/**
	 * Holds the tapped position in normal mode, set just before setListviewSeclectItem so the
	 * subclass can read it there.
	 */
	protected int mnSeclectItem = -1;
	protected SelectorItemAdapter mSelectorItemAdapter;

	protected TextView mtextViewNumber;

	protected CheckBox mCheckBoxAllBox;	
    
	protected View mbarRemove;
	protected View mbarNewFile;	
	protected String mstrNodataShow = "";	
	protected String mstrSureRemove = "";
	
	protected TextView mTextViewEdit;
	/**
	 * The layout inflated in onCreate is whatever this holds at that moment, so it must contain
	 * every id looked up in onCreateInit and setShowRemove.
	 */
	protected int nRoomView = R.layout.layout_setting_trajectory_manager;
	
	/**
	 * Creates the list lazily, so the adapter callbacks never see null even if they run before
	 * InitListViewExtendData.
	 */
	protected LinkedList<ItemStatus> GetItemsExtendData()
	{
		if (mItemsExtendData == null)
			mItemsExtendData = new LinkedList<ItemStatus>();

		return mItemsExtendData;
	}   
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
        // The strings are loaded before onCreateInit, because onInitOrChange reaches
        // OnListSizeChangeForUI, which shows mstrNodataShow.
        mstrNodataShow = getResources().getString(R.string.NowOperationDenyForNoData);
        mstrSureRemove = getResources().getString(R.string.CustomRemoveTipContent);
		setContentView(nRoomView);
		onCreateInit();
	}
	
	protected void onCreateInit()
	{
        // The findViewById results here and in setShowRemove are used without null checks, so a
        // layout missing one of these ids throws.
        mlistViewList = (ListView)findViewById(R.id.listViewtrajectorymanager);
        mSelectorItemAdapter = new SelectorItemAdapter(getApplicationContext());        
        mlistViewList.setAdapter(mSelectorItemAdapter);
        mlistViewList.setOnItemClickListener(this);
        mlistViewList.setOnItemLongClickListener(this);
        mtextViewNumber = (TextView)findViewById(R.id.textViewNumber);  
        mbarRemove = findViewById(R.id.barRemove);
        mbarNewFile = findViewById(R.id.barNewFile);
        mbarRemove.setOnClickListener(this);
        mbarNewFile.setOnClickListener(this);
        
        mCheckBoxAllBox = (CheckBox)findViewById(R.id.checkBoxAll);
        mCheckBoxAllBox.setOnCheckedChangeListener(this);
        
        mTextViewEdit = (TextView)findViewById(R.id.textViewEdit);
        mTextViewEdit.setOnClickListener(this);
        onInitOrChange();
        setShowRemove(false);
	}
	
	/**
	 * The order matters: the status list is rebuilt before notifyDataSetChanged, so getView's
	 * get(position) finds an entry for every row.
	 */
	protected void onInitOrChange()
	{    	
    	OnListSizeChangeForUI();
    	InitListViewExtendData();
    	setShowRemove(false);

    	// The height is recalculated from the children, presumably because the list sits inside a
    	// scrolling parent.
    	ControlDataSourceGlobalUtil.ReCalListViewHeightBasedOnChildren(mlistViewList);
    	if (mSelectorItemAdapter != null)
    	{
    		mSelectorItemAdapter.notifyDataSetChanged();
    	}	
	}
	
	protected void OnListSizeChangeForUI()
	{
        // The tip view is optional. A layout without layoutDataTips just skips the empty-state
        // message.
        View viewNofile = findViewById(R.id.layoutDataTips);
        if (viewNofile != null)
        {
	        if (getListViewCount() == 0)
	        {
	        	viewNofile.setVisibility(View.VISIBLE);
	        	TextView textViewNoDataTip = (TextView)viewNofile.findViewById(R.id.textViewNoDataTips);
	        	textViewNoDataTip.setText(mstrNodataShow);
	        }
	        else
	        {
	        	viewNofile.setVisibility(View.GONE);
	        }
        }
	}

	/**
	 * Discards every previous selection. Each row restarts hidden and unticked, so a row count of
	 * zero leaves the list empty.
	 */
	protected void InitListViewExtendData()
	{
		int nCount = getListViewCount();
		GetItemsExtendData().clear();
		for (int i = 0; i < nCount; i++)
		{
			ItemStatus item = new ItemStatus();
			GetItemsExtendData().add(item);
		}
	}

	public abstract int getListViewCount();

	public abstract CheckBox getCheckBoxView(View view); 
	
	protected class SelectorItemAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
    {
    	private Context mContext;

        public SelectorItemAdapter(Context context)
        {
        	mContext = context;
        	mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    	
        @Override
        public int getCount()
        {
        	return getListViewCount();
        }
        
		@Override
		public Object getItem(int position)
		{
			// The position itself serves as the item, because row data lives in the subclass.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		private LayoutInflater mLayoutInflater;

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View currentView = getListviewAdapterView(position, convertView,
					parent, mLayoutInflater);

			if (currentView != null)
			{
				CheckBox currentCheckBox = getCheckBoxView(currentView);
				// With an empty status list (before the first init), the row is returned without
				// binding its checkbox.
				if (GetItemsExtendData().size() == 0)
					return currentView;
				
				ItemStatus currentItemStatus = GetItemsExtendData()
						.get(position);
				if (currentItemStatus != null && currentCheckBox != null)
				{
					// The tag is set before the listener and setChecked, so any callback fired by
					// setChecked on a recycled view writes to this row's current position, not the
					// old one.
					currentCheckBox.setTag(position);
					currentCheckBox.setOnCheckedChangeListener(this);

					currentCheckBox
							.setVisibility(currentItemStatus.mIsCheckBoxVisible ? View.VISIBLE
									: View.GONE);

					currentCheckBox
							.setChecked(currentItemStatus.mIsCheckBoxSelected);
				}
			}
			return currentView;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked)
		{
			// The tag is the position stored in getView. The total is recounted over all rows each
			// time instead of being adjusted by one.
			Integer itemNo = (Integer) buttonView.getTag();
			int selectNum = 0;
			GetItemsExtendData().get(itemNo).mIsCheckBoxSelected = isChecked;
			for (ItemStatus item : GetItemsExtendData())
			{
				if(item.mIsCheckBoxSelected)
				{
					selectNum++;
				}
			}
			if (selectNum > 0)
			{
				mIsShowAshBin = true;
			}
			else 
			{
				mIsShowAshBin = false;
			}			
			supportInvalidateOptionsMenu();
			
			// The format takes the count as its argument, so 3 ticked rows gives the format filled
			// with 3.
			String format = getResources().getString(R.string.LayerManagerMenuTitleFormate);
			String title = String.format(format, selectNum);
			mtextViewNumber.setText(title);
			// mnSelectCount is stored before the select-all box is touched below, so the
			// activity's onCheckedChanged sees the new count when that box changes.
			mnSelectCount = selectNum;
			
			// With 5 rows, ticking the fifth row checks select-all. Unticking any row when fewer
			// than all are ticked clears it.
			if(selectNum == getListViewCount())
			{
				mCheckBoxAllBox.setChecked(true);	
			}
			else if(selectNum < getListViewCount())
			{
				mCheckBoxAllBox.setChecked(false);
			}
		}

    }

	public abstract View getListviewAdapterView(int position,
			View convertView, ViewGroup parent, LayoutInflater inflater);
	
	protected class ItemStatus
	{
		public boolean mIsCheckBoxVisible = false;
		public boolean mIsCheckBoxSelected = false;
	}

	/**
	 * Calling it with the current mode is a no-op. Both modes reset every selection, and select
	 * mode also shows the checkboxes and a zero count.
	 */
	protected void  SetActionBarStatus(int nType)
	{
		if (mCurrentListViewStatus  == nType)
		{
			return;
		}
		if (nType == 0)
		{
			mCurrentListViewStatus = 0;
			invalidateOptionsMenu();
			
			for (ItemStatus item : GetItemsExtendData())
			{
				item.mIsCheckBoxSelected = false;
				item.mIsCheckBoxVisible = false;
			}

			mTextViewEdit.setText(getString(R.string.SurveyMangerMoreSelect));

		} 
		else if (1 == nType)
		{
			mCurrentListViewStatus = 1;
			invalidateOptionsMenu();
			
			for (ItemStatus item : GetItemsExtendData())
			{
				item.mIsCheckBoxSelected = false;
				item.mIsCheckBoxVisible = true;
			}
			
			String format = getResources().getString(
					R.string.LayerManagerMenuTitleFormate);
			String title = String.format(format, 0);
			mtextViewNumber.setText(title);

			mTextViewEdit.setText(getString(R.string.global_cancel));
		}
		// The adapter is notified after the ItemStatus flags change, so every visible row rebinds
		// its checkbox visibility and state.
		ControlDataSourceGlobalUtil.ReCalListViewHeightBasedOnChildren(mlistViewList);
		mSelectorItemAdapter.notifyDataSetChanged();
	}	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (android.R.id.home == item.getItemId())
		{
			// Home goes through finish, which in select mode only leaves that mode.
			finish();
		}
		return true;
	}

	@Override
	public void finish()
	{
		// Back or home in select mode returns to normal mode and keeps the activity open. A second
		// press closes it.
		if (mCurrentListViewStatus != 0)
		{
			SetActionBarStatus(0);

			setShowRemove(false);
			return;
		}
		super.finish();
	}	
	
	/**
	 * mstrSureRemove is used as a format with the count of ticked rows. The deletion itself runs
	 * only from the dialog's positive button.
	 */
	protected boolean setSureRemoveItem()
	{
		ArrayList<Integer> removeList = getRemoveCount();
		String alertDialogTip = String.format(mstrSureRemove, removeList.size());
		NotifyIsOperateSure(getResources().getString(R.string.SettingItemCoordinateSystemDialogTip),alertDialogTip,getResources().getString(R.string.global_sure),getResources().getString(R.string.global_cancel));
		return true;
	}

	public void onNew()
	{
		
	}
	
	protected void NotifyIsOperateSure(String strTitle,String strTipInfo,String strSureInfo,String strCancelInfo)
	{
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
				CustomListviewAdapterActivity.this);
		builder.setTitle(strTitle);
		builder.setMessage(strTipInfo);

		builder.setPositiveButton(strSureInfo,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A positive answer runs the removal of the ticked rows.
						onAlertDialogRemoveCoordinateSystemItemsSure();
					}
				});

		builder.setNegativeButton(strCancelInfo,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						OnAlertDialogCancel();
					}
				});

		builder.show();
	}
	
	private void OnAlertDialogCancel()
	{
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Language and keep-screen-on settings are reapplied from the program configuration after
		// every configuration change.
		super.onConfigurationChanged(newConfig);
		ControlDataSourceGlobalUtil
				.setApplicationLauguageType(
						CustomListviewAdapterActivity.this,
						ProgramConfigWrapper.GetInstance(
								CustomListviewAdapterActivity.this)
								.getLanguageMode());
		ControlDataSourceGlobalUtil
				.setScreenKeepOn(
						CustomListviewAdapterActivity.this,
						ProgramConfigWrapper.GetInstance(
								CustomListviewAdapterActivity.this)
								.getScreenKeepOn());
	}	

	protected void onAlertDialogRemoveCoordinateSystemItemsSure() 
	{
		// The indices come back in ascending order from getRemoveCount, which the reverse loop
		// below relies on.
		ArrayList<Integer> removeList = getRemoveCount();
		if (removeList.size() == 0)
		{
			return;
		}
		// remove from the end so earlier indices stay valid
		for (int i = removeList.size() - 1; i >= 0; i--)
		{
			setListviewRemove(removeList.get(i).intValue());
		}
		// This runs before onInitOrChange so the mode is reset on the old status list, which is
		// then rebuilt for the shorter list.
		SetActionBarStatus(0);

		onInitOrChange();
		setShowRemove(false);
	}
	
	/**
	 * Despite returning a list, it yields the positions of ticked rows in ascending order, for
	 * example [1, 4] when rows 1 and 4 are ticked.
	 */
	protected ArrayList<Integer> getRemoveCount()
	{		
		ArrayList<Integer> removeList = new ArrayList<Integer>();
		for (int i = 0; i < GetItemsExtendData().size(); i++)
		{
			if (GetItemsExtendData().get(i).mIsCheckBoxSelected)
			{
				removeList.add(new Integer(i));
			}
		}
		return removeList;
	}
		
	public abstract void setListviewRemove(int iPos);
	public abstract void setListviewSeclectItem();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// In select mode a tap toggles the row. setChecked then fires the adapter's listener,
		// which recounts and updates the label and the select-all box.
		if (mCurrentListViewStatus != 0)
		{
			CheckBox checkBox = getCheckBoxView(view);
			ItemStatus currentItem = GetItemsExtendData()
					.get(position);
			if (currentItem == null)
				return;

			currentItem.mIsCheckBoxSelected = !currentItem.mIsCheckBoxSelected;
			if (checkBox != null)
				checkBox.setChecked(currentItem.mIsCheckBoxSelected);
			return;
		}
		mnSeclectItem = position;
		setListviewSeclectItem();
	}
	
	@Override
	protected String[] getStringSpilt(String s)
	{
		if (s==null)
		{
			return null;
		}
		String[] ss = s.split(",");
		for (int i=0;i<ss.length;i++)
		{
			if (ss[i].equals("null"))
			{
				ss[i] = "";
			}
		}
		return ss;
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		
		// Returning true consumes the long press, so no ordinary click follows it.
		SetActionBarStatus(1);
	 
		
		setShowRemove(true);
		
		return true;
	}
	/**
	 * Last count reported by the row checkbox listener, read by the select-all handler.
	 */
	private int mnSelectCount = 0;
	/**
	 * Swaps the remove bar for the new-file bar, then calls a hook for the chosen state. With no
	 * rows, normal mode hides the list, the path and the edit button instead of showing an empty
	 * frame.
	 */
	protected void setShowRemove(boolean isShowRemove)
	{
		
        if(isShowRemove)
        {
        	mbarRemove.setVisibility(View.VISIBLE);
        	mbarNewFile.setVisibility(View.GONE);
        	findViewById(R.id.layoutPath).setVisibility(View.GONE);
        	mCheckBoxAllBox.setVisibility(View.VISIBLE);
        	mtextViewNumber.setVisibility(View.VISIBLE); 
        	findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
            setRemoveStatue();       	
        }
        else
        {
        	mbarRemove.setVisibility(View.GONE);
        	mbarNewFile.setVisibility(View.VISIBLE);      
        	findViewById(R.id.layoutPath).setVisibility(View.VISIBLE);
        	mCheckBoxAllBox.setVisibility(View.GONE);
        	mtextViewNumber.setVisibility(View.GONE );
        	findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.white_alpha));
        	if (getListViewCount() == 0)
        	{
        		findViewById(R.id.layoutlistview).setVisibility(View.INVISIBLE);
            	// Overrides the VISIBLE set a few lines above when the list is empty.
            	findViewById(R.id.layoutPath).setVisibility(View.INVISIBLE);
            	mTextViewEdit.setVisibility(View.INVISIBLE);
        	}
        	else
        	{
        		findViewById(R.id.layoutlistview).setVisibility(View.VISIBLE);
            	findViewById(R.id.layoutPath).setVisibility(View.VISIBLE);
            	mTextViewEdit.setVisibility(View.VISIBLE);
        	}
            setCommonStatue();
        }
	}
	protected void setRemoveStatue()
	{
		
	}
	protected void setCommonStatue()
	{
	}	
	
    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 1.5 gives 15.5,
     * which becomes 15.
     */
    protected int dip2px(Context context, float dpValue) 
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }	
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.barRemove)
		{
			setSureRemoveItem();
		}
		else if (v.getId() == R.id.barNewFile)
		{
			onNew();
		}
		else if (v.getId() == R.id.textViewEdit)
		{
			// The edit button toggles between the two modes and updates the bottom bars each time.
			if (mCurrentListViewStatus == 0)
			{
				SetActionBarStatus(1);
				setShowRemove(true);
			}
			else if (mCurrentListViewStatus == 1)
			{				
				SetActionBarStatus(0);
				setShowRemove(false);				
			}			
		}
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if(buttonView.getId() == R.id.checkBoxAll)
		{
			if(isChecked)
			{
				for(ItemStatus item : GetItemsExtendData())
				{
					item.mIsCheckBoxSelected = true;
				}
				if (mSelectorItemAdapter != null)
				{
					mSelectorItemAdapter.notifyDataSetChanged();
				}
			}
			else if((!isChecked && mnSelectCount == getListViewCount()) || (!isChecked && mnSelectCount == 0))
			{
				for(ItemStatus item : GetItemsExtendData())
				{
					item.mIsCheckBoxSelected = false;
				}
				if (mSelectorItemAdapter != null)
				{
					mSelectorItemAdapter.notifyDataSetChanged();
				}
			}
		}
		
	}	

}
