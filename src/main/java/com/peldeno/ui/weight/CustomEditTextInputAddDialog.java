/*
 * A dialog that asks for one line of text and hands it back to the host activity together with the
 * integer identifier it was created with. newInstance stores the title, identifier and initial
 * text as fragment arguments, which onCreateDialog and setupUI read back. onAttach captures the
 * host as the listener, and onCreateDialog builds a CustomAlertDialog around the inflated edit
 * field and restores any text typed before a recreation. Once the dialog finishes creating, the
 * positive button is looked up and styled by whether the field is empty, and the text watcher
 * keeps that state in step as the user types.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldeno.custombasicui.R;

public class CustomEditTextInputAddDialog extends DialogFragment {
	/**
	 * Set in onAttach only when the host activity implements the interface; otherwise it stays
	 * null.
	 */
	protected onEditTextInputAddListener mOnListener;
	
	protected EditText mEditTextName;
	/**
	 * Holds -1 until onCreateDialog copies it from the arguments; it is passed back to the
	 * listener unchanged.
	 */
	protected int mUniqueIdentifier = -1;
	protected int mDataIndex = -1;
	protected Button mButtonPositive;

	/**
	 * The bundle keys written here are the ones onCreateDialog and setupUI read, so a renamed key
	 * must change in all three places; strEditItemName becomes the field's starting text.
	 */
	public static CustomEditTextInputAddDialog newInstance(String strTitle,int nUniqueIdentifier,String strEditItemName){
		CustomEditTextInputAddDialog editInputDialog = new CustomEditTextInputAddDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", strTitle);
        bundle.putInt("MultipleTemplateIdentifier", nUniqueIdentifier);
        bundle.putString("EditItemName", strEditItemName);
        editInputDialog.setArguments(bundle);
		return editInputDialog;
	}


	
	public interface onEditTextInputAddListener{
		public void onEditTextInputReceiveData(int nUniqueIdentifier, String name);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "InputName", which onCreateDialog reads back so typed text survives a
		// rotation or other recreation.
		outState.putString("InputName",mEditTextName.getText().toString());
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String strTitle = getArguments().getString("SelectTemplateTitle");
		mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
		
		//UI设计
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
        .setTitle(strTitle)
        .setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String strName = mEditTextName.getText().toString();
				// With no listener, pressing the positive button just closes the dialog and the
				// text is dropped.
				if (mOnListener != null) {
					mOnListener.onEditTextInputReceiveData(mUniqueIdentifier, strName);
				}
			}
        })
        .setNegativeButton(R.string.global_cancel, null);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.custom_select_dialog_edit, null);
		setupUI(view);

		// This runs after setupUI, so text saved from the previous instance replaces the initial
		// text taken from the arguments.
		if (savedInstanceState != null) {
			String strName = savedInstanceState.getString("InputName");
			if (strName != null) {
				mEditTextName.setText(strName);
			}
		}
		
		builder.setView(view);
		
		CustomAlertDialog alertDialog = (CustomAlertDialog) builder.create();
		// The positive button exists only after the dialog has been created, so its lookup and
		// first styling wait for this callback; until then mButtonPositive is null, which is why
		// the watcher checks it.
		alertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
			
			@Override
			public void onCreateComplete(Dialog dialog) {
				mButtonPositive = ((CustomAlertDialog) dialog).GetAlertControl()
						.getButton(AlertDialog.BUTTON_POSITIVE);
				String strValue = mEditTextName.getText().toString();
				
				// The button is enabled with the blue style only while the field holds at least
				// one character, so an empty field cannot be confirmed.
				if (strValue.length() > 0) {
					if (mButtonPositive != null) {
						mButtonPositive.setEnabled(true);
						mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
						mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
					}
				} else {
					if (mButtonPositive != null) {
						mButtonPositive.setEnabled(false);
						mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
						mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
					}
				}
			}
		});
		
		return alertDialog;
	}
	
	private void setupUI(View parentView) {
		if (parentView == null) {
			return;
		}

		mEditTextName = (EditText) parentView.findViewById(R.id.editTextSelectTemplate);
		String name = getArguments().getString("EditItemName");
		mEditTextName.setText(mEditTextName.getText().toString()=="" ? "" : name);
		// Moves the cursor to the end of any prefilled text, so typing appends to it.
		mEditTextName.setSelection(mEditTextName.getText().length());
		mEditTextName.addTextChangedListener(editWatcher);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host activity does not implement onEditTextInputAddListener, the
			// ClassCastException is caught and the dialog is dismissed instead of crashing.
			mOnListener = (onEditTextInputAddListener) activity;
		}catch (ClassCastException e) {
			dismiss();
		}
	}

	/**
	 * Only afterTextChanged does work, repeating the enable and style rule from onCreateComplete
	 * after every edit.
	 */
	protected TextWatcher editWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String strValue = mEditTextName.getText().toString();
			if (strValue.length() > 0) {
				if (mButtonPositive != null) {
					mButtonPositive.setEnabled(true);
					mButtonPositive.setBackgroundResource(R.drawable.btn_blue_buttom);
					mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
				}
			} else {
				if (mButtonPositive != null) {
					mButtonPositive.setEnabled(false);
					mButtonPositive.setBackgroundResource(R.drawable.btn_white_style);
					mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
				}
			}
		}
	};
}
