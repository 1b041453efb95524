/*
 * Edits the distance-measurement settings (target type, survey mode, survey count, averaging,
 * range enhancement and prism constant), starting from the shared parameter object
 * ControlGlobalConstant.p. initData copies that object into fields, and initUI binds the widgets
 * to those fields through listeners. The selection dialogs call back into refreshUIview, which
 * updates the labels and which rows are visible. A target change is written to content-provider
 * row 1 and sent to the board service at once. The other settings are written only when the
 * confirm button is pressed, which also saves mode, count and averaging in shared preferences and
 * closes the screen.
 */
package com.peldeno.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.SharedPreferencesWrapper;

import java.util.ArrayList;

/**
 * 界面 EDM设置
 * 
 */

public class SettingPagerEDMSettingActivity extends CustomActivity implements View.OnClickListener,CustomSelectTemplateDialog.onNewCustomDialogSelectedListener
{

	private CustomEditText mEditTextShowConstant = null;
	private  EditText mEditTextShowFrequency = null;
	/**
	 * Index into the target list built in onClick: 0 no selection, 1 reflecting plate, 2 prism;
	 * only 2 shows the prism-constant and range-enhancement rows.
	 */
	private int mnSelectTarget = 0;// 目标选择
	/**
	 * Index into the survey-mode list: 0 precise, 1 continuity, 2 tracking, 3 measure once; 3 is
	 * also the fallback when no parameter object exists.
	 */
	private int mnSelectMode = 3;//测量模式
	private boolean mbIsAverageResult = false;//是否求平均结果
	private boolean mbIsRangEnhance = false;//是否增强
	/**
	 * Survey count shown in the frequency box; its text watcher keeps it in step with the box, and
	 * confirm copies it to Parmas.SurveyTime.
	 */
	private int mSurveyTime = 3;
	/**
	 * Prism constant, held as a float so it can be copied straight into Parmas.IPsm; the box
	 * rejects magnitudes above 100.
	 */
	private float mIPsm;
	/**
	 * 参数对象
	 */
	private Parmas mParmas = null;
	/**
	 * 远程接口
	 */
	private TServiceAIDLBoardControlManager mServer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_edm);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(
				getResources().getString(R.string.settingModel));
		initData();
		initUI();
	}
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		mParmas = ControlGlobalConstant.p;
		mbIsAverageResult = SharedPreferencesWrapper.GetInstance(this)
				.getSuryveyCalAverage();
		mServer = TServiceAIDLBoardControlManager
				.getInstance(SettingPagerEDMSettingActivity.this);
		if (mParmas != null) {
			// Parameter flags are stored as ints; any non-zero value counts as on.
			if (mParmas.RangEnhance == 0) {
				mbIsRangEnhance = false;
			} else {
				mbIsRangEnhance = true;
			}
			if (mParmas.Average == 0) {
				mbIsAverageResult = false;
			} else {
				mbIsAverageResult = true;
			}
			mSurveyTime = mParmas.SurveyTime;
			mnSelectMode = mParmas.SurveyMode;
			mnSelectTarget = mParmas.EDM;
			mIPsm = mParmas.IPsm;
		}
		else
		{
			// Fallback values when no parameter object is set: no target, measure-once mode, count
			// 3, prism constant -10.
			mbIsRangEnhance = false;
			mbIsAverageResult = false;
			mnSelectTarget=0;
			mSurveyTime = 3;
			mnSelectMode=3;
			mIPsm =-10;
			
		}
	}
	/**
	 * 初始化界面
	 */
	private void initUI()
	{
		// 目标选择
		findViewById(R.id.layoutTargetSelect).setOnClickListener(this);

		// 棱镜常数
		mEditTextShowConstant = (CustomEditText) findViewById(R.id.EditTextShowConstant);
		// Checks the prism constant once typing ends. A value whose magnitude exceeds 100, such as
		// 150 or -120, is rejected with a toast and the box falls back to its hint text; text that
		// is not a number also falls back to the hint.
		mEditTextShowConstant.setOnFinishComposingListener(new CustomEditText.OnFinishComposingListener()
		{
			
			@Override
			public void finishComposing(int id)
			{
				try
				{
					if (Math.abs(Double.valueOf(mEditTextShowConstant.getText().toString())) > 100)
					{

						Toast.makeText(getApplicationContext(), getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
						mEditTextShowConstant.setText(mEditTextShowConstant.getHint().toString());
					}
				} 
				catch (NumberFormatException e)
				{
					e.printStackTrace();
					mEditTextShowConstant.setText(mEditTextShowConstant.getHint().toString());
				}
			}
		});
		// 测量模式
		findViewById(R.id.layoutSurveyMode).setOnClickListener(this);
		// 测量频率
				mEditTextShowFrequency = (EditText) findViewById(R.id.EditTextShowFrequency);
		// 确定
		findViewById(R.id.buttonSure).setOnClickListener(this);
		// 是否求平均结果
		UISwitch uisAverageResult = (UISwitch) findViewById(R.id.UISwitchAverageResult);
		uisAverageResult.setChecked(mbIsAverageResult);
		uisAverageResult.setOnChangedListener(new UISwitch.OnChangedListener()
		{

			@Override
			public void onChanged(boolean isChecked)
			{				
				mbIsAverageResult = isChecked;

			}
		});
		
		// Range 增强
		UISwitch uisRangeEnhanceSwitch = (UISwitch) findViewById(R.id.UISwitchRangeEnchance);
		uisRangeEnhanceSwitch.setChecked(mbIsRangEnhance);
		uisRangeEnhanceSwitch.setOnChangedListener(new UISwitch.OnChangedListener()
		{

			@Override
			public void onChanged(boolean isChecked)
			{
				mbIsRangEnhance = isChecked;

			}

		});

		
		
		
		
		// Applies the loaded indexes to the labels and rows; the target call also writes EDM to
		// the provider and notifies the board, so opening the screen pushes the current target.
		refreshUIview(mnSelectTarget,true);
		refreshUIview(mnSelectMode,false);
		// The text is set before the watcher is attached, and mSurveyTime already holds this
		// value.
		mEditTextShowFrequency.setText(String.valueOf(mSurveyTime));
		mEditTextShowFrequency.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				
				// An empty box falls back to the number in the hint, so clearing the field does
				// not leave the count unset.
				if (mEditTextShowFrequency.getText().toString().isEmpty())
				{
					mSurveyTime = Integer.valueOf(mEditTextShowFrequency.getHint().toString());
				}
				else
				{
					mSurveyTime = Integer.valueOf(mEditTextShowFrequency.getText().toString());
				}
			}
		});
		
		// Set before its watcher is added, since mIPsm already matches the text; the
		// finish-composing check above still guards the range.
		mEditTextShowConstant.setText(String.valueOf(mIPsm));
		mEditTextShowConstant.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				
				try
				{
					if (mEditTextShowConstant.getText().toString().isEmpty())
					{
						mIPsm = Float.parseFloat(mEditTextShowConstant.getHint().toString());
					}
					else
					{
						mIPsm = Float.parseFloat(mEditTextShowConstant.getText().toString());
					}
				}
				catch (NumberFormatException e)
				{
					// 输入未完成（如仅有 "-"）时保留原值
				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		// Each dialog refills the same list, and the item positions define the index values that
		// come back through onNewCustomDialogSingleSelectedListener.
		ArrayList<String> list = new ArrayList<String>();
		int id = v.getId();
		if (id == R.id.layoutTargetSelect)
		{
			list.clear();
			list.add(getResources().getString(R.string.noSelect));
			list.add(getResources().getString(R.string.ReflectingPlate));
			list.add(getResources().getString(R.string.Prism));
			// The last argument is the dialog type, 1 for target and 2 for survey mode, which the
			// selection callback uses to route the result.
			CustomSelectTemplateDialog.newInstance(
					getResources().getString(R.string.TargetSelect), list, mnSelectTarget,1)
					.show(getFragmentManager(), "dialog");
		}
		else if (id == R.id.layoutSurveyMode)
		{
			list.clear();
			list.add(getResources().getString(R.string.preciseMeasure));
			list.add(getResources().getString(R.string.Continuity));
			list.add(getResources().getString(R.string.TrackingMeasure));
			list.add(getResources().getString(R.string.MeasureOne));
			CustomSelectTemplateDialog.newInstance(
					getResources().getString(R.string.surveyMode), list, mnSelectMode,2)
					.show(getFragmentManager(), "dialog");
		}
		else if (id == R.id.buttonSure)
		{
			// Confirm copies every edited field into the shared parameter object and turns the two
			// booleans into 1/0 flags. It then writes provider row 1 and mirrors mode, count and
			// averaging into preferences before closing.
			mParmas.SurveyMode=mnSelectMode;//测量模式
			mParmas.EDM=mnSelectTarget;//目标选择
			mParmas.SurveyTime=mSurveyTime;//测量频率
			mParmas.IPsm=mIPsm;
			if(mbIsAverageResult)
			{
				mParmas.Average=1;
			}
			else
			{
				mParmas.Average=0;
			}
			if(mbIsRangEnhance)
			{
				mParmas.RangEnhance=1;
			}
			else
			{
				mParmas.RangEnhance=0;
			}
			ContentProviderManager.Instance(
					getApplicationContext()).update(1, mParmas);
			SharedPreferencesWrapper.GetInstance(this).setSurveyMode(mnSelectMode);
			SharedPreferencesWrapper.GetInstance(this).setSurveyTime(mSurveyTime);
			SharedPreferencesWrapper.GetInstance(this).setIsAverage(mbIsAverageResult);
			
			
			this.finish();
		}

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}



	/**
	 * Receives the chosen index from either dialog: type 1 goes to the target refresh, type 2 to
	 * the mode refresh, and any other type is ignored.
	 */
	@Override
	public void onNewCustomDialogSingleSelectedListener(int type,
			int singleSelectIndex, ArrayList<String> clickedIds)
	{
		switch (type) {
		case 1:
			refreshUIview(singleSelectIndex,true);
			break;
		case 2:
			refreshUIview(singleSelectIndex,false);
			break;

		default:
			break;
		}
	}

	/**
	 * Updates the label, row visibility and background of the target row (isEdm true) or
	 * survey-mode row (false) for the given index, and stores that index; negative indexes become
	 * 0. For the target, only index 2 shows the prism rows and uses the top background so the rows
	 * below join it. Indexes above 2 change no views but are still stored.
	 */
	private void refreshUIview(int select, boolean isEdm)
	{
		if (select < 0)
		{
			select = 0;
		}
		if (isEdm)
		{

			View layoutTargetSelect = findViewById(R.id.layoutTargetSelect);
			TextView textViewtTargetSelect = (TextView) findViewById(R.id.textViewtTargetSelect);
			
			View layoutShowConstant=findViewById(R.id.layoutShowConstant);
			View layoutRangeEnhance=findViewById(R.id.layoutRangeEnchance);
			if(select == 2)
			{
					if (layoutShowConstant != null)
					{
						layoutShowConstant.setVisibility(View.VISIBLE);
					}
					if (layoutRangeEnhance != null)
					{
						layoutRangeEnhance.setVisibility(View.VISIBLE);
					}
				textViewtTargetSelect.setText(getResources().getString(R.string.Prism));
				layoutTargetSelect.setBackgroundResource(R.drawable.custom_new_item_top);
			}
			else if(select < 2)
			{
				if (layoutShowConstant != null)
				{
					layoutShowConstant.setVisibility(View.GONE);
				}
				if (layoutRangeEnhance != null)
				{
					layoutRangeEnhance.setVisibility(View.GONE);
				}
				
				if (select ==1)
				{
					textViewtTargetSelect.setText(getResources().getString(
							R.string.ReflectingPlate));
				}
				else if (select == 0)
				{
					textViewtTargetSelect.setText(getResources().getString(
							R.string.noSelect));
				}
				
				layoutTargetSelect.setBackgroundResource(R.drawable.custom_new_item_single);
			}
			
			
			// 发遥控
			mnSelectTarget = select;
			mParmas.EDM=mnSelectTarget;
			ContentProviderManager.Instance(
					getApplicationContext()).update(1, mParmas);
			ControlGlobalConstant.changeSetting(mServer,"EDM");
			
			
		}
		else
		{

			View layoutTargetSelect = findViewById(R.id.layoutSurveyMode);
			TextView textViewtTargetSelect = (TextView) findViewById(R.id.textViewtSurveyMode);
			
			View layoutShowFrequency=findViewById(R.id.layoutShowFrequency);
			View layoutAverageResult=findViewById(R.id.layoutAverageResult);
			
			// Only precise mode (0) shows the frequency and averaging rows; any other mode hides
			// them and uses the single-item background. The mode is stored here but reaches the
			// provider only on confirm.
			if(select >0)
			{
				if (layoutShowFrequency != null)
				{
					layoutShowFrequency.setVisibility(View.GONE);
				}
				if (layoutAverageResult != null)
				{
					layoutAverageResult.setVisibility(View.GONE);
				}
				if (select == 1)
				{
					textViewtTargetSelect.setText(getResources().getString(
							R.string.Continuity));
				}
				else if (select ==2)
				{
					textViewtTargetSelect.setText(getResources().getString(
							R.string.TrackingMeasure));
				}
				else if (select ==3)
				{
					textViewtTargetSelect.setText(getResources().getString(
							R.string.MeasureOne));
				}
				layoutTargetSelect.setBackgroundResource(R.drawable.custom_new_item_single);
			}
			else if(select == 0)
			{
				if (layoutShowFrequency != null)
				{
					layoutShowFrequency.setVisibility(View.VISIBLE);
				}
				if (layoutAverageResult != null)
				{
					layoutAverageResult.setVisibility(View.VISIBLE);
				}
				textViewtTargetSelect.setText(getResources().getString(
						R.string.preciseMeasure));
				
				layoutTargetSelect.setBackgroundResource(R.drawable.custom_new_item_top);
			}
			
			
			mnSelectMode = select;
		}

	}

	@Override
	public void finish() 
	{
		Intent intent = new Intent();
		// Every exit, including the back button, reports success to the caller.
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
