/*
 * A support DialogFragment that lists choices under a fixed first "refresh" row and can switch,
 * through a pen icon in its custom title, to a free-text editor. Taps or checks on the refresh row
 * ask the host to refresh, while other rows report the chosen position. The positive button
 * reports the editor text. Each of these actions goes through the activity's
 * onCustomDialogWithAcceptPointRefreshListener. The input mode and the editor text are saved in
 * onSaveInstanceState and restored in onCreate, before onCreateDialog uses them. The first child
 * of the button panel is shown only in input mode; the panel can be touched only once the dialog
 * exists, so it is set both in onCreateComplete and on each pen toggle.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

import java.util.ArrayList;

public class SelectTemplateWithAcceptPointRefreshDialog extends DialogFragment {


	private EditText mEditText;
	private ListView mListView;
	/**
	 * The refresh row is inserted at index 0, so the caller's item k sits at position k+1, and
	 * positions reported to the listener index this list, not the caller's.
	 */
	private ArrayList<String> mItemInfoLinkedList;
	private onCustomDialogWithAcceptPointRefreshListener mOnListener;
	private int mUniqueIdentifier = -1;

	private ImageView mRefreshView;
	private TextView mTitleView;
	private ImageView mPenView;

	private Animation animation;

	/**
	 * Persisted across recreation under "CurrentUIMode".
	 */
	private boolean mIsUIModeInput = false;

	/**
	 * Compared with adapter positions, which include the refresh row at 0; a value of -1 checks no
	 * row.
	 */
	private int mSelectIndex = -1;
	
	private SelectorItemAdapter mAdapter;

	/**
	 * Set only from a saved state and put back into the editor in onCreateDialog.
	 */
	private String mLastEditInputDataString;

	public interface onCustomDialogWithAcceptPointRefreshListener{
		public void onCustomDialogWithAcceptPointRefreshPleaseListener();
		public void onCustomDialogWithAcceptPointSelectListener(int uniqueIdentifier, int index, ArrayList<String> listData);
		public void onCustomDIalogWithAcceptPointEditInputListener(int uniqueIdentifier, String acceptPointInfo);
	}

	public static SelectTemplateWithAcceptPointRefreshDialog newInstance(String title, ArrayList<String> listData, int defaultSelect, int identifier) {
		SelectTemplateWithAcceptPointRefreshDialog dialog = new SelectTemplateWithAcceptPointRefreshDialog();
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		// A clone is stored, so the caller's later changes to its own list do not reach the
		// arguments.
		bundle.putSerializable("SelectTemplateListData", (ArrayList<String>)(listData.clone()));
		bundle.putInt("SelectTemplateDefault", defaultSelect);
		bundle.putInt("SelectTemplateIdentifier", identifier);
		dialog.setArguments(bundle) ;
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			mIsUIModeInput = savedInstanceState.getBoolean("CurrentUIMode");

			mLastEditInputDataString = savedInstanceState.getString("PreEditInputData");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("CurrentUIMode", mIsUIModeInput);

		// This saves the editor text so a recreated dialog reopens with the same input.
		outState.putString("PreEditInputData", mEditText.getText().toString());
	}

	private class SelectorItemAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

		private LayoutInflater mLayoutInflater;
		private Context mContext;

		public SelectorItemAdapter(Context context) {
			mContext = context;

			mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The count includes the refresh row, so an empty caller list still yields one row.
			return mItemInfoLinkedList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row, and convertView is not reused; the position tag is
			// what lets the click and check handlers know which row fired.
			View item = mLayoutInflater.inflate(R.layout.layout_setting_net_config_accept_point_item, null);
			item.setTag(position);
			item.setOnClickListener(this);

			TextView mainTitle = (TextView)item.findViewById(R.id.textViewMainTitle);
			if(mainTitle != null){
				mainTitle.setText(mItemInfoLinkedList.get(position));
			}

			CheckBox checkBox = (CheckBox)item.findViewById(R.id.checkBoxSelected);
			if(checkBox != null){
				checkBox.setTag(position);
				// The check state is set before the listener is attached, so binding the default
				// row does not fire onCheckedChanged.
				checkBox.setChecked(mSelectIndex == position);
				checkBox.setOnCheckedChangeListener(this);

				// The first row is the "refresh" entry and has no check box
				if(position == 0){
					checkBox.setVisibility(View.GONE);
				}
			}

			return item;
		}

		@Override
		public void onClick(View v) {
			// Position 0 asks for a refresh. Any other position is sent as is, with the list that
			// contains the refresh row; tapping the first real entry sends index 1, and
			// list.get(1) is that entry.
			int position = (Integer)v.getTag();
			if(position == 0){
				if(mOnListener != null){
					mOnListener.onCustomDialogWithAcceptPointRefreshPleaseListener();
				}
			}
			else {
				if(mOnListener != null){
					mOnListener.onCustomDialogWithAcceptPointSelectListener(mUniqueIdentifier, position, mItemInfoLinkedList);
				}
			}
			((CustomAlertDialog)getDialog()).GetAlertControl().mDialogInterface.dismiss();
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only checking reacts, and unchecking is ignored; the dialog is dismissed after
			// either callback.
			if(isChecked){

				int position = (Integer)buttonView.getTag();
				if(position == 0){
					if(mOnListener != null){
						mOnListener.onCustomDialogWithAcceptPointRefreshPleaseListener();
					}
				}
				else {
					if(mOnListener != null){
						mOnListener.onCustomDialogWithAcceptPointSelectListener(mUniqueIdentifier, position, mItemInfoLinkedList);
					}
				}
				((CustomAlertDialog)getDialog()).GetAlertControl().mDialogInterface.dismiss();
			}
		}

		
	}


	/**
	 * This returns early before the views are inflated. The button panel is changed only when a
	 * dialog already exists.
	 */
	private void UpdateUIMode(boolean isInputMode){
		if(mListView == null
				|| mEditText == null){
			return;
		}

		if(isInputMode){
			mListView.setVisibility(View.GONE);
			mEditText.setVisibility(View.VISIBLE);

			if(getDialog() != null){
				((CustomAlertDialog)getDialog()).GetAlertControl().GetButtonPanel().getChildAt(0).setVisibility(View.VISIBLE);
			}
		}
		else {
			mListView.setVisibility(View.VISIBLE);
			mEditText.setVisibility(View.GONE);			
			
			if(getDialog() != null){
				((CustomAlertDialog)getDialog()).GetAlertControl().GetButtonPanel().getChildAt(0).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		animation = AnimationUtils.loadAnimation(getActivity(),R.anim.loading_animation);
		Log.e("onCreateDialog", "SelectTemplateWithAcceptPointRefreshDialog");
        String title = getArguments().getString("SelectTemplateTitle");

        // The list is cloned again so that inserting the refresh row below never changes the list
        // kept in the arguments, which a later onCreateDialog reads again.
        ArrayList <String>listData = (ArrayList <String>)getArguments().getSerializable("SelectTemplateListData");
		if(listData != null){
			mItemInfoLinkedList = (ArrayList <String>)listData.clone();
		}

		mSelectIndex = getArguments().getInt("SelectTemplateDefault");
		mUniqueIdentifier = getArguments().getInt("SelectTemplateIdentifier");

		// With no list data, the dialog shows only the refresh row.
		if(mItemInfoLinkedList == null){
			mItemInfoLinkedList = new ArrayList<String>();
		}
		mItemInfoLinkedList.add(0, getActivity().getString(R.string.AcceptPointrefreshPlease));

		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
		.setNegativeButton(getString(R.string.global_cancel), null) 
		.setPositiveButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
					// The editor text is sent whichever mode is showing when the button is
					// pressed.
					if(mOnListener != null){
						mOnListener.onCustomDIalogWithAcceptPointEditInputListener(mUniqueIdentifier, mEditText.getText().toString());
					}
				}
		});

		View customTitleView = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_refresh, null);
		if(customTitleView != null){
			mPenView = (ImageView)customTitleView.findViewById(R.id.pen);
			if(mPenView != null){
				mPenView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Each tap flips between the list and the editor, and the new mode is what
						// onSaveInstanceState stores.
						mIsUIModeInput = !mIsUIModeInput;
						UpdateUIMode(mIsUIModeInput);
					}
				});
			}
			mTitleView = (TextView)customTitleView.findViewById(R.id.alertTitle);
			if(mTitleView != null){
				mTitleView.setText(title);
			}
		}
		builder.setCustomTitle(customTitleView);

		View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_net_config_accept_point, null);
		
		mAdapter = new SelectorItemAdapter(getActivity());
		mListView = (ListView)contentView.findViewById(R.id.listViewAcceptPoint);
		mListView.setAdapter(mAdapter);
		
		mEditText = (EditText)contentView.findViewById(R.id.editTextSelectTemplate);
		if(mEditText != null && mLastEditInputDataString != null){
			mEditText.setText(mLastEditInputDataString);
		}
		// Runs before the dialog exists, so the button panel is not touched here; onCreateComplete
		// sets it for the current mode afterwards.
		UpdateUIMode(mIsUIModeInput);
		builder.setView(contentView);

		CustomAlertDialog customAlertDialog = (CustomAlertDialog)builder.create();
		customAlertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated(){

			// This runs once after creation; later pen toggles go through UpdateUIMode, which by
			// then finds getDialog non-null.
			@Override
			public void onCreateComplete(Dialog dialog) {
				((CustomAlertDialog)dialog).GetAlertControl().GetButtonPanel().getChildAt(0).setVisibility(mIsUIModeInput ? View.VISIBLE : View.GONE);
			}
		});
		return customAlertDialog;
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Without the interface, mOnListener stays null and every callback is skipped, but
			// rows still dismiss the dialog.
			mOnListener = (onCustomDialogWithAcceptPointRefreshListener) activity;
		} catch (ClassCastException e) {
		}
	}
}
