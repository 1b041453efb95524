/*
 * A support DialogFragment that wraps a ZalleRelProgressDialog, which is built in onCreateDialog
 * from the message stored by newInstance and can be updated later through setMessage.
 */
package com.peldeno.ui.weight;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SelectTemplateProgressDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static SelectTemplateProgressDialog newInstance(String message) {
		SelectTemplateProgressDialog dialog = new SelectTemplateProgressDialog();
		Bundle bundle = new Bundle();
		// With no message, the key is absent and onCreateDialog passes null to createDialog.
		if(message != null){
			bundle.putString("Message", message);
		}
		dialog.setArguments(bundle) ; 
		return dialog;
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString("Message");
		ZalleRelProgressDialog dialog = ZalleRelProgressDialog.createDialog(getActivity(), message);
		return dialog;
	}
	

	/**
	 * This does nothing before the dialog is created or after it is gone, because getDialog
	 * returns null then.
	 */
	public void setMessage(String message) {
		ZalleRelProgressDialog dialog = (ZalleRelProgressDialog)getDialog();
		if(dialog == null){
			return;
		}

		dialog.setMessage(message);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
}
