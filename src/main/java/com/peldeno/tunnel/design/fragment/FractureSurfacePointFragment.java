/*
 * Shows surveyed points as a table of a name and three coordinates, and starts overcut stakeout
 * for one chosen point. A caller passes new points to loadData, which copies them into the
 * fragment's own list and drops the selection. The caller then calls refreshUi to clear the row
 * highlight and redraw. Tapping a row only records its index; the flag button sends the whole list
 * and that index to CustomStakeoutActivity.
 */
package com.peldeno.tunnel.design.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.peldeno.bean.SurveyPointData;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;
import java.util.List;

public class FractureSurfacePointFragment extends CustomListViewFragment {
	private List<SurveyPointData> dataList;

	/**
	 * Stays -1 until a row is tapped and again after loadData replaces the rows; the flag click
	 * shows a hint instead of launching while it is -1.
	 */
	private int mnSeclectItem = -1;
	private ImageView ivFlag;


	@Override
	protected ArrayList<String> recreateHead() {

		ArrayList<String> listTitle = new ArrayList<>();
		listTitle.add(getString(R.string.tunnel_point_name));
		listTitle.add(getString(R.string.tunnel_x));
		listTitle.add(getString(R.string.tunnel_y));
		listTitle.add(getString(R.string.tunnel_z));
		return listTitle;
	}

	@Override
	public void initData() {
		// Created only here, and loadData clears and refills this same list, so loadData must not
		// run before initData.
		dataList = new ArrayList<>();
		super.initData();
		isNeedTocallback=false;
		mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);

		ivFlag = (ImageView) mRootView.findViewById(R.id.imgAddPoint);
		ivFlag.setImageResource(R.drawable.selector_stackout);
		ivFlag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mnSeclectItem == -1) {
					Toast.makeText(getActivity(), getString(R.string.back_break_hint_6), Toast.LENGTH_SHORT).show();
				} else {
					// The cast holds because dataList is always the ArrayList made in initData.
					CustomStakeoutActivity.launchOvercutStakeout(getActivity(), (ArrayList<SurveyPointData>) dataList, mnSeclectItem);
				}
			}
		});

	}

	@Override
	protected void onItemChlick(int position) {
		mnSeclectItem = position;
	}

	@Override
	protected ArrayList<String> getItemArraryList(int position) {


		ArrayList<String> list = new ArrayList<String>();
		list.add(dataList.get(position).getPointName());
		// The second and third columns show getN and then getE.
		list.add(ControlGlobalConstant.showDistanceText(dataList.get(position).getN()-0));
		list.add(ControlGlobalConstant.showDistanceText(dataList.get(position).getE()-0));
		list.add(ControlGlobalConstant.showDistanceText(dataList.get(position).getZ()-0));

		return list;
	}

	@Override
	protected int getCountItem() {
		// The empty hint shows only when there are no rows, and setShowAdd gets true only when
		// there is at least one row.
		tvHint.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
		setShowAdd(dataList.size() != 0);
		return dataList.size();
	}

	public void loadData(List<SurveyPointData> dataList) {
		this.dataList.clear();
		this.dataList.addAll(dataList);
		mnSeclectItem = -1;
	}

	public void refreshUi() {
		// The rows were replaced by loadData, so the row highlight goes with the reset selection.
		itemStatusLinkedList.clear();
		notifyDataAdapter();
	}
}
