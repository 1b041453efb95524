/*
 * Collects a before and an after mileage for one broken-chain entry in a dialog and hands the
 * result to the host activity. newInstance stores the title, the mode (1 add, 2 edit) and the
 * starting mileages as fragment arguments. onCreateDialog reads them, builds the view through
 * setupUI, restores any text saved by onSaveInstanceState and wires the confirm button. The
 * confirm button is enabled only while the before-mileage field has text; this is checked when the
 * dialog is created and again whenever that field finishes composing. On confirm, both fields are
 * parsed into a new tagBrokenChainItem and passed with the mode to the listener taken from the
 * host in onAttach.
 */
package com.peldeno.ui.activity.project;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.curvelib.tagBrokenChainItem;

public class UserItemPageRoadDesignBrokenChainAddDialog extends DialogFragment implements CustomEditText.OnPressEnterOrBackKey,CustomEditText.OnFinishComposingListener{
	
	/**
	 * Assigned only once the dialog has finished creating, in onCreateComplete; finishComposing
	 * relies on that having happened.
	 */
	protected Button mButtonPositive;
	
	/**
	 * Mode copied from the arguments: 2 makes setupUI prefill the fields, and the value is passed
	 * back to the listener unchanged.
	 */
	private int mUniqueIdentifier = -1;
	
	private CustomEditText meditTextBeforMileage;
	private CustomEditText meditTextAfterMileage;

	private View view;
	
	/**
	 * Unit labels beside the two fields, both set to the current distance unit.
	 */
	private TextView[] textViews = new TextView[2];
	
	public static UserItemPageRoadDesignBrokenChainAddDialog newInstance(
			String title, int multipleTemplateIdentifier, double mileageBefor,
			double mileageAfter) 
	{ 
		// Values travel in the arguments bundle, which the framework keeps when it recreates the
		// fragment, unlike ordinary fields.
		UserItemPageRoadDesignBrokenChainAddDialog alertDialog = new UserItemPageRoadDesignBrokenChainAddDialog(); 
		Bundle bundle = new Bundle(); 
		bundle.putString("SelectTemplateTitle", title);
		bundle.putInt("MultipleTemplateIdentifier", multipleTemplateIdentifier);
		bundle.putDouble("TemplateBeforMileage", mileageBefor);
		bundle.putDouble("TemplateAfterMileage", mileageAfter);
		alertDialog.setArguments(bundle); 
		return alertDialog; 
	}
	
	
	@Override
	public void onEditTextKeyEvent(View view) {
		// Reformats the field the key came from: its text is parsed to a number and written back
		// through showDistanceText, so the display matches the distance format.
		int id = view.getId();
		if (id == R.id.textViewControlCollectValue_1)
		{
			this.meditTextBeforMileage.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1)));
		}
		else if (id == R.id.textViewControlCollectValue_2)
		{
			this.meditTextAfterMileage.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2)));
		}
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void finishComposing(int id) {
		if (id == R.id.textViewControlCollectValue_1) {
			// Checks the before mileage against the 100000000.0 limit, then enables the confirm
			// button only if the field still has text; the after field is range-checked but does
			// not gate the button.
			ControlGlobalConstant.showRangeOver(view, getActivity(), meditTextBeforMileage, 100000000.0);
			if (meditTextBeforMileage.getText().toString().length() > 0) {
				mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue_buttom));
        		mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
        		mButtonPositive.setEnabled(true);
            }
            else {
            	mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white_style));
        		mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
        		mButtonPositive.setEnabled(false);      	
            }
		}
		else if (id == R.id.textViewControlCollectValue_2) {
			ControlGlobalConstant.showRangeOver(view, getActivity(), meditTextAfterMileage, 100000000.0);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Raw text is saved rather than the parsed value, so a partly typed entry comes back
		// exactly as typed.
		outState.putString("InputBeforMileage", meditTextBeforMileage.getText().toString());
		outState.putString("InputAfterMileage", meditTextAfterMileage.getText().toString());
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String titleStr = getArguments().getString("SelectTemplateTitle");
		// Read before setupUI, which needs it to decide whether to prefill the fields.
		mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");

		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
				getActivity())
				.setTitle(titleStr)
				.setPositiveButton(R.string.global_sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								tagBrokenChainItem brokenChainItem = new tagBrokenChainItem();		
								// Values come from the current text of both fields at click time,
								// not from the arguments.
								brokenChainItem.setBeforMileage(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1));
								brokenChainItem.setAfterMileage(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2));
								if(mOnListener != null)
								{
									mOnListener.onRoadDesignBrokenChainAddListener(mUniqueIdentifier ,brokenChainItem);
								}
							}
						}).setNegativeButton(R.string.global_cancel, null);
		
		
		LayoutInflater inflater = getActivity().getLayoutInflater(); 
		view = inflater.inflate(R.layout.layout_user_manage_template_road_design_intersect_stop_edit_add, null);
		
		setupUI(view);
		
		// Restoring after setupUI lets saved text override the prefill from the arguments, so
		// edits survive a recreation.
		if (savedInstanceState != null) {
			String beforMileage = savedInstanceState.getString("InputBeforMileage");
			if (beforMileage != null) {
				this.meditTextBeforMileage.setText(beforMileage);
			}
			
			String afterMileage = savedInstanceState.getString("InputAfterMileage");
			if (afterMileage != null) {
				this.meditTextAfterMileage.setText(afterMileage);
			}
		}

		builder.setView(view);
		
		CustomAlertDialog customAlertDialog = (CustomAlertDialog) builder.create();
		// The positive button only exists once the dialog is built, so its initial state is set in
		// this callback.
		customAlertDialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
			
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCreateComplete(Dialog dialog) {
				mButtonPositive = ((CustomAlertDialog)dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
				if (meditTextBeforMileage.getText().toString().length() > 0) {
					mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue_buttom));
	        		mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
	        		mButtonPositive.setEnabled(true);
	            }
	            else {
	            	mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white_style));
	        		mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
	        		mButtonPositive.setEnabled(false);      	
	            }
			}
		});
		
		return customAlertDialog; 
	}
	
	private void setupUI(View ui)
	{
		if (ui == null) {
			return;
		}
		this.textViews[0] = (TextView)ui.findViewById(R.id.textViewUnit1);
		this.textViews[1] = (TextView)ui.findViewById(R.id.textViewUnit2);
		textViews[0].setText(ControlGlobalConstant.getDistanceUnit() );
		textViews[1].setText(ControlGlobalConstant.getDistanceUnit() );
		meditTextBeforMileage = (CustomEditText)ui.findViewById(R.id.textViewControlCollectValue_1);
		meditTextAfterMileage = (CustomEditText)ui.findViewById(R.id.textViewControlCollectValue_2);
		
		if (mUniqueIdentifier == 2) {
			// Edit mode shows the argument mileages in the user's distance unit and precision,
			// then puts the cursor after the before value.
			String valueBefor = String.valueOf(getArguments().getDouble("TemplateBeforMileage"));
			if (valueBefor != null) {
				meditTextBeforMileage.setText(BaseCalculateManager.getInstance().distanceDisplay(getArguments().getDouble("TemplateBeforMileage"),ControlGlobalConstant.p.DistanceUnit,
						ControlGlobalConstant.p.DistanceLeast));
				
			}
			String valueAfter = String.valueOf(getArguments().getDouble("TemplateAfterMileage"));
			if (valueAfter != null) {
				meditTextAfterMileage.setText(BaseCalculateManager.getInstance().distanceDisplay(getArguments().getDouble("TemplateAfterMileage"),ControlGlobalConstant.p.DistanceUnit,
						ControlGlobalConstant.p.DistanceLeast));
			}
			meditTextBeforMileage.setSelection(meditTextBeforMileage.getText().length());
		}	
		
		// Both fields report key events and finished composition back to this fragment, which
		// drives the reformatting and the button state.
		meditTextAfterMileage.setKeyEvent(this);
		meditTextBeforMileage.setKeyEvent(this);
		
		meditTextAfterMileage.setActivity(getActivity());
		meditTextBeforMileage.setActivity(getActivity());
		
		meditTextBeforMileage.setOnFinishComposingListener(this);
		meditTextAfterMileage.setOnFinishComposingListener(this);
	}
	
	
	/**
	 * Returns 0.0 for any text Double.valueOf rejects, including null, which throws and is caught.
	 */
	private double StringToDouble(String doubleString)
	{
		Double value = 0.0;
		try {
			value = Double.valueOf(doubleString);
		} catch (Exception e) {
			value = 0.0;
		}
		return value;
	}
	
	/**
	 * Host activities implement this to receive the mode and the new entry.
	 */
	public interface onRoadDesignBrokenChainAddListener {
		void onRoadDesignBrokenChainAddListener(int multipleTemplateIdentifier,tagBrokenChainItem item);
	}

	private onRoadDesignBrokenChainAddListener mOnListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the listener, the cast fails and the dialog is
			// dismissed.
			mOnListener = (onRoadDesignBrokenChainAddListener) activity;
		} catch (ClassCastException e) {
			dismiss();
		}
	}
}
