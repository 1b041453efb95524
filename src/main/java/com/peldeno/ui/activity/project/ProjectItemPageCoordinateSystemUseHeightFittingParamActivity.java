/*
 * Edits eight height fitting parameters and whether they are used. onCreate takes the flag and an
 * optional list of doubles from the "data" bundle of the launching intent. It fills up to eight
 * fields with a precision set by position and binds a switch that shows or hides the parameter
 * layout and updates the flag. The overridden finish reads all eight fields back and returns them
 * with the flag as RESULT_OK, whether the screen is closed by the complete button or the home
 * item.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.ui.weight.UISwitch.OnChangedListener;

import java.util.ArrayList;
import java.util.Locale;

public class ProjectItemPageCoordinateSystemUseHeightFittingParamActivity extends
		CustomActivity implements OnClickListener {
	
	/**
	 * Switch state; it is read from "HeightFittingParamIsUse" and returned from finish under
	 * "HeightFittingParamShow".
	 */
	boolean misUseHeightFittingParam = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.layout_project_coordinate_system_add_use_heightfitting_param);
		
		getActionBar().setTitle(R.string.titleProgramUseHeightFittingParam);
		
		Intent intentPrevious = getIntent();
		misUseHeightFittingParam = intentPrevious.getExtras().getBundle("data").getBoolean("HeightFittingParamIsUse",false);
		ArrayList<Double> ArrayParams = null;
		// If the extra is absent or the cast fails, the list stays null and the fields keep their
		// layout defaults.
		try
		{
			ArrayParams = (ArrayList<Double>)intentPrevious.getExtras().getBundle("data").getSerializable("HeightFittingParamsArray");
		}
		catch(Exception e)
		{
			
		}
		
		SetInitDataFromArray(ArrayParams);
		
		findViewById(R.id.btComplete).setOnClickListener(this);
		
		// 高程拟合参数
		UISwitch uis = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseHeightFittingParam);
		if(uis != null) {
			uis.setChecked(misUseHeightFittingParam);
			uis.setOnChangedListener(new OnChangedListener() {

				@Override
				public void onChanged(boolean checkState) {
					setShow(checkState);
					misUseHeightFittingParam = checkState;
				}
			});
		}
		
		// Sets the starting visibility; the switch listener covers only later changes.
		setShow(misUseHeightFittingParam);
	}
	
	private void setShow(boolean ifShow) {
		View view = findViewById(R.id.layoutDisplayHeightFittingParam);
		if(ifShow) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the field at each list position; indexes above 7 have no field and are skipped.
	 * Precision depends on position: index 0 uses 6 decimals, 1 and 2 use 10, 3 to 5 use 15, and 6
	 * and 7 use 6, so 0.5 at index 4 shows "0.500000000000000". Tiny values are not shown as "0"
	 * here as they are on the other parameter screens.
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
			else if(7 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_7);
			}

			if(LastEditText != null)
			{
				Double showValue = ArrayParams.get(index);
				String showString = null;
				if(index<=0)
				{
					showString = String.format(Locale.ENGLISH, "%.6f", showValue);
				}
				else if(index<=2)
				{
					showString = String.format(Locale.ENGLISH, "%.10f", showValue);
				}
				else if(index<=5)
				{
					showString = String.format(Locale.ENGLISH, "%.15f", showValue);
				}
				else
				{
					showString = String.format(Locale.ENGLISH, "%.6f", showValue);
				}
				LastEditText.setText(showString);
				// Places the cursor at the end of the first field.
				if(index == 0)
					LastEditText.setSelection(LastEditText.getText().length());
			}
		}
	}


	/**
	 * Reads the eight fields back in the order they are filled. Empty text becomes 0.0, and any
	 * other text goes through StringToDouble with no conversion by position.
	 */
	private ArrayList<Double> GetDataFromUI()
	{
		EditText LastEditText = null;
		String strTranPram;
		ArrayList<Double> arrayParams = new ArrayList<Double>();
		for(int index = 0; index < 8; index++)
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
			else if(7 == index)
			{
				LastEditText = (EditText)findViewById(R.id.textViewSevenValue_7);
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
					arrayParams.add(StringToDouble(strTranPram));
				}
			}
		}
		return arrayParams;
	}


	/**
	 * Packs the field values and the flag into a "data" bundle so the caller receives them on
	 * every close through finish.
	 */
	@Override
	public void finish()
	{
		Intent calculateIntent = new Intent();
		Bundle bundle_result = new Bundle();
		bundle_result.putSerializable("HeightFittingParamsArray", GetDataFromUI());
		bundle_result.putBoolean("HeightFittingParamShow", misUseHeightFittingParam);
		calculateIntent.putExtra("data", bundle_result);
		setResult(RESULT_OK, calculateIntent);
		super.finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// finish has already set the result when the default handling runs.
		if (android.R.id.home == item.getItemId()) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btComplete)
		{
			finish();
		}
	}
}
