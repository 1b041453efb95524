/*
 * Collects stakeout curve parameters for one of five geometry types (straight line, circular curve
 * by one, two or three points, and transition curve), runs the matching CurveStakeManageExtend
 * calculation and returns the chosen file name to the caller. The type and calculation-way
 * selection dialogs drive the layout through the setSeclect* helpers, which show or hide rows and
 * relabel reused input fields, while point picks arrive through onActivityResult. Pressing
 * calculate validates coordinates, asks for a file name, checks the stakeout directory for an
 * existing .arc file and then runs FinishCaculateResult on a worker thread. That thread posts
 * ProgressBarEvent(1), which EventBus delivers back on the main thread to onSave, so mnResultFlag
 * is the state handed from the worker to the UI.
 */
package com.peldeno.ui.activity.project;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomAlertDialog;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomEditTextInputAddDialog;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.peldeno.utils.methods.CurveStakeManageExtend;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.event.ProgressBarEvent;
import com.garnovex.project.ProjectManage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class UserItemPageStakeoutManagerCurveCalculateActivity extends CustomActivity
		implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		UserItemPageStakeoutCurveCaculateSettingDialog.onCurveCaculateSettingListener,
		CompoundButton.OnCheckedChangeListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, CustomEditTextInputAddDialog.onEditTextInputAddListener, CustomEditText.OnPressEnterOrBackKey, CustomEditText.OnFinishComposingListener {
	/**
	 * Index into mlistCaculateType picked in dialog 1: 0 line, 1 to 3 circular curve by one, two
	 * and three points, 4 transition curve; every switch on it follows that order.
	 */
	private int mnSeclectType = 0;
	/**
	 * Calculation-way code derived from tempCurveSelect: list positions 0 and 1 map to themselves,
	 * positions 2 and 3 map to 3 and 4, so the dialog never produces 2 and 4 means the
	 * centre-coordinate mode.
	 */
	private int mnSeclectCurve = 0;
	/**
	 * Labels for the two selection dialogs, built once in InitData; their add order fixes the
	 * meaning of the indices above.
	 */
	private ArrayList<String> mlistCaculateType;
	private ArrayList<String> mlistCaculateCurve;
	/**
	 * Line input mode for type 0: 0 for two points, 1 for start point with azimuth and distance;
	 * set by radioGroupSelect and reset to 0 when the line type is chosen.
	 */
	private int mnLineInputType = 0;
	/**
	 * Azimuth field looked up by setSeclectEaseUI; FinishCaculateResult reads it for type 0 in
	 * mode 1, type 1 and type 4, and it stays null until that helper has run.
	 */
	private CustomEditTextForNumeral mEditTextAzimuth;
	/**
	 * Side flag from radioGroupPrejudiced: false for the left radio, true for the right one;
	 * passed unchanged to the curve calculations.
	 */
	private boolean mbPrejudiced = false;
	/**
	 * Flag returned by the settings dialog, kept here only to seed the next opening of that
	 * dialog.
	 */
	private boolean mbIncrease = false;
	/**
	 * Result code of the last calculation, written by the worker thread in FinishCaculateResult
	 * and read in onSave; 0 is treated as success, and -1 marks an exception or an unknown type.
	 */
	private int mnResultFlag = -1;

	/**
	 * Last item positions chosen in dialogs 10, 11 and 12 for the start, end and third point; they
	 * are only recorded here.
	 */
	private int mnExternal1 = -1; // 外部导入坐标是1
	private int mnExternal2 = -1; // 外部导入坐标是1
	private int mnExternal3 = -1; // 外部导入坐标是1
	/**
	 * Supplies the coordinate array for position 0 of dialogs 10 to 12 and opens the point manager
	 * for other positions.
	 */
	private CustomExternalCoordinateManageNew mCustomExternalCoordinateManageNew = null;
	/**
	 * Holds the caller's "StakeoutFileName" extra, then the typed name plus a type suffix; onSave
	 * returns it to the caller.
	 */
	private String mFileName = "";

	/**
	 * Unit labels filled in InitUI; entries 5 and 9 are later switched between angle and distance
	 * units as the type and calculation way change.
	 */
	private TextView[] textviewUnit = new TextView[12];
	/**
	 * Raw list position last chosen in dialog 2; it preselects that dialog and, starting at 0,
	 * lets InitUI apply the first calculation way.
	 */
	private int tempCurveSelect=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_manage_template_stakeout_curve_calculate);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.SettingStakeoutCurveCaculateTitle);
		// Registering before any worker can post lets onEventMainThread receive the
		// ProgressBarEvent; onDestroy undoes it.
		EventBus.getDefault().register(this);

		// InitData must run first: InitUI reads both selection lists, and the external-coordinate
		// manager used by dialogs 10 to 12 is created there.
		InitData();
		InitUI();
	}

	private void InitUI() {
		View viewCaculate = findViewById(R.id.barCaculate);
		viewCaculate.setOnClickListener(this);

		View viewSelect = findViewById(R.id.layoutCaculateType);
		if (null != viewSelect) {
			viewSelect.setOnClickListener(this);
		}
		RadioGroup radioGroupLineSelect = (RadioGroup)findViewById(R.id.radioGroupSelect);
		radioGroupLineSelect.setOnCheckedChangeListener(this);
		RadioGroup radioGroupPrejudiced = (RadioGroup)findViewById(R.id.radioGroupPrejudiced);
		radioGroupPrejudiced.setOnCheckedChangeListener(this);
		View viewStartPoint = findViewById(R.id.ViewStartPoint);
		viewStartPoint.setOnClickListener(this);
		View viewEndPoint = findViewById(R.id.ViewEndPoint);
		viewEndPoint.setOnClickListener(this);
		View viewThreePoint = findViewById(R.id.layoutThreePoint);
		viewThreePoint.setOnClickListener(this);
		View viewSeclectCaculateWay = findViewById(R.id.latoutSeclectCaculateWay);
		if (null != viewSeclectCaculateWay) {
			viewSeclectCaculateWay.setOnClickListener(this);
		}

		// The current type label is shown only when the index falls inside the list.
		if((mlistCaculateType.size()>0)&&(mnSeclectType<mlistCaculateType.size())){
			setControlTxt(R.id.textViewCaculateType,mlistCaculateType.get(mnSeclectType));
		}
		if((mlistCaculateCurve.size()>0)&&(mnSeclectCurve<mlistCaculateCurve.size())){
			setControlTxt(R.id.textViewSeclectCaculateValue,mlistCaculateCurve.get(mnSeclectType));
			setControlTxt(R.id.textViewSeclectUnitShow,mlistCaculateCurve.get(mnSeclectType));
		}

		// Array order follows textViewUnit1 to textViewUnit12; entries 4 and 5 start with the
		// angle unit, all others with the distance unit.
		textviewUnit[0] = (TextView)findViewById(R.id.textViewUnit1);
		textviewUnit[1] = (TextView)findViewById(R.id.textViewUnit2);
		textviewUnit[2] = (TextView)findViewById(R.id.textViewUnit3);
		textviewUnit[3] = (TextView)findViewById(R.id.textViewUnit4);
		textviewUnit[4] = (TextView)findViewById(R.id.textViewUnit5);
		textviewUnit[5] = (TextView)findViewById(R.id.textViewUnit6);
		textviewUnit[6] = (TextView)findViewById(R.id.textViewUnit7);
		textviewUnit[7] = (TextView)findViewById(R.id.textViewUnit8);
		textviewUnit[8] = (TextView)findViewById(R.id.textViewUnit9);
		textviewUnit[9] = (TextView)findViewById(R.id.textViewUnit10);
		textviewUnit[10] = (TextView)findViewById(R.id.textViewUnit11);
		textviewUnit[11] = (TextView)findViewById(R.id.textViewUnit12);

		textviewUnit[0].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[1].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[2].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[3].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[4].setText(ControlGlobalConstant.getAngleUnit());
		textviewUnit[5].setText(ControlGlobalConstant.getAngleUnit());
		textviewUnit[6].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[7].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[8].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[9].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[10].setText(ControlGlobalConstant.getDistanceUnit());
		textviewUnit[11].setText(ControlGlobalConstant.getDistanceUnit());


		//response  keyEvent
		CustomEditText editTextX	= (CustomEditText)findViewById(R.id.editTextCoordinateSrcX);
		// Each numeric field reports Enter or Back to onEditTextKeyEvent, which reformats the
		// value, and the end of composition to finishComposing, which runs the range check.
		editTextX.setKeyEvent(this);
		editTextX.setActivity(this);
		editTextX.setOnFinishComposingListener(this);
		CustomEditText editTextY = (CustomEditText)findViewById(R.id.editTextCoordinateSrcY);
		editTextY.setKeyEvent(this);
		editTextY.setActivity(this);
		editTextY.setOnFinishComposingListener(this);
		CustomEditText editTextEndX = (CustomEditText)findViewById(R.id.editTextCoordinateObjX);
		editTextEndX.setKeyEvent(this);
		editTextEndX.setActivity(this);
		editTextEndX.setOnFinishComposingListener(this);
		CustomEditText editTextEndY= (CustomEditText)findViewById(R.id.editTextCoordinateObjY);
		editTextEndY.setKeyEvent(this);
		editTextEndY.setActivity(this);
		editTextEndY.setOnFinishComposingListener(this);
		CustomEditText editTextReuseValueTwo	= (CustomEditText)findViewById(R.id.editTextReuseValue_2);
		editTextReuseValueTwo.setKeyEvent(this);
		editTextReuseValueTwo.setActivity(this);
		editTextReuseValueTwo.setOnFinishComposingListener(this);
		CustomEditText editTextReuseValueThree	= (CustomEditText)findViewById(R.id.editTextReuseValue_3);
		editTextReuseValueThree.setKeyEvent(this);
		editTextReuseValueThree.setActivity(this);
		editTextReuseValueThree.setOnFinishComposingListener(this);
		CustomEditText editTextXThree	= (CustomEditText)findViewById(R.id.editTextCoordinateThreeX);
		editTextXThree.setKeyEvent(this);
		editTextXThree.setActivity(this);
		editTextXThree.setOnFinishComposingListener(this);
		CustomEditText editTextYThree = (CustomEditText)findViewById(R.id.editTextCoordinateThreeY);
		editTextYThree.setKeyEvent(this);
		editTextYThree.setActivity(this);
		editTextYThree.setOnFinishComposingListener(this);
		CustomEditText editTextRadius= (CustomEditText)findViewById(R.id.editTextRadiusSeclect);
		editTextRadius.setKeyEvent(this);
		editTextRadius.setActivity(this);
		editTextRadius.setOnFinishComposingListener(this);
		CustomEditText editTextCaculate= (CustomEditText)findViewById(R.id.editTextSeclectCaculateValue);
		editTextCaculate.setKeyEvent(this);
		editTextCaculate.setActivity(this);
		editTextCaculate.setOnFinishComposingListener(this);
		CustomEditText editTextReuseValue		= (CustomEditText)findViewById(R.id.editTextReuseValue_1);
		editTextReuseValue.setKeyEvent(this);
		editTextReuseValue.setActivity(this);
		editTextReuseValue.setOnFinishComposingListener(this);

		// Applies the first calculation way through the dialog handler so the value row, its unit
		// label and the angle field start in a consistent state.
		onNewCustomDialogSingleSelectedListener(2,tempCurveSelect,mlistCaculateCurve);
	}

	private void InitData() {

		// A non-empty extra replaces the default; otherwise mFileName stays empty and the
		// file-name dialog opens blank.
		String strFileName = getIntent().getStringExtra("StakeoutFileName");
		if( (strFileName != null) && (!strFileName.isEmpty()))
		{
			mFileName = strFileName;
		}

		this.mCustomExternalCoordinateManageNew = new CustomExternalCoordinateManageNew(this);

		// Built only while null, so a repeated call keeps the existing list; the add order defines
		// the type indices 0 to 4.
		if (null == mlistCaculateType) {
			mlistCaculateType = new ArrayList<String>();
			mlistCaculateType.clear();
			mlistCaculateType
					.add(getResources().getString(R.string.SettingStakeoutCurveCaculateLine));
			mlistCaculateType
					.add(getResources().getString(R.string.SettingStakeoutCurveCaculateCircularCurveOne));
			mlistCaculateType
					.add(getResources().getString(R.string.SettingStakeoutCurveCaculateCircularCurveTwo));
			mlistCaculateType
					.add(getResources().getString(R.string.SettingStakeoutCurveCaculateCircularCurveThree));
			mlistCaculateType
					.add(getResources().getString(R.string.SettingStakeoutCurveCaculateEase));
		}

		// Four calculation ways; positions 2 and 3 are shifted to codes 3 and 4 when dialog 2
		// reports a choice.
		if (null == mlistCaculateCurve) {
			mlistCaculateCurve = new ArrayList<String>();
			mlistCaculateCurve.clear();
			mlistCaculateCurve
					.add(getResources().getString(
							R.string.SettingStakeoutCurveCaculateArcLength));
			mlistCaculateCurve
					.add(getResources().getString(
							R.string.SettingStakeoutCurveCaculateCentralAngle));
			mlistCaculateCurve.add(getResources().getString(
					R.string.RoadDesignIntersectItemInfoRadius));
			mlistCaculateCurve.add(getResources().getString(
					R.string.SettingStakeoutCurveCaculateCircleCentral));
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with CompeteFlag 0 and no file name, unlike the value 1 that
		// onSave sends together with StakeoutFileName.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putInt("CompeteFlag", 0);
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		}

		// Returns true for every key code, so all keys are reported as handled without reaching
		// the superclass.
		return true;
	}


	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Writes a picked or device coordinate into an X/Y field pair and moves the X cursor to the
	 * end of its text; a view of another type is ignored through the caught ClassCastException.
	 */
	private void setEditViewExtendCoordiData(int viewXId, int viewYId,
											 String pointXCoordi, String pointYCoordi) {
		try {
			EditText editViewX = (EditText) findViewById(viewXId);
			EditText editViewY = (EditText) findViewById(viewYId);
			if ((null == editViewX) && (null == editViewY))
				return;
			editViewX.setText(pointXCoordi);
			editViewY.setText(pointYCoordi);
			editViewX.setSelection(editViewX.getText().length());
		} catch (ClassCastException cc) {
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the type list as dialog 1 with the current type preselected; the choice returns
		// through onNewCustomDialogSingleSelectedListener.
		if (v.getId() == R.id.layoutCaculateType) {
			int selectItem = mnSeclectType;
			CustomSelectTemplateDialog.newInstance(getString(R.string.ToolCalculateTriangleCalculateMethod), this.mlistCaculateType, selectItem, 1).show(getFragmentManager(), "customSelectDialog");
		} else if (v.getId() == R.id.ViewStartPoint) {
			// Request codes 100, 200 and 300 pick the start, end and third field pair in
			// onActivityResult; MoreSelectItem false is passed to the point page.
			Intent mIntent = new Intent();
			mIntent.setClass(this,
					SurveyPointManagerPageInputActivity.class);
			Bundle bunlde = new Bundle();
			bunlde.putBoolean("MoreSelectItem", false);
			mIntent.putExtras(bunlde);
			startActivityForResult(mIntent, 100);
		} else if (v.getId() == R.id.ViewEndPoint) {
			Intent mIntent = new Intent();
			mIntent.setClass(this,
					SurveyPointManagerPageInputActivity.class);
			Bundle bunlde = new Bundle();
			bunlde.putBoolean("MoreSelectItem", false);
			mIntent.putExtras(bunlde);
			startActivityForResult(mIntent, 200);
		} else if (v.getId() == R.id.layoutThreePoint) {
			Intent mIntent = new Intent();
			mIntent.setClass(this,
					SurveyPointManagerPageInputActivity.class);
			Bundle bunlde = new Bundle();
			bunlde.putBoolean("MoreSelectItem", false);
			mIntent.putExtras(bunlde);
			startActivityForResult(mIntent, 300);
		} else if (v.getId() == R.id.latoutSeclectCaculateWay) {
			// Dialog 2 preselects the raw list position, not the mapped mnSeclectCurve.
			int selectItem = tempCurveSelect;
			CustomSelectTemplateDialog.newInstance(getString(R.string.SettingStakeoutCurveCaculateCaculateWay), this.mlistCaculateCurve, selectItem, 2).show(getFragmentManager(), "customSelectDialog");
		} else if (v.getId() == R.id.barCaculate) {
			CustomEditText editViewCoordinateX = (CustomEditText) findViewById(R.id.editTextCoordinateSrcX);
			CustomEditText editViewCoordinateY = (CustomEditText) findViewById(R.id.editTextCoordinateSrcY);
			CustomEditText editViewObjCoordinateX = (CustomEditText) findViewById(R.id.editTextCoordinateObjX);
			CustomEditText editViewObjCoordinateY = (CustomEditText) findViewById(R.id.editTextCoordinateObjY);

			// The end point is required except for type 1, type 4 and type 0 in start-point mode;
			// e.g. type 2 needs both pairs, while type 0 with mnLineInputType 1 needs only the
			// start pair.
			boolean bNeedEndPoint = !((mnSeclectType == 1) || (mnSeclectType == 4)
					|| ((mnSeclectType == 0) && (mnLineInputType == 1)));
			if ((TextUtils.isEmpty(editViewCoordinateX.getText().toString()))
					|| (TextUtils.isEmpty(editViewCoordinateY.getText()
					.toString()))
					|| (bNeedEndPoint && ((TextUtils.isEmpty(editViewObjCoordinateX.getText()
					.toString()))
					|| (TextUtils.isEmpty(editViewObjCoordinateY.getText()
					.toString()))))) {
				Toast toast = Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.PleseInputPara),
						Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			// Strips the suffix added in onEditTextInputReceiveData so the dialog shows the bare
			// name: "Road_Arc2" (9 characters) minus 5 gives "Road", and "Road_Arc" minus 4 also
			// gives "Road".
			if (mFileName.endsWith("_Line") || mFileName.endsWith("_Arc2")) {
				mFileName = mFileName.substring(0, mFileName.length() - 5); //去除"_Line"或"_Arc2"后缀
			} else if (mFileName.endsWith("_Arc")) {
				mFileName = mFileName.substring(0, mFileName.length() - 4); //去除"_Arc"后缀
			}

			// Dialog id 1 routes the typed name to onEditTextInputReceiveData, which starts the
			// calculation; only the start and end coordinates are checked before this point.
			CustomEditTextInputAddDialog.newInstance(getString(R.string.TitleInputFileName), 1, mFileName).show(getFragmentManager(), "InputAddDialog");
		}
	}


	/**
	 * Clears one field; used when switching type so reused fields do not keep values entered under
	 * another label.
	 */
	private void setEditViewEntry(int viewId) {
		try {
			EditText editView = (EditText) findViewById(viewId);
			if (null == editView) {
				return;
			}
			editView.setText("");
		} catch (ClassCastException cc) {
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Switches the line input between two points and start point with azimuth and distance;
		// mnLineInputType feeds both the end-point check in onClick and the branch in
		// FinishCaculateResult.
		if (group.getId() == R.id.radioGroupSelect) {
			if (checkedId == R.id.radioTwoPoint) {
				mnLineInputType = 0;
				setSeclectEaseUI(false);
				setSeclectShowUIFrist(true, true, false, false, false); // 第一个
			} else if (checkedId == R.id.radioStartPoint) {
				mnLineInputType = 1;
				// Start-point mode shows the azimuth row and only the second reused row,
				// relabelled as distance.
				setSeclectEaseUI(true);
				setSeclectShowUIFrist(false, false, false, true, false); // 第一个

				setControlTxt(
						R.id.textViewReuseValue_4,
						getResources().getString(
								R.string.RoadDesignItemInfoAzimuth));
				setControlTxt(
						R.id.textViewReuseValue_1,
						getResources().getString(
								R.string.RoadDesignItemInfoAzimuth));
				setControlTxt(
						R.id.textViewReuseValue_2,
						getResources().getString(
								R.string.setting_item_collect_condition_distance));

				CustomEditText editViewReuseValueTwo = (CustomEditText) findViewById(R.id.editTextReuseValue_2);
				// Signed input here, while the circular and transition modes set the same field to
				// unsigned decimals.
				editViewReuseValueTwo.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL
						| InputType.TYPE_NUMBER_FLAG_SIGNED);
			}
		} else if (group.getId() == R.id.radioGroupPrejudiced) {
			// Only the two known radios change the flag; any other id leaves it as it was.
			if (checkedId == R.id.radioPrejudicedLeft) {
				mbPrejudiced = false;
			} else if (checkedId == R.id.radioPrejudicedRight) {
				mbPrejudiced = true;
			}
		}
	}

	/**
	 * Sets visibility of the end-point rows and the three reused value rows. With type 4 it also
	 * shows the start and end check box rows and attaches this activity as their listener, so
	 * mnSeclectType must already hold the new type, which is why dialog 1 assigns it before
	 * calling.
	 */
	private void setSeclectShowUIFrist(boolean bEndPoint, boolean bEndPointNE,
									   boolean bReuseValueOne, boolean bReuseValueTwo,
									   boolean bReuseValueThree) {
		View endPoint = findViewById(R.id.ViewEndPoint);
		View endPointNE = findViewById(R.id.layoutEndPointNE);
		View reuseValueOne = findViewById(R.id.layouteditTextReuseValue_1);
		View reuseValueTwo = findViewById(R.id.layouteditTextReuseValue_2);
		View reuseValueThree = findViewById(R.id.layouteditTextReuseValue_3);
		endPoint.setVisibility(bEndPoint ? View.VISIBLE : View.GONE);
		endPointNE.setVisibility(bEndPointNE ? View.VISIBLE : View.GONE);
		reuseValueOne.setVisibility(bReuseValueOne ? View.VISIBLE : View.GONE);
		reuseValueTwo.setVisibility(bReuseValueTwo ? View.VISIBLE : View.GONE);
		reuseValueThree.setVisibility(bReuseValueThree ? View.VISIBLE
				: View.GONE);

		View layoutStart = findViewById(R.id.layoutStart);
		View layoutEnd = findViewById(R.id.layoutEnd);

		if (mnSeclectType == 4) { // 缓集曲线
			layoutStart.setVisibility(View.VISIBLE);
			layoutEnd.setVisibility(View.VISIBLE);
			CheckBox checkBoxStart = (CheckBox) findViewById(R.id.checkBoxStart);
			CheckBox checkBoxEnd = (CheckBox) findViewById(R.id.checkBoxEnd);
			if (null != checkBoxStart) {
				checkBoxStart.setOnCheckedChangeListener(this);
			}
			if (null != checkBoxEnd) {
				checkBoxEnd.setOnCheckedChangeListener(this);
			}
		} else {
			layoutStart.setVisibility(View.GONE);
			layoutEnd.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets visibility of the line input radios, the side radios, the third-point rows and the
	 * calculation-way row, one flag each.
	 */
	private void setSeclectShowUITwo(boolean bInputType, boolean bPrejudiced,
									 boolean bThreePoint, boolean bThreePotinNE, boolean bCaculateWay) {
		View inputType = findViewById(R.id.layoutInputType);
		View prejudiced = findViewById(R.id.layoutPrejudiced);
		View threePoint = findViewById(R.id.layoutThreePoint);
		View threePointNE = findViewById(R.id.layoutThreePointNE);
		View caculateWay = findViewById(R.id.latoutSeclectCaculateWayMian);
		inputType.setVisibility(bInputType ? View.VISIBLE : View.GONE);
		prejudiced.setVisibility(bPrejudiced ? View.VISIBLE : View.GONE);
		threePoint.setVisibility(bThreePoint ? View.VISIBLE : View.GONE);
		threePointNE.setVisibility(bThreePotinNE ? View.VISIBLE : View.GONE);
		caculateWay.setVisibility(bCaculateWay ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows or hides the azimuth row and always refreshes mEditTextAzimuth; with AngleUnit below 3
	 * the display string is cleared, with 3 it gets the degree template from
	 * ControlGlobalConstant, and larger values leave it unchanged.
	 */
	private void setSeclectEaseUI(boolean bEase) {
		View easeRuseValue = findViewById(R.id.layoutReuseValue_4);

		easeRuseValue.setVisibility(bEase ? View.VISIBLE : View.GONE);

		int nAngleUnit = ControlGlobalConstant.p.AngleUnit;
		mEditTextAzimuth = (CustomEditTextForNumeral) findViewById(R.id.editTextReuseValue_4);
		if (nAngleUnit < 3) {
			mEditTextAzimuth.SetShowString("");
		} else if (nAngleUnit == 3) {
			mEditTextAzimuth.SetShowString(ControlGlobalConstant
					.textDegreeShow());
		}
	}

	/**
	 * Shows the extra row used for the centre's first coordinate in calculation way 4 and hides it
	 * otherwise.
	 */
	private void setSeclectRadiusNE(boolean bRadiusNE) {
		View caculateWay = findViewById(R.id.layoutRadiusSeclect);
		caculateWay.setVisibility(bRadiusNE ? View.VISIBLE : View.GONE);

		bRadiusNE = (caculateWay.getVisibility() == View.VISIBLE) ? true
				: false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// LayoutInflater.setFactory throws once a factory is set, so it is installed only while
		// none exists.
		if(getLayoutInflater().getFactory() == null){
			getLayoutInflater().setFactory(new LayoutInflater.Factory() {
				@Override
				public View onCreateView(String name, Context context, AttributeSet attrs) {
					// Only menu item views are restyled with white text, the 16sp dimension in
					// pixels and the default typeface; returning null for any other name, or after
					// an inflation error, lets the inflater create the view normally.
					if(name.equalsIgnoreCase(
							"com.android.internal.view.menu.IconMenuItemView")
							|| name.equalsIgnoreCase(
							"com.android.internal.view.menu.ActionMenuItemView")
							){
						LayoutInflater li = getLayoutInflater();
						try {
							View view = li.createView(name,null,attrs);
							if(view instanceof TextView)
							{
								((TextView)view).setTextColor(getResources().getColor(R.color.white));
								((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources()
										.getDimensionPixelSize(R.dimen.normal_size_16sp));
								((TextView)view).setTypeface(Typeface.DEFAULT);
							}
							return view;
						} catch (InflateException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
					return null;
				}
			});
		}
		inflater.inflate(R.menu.template_title_menu_setting, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int nId = item.getItemId();
		// Home gives the same result as Back, CompeteFlag 0.
		if (android.R.id.home == nId) {
			// 返回上一级
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putInt("CompeteFlag", 0);
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		} else if (R.id.itemSetting == nId) {
			onSetting();
		}

		// Every item is reported handled, including unknown ids.
		return true;
	}

	/**
	 * Seeds the settings dialog with the interval held by the CurveStakeManageExtend singleton, a
	 * start value of 0.0 and mbIncrease; the chosen values come back through
	 * onCurveCaculateSettingListener.
	 */
	private void onSetting() {
		double mileageInterval = CurveStakeManageExtend.GetInstance()
				.GetMileageInterval();
		UserItemPageStakeoutCurveCaculateSettingDialog.newInstance(
				getResources().getString(R.string.Mian_setting), 1, 0.0,
				mileageInterval, mbIncrease).show(getFragmentManager(),
				"CurveCaculateSetting");
	}

	/**
	 * Runs on a worker thread started from onEditTextInputReceiveData; reads the fields of the
	 * selected type, calls the matching CurveStakeManageExtend method and stores its code in
	 * mnResultFlag, with any exception, such as a null azimuth field, turning into -1.
	 */
	private void FinishCaculateResult() {
		try {
			switch (mnSeclectType) {
				case 0: // 直线
					// Mode 0 sends both points; mode 1 sends the start point, the azimuth
					// converted to decimal degrees and the second reused field, which that mode
					// labels as distance.
					if (mnLineInputType == 0) {
						mnResultFlag = CurveStakeManageExtend.GetInstance()
								.CalcLineBy2Points(
										StringToDouble(R.id.editTextCoordinateSrcX),
										StringToDouble(R.id.editTextCoordinateSrcY),
										StringToDouble(R.id.editTextCoordinateObjX),
										StringToDouble(R.id.editTextCoordinateObjY));
					} else if (mnLineInputType == 1) {

						double dAzimuth = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(mEditTextAzimuth.getText().toString());
						mnResultFlag = CurveStakeManageExtend.GetInstance()
								.CalcLineByAziDist(
										StringToDouble(R.id.editTextCoordinateSrcX),
										StringToDouble(R.id.editTextCoordinateSrcY),
										dAzimuth, StringToDouble(R.id.editTextReuseValue_2));
					}
					break;
				case 1:

					// Type 1 sends the start point, the azimuth, then the second reused field
					// (labelled line length) and the third (labelled radius).
					double dAzimuth = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(mEditTextAzimuth.getText().toString());
					mnResultFlag = CurveStakeManageExtend.GetInstance()
							.CalcBy1Point(
									StringToDouble(R.id.editTextCoordinateSrcX),
									StringToDouble(R.id.editTextCoordinateSrcY),
									dAzimuth,
									StringToDouble(R.id.editTextReuseValue_2),
									StringToDouble(R.id.editTextReuseValue_3),
									mbPrejudiced);
					break;
				case 2:

					// Ways 1 and 2 read the angle field converted to decimal degrees, ways 0 and 3
					// read the plain value field, and way 4 replaces both numbers with the two
					// centre fields; e.g. way 4 with 100.5 in the radius row and 200.25 in the
					// value row passes 100.5 as dCurveLengthOrRadius and 200.25 as
					// dInLengthOrOutRadisu.
					double dCurveLengthOrRadius = 0;
					if ((mnSeclectCurve == 1) || (mnSeclectCurve == 2)) {
						CustomEditTextForNumeral editViewCenterAngle = (CustomEditTextForNumeral) findViewById(R.id.editTextSeclectCaculateValueAngle);
						double dAngle = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(editViewCenterAngle.getText().toString());
						dCurveLengthOrRadius = dAngle;
					} else {
						dCurveLengthOrRadius = StringToDouble(R.id.editTextSeclectCaculateValue);
					}
					double dInLengthOrOutRadisu = 0;
					if (mnSeclectCurve == 4) {
						dCurveLengthOrRadius = StringToDouble(R.id.editTextRadiusSeclect);
						dInLengthOrOutRadisu = StringToDouble(R.id.editTextSeclectCaculateValue);
					}

					mnResultFlag = CurveStakeManageExtend.GetInstance()
							.CalcBy2Point(mnSeclectCurve,
									StringToDouble(R.id.editTextCoordinateSrcX),
									StringToDouble(R.id.editTextCoordinateSrcY),
									StringToDouble(R.id.editTextCoordinateObjX),
									StringToDouble(R.id.editTextCoordinateObjY),
									dCurveLengthOrRadius, dInLengthOrOutRadisu,
									mbPrejudiced);
					break;
				// Three-point mode passes the start, end and third field pairs in that order.
				case 3:
					mnResultFlag = CurveStakeManageExtend.GetInstance()
							.CalcBy3Point(
									StringToDouble(R.id.editTextCoordinateSrcX),
									StringToDouble(R.id.editTextCoordinateSrcY),
									StringToDouble(R.id.editTextCoordinateObjX),
									StringToDouble(R.id.editTextCoordinateObjY),
									StringToDouble(R.id.editTextCoordinateThreeX),
									StringToDouble(R.id.editTextCoordinateThreeY));
					break;
				case 4:

					// Passes the start azimuth, then the second and third reused fields (start and
					// end radius labels, holding -1 when their check boxes are ticked), and last
					// the first reused field, labelled line length.
					double dStartAngle = BaseCalculateManager.getInstance().getDecimalDegreeFromStrDegree(mEditTextAzimuth.getText().toString());
					mnResultFlag = CurveStakeManageExtend.GetInstance()
							.CalcTransitionCurve(
									StringToDouble(R.id.editTextCoordinateSrcX),
									StringToDouble(R.id.editTextCoordinateSrcY),
									dStartAngle,
									StringToDouble(R.id.editTextReuseValue_2),
									StringToDouble(R.id.editTextReuseValue_3),
									StringToDouble(R.id.editTextReuseValue_1),
									mbPrejudiced);
					break;
				default:
					// An unknown type is reported as -1 without calling the calculator.
					mnResultFlag = -1;
					break;
			}
		} catch (Exception ex) {
			mnResultFlag = -1;
		}
	}

	/**
	 * EventBus delivers events to onEventMainThread on the main thread, so onSave can touch views
	 * although the event is posted from the worker; any ProgressBarEvent with message 1 posted
	 * while this activity is registered triggers a save.
	 */
	public void onEventMainThread(ProgressBarEvent progressBarEvent) {

		if (null == progressBarEvent) {
			return;
		}

		if (progressBarEvent.getMessage() == 1) {
			onSave();
		}
	}

	/**
	 * Closes the loading dialog opened before the worker started, then either returns CompeteFlag
	 * 1 with the suffixed file name or keeps the page open with a tip ending in the code, e.g. "
	 * code:-1" after an exception.
	 */
	private void onSave(){
		HideLoadingDialog();

		if (mnResultFlag == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putInt("CompeteFlag", 1);
			bundle.putString("StakeoutFileName", mFileName);
			intent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
		} else {
			ShowTipsInfo(getResources().getString(R.string.CurveFileCaculatefaile)
					+String.format(" code:%d",mnResultFlag));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so no further events reach a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCurveCaculateSettingListener(int index,
											   double dStartMileage, double dInterval, boolean bIncrease) {
		// Writes start mileage and interval straight into the shared singleton, so the next
		// onSetting reads back this interval; only the flag is kept locally.
		CurveStakeManageExtend.GetInstance().SetStartMileage(dStartMileage);
		CurveStakeManageExtend.GetInstance().SetMileageInterval(dInterval);

		this.mbIncrease = bIncrease;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Returns without calling super when no data is attached.
		if (data == null)
			return;
		Bundle bunlde = data.getExtras();
		String itemNorth;
		String itemEast;
		// ItemNorth goes to the X field and ItemEast to the Y field of the pair chosen by the
		// request code from onClick or from dialogs 10 to 12.
		if (requestCode == 100) {
			itemNorth = bunlde.getString("ItemNorth");
			itemEast = bunlde.getString("ItemEast");
			setEditViewExtendCoordiData(R.id.editTextCoordinateSrcX,
					R.id.editTextCoordinateSrcY, itemNorth, itemEast);
		} else if (requestCode == 200) {
			itemNorth = bunlde.getString("ItemNorth");
			itemEast = bunlde.getString("ItemEast");
			setEditViewExtendCoordiData(R.id.editTextCoordinateObjX,
					R.id.editTextCoordinateObjY, itemNorth, itemEast);
		} else if (requestCode == 300) {
			itemNorth = bunlde.getString("ItemNorth");
			itemEast = bunlde.getString("ItemEast");
			setEditViewExtendCoordiData(R.id.editTextCoordinateThreeX,
					R.id.editTextCoordinateThreeY, itemNorth, itemEast);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking a box writes -1 into its radius field and disables it; unticking clears and
		// re-enables it, so a value typed before ticking is lost.
		EditText editXStart = (EditText) findViewById(R.id.editTextReuseValue_2);
		EditText editXEnd = (EditText) findViewById(R.id.editTextReuseValue_3);

		if (buttonView.getId() == R.id.checkBoxStart) {
			if (isChecked) {
				editXStart.setText("-1");
				editXStart.setEnabled(false);
			} else {
				editXStart.setText("");
				editXStart.setEnabled(true);
			}
		} else if (buttonView.getId() == R.id.checkBoxEnd) {
			if (isChecked) {
				editXEnd.setText("-1");
				editXEnd.setEnabled(false);
			} else {
				editXEnd.setText("");
				editXEnd.setEnabled(true);
			}
		}
	}

	/**
	 * Handles single choices: dialog 1 chooses the type, 2 the calculation way, and 10 to 12 the
	 * source of the start, end and third point; result is the list the dialog showed, and a null
	 * list is ignored.
	 */
	@Override
	public void onNewCustomDialogSingleSelectedListener(int dialogId, int itemPos, ArrayList<String> result) {
		if (result == null) return;
		switch (dialogId){
			case 1: // 方法选择
				int nSelectMethod = itemPos;
				// Types 1 and 4 need an azimuth, so only they show that row; every other type
				// hides it while still refreshing mEditTextAzimuth.
				if ((nSelectMethod == 4) || (nSelectMethod == 1)) { // 需要输入方位角
					setSeclectEaseUI(true);
				} else {
					setSeclectEaseUI(false);
				}

				// Assigned before the layout helpers run because setSeclectShowUIFrist reads it to
				// decide on the check box rows.
				mnSeclectType = itemPos;
				switch (mnSeclectType) {
					case 0: // 直线
						// Resets the line to two-point mode; checking the radio can also fire
						// onCheckedChanged, which sets the same state.
						RadioButton radioButtonLine = (RadioButton) findViewById(R.id.radioTwoPoint);
						radioButtonLine.setChecked(true);

						mnLineInputType = 0;
						setSeclectShowUIFrist(true, true, false, false, false); // 第一个
						setSeclectShowUITwo(true, false, false, false, false); // 第二个
						setControlTxt(
								R.id.textViewCoordiTitle1,
								getResources()
										.getString(R.string.ToolCalculateLengthStart));
						setControlTxt(
								R.id.textViewCoordiTitle2,
								getResources()
										.getString(R.string.ToolCalculateLengthEnd));
						break;
					case 1: // 圆曲线（一点法）
						setSeclectShowUIFrist(false, false, false, true, true); // 第一个
						setSeclectShowUITwo(false, true, false, false, false); // 第二个
						setControlTxt(
								R.id.textViewCoordiTitle1,
								getResources()
										.getString(R.string.ToolCalculateLengthStart));

						setControlTxt(
								R.id.textViewReuseValue_4,
								getResources().getString(
										R.string.RoadDesignItemInfoAzimuth));
						setControlTxt(
								R.id.textViewReuseValue_2,
								getResources()
										.getString(
												R.string.SettingStakeoutCurveCaculateLineLength));
						setControlTxt(
								R.id.textViewReuseValue_3,
								getResources()
										.getString(
												R.string.RoadDesignIntersectItemInfoRadius));

						// One-point mode restricts both reused fields to unsigned decimals and
						// clears them so values typed under another type's labels are not reused.
						CustomEditText editViewReuseValueTwo = (CustomEditText) findViewById(R.id.editTextReuseValue_2);
						editViewReuseValueTwo
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						CustomEditText editViewReuseValueThree = (CustomEditText) findViewById(R.id.editTextReuseValue_3);
						editViewReuseValueThree
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						setEditViewEntry(R.id.editTextReuseValue_2);
						setEditViewEntry(R.id.editTextReuseValue_3);
						break;
					case 2: // 圆曲线（两点法）
						setSeclectShowUIFrist(true, true, false, false, false); // 第一个
						setSeclectShowUITwo(false, true, false, false, true); // 第二个
						setControlTxt(
								R.id.textViewCoordiTitle1,
								getResources()
										.getString(R.string.ToolCalculateLengthStart));
						setControlTxt(
								R.id.textViewCoordiTitle2,
								getResources()
										.getString(R.string.ToolCalculateLengthEnd));

						// Hides the centre row; dialog 2 shows it again only when the calculation
						// way becomes 4.
						setSeclectRadiusNE(false);
						break;
					case 3: // 圆曲线（三点法）
						setSeclectShowUIFrist(true, true, false, false, false); // 第一个
						setSeclectShowUITwo(false, false, true, true, false); // 第二个
						setControlTxt(
								R.id.textViewCoordiTitle1,
								getResources()
										.getString(R.string.ToolCalculateLengthStart));
						setControlTxt(
								R.id.textViewCoordiTitle2,
								getResources()
										.getString(R.string.ToolCalculateLengthEnd));

						// Overrides the start and end titles just set with first, second and third
						// point titles.
						setControlTxt(
								R.id.textViewCoordiTitle1,
								getResources().getString(
										R.string.SettingStakeoutCurveCaculateFristPoint));
						setControlTxt(
								R.id.textViewCoordiTitle2,
								getResources().getString(
										R.string.SettingStakeoutCurveCaculateTwoPoint));
						setControlTxt(
								R.id.textViewCoordiTitle3,
								getResources().getString(
										R.string.SettingStakeoutCurveCaculateThreePoint));
						break;
					case 4: // 缓集曲线
						setSeclectShowUIFrist(false, false, true, true, true); // 第一个
						setSeclectShowUITwo(false, true, false, false, false); // 第二个
						setControlTxt(
								R.id.textViewCoordiTitle1,
								getResources()
										.getString(R.string.ToolCalculateLengthStart));

						setControlTxt(
								R.id.textViewReuseValue_1,
								getResources()
										.getString(
												R.string.SettingStakeoutCurveCaculateLineLength));
						setControlTxt(
								R.id.textViewReuseValue_2,
								getResources()
										.getString(
												R.string.RoadDesignElementItemInfoStartRadius));
						setControlTxt(
								R.id.textViewReuseValue_3,
								getResources()
										.getString(
												R.string.RoadDesignElementItemInfoEndRadius));
						setControlTxt(
								R.id.textViewReuseValue_4,
								getResources().getString(
										R.string.SettingStakeoutCurveCaculateStartAzimuth));

						// Transition mode makes all three reused fields unsigned decimals and
						// clears the two radius fields; the first field keeps its text.
						CustomEditText editViewReuseValueOne = (CustomEditText) findViewById(R.id.editTextReuseValue_1);
						editViewReuseValueOne
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						CustomEditText editViewReuseValueTwoEase = (CustomEditText) findViewById(R.id.editTextReuseValue_2);
						editViewReuseValueTwoEase
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						CustomEditText editViewReuseValueThreeEase = (CustomEditText) findViewById(R.id.editTextReuseValue_3);
						editViewReuseValueThreeEase
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						setEditViewEntry(R.id.editTextReuseValue_2);
						setEditViewEntry(R.id.editTextReuseValue_3);

						// Entry 5 shows the distance unit in transition mode instead of the angle
						// unit set in InitUI.
						textviewUnit[5].setText(ControlGlobalConstant.getDistanceUnit());
						break;
					default:
						break;
				}

				// The label comes from the passed list at the new type index, which matches
				// because dialog 1 shows mlistCaculateType.
				setControlTxt(R.id.textViewCaculateType, result.get(mnSeclectType));
				break;
			case 2: //计算方式选择。
				// Keeps the raw position for preselection; e.g. position 3 becomes code 4,
				// position 2 becomes code 3, and positions 0 and 1 stay.
				tempCurveSelect=itemPos;
				if(itemPos<=1){
					mnSeclectCurve = itemPos;
				}else{
					mnSeclectCurve = itemPos+1;
				}
				if (mnSeclectCurve == 4) { // 圆心坐标
					// Centre mode turns the radius row and the value row into the two centre
					// coordinate inputs, with middle and bottom backgrounds, a distance unit and a
					// signed decimal field.
					setSeclectRadiusNE(true);
					setControlTxt(R.id.textViewSeclectUnitShow, result.get(itemPos));
					setControlTxt(
							R.id.textViewRadiusSeclect,
							getResources().getString(
									R.string.SettingStakeoutCurveCaculateCircleCentralNoth));
					View layoutRadiusSeclect = findViewById(R.id.layoutRadiusSeclect);
					layoutRadiusSeclect
							.setBackgroundResource(R.drawable.custom_new_item_middle_normal);
					setControlTxt(
							R.id.textViewSeclectCaculateValue,
							getResources().getString(
									R.string.SettingStakeoutCurveCaculateCircleCentralEath));
					View layoutCaculateValue = findViewById(R.id.layoutCollectConditionTime);
					layoutCaculateValue
							.setBackgroundResource(R.drawable.custom_new_item_bottom_normal);

					textviewUnit[9].setText(ControlGlobalConstant.getDistanceUnit());
					CustomEditText editViewSeclectCaculateValue = (CustomEditText) findViewById(R.id.editTextSeclectCaculateValue);
					editViewSeclectCaculateValue
							.setInputType(InputType.TYPE_CLASS_NUMBER
									| InputType.TYPE_NUMBER_FLAG_SIGNED
									| InputType.TYPE_NUMBER_FLAG_DECIMAL);

				} else {
					setSeclectRadiusNE(false);
					setControlTxt(R.id.textViewSeclectUnitShow, result.get(itemPos));
					setControlTxt(R.id.textViewSeclectCaculateValue, result.get(itemPos));
					// Ways 1 and 2 swap the plain field for the angle field; the degree template
					// is set only when that field is empty and AngleUnit is 3, and cleared for any
					// other unit.
					if ((mnSeclectCurve == 1) || (mnSeclectCurve == 2)) {
						CustomEditTextForNumeral editAngleSeclectCaculate = (CustomEditTextForNumeral) findViewById(R.id.editTextSeclectCaculateValueAngle);
						editAngleSeclectCaculate.setVisibility(View.VISIBLE);
						if (editAngleSeclectCaculate.getText().toString().isEmpty()
								&& ControlGlobalConstant.p.AngleUnit == 3) {
							editAngleSeclectCaculate.SetShowString(ControlGlobalConstant
									.textDegreeShow());
						}
						if (ControlGlobalConstant.p.AngleUnit != 3) {
							editAngleSeclectCaculate.SetShowString("");
						}

						CustomEditText editViewSeclectCaculateValue = (CustomEditText) findViewById(R.id.editTextSeclectCaculateValue);
						editViewSeclectCaculateValue.setVisibility(View.GONE);
						editViewSeclectCaculateValue
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_SIGNED
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						textviewUnit[9].setText(ControlGlobalConstant.getAngleUnit());
					} else {
						// Ways 0 and 3 show the plain field as an unsigned decimal with the
						// distance unit.
						CustomEditTextForNumeral editAngleSeclectCaculate = (CustomEditTextForNumeral) findViewById(R.id.editTextSeclectCaculateValueAngle);
						editAngleSeclectCaculate.setVisibility(View.GONE);

						CustomEditText editViewSeclectCaculateValue = (CustomEditText) findViewById(R.id.editTextSeclectCaculateValue);
						editViewSeclectCaculateValue.setVisibility(View.VISIBLE);
						editViewSeclectCaculateValue
								.setInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);

						textviewUnit[9].setText(ControlGlobalConstant.getDistanceUnit());
					}
				}
				break;
			case 10:// 起点
				// Position 0 copies the first two values of the coordinate array into the start
				// fields; any other position opens the point manager with 100, the code
				// onActivityResult maps to the start fields.
				mnExternal1 = itemPos;
				if (itemPos == 0) {
					double[] coor = mCustomExternalCoordinateManageNew.getENHCoor();
					// An array of another length returns without touching the fields, though
					// mnExternal1 is already set.
					if (coor.length != 3)
						return;

					String northStr = ControlGlobalConstant.showDistanceText(coor[0]);
					String eastStr = ControlGlobalConstant.showDistanceText(coor[1]);
					setEditViewExtendCoordiData(R.id.editTextCoordinateSrcX,
							R.id.editTextCoordinateSrcY, northStr, eastStr);
				} else {
					// 导入外部坐标处理
					mCustomExternalCoordinateManageNew.onIntentSurveyPointManager(100);
				}
				break;
			case 11:// 终点
				// Same as dialog 10, for the end fields and code 200.
				mnExternal2 = itemPos;
				if (itemPos == 0) {
					double[] coor = mCustomExternalCoordinateManageNew.getENHCoor();
					if (coor.length != 3)
						return;
					String northStr = ControlGlobalConstant.showDistanceText(coor[0]);
					String eastStr = ControlGlobalConstant.showDistanceText(coor[1]);
					setEditViewExtendCoordiData(R.id.editTextCoordinateObjX,
							R.id.editTextCoordinateObjY, northStr, eastStr);
				} else {
					// 导入外部坐标处理
					mCustomExternalCoordinateManageNew.onIntentSurveyPointManager(200);
				}
				break;

			case 12:// 第三点
				// Same as dialog 10, for the third-point fields and code 300.
				mnExternal3 = itemPos;
				if (itemPos == 0) {
					double[] coor = mCustomExternalCoordinateManageNew.getENHCoor();
					if (coor.length != 3)
						return;
					String northStr = ControlGlobalConstant.showDistanceText(coor[0]);
					String eastStr = ControlGlobalConstant.showDistanceText(coor[1]);
					setEditViewExtendCoordiData(R.id.editTextCoordinateThreeX,
							R.id.editTextCoordinateThreeY, northStr, eastStr);
				} else {
					// 导入外部坐标处理
					mCustomExternalCoordinateManageNew.onIntentSurveyPointManager(300);
				}
				break;
		}
	}

	@Override
	public void onEditTextInputReceiveData(int dialogId, String text) {
		// Only the file-name dialog (id 1) starts the calculation; the suffix follows the type: 0
		// gives _Line, 4 gives _Arc2, and types 1 to 3 give _Arc.
		if(dialogId==1){
			if (mnSeclectType == 0) {
				mFileName = text + "_Line";
			} else if (mnSeclectType == 4) {
				mFileName = text + "_Arc2";
			} else {
				mFileName = text + "_Arc";
			}

			boolean isExist = false;
			// Builds directory/name.arc and compares it as an exact, case-sensitive string with
			// getPath() of each listed .arc file; e.g. name Road with type 2 looks for a path
			// ending in Road_Arc.arc.
			String strFileName = String.format("%s/%s",
					ProjectManage.GetInstance()
							.GetStakeoutDataDirectory(), mFileName)
					+ ".arc";
			File files[] = IOFileManage.getChildFiles(
					ProjectManage.GetInstance()
							.GetStakeoutDataDirectory(), ".arc");
			for (File tmp : files) {
				String strPath = tmp.getPath();
				if (strPath.compareTo(strFileName) == 0) {
					isExist = true;
					break;
				}
			}

			if (isExist) {
				// An existing file is replaced only after confirmation; cancel leaves mFileName
				// with its suffix, which onClick strips again on the next press.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
								UserItemPageStakeoutManagerCurveCalculateActivity.this);
						builder.setTitle(getResources().getString(
								R.string.DialogTip));
						builder.setMessage(getResources().getString(
								R.string.fileCover));
						builder.setPositiveButton(
								getResources().getString(
										R.string.global_sure),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int i) {
										// Confirm runs the same sequence as the new-file path:
										// loading dialog first, then the worker, whose event
										// closes it in onSave.
										ShowLoadingDialog(
												1,
												10000,
												getResources()
														.getString(
																R.string.SettingStakeoutCurveCaculateUploadData));

										new Thread() {
											@Override
											public void run() {
												FinishCaculateResult();
												EventBus.getDefault().post(
														new ProgressBarEvent(
																1));
											}
										}.start();
									}
								});
						builder.setNegativeButton(
								getResources().getString(
										R.string.global_cancel),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								});
						builder.show();
					}
				});

				// Stops here so the calculation does not start before the user answers.
				return;
			}

			ShowLoadingDialog(1, 10000, getResources().getString(R.string.SettingStakeoutCurveCaculateUploadData));

			// FinishCaculateResult runs off the UI thread; the post afterwards is what brings
			// control back to onSave, so it must follow the calculation.
			new Thread() {
				@Override
				public void run() {
					FinishCaculateResult();
					EventBus.getDefault().post(new ProgressBarEvent(1));
				}
			}.start();
		}
	}

	@Override
	public void onEditTextKeyEvent(View v) {
		// On Enter or Back in a numeric field, rewrites it with its parsed value formatted by
		// showDistanceText, so typed numbers take the display format used elsewhere on the page.
		int nId = v.getId();
		if(nId==R.id.editTextCoordinateSrcX){
			setControlTxt(R.id.editTextCoordinateSrcX,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextCoordinateSrcX)));
		}else if(nId==R.id.editTextCoordinateSrcY){
			setControlTxt(R.id.editTextCoordinateSrcY,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextCoordinateSrcY)));
		}else if(nId==R.id.editTextCoordinateObjX){
			setControlTxt(R.id.editTextCoordinateObjX,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextCoordinateObjX)));
		}else if(nId==R.id.editTextCoordinateObjY){
			setControlTxt(R.id.editTextCoordinateObjY,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextCoordinateObjY)));
		}else if(nId==R.id.editTextReuseValue_2){
			setControlTxt(R.id.editTextReuseValue_2,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextReuseValue_2)));
		}else if(nId==R.id.editTextReuseValue_3){
			setControlTxt(R.id.editTextReuseValue_3,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextReuseValue_3)));
		}else if(nId==R.id.editTextCoordinateThreeX){
			setControlTxt(R.id.editTextCoordinateThreeX,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextCoordinateThreeX)));
		}else if(nId==R.id.editTextCoordinateThreeY){
			setControlTxt(R.id.editTextCoordinateThreeY,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextCoordinateThreeY)));
		}else if(nId==R.id.editTextRadiusSeclect){
			setControlTxt(R.id.editTextRadiusSeclect,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextRadiusSeclect)));
		}else if(nId==R.id.editTextSeclectCaculateValue){
			if((mnSeclectCurve!=1)||(mnSeclectCurve!=2)){
				setControlTxt(R.id.editTextSeclectCaculateValue,
						ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextSeclectCaculateValue)));
			}
		}else if(nId==R.id.editTextReuseValue_1){
			setControlTxt(R.id.editTextReuseValue_1,
					ControlGlobalConstant.showDistanceText(StringToDouble(R.id.editTextReuseValue_1)));
		}
	}

	@Override
	public void finishComposing(int id) {
		// When composition ends in one of the eleven fields registered in InitUI, showRangeOver
		// runs on that field; ids outside this chain are ignored.
		if(id==R.id.editTextCoordinateSrcX){
			showRangeOver((CustomEditText) findViewById(R.id.editTextCoordinateSrcX));
		}else if(id==R.id.editTextCoordinateSrcY){
			showRangeOver((CustomEditText) findViewById(R.id.editTextCoordinateSrcY));
		}else if(id==R.id.editTextCoordinateObjX){
			showRangeOver((CustomEditText) findViewById(R.id.editTextCoordinateObjX));
		}else if(id==R.id.editTextCoordinateObjY){
			showRangeOver((CustomEditText) findViewById(R.id.editTextCoordinateObjY));
		}else if(id==R.id.editTextReuseValue_2){
			showRangeOver((CustomEditText) findViewById(R.id.editTextReuseValue_2));
		}else if(id==R.id.editTextReuseValue_3){
			showRangeOver((CustomEditText) findViewById(R.id.editTextReuseValue_3));
		}else if(id==R.id.editTextCoordinateThreeX){
			showRangeOver((CustomEditText) findViewById(R.id.editTextCoordinateThreeX));
		}else if(id==R.id.editTextCoordinateThreeY){
			showRangeOver((CustomEditText) findViewById(R.id.editTextCoordinateThreeY));
		}else if(id==R.id.editTextRadiusSeclect){
			showRangeOver((CustomEditText) findViewById(R.id.editTextRadiusSeclect));
		}else if(id==R.id.editTextSeclectCaculateValue){
			showRangeOver((CustomEditText) findViewById(R.id.editTextSeclectCaculateValue));
		}else if(id==R.id.editTextReuseValue_1){
			showRangeOver((CustomEditText) findViewById(R.id.editTextReuseValue_1));
		}
	}

}
