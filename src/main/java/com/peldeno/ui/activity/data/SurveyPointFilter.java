/*
 * A filter-picker screen: the user chooses which field to filter on and types a search value, and
 * the choice goes back to the calling screen as an activity result. The "entry" extra decides
 * which of two spinners is shown. Each spinner selection sets mnFilterIndex and mnSpeNumber and
 * switches the edit box between text and number input. The confirm button packs those values, with
 * the typed text, into the result intent.
 */
package com.peldeno.ui.activity.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.peldeno.custombasicui.R;

public class SurveyPointFilter extends Activity implements android.widget.AdapterView.OnItemSelectedListener,View.OnClickListener
{
	   private EditText meditFilter;
	   /**
	    * Stays -1 unless the third item of the first spinner is chosen, which sets it to 5.
	    */
	   private int mnSpeNumber = -1;
	   /**
	    * The default 3 is the same value the first item of the first spinner sets.
	    */
	   private int mnFilterIndex = 3;
	   private String mstrFindString ="";
	   private int mspinnerPossion = 0;
	   private int mnEntry = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_point_filter);
		InitUI();
	}
	private void InitUI()
	{
		// An entry of 1 swaps in the second spinner. A missing key or any other value keeps the
		// first spinner.
		mnEntry = getIntent().getExtras().getInt("entry", 0);
		Spinner spinerPortFilter = (Spinner) findViewById(R.id.spinerPortFilter);
		spinerPortFilter.setOnItemSelectedListener(this);
		Spinner spinerPortFilter2 = (Spinner) findViewById(R.id.spinerPortFilter2);
		spinerPortFilter2.setOnItemSelectedListener(this);
		if(mnEntry == 1){
			spinerPortFilter.setVisibility(View.GONE);
			spinerPortFilter2.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.buttonSure).setOnClickListener(this);
		findViewById(R.id.buttonCancel).setOnClickListener(this);
		meditFilter = (EditText)findViewById(R.id.editTextFilter);
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		mspinnerPossion = arg2;
		if(arg0.getId() == R.id.spinerPortFilter)
		{
			switch (arg2)
			{
			case 0:
				mnFilterIndex =3;
				mnSpeNumber = -1;
				meditFilter.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case 1:
				mnFilterIndex =4;
				mnSpeNumber = -1;
				meditFilter.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			// This case keeps whatever mnFilterIndex was already set. It clears the text because
			// earlier free text may not fit number-only input.
			case 2:
				  mnSpeNumber = 5;
				  meditFilter.setText("");
				  meditFilter.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			}			
		}else if(arg0.getId() == R.id.spinerPortFilter2){
			switch(arg2){
			case 0:
				mnFilterIndex = 1;//编号
				mnSpeNumber = -1;
				meditFilter.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case 1:
				mnFilterIndex = 2;
				mnSpeNumber = -1;
				meditFilter.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			}
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if(id == R.id.buttonSure )
		{
			Intent intent = new Intent();
			Bundle outBundle = new Bundle();
			// The caller must read these exact keys, including the "FillterName" spelling.
			outBundle.putInt("mnFilterIndex", mnFilterIndex);
			outBundle.putInt("mnSpeNumber", mnSpeNumber);
			outBundle.putString("FillterName",meditFilter.getText().toString());
			intent.putExtras(outBundle);
			setResult(RESULT_OK, intent);
			finish();
		}else if(id ==  R.id.buttonCancel)
		{
			// No result is set here, so the caller receives RESULT_CANCELED with no data.
			super.finish();
		}
	}
	@Override
	public void finish()
	{
		super.finish();
	}
	
}
