/*
 * Converts an angle typed in radians, decimal degrees or degree-minute-second into the other
 * forms. mnSeclectMatrixing indexes mCalculate_Unit and picks the input unit. The selection dialog
 * changes it and resets the fields, and the start button turns the input into decimal degrees
 * before writing every output. setShowView hides the output row for the input unit.
 */
package com.peldeno.ui.activity.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateAngleMatrixingActivity extends CustomActivity implements View.OnClickListener,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener
{
	/**
	 * Labels are in the order the conversion switch expects: 0 radian, 1 decimal degree, 2
	 * degree-minute-second.
	 */
	private ArrayList<String> mCalculate_Unit = new ArrayList<String>();
	private int mnSeclectMatrixing = 0;
	
	private CustomEditTextForNumeral meditTextUnitValue;
	private TextView meditTextDegreeOfNimute;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_angle_matrixing);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateAngleMatrixingTitle);

		InitData();
		InitUI();
	}

	private void InitData()
	{
		if (mCalculate_Unit != null) {
			mCalculate_Unit.clear();
			mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateAngleMatrixingRadian));
			mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateAngleMatrixingDegree));
			mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute));
		}
	}

	private void InitUI()
	{
		// Matches the default selection 0, radian input, so only the degree and
		// degree-minute-second outputs show.
		setShowView(false, true, true);
		
		Button buttonAngleMatrixingStart = (Button)findViewById(R.id.buttonAngleStartMatrixing);
		if (buttonAngleMatrixingStart != null) {
			buttonAngleMatrixingStart.setOnClickListener(this);;
		}
		
		meditTextUnitValue = (CustomEditTextForNumeral)findViewById(R.id.editTextUnitValue);
		meditTextUnitValue.SetShowString("");
		meditTextDegreeOfNimute = (TextView)findViewById(R.id.editTextDegreeOfNimute);
		
		View view = findViewById(R.id.latoutSeclectUnit);
		if (view != null) {
			view.setOnClickListener(this);
		}

		if (mCalculate_Unit.size() > 0 && mnSeclectMatrixing < mCalculate_Unit.size()) {
			setControlTxt(R.id.textViewSeclectUnitShow, mCalculate_Unit.get(mnSeclectMatrixing));
		}
		
	}

	@Override
	public void onClick(View view){
		if (view.getId() == R.id.buttonAngleStartMatrixing) {
			angleStartMatrixing();
		}else if (view.getId() == R.id.latoutSeclectUnit) {
			CustomSelectTemplateDialog dialog = CustomSelectTemplateDialog.newInstance(getString
					(R.string.ToolCalculateTriangleCalculateMethod),mCalculate_Unit,mnSeclectMatrixing,1);
			dialog.show(getFragmentManager(), "SelectDialog");
		}
	}

	private void angleStartMatrixing(){

		double dInput = 0;
		switch (mnSeclectMatrixing) {
		case 0://弧度
		case 1://角度
		{
			dInput = StringToDouble(meditTextUnitValue.getText().toString());
			// A zero result, from typing 0 or from text StringToDouble reads as 0, clears the box.
			// The outputs are still written for 0.
			if (dInput == 0) {
				meditTextUnitValue.setText("");
			}
			if (mnSeclectMatrixing == 0) {
				// Radian input becomes degrees first. For example, 1 rad gives 57.29577951
				// degrees, and the radian field then shows 1.0000000000.
				dInput = dInput*180/Math.PI;
			}
		}
		break;
		case 2://度分秒
		{
			dInput = ControlGlobalConstant.transAngle(meditTextUnitValue.getText().toString());
		}
		break;
		}

		setControlTxt(R.id.editTextRadian, String.format(Locale.ENGLISH, "%.10f",dInput*Math.PI/180));
		setControlTxt(R.id.editTextDegree, String.format(Locale.ENGLISH, "%.8f",dInput));

		BaseCalculateManager bcm = BaseCalculateManager.getInstance();
		// The degree-minute-second output comes from the same decimal degrees as the other two
		// fields.
		String strAngel = bcm.getStrDegreeFromDecimalDegree(dInput, 1, 8);

		meditTextDegreeOfNimute.setText(strAngel);
	}

	private void setShowView(boolean bRadianSelect,boolean bDegreeSelect,boolean bNimuteSelect){
		
		findViewById(R.id.layoutRadian).setVisibility(bRadianSelect?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutDegree).setVisibility(bDegreeSelect?View.VISIBLE:View.GONE);
		findViewById(R.id.layoutDegreeOfNimute).setVisibility(bNimuteSelect?View.VISIBLE:View.GONE);
	}

	@Override
	public void onNewCustomDialogSingleSelectedListener(int nType,int nPosition, ArrayList<String> Item) {
		// Positions 0 and 1 clear the input and drop its template. Position 2 keeps the text but
		// gives the box the textDegreeShow template.
		if (nType == 1) {
			mnSeclectMatrixing = nPosition;
			setControlTxt(R.id.textViewSeclectUnit,mCalculate_Unit.get(nPosition));
			setControlTxt(R.id.textViewSeclectUnitShow, mCalculate_Unit.get(nPosition));
				
			// Old results are cleared so they can't be read as belonging to the new unit.
			setControlTxt(R.id.editTextRadian,"");
			setControlTxt(R.id.editTextDegree,"");
			meditTextDegreeOfNimute.setText(ControlGlobalConstant.textDegreeShow());
			switch(nPosition)
			{
			case 0:
			{
				setShowView(false, true, true);
				meditTextUnitValue.SetShowString("");
				meditTextUnitValue.setText("");
				
			}
			break;
			case 1:
			{
				setShowView(true, false, true);
				meditTextUnitValue.SetShowString("");
				meditTextUnitValue.setText("");
			}
			break;
			case 2:
			{
				setShowView(true, true, false);
				meditTextUnitValue.SetShowString(ControlGlobalConstant.textDegreeShow());
			}
			break;
			}			
		}			
	}
}
