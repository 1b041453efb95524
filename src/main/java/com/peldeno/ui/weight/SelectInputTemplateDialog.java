/*
 * A DialogFragment that shows one text field inside a CustomAlertDialog and, when the confirm
 * button is pressed, hands the typed text and the caller's identifier to the host activity.
 * newInstance packs the title, identifier, input type and hint into the arguments, and
 * onCreateDialog reads them back, inflates the edit layout and lets setupUI configure the field.
 * The positive button is captured only once the alert control reports its creation is complete, so
 * the text watcher can enable or disable it only from then on. The host activity is expected to
 * implement onCustomDialogInputListener; onAttach casts it and dismisses the dialog if the cast
 * fails.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.custombasicui.R;

public class SelectInputTemplateDialog extends DialogFragment {

	private TextView mInputTextView;
	private onCustomDialogInputListener mOnListener;
	/**
	 * Stays -1 until onCreateDialog reads it from the arguments, then is passed back unchanged
	 * with the text.
	 */
	private int mUniqueIdentifier = -1;

	private Button mButtonPositive;

	public interface onCustomDialogInputListener {
		public void onCustomDialogInputListener(int uniqueIdentifier, String inputText);
	}

	/**
	 * An inputType of -1 keeps the field's layout-defined input type, and a null tip leaves the
	 * hint untouched; see setupUI.
	 */
	public static SelectInputTemplateDialog newInstance(String title, int identifier, int inputType, String tipinfor) {
		SelectInputTemplateDialog dialog = new SelectInputTemplateDialog();
		Bundle bundle = new Bundle();
		bundle.putString("SelectTemplateTitle", title);
		bundle.putInt("MultipleTemplateIdentifier", identifier);
		bundle.putInt("SelectTemplateInputType", inputType);
		bundle.putString("SelectTemplateInputTip", tipinfor);
		dialog.setArguments(bundle) ;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");

		mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
		int inputType = getArguments().getInt("SelectTemplateInputType");


		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
		.setTitle(title)
		.setNegativeButton(getString(R.string.global_cancel), null) 
		.setPositiveButton(getString(R.string.global_sure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The field reference is still held by mInputTextView after dismiss, so onSure can
				// still read its text.
				dismiss();
				onSure();
			}
		});
		
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.custom_select_dialog_edit, null);
		setupUI(contentView, inputType);

		builder.setView(contentView);
		CustomAlertDialog customAlertDialog = (CustomAlertDialog)builder.create();
		customAlertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated(){

			@Override
			public void onCreateComplete(Dialog dialog) {
				// The button only exists after creation; until this runs, the watcher's null
				// checks skip toggling, and until the text first changes the button keeps whatever
				// state the dialog gave it.
				mButtonPositive = ((CustomAlertDialog)dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
			}
		});
		return customAlertDialog;
	}

	private void setupUI(View view, int inputType){
		if(view == null){
			return;
		}
		mInputTextView = (TextView)  view.findViewById(R.id.editTextSelectTemplate);
		if(mInputTextView == null){
			return;
		}

		String inputTip = getArguments().getString("SelectTemplateInputTip");
		if(inputTip != null){
			mInputTextView.setHint(inputTip);
		}

		if(inputType != -1){
			mInputTextView.setInputType(inputType);
		}
		
		// The positive button is only enabled while there is input
		mInputTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
						
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// For example, deleting the last character leaves length 0 and disables the
				// button, while typing one character enables it again.
				if(SelectInputTemplateDialog.this.mInputTextView.getText().toString().length() > 0){
					if(mButtonPositive != null) {
						mButtonPositive.setEnabled(true);
					}
				}
				else {
					if(mButtonPositive != null) {
						mButtonPositive.setEnabled(false);
					}
				}
			}
		});
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// When the cast fails, mOnListener stays null, so a later onSure sends nothing.
			mOnListener = (onCustomDialogInputListener) activity;
		} catch (ClassCastException e) {
			dismiss();
		}
	}

	private void onSure(){
		// This is null when the layout lacks the field, in which case confirming reports nothing.
		if(mInputTextView == null){
			return;
		}

		String inputText = mInputTextView.getText().toString();
		if(mOnListener != null){
			mOnListener.onCustomDialogInputListener(mUniqueIdentifier, inputText);
		}
	}
}
