/*
 * Shows a list fragment whose header has five column titles and whose add button opens an entry
 * dialog with five distance fields. Each add tap creates a UiViewListner with identify 1, wraps it
 * in a DialogFrame and keeps that frame in dialogFrame. The listener's button callbacks then close
 * whatever frame that field holds. Clicking a row stores its position in mSelectItem and opens a
 * three-choice menu. The chosen index comes back through onSelect, which dispatches the action.
 */
package com.peldeno.tunnel.design.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.widget.SimpleOperaDialog;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.ui.weight.CustomListViewFragment;
import com.peldeno.ui.weight.simpleTips.DialogFrame;

import java.util.ArrayList;

public class TunnelPBranchModelFragment extends CustomListViewFragment implements SimpleOperaDialog.OnSelectListener{
	/**
	 * Position of the row last clicked; it stays -1 until the first click.
	 */
	private int mSelectItem = -1;
	/**
	 * Frame of the latest add dialog. Each add tap replaces it, and the inner listener dismisses
	 * whatever frame it holds when a button is pressed.
	 */
	private DialogFrame dialogFrame;
	private RelativeLayout rl;
	/**
	 * Header titles in column order, matching the X0, Y0, X2, Y2 and R1 fields that UiViewListner
	 * looks up in the add dialog.
	 */
	@Override
	protected ArrayList<String> recreateHead() {
		ArrayList<String> headTitles = new ArrayList<String>();
		headTitles.clear();
		headTitles.add(getString(R.string.X0));
		headTitles.add(getString(R.string.Y0));
		headTitles.add(getString(R.string.X2));
		headTitles.add(getString(R.string.Y2));
		headTitles.add(getString(R.string.R1));
		return headTitles;
	}

	@Override
	public void initData() {
		super.initData();
		// Makes the add icon visible. Every tap builds a fresh listener and frame rather than
		// reusing one, so dialogFrame always refers to the dialog opened last.
		mRootView.findViewById(R.id.imgAddPoint).setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.imgAddPoint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UiViewListner vl = new UiViewListner(1);
				dialogFrame = new DialogFrame(getActivity(), getResources().getString(R.string.add), R.layout.dialog_add_excavation_line, R.style.DialogBlackBgStyle, vl);
				dialogFrame.show();
			}
		});
		
		// This fragment hides the title bar of the shared list layout.
		rl = (RelativeLayout) mRootView.findViewById(R.id.rl_title);
		rl.setVisibility(View.GONE);
	}
	
	/**
	 * Remembers the row, then offers edit, add and delete. The order of the items fixes the
	 * indices 0, 1 and 2 that onSelect switches on, so a reorder here needs the same change there.
	 */
	@Override
	protected void onItemChlick(int position) {
		mSelectItem = position;
		ArrayList<String> items = new ArrayList<String>();
		items.add(getResources().getString(R.string.edit_template));
		items.add(getResources().getString(R.string.LayerManaerAdd));
		items.add(getResources().getString(R.string.LayerManagerDelete));
		SimpleOperaDialog dialog = new SimpleOperaDialog(getActivity(), getResources().getString(R.string.please_select), items, -1, TunnelPBranchModelFragment.this);
		dialog.show();
	}

	@Override
	protected void onDeleteItem() {
		
	}
	
	/**
	 * Dialog callback for the add frame. It binds the five edit fields when the frame hands over
	 * its content view and closes the frame on either button. The caller supplies identify; the
	 * add button passes 1.
	 */
	public class UiViewListner implements DialogFrame.ICoverContainLayer {
		private int identify = 0;
		private SkinCustomDistanceEditext meditTextX0;
		private SkinCustomDistanceEditext meditTextY0;
		private SkinCustomDistanceEditext meditTextX2;
		private SkinCustomDistanceEditext meditTextY2;
		private SkinCustomDistanceEditext meditTextR1;
	
		public UiViewListner(int identify) {
			this.identify = identify;
		}
	
		@Override
		public void coverView(View view) {
			// With a null view nothing is bound and the five edit fields stay null.
			if(view==null) {
				return;
			}
			meditTextX0 = (SkinCustomDistanceEditext) view.findViewById(R.id.et_X0);
			meditTextY0 = (SkinCustomDistanceEditext) view.findViewById(R.id.et_Y0);
			meditTextX2 = (SkinCustomDistanceEditext) view.findViewById(R.id.et_X2);
			meditTextY2 = (SkinCustomDistanceEditext) view.findViewById(R.id.et_Y2);
			meditTextR1 = (SkinCustomDistanceEditext) view.findViewById(R.id.et_R1);
			
			switch (identify) {
				case 0:
					break;
				case 1:
					break;
			}
		}
		
		@Override
		public void onPositiveClick() {
			// Dismisses the outer fragment's dialogFrame rather than a frame owned by this
			// listener, so it relies on that field still pointing at the dialog that called back.
			dialogFrame.dismiss();
		}
		
		@Override
		public void onNegtiveClick() {
			dialogFrame.dismiss();
		}
	}

	/**
	 * Maps the menu index: 0 goes to edit, 1 to insert, and 2 to deleteTips. Any other index does
	 * nothing.
	 */
	@Override
	public void onSelect(int index) {
		switch (index) {
			case 0: {
				onEditPoint();
				break;
			}
			case 1:
				onInsert();
				break;
				
			case 2: {
				deleteTips();
				break;
			}
			default: {
				break;
			}
		}
	}
	
	private void onInsert() {
	}
	
	private void onEditPoint() {
		
	}

	@Override
	protected int getCountItem() {
		return 0;
	}
}
