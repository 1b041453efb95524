/*
 * Collects a north coordinate, an east coordinate and an azimuth for a road-design point in a
 * dialog, and hands them to the host activity as a tagElementItem. The host must implement
 * onRoadDesignAddPointListener, which onAttach casts to. onCreateDialog reads the arguments,
 * builds the view through setupUI, and restores typed text after recreation. It prefills from the
 * arguments only when the identifier is 2, and the OK button stays enabled only while both north
 * and east contain text. On OK, the built item is passed to the listener together with the
 * identifier given to newInstance.
 */
package com.peldeno.ui.activity.project;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.curvelib.tagElementItem;

public class UserItemPageRoadDesignAddPointDialog extends DialogFragment implements CustomEditText.OnFinishComposingListener,CustomEditText.OnPressEnterOrBackKey{
	/**
	 * Stays null until onCreateComplete runs after the dialog's buttons exist; editWatcher checks
	 * for null because text can change before then.
	 */
	protected Button mButtonPositive ;
	
	/**
	 * The coordinates and azimuth stored here are read back only when multipleTemplateIdentifier
	 * is 2; the title and identifier are always used.
	 */
	public static UserItemPageRoadDesignAddPointDialog newInstance(String title,int multipleTemplateIdentifier, double north,double east,double azimuth)
	{
		UserItemPageRoadDesignAddPointDialog dialog = new UserItemPageRoadDesignAddPointDialog();
		Bundle args = new Bundle();
		args.putString("SelectTemplateTitle", title);
		args.putInt("MultipleTemplateIdentifier", multipleTemplateIdentifier);
		
		args.putDouble("TemplateNorth", north);
		args.putDouble("TemplateEast", east);
		args.putDouble("TemplateAzimuth", azimuth);
		dialog.setArguments(args);
		return dialog;
	}
	
	private CustomEditText mEditTextNorth;
	private CustomEditText mEditTextEast;
	private CustomEditTextForNumeral mEditTextAzimuth;

	/**
	 * Copied from the arguments in onCreateDialog before setupUI reads it, and passed back
	 * unchanged to the listener on OK.
	 */
	private int mUniqueIdentifier = -1 ;
	/**
	 * Set from the global AngleUnit before setupUI runs, because setupUI uses it to choose the
	 * azimuth field's show string.
	 */
	private int angleFormatType = 0;
	/**
	 * Holds the inflated dialog content; the OK handler parses the coordinates through it and
	 * finishComposing passes it to showRangeOver.
	 */
	private View view;
	
	private TextView[] textViews = new TextView[3];
	
	/**
	 * The host activity implements this to receive the entered point; onAttach casts the activity
	 * to it.
	 */
	public interface onRoadDesignAddPointListener{
		public void onRoadDesignAddPointListener(int uniqueIdentifier ,tagElementItem item);
	}
	
	@Override
	public void finishComposing(int id) {
		if(id == R.id.textViewControlCollectValue_1){
			ControlGlobalConstant.showRangeOver(view, getActivity(), mEditTextNorth, 1E08);
		}else if(id == R.id.textViewControlCollectValue_2){
			ControlGlobalConstant.showRangeOver(view, getActivity(), mEditTextEast, 1E08);
		}
	}
	

	@Override
	public void onEditTextKeyEvent(View v) {
		int viewId = v.getId();
		if(viewId == R.id.textViewControlCollectValue_1){
			mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(v, R.id.textViewControlCollectValue_1)));
		}else if(viewId == R.id.textViewControlCollectValue_2){
			mEditTextEast.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(v, R.id.textViewControlCollectValue_2)));
		}
	}
	
	/**
	 * Attached only to north and east, so OK can be enabled while the azimuth is empty. When both
	 * fields have text, the button gets the blue style and is enabled; otherwise it gets the white
	 * style and is disabled. This repeats the check in onCreateComplete, which sets the first
	 * state.
	 */
	protected TextWatcher editWatcher = new TextWatcher() {
		
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void afterTextChanged(Editable arg0) {
			if (mEditTextNorth.getText().toString().length() > 0 && mEditTextEast.getText().toString().length() > 0) {
				if (mButtonPositive != null) {
					mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue_buttom));
					mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
					mButtonPositive.setEnabled(true);
				}
			}else{
				if (mButtonPositive != null) {
					mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white_style));
					mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
					mButtonPositive.setEnabled(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {			
			
		}
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("InputNorth", mEditTextNorth.getText().toString());
		outState.putString("InputEast", mEditTextEast.getText().toString());
		outState.putString("InputAzimuth", mEditTextAzimuth.getText().toString());
	}

	/**
	 * Stays null when the host does not implement the interface; the OK handler then builds the
	 * item but hands it to no one.
	 */
	private onRoadDesignAddPointListener mOnListener;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		// The identifier and the angle format must be read before setupUI, which depends on both.
		String title = getArguments().getString("SelectTemplateTitle");
		mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
		//角度显示类型
		angleFormatType = ControlGlobalConstant.p.AngleUnit;
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
				getActivity())
				.setTitle(title)
				.setPositiveButton(R.string.global_sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								tagElementItem item = new tagElementItem();
								String strN = mEditTextNorth.getText().toString();
								String strE = mEditTextEast.getText().toString();
								
								String strAzm = mEditTextAzimuth.getText().toString();
								
								// The coordinates are parsed by field id under view; the azimuth
								// is parsed with the current AngleUnit, so it is read in the same
								// format the field displays.
								item.setNorth(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1));
								item.setEast(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2));
								item.setAzimuth(BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(strAzm, ControlGlobalConstant.p.AngleUnit));
								if(mOnListener != null)
								{
									mOnListener.onRoadDesignAddPointListener(mUniqueIdentifier,item);
								}
								
							}
						}).setNegativeButton(R.string.global_cancel, null);

		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		view = layoutInflater.inflate(
				R.layout.layout_user_manage_template_road_design_start_point_add, null);
		// setupUI must come before the restore below because it assigns the edit-text fields;
		// restored text replaces any prefill taken from the arguments.
		setupUI(view);
		
		// The restore triggers editWatcher while mButtonPositive is still null, so the watcher
		// skips it and the button's first state is set later in onCreateComplete.
		if (savedInstanceState != null){
			String strN = savedInstanceState.getString("InputNorth");
			if (strN != null)
			{
				mEditTextNorth.setText(strN);
			}

			String strE = savedInstanceState.getString("InputEast");
			if (strE != null)
			{
				mEditTextEast.setText(strE);
			}
				
			String strAzm = savedInstanceState.getString("InputAzimuth");
			if(strAzm != null)
			{
				mEditTextAzimuth.setText(strAzm);
			}
		}
		
		builder.setView(view);

		CustomAlertDialog dialog = (CustomAlertDialog)builder.create();
		
		dialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCreateComplete(Dialog dialog) {
                // Runs once the dialog has its buttons and sets the starting state of OK from
                // whatever the prefill or restore left in north and east.
                mButtonPositive = ((CustomAlertDialog)dialog).GetAlertControl().getButton(CustomAlertDialog.BUTTON_POSITIVE);
                if (mEditTextNorth.getText().toString().length() > 0 && mEditTextEast.getText().toString().length() > 0) {
                    mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_blue_buttom));
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mButtonPositive.setEnabled(true);
                }else {
                    mButtonPositive.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_white_style));
                    mButtonPositive.setTextColor(getActivity().getResources().getColor(R.color.btn_text_disable_color));
                    mButtonPositive.setEnabled(false);
                }
			}
		});
		
		return dialog;
	}

	private void setupUI(View view) {
		// If the view is null, this returns with every field unassigned, and later calls on those
		// fields would throw.
		if(view == null)
		{
			return;
		}
		textViews[0] = (TextView)view.findViewById(R.id.textViewUnit1);
		textViews[1] = (TextView)view.findViewById(R.id.textViewUnit2);
		textViews[2] = (TextView)view.findViewById(R.id.textViewUnit3);
		
		// The first two labels show the distance unit and the third shows the angle unit.
		textViews[0].setText(ControlGlobalConstant.getDistanceUnit());
		textViews[1].setText(ControlGlobalConstant.getDistanceUnit());
		textViews[2].setText(ControlGlobalConstant.getAngleUnit());
		
		mEditTextNorth = (CustomEditText)view.findViewById(R.id.textViewControlCollectValue_1);
		mEditTextEast = (CustomEditText)view.findViewById(R.id.textViewControlCollectValue_2);
		mEditTextNorth.setKeyEvent(this);
		mEditTextEast.setKeyEvent(this);
		mEditTextNorth.setActivity(getActivity());
		mEditTextEast.setActivity(getActivity());
		mEditTextNorth.setOnFinishComposingListener(this);
		mEditTextEast.setOnFinishComposingListener(this);
		mEditTextAzimuth = (CustomEditTextForNumeral)view.findViewById(R.id.textViewControlCollectValue_3);
		// With angle format 3, the azimuth field gets the show string from textDegreeShowDiff;
		// every other format clears it.
		if(angleFormatType == 3)
		{
			mEditTextAzimuth.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
		}
		else
		{
			mEditTextAzimuth.SetShowString("");
		}
		// Only identifier 2 prefills the fields. For the azimuth, format 3 uses
		// getStrDegreeFromDecimalDegree with arguments 8 and true, and every other format uses
		// showAngleText.
		if(mUniqueIdentifier == 2)
		{
			mEditTextNorth.setText(ControlGlobalConstant.showDistanceText(getArguments().getDouble("TemplateNorth")));
			mEditTextEast.setText(ControlGlobalConstant.showDistanceText(getArguments().getDouble("TemplateEast")));
			if(ControlGlobalConstant.p.AngleUnit == 3)
			{
				mEditTextAzimuth.setText(BaseCalculateManager.getInstance().
						getStrDegreeFromDecimalDegree(getArguments().getDouble("TemplateAzimuth"), 8, true));
			}
			else
			{
				mEditTextAzimuth.setText(ControlGlobalConstant.showAngleText(getArguments().getDouble("TemplateAzimuth")));
			}
			
			mEditTextNorth.setSelection(mEditTextNorth.getText().length());
		}
		
		// The watchers are attached after the prefill, so the prefill itself does not trigger
		// them.
		mEditTextNorth.addTextChangedListener(editWatcher);
		mEditTextEast.addTextChangedListener(editWatcher);
	}
	
	/**
	 * Parses with Double.valueOf, and any exception yields 0.0: "12.5" gives 12.5, while "abc" or
	 * a null string gives 0.0.
	 */
	private double StringToDouble(String string) {
		Double fVal = 0.0;
		try {
			fVal = Double.valueOf(string);
		} catch (Exception e) {
			fVal = 0.0;
		}
		return fVal.doubleValue();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	
		// If the host does not implement the listener, the ClassCastException is caught, dismiss
		// is called, and mOnListener stays null.
		try {
			mOnListener = (onRoadDesignAddPointListener)activity;
		} catch (ClassCastException e) {
		    dismiss();
		}
	}  

}
