/*
 * Lists the holes taken from HoleCoordinateActivity as rows of offset and height difference. When
 * the activity's mileage extra is not the empty string, it adds N, E and Z columns and a lofting
 * action. Tapping a row stores its index in checkedIndex and opens an action menu, and onSelect
 * turns the chosen menu index into stakeout, interposition or delete. Interposition opens a
 * two-field dialog whose UiViewListner parses the entries, builds a HoleItem, inserts it into
 * holeItems and redraws through refreshUi.
 */
package com.peldeno.tunnel.design.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.bean.HoleItem;
import com.peldeno.roadstars.R;
import com.peldeno.tunnel.design.activity.HoleCoordinateActivity;
import com.peldeno.ui.activity.custom.road.dialog.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.stakeout.CustomStakeoutActivity;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;

import java.util.ArrayList;

public class HoleCoordinateFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener {
	private ArrayList<HoleItem> holeItems;
	/**
	 * Index of the last tapped row, set by onItemChlick before the menu opens; stakeout, insert
	 * and delete all act on it.
	 */
	private int checkedIndex;
	private DialogFrame dialogFrame;
	/**
	 * True for any mileage value other than the empty string; it decides both the extra columns
	 * and whether the menu starts with lofting.
	 */
	private boolean isCanLofting;
	private String mileage;

	@Override
	protected ArrayList<String> recreateHead() {

		ArrayList<String> listTitle = new ArrayList<>();
		listTitle.clear();
		listTitle.add(getString(R.string.serial_number));
		listTitle.add(String.format("%s（%s）", getString(R.string.excursion_meter), ControlGlobalConstant.getDistanceUnit()));
		listTitle.add(String.format("%s（%s）", getString(R.string.altitude_difference_meter), ControlGlobalConstant.getDistanceUnit()));
		if (isCanLofting) {
			listTitle.add(String.format("%s（%s）", getString(R.string.N_meter), ControlGlobalConstant.getDistanceUnit()));
			listTitle.add(String.format("%s（%s）", getString(R.string.E_meter), ControlGlobalConstant.getDistanceUnit()));
			listTitle.add(String.format("%s（%s）", getString(R.string.Z_meter), ControlGlobalConstant.getDistanceUnit()));
		}
		return listTitle;
	}

	@Override
	public void initData() {
		// These fields are filled only when the host is HoleCoordinateActivity, and before
		// super.initData, because recreateHead and getItemArraryList read them.
		if (getActivity() instanceof HoleCoordinateActivity) {
			holeItems = ((HoleCoordinateActivity) getActivity()).getHoleItems();
			mileage = ((HoleCoordinateActivity) getActivity()).getIntent().getStringExtra("mileage");
			isCanLofting = !"".equals(mileage);
		}
		super.initData();
	}

	@Override
	protected ArrayList<String> getItemArraryList(int position) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(String.valueOf(position + 1));
		list.add(ControlGlobalConstant.showDistanceText(holeItems.get(position).getLength() - 0));
		list.add(ControlGlobalConstant.showDistanceText(holeItems.get(position).getHeight() - 0));

		if (isCanLofting) {
			list.add(ControlGlobalConstant.showDistanceText(holeItems.get(position).getN()));
			list.add(ControlGlobalConstant.showDistanceText(holeItems.get(position).getE()));
			list.add(ControlGlobalConstant.showDistanceText(holeItems.get(position).getZ()));
		}

		return list;
	}

	@Override
	protected int getCountItem() {
		return holeItems.size();
	}

	@Override
	protected void onItemChlick(int position) {
		checkedIndex = position;
		ArrayList<String> stringEntities = new ArrayList<>();

		if (isCanLofting) {
			stringEntities.add(getResources().getString(R.string.lofting));
		}

		// With lofting the menu is [lofting, interposition, delete] and without it [interposition,
		// delete], so the same menu index means different actions in onSelect.
		stringEntities.add(getResources().getString(R.string.interposition));
		stringEntities.add(getResources().getString(R.string.delete));
		new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), stringEntities, -1, this).show();

	}

	@Override
	public void onSelect(int position) {
		// Without lofting, index 0 inserts and index 1 recurses into case 2. Example: the user
		// taps Delete (index 1), so onSelect(2) removes holeItems[checkedIndex] and redraws.
		switch (position) {
			case 0:
				if (isCanLofting) {
					CustomStakeoutActivity.launchHoleStakeout(getActivity(), holeItems, checkedIndex);
				} else {
					showAddOrInterpositionDialog(0);
				}
				break;
			case 1:
				if (isCanLofting) {
					showAddOrInterpositionDialog(0);
				} else {
					onSelect(2);
				}
				break;
			case 2:
				holeItems.remove(checkedIndex);
				refreshUi();
				break;
		}

	}

	public void showAddOrInterpositionDialog(int type) {


		// Type 0 titles the dialog as interposition and inserts at checkedIndex; any other type
		// titles it as increase and appends at the end.
		dialogFrame = new DialogFrame(getActivity(), getResources().getString(type == 0 ? R.string.interposition : R.string.increase),
				R.layout.dialog_add_broken_chain, R.style.DialogBlackBgStyle,
				new UiViewListner(type));
		dialogFrame.show();
	}

	class UiViewListner implements DialogFrame.ICoverContainLayer {
		private TextView tv_before;
		private TextView tv_after;
		private EditText et_before;
		private EditText et_after;
		private TextView[] tvUnits;
		private int type;

		public UiViewListner(int type) {
			this.type = type;
		}

		@Override
		public void coverView(View view) {
			tv_before = (TextView) view.findViewById(R.id.tv_before);
			tv_after = (TextView) view.findViewById(R.id.tv_after);
			et_before = (EditText) view.findViewById(R.id.et_before);
			et_after = (EditText) view.findViewById(R.id.et_after);
			tvUnits = new TextView[2];
			tvUnits[0] = (TextView) view.findViewById(R.id.tvUnit0);
			tvUnits[1] = (TextView) view.findViewById(R.id.tvUnit1);
			tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
			tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
			tv_before.setText(getString(R.string.excursion_withcolon));
			tv_after.setText(getString(R.string.tunnel_height_withcolon));
		}

		@Override
		public void onPositiveClick() {
			// Both fields must be non-empty; otherwise the dialog stays open, a hint toast shows
			// and nothing is added.
			if (!TextUtils.isEmpty(et_before.getText()) && !TextUtils.isEmpty(et_after.getText())) {


				if (type == 0) {
					if (isCanLofting) {
						double[] xyz1 = new double[1];
						double[] azimuth1 = new double[1];
						double heigh[] = new double[1];
						// Fills the one-element out-arrays from the stored mileage, the entered
						// offset and the constant 90. Their first elements go into the
						// five-argument HoleItem, which receives the entered height twice.
						RoadDesignManage.GetInstance().getPositionAndAzimuth(ControlGlobalConstant.StringToDouble1(mileage), ControlGlobalConstant.StringToDouble1(et_before.getText().toString()), 90, xyz1, azimuth1, heigh, 0);
						// Inserting at an index shifts the tapped row down. Example: for rows [A,
						// B, C] with B tapped (checkedIndex 1), the result is [A, new, B, C].
						holeItems.add(checkedIndex, new HoleItem(ControlGlobalConstant.StringToDouble1(et_before.getText().toString())
								, ControlGlobalConstant.StringToDouble1(et_after.getText().toString()), xyz1[0], azimuth1[0], ControlGlobalConstant.StringToDouble1(et_after.getText().toString())));
					} else {
						holeItems.add(checkedIndex, new HoleItem(ControlGlobalConstant.StringToDouble1(et_before.getText().toString())
								, ControlGlobalConstant.StringToDouble1(et_after.getText().toString())));
					}
				} else {
					if (isCanLofting) {
						double[] xyz1 = new double[1];
						double[] azimuth1 = new double[1];
						double heigh[] = new double[1];
						RoadDesignManage.GetInstance().getPositionAndAzimuth(ControlGlobalConstant.StringToDouble1(mileage), ControlGlobalConstant.StringToDouble1(et_before.getText().toString()), 90, xyz1, azimuth1, heigh, 0);
						holeItems.add(new HoleItem(ControlGlobalConstant.StringToDouble1(et_before.getText().toString())
								, ControlGlobalConstant.StringToDouble1(et_after.getText().toString()), xyz1[0], azimuth1[0], ControlGlobalConstant.StringToDouble1(et_after.getText().toString())));
					} else {
						holeItems.add(new HoleItem(ControlGlobalConstant.StringToDouble1(et_before.getText().toString())
								, ControlGlobalConstant.StringToDouble1(et_after.getText().toString())));
					}
				}

				// The dialog is dismissed only after an item is added, and the table is then
				// redrawn to show it.
				dialogFrame.dismiss();
				refreshUi();
			} else {
				Toast.makeText(getActivity(), getString(R.string.hole_hint_1), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onNegtiveClick() {
		}
	}


	public void refreshUi() {
		notifyDataAdapter();
	}

	@Override
	protected void deleteItem(int position) {
		holeItems.remove(position);
	}

	public ArrayList<HoleItem> getHoleItems() {
		return holeItems;
	}

	/**
	 * Replaces only the list reference; call refreshUi afterwards to show the new rows.
	 */
	public void setHoleItems(ArrayList<HoleItem> holeItems) {
		this.holeItems = holeItems;
	}
}
