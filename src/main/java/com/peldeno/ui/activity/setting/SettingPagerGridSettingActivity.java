/*
 * Edits the grid settings held in the shared parameter object: scaling factor, elevation, the
 * resulting grid factor, and an on/off switch. initUI fills the boxes from the object and then
 * runs onEditTextKeyEvent on both inputs, so the grid factor shown is recomputed from scale and
 * elevation. The enable and disable buttons toggle GridSwitch in memory, with only one of them
 * visible at a time. Confirm writes scale, elevation and grid factor back, flags fGrid as changed,
 * updates provider row 1 and notifies the board service.
 */
package com.peldeno.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;

/**
 * 界面 格网因子设置
 * 
 */

public class SettingPagerGridSettingActivity extends CustomActivity implements
		View.OnClickListener, CustomEditText.OnPressEnterOrBackKey
{

	/**
	 * 参数对象
	 */
	private Parmas mParms = null;

	private CustomEditText mEditTextShowScalingFactor = null;
	private CustomEditText mEditTextShowElevation = null;
	private EditText mTextViewShowGridFactor = null;
	private String mstrScalingFactor;
	private String mstrElevation;
	/**
	 * Unit labels; only the first is set here, to the current distance unit.
	 */
	private TextView[] textViews = new TextView[3];

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_ppm);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(
				getResources().getString(R.string.GridFactor));
		initData();
		initUI();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		mParms = ControlGlobalConstant.p;
	}

	/**
	 * 初始化界面
	 */
	private void initUI()
	{
		// The layout is shared with the PPM screen, so the PPM section is hidden and the grid
		// section shown.
		findViewById(R.id.layoutPPM).setVisibility(View.GONE);
		findViewById(R.id.layoutGridFactor).setVisibility(View.VISIBLE);
		
		textViews[0] = (TextView) this.findViewById(R.id.DistanceUnit);
		textViews[1] = (TextView) this.findViewById(R.id.textViewUnit1);
		textViews[2] = (TextView) this.findViewById(R.id.textViewUnit2);
		
		textViews[0].setText(ControlGlobalConstant.getDistanceUnit());
		mEditTextShowScalingFactor = (CustomEditText) findViewById(R.id.EditTextShowScalingFactor);
		mstrScalingFactor = String.valueOf(mParms.FScale);
		mEditTextShowElevation = (CustomEditText) findViewById(R.id.EditTextShowElevation);
		mstrElevation = ControlGlobalConstant.showDistanceText(mParms.IElev);
		
		
		mTextViewShowGridFactor = (EditText) findViewById(R.id.TextViewShowGridFactor);
		mTextViewShowGridFactor.setText(String.valueOf(mParms.FGrid));

		mEditTextShowElevation.setKeyEvent(this);
		mEditTextShowElevation.setActivity(this);

		mEditTextShowScalingFactor.setKeyEvent(this);
		mEditTextShowScalingFactor.setActivity(this);

		mEditTextShowScalingFactor.setText(mstrScalingFactor);
		mEditTextShowElevation.setText(mstrElevation);
		// Runs validation and recalculation once on load, so the grid-factor box reflects the
		// current inputs rather than only the stored FGrid.
		onEditTextKeyEvent(mEditTextShowScalingFactor);
		onEditTextKeyEvent(mEditTextShowElevation);
		// 确定
		findViewById(R.id.buttonSure).setOnClickListener(this);
		((Button) findViewById(R.id.buttonGet)).setText(getResources()
				.getString(R.string.Enable));
		findViewById(R.id.buttonGet).setOnClickListener(this);
		findViewById(R.id.buttonDisable).setOnClickListener(this);

		// Exactly one of enable or disable is visible: GridSwitch 1 means on, and any other value
		// is treated as off.
		if (mParms.GridSwitch == 1)
		{
			findViewById(R.id.buttonGet).setVisibility(View.GONE);
			findViewById(R.id.buttonDisable).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.buttonGet).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonDisable).setVisibility(View.GONE);

		}

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.buttonGet)
		{
			// GridSwitch changes only in memory here; it reaches the provider when confirm writes
			// the whole object.
			mParms.GridSwitch = 1;
			findViewById(R.id.buttonGet).setVisibility(View.GONE);
			findViewById(R.id.buttonDisable).setVisibility(View.VISIBLE);
		}
		else if (id == R.id.buttonDisable)
		{
			mParms.GridSwitch = 0;
			findViewById(R.id.buttonGet).setVisibility(View.VISIBLE);
			findViewById(R.id.buttonDisable).setVisibility(View.GONE);
		}
		else if (id == R.id.buttonSure)
		{
			mParms.FScale = (float) getEditViewIDToGetDoubleValue(R.id.EditTextShowScalingFactor);
			mParms.IElev = (float) StringToDouble(R.id.EditTextShowElevation);
			// The grid factor is read back from its box, so a value typed there directly is what
			// gets saved.
			mParms.FGrid = (float) getEditViewIDToGetDoubleValue(R.id.TextViewShowGridFactor);

			TServiceAIDLBoardControlManager mServer = TServiceAIDLBoardControlManager
					.getInstance(SettingPagerGridSettingActivity.this);
			// ID_FILED and ID_Change are set before update so that they are stored with the row.
			mParms.ID_FILED = "fGrid";
			mParms.ID_Change = 1;
			ContentProviderManager.Instance(getApplicationContext())
					.update(1, mParms);
			ControlGlobalConstant.changeSetting(mServer,"fGrid");
			super.finish();
		}
	}

	@Override
	public void onEditTextKeyEvent(View v)
	{
		int id = v.getId();
		if (id == R.id.EditTextShowScalingFactor)
		{

			// The scaling factor must lie between 0.99 and 1.01; outside that range it is reset to
			// 0.99 with a toast. The grid factor is then 6372000 / (6372000 + elevation) × scale:
			// for example, elevation 100 and scale 1.0 give 6372000 / 6372100 ≈ 0.999984, shown
			// with six decimals.
			if (getEditViewIDToGetDoubleValue(R.id.EditTextShowScalingFactor) < 0.99
					|| getEditViewIDToGetDoubleValue(R.id.EditTextShowScalingFactor) > 1.01)
			{
				mEditTextShowScalingFactor.setText("0.99");
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(R.string.DistanceInputInvalit),
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				mstrScalingFactor = String.valueOf(getEditViewIDToGetDoubleValue(R.id.EditTextShowScalingFactor));
			}

			float fFactor = (float)(6372000.0f / (6372000.0f + StringToDouble(R.id.EditTextShowElevation)) * getEditViewIDToGetDoubleValue(R.id.EditTextShowScalingFactor));
			mTextViewShowGridFactor.setText(String.format("%.06f", fFactor));
		}
		else if (id == R.id.EditTextShowElevation)
		{

			// An elevation outside -9999 to 9999 falls back to the hint text; the grid factor is
			// recomputed with the same formula either way.
			if (StringToDouble(R.id.EditTextShowElevation) < -9999
					|| StringToDouble(R.id.EditTextShowElevation) > 9999)
			{
				mstrElevation = mEditTextShowElevation.getHint().toString();
				mEditTextShowElevation.setText(mstrElevation);
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(R.string.DistanceInputInvalit),
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				mstrElevation = ControlGlobalConstant.showDistanceText(StringToDouble(R.id.EditTextShowElevation));
			}
			float fFactor1 = (float) (6372000.0f / (6372000.0f + StringToDouble(R.id.EditTextShowElevation)) * getEditViewIDToGetDoubleValue(R.id.EditTextShowScalingFactor));
			mTextViewShowGridFactor.setText(String.format("%.06f", fFactor1));

		}
	}

}
