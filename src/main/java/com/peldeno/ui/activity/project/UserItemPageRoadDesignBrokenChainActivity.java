/*
 * Shows the broken-chain entries of the road file held by RoadFileEdit and lets the user add, edit
 * and delete them. The base list activity asks for the row count, the row views, the tapped row
 * and removals through the overrides here, and each of these reads or writes the RoadFileEdit
 * singleton directly. Adding and editing both open UserItemPageRoadDesignBrokenChainAddDialog,
 * which reports back through onRoadDesignBrokenChainAddListener with mode 1 for a new entry or
 * mode 2 for replacing the selected one. The entry flag from the launching intent picks the title
 * suffix and what happens on finish.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomListviewAdapterCaculateActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.curvelib.tagBrokenChainItem;
import com.garnovex.stakeout.RoadFileEdit;

public class UserItemPageRoadDesignBrokenChainActivity extends CustomListviewAdapterCaculateActivity implements View.OnClickListener, UserItemPageRoadDesignBrokenChainAddDialog.onRoadDesignBrokenChainAddListener{
	/**
	 * Entry mode read from the "entral" bundle: 1 appends the bundle's FileName to the title and
	 * shows a save tip on finish, 100 appends the stake road file name and returns RESULT_OK, and
	 * -1 means no bundle was passed.
	 */
	private int mnFlag = -1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and empty-list text are set before super.onCreate, so they are already in place
		// while the base class's onCreate runs.
		nRoomView = R.layout.layout_user_manage_template_road_design_intersect_stop_edit;
		mstrNodataShow = getResources().getString(R.string.RoadDesignNoDataStop);
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getBundleExtra("entral");
		if (bundle != null) {
			mnFlag = bundle.getInt("RoadListEntral",0);
		}
		
		String titleName = getString(R.string.RoadDesignBrokenChainTitle);
		
		// bundle is non-null in this branch, because mnFlag only leaves -1 when the bundle was
		// present.
		if (mnFlag == 1) {
			titleName += "-" + bundle.getString("FileName");
		}
		else if (mnFlag == 100) {
			titleName += "-" + (RoadStakeManageExtend.GetInstance().getStakeRoadFile());
		}
		getActionBar().setTitle(titleName);
		findViewById(R.id.barADD).setOnClickListener(this);
	}
	
	
	/**
	 * Opens the dialog in add mode (1) with both mileages at zero; the result arrives in
	 * onRoadDesignBrokenChainAddListener.
	 */
	private void AddSevenParameter()
	{
		UserItemPageRoadDesignBrokenChainAddDialog alertDialog = UserItemPageRoadDesignBrokenChainAddDialog.newInstance(
				getString(R.string.menu_add), 1, 0.0, 0.0);
		
		alertDialog.show(getFragmentManager(), "RoadDesignIntersectStopEditAdd");
	}
	
	
	/**
	 * Opens the dialog in edit mode (2), prefilled with the entry's before and after mileages, so
	 * confirming replaces the entry at mnSeclectItem.
	 */
	private void EditSpecialData(tagBrokenChainItem brokenChainItem)
	{
		if (brokenChainItem == null) {
			return;
		}
		
		UserItemPageRoadDesignBrokenChainAddDialog alertDialog = UserItemPageRoadDesignBrokenChainAddDialog.newInstance(
				getString(R.string.menu_add), 2, brokenChainItem.getBeforMileage() ,
				brokenChainItem.getAfterMileage());
		
		alertDialog.show(getFragmentManager(), "RoadDesignIntersectStopEditAdd");
	}
	

	@Override
	public void onRoadDesignBrokenChainAddListener(int unique,
			tagBrokenChainItem brokenChainItem) {
		// Mode 1 appends the entry and mode 2 overwrites the selected index; any other value
		// changes nothing, but the list is still refreshed.
		if (unique == 1) {
			RoadFileEdit.GetInstance().AddChainItem(brokenChainItem);
		}
		
		if (unique == 2) {
			RoadFileEdit.GetInstance().SetBrokenChainItem(mnSeclectItem, brokenChainItem);
		}
		
		// Leaves remove mode, which also rewrites the record count, before the base class rebuilds
		// the list.
		setShowRemove(false);
		
		super.onInitOrChange();
	}

	@Override
	public int getListViewCount() {
		return RoadFileEdit.GetInstance().GetBrokenChainCount();
	}

	@Override
	public void setListviewSeclectItem() {
		// GetBrokenChainItem fills the item in place; on a false return no dialog opens.
		tagBrokenChainItem brokenChainItem = new tagBrokenChainItem();
		if (!RoadFileEdit.GetInstance().GetBrokenChainItem(mnSeclectItem, brokenChainItem )) {
			return;
		}
		
		EditSpecialData(brokenChainItem);
	}
	
	@Override
	public View getListviewAdapterView(int position, View convertView,
			ViewGroup parent, LayoutInflater inflater) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_user_manage_template_road_design_intersect_stop_edit_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.textViewBefore = (TextView)convertView.findViewById(R.id.textViewBefore);
			viewHolder.textViewAfter = (TextView)convertView.findViewById(R.id.textViewAfter);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// When the read fails the row is returned as is, so a recycled view keeps its previous
		// text.
		tagBrokenChainItem brokenChainItem = new tagBrokenChainItem();
		if (!RoadFileEdit.GetInstance().GetBrokenChainItem(position, brokenChainItem )) {
			return convertView;
		}
		
		String beforMileage = ControlGlobalConstant.showDistanceText(brokenChainItem.getBeforMileage()); 
		String afterMileage = ControlGlobalConstant.showDistanceText(brokenChainItem.getAfterMileage());
		viewHolder.textViewBefore.setText(beforMileage);
		viewHolder.textViewAfter.setText(afterMileage);

        return convertView;
	}

	@Override
	public CheckBox getCheckBoxView(View convertView) {
		return (CheckBox)convertView.findViewById(R.id.checkTemplateIsSelected);
	}

	@Override
	public void setListviewRemove(int which) {
		RoadFileEdit.GetInstance().DeleteBrokenChainItem(which);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		int id = v.getId();
		if (id == R.id.barADD)
		{
			AddSevenParameter();
		}
	}

	@Override
	protected void setShowRemove(boolean bShow) {
		if(bShow)
		{
			mbarRemove.setVisibility(View.VISIBLE);
			this.mCheckBoxAllBox.setVisibility(View.VISIBLE);
			mtextViewNumber.setVisibility(View.VISIBLE);
			mTextViewRecord.setVisibility(View.GONE);
			findViewById(R.id.barADD).setVisibility(View.GONE);
			findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.ui_gray_background_color));
		}
		else
		{
			mTextViewRecord.setVisibility(View.VISIBLE);
			// With 3 entries, for example, the tip is formatted with 3; below, the edit action is
			// hidden when the list is empty, and INVISIBLE keeps its layout space.
			mTextViewRecord.setText(String.format(getResources().getString(R.string.SurfaceManagerNumsRecordTip),getListViewCount()));
			mbarRemove.setVisibility(View.GONE);
			this.mCheckBoxAllBox.setVisibility(View.GONE);
			mtextViewNumber.setVisibility(View.GONE);
			findViewById(R.id.barSurface).setBackgroundColor(getResources().getColor(R.color.white_alpha));
			findViewById(R.id.barADD).setVisibility(View.VISIBLE);
			if (getListViewCount() == 0) {
				mTextViewEdit.setVisibility(View.INVISIBLE);
            }
            else {
            	mTextViewEdit.setVisibility(View.VISIBLE);
            }
		}
	}

	@Override
	public void finish()
	{
		// The result is set before super.finish so the caller receives RESULT_OK; in mode 1 the
		// save tip shows only when at least one entry exists.
		if (mnFlag == 100) {
			Intent backIntent = new Intent();
	        setResult(RESULT_OK, backIntent);
		}
		else if (mnFlag == 1) {
			if (getListViewCount() > 0) {
				ShowTipsInfo(getResources().getString(R.string.global_save_success));
			}
		}
		super.finish();
	}
	
	
	public class ViewHolder {
		TextView textViewBefore;
		TextView textViewAfter;
	}
}
