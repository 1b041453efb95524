/*
 * Lists the curve nodes of the road file held by RoadFileEdit as a paged table under the list base
 * class. It supplies the five column headings, the item count, the cell strings for one node, each
 * page's starting index and the node indices shown on the current page. The base class decides
 * when these are called. The instance is retained across configuration changes, so its root view
 * is reused rather than inflated again.
 */
package com.peldeno.ui.activity.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CommonManagerPageFragment;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.stakeout.RoadFileEdit;

import java.util.ArrayList;

public class UserItemPageRoadDesignCurvenodeFragment extends CommonManagerPageFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mstrNoDataTip = getResources().getString(R.string.CurvenodeOperationDenyForNoData);
		// A retained root view may still sit in its old parent; it is detached first because a
		// view can have only one parent.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent!=null) {
				parent.removeView(mRootView);
			}
		}
		else {
			mRootView = inflater
					.inflate(R.layout.layout_common_feature_road_result_item_list, container, false);
		}		
		
		initUI(mRootView);
		initData();
		return mRootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and with it mRootView, when the activity is recreated.
		setRetainInstance(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public ArrayList<String> readListHeadItemsFromWhere() {
		ArrayList<String> listheadInfo = new ArrayList<String>();
		listheadInfo.clear();
		listheadInfo.add(getString(R.string.pointName));
		listheadInfo.add(getString(R.string.mileage));
		listheadInfo.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head0));
		listheadInfo.add(getString(R.string.SurfaceManagerIteInfoCoorType1Head1));
		listheadInfo.add(getString(R.string.RoadDesignItemInfoAzimuth));
		return listheadInfo;
	}

	@Override
	public int getItemsCount() {
		return RoadFileEdit.GetInstance().GetCurveNodeCount();
	}

	@Override
	public ArrayList<String> getIndexDataArray(int index) {
		// Column strings follow the header order: name combined with mileage, mileage, north,
		// east, and azimuth normalised by degree360trans. A node that cannot be read yields an
		// empty list.
		int nArrayCount = mListHeadItemsName.size();
		ArrayList<String> strTmp = new ArrayList<String>();
		tagCurveNode curveNode = new tagCurveNode();
		if (!RoadFileEdit.GetInstance().GetCurveNodeItem(index, curveNode)) {
			return strTmp;
		}
		for (int i = 0; i < nArrayCount; i++) {
			strTmp.add(ControlGlobalConstant.reCombineMileageName(curveNode.getName(), curveNode.getMileage()));
			strTmp.add(ControlGlobalConstant.showDistanceText(curveNode.getMileage()));
			strTmp.add(ControlGlobalConstant.showDistanceText(curveNode.getNorth()));
			strTmp.add(ControlGlobalConstant.showDistanceText(curveNode.getEast()));
			strTmp.add(ControlGlobalConstant.showAngleText(ControlGlobalConstant.degree360trans(curveNode.getAzimuth())));
		}

		return strTmp;
	}
	
	@Override
	public void ResetEveryPageOffestArray() {
		// Offsets are running counts of records: pages of 10, 10 and 3 give 0, 10 and 20. A page
		// whose count is zero adds no entry, so later pages move down one place in the list.
		int nOffsetValue = 0;
		mEveryPageOffestArray.clear();
		for (int i = 0; i < mPagesCount; i++) {
			for(int j = 0; j < GetCountSpecialPage(i); j++) {
				if (j == 0) {
					mEveryPageOffestArray.add(nOffsetValue);
				}
				nOffsetValue++;
			}
		}
	}

	@Override
	public void ResetPageItemsIndex(int nPageIndex) {
		// A page with no recorded offset leaves mPageItemsIndex as it was.
		if(nPageIndex >= mEveryPageOffestArray.size())
		{
			return;
		}
		
		int nCountSpecialPageRecord = GetCountSpecialPage(nPageIndex);
		int nIndex = mEveryPageOffestArray.get(nPageIndex);
		mPageItemsIndex.clear();
		// Fills consecutive indices from the page offset and stops at the item count: offset 20, a
		// page count of 10 and 23 nodes give 20, 21 and 22.
		for (int i = 0; i < nCountSpecialPageRecord; i++,nIndex++) {
			if(nIndex >= getItemsCount())
			{	
				break;
			}
			else{
				mPageItemsIndex.add(nIndex);
			}
		}
	}
}
