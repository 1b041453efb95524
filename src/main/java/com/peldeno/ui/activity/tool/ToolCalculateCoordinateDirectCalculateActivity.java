/*
 * Computes a new point from a known start point, an azimuth, a distance and a height difference,
 * using the one-point-one-line-one-angle offset model from the toolposition library. The start
 * point can be typed, picked in SurveyPointManagerPageInputActivity, or taken from
 * CustomExternalCoordinateManageNew through the selection dialog. A picked point returns in
 * onActivityResult under request code 100 and fills the start fields. The calculate button reads
 * every field, runs the offset and writes N, E and H to the result view.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.toolposition.CPositionOffset;
import com.garnovex.toolposition.CPositionOffset_1Pt1Line1Angle;
import com.garnovex.toolposition.ToolAngle;
import com.garnovex.toolposition.ToolCoordinate;
import com.garnovex.toolposition.ToolDistance;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateCoordinateDirectCalculateActivity extends CustomActivity implements View.OnClickListener,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener
{
	
	/**
	 * Gives the dialog path the current coordinate and the point-library launch. It is created in
	 * InitUI.
	 */
	private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;
	
	private CustomEditTextForNumeral meditTextAzimuth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_coordinate_calculate);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateCoordinateDirectTitle);

		InitUI();
	}

	private void InitUI()
	{
		mExternalCoordinateManage = new CustomExternalCoordinateManageNew(ToolCalculateCoordinateDirectCalculateActivity.this);
		
		meditTextAzimuth = (CustomEditTextForNumeral)findViewById(R.id.textViewCoordinateValue_7);
		// The azimuth box uses the degree template, and its text is later parsed with transAngle.
		meditTextAzimuth.SetShowString(ControlGlobalConstant.textDegreeShow());
		
		findViewById(R.id.buttonCaculate).setOnClickListener(this);
		findViewById(R.id.StartExternalobtain).setOnClickListener(this);
		
		// The layout also holds end-point widgets; this screen hides them and shows only the
		// direct-calculation section.
		findViewById(R.id.EndExternalobtain).setVisibility(View.GONE);
		findViewById(R.id.layoutEndCoordinate1).setVisibility(View.GONE);
		findViewById(R.id.layoutDirect).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view){
		if (view.getId() == R.id.buttonCaculate) {
			CoordinateCaculate();
		}else if (view.getId() == R.id.StartExternalobtain || view.getId() == R.id.EndExternalobtain) {
			Intent intent = new Intent();
	        
			intent.setClass(ToolCalculateCoordinateDirectCalculateActivity.this, SurveyPointManagerPageInputActivity.class);
			
	        Bundle bundle = new Bundle();
	        // Asks the point list for a single selection; the chosen point comes back under
	        // request code 100.
	        bundle.putBoolean("MoreSelectItem", false);
	        
	        intent.putExtras(bundle);
    		ToolCalculateCoordinateDirectCalculateActivity.this.startActivityForResult(intent, 100);
		}
	}

	private void CoordinateCaculate(){
		
		// Despite its name, this box is read as the distance. textViewCoordinateValue_9 feeds the
		// height difference into both the angle input and the distance input.
		EditText mEditTextAngle = (EditText)findViewById(R.id.textViewCoordinateValue_8);
		EditText mEditTextHeight = (EditText)findViewById(R.id.textViewCoordinateValue_9);
		EditText mEditTextStartPoint1_N = (EditText)findViewById(R.id.textViewCoordinateValue_1);
		EditText mEditTextStartPoint1_E = (EditText)findViewById(R.id.textViewCoordinateValue_2);
		EditText mEditTextStartPoint1_H= (EditText)findViewById(R.id.textViewCoordinateValue_3);
		
		double dAzimuth = ControlGlobalConstant.transAngle(meditTextAzimuth.getText().toString())  ;
	
		CPositionOffset m_PositionOffSet = new CPositionOffset();
		// The setters used below belong to this subclass, hence the casts on m_PositionOffSet.
		m_PositionOffSet = new CPositionOffset_1Pt1Line1Angle();//点角高法
		ToolAngle tr = new ToolAngle();
		ToolDistance td = new ToolDistance();
		ToolCoordinate cd = new ToolCoordinate();
		cd.setBValidity(true);
		cd.setDCoorN(StringToDouble(mEditTextStartPoint1_N.getText().toString()));
		cd.setDCoorE(StringToDouble(mEditTextStartPoint1_E.getText().toString()));
		cd.setDCoorH(StringToDouble(mEditTextStartPoint1_H.getText().toString()));
		
		tr.setBValidity(true);
		tr.setDAngle(dAzimuth);
		tr.setDDHeight(StringToDouble(mEditTextHeight.getText().toString()));
		
		td.setBValidity(true);
		td.setDDistance(StringToDouble(mEditTextAngle.getText().toString()));
		td.setDDHeight(StringToDouble(mEditTextHeight.getText().toString()));
		
		((CPositionOffset_1Pt1Line1Angle)m_PositionOffSet).SetKnownAngleAndHeight1(tr);
		((CPositionOffset_1Pt1Line1Angle)m_PositionOffSet).SetKnownDistanceAndHeight1(td);
		((CPositionOffset_1Pt1Line1Angle)m_PositionOffSet).SetKnownPointP1(cd);
		
		ToolCoordinate resultCoordinate = m_PositionOffSet.GetOffsetCoordinate();
		// Null means no point could be computed. An all-zero N, E and H result also counts as a
		// failure, with its own tip.
		if (resultCoordinate == null) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaile));
		}else if (resultCoordinate.getDCoorN() == 0 &&
				resultCoordinate.getDCoorE() == 0 &&
				resultCoordinate.getDCoorH() == 0) {
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
		}else {
			View layOut = findViewById(R.id.layoutResult);
			if (layOut != null) {
				layOut.setVisibility(View.VISIBLE);
			}else {
				// Without the result layout there is nowhere to show the values, so nothing is
				// written.
				return;
			}
			
			TextView textViewResut = (TextView)findViewById(R.id.textViewCaculateResult);
			textViewResut.setText("");
			// Each line is a label, a colon and a value to three decimals, ending with CR LF.
			textViewResut.append(String.format("%s:%.3f\r\n", getString(R.string.SurfaceManagerIteInfoCoorType1Head0),resultCoordinate.getDCoorN()));
			textViewResut.append(String.format("%s:%.3f\r\n", getString(R.string.SurfaceManagerIteInfoCoorType1Head1),resultCoordinate.getDCoorE()));
			textViewResut.append(String.format("%s:%.3f\r\n", getString(R.string.setting_coordinate_system_height),resultCoordinate.getDCoorH()));
		}		
	}

	/**
	 * Takes the coordinates as text and reformats each through StringToDouble1 and
	 * CommonFunction.GetValueString. Then it moves the cursor to the end of the north field.
	 */
	private void setEditViewStartData(String dPointN,String dPointE,String dPointH){
		EditText mEditTextPoint1_N = (EditText)findViewById(R.id.textViewCoordinateValue_1);
		EditText mEditTextPoint1_E = (EditText)findViewById(R.id.textViewCoordinateValue_2);
		EditText mEditTextPoint1_H = (EditText)findViewById(R.id.textViewCoordinateValue_3);

		mEditTextPoint1_N.setText(CommonFunction.GetValueString(StringToDouble1(dPointN)));

		mEditTextPoint1_E.setText(CommonFunction.GetValueString(StringToDouble1(dPointE)));

		mEditTextPoint1_H.setText(CommonFunction.GetValueString(StringToDouble1(dPointH)));

		mEditTextPoint1_N.setSelection(mEditTextPoint1_N.getText().length());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (android.R.id.home == item.getItemId()) {
			// Up navigation closes the screen, and the event still goes on to the superclass.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int BackID, int ResultValue, Intent data){

		// A result without data has nothing to read, so the method returns before the superclass
		// call.
		if (data == null) {
			return;
		}		
		Bundle bundle = data.getExtras();		
		switch (BackID) {
		case 100:
		{
			// These keys must match the ones the point list puts in its result bundle.
			String strRPointN = bundle.getString("ItemNorth");
			String strRPointE = bundle.getString("ItemEast");
			String strRPointH = bundle.getString("ItemHigh");
			
			setEditViewStartData(strRPointN,strRPointE,strRPointH);
		}
		break;
		default:
		break;
		}
		
		super.onActivityResult(BackID, ResultValue, data);
	}

	@Override
	public void onNewCustomDialogSingleSelectedListener(int nType,int nPosition, ArrayList<String> StrArray) {
		// Type 100 is the start-point source dialog. Position 0 uses the current coordinate, and
		// any other position opens the point library with code 100, the code onActivityResult
		// handles.
		if (nType == 100) {
			if (nPosition == 0){//手机当前点
				double[] dResultCoor = mExternalCoordinateManage.getENHCoor();
				// Only a three-element array is used. Indexes 0, 1 and 2 go to the north, east and
				// height fields in that order.
				if (dResultCoor.length != 3) {//外部传入坐标无效
					return;
				}

				setEditViewStartData(String.format(Locale.ENGLISH, CommonFunction.stringFormat,dResultCoor[0]), 
						String.format(Locale.ENGLISH, CommonFunction.stringFormat,dResultCoor[1]), 
						String.format(Locale.ENGLISH, CommonFunction.stringFormat,dResultCoor[2]));

			}else {//点库			
				mExternalCoordinateManage.onIntentSurveyPointManager(100);
			}			
		}		
	}	
}
