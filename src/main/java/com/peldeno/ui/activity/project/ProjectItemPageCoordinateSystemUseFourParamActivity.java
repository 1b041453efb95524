/*
 * Edits the four transformation parameters of a coordinate system and whether they are used.
 * onCreate reads the flag and an optional list of doubles from the "data" bundle of the launching
 * intent. It fills up to four numeric fields and wires a switch that shows or hides the parameter
 * layout while tracking the flag. A calculator screen opened with request code 101 can return a
 * valid list that replaces the fields. The overridden finish reads the four fields back and
 * returns them with the flag as RESULT_OK.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.tool.ToolCalculateFourParameterCalculateActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.ui.weight.UISwitch.OnChangedListener;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectItemPageCoordinateSystemUseFourParamActivity extends
		CustomActivity implements OnClickListener {

	/**
	 * Current state of the use switch; it is read from "FourParamIsUse" and returned from finish
	 * under "FourParamShow".
	 */
	boolean misUseFourParam = false;
	/**
	 * Last list written into the fields, from the launching intent or from the calculator result;
	 * stays null when none was supplied.
	 */
	private	ArrayList<Double> minitArrayParam = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_project_coordinate_system_add_use_four_param);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.titleProgramUseFourParam);

		Intent intentPrevious = getIntent();
		misUseFourParam = intentPrevious.getExtras().getBundle("data").getBoolean("FourParamIsUse",false);
		// A missing or wrongly typed extra leaves the list null, and SetInitDataFromArray then
		// returns without touching the fields.
		try
		{
			minitArrayParam = (ArrayList<Double>)intentPrevious.getExtras().getBundle("data").getSerializable("FourParamsArray");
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

		// 四参数
		UISwitch uis = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseFourParam);
		if(uis != null) {
			uis.setChecked(misUseFourParam);
			uis.setOnChangedListener(new OnChangedListener() {

				@Override
				public void onChanged(boolean checkState) {
					setShow(checkState);
					misUseFourParam = checkState;
				}
			});
		}
		// Applies the starting visibility, since the listener only fires on later changes.
		setShow(misUseFourParam);
	}
	
	private void setShow(boolean ifShow) {
		View view = findViewById(R.id.layoutDisplayFourParam);
		if(ifShow) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes each list entry into the field at the same position; entries past index 3 have no
	 * field and are skipped, and a shorter list leaves the remaining fields as they were. Entry 2
	 * goes through the shared angle formatter. Entry 3 shows "1.0" when it equals 1 within 1e-18
	 * and otherwise uses 18 decimals. The others show "0" below 1e-8 or use six decimals, so 12.5
	 * becomes "12.500000".
	 */
	private void SetInitDataFromArray(ArrayList<Double> ArrayParams)
	{
		EditText LastEditText = null;
		ProgramConfigWrapper.GetInstance(null).getUnitAngle();
		if(ArrayParams == null)
			return;
		for(int index = 0; index < ArrayParams.size(); index++)
		{
			LastEditText = null;
			if(index == 0)
			{
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_0);
			}
			else if(1 ==index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_1);
			}
			else if(2 == index)
			{ 
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_2);
			}
			else if(3 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_3);
			}

			if(LastEditText != null)
			{  
				if(2 == index)
				{
					// The cast assumes the third field is declared as this custom numeral widget
					// in the layout.
					CustomEditTextForNumeral customEditText = (CustomEditTextForNumeral)LastEditText;
					customEditText.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
					LastEditText.setText(ControlGlobalConstant.showAngleforDif(ArrayParams.get(index)));
				}
				else if(3 == index)
				{
					if(Math.abs(ArrayParams.get(index) - 1) < 1e-18)
					{
						LastEditText.setText("1.0");
					}
					else
					{
						LastEditText.setText(String.format(Locale.ENGLISH, "%.18f", ArrayParams.get(index)));
					}
				}
				else
				{
					if(Math.abs(ArrayParams.get(index))<1e-8)
					{
						LastEditText.setText("0");
					}
					else
					{
						LastEditText.setText(String.format(Locale.ENGLISH, "%.6f", ArrayParams.get(index)));
					}
					// Puts the cursor after the text of the first field.
					if(index == 0)
						LastEditText.setSelection(LastEditText.getText().length());
				}
			}
		}
	}


	/**
	 * Reads the four fields back in the order SetInitDataFromArray fills them. An empty field
	 * becomes 0.0, field 2 is parsed by the shared angle parser, and the rest go through
	 * StringToDouble.
	 */
	private ArrayList<Double> GetDataFromUI()
	{
		EditText LastEditText = null;
		String strTranPram;
		ArrayList<Double> arrayParams = new ArrayList<Double>();
		for(int index = 0; index < 4; index++)
		{
			LastEditText = null;
			if(index == 0)
			{
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_0);
			}
			else if(1 ==index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_1);
			}
			else if(2 == index)
			{ 
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_2);
			}
			else if(3 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewFourValue_3);
			}

			if(LastEditText != null)
			{
				strTranPram = LastEditText.getText().toString();
				if(strTranPram.isEmpty())
				{
					arrayParams.add( 0.0);
				}
				else
				{
					if(2 == index)
					{
						arrayParams.add(ControlGlobalConstant.transAngle(strTranPram));
					}
					else
					{
						arrayParams.add(StringToDouble(strTranPram));
					}
				}
			}
		}
		return arrayParams;
	}


	/**
	 * Building the result inside finish means the home item and the complete button both return
	 * the current field values with RESULT_OK.
	 */
	@Override
	public void finish()
	{
		Intent calculateIntent = new Intent();
		Bundle bundle_result = new Bundle();
		bundle_result.putSerializable("FourParamsArray", GetDataFromUI());
		bundle_result.putBoolean("FourParamShow", misUseFourParam);
		calculateIntent.putExtra("data", bundle_result);
		setResult(RESULT_OK, calculateIntent);
		super.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// finish sets the result before the default handling runs.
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
		// 101 matches the request code used when opening the calculator in onClick.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// Only a result flagged valid replaces the fields; otherwise the current values stay.
			if (bundle.getBoolean("FourParamValid")) {
				if (minitArrayParam != null) {
					minitArrayParam.clear();
				}
				minitArrayParam = (ArrayList<Double>)bundle.getSerializable("FourParam");
				SetInitDataFromArray(minitArrayParam);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (R.id.TextViewCaculate == v.getId()) {
			Intent intent = new Intent(ProjectItemPageCoordinateSystemUseFourParamActivity.this,
					ToolCalculateFourParameterCalculateActivity.class);
			startActivityForResult(intent, 101);
		} else if (R.id.btComplete == v.getId()) {
			finish();
		}
	}
}
