/*
 * Android screen that converts one point between two coordinate systems, each shown in one of
 * three forms: plane xyh, geocentric XYZ or geodetic BLH. The forward solution reads the source
 * fields, turns them into geocentric XYZ with the source transform, then into the chosen output
 * form with the object transform; back calculation runs the same two stages from the object side
 * to the source side. The two radio selections are shared state: they decide which edit fields are
 * visible, read and written, and which request codes the point pickers use. InitData must run
 * before InitUI, because InitUI reads the preferences and the coordinate system list that InitData
 * fills. The source form and values are saved in finish and restored in InitUI; the object side
 * always starts as xyh.
 */
package com.peldeno.ui.activity.tool;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.activity.project.ProgramCoordinateSystemSelectActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.location.CoordTransformFactory;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Also serves as the click listener for the layout areas and buttons, the checked-change listener
 * for both radio groups, and the receiver of selection-dialog callbacks.
 */
public class ToolCalculateCoordinateTransformActivity extends CustomActivity
implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,
CustomSelectTemplateDialog.onNewCustomDialogSelectedListener{

	/**
	 * Angle-aware fields used only for the B and L values of the BLH form (mode 2); the plain
	 * EditText pairs below hold xyh or XYZ values (modes 0 and 1).
	 */
	private CustomEditTextForNumeral meditTextCoordinateSourceX;
	private CustomEditTextForNumeral meditTextCoordinateSourceY;
	private CustomEditTextForNumeral meditTextCoordinateObjectX;
	private CustomEditTextForNumeral meditTextCoordinateObjectY;
	/**
	 * The height fields are shared by all three forms, so they hold h, Z or H depending on the
	 * current radio selection.
	 */
	private EditText meditTextCoordinateSourceH;
	private EditText meditTextCoordinateObjectH;
    private EditText mEditTextSourceX;
    private EditText mEditTextSourceY;
    private EditText mEditTextObjectX;
    private EditText mEditTextObjectY;

	/**
	 * Source form: 0 is xyh, 1 is XYZ, 2 is BLH; -1 only until InitUI loads the saved value and
	 * clamps it.
	 */
	private int mnRadioSourceSeclect = -1;
	/**
	 * Object form, same encoding as the source form; InitUI forces it to xyh.
	 */
	private int mnRadioObjectSeclect = 0;

	private TextView mtextviewSourceCoordinateSystem;
	private TextView mtextviewObjectCoordinateSystem;
	/**
	 * Indexes passed to the coordinate system picker and read back from its result; -1 means
	 * InitUI has not chosen a default yet.
	 */
	private int mnSourceCoordinateSystemSeclect = -1;
	private int mnObjectCoordinateSystemSeclect = -1;
    
    /**
     * Opened at the end of InitData; InitUI reads the saved source state from it and finish writes
     * that state back.
     */
    private SharedPreferences mPreferences = null;
    /**
     * Supplies coordinates for the dialog callback and converts picked lat/long/alt strings to XYZ
     * for request codes 11 and 31.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage=null;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_calculate_coordinate_transform);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.CoordinateTransformTitle);
		
		// Order matters: InitUI uses mPreferences and the coordinate system name list, and both
		// are only ready once InitData has run.
		InitData();
		InitUI();
	}
	private void InitUI(){
		View view = findViewById(R.id.layoutSourse);
		view.setOnClickListener(this);
		view = findViewById(R.id.layoutObject);
		view.setOnClickListener(this);

		view = findViewById(R.id.layoutInputSourceCoordinate);
		if (view != null){
			view.setOnClickListener(this);
		}
		view = findViewById(R.id.layoutOutputObjectCoordinate);
		if (view != null){
			view.setOnClickListener(this);
        }

		view = findViewById(R.id.buttonForwardSolution);
		if (view != null){
			view.setOnClickListener(this);
        }
		view = findViewById(R.id.buttonBackCalculation);
		if (view != null){
			view.setOnClickListener(this);
        }

	    meditTextCoordinateSourceX = (CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateInputX);
	    meditTextCoordinateSourceY = (CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateInputY);

        mEditTextSourceX=(EditText)findViewById(R.id.EditTextInputX);
        mEditTextSourceY=(EditText)findViewById(R.id.EditTextInputY);

	    meditTextCoordinateObjectX = (CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateOutputX);
	    meditTextCoordinateObjectY = (CustomEditTextForNumeral)findViewById(R.id.editTextCoordinateOutputY);

        mEditTextObjectX=(EditText)findViewById(R.id.EditTextOutputX);
        mEditTextObjectY=(EditText)findViewById(R.id.EditTextOutputY);

	    meditTextCoordinateSourceH = (EditText)findViewById(R.id.EditTextCoordinateInputH);
	    meditTextCoordinateObjectH = (EditText)findViewById(R.id.EditTextCoordinateOutputH);

	    mtextviewSourceCoordinateSystem = (TextView)findViewById(R.id.textviewSourceCoordinateSystem);
	    mtextviewObjectCoordinateSystem = (TextView)findViewById(R.id.textviewObjectCoordinateSystem);
	    RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroupSourceCoordinate);
	    RadioGroup radioGroupObject = (RadioGroup)findViewById(R.id.radioGroupObjectCoordinate);
	    if (radioGroup != null){
	    	radioGroup.setOnCheckedChangeListener(this);
	    }
	    if (radioGroupObject != null){
	    	radioGroupObject.setOnCheckedChangeListener(this);
	    }
        // Any stored form outside 0..2, including the -1 default on first launch, falls back to 2,
        // so a fresh screen opens in BLH mode.
        mnRadioSourceSeclect = mPreferences.getInt("RadioSourceSeclect", -1);
		if (mnRadioSourceSeclect < 0 || mnRadioSourceSeclect > 2){
			mnRadioSourceSeclect = 2;
        }
        
        double nX=0.0;
        double nY=0.0;
        double nH=0.0;
		// On first launch the stored strings are empty and Double.valueOf throws, so the values
		// stay 0.0; if only a later key fails, the keys parsed before it keep their values and the
		// rest stay 0.0.
		try {
		    nX = Double.valueOf(mPreferences.getString("SourceX", ""));
            nY = Double.valueOf(mPreferences.getString("SourceY", ""));
            nH = Double.valueOf(mPreferences.getString("SourceH", ""));
		} catch (Exception e) {
        }
        
        // Calling the listener directly checks the radio button, switches field visibility and
        // labels, and sets mnRadioSourceSeclect. This must happen before setEditViewSourceData,
        // because the switch clears the fields and setEditViewSourceData writes into the fields
        // chosen by that mode.
        switch (mnRadioSourceSeclect) {
			case 0:
				onCheckedChanged(radioGroup,R.id.radioRourceXYH);
				break;
			case 1:
                onCheckedChanged(radioGroup,R.id.radioRourceXYZ);
				break;
			case 2:
                onCheckedChanged(radioGroup,R.id.radioRourceBLH);
				break;
		
			default:
				break;
        }

        setEditViewSourceData(nX, nY, nH);
        
		// The object side is not persisted, so it always starts in xyh mode with empty fields.
		onCheckedChanged(radioGroupObject,R.id.radioObjectXYH);
		
		
		ControlDataSourceCoordinateSystem instance = 
				ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
		
		// InitData always adds WGS84.sys first, so the list is never empty here and the loop
		// matches at index 0. The source label then shows the list's first name and the index
		// becomes 1; only if no match were found would the label fall back to the project system
		// title with index 0.
		if (instance.GetCoordinateSystemNameList().size() != 0){
			if (mnSourceCoordinateSystemSeclect < 0){
				mnSourceCoordinateSystemSeclect = 0;
				
				for (int i = 0; i < instance.GetCoordinateSystemNameList().size(); i++){
					if ("WGS84.sys".compareTo(instance.GetCoordinateSystemNameList().get(i)) == 0){
						mnSourceCoordinateSystemSeclect = 1;
						mtextviewSourceCoordinateSystem.setText(instance.GetCoordinateSystemNameList().get(0));
						break;
					}
				}
				
				if (mnSourceCoordinateSystemSeclect == 0){
					mtextviewSourceCoordinateSystem.setText(getString(R.string.titleProgramCoordinateSystemModify1));
				}
			}
			// The object side defaults to the project system title string, which
			// getObjectCoordTransform recognises as a request for the project's own parameters.
			if (mnObjectCoordinateSystemSeclect < 0){
				mnObjectCoordinateSystemSeclect = 0;
				mtextviewObjectCoordinateSystem.setText(getString(R.string.titleProgramCoordinateSystemModify1));
			}
		}

	}	
	private void InitData(){
		mExternalCoordinateManage = new CustomExternalCoordinateManageNew(this);
		
		ControlDataSourceCoordinateSystem instance = 
				ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
		// Clearing first keeps names from piling up when the activity is created again, because
		// the name list lives in a shared manager instance.
		instance.clear();
		File[] fileList = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".sys");
        // WGS84.sys is always the first entry, and the loop skips a file with that name so it
        // appears only once. For example, files A.sys and WGS84.sys give the list [WGS84.sys,
        // A.sys].
        instance.AddCoordinateSystemName("WGS84.sys");
		for (int i = 0; i < fileList.length; i++){
			if ("WGS84.sys".compareTo(fileList[i].getName()) != 0)
			{
				instance.AddCoordinateSystemName(fileList[i].getName());
			}
		}
		// Opened last, yet still before InitUI, which reads the saved source state from it.
		mPreferences = getSharedPreferences("CoordinatePerference",MODE_PRIVATE);
    }
	
	@Override
	public void onClick(View v) {
		// Request codes 100 (source) and 200 (object) tell onActivityResult which label and index
		// to update; the current index goes out as the CoordinateSystemIndex extra.
		if (v.getId() == R.id.layoutInputSourceCoordinate) {
			Intent intent = new Intent(this, ProgramCoordinateSystemSelectActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("CoordinateSystemIndex", mnSourceCoordinateSystemSeclect);
			startActivityForResult(intent, 100);
		}else if (v.getId() == R.id.layoutOutputObjectCoordinate) {
			Intent intent = new Intent(this, ProgramCoordinateSystemSelectActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("CoordinateSystemIndex", mnObjectCoordinateSystemSeclect);
			startActivityForResult(intent, 200);
		}
		else if (v.getId() == R.id.layoutSourse) {
            getExtentCoordinateSource();
		}
		else if (v.getId() == R.id.layoutObject) {
            getExtentCoordinateObject();
		}
		else if (v.getId() == R.id.buttonForwardSolution) {
            CoordinateForwardSolution();
		}
		else if (v.getId() == R.id.buttonBackCalculation) {
            CoordinateBackCalculation();
        }
	}
	   /**
	    * The request code encodes the source form so onActivityResult knows which keys to read and
	    * whether to convert: 0 gives 10, 1 gives 11, 2 gives 12. For example, in XYZ mode code 11
	    * makes the picked lat/long/alt go through getBLHToXYZCoor.
	    */
	   private void getExtentCoordinateSource(){
			int requestCode = 10;
            switch (mnRadioSourceSeclect) {
                case 0:
                    requestCode = 10;
                    break;
                case 1:
                    requestCode = 11;
                    break;
                case 2:
                    requestCode = 12;
                    break;
                default:
                    break;
            }
            Intent intent = new Intent();
            intent.setClass(this,
                    SurveyPointManagerPageInputActivity.class);

            Bundle bundle=new Bundle();
            // MoreSelectItem is sent as false; the picker's result comes back through
            // onActivityResult under the chosen request code.
            bundle.putBoolean("MoreSelectItem", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
	    }
	    /**
	     * Same scheme for the object side with codes 30, 31 and 32, which onActivityResult routes
	     * to setEditViewObjectData.
	     */
	    private void getExtentCoordinateObject(){
			int requestCode = 30;
			switch (mnRadioObjectSeclect) {
            case 0:
                requestCode = 30;
                break;
            case 1:
                requestCode = 31;
                break;
            case 2:
                requestCode = 32;
                break;
            default:
                break;
    }
    Intent intent = new Intent();
    intent.setClass(this,
            SurveyPointManagerPageInputActivity.class);

    Bundle bundle=new Bundle();
    bundle.putBoolean("MoreSelectItem", false);
    intent.putExtras(bundle);
    startActivityForResult(intent, requestCode);
	    }
	/**
	 * Builds the source transform from the label text. The project system title string selects the
	 * project's current parameters; any other text is treated as a file name in the coordinate
	 * system directory. If that file fails to load, a default CCoordTransform is returned, and
	 * callers check its projection type against PT_NULL.
	 */
	private CCoordTransform getSourceCoordTransform(){
		String strSourceCoordinateSystem = mtextviewSourceCoordinateSystem.getText().toString();
		// The path is built even when the project parameters are used; it is only read in the else
		// branch.
		String strSourceFilePath = ProjectManage.GetInstance().GetCoordSysDataDirectory()+"/" + strSourceCoordinateSystem;
		
		CCoordTransform CoordSourceTransform;
		if (strSourceCoordinateSystem.equals(getString(R.string.titleProgramCoordinateSystemModify1))){
			CoordSourceTransform = CoordTransformFactory.GetInstance(ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar());
		}else{
			CCoordinateSystemManage CoordinateSystemManageSource = new CCoordinateSystemManage();
			if (CoordinateSystemManageSource.LoadformFile(strSourceFilePath)) {
				CoordSourceTransform = CoordTransformFactory.GetInstance(CoordinateSystemManageSource.GetCoordinateSystemPar());
			}else{
				CoordSourceTransform = new CCoordTransform();
			}
		}
		return CoordSourceTransform;
	}
	/**
	 * Mirror of getSourceCoordTransform, driven by the object label: project title, then file
	 * load, then a default transform if loading fails.
	 */
	private CCoordTransform getObjectCoordTransform(){
		String strObjectCoordinateSystem = mtextviewObjectCoordinateSystem.getText().toString();
		String strObjectFilePath = ProjectManage.GetInstance().GetCoordSysDataDirectory()+"/" + strObjectCoordinateSystem;
		
		CCoordTransform CoordObjectTransform;
		if (strObjectCoordinateSystem.equals(getString(R.string.titleProgramCoordinateSystemModify1))){
			CoordObjectTransform = CoordTransformFactory.GetInstance(ProjectCoordSystemManage.GetInstance().GetCoordinateSystemPar());
		}else{
			CCoordinateSystemManage CoordinateSystemManageObject = new CCoordinateSystemManage();
			if (CoordinateSystemManageObject.LoadformFile(strObjectFilePath)) {
				CoordObjectTransform = CoordTransformFactory.GetInstance(CoordinateSystemManageObject.GetCoordinateSystemPar());
			}else{
				CoordObjectTransform = new CCoordTransform();
			}
		}
		return CoordObjectTransform;
	}
	/**
	 * The one-element arrays act as out parameters for the CCoordTransform calls, which write
	 * their results into index 0.
	 */
	private void CoordinateForwardSolution(){
	    double[] nSourceX = new double[1];
		double[] nSourceY = new double[1];
		double[] nSourceH = new double[1];
		
		double[] nObjectX = new double[1];
		double[] nObjectY = new double[1];
		double[] nObjectH = new double[1];
		
		CCoordTransform coordSourceTransform = getSourceCoordTransform();
		CCoordTransform coordObjectTransform = getObjectCoordTransform();
		// Plane xyh needs a projection, so either side in xyh mode with a PT_NULL transform shows
		// an error tip and leaves the output fields untouched.
		if (mnRadioSourceSeclect == 0 && coordSourceTransform.GetProjectType() == ProjectType.PT_NULL){
			ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
			return;
		}
		if (mnRadioObjectSeclect == 0 && coordObjectTransform.GetProjectType() == ProjectType.PT_NULL){
			ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
			return;
		}
		
		// source input -> geocentric XYZ -> object output
		double[] nSourceValue = getEditViewSourceData();
		// Stage one: despite their names, nSourceX, nSourceY and nSourceH receive the geocentric
		// X, Y and Z of the source point.
		switch (mnRadioSourceSeclect) {
		case 0: 
			coordSourceTransform.xyhtoXYZ_2(nSourceValue[0], nSourceValue[1], nSourceValue[2], nSourceX, nSourceY, nSourceH);
			break;
		case 1:
            coordSourceTransform.XYZtoXYZ_2(nSourceValue[0], nSourceValue[1], nSourceValue[2], nSourceX, nSourceY, nSourceH);
			break;
		case 2:
			coordSourceTransform.BLHtoXYZ_2(nSourceValue[0], nSourceValue[1], nSourceValue[2], nSourceX, nSourceY, nSourceH);
			break;
		default:
			break;
		}
		
		// Stage two: the object transform turns that geocentric XYZ into the object form; if the
		// mode were outside 0..2, the outputs would stay 0.
		switch (mnRadioObjectSeclect) {
		case 0:
			coordObjectTransform.XYZtoxyh(nSourceX[0], nSourceY[0], nSourceH[0], nObjectX, nObjectY, nObjectH);
			break;
		case 1:
			coordObjectTransform.XYZtoXYZ(nSourceX[0], nSourceY[0], nSourceH[0], nObjectX, nObjectY, nObjectH);
			break;
		case 2:
			coordObjectTransform.XYZtoBLH(nSourceX[0], nSourceY[0], nSourceH[0], nObjectX, nObjectY, nObjectH);
			break;
		default:
			break;
		}
		
		// When the source is BLH and the source transform has no projection, the object result is
		// recomputed straight from the raw BLH input. This overwrites the two-stage result, which
		// is still computed first.
		if (mnRadioSourceSeclect == 2 && coordSourceTransform.GetProjectType() == ProjectType.PT_NULL){
			switch (mnRadioObjectSeclect) {
			case 0:
				coordObjectTransform.BLHtoxyh(nSourceValue[0], nSourceValue[1], nSourceValue[2], nObjectX, nObjectY, nObjectH);
				break;
			case 1:
				coordObjectTransform.BLHtoXYZ(nSourceValue[0], nSourceValue[1], nSourceValue[2], nObjectX, nObjectY, nObjectH);
				break;
			case 2:
				coordObjectTransform.BLHtoBLH(nSourceValue[0], nSourceValue[1], nSourceValue[2], nObjectX, nObjectY, nObjectH);
				break;	
			default:
				break;
			}
		}

		// Whatever stage ran last decides the values written to the object fields in the current
		// object form.
		setEditViewObjectData(nObjectX[0], nObjectY[0], nObjectH[0]);
	}
	/**
	 * Back calculation mirrors the forward path. Here nObjectXYZ, nObjectX and nObjectY carry the
	 * intermediate geocentric X, Y and Z in that order, so their names are shifted by one.
	 */
	private void CoordinateBackCalculation(){
		double nSourceX[] = new double[1];
		double nSourceY[] = new double[1];
		double nSourceH[] = new double[1];
		
		double nObjectXYZ[] = new double[1];
		double nObjectX[] = new double[1];
		double nObjectY[] = new double[1];
		
	    CCoordTransform coordSourceTransform = getSourceCoordTransform();
	    CCoordTransform coordObjectTransform = getObjectCoordTransform();
	    // Same guard as the forward path: xyh mode on either side needs a projected transform.
	    if (mnRadioSourceSeclect == 0 && coordSourceTransform.GetProjectType() == ProjectType.PT_NULL){
			ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
			return;
		}
	    if (mnRadioObjectSeclect == 0 && coordObjectTransform.GetProjectType() == ProjectType.PT_NULL){
			ShowTipsInfo(getResources().getString(R.string.tool_coordinate_transform_error));
			return;
		}
	    
	    // object input -> geocentric XYZ -> source output
	    double[] nObjectValue = getEditViewObjectData();
	    // Stage one reads the object fields and converts them to geocentric XYZ with the object
	    // transform.
	    switch (mnRadioObjectSeclect) {
		case 0: 
			coordObjectTransform.xyhtoXYZ_2(nObjectValue[0], nObjectValue[1], nObjectValue[2], nObjectXYZ, nObjectX, nObjectY);
			break;
		case 1:
			coordObjectTransform.XYZtoXYZ_2(nObjectValue[0], nObjectValue[1], nObjectValue[2], nObjectXYZ, nObjectX, nObjectY);
			break;
		case 2:
			coordObjectTransform.BLHtoXYZ_2(nObjectValue[0], nObjectValue[1], nObjectValue[2], nObjectXYZ, nObjectX, nObjectY);
			break;
		default:
			break;
		}
	    
	    // Stage two converts that XYZ into the source form with the source transform, filling
	    // nSourceX, nSourceY and nSourceH.
	    switch (mnRadioSourceSeclect) {
		case 0:
			coordSourceTransform.XYZtoxyh(nObjectXYZ[0], nObjectX[0], nObjectY[0], nSourceX, nSourceY, nSourceH);
			break;
		case 1:
			coordSourceTransform.XYZtoXYZ(nObjectXYZ[0], nObjectX[0], nObjectY[0], nSourceX, nSourceY, nSourceH);
			break;
		case 2:
			coordSourceTransform.XYZtoBLH(nObjectXYZ[0], nObjectX[0], nObjectY[0], nSourceX, nSourceY, nSourceH);
			break;
		default:
			break;
		}
	    
	    // Same override condition as the forward path, source BLH with a PT_NULL source transform.
	    // Here the object transform's _2 BLH variants map the raw object input directly into the
	    // source result.
	    if (mnRadioSourceSeclect == 2 && coordSourceTransform.GetProjectType() == ProjectType.PT_NULL){
			switch (mnRadioObjectSeclect) {
			case 0:
				coordObjectTransform.xyhtoBLH_2(nObjectValue[0], nObjectValue[1], nObjectValue[2], nSourceX, nSourceY, nSourceH);
				break;
			case 1:
				coordObjectTransform.XYZtoBLH_2(nObjectValue[0], nObjectValue[1], nObjectValue[2], nSourceX, nSourceY, nSourceH);
				break;
			case 2:
				coordObjectTransform.BLHtoBLH_2(nObjectValue[0], nObjectValue[1], nObjectValue[2], nSourceX, nSourceY, nSourceH);
				break;
			default:
				break;
			}
		}
	    
	    // The result goes back into the source fields using the current source form.
	    setEditViewSourceData(nSourceX[0], nSourceY[0], nSourceH[0]);
	}
	/**
	 * Returns {X, Y, H} read from the fields that match the current source form. Modes 0 and 1
	 * parse the plain fields; mode 2 converts the angle text with transAngle. An empty height
	 * becomes 0, and for any other mode the first two values stay 0.
	 */
	private double[] getEditViewSourceData(){
		double[] nRetCoordValue = new double[3];
		switch (mnRadioSourceSeclect) {
		case 0:	
		case 1:
		    nRetCoordValue[0] = StringToDouble(mEditTextSourceX.getText().toString());
            nRetCoordValue[1] = StringToDouble(mEditTextSourceY.getText().toString());
			break;
		case 2:
		    nRetCoordValue[0] = ControlGlobalConstant.transAngle(meditTextCoordinateSourceX.getText().toString());
		    nRetCoordValue[1] = ControlGlobalConstant.transAngle(meditTextCoordinateSourceY.getText().toString());
			break;	
		default:
			break;
		}

		if (meditTextCoordinateSourceH.getText().toString().isEmpty()){
			nRetCoordValue[2] = 0;
		}else{
			nRetCoordValue[2] = StringToDouble(meditTextCoordinateSourceH.getText().toString());
		}
		return nRetCoordValue;
	}
	/**
	 * Modes 0 and 1 write numbers with CommonFunction.stringFormat under Locale.ENGLISH, so the
	 * decimal separator is always a dot; mode 2 renders B and L with showAngleforDif. The height
	 * is always written as a plain number.
	 */
	private void setEditViewSourceData(double nX,double nY,double nH){
		switch (mnRadioSourceSeclect) {
		case 0:	
		case 1:
            mEditTextSourceX.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, nX));
            mEditTextSourceY.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, nY));
            // Moves the cursor to the end of the X text so editing continues after the value, not
            // before it.
            mEditTextSourceX.setSelection(mEditTextSourceX.getText().length());
			break;
		case 2:
		    meditTextCoordinateSourceX.setText(ControlGlobalConstant.showAngleforDif(nX));
		    meditTextCoordinateSourceY.setText(ControlGlobalConstant.showAngleforDif(nY));
			break;	
		default:
			break;
		}
		meditTextCoordinateSourceH.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, nH));
	}
	/**
	 * Object counterpart of setEditViewSourceData, keyed on mnRadioObjectSeclect; it also formats
	 * the height as a plain number in every mode.
	 */
	private void setEditViewObjectData(double nX,double nY,double nH){
		switch (mnRadioObjectSeclect) {
		case 0:
		case 1:
            mEditTextObjectX.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, nX));
            mEditTextObjectY.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, nY));
			break;
		case 2:
		    meditTextCoordinateObjectX.setText(ControlGlobalConstant.showAngleforDif(nX));
		    meditTextCoordinateObjectY.setText(ControlGlobalConstant.showAngleforDif(nY));
			break;	
		default:
			break;
		}
		meditTextCoordinateObjectH.setText(String.format(Locale.ENGLISH,CommonFunction.stringFormat, nH));
	}	
	/**
	 * Object counterpart of getEditViewSourceData. For BLH it parses angles with
	 * CommonFunction.getDecimalDegreeFromStrDegree instead of transAngle; an empty height again
	 * becomes 0.
	 */
	private double[] getEditViewObjectData(){
		double nRetCoordValue[] = new double[3];
		switch (mnRadioObjectSeclect) {
		case 0:	
		case 1:
		    nRetCoordValue[0] = StringToDouble(mEditTextObjectX.getText().toString());
            nRetCoordValue[1] = StringToDouble(mEditTextObjectY.getText().toString());
			break;
		case 2:
		    nRetCoordValue[0] = CommonFunction.getDecimalDegreeFromStrDegree(meditTextCoordinateObjectX.getText().toString());
		    nRetCoordValue[1] = CommonFunction.getDecimalDegreeFromStrDegree(meditTextCoordinateObjectY.getText().toString());
			break;	
		default:
			break;
		}

		if (meditTextCoordinateObjectH.getText().toString().isEmpty()){
			nRetCoordValue[2] = 0;
		}else{
			nRetCoordValue[2] = StringToDouble(meditTextCoordinateObjectH.getText().toString());
		}
		return nRetCoordValue;
	}
	
	/**
	 * nType 0 acts on the source fields and 1 on the object fields. blXYZ shows the plain pair and
	 * blDegree the angle pair; the plain pair and the height are cleared, while the angle fields
	 * keep their text.
	 */
	private void setRadioGroupCheckedChanged(int nType,boolean blXYZ,boolean blDegree)
	{
		if (nType == 0) {
            mEditTextSourceX.setVisibility(blXYZ?View.VISIBLE:View.GONE);
            mEditTextSourceY.setVisibility(blXYZ?View.VISIBLE:View.GONE);
		    meditTextCoordinateSourceX.setVisibility(blDegree?View.VISIBLE:View.GONE);
		    meditTextCoordinateSourceY.setVisibility(blDegree?View.VISIBLE:View.GONE);
		    mEditTextSourceX.setText("");
            mEditTextSourceY.setText("");
		    meditTextCoordinateSourceH.setText("");
		}else if (nType == 1){
            mEditTextObjectX.setVisibility(blXYZ?View.VISIBLE:View.GONE);
            mEditTextObjectY.setVisibility(blXYZ?View.VISIBLE:View.GONE);
		    meditTextCoordinateObjectX.setVisibility(blDegree?View.VISIBLE:View.GONE);
		    meditTextCoordinateObjectY.setVisibility(blDegree?View.VISIBLE:View.GONE);
            mEditTextObjectX.setText("");
            mEditTextObjectY.setText("");
			meditTextCoordinateObjectH.setText("");
		}

	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checking the id here keeps the radio button in step when InitUI calls this method
		// directly instead of through a user tap.
		group.check(checkedId);
		// For each group the handler swaps field visibility, updates the three axis labels and
		// stores the mode index; an unknown checkedId leaves the mode unchanged.
		if (group.getId() == R.id.radioGroupSourceCoordinate){
			TextView text = (TextView)findViewById(R.id.TextViewIntputX);
			TextView textY = (TextView)findViewById(R.id.TextViewIntputY);
			TextView textH = (TextView)findViewById(R.id.TextViewIntputH);
			if (checkedId == R.id.radioRourceXYH){
				setRadioGroupCheckedChanged(0,true,false);
				text.setText(getResources().getString(R.string.CoordinateTransformTextViewx));
				textY.setText(getResources().getString(R.string.CoordinateTransformTextViewy));
				textH.setText(getResources().getString(R.string.CoordinateTransformTextViewh));
				mnRadioSourceSeclect = 0;
			}else if (checkedId == R.id.radioRourceXYZ){
				setRadioGroupCheckedChanged(0,true,false);
				text.setText(getResources().getString(R.string.CoordinateTransformTextViewX));
				textY.setText(getResources().getString(R.string.CoordinateTransformTextViewY));
				textH.setText(getResources().getString(R.string.CoordinateTransformTextViewZ));
				mnRadioSourceSeclect = 1;
			}else if (checkedId == R.id.radioRourceBLH){
				setRadioGroupCheckedChanged(0,false,true);
			    // In BLH mode the angle fields get the degree display format from
			    // textDegreeShowDiff before any value is written into them.
			    meditTextCoordinateSourceX.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
			    meditTextCoordinateSourceY.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
				text.setText(getResources().getString(R.string.CoordinateTransformTextViewB));
				textY.setText(getResources().getString(R.string.CoordinateTransformTextViewL));
				textH.setText(getResources().getString(R.string.CoordinateTransformTextViewH));
				mnRadioSourceSeclect = 2;
			}
		}else if (group.getId() == R.id.radioGroupObjectCoordinate){
			TextView text = (TextView)findViewById(R.id.textViewOutputX);
			TextView textY = (TextView)findViewById(R.id.textViewOutputY);
			TextView textH = (TextView)findViewById(R.id.textViewOutputH);
			if (checkedId == R.id.radioObjectXYH){
				setRadioGroupCheckedChanged(1,true,false);
				text.setText(getResources().getString(R.string.CoordinateTransformTextViewx));
				textY.setText(getResources().getString(R.string.CoordinateTransformTextViewy));
				textH.setText(getResources().getString(R.string.CoordinateTransformTextViewh));
				mnRadioObjectSeclect = 0;
			}else if (checkedId == R.id.radioObjectXYZ){
				setRadioGroupCheckedChanged(1,true,false);
				text.setText(getResources().getString(R.string.CoordinateTransformTextViewX));
				textY.setText(getResources().getString(R.string.CoordinateTransformTextViewY));
				textH.setText(getResources().getString(R.string.CoordinateTransformTextViewZ));
				mnRadioObjectSeclect = 1;
			}else if (checkedId == R.id.radioObjectBLH){
				setRadioGroupCheckedChanged(1,false,true);
			    meditTextCoordinateObjectX.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
			    meditTextCoordinateObjectY.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
				meditTextCoordinateObjectH.setText("");
				text.setText(getResources().getString(R.string.CoordinateTransformTextViewB));
				textY.setText(getResources().getString(R.string.CoordinateTransformTextViewL));
				textH.setText(getResources().getString(R.string.CoordinateTransformTextViewH));
				mnRadioObjectSeclect = 2;
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//返回到上一个Activity
		if (android.R.id.home == item.getItemId()){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void finish() {
		// Saves the source form and its three values so InitUI can restore them. Values use
		// "%.10f" with Locale.ENGLISH so Double.valueOf can parse them back; for example 31.5 is
		// stored as "31.5000000000". In BLH mode the saved numbers are the converted angles from
		// getEditViewSourceData.
		SharedPreferences.Editor editor = mPreferences.edit();
		double[] nSourceValue = getEditViewSourceData();
		editor.putInt("RadioSourceSeclect", mnRadioSourceSeclect);
		editor.putString("SourceX",String.format(Locale.ENGLISH,"%.10f", nSourceValue[0]));
		editor.putString("SourceY",String.format(Locale.ENGLISH,"%.10f", nSourceValue[1]));
		editor.putString("SourceH",String.format(Locale.ENGLISH,"%.10f", nSourceValue[2]));
		// commit writes synchronously before the activity closes; object-side values are not
		// saved.
		editor.commit();
		super.finish();
		// The custom slide animation is applied after super.finish so it replaces the default exit
		// transition.
		overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data this returns before super.onActivityResult, so cancelled pickers do
		// nothing.
		if (data == null)
			return;
		// Codes 100 and 200 come from the coordinate system picker and update the label and stored
		// index. Execution still falls through to the point checks below, none of which match
		// these codes.
		if (requestCode == 100){
			mtextviewSourceCoordinateSystem.setText(data.getExtras().getString("CoordinateSystemSelected"));
			mnSourceCoordinateSystemSeclect = data.getExtras().getInt("CoordinateSystemIndex");
		}else if (requestCode == 200){
			mtextviewObjectCoordinateSystem.setText(data.getExtras().getString("CoordinateSystemSelected"));
			mnObjectCoordinateSystemSeclect = data.getExtras().getInt("CoordinateSystemIndex");
        }
		Bundle bundle = data.getExtras();
		// Code 10 (source xyh) reads north, east and height through StringToDouble1; any exception
		// is swallowed and the fields keep their previous text.
		if (requestCode == 10) {
			try {
	    		setEditViewSourceData(StringToDouble1(bundle.getString("ItemNorth")), 
	    				StringToDouble1(bundle.getString("ItemEast")), StringToDouble1(bundle.getString("ItemHigh")));
			} catch (Exception e) {
			}

    	} else if (requestCode == 11) {
    		// Code 11 converts the picked latitude, longitude and altitude to XYZ and applies the
    		// result only when exactly three values come back.
    		double nCoord[] = mExternalCoordinateManage.getBLHToXYZCoor(
    				bundle.getString("ItemLatitude"), bundle.getString("ItemLongitude"), bundle.getString("ItemAltitude"));
			try {
	    		if (nCoord.length == 3){
	    			setEditViewSourceData(nCoord[0], nCoord[1], nCoord[2]);
	    		}
			} catch (Exception e) {
			}

    	} else if (requestCode == 12) {
			try {
	    		// Code 12 fills BLH directly; a parse failure happens before setEditViewSourceData
	    		// runs, so nothing is written.
	    		setEditViewSourceData(Double.valueOf(bundle.getString("ItemLatitude")), 
	    				Double.valueOf(bundle.getString("ItemLongitude")), Double.valueOf(bundle.getString("ItemAltitude")));
			} catch (Exception e) {
			}

    	} else if (requestCode == 30) {
			// Codes 30 to 32 mirror 10 to 12 but write to the object fields.
			try {
	    		setEditViewObjectData(StringToDouble1(bundle.getString("ItemNorth")), 
	    				StringToDouble1(bundle.getString("ItemEast")), StringToDouble1(bundle.getString("ItemHigh")));
			} catch (Exception e) {
			}

    	} else if (requestCode == 31) {
    		double nCoord[] = mExternalCoordinateManage.getBLHToXYZCoor(
                    bundle.getString("ItemLatitude"), bundle.getString("ItemLongitude"), bundle.getString("ItemAltitude"));
			try {
	    		if (nCoord.length == 3){
	    			setEditViewObjectData(nCoord[0], nCoord[1], nCoord[2]);
	    		}
			} catch (Exception e) {
			}

    	} else if (requestCode == 32) {
			try {
	    		setEditViewObjectData(Double.valueOf(bundle.getString("ItemLatitude")), 
	    				Double.valueOf(bundle.getString("ItemLongitude")), Double.valueOf(bundle.getString("ItemAltitude")));
			} catch (Exception e) {
			}
    	}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Dialog ids 100, 101 and 102 target the source side in xyh, XYZ and BLH form, and 200, 201
	 * and 202 the object side. Selection 0 takes the coordinate straight from
	 * mExternalCoordinateManage; selection 1 opens the point manager with the same request codes
	 * that onActivityResult handles.
	 */
	@Override
	public void onNewCustomDialogSingleSelectedListener(int id,
			int nSelected, ArrayList<String> listItems) {
		if (id == 100) {
			if (nSelected == 0) {
				// The ENH values are applied only when exactly three come back; otherwise the
				// method returns with the fields unchanged.
				double nCoord[] = mExternalCoordinateManage.getENHCoor();
				if (nCoord.length == 3){
					setEditViewSourceData(nCoord[0], nCoord[1], nCoord[2]);
				}else{
					return;
				}
			} else if (nSelected == 1) {
				mExternalCoordinateManage.onIntentSurveyPointManager(10);
			}

		} else if (id == 101) {
			if (nSelected == 0) {
				// XYZ arrives as strings. Parsing stops at the first bad value, so earlier values
				// are kept and later ones stay 0; for example, if only the second string is bad
				// the result is (X, 0, 0), and it is still written to the fields.
				String nCoordString[] = mExternalCoordinateManage.getXYZCoor();
				double nX = 0;
				double nY = 0;
				double nH = 0;
				try {
					nX = Double.valueOf(nCoordString[0]);
					nY = Double.valueOf(nCoordString[1]);
					nH = Double.valueOf(nCoordString[2]);
				} catch (Exception e) {

				}
				setEditViewSourceData(nX, nY, nH);
				
			} else if (nSelected == 1) {
				mExternalCoordinateManage.onIntentSurveyPointManager(11);
			}

		} else if (id == 102) {
			if (nSelected == 0) {
				// BLH values are written directly, with no length check or parse step.
				double nCoord[] = mExternalCoordinateManage.getBLHCoor();
				setEditViewSourceData(nCoord[0], nCoord[1], nCoord[2]);
			} else if (nSelected == 1) {	
				mExternalCoordinateManage.onIntentSurveyPointManager(12);
			}
			
		} else if (id == 200) {
			if (nSelected == 0) {
				double nCoord[] = mExternalCoordinateManage.getENHCoor();
				if (nCoord.length == 3){
					setEditViewObjectData(nCoord[0], nCoord[1], nCoord[2]);
				}else{
					return;
				}
			} else if (nSelected == 1) {
				mExternalCoordinateManage.onIntentSurveyPointManager(30);
			}

		} else if (id == 201) {
			if (nSelected == 0) {
				// Same string parsing as id 101, applied to the object fields.
				String nCoordString[] = mExternalCoordinateManage.getXYZCoor();
				double nX = 0.0;
				double nY = 0.0;
				double nH = 0.0;
				try {
					nX = Double.valueOf(nCoordString[0]);
					nY = Double.valueOf(nCoordString[1]);
					nH = Double.valueOf(nCoordString[2]);
				} catch (Exception e) {

				}
				setEditViewObjectData(nX, nY, nH);
			} else if (nSelected == 1) {
				mExternalCoordinateManage.onIntentSurveyPointManager(31);
			}

		} else if (id == 202) {
			if (nSelected == 0) {
				double nCoord[] = mExternalCoordinateManage.getBLHCoor();
				setEditViewObjectData(nCoord[0], nCoord[1], nCoord[2]);
			} else if (nSelected == 1) {	
				mExternalCoordinateManage.onIntentSurveyPointManager(32);
			}
		}
	}
}
