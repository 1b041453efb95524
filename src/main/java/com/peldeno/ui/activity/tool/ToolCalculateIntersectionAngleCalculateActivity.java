/*
 * Computes the angle at point A between the directions from A to B and from A to C, using three
 * points entered as north, east and height, and shows it in degrees to two decimals. Tab labels
 * pick which point's input panel is visible. Each panel header opens the survey point picker with
 * request code 10, 11 or 12, and onActivityResult routes the result to point slot 1, 2 or 3
 * through setTextViewAndCoodr. The template dialog callback uses codes 100, 200 and 300 either to
 * copy the external manager's coordinate into a slot or to open the same picker. On calculate, all
 * three points are re-read from the edit fields, so those fields, not earlier filled Coordinate
 * values, decide the result.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.Locale;

// 角度交会计算
public class ToolCalculateIntersectionAngleCalculateActivity extends CustomActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {
	/**
	 * Tab labels for points A, B and C; clicking one highlights it and shows only that point's
	 * panel.
	 */
	private TextView mTextViewPointA;
	private TextView mTextViewPointB;
	private TextView mTextViewPointC;
	/**
	 * Working coordinates for the three points, rebuilt from the edit fields each time the
	 * calculation runs.
	 */
	private Coordinate mCoordA;
	private Coordinate mCoordB;
	private Coordinate mCoordC;

	// 外部传入坐标管理对象
	private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_intersection_angle_calculate);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.ToolCalculateIntersectionAngleTitle);

		// Runs after setContentView, because InitUI looks up views in the inflated layout.
		InitUI();
	}

	private void InitUI() {
		mCoordA = new Coordinate();
		mCoordB = new Coordinate();
		mCoordC = new Coordinate();
		mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
		findViewById(R.id.buttonAverageCaculate).setOnClickListener(this);
		mTextViewPointA = (TextView) findViewById(R.id.TextViewPointA);
		mTextViewPointB = (TextView) findViewById(R.id.TextViewPointB);
		mTextViewPointC = (TextView) findViewById(R.id.TextViewPointC);

		mTextViewPointA.setOnClickListener(this);
		mTextViewPointB.setOnClickListener(this);
		mTextViewPointC.setOnClickListener(this);

		// Starts on point A so that its label colour and its visible panel agree on first display.
		setClickPoint(1);
		setClickPointContentVisibility(true, false, false);
		// The panel headers are null-checked here, so a layout without one simply gets no picker
		// entry for that point.
		View layoutCommonA = findViewById(R.id.layoutToolCalculateCommonA);
		if (layoutCommonA != null)
			layoutCommonA.setOnClickListener(this);

		View layoutCommonB = findViewById(R.id.layoutToolCalculateCommonB);
		if (layoutCommonB != null)
			layoutCommonB.setOnClickListener(this);

		View layoutToolCalculateCommonC = findViewById(R.id.layoutToolCalculateCommonC);
		if (layoutToolCalculateCommonC != null)
			layoutToolCalculateCommonC.setOnClickListener(this);


		// Ticking this box shows the distance area and unticking hides it, as handled in
		// onCheckedChanged.
		CheckBox checkBoxVertailAngle = (CheckBox) findViewById(R.id.checkBoxVertailAngle);
		if (checkBoxVertailAngle != null)
			checkBoxVertailAngle.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View view) {
		// The three header branches differ only in request code: 10, 11 and 12 map to points A, B
		// and C in onActivityResult.
		if (view.getId() == R.id.buttonAverageCaculate) {
			LengthStartMatrixing();
		} else if (view.getId() == R.id.layoutToolCalculateCommonA) {
//自定义输入坐标的入口
            Intent intent = new Intent();
            intent.setClass(ToolCalculateIntersectionAngleCalculateActivity.this,SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            // MoreSelectItem is false here and in the B and C branches; the result is read as one
            // set of ItemNorth, ItemEast and ItemHigh strings.
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(bundle);
            startActivityForResult(intent,10);

		} else if (view.getId() == R.id.layoutToolCalculateCommonB) {
			Intent intent = new Intent();
			intent.setClass(ToolCalculateIntersectionAngleCalculateActivity.this,SurveyPointManagerPageInputActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("MoreSelectItem", false);
			intent.putExtras(bundle);
			startActivityForResult(intent,11);
		} else if (view.getId() == R.id.layoutToolCalculateCommonC) {
			Intent intent = new Intent();
			intent.setClass(ToolCalculateIntersectionAngleCalculateActivity.this,SurveyPointManagerPageInputActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("MoreSelectItem", false);
			intent.putExtras(bundle);
			startActivityForResult(intent,12);
		} else if (view.getId() == R.id.TextViewPointA) {
			// Switching tabs changes only colours and visibility; the hidden points keep their
			// entered values and still take part in the calculation.
			setClickPoint(1);
			setClickPointContentVisibility(true, false, false);
		} else if (view.getId() == R.id.TextViewPointB) {
			setClickPoint(2);
			setClickPointContentVisibility(false, true, false);
		} else if (view.getId() == R.id.TextViewPointC) {
			setClickPoint(3);
			setClickPointContentVisibility(false, false, true);
		}
	}

	/**
	 * Each flag governs both the header and the content panel of one point; callers pass exactly
	 * one true, so one point is shown at a time.
	 */
	private void setClickPointContentVisibility(boolean pointA, boolean pointB, boolean pointC) {
		findViewById(R.id.layoutToolCalculateCommonA).setVisibility(pointA ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentA).setVisibility(pointA ? View.VISIBLE : View.GONE);

		findViewById(R.id.layoutToolCalculateCommonB).setVisibility(pointB ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentB).setVisibility(pointB ? View.VISIBLE : View.GONE);

		findViewById(R.id.layoutToolCalculateCommonC).setVisibility(pointC ? View.VISIBLE : View.GONE);
		findViewById(R.id.layoutToolCalculateCommonContentC).setVisibility(pointC ? View.VISIBLE : View.GONE);
	}

	/**
	 * 按钮点变色
	 */
	private void setClickPoint(int type) {
		// Type 1, 2 or 3 highlights A, B or C with the tab text colour and dims the other two; any
		// other value leaves the colours unchanged.
		switch (type) {
			case 1:
				mTextViewPointA.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				mTextViewPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
				mTextViewPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
				break;
			case 2:
				mTextViewPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
				mTextViewPointB.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				mTextViewPointC.setTextColor(getResources().getColor(R.color.ui_minor_color));
				break;
			case 3:
				mTextViewPointA.setTextColor(getResources().getColor(R.color.ui_minor_color));
				mTextViewPointB.setTextColor(getResources().getColor(R.color.ui_minor_color));
				mTextViewPointC.setTextColor(getResources().getColor(R.color.title_bar_tab_text));
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the fields, takes the azimuths from A to B and from A to C, and folds their difference
	 * into the angle between the two directions.
	 */
	private void LengthStartMatrixing() {
		getValueCaculate();
		double AzLAB=0;
		double AzLAC=0;
		double Ang=0.0;
		String strMessage;
        // Both azimuths start at A, so the result is the angle at vertex A of triangle ABC.
        AzLAB=CommonFunction.GetAzimuth( mCoordA.getdNoth(),mCoordA.getdEath(),mCoordB.getdNoth(),mCoordB.getdEath());
		AzLAC=CommonFunction.GetAzimuth( mCoordA.getdNoth(),mCoordA.getdEath(),mCoordC.getdNoth(),mCoordC.getdEath());
		 // For azimuths of 30 and 300, 30 - 300 = -270 becomes 90. For 350 and 10, the difference
		 // 340 exceeds 180 and becomes 20. With both azimuths within 0 to 360 degrees, this leaves
		 // a value from 0 to 180.
		 Ang=AzLAB-AzLAC;
		 if (Ang<0)
		 {
			 Ang+=360;
		 }
		 if (Ang>180)
		 {
			 Ang=360.0-Ang;
		 }
		// Exact zero, as when B and C lie on the same ray from A, reports a failure and hides the
		// result panel instead of printing 0.00.
		if (Ang==0)
		{
			strMessage = getString(R.string.CustomCaculateFaileResultZero);
			ShowTipsInfo(strMessage);
			showResultUI(false);

			return;
		}else
		{
			showResultUI(true);
		}
		double dTmp =Ang;
		String strtmp = getResources().getString(R.string.ToolCalculateTriangleAngleAlpha);
		// Formats to two decimals in the device's default locale after the alpha label, so an
		// angle of 90 shows as the label followed by :90.00.
		strMessage = strtmp + String.format(":%.2f", dTmp) + "\n";

		setControlTxt(R.id.textViewCaculateResult, strMessage);

		// Scrolls to the bottom so the freshly shown result is in view.
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_length_calculate);
		if (scrollView != null)
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

	/**
	 * Returns quietly if the layout has no result panel.
	 */
	private void showResultUI(boolean show) {
		View layoutView = findViewById(R.id.layoutFourParamResult);
		if (layoutView == null) {
			return;
		}
		layoutView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// 监听是否有返回键点中

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar up arrow, enabled in onCreate, closes this screen.
		if (android.R.id.home == item.getItemId()) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Copies all nine fields into the three coordinates, then marks a point as having a value only
	 * when at least one of its components is non-zero.
	 */
	private void getValueCaculate() {
		mCoordA.setbValue(true);
		mCoordA.setdNoth(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA1));
		mCoordA.setdEath(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA2));
		mCoordA.setdHigh(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrA3));

		mCoordB.setbValue(true);
		mCoordB.setdNoth(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB1));
		mCoordB.setdEath(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB2));
		mCoordB.setdHigh(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrB3));

		mCoordC.setbValue(true);
		mCoordC.setdNoth(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC1));
		mCoordC.setdEath(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC2));
		mCoordC.setdHigh(getEditViewIDToGetDoubleValue(R.id.TextViewCoordrC3));

		// A point typed as 0, 0, 0, such as an untouched panel, is treated as empty; one non-zero
		// component is enough to keep the flag true.
		if (mCoordA.getdEath() == 0 && mCoordA.getdHigh() == 0
				&& mCoordA.getdNoth() == 0) {
			mCoordA.setbValue(false);
		} else {

			mCoordA.setbValue(true);
		}

		if (mCoordB.getdEath() == 0 && mCoordB.getdHigh() == 0
				&& mCoordB.getdNoth() == 0) {
			mCoordB.setbValue(false);
		} else {

			mCoordB.setbValue(true);
		}
		if (mCoordC.getdEath() == 0 && mCoordC.getdHigh() == 0
				&& mCoordC.getdNoth() == 0) {
			mCoordC.setbValue(false);
		} else {

			mCoordC.setbValue(true);
		}
	}



	/**
	 * Only checkBoxVertailAngle is handled; its checked state drives the visibility of
	 * layoutDistanceShow.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.checkBoxVertailAngle) {
			findViewById(R.id.layoutDistanceShow).setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * A null value clears the field; if the id does not belong to an EditText, the cast fails and
	 * the call does nothing.
	 */
	@Override
	public void setControlEditText(int controlID, String value) {
		try {
			EditText editText = (EditText) findViewById(controlID);
			if (editText != null) {
				editText.setText(value == null ? "" : value);
			}
		} catch (ClassCastException exception) {
		}
	}
	//输入框的坐标值传递
	private void setTextViewAndCoodr(int requestCode, String nth,
									 String eth, String hig) {
		// Slot 1, 2 or 3 fills the A, B or C fields with values re-rendered by GetValueString and
		// mirrors them into that point's Coordinate; any other slot is ignored.
		if (requestCode == 1) {
			setControlEditText(R.id.TextViewCoordrA1,
					CommonFunction.GetValueString(StringToDouble1(nth)));
			setControlEditText(R.id.TextViewCoordrA2,
					CommonFunction.GetValueString(StringToDouble1(eth)));
			setControlEditText(R.id.TextViewCoordrA3,
					CommonFunction.GetValueString(StringToDouble1(hig)));
			mCoordA.setbValue(true);
			mCoordA.setdNoth(StringToDouble1(nth));
			mCoordA.setdEath(StringToDouble1(eth));
			mCoordA.setdHigh(StringToDouble1(hig));
		} else if (requestCode == 2) {
			setControlEditText(R.id.TextViewCoordrB1,
					CommonFunction.GetValueString(StringToDouble1(nth)));
			setControlEditText(R.id.TextViewCoordrB2,
					CommonFunction.GetValueString(StringToDouble1(eth)));
			setControlEditText(R.id.TextViewCoordrB3, CommonFunction.GetValueString(StringToDouble1(hig)));
			mCoordB.setbValue(true);
			mCoordB.setdNoth(StringToDouble1(nth));
			mCoordB.setdEath(StringToDouble1(eth));
			mCoordB.setdHigh(StringToDouble1(hig));
		} else if (requestCode == 3) {

			setControlEditText(R.id.TextViewCoordrC1, CommonFunction.GetValueString(StringToDouble1(nth)));
			setControlEditText(R.id.TextViewCoordrC2, CommonFunction.GetValueString(StringToDouble1(eth)));
			setControlEditText(R.id.TextViewCoordrC3, CommonFunction.GetValueString(StringToDouble1(hig)));
			mCoordC.setbValue(true);
			mCoordC.setdNoth(StringToDouble1(nth));
			mCoordC.setdEath(StringToDouble1(eth));
			mCoordC.setdHigh(StringToDouble1(hig));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//需要从控制台传递的坐标
		if (data==null){
			// With no returned data, such as a picker closed without a result, the fields stay
			// untouched; resultCode is not checked, so any non-null data is applied.
			return;
		}
		Bundle bundle = data.getExtras();
		// Maps the picker request codes 10, 11 and 12 back to point slots 1, 2 and 3.
		if (requestCode == 10) {
			setTextViewAndCoodr(1,bundle.getString("ItemNorth"),
					bundle.getString("ItemEast"),
					bundle.getString("ItemHigh"));
		} else if (requestCode == 11) {
			setTextViewAndCoodr(2,bundle.getString("ItemNorth"),
					bundle.getString("ItemEast"),
					bundle.getString("ItemHigh"));
		} else if (requestCode == 12) {
			setTextViewAndCoodr(3,bundle.getString("ItemNorth"),
					bundle.getString("ItemEast"),
					bundle.getString("ItemHigh"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//选项文件界面或控制台界面集合
	@Override
	public void onNewCustomDialogSingleSelectedListener(int requestCode, int type, ArrayList<String> array) {
		// Dialog codes 100, 200 and 300 stand for points A, B and C. Type 0 takes the external
		// manager's coordinate, and type 1 opens the point picker, whose answer arrives in
		// onActivityResult.
		if (requestCode == 100) {
			if (type == 0) {
				double[] dEnhCoor = mExternalCoordinateManage.getENHCoor();
				// Anything other than a three-value array is ignored.
				if (dEnhCoor.length != 3) {
					return;
				}
				// Elements 0, 1 and 2 fill the north, east and height slots; formatting with
				// Locale.ENGLISH keeps a dot as the decimal separator before the strings are
				// turned back into numbers.
				setTextViewAndCoodr(1, String.format(Locale.ENGLISH, CommonFunction.stringFormat, dEnhCoor[0]), String.format(Locale.ENGLISH, CommonFunction.stringFormat, dEnhCoor[1]), String.format(Locale.ENGLISH, CommonFunction.stringFormat, dEnhCoor[2]));
			} else if (type == 1) {
				mExternalCoordinateManage.onIntentSurveyPointManager(10);
			}
		} else if(requestCode == 200){
			if (type == 0) {
				double[] dEnhCoor = mExternalCoordinateManage.getENHCoor();
				if (dEnhCoor.length != 3) {
					return;
				}
				setTextViewAndCoodr(2, String.format(Locale.ENGLISH,CommonFunction.stringFormat,dEnhCoor[0]), String.format(Locale.ENGLISH,CommonFunction.stringFormat,dEnhCoor[1]), String.format(Locale.ENGLISH,CommonFunction.stringFormat,dEnhCoor[2]));
			} else if (type == 1){
				mExternalCoordinateManage.onIntentSurveyPointManager(11);
			}
		}else if(requestCode == 300){
			if (type == 0) {
				double[] dEnhCoor = mExternalCoordinateManage.getENHCoor();
				if (dEnhCoor.length != 3) {
					return;
				}
				setTextViewAndCoodr(3, String.format(Locale.ENGLISH,CommonFunction.stringFormat,dEnhCoor[0]), String.format(Locale.ENGLISH,CommonFunction.stringFormat,dEnhCoor[1]), String.format(Locale.ENGLISH,CommonFunction.stringFormat,dEnhCoor[2]));
			} else if (type == 1){
				mExternalCoordinateManage.onIntentSurveyPointManager(12);
			}
		}
	}

	// 定义一个坐标结构体
	public class Coordinate {
		/**
		 * False after construction and whenever getValueCaculate finds all three components zero;
		 * setTextViewAndCoodr sets it true.
		 */
		private boolean bValue;
		private double dNoth;
		private double dEath;
		private double dHigh;

		/**
		 * A new coordinate is the origin with no value flagged.
		 */
		public Coordinate() {
			bValue = false;
			dNoth = 0.0;
			dEath = 0.0;
			dHigh = 0.0;
		}

		public double getdNoth() {
			return dNoth;
		}

		public void setdNoth(double dNoth) {
			this.dNoth = dNoth;
		}

		public double getdEath() {
			return dEath;
		}

		public void setdEath(double dEath) {
			this.dEath = dEath;
		}

		public double getdHigh() {
			return dHigh;
		}

		public void setdHigh(double dHigh) {
			this.dHigh = dHigh;
		}

		public boolean isbValue() {
			return bValue;
		}

		public void setbValue(boolean bValue) {
			this.bValue = bValue;
		}
	}

}
