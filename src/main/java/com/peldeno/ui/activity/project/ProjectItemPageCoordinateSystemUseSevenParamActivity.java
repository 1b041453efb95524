/*
 * Edits seven transformation parameters and whether they are used, converting between the stored
 * values and the units shown in the fields. onCreate reads the flag and an optional list from the
 * "data" bundle of the launching intent. It fills the seven fields and binds a switch that shows
 * or hides the parameter layout and updates the flag. The underlined calculate link opens a
 * calculator with request code 101, and a valid result refills the fields. The overridden finish
 * converts the fields back and returns them with the flag as RESULT_OK.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.tool.ToolCalculateSevenParameterCalculateActivity;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.ui.weight.UISwitch.OnChangedListener;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectItemPageCoordinateSystemUseSevenParamActivity extends
		CustomActivity implements OnClickListener {

	private LinearLayout mLayoutIsShowSomeControls;
	/**
	 * Switch state; it is read from "SevenParamIsUse", with false when absent, and returned as
	 * "SevenParamShow".
	 */
	private boolean mIsUseServerParam = true;
	/**
	 * List last shown in the fields, from the intent or the calculator; null when none was
	 * supplied.
	 */
	private	ArrayList<Double> minitArrayParam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_use_seven_param);
		getActionBar().setTitle(R.string.titleProgramUseSevenParam);
		mLayoutIsShowSomeControls = (LinearLayout) findViewById(R.id.layoutIsShowUseSevenParam);

		Intent intentPrevious = getIntent();
		mIsUseServerParam = intentPrevious.getExtras().getBundle("data").getBoolean("SevenParamIsUse");
		// A missing or mistyped extra leaves the list null, so no field is filled.
		try
		{
			minitArrayParam = (ArrayList<Double>)intentPrevious.getExtras().getBundle("data").getSerializable("SevenParamsArray");
		}
		catch(Exception e)
		{
			
		}
		SetInitDataFromArray(minitArrayParam);

		TextView tv_calculate = (TextView) findViewById(R.id.TextViewCaculate);
		tv_calculate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		tv_calculate.getPaint().setAntiAlias(true);// 抗锯齿
		tv_calculate.setOnClickListener(this);
		findViewById(R.id.btComplete).setOnClickListener(this);

		// 七参数
		UISwitch uis = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseSevenParam);
		if(uis != null) {
			uis.setChecked(mIsUseServerParam);
			uis.setOnChangedListener(new OnChangedListener() {

				@Override
				public void onChanged(boolean checkState) {
					setShow(checkState);
					mIsUseServerParam = checkState;
				}
			});
		}

		// Sets the starting visibility; the listener only reacts to later toggles.
		setShow(mIsUseServerParam);
	}
	
	private void setShow(boolean ifShow) {
		View viewSevenParamShow = findViewById(R.id.layoutDisplaySevenParam);
		if(ifShow) {
			viewSevenParamShow.setVisibility(View.VISIBLE);
		} else {
			viewSevenParamShow.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes each entry into its field, skipping positions past 6. Any value within 1e-8 of zero
	 * shows "0". Entries 3 to 5 are multiplied by 3600, and entry 6 is shown as its offset from 1
	 * times a million, both with eight decimals, so 0.001 at index 4 shows "3.60000000" and
	 * 1.000002 at index 6 shows "2.00000000". The rest use six decimals.
	 */
	private void SetInitDataFromArray(ArrayList<Double> ArrayParams)
	{
		if(ArrayParams == null)
			return;
		EditText LastEditText = null;
		for(int index = 0; index < ArrayParams.size(); index++)
		{
			LastEditText = null;
			if(index == 0)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_0);
			}
			else if(1 ==index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_1);
			}
			else if(2 == index)
			{ 
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_2);
			}
			else if(3 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_3);
			}
			else if(4 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_4);
			}
			else if(5 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_5);
			}
			else if(6 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_6);
			}

			if(LastEditText != null)
			{
				Double showValue = ArrayParams.get(index);
				String showString;
				// This check comes first, so a stored entry 6 of exactly 1 takes the scaling
				// branch and shows "0.00000000", not "0".
				if(Math.abs(ArrayParams.get(index))<1e-8)
				{
					showString =  "0";
				}else if (index == 3 || index == 4
						|| index == 5) {
					Double value = showValue * 3600;
					showString = String.format(Locale.ENGLISH, "%.8f", value);
				} else if (index == 6) {
					Double value = (showValue - 1) * 1000000;
					showString = String.format(Locale.ENGLISH, "%.8f", value);
				} else {
					showString = String.format(Locale.ENGLISH, "%.6f", showValue);
				}
				
				LastEditText.setText(showString);
				if(index == 0)
					LastEditText.setSelection(LastEditText.getText().length());
			}
		}
	}


	/**
	 * Undoes the display conversion of SetInitDataFromArray field by field. Entries 3 to 5 are
	 * divided by 3600, and entry 6 is divided by a million with 1 added, so typing "3.6" and "2"
	 * gives 0.001 and 1.000002.
	 */
	private ArrayList<Double> GetDataFromUI()
	{
		EditText LastEditText = null;
		String strTranPram;
		ArrayList<Double> arrayParams = new ArrayList<Double>();
		for(int index = 0; index < 7; index++)
		{
			LastEditText = null;
			if(index == 0)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_0);
			}
			else if(1 ==index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_1);
			}
			else if(2 == index)
			{ 
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_2);
			}
			else if(3 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_3);
			}
			else if(4 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_4);
			}
			else if(5 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_5);
			}
			else if(6 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_6);
			}

			if(LastEditText != null)
			{
				strTranPram = LastEditText.getText().toString();
				if(strTranPram.isEmpty())
				{
					// An empty field means zero; for entry 6 that is a scale of 1.0.
					arrayParams.add(index == 6 ? 1.0 : 0.0);
				}
				else
				{
					Double d = 0.0;
					// Text that makes StringToDouble throw leaves d at 0.0, which still passes
					// through the conversions below, so entry 6 then becomes 1.0.
					try {
						d = StringToDouble(strTranPram);
					} catch (Exception e) {

					}
					if (index == 3 || index == 4
							|| index == 5) {
						d = d / 3600;
					}
					if(index ==6){
						d= d/1000000 + 1;
					}
					arrayParams.add(d);
				}
			}
		}
		return arrayParams;
	}


	/**
	 * Building the result inside finish returns the converted fields on every close through
	 * finish, including the home item and the complete button.
	 */
	@Override
	public void finish()
	{
		Intent calculateIntent = new Intent();
		Bundle bundle_result = new Bundle();
		bundle_result.putSerializable("SevenParamsArray", GetDataFromUI());
		bundle_result.putBoolean("SevenParamShow", mIsUseServerParam);
		calculateIntent.putExtra("data", bundle_result);
		setResult(RESULT_OK, calculateIntent);
		super.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (data == null) {
			return;
		}
		// 101 is the request code used for the calculator in onClick.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// The calculator result uses its own keys, "TranParmValid" and "TranParm"; a result
			// not flagged valid leaves the fields as they are.
			if (bundle.getBoolean("TranParmValid")) {
				if (minitArrayParam != null) {
					minitArrayParam.clear();
				}
				minitArrayParam = (ArrayList<Double>)bundle.getSerializable("TranParm");
				SetInitDataFromArray(minitArrayParam);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (R.id.TextViewCaculate == v.getId()) {
			Intent intent = new Intent(ProjectItemPageCoordinateSystemUseSevenParamActivity.this,
					ToolCalculateSevenParameterCalculateActivity.class);
			startActivityForResult(intent, 101);
		} else if (R.id.btComplete == v.getId()) {
			finish();
		}
	}
}
