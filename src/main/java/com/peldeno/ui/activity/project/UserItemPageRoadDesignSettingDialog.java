/*
 * Shows a dialog that collects a start mileage, a mileage gap, two radio choices and a subsection
 * flag, and hands them to the host activity when confirmed. newInstance packs the inputs into the
 * fragment arguments. onCreateDialog reads them, inflates the form and lets setupUI wire the
 * listeners and, for identifier 1, prefill the fields. The radio and checkbox callbacks keep the
 * selections in fields that the positive button reads. The text watcher and onCreateComplete
 * enable the positive button only while both text fields are non-empty.
 */
package com.peldeno.ui.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ControlGlobalConstant;

public class UserItemPageRoadDesignSettingDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, CustomEditText.OnPressEnterOrBackKey {
	protected Button mButtonPositive;
	/**
	 * Stays -1 until onCreateDialog reads it from the arguments, so setupUI must run after that
	 * read for the identifier-1 prefill to take effect.
	 */
	private int mUniqueIdentifier = -1;
	private CustomEditText mEditTextStartMileage;
	private CustomEditText mEditTextMileageGap;
	private View view;
	/**
	 * Set in onAttach when the host activity implements the listener interface; the positive
	 * button skips the callback while it is null.
	 */
	private onRoadDesignSettingListener mOnListener;
	private boolean mbSubsection = false;
	/**
	 * Defaults to 0, the value onCheckedChanged gives radioNumber, so it matches the form when no
	 * radio is changed.
	 */
	private int mSettingTypeSelect = 0;
	private int mCircularTypeSelect = 0;
	private TextView[] textViews = new TextView[2];
	/**
	 * Every value goes into the arguments Bundle so it survives fragment recreation; the key
	 * strings must match those read in onCreateDialog and setupUI.
	 */
	public static UserItemPageRoadDesignSettingDialog newInstance(String title, int UniqueIdentifier,int makeType, double startMileage,double mileageInterval, boolean dispart) {
		UserItemPageRoadDesignSettingDialog fragment = new UserItemPageRoadDesignSettingDialog();
		Bundle args = new Bundle();
		args.putString("SelectTemplateTitle", title);
		args.putInt("MultipleTemplateIdentifier", UniqueIdentifier);
		args.putInt("MakeType", makeType);
		args.putDouble("StartMileage", startMileage);
		args.putDouble("MileageInterval", mileageInterval);
		args.putBoolean("Dispart", dispart);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onEditTextKeyEvent(View view) {
		// Only the two mileage fields are handled; a key event from any other view is ignored.
		int id = view.getId();
		if (id == R.id.textViewControlCollectValue_1) {
			// Reads the typed value back by id and writes it again through showDistanceText, so
			// the field shows the distance formatting.
			mEditTextStartMileage.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1)));
		} else if (id == R.id.textViewControlCollectValue_2) {
			mEditTextMileageGap.setText(ControlGlobalConstant.showDistanceText(ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2)));
		}

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The raw text is saved rather than parsed numbers, so a partly typed entry comes back
		// exactly as it was.
		outState.putString("InputStartMileage", mEditTextStartMileage.getText().toString());
		outState.putString("InputMileageGap", mEditTextMileageGap.getText().toString());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("SelectTemplateTitle");
		mUniqueIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity())
				.setTitle(title)
				.setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Both values are read from the inflated form when the button is pressed,
						// so later edits are included.
						double startMileage = ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_1);
						double mileageGap = ControlGlobalConstant.StringToDouble(view, R.id.textViewControlCollectValue_2);
						if(mOnListener != null) {
							mOnListener.onRoadDesignSettingListener(mUniqueIdentifier, startMileage, mileageGap, mSettingTypeSelect,mCircularTypeSelect, mbSubsection);
						}
					}
				})
				.setNegativeButton(R.string.global_cancel, null);
		// The inflated form is kept in the view field because the positive-button handler reads
		// from it after this method returns.
		view = getActivity().getLayoutInflater().inflate(R.layout.layout_user_manage_template_road_design_element_setting, null);
		setupUI(view);

		// Restoring after setupUI lets the saved text replace the identifier-1 prefill. The key
		// names match those written in onSaveInstanceState.
		if(null != savedInstanceState) {
			String nodeinput = savedInstanceState.getString("InputStartMileage");
			if(null != nodeinput) {
				mEditTextStartMileage.setText(nodeinput);
			}
			String lineinput = savedInstanceState.getString("InputMileageGap");
			if(null != lineinput) {
				mEditTextMileageGap.setText(lineinput);
			}
		}
		builder.setView(view);
		CustomAlertDialog dialog = (CustomAlertDialog)builder.create();
		dialog.SetSuperDelegated(new CustomAlertDialog.OnSuperDelegated() {

			@Override
			public void onCreateComplete(Dialog dialog) {
				// The positive button is only available once the dialog is created, so it is
				// fetched here; until then mButtonPositive is null, which is why the watcher
				// checks it.
				mButtonPositive= ((CustomAlertDialog) dialog).GetAlertControl().getButton(DialogInterface.BUTTON_POSITIVE);
				// Sets the starting state the watcher cannot set. For example, a prefilled start
				// and gap enable the button, and an empty gap disables it.
				if(0 < mEditTextStartMileage.getText().toString().length() && 0 < mEditTextMileageGap.getText().toString().length() ) {
					mButtonPositive.setEnabled(true);
				}else {
					mButtonPositive.setEnabled(false);
				}

			}
		});
		return dialog;
	}

	private void setupUI(View view) {
		if(null == view) {
			return;
		}

		// Both unit labels show the current distance unit next to the two mileage fields.
		textViews[0] = (TextView) view.findViewById(R.id.textViewUnit1);
		textViews[1] = (TextView) view.findViewById(R.id.textViewUnit2);

		textViews[0].setText(ControlGlobalConstant.getDistanceUnit());
		textViews[1].setText(ControlGlobalConstant.getDistanceUnit());

		final RadioGroup mRadioGroupFileType = (RadioGroup) view.findViewById(R.id.radioGroupSettingType);
		final RadioGroup mRadioGroupCircularType = (RadioGroup) view.findViewById(R.id.radioGroupCircularType);
		CheckBox checkBoxSubsection = (CheckBox)view.findViewById(R.id.checkBoxSubsection);
		// The listeners are attached before the identifier-1 prefill below, so the setChecked
		// calls go through onCheckedChanged and update mSettingTypeSelect and mbSubsection.
		if(null != mRadioGroupFileType){
			mRadioGroupFileType.setOnCheckedChangeListener(this);
		}
		if(null != mRadioGroupCircularType){
			mRadioGroupCircularType.setOnCheckedChangeListener(this);
		}
		if(null != checkBoxSubsection){
			checkBoxSubsection.setOnCheckedChangeListener(this);
		}

		mEditTextStartMileage= (CustomEditText)view.findViewById(R.id.textViewControlCollectValue_1);
		mEditTextMileageGap = (CustomEditText)view.findViewById(R.id.textViewControlCollectValue_2);
		this.mEditTextStartMileage.setKeyEvent(this);
		this.mEditTextMileageGap.setKeyEvent(this);
		this.mEditTextStartMileage.setActivity(getActivity());
		this.mEditTextMileageGap.setActivity(getActivity());
		// Identifier 1 prefills the form from the arguments. MakeType 0 checks radioNumber, 1
		// checks radioDistance, and any other value leaves the radios as inflated.
		if(this.mUniqueIdentifier ==1){
			if(getArguments().getInt("MakeType")==0){
				RadioButton radioNumber =(RadioButton) view.findViewById(R.id.radioNumber);
				radioNumber.setChecked(true);
			}else if(getArguments().getInt("MakeType")==1){
				RadioButton radioDistance = (RadioButton) view.findViewById(R.id.radioDistance);
				radioDistance.setChecked(true);
			}
			this.mEditTextStartMileage.setText(ControlGlobalConstant.showDistanceText(getArguments().getDouble("StartMileage")));
			this.mEditTextMileageGap.setText(ControlGlobalConstant.showDistanceText(getArguments().getDouble("MileageInterval")));
			checkBoxSubsection.setChecked(getArguments().getBoolean("Dispart"));
			// Moves the cursor to the end of the prefilled start mileage.
			this.mEditTextStartMileage.setSelection(this.mEditTextStartMileage.getText().length());
		}

		// Added after the prefill, so the setText calls above do not run the watcher.
		this.mEditTextStartMileage.addTextChangedListener(editWatcher);
		this.mEditTextMileageGap.addTextChangedListener(editWatcher);

	}

	/**
	 * Runs after every edit of either mileage field and enables the positive button only when both
	 * have at least one character.
	 */
	protected TextWatcher editWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			if(0 < mEditTextStartMileage.getText().toString().length() && 0 < mEditTextMileageGap.getText().toString().length()){
				if(mButtonPositive != null) {
					mButtonPositive.setEnabled(true);
				}
			} else {
				if(mButtonPositive != null) {
					mButtonPositive.setEnabled(false);
				}
			}

		}
	};

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try{
			// A host that does not implement the listener makes the cast fail, and the dialog is
			// dismissed instead of being shown.
			mOnListener= (onRoadDesignSettingListener) activity;
		}catch(ClassCastException e){
			dismiss();
		}
	}

	public interface onRoadDesignSettingListener {
		/**
		 * 设置完成事件
		 *
		 * @param nUniqueIdentifier 自定义值
		 * @param startMileage       初始值
		 * @param mileageGap    步长
		 * @param typeSelect   排序类型
		 * @param circularTypeSelect   线型
		 * @param dispart   是否打断
		 */
		public void onRoadDesignSettingListener(int nUniqueIdentifier, double startMileage, double mileageGap, int typeSelect,int circularTypeSelect, boolean dispart);
	}

	/**
	 * String转换double
	 */
	private double StringToDouble(String value){
		// Gives 0 on any parse failure, including null. For example, "12.5" gives 12.5 and "abc"
		// gives 0.
		double dbDouble = 0;
		try {
			dbDouble = Double.valueOf(value);
		}catch (Exception ex){
			return dbDouble;
		}
		return dbDouble;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids that match neither case leave the stored selection unchanged.
		if(group.getId() == R.id.radioGroupSettingType) {
			if(checkedId == R.id.radioNumber) {
				this.mSettingTypeSelect=0;
			}else if(checkedId == R.id.radioDistance) {
				this.mSettingTypeSelect=1;
			}
		}else if(group.getId() == R.id.radioGroupCircularType){
			// In this group radioCircularCurve maps to 0 and radioParabola to 1.
			if(checkedId == R.id.radioCircularCurve) {
				this.mCircularTypeSelect=0;
			}else if(checkedId == R.id.radioParabola) {
				this.mCircularTypeSelect=1;
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mirrors the subsection checkbox into mbSubsection, which the positive button passes on
		// as the dispart flag.
		if(buttonView.getId() == R.id.checkBoxSubsection){
			if (isChecked) {
				this.mbSubsection= true;
			}else {
				this.mbSubsection= false;
			}
		}
	}
}
