/*
 * A screen for entering or picking a survey point's name, code and N/E/Z coordinates, which hands
 * the point back to the caller. The "Entry" value in the nested "bundle" extra selects station
 * (backsight) mode or stakeout mode. The mode changes the default field values and whether a typed
 * point is saved to the point table on confirm. A point-library picker (request 30) and a code
 * picker (request 40) can fill the fields. On confirm, the coordinates are converted to meters by
 * StringToDouble and returned. The stake manager singleton also gets the selected index and the
 * point list.
 */
package com.peldeno.ui.activity.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomTextViewURL;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.PointManager;
import com.peldeno.utils.methods.PointStakeManageExtend;

import java.util.ArrayList;

public class SurveyPointInputActivity extends Activity implements View.OnClickListener,CustomEditText.OnPressEnterOrBackKey,CustomEditText.OnFinishComposingListener
{
	private EditText mEditTextPointName;
	private EditText mEditTextPointCode;
	private CustomEditText mEditTextN;
	private CustomEditText mEditTextE;
	private CustomEditText mEditTextZ;
	
	private String mstrStationPointN; 
	private String mstrStationPointE; 
	private String mstrStationPointZ; 
	private String mstrPointName; 
	private String mstrPointCode; 
	/**
	 * Only 0 (ENTRY_BACKSIGHT) and 1 (ENTRY_STAKEOUT_POINT) are acted on. With any other value the
	 * fields stay unfilled, and confirm neither returns a result nor closes the screen.
	 */
	private int mnCurrentOperator = -1;//当前操作--是测站点还是放样点
	private int ENTRY_BACKSIGHT = 0;
	private int ENTRY_STAKEOUT_POINT = 1;//放样点
	/**
	 * Set once a point is taken from the library, so confirm does not save that point again as a
	 * new record.
	 */
	private boolean mbIsSelectFromL = false;
	/**
	 * Index into PointManager's point list that is returned as "ItemRecordID". It stays 0 until a
	 * library pick or a save sets it.
	 */
	private int  mnSelectIndex = 0;
	private ArrayList<Integer> IdList = new ArrayList<Integer>();
	private TextView[] textviewUnit = new TextView[3];
	private Parmas mParmas = null;
	private View mRootView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_survey_point_input);
		// The shared parameters supply DistanceUnit, which StringToDouble uses to parse and
		// convert lengths.
		mParmas = ControlGlobalConstant.p;
		// The values sit in a Bundle nested under the "bundle" key, not in the top-level extras.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		mnCurrentOperator = bundle.getInt("Entry");
		if(mnCurrentOperator == ENTRY_BACKSIGHT)
		{
			// Backsight mode reads lowercase "pointname"/"pointcode", whereas stakeout mode reads
			// "pointName"/"pointCode". Callers must use the keys that match the mode.
			mstrPointName = bundle.getString("pointname", "" );           
			mstrPointCode = bundle.getString("pointcode", "");            
			mstrStationPointN = bundle.getString("N",ControlGlobalConstant.showDistanceText(0.0));   
			mstrStationPointE = bundle.getString("E",ControlGlobalConstant.showDistanceText(0.0));   
			mstrStationPointZ = bundle.getString("Z",ControlGlobalConstant.showDistanceText(0.0));   
		}else if(mnCurrentOperator == ENTRY_STAKEOUT_POINT)
		{
			((TextView)findViewById(R.id.textViewSelectTemplateTitle)).setText(getResources().getString(R.string.StakeoutPoint));
			// Without a passed name or code, stakeout mode starts from the last name and code that
			// PointManager holds.
			mstrPointName = bundle.getString("pointName", PointManager.getInstance(this).getLastName() );           
			mstrPointCode = bundle.getString("pointCode", PointManager.getInstance(this).getLastCode() );            
			mstrStationPointN = bundle.getString("N",ControlGlobalConstant.showDistanceText(0.0));   
			mstrStationPointE = bundle.getString("E",ControlGlobalConstant.showDistanceText(0.0));   
			mstrStationPointZ= bundle.getString("Z",ControlGlobalConstant.showDistanceText(0.0));   
		}
		
		initUI();
	}
	private void initUI()
	{
		mEditTextPointName = (EditText)findViewById(R.id.editTextBackPointName);
		mEditTextPointCode = (EditText)findViewById(R.id.editTextPointCode);
		mEditTextN = (CustomEditText)findViewById(R.id.edittextN);
		mEditTextE = (CustomEditText)findViewById(R.id.edittextE);
		mEditTextZ = (CustomEditText)findViewById(R.id.edittextZ);

		mEditTextN.setKeyEvent(this);
		mEditTextE.setKeyEvent(this);
		mEditTextZ.setKeyEvent(this);
		mEditTextN.setActivity(this);
		mEditTextE.setActivity(this);
		mEditTextZ.setActivity(this);
		mEditTextN.setOnFinishComposingListener(this);
		mEditTextE.setOnFinishComposingListener(this);
		mEditTextZ.setOnFinishComposingListener(this);
		if(mnCurrentOperator == ENTRY_BACKSIGHT)
		{
			mEditTextPointName.setText(mstrPointName);
			mEditTextPointCode.setText(mstrPointCode);
			// Backsight coordinates are parsed with Double.valueOf and reformatted, so they must
			// be plain decimal text. Stakeout values are shown as passed.
			mEditTextN.setText(ControlGlobalConstant.showDistanceText(Double.valueOf(mstrStationPointN)));
			mEditTextE.setText(ControlGlobalConstant.showDistanceText(Double.valueOf(mstrStationPointE)));
			mEditTextZ.setText(ControlGlobalConstant.showDistanceText(Double.valueOf(mstrStationPointZ)));
			
		}else if(mnCurrentOperator == ENTRY_STAKEOUT_POINT)
		{
			mEditTextPointName.setText(mstrPointName);
			mEditTextPointCode.setText(mstrPointCode);
			mEditTextN.setText(mstrStationPointN);
			mEditTextE.setText(mstrStationPointE);
			mEditTextZ.setText(mstrStationPointZ);
			
		}
	  ((CustomTextViewURL)findViewById(R.id.textViewMenu)).setText(getResources().getString(R.string.pointLirabiry));
	  // Tapping the menu row opens the point library, whose reply is handled under request code
	  // 30.
	  findViewById(R.id.layoutDialogMenu).setOnClickListener(this);
		
	  findViewById(R.id.buttonSure).setOnClickListener(this);
	  findViewById(R.id.buttonCancel).setOnClickListener(this);
	  findViewById(R.id.TextViewMoreCode).setOnClickListener(this);
	  
	  textviewUnit[0] = (TextView)findViewById(R.id.textViewUnit1);
	  textviewUnit[1] = (TextView)findViewById(R.id.textViewUnit2);
	  textviewUnit[2] = (TextView)findViewById(R.id.textViewUnit3);
	  // All three coordinate fields show the current distance unit.
	  textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
	  textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
	  textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
	  
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		int mId = v.getId();
		if (mId == R.id.layoutDialogMenu) {
			intent.setClass(this, SurveyPointManagerPageInputActivity.class);
			startActivityForResult(intent, 30);
		} else if (mId == R.id.buttonSure) {
			if (mnCurrentOperator == ENTRY_BACKSIGHT) {//测站点
				setResult();
				finish();
			} else if (mnCurrentOperator == ENTRY_STAKEOUT_POINT) {
				// Only hand-typed points are saved. Points picked from the library already exist
				// in the table.
				if (!mbIsSelectFromL) {
					recordPointData();
				}
				// This runs after recordPointData, so the returned index is that of the record
				// just saved.
				setResult();
				finish();
			}
		} else if (mId == R.id.buttonCancel) {
			// No result is set, so the caller sees RESULT_CANCELED.
			super.finish();
		} else if (mId == R.id.TextViewMoreCode) {
			intent.setClass(this, SurveyCodeManagerPageInputActivity.class);
			startActivityForResult(intent, 40);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pickers that close without data are ignored. The result code itself is not checked.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (requestCode == 30) {// 点库的数据
			mnSelectIndex = bundle.getInt("ItemRecordID");
			mEditTextPointName.setText(bundle.getString("ItemName"));
			mEditTextN.setText(bundle.getString("ItemNorth"));
			mEditTextE.setText(bundle.getString("ItemEast"));
			mEditTextZ.setText(bundle.getString("ItemHigh"));
			// Replaces the list with the one the library returned, as delivered under "IdList".
			IdList = bundle.getIntegerArrayList("IdList");
			mbIsSelectFromL = true;
		} else if (requestCode == 40) {
			String strCode = bundle.getString("ItemCode");
			mEditTextPointCode.setText(strCode);
		}
	}
	
	private void recordPointData()
	{
		//放样点则记录到库里面
		PointManager.getInstance(getApplicationContext()).savePointInfoToSurveyTable(mEditTextPointName.getText().toString(), mEditTextPointCode.getText().toString(),mEditTextPointCode.getText().toString(),
				     2001L, StringToDouble(R.id.edittextN), StringToDouble(R.id.edittextE)
				    , StringToDouble(R.id.edittextZ));
		// The new record is taken to be the last in the list: if the list holds 5 points after the
		// save, the index becomes 4.
		mnSelectIndex = PointManager.getInstance(this).getPointList().size() - 1;
		PointStakeManageExtend.GetInstance().SetStakeIndex(mnSelectIndex);
		
	}
	private void setResult()
	{
		Intent intent = new Intent();
		Bundle bundle= new Bundle();
		bundle.putInt("ItemRecordID", mnSelectIndex);
		bundle.putString("ItemName", mEditTextPointName.getText().toString() );
		bundle.putString("ItemCode", mEditTextPointCode.getText().toString() );
		// Coordinates are returned as meter values turned into strings, not as the text the user
		// sees in the display unit.
		bundle.putString("ItemNorth",String.valueOf(StringToDouble(R.id.edittextN)));
		bundle.putString("ItemEast",String.valueOf(StringToDouble(R.id.edittextE)));
		bundle.putString("ItemHigh", String.valueOf(StringToDouble(R.id.edittextZ)));
		PointStakeManageExtend.GetInstance().SetStakeIndex(mnSelectIndex);
		// Index and list are pushed together, so the stake manager's index refers to the current
		// point list.
		PointStakeManageExtend.GetInstance().setPointList(PointManager.getInstance(this).getPointList());
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onEditTextKeyEvent(View view)
	{
		
		// On Enter or Back, the text is reformatted round trip: text to meters, then back through
		// showDistanceText into display form.
		if(view.getId() == R.id.edittextN)
		{
			mEditTextN.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.edittextN)));
		}else if(view.getId() == R.id.edittextE)
		{
			mEditTextE.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.edittextE)));
		}else if(view.getId() == R.id.edittextZ)
		{
			mEditTextZ.setText(ControlGlobalConstant.showDistanceText(StringToDouble(R.id.edittextZ)));
		}
	}

	@Override
	public void finishComposing(int viewId)
	{
		
		if(viewId == R.id.edittextN)
		{
			// The limit of 100000000 applies to the value after conversion to meters. A larger
			// value, for example 200000000, is replaced by the field's hint text.
			if(Math.abs(StringToDouble(R.id.edittextN)) > 100000000.0)
			{
				Toast.makeText(this, getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
				mEditTextN.setText(mEditTextN.getHint().toString());
			}
		}else if(viewId == R.id.edittextE)
		{
			if(Math.abs(StringToDouble(R.id.edittextE)) > 100000000.0)
			{
				Toast.makeText(this, getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
				mEditTextE.setText(mEditTextE.getHint().toString());
			}
		}else if(viewId == R.id.edittextZ)
		{
			if(Math.abs(StringToDouble(R.id.edittextZ)) > 100000000.0)
			{
				Toast.makeText(this, getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
				mEditTextZ.setText(mEditTextZ.getHint().toString());
			}
		}

	}
	
	protected double StringToDouble(int viewResId) {
		// Falls back to 0.0 if no view is found or if parsing throws.
		Double dis = 0.0;
		try {
			EditText mTextView = (EditText) findViewById(viewResId);
			if (mTextView == null) {
				return 0;
			}
			// An empty field is read from its hint text instead.
			if (mTextView.getText().toString().isEmpty()) {
				// Units 3 and 4 are parsed by lenghtStringToDouble, because their text is not
				// plain decimal. Every other unit uses Double.valueOf.
				if (mParmas.DistanceUnit == 3 || mParmas.DistanceUnit == 4) {
					dis = BaseCalculateManager.getInstance().lenghtStringToDouble(
							mTextView.getHint().toString());
				} else {
					dis = Double.valueOf(mTextView.getHint().toString());
				}
			} else {
				if (mParmas.DistanceUnit == 3 || mParmas.DistanceUnit == 4) {
					dis = BaseCalculateManager.getInstance().lenghtStringToDouble(mTextView.getText().toString());
				} else {
					dis = Double.valueOf(mTextView.getText().toString());
				}
			}
			// Both branches convert the parsed value from the current display unit to meters.
			dis = BaseCalculateManager.getInstance().otherToMeter(dis,mParmas.DistanceUnit);
		} catch (Exception e2) {
			// Exceptions are swallowed. A parse failure leaves 0.0, and if only the conversion
			// fails, the unconverted parsed value is returned.
			e2.toString();
		}
		return dis;
	}
}
