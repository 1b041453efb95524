/*
 * Lets the user enter a start and an end point as three values each, then computes the distance
 * between them and shows it in the project's length unit. The first two fields of each point are
 * parsed and formatted as angles; the third is a plain number. Points are filled by hand, from a
 * survey point picker started for result with request code 10 for the start or 11 for the end, or
 * through the selection dialog callback, which reads the external coordinate manager. The radio
 * group only swaps the field labels and hides the result panel; the calculation reads no mode. The
 * result panel appears only after a distance above 0.01.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;

import java.util.ArrayList;

public class ToolCalculateLengthCalculateActivity extends CustomActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener{
	/**
	 * The first two fields of each point are parsed with transAngle and written with
	 * showAngleforDif; the third field of each point is a plain EditText looked up by id on each
	 * use.
	 */
	private CustomEditTextForNumeral editTextStart1, editTextStart2, editTextEnd1, editTextEnd2;
	/**
	 * Created in InitUI; the dialog callback uses it to read the current coordinates or to open
	 * the picker with request code 10 or 11.
	 */
	private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_length_calculate);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateLengthCaculateTitle);

		InitUI();
	}	
	
	private void InitUI() {		
		mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
		
		editTextEnd1 =  (CustomEditTextForNumeral) findViewById(R.id.editTextEnd1);
		editTextEnd2 =  (CustomEditTextForNumeral) findViewById(R.id.editTextEnd2);
		editTextStart1 =  (CustomEditTextForNumeral) findViewById(R.id.editTextStart1);
		editTextStart2 =  (CustomEditTextForNumeral) findViewById(R.id.editTextStart2);

        // All four angle fields get the same display string, so start and end use one input
        // format.
        editTextStart1.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        editTextStart2.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        editTextEnd1.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        editTextEnd2.SetShowString(ControlGlobalConstant.textDegreeShowDiff());

        // The "0" hints are set for every angle unit except 3; with unit 3 the fields keep
        // whatever hint the layout gives them.
        if(ControlGlobalConstant.p.AngleUnit != 3) {
            editTextStart1.setHint("0");
            editTextStart2.setHint("0");
            editTextEnd1.setHint("0");
            editTextEnd2.setHint("0");
        }
		
		findViewById(R.id.buttonAverageCaculate).setOnClickListener(this);
		
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroupLengthCaculate);
		// If the layout has no such group, the labels are never switched and the calculation still
		// works.
		if(radioGroup != null) radioGroup.setOnCheckedChangeListener(this);
		
		findViewById(R.id.LengthStartExternalobtain).setOnClickListener(this);
		findViewById(R.id.LengthEndExternalobtain).setOnClickListener(this);
	}
	/**
	 * Builds a new array of north, east and height, read from the location singleton on each call.
	 */
	public double[] getNEHCoor(){
		double[] dPos = new double[3];
		dPos[0] = SouthLocation.GetInstance().getNorth();
		dPos[1] = SouthLocation.GetInstance().getEast();
		dPos[2] = SouthLocation.GetInstance().getHight();		
		
		return dPos;
	}
	/**
	 * Reads latitude, longitude and altitude, converts them through the project's BLHtoXYZ
	 * transform, and reuses the same array for the X, Y, Z result.
	 */
	public double[] getXYZCoor(){
		double[] dPos = new double[3];
		dPos[0] = SouthLocation.GetInstance().getLatitude();
		dPos[1] = SouthLocation.GetInstance().getLongitude();
		dPos[2] = SouthLocation.GetInstance().getAltitude();
		
		// One-element arrays act as output parameters that BLHtoXYZ fills.
		double[] dX = new double[1];
		double[] dY = new double[1];
		double[] dZ = new double[1];
		ProjectManage projManage = ProjectManage.GetInstance();
		projManage.getCoordTransform().BLHtoXYZ(dPos[0], dPos[1], dPos[2], dX, dY, dZ);
		dPos[0] = dX[0];
		dPos[1] = dY[0];
		dPos[2] = dZ[0];

		return dPos;
	}

	
	@Override
	public void onClick(View v) {			
		if(v.getId() == R.id.buttonAverageCaculate){			
			LengthStartMatrixing();
		}else if(v.getId() == R.id.LengthStartExternalobtain){
			Intent intent = new Intent();
			intent.setClass(ToolCalculateLengthCalculateActivity.this, SurveyPointManagerPageInputActivity.class);
			Bundle bundle = new Bundle();
			// Both picker launches request a single selection; only the request code tells
			// onActivityResult which point to fill.
			bundle.putBoolean("MoreSelectItem", false);
			intent.putExtras(bundle);
			startActivityForResult(intent, 10);	
		}else if(v.getId() == R.id.LengthEndExternalobtain){			
			Intent intent = new Intent();
			intent.setClass(ToolCalculateLengthCalculateActivity.this, SurveyPointManagerPageInputActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("MoreSelectItem", false);
			intent.putExtras(bundle);
			startActivityForResult(intent, 11);	
		}
	}
	
	/**
	 * The first two values go through the angle formatter and the third through the plain number
	 * formatter, matching how LengthStartMatrixing parses them back.
	 */
	private void setEditViewEndData(double dValue1, double dValue2, double dValue3) {
		EditText editEnd3 = (EditText)findViewById(R.id.editTextEnd3);
		editTextEnd1.setText(ControlGlobalConstant.showAngleforDif(dValue1));
		editTextEnd2.setText(ControlGlobalConstant.showAngleforDif(dValue2));
		editEnd3.setText(CommonFunction.GetValueString( dValue3));	
	}
	
	private void setEditViewStartData(double dValue1, double dValue2, double dValue3) {
		EditText editStart3 = (EditText)findViewById(R.id.editTextStart3);
		editTextStart1.setText(ControlGlobalConstant.showAngleforDif(dValue1));
		editTextStart2.setText(ControlGlobalConstant.showAngleforDif(dValue2));
		editStart3.setText(CommonFunction.GetValueString( dValue3));
	}

	private void LengthStartMatrixing() {
		EditText editEnd3 = (EditText)findViewById(R.id.editTextEnd3);
		EditText editStart3 = (EditText)findViewById(R.id.editTextStart3);

		// Values are read in the order start 1, 2, 3, then end 1, 2, 3, which is the argument
		// order GetDistance takes.
		double dValue1 = ControlGlobalConstant.transAngle(editTextStart1.getText().toString());
		double dValue2 = ControlGlobalConstant.transAngle(editTextStart2.getText().toString());
		double dValue3 = StringToDouble(editStart3.getText().toString());
		double dValue4 = ControlGlobalConstant.transAngle(editTextEnd1.getText().toString());
		double dValue5 = ControlGlobalConstant.transAngle(editTextEnd2.getText().toString());
		double dValue6 = StringToDouble(editEnd3.getText().toString());

		double distance = CommonFunction.GetDistance(dValue1, dValue2, dValue3, dValue4, dValue5, dValue6);
		// The distance is converted from meters to the configured unit before the threshold test,
		// so 0.01 is measured in that unit.
		distance = CommonFunction.getLengthFromMeter(distance);

		// Identical points give 0 and a result of 0.008 also fails: both show the tip and hide any
		// earlier result instead of leaving a stale value.
		if(Math.abs(distance) <= 0.01){
			ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
			showResultUI(false);
			return;
		}else{
			showResultUI(true);
		}

		// The shown text is the label, a colon, the formatted number and the unit string, all
		// joined with no spaces.
		String sResult = getString(R.string.SpaceDistance) + ":" + CommonFunction.GetValueString(distance) + CommonFunction.getUnitLengthString();
		setControlTxt(R.id.textViewCaculateResult, sResult);

		ScrollView mScrollView = (ScrollView)findViewById(R.id.scrollView_length_calculate);
		if (mScrollView != null){
			// Scrolls to the bottom so the result line just filled in is visible.
			mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
		
	}

	private void showResultUI(boolean bValue){
		View view = findViewById(R.id.layoutFourParamResult);
		if(view == null) return;

		view.setVisibility(bValue ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 if(group.getId() == R.id.radioGroupLengthCaculate){
			 // Changing the mode only relabels the fields and hides the old result; the distance
			 // is not recomputed until the button is pressed again.
			 if(checkedId == R.id.radioPlaneDistance){
				 showResultUI(false);

				 setControlTxt(R.id.TextViewStart1,getResources().getString(R.string.CoordinateTransformTextViewx));
				 setControlTxt(R.id.TextViewStart2,getResources().getString(R.string.CoordinateTransformTextViewy));
				 setControlTxt(R.id.TextViewStart3,getResources().getString(R.string.CoordinateTransformTextViewh));
				 setControlTxt(R.id.textViewEnd1,getResources().getString(R.string.CoordinateTransformTextViewx));
				 setControlTxt(R.id.textViewEnd2,getResources().getString(R.string.CoordinateTransformTextViewy));
				 setControlTxt(R.id.textViewEnd3,getResources().getString(R.string.CoordinateTransformTextViewh));
			 }else if(checkedId == R.id.radioSpaceDistance){
				 showResultUI(false);

				 setControlTxt(R.id.TextViewStart1,getResources().getString(R.string.CoordinateTransformTextViewX));
				 setControlTxt(R.id.TextViewStart2,getResources().getString(R.string.CoordinateTransformTextViewY));
				 setControlTxt(R.id.TextViewStart3,getResources().getString(R.string.CoordinateTransformTextViewH));				 
				 setControlTxt(R.id.textViewEnd1,getResources().getString(R.string.CoordinateTransformTextViewX));
				 setControlTxt(R.id.textViewEnd2,getResources().getString(R.string.CoordinateTransformTextViewY));
				 setControlTxt(R.id.textViewEnd3,getResources().getString(R.string.CoordinateTransformTextViewH));
			 }
		 }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
  		// A picker closed without a result returns null data, and the fields stay unchanged; a
  		// non-null intent is then assumed to carry extras.
  		if (data == null) {  
			return;  
		}
		Bundle bundle = data.getExtras();
	       // 根据上面发送过去的请求吗来区别
	       switch (requestCode) {
	       case 10:
   	
	    		   // Double.valueOf throws a NullPointerException if a key is missing, or a
	    		   // NumberFormatException if the text is not numeric.
	    		   String sXPos = bundle.getString("ItemLatitude");
	    		   String sYPos = bundle.getString("ItemLongitude");
	    		   String sZPos = bundle.getString("ItemAltitude");
	    		
	    		   setEditViewStartData(Double.valueOf(sXPos),Double.valueOf(sYPos),Double.valueOf(sZPos));
	    	   break;
	       case 11:
	    	   String sNPos = bundle.getString("ItemLatitude");
	    	   String sEPos = bundle.getString("ItemLongitude");
	    	   String sHPos = bundle.getString("ItemAltitude");
	    		
	    	   setEditViewEndData(Double.valueOf(sNPos),Double.valueOf(sEPos),Double.valueOf(sHPos));
	    	   break;
	       }
	       // The superclass is called for every request code, after this activity has handled
	       // codes 10 and 11.
	       super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onNewCustomDialogSingleSelectedListener(int type, int index, ArrayList<String> mCheckeds) {
        // Type 100 fills the start point and type 200 fills the end point. Index 0 copies the
        // current coordinates directly. Index 1 opens the picker with request code 10 or 11, so
        // the chosen point arrives later in onActivityResult.
        if(type == 100){
            if(index == 0) {
                double[] dPos = mExternalCoordinateManage.getBLHCoor();
                // Any array that does not hold exactly three values is ignored, so the start
                // fields are only written with a complete point.
                if(dPos.length != 3) return;
                setEditViewStartData(dPos[0],dPos[1],dPos[2]);
            }else if(index == 1){
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            }
        }else if(type == 200) {
            if (index == 0) {
                double[] dPos = mExternalCoordinateManage.getBLHCoor();
                // The same three-value check as for the start point keeps the end fields from
                // receiving a partial point.
                if (dPos.length != 3) return;
                setEditViewEndData(dPos[0], dPos[1], dPos[2]);
            } else if (index == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            }
        }

    }

}
