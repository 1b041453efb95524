/*
 * A dialog with two text fields that returns both values, along with the identifier given at
 * creation, to the host activity through onEditTextInputTwoListener. newInstance puts the title,
 * identifier and two initial values in the arguments, and onCreateDialog and setupUI read them
 * back. onCreateDialog inflates the two-field layout, restores typed text after recreation, and
 * once the dialog is created enables the positive button only if the first field has text. A
 * watcher on the first field alone keeps that button state current, so the second field may be
 * left empty.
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

public class CustomEditTextInputTwoDialog extends DialogFragment  {
	/**
	 * Assigned in onAttach when the activity implements the interface; stays null otherwise, and
	 * then results are not delivered.
	 */
	protected onEditTextInputTwoListener mOnListener;
	
	protected EditText mEditTextInput1;
	protected EditText mEditTextInput2;
	
	/**
	 * -1 until onCreateDialog loads it from the arguments; returned to the listener as is.
	 */
	protected int mUniqueIdentifier = -1;
	protected int mDataIndex = -1;
	protected Button mButtonPositive;

	/**
	 * The keys written here must match those read in onCreateDialog and setupUI; the two data
	 * strings prefill the first and second fields.
	 */
	public static CustomEditTextInputTwoDialog newInstance(String strTitle,int nUniqueIdentifier,String strEditItemData1,String strEditItemData2){
		CustomEditTextInputTwoDialog editInputDialog = new CustomEditTextInputTwoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", strTitle);
        bundle.putInt("MultipleTemplateIdentifier", nUniqueIdentifier);
        bundle.putString("EditItemData1", strEditItemData1);
        bundle.putString("EditItemData2", strEditItemData2);
        editInputDialog.setArguments(bundle);
		return editInputDialog;
	}
	
	public interface onEditTextInputTwoListener{
		public void onEditTextInputReceiveTwoData(int nUniqueIdentifier, String strInput1,String strInput2);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys "Input1" and "Input2" are read back in onCreateDialog to restore both fields after
		// recreation.
		outState.putString("Input1",mEditTextInput1.getText().toString());
		outState.putString("Input2",mEditTextInput2.getText().toString());
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String strTitle = getArguments().getString("SelectTemplateTitle");
		mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
		
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
				.setTitle(strTitle)
				.setPositiveButton(R.string.global_sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String strName1 = mEditTextInput1.getText()
										.toString();
								String strName2 = mEditTextInput2.getText()
										.toString();
								// Both fields are read when the button is pressed, so the listener
								// receives the text as it is at that moment, possibly empty for
								// the second field.
								if (mOnListener != null) {
									mOnListener
											.onEditTextInputReceiveTwoData(mUniqueIdentifier,
													strName1,strName2);
								}
							}
						}
				)
				.setNegativeButton(R.string.global_cancel, null);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.custom_select_dialog_edit_two, null);
		setupUI(view);
		
		// Restoring after setupUI lets each saved value replace the prefilled argument value; a
		// missing key leaves that field as setupUI left it.
		if (savedInstanceState != null) {
			String strName1 = savedInstanceState.getString("Input1");
			if (strName1 != null) {
				mEditTextInput1.setText(strName1);
			}
			
			String strName2 = savedInstanceState.getString("Input2");
			if (strName2 != null) {
				mEditTextInput2.setText(strName2);
			}
		}
		
		builder.setView(view);
		CustomAlertDialog alertDialog = (CustomAlertDialog) builder.create();
		// The positive button can only be fetched once creation completes, so its initial enabled
		// state is decided here from the first field alone.
		alertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
			@Override
			public void onCreateComplete(Dialog dialog){
				mButtonPositive = ((CustomAlertDialog) dialog).GetAlertControl()
						.getButton(AlertDialog.BUTTON_POSITIVE);
				String strValue = mEditTextInput1.getText().toString();
				if (strValue.length() > 0) {
					mButtonPositive.setEnabled(true);
				}else{
					mButtonPositive.setEnabled(false);
				}
			}
		});
		
		return alertDialog;
	}
	
	private void setupUI(View parentView) {
		if (parentView == null) {
			return;
		}
		mEditTextInput1 = (EditText) parentView.findViewById(R.id.editTextInput_1);
		mEditTextInput2 = (EditText) parentView.findViewById(R.id.editTextInput_2);
		
		// When the first value is present, it is shown and the cursor is placed at its end.
		if (getArguments().getString("EditItemData1") != null
				&& getArguments().getString("EditItemData1") != "") {
			mEditTextInput1.setText(getArguments().getString("EditItemData1"));
				mEditTextInput1.setSelection(getArguments()
						.getString("EditItemData1").length());
		}
		
		if (getArguments().getString("EditItemData2") != "") {
			mEditTextInput2.setText(getArguments().getString("EditItemData2"));
		}
		
		// Only the first field is watched, so edits to the second field never change the button
		// state.
		mEditTextInput1.addTextChangedListener(editWatcher);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement onEditTextInputTwoListener causes the dialog to
			// dismiss itself.
			mOnListener = (onEditTextInputTwoListener) activity;
		}catch (ClassCastException e) {
			dismiss();
		}
	}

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
			// Enables the positive button while the first field is non-empty and disables it when
			// it becomes empty; nothing happens before onCreateComplete has set mButtonPositive.
			String strValue = mEditTextInput1.getText().toString();
			if (strValue.length() > 0) {
				if (mButtonPositive != null){
					mButtonPositive.setEnabled(true);
				}
			}else{
				if (mButtonPositive != null){
					mButtonPositive.setEnabled(false);
				}
				
			}
		}
	};
}
