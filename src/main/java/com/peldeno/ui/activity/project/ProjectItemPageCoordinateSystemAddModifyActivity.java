/*
 * Edits a single coordinate-system definition and saves it, either as a ".sys" file in the
 * project's coordinate-system directory or as the current project's coordinate system. InitData
 * copies the ellipsoid index, projection mode, parameter lists, enable flags and elevation
 * settings from the shared data-source item into fields. InitData then sets mCurrentOperation,
 * which picks the create or modify screen setup, and only after that InitUI wires listeners and
 * labels. Each settings row opens a child activity or a selection dialog. Their results return
 * through onActivityResult or onNewCustomDialogSingleSelectedListener, which update the fields and
 * mbDataChange. OnSave reads all fields into a fresh CoordinateSystemParameter, and the confirm
 * button, the calculate button and the apply dialog all run through OnSave first.
 */
package com.peldeno.ui.activity.project;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.custom.tool.ToolCustomCalculateTransformParamActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystemUtil;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMKTTWO;
import com.garnovex.coordtransform.DataProjObliqueMKT;
import com.garnovex.coordtransform.DataProjTranMctor;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.FitParm;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParm;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.project.ProjectCoordSystemManage;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as its own listener for clicks on the settings rows, for the single-select dialog (told
 * apart by tag: 0 elevation type, 1 grid file, 10 projection mode) and for the elevation checkbox,
 * which drives mbApply.
 */
public class ProjectItemPageCoordinateSystemAddModifyActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener, CompoundButton.OnCheckedChangeListener {
    private enum data_type{data_self, data_share}
    private EditText mEditTextCoordinateSystemName;
    private data_type mType = data_type.data_self;
    private String mstrSystemName = "";
    private int mCurrentOperation = 0;  //0,新建  1，修改 3，当前坐标系编辑
    /**
     * True when the name box has text, or from the start when an existing system is edited;
     * afterTextChanged flips it and calls invalidateOptionsMenu only when its value actually
     * changes.
     */
    private boolean mIsShowActionMenu = false;
    /**
     * Set when a child screen returns values that differ from the held ones by more than 1e-10,
     * when the name is filtered, or after a transform calculation. It is cleared only after a
     * successful OnSave or on leaving mode 3.
     */
    private boolean mbDataChange = false;

    /**
     * Stays -1 until InitData reads the item's index; OnSave passes it to GetEllipsoidByIndex, and
     * the ellipsoid picker receives it as its starting selection.
     */
    private int mCurrentSelectDestEllipsoid = -1;
    /**
     * Used as an ordinal into ProjectType.values() for the labels and through
     * ProjectType.swigToEnum when saving, so both lookups expect the same numbering.
     */
    private int mCurrentSelectProjectiveModeIndex = 0;
    /**
     * Flat list of projection values whose slot meaning depends on the projection family; OnSave's
     * switch maps slots to fields, reading at most slots 0 to 7.
     */
    private ArrayList<Double> mArrayProjectiveParam;

    /**
     * Enable flag for the seven-value set held in mArraySevenParam; OnSave writes it to
     * TranParm.setBValid, and the UI shows it as open or closed.
     */
    private boolean mIsUseServerParam = false;
    private ArrayList<Double> mArraySevenParam;

    private boolean mIsUseFourParam = true;
    private ArrayList<Double> mArrayFourParam;

    private boolean mIsUseCorrectParam = true;
    private ArrayList<Double> mArrayCorrectionParam;

    private boolean mIsUseHeightFittingParam = true;
    private ArrayList<Double> mArrayHeightFittingParam;

    /**
     * Lazily creates the list and appends zeros until it holds 7 values, so OnSave can call get(0)
     * through get(6) without an index error. For example, a list of 4 values from the data source
     * gets three 0.0 entries appended in place. The same padded list is the one sent to the child
     * activity.
     */
    private ArrayList<Double> GetArraySevenParam()
    {
        if(null == mArraySevenParam)
            mArraySevenParam = new ArrayList<>();
        while (mArraySevenParam.size() < 7)
            mArraySevenParam.add(0.0);
        return mArraySevenParam;
    }
    /**
     * Pads to 6 entries, although OnSave reads only slots 0 to 3 into TranParm4.
     */
    private ArrayList<Double> GetArrayFourParam()
    {
        if(null == mArrayFourParam)
            mArrayFourParam = new ArrayList<>();
        while (mArrayFourParam.size() < 6)
            mArrayFourParam.add(0.0);
        return mArrayFourParam;
    }
    /**
     * Pads to the 3 values OnSave writes as the correction north, east and height.
     */
    private ArrayList<Double> GetArrayCorrectionParam()
    {
        if(null == mArrayCorrectionParam)
            mArrayCorrectionParam = new ArrayList<>();
        while (mArrayCorrectionParam.size() < 3)
            mArrayCorrectionParam.add(0.0);
        return mArrayCorrectionParam;
    }
    /**
     * Pads to 8 values, matching OnSave's A0 to A5 coefficients followed by the N and E slots.
     */
    private ArrayList<Double> GetArrayHeightFittingParam()
    {
        if(null == mArrayHeightFittingParam)
            mArrayHeightFittingParam = new ArrayList<>();
        while (mArrayHeightFittingParam.size() < 8)
            mArrayHeightFittingParam.add(0.0);
        return mArrayHeightFittingParam;
    }
    /**
     * Pads to 16 slots, enough for any projection family in OnSave's switch; the oblique Mercator
     * two-point case uses the most, slots 0 to 7.
     */
    private ArrayList<Double> GetArrayProjectiveParam()
    {
        if(null == mArrayProjectiveParam)
            mArrayProjectiveParam = new ArrayList<>();
        while (mArrayProjectiveParam.size() < 16)
            mArrayProjectiveParam.add(0.0);
        return mArrayProjectiveParam;
    }
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_item_page_coor_system);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The layout also contains a list section and a confirm section; this screen hides the
        // list and shows the confirm bar and spacer.
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.layoutCoordinateSystemList);
        linearLayout.setVisibility(View.GONE);

        linearLayout = (LinearLayout)findViewById(R.id.layoutCoordinateComfirm);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout = (LinearLayout)findViewById(R.id.layoutspace);
        linearLayout.setVisibility(View.VISIBLE);

        mEditTextCoordinateSystemName = (EditText)findViewById(R.id.ModifyProjectCoordinateSystem);
        findViewById(R.id.LayoutProjectDestEllipsoid).setOnClickListener(this);
        findViewById(R.id.LayoutProjectModeSetting).setOnClickListener(this);
        findViewById(R.id.LayoutProjectSevenParam).setOnClickListener(this);
        findViewById(R.id.LayoutProjectFourParam).setOnClickListener(this);
        findViewById(R.id.LayoutProjectCorrectionParam).setOnClickListener(this);
        findViewById(R.id.LayoutProjectHeightFittingParam).setOnClickListener(this);


        // These rows and the checkbox are looked up with null checks, so a layout variant without
        // the elevation controls still works; the rows above are assumed present.
        LinearLayout layoutcoordinatesystemelvcaletype = (LinearLayout) findViewById(R.id.layoutcoordinatesystemelvcaletype);
        if (null != layoutcoordinatesystemelvcaletype)
            layoutcoordinatesystemelvcaletype.setOnClickListener(this);

        LinearLayout layoutcoordinatesystemelvgridmodefile = (LinearLayout) findViewById(R.id.layoutcoordinatesystemelvgridmodefile);
        if (null != layoutcoordinatesystemelvgridmodefile)
            layoutcoordinatesystemelvgridmodefile.setOnClickListener(this);

        CompoundButton checkBoxUseElevation = (CompoundButton) findViewById(R.id.checkBoxUseElevation);
        if (null != checkBoxUseElevation) {
            checkBoxUseElevation.setVisibility(View.VISIBLE);
            checkBoxUseElevation.setOnCheckedChangeListener(this);
        }

        // Order matters: InitData sets mCurrentOperation and every field first, the create or
        // modify setup reads that mode, and InitUI then builds labels from the loaded fields. When
        // the data-source item is null, InitData returns early and mode stays 0, so the create
        // setup runs, and InitUI then returns without wiring anything.
        InitData();
        if(mCurrentOperation == 0)
            InitUIWhenCreate();
        else if(mCurrentOperation == 1 || mCurrentOperation == 3)
            InitUIWhenModify();

        InitUI();

        if (mType == data_type.data_share)
        {
            // Shared data is forced into create mode and the name box made editable, so OnSave
            // skips the rename branch and writes a new file.
            mCurrentOperation = 0;
            EditText editTextName = (EditText)findViewById(R.id.EditTextViewCoordinateSystemName);
            editTextName.setEnabled(true);
        }
    }
    /**
     * Loads the editor state from the shared data-source item. An empty stored name means a new
     * system (mode 0); any other name means modify (mode 1). The intent extra "CurrentParameter"
     * equal to 3 is checked last, so it overrides mode 1. If the item is null, the method returns
     * before that check and mode stays 0 even with the extra present.
     */
    private void InitData()
    {
        ControlDataSourceCoordinateSystem controlDataSourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem item = controlDataSourceCoordinateSystem.GetControlDataSourceCoordinateSystemItem();
        if(null == item)
            return;
        String strName = item.GetCoordinateSystemName();
        if(strName.isEmpty())
            mCurrentOperation = 0;
        else
            mCurrentOperation = 1;
        // The action menu starts visible only when editing an existing system, because a new one
        // has no name yet.
        mIsShowActionMenu = (mCurrentOperation != 0) ? true : false;
        mCurrentSelectDestEllipsoid = item.GetDestEllipsoidSelectIndex();
        mCurrentSelectProjectiveModeIndex = item.GetProjectiveMode();

        // These lists are assigned as returned by the item and may be shorter than OnSave needs;
        // the GetArray helpers pad them later.
        mArrayProjectiveParam = item.getProjectiveModeParams();

        mIsUseServerParam = item.GetIsUseSevenParam();
        mArraySevenParam = item.GetSevenParams();
        mIsUseFourParam = item.GetIsUseFourParam();
        mArrayFourParam = item.GetFourParams();
        mIsUseCorrectParam = item.GetIsUseCorrectionParam();
        mArrayCorrectionParam = item.GetCorrectionParams();
        mIsUseHeightFittingParam = item.GetIsUseHeightFittingParam();
        mArrayHeightFittingParam = item.GetHeightFittingParams();
        mnElvCaleType = item.GetElvCaleType();
        // Called before the elevation label is set, so the grid-file row is shown or hidden to
        // match the stored type, e.g. type 0 hides it.
        UpdateUIElvCaleType(mnElvCaleType);
        mstrElvGridFile = item.GetElvGridFile();

        TextView tv = (TextView) findViewById(R.id.textViewElvCaleType);
        // mnElvCaleType is used directly as an index into the elv_cale_type_array resource, so the
        // stored type must lie inside that array's range.
        String[] fitParamTypeDes = getResources().getStringArray(R.array.elv_cale_type_array);
        if (null != tv)
            tv.setText(fitParamTypeDes[mnElvCaleType]);
        tv = (TextView) findViewById(R.id.textViewElvGridModeFileName);
        if (null != tv)
            tv.setText(mstrElvGridFile);

        // Intent extras are read only after the item is loaded, and only to raise the mode to 3.
        Bundle bundle = getIntent().getExtras();
        if(null == bundle)
            return;
        if(3 == bundle.getInt("CurrentParameter"))
            mCurrentOperation = 3;
    }

    /**
     * Sets up the screen for a new system. The calculate button is hidden here, because
     * OnCalculateTransformParameter passes the stored item's name, and a new system has no stored
     * file yet.
     */
    private void InitUIWhenCreate()
    {
        View viewparameter = findViewById(R.id.btCaculate);
        viewparameter.setVisibility(View.GONE);
        mEditTextCoordinateSystemName.setEnabled(true);
        View view = findViewById(R.id.ModifyProjectCoordinateSystem);
        if(null != view)
           view.setEnabled(true);
        getActionBar().setTitle(R.string.AddNewCoorSys);

        // Reset to 0 so later code sees create mode even though InitData already chose it.
        mCurrentOperation = 0;
    }

    /**
     * Sets up the screen for an existing system. mstrSystemName keeps the stored name, and OnSave
     * compares the edited name against it to detect a rename. In mode 3 the title changes and the
     * full stored name is shown without trimming.
     */
    private void InitUIWhenModify()
    {
        getActionBar().setTitle(R.string.EditCurrentCoorSys);
        View viewparameter = findViewById(R.id.btCaculate);
        viewparameter.setVisibility(View.VISIBLE);
        ControlDataSourceCoordinateSystem controlDataSourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        mstrSystemName = controlDataSourceCoordinateSystem.GetControlDataSourceCoordinateSystemItem().GetCoordinateSystemName();
        String strDescribe = mstrSystemName;
        if(mCurrentOperation == 1)
        {
            // The stored name carries a ".sys" suffix in modify mode, and the text box shows the
            // name without it. If the name has no '.', lastIndexOf returns -1 and substring throws.
            int iPos = strDescribe.lastIndexOf('.');
            strDescribe = mstrSystemName.substring(0, iPos);
        }
        else if(mCurrentOperation == 3)
        {
            getActionBar().setTitle(R.string.titleProgramCoordinateSystemModify1);
            mEditTextCoordinateSystemName.setEnabled(false);
        }
        mEditTextCoordinateSystemName.setText(strDescribe);
        mEditTextCoordinateSystemName.setSelection(strDescribe.length());
        View view = findViewById(R.id.ModifyProjectCoordinateSystem);
        if(null != view)
            view.setEnabled(true);
    }

    /**
     * Runs after InitData and the mode-specific setup. It labels the ellipsoid and projection
     * rows, installs the name filter, wires the calculate and confirm buttons, and shows each
     * parameter set as open or closed. It returns early, wiring nothing, when there is no
     * data-source item.
     */
    private void InitUI()
    {
        if(null == ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem())
            return;
        TextView textViewDestEllipsoid = (TextView)findViewById(R.id.ModifyProjectCoorSysAddDestEllipsoid);
        if(null != textViewDestEllipsoid)
        {
            // The ellipsoid name is looked up in the item's own list, and the label is set only
            // when the held index is below that list's size.
            if (mCurrentSelectDestEllipsoid < ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().GetEllipsoidItemsList().size())
                textViewDestEllipsoid.setText(
                        ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().GetEllipsoidItemsList().get(mCurrentSelectDestEllipsoid).GetEllipsoidName());
        }

        TextView textViewProjectiveMode = (TextView) findViewById(R.id.ModifyProjectAddProjectiveModeSetting);
        if(null != textViewProjectiveMode)
        {
            // Maps the stored mode index to a ProjectType by ordinal and shows its description
            // text.
            textViewProjectiveMode.setText(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[mCurrentSelectProjectiveModeIndex]));
        }

        mEditTextCoordinateSystemName.addTextChangedListener(new TextWatcher(){
            private CharSequence mText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mText is kept so afterTextChanged can decide menu visibility from the latest
                // (possibly filtered) text.
                this.mText = s;
                String strPath = s.toString();
                // Text that already contains ".sys" (the stored name in mode 3) is left
                // unfiltered.
                if(strPath.contains(".sys"))
                    return;
                // Filters the name through stringFilter with a limit of 50. When the result equals
                // the input, nothing more happens; otherwise the filtered text replaces the box
                // content with the caret at its end, and the edit counts as a data change.
                String str = ControlDataSourceGlobalUtil.stringFilter(s.toString(),50);
                if(str.compareTo(s.toString()) == 0)
                    return;
                mbDataChange = true;
                // setText fires this watcher again on the new text before the next lines run, so
                // mText is set to the filtered string afterwards.
                mEditTextCoordinateSystemName.setText(str);
                EditText editText = mEditTextCoordinateSystemName;
                editText.setSelection(str.length());
                this.mText = str;
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the action menu for non-empty names and hides it for empty ones, redrawing
                // the menu only when the visible state flips.
                if(mText.length() > 0)
                {
                    if(!mIsShowActionMenu)
                    {
                        mIsShowActionMenu = true;
                        invalidateOptionsMenu();
                    }
                }
                else
                {
                    if(mIsShowActionMenu)
                    {
                        mIsShowActionMenu = false;
                        invalidateOptionsMenu();
                    }
                }
            }
        }
        );

        View viewparameter = findViewById(R.id.btCaculate);
        viewparameter.setOnClickListener(this);

        // Each parameter row shows an open or closed word based on its enable flag as loaded by
        // InitData.
        setTextShowOpen(R.id.ModifyProjectAddSevenParam, mIsUseServerParam);
        setTextShowOpen(R.id.ModifyProjectAddFourParam, mIsUseFourParam);
        setTextShowOpen(R.id.ModifyProjectHeightFittingParam, mIsUseHeightFittingParam);
        setTextShowOpen(R.id.ModifyProjectCorrectParam, mIsUseCorrectParam);

        View viewSure = findViewById(R.id.btcoorsyssure);
        viewSure.setOnClickListener(this);
    }
    /**
     * Collects results from the child screens opened in onClick, matched by request code: 1001
     * ellipsoid, 1002 projection, 1003 seven-value set, 1005 four-value set, 1006 correction, 1007
     * height fitting, and 100 from the transform calculator. A null intent leaves all state
     * unchanged. Only code 100 checks resultCode; the others accept any result that carries an
     * intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(null == intent)
            return;
        if(1001 == requestCode)
        {
            String StrSelectEclipsoid = intent.getExtras().getString("CoordinateSystemDestEclipsoidSelected");
            int iCurrentSelectEclipsoidIndex = intent.getExtras().getInt("CoordinateSystemDestEclipsoidIndex");
            TextView textViewDestEllipsoid = (TextView)findViewById(R.id.ModifyProjectCoorSysAddDestEllipsoid);
            if(null != textViewDestEllipsoid)
                textViewDestEllipsoid.setText(StrSelectEclipsoid);
            // The data only counts as changed when the picked index differs from the current one;
            // the label is updated either way.
            if(mCurrentSelectDestEllipsoid != iCurrentSelectEclipsoidIndex)
                mbDataChange = true;
            mCurrentSelectDestEllipsoid = iCurrentSelectEclipsoidIndex;
        }
        else if(1002 == requestCode)
        {
            ArrayList<Double> arrayResultProjectiveParams;
            // If the "data" bundle or the list extra is missing, or the cast fails, the current
            // list is kept, so the comparison below finds no difference.
            try{
                Bundle mbundleParam = intent.getExtras().getBundle("data");
                Serializable serolizable = mbundleParam.getSerializable("CoordinateSystemProjectiveModeArrayParams");
                arrayResultProjectiveParams = (ArrayList<Double>) serolizable;
            }
            catch (Exception e)
            {
                arrayResultProjectiveParams = mArrayProjectiveParam;
            }
            // This read of the "data" bundle is outside the try block, so it relies on the child
            // always returning that bundle.
            int iCurrentSelectProjectiveModeIndex = intent.getExtras().getBundle("data").getInt("CoordinateSystemProjectiveModeIndex");
            if(mCurrentSelectProjectiveModeIndex != iCurrentSelectProjectiveModeIndex)
                mbDataChange = true;
            mCurrentSelectProjectiveModeIndex = iCurrentSelectProjectiveModeIndex;
            // Compares element by element over the shorter of the two lists with a 1e-10
            // tolerance. For example, 500000.0 against 500000.00000000005 is not a change, but
            // 500000.0 against 500000.001 is. A difference in length alone is not flagged. The
            // loop stops as soon as mbDataChange is true, including when it was already true
            // before the loop.
            for(int i = 0; i < arrayResultProjectiveParams.size() && i < mArrayProjectiveParam.size(); i++)
            {
                double dbDatabasePointParam = arrayResultProjectiveParams.get(i);
                double dbMenoryPointParam = mArrayProjectiveParam.get(i);
                if(Math.abs(dbDatabasePointParam - dbMenoryPointParam) > 0.0000000001)
                    mbDataChange = true;
                if(mbDataChange)
                    break;
            }
            // The returned list replaces the held one whether or not it changed, so later edits
            // work on the child's values.
            mArrayProjectiveParam = arrayResultProjectiveParams;

            TextView textViewProjectiveMode = (TextView) findViewById(R.id.ModifyProjectAddProjectiveModeSetting);
            if(null != textViewProjectiveMode) {
                textViewProjectiveMode.setText(ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[mCurrentSelectProjectiveModeIndex]));
            }
        }
        else if(1003 == requestCode)
        {
            ArrayList<Double> arrayParams;
            try{
                Bundle mbundleParam = intent.getExtras().getBundle("data");
                Serializable serolizable = mbundleParam.getSerializable("SevenParamsArray");
                arrayParams = (ArrayList<Double>) serolizable;
            }
            catch (Exception e)
            {
                arrayParams = mArraySevenParam;
            }
            for(int i = 0; i < arrayParams.size() && i < mArraySevenParam.size(); i++)
            {
                double dbSouthTempSignleParam = arrayParams.get(i);
                double dbCurrentSouthTempSignleParam = mArraySevenParam.get(i);
                if(Math.abs(dbSouthTempSignleParam - dbCurrentSouthTempSignleParam) > 0.0000000001)
                    mbDataChange = true;
                if(mbDataChange)
                    break;
            }
            mArraySevenParam = arrayParams;
            // The enable flag comes from the child's bundle and updates both the label and the
            // field; a change in the flag alone does not set mbDataChange.
            boolean bcurrentUseSevenParam = intent.getExtras().getBundle("data").getBoolean("SevenParamShow");
            setTextShowOpen(R.id.ModifyProjectAddSevenParam, bcurrentUseSevenParam);
            mIsUseServerParam = bcurrentUseSevenParam;
        }
        else if(1005 == requestCode)
        {
            ArrayList<Double> arryaFourParams;
            try{
                Bundle mbundleParam = intent.getExtras().getBundle("data");
                Serializable serolizable = mbundleParam.getSerializable("FourParamsArray");
                arryaFourParams = (ArrayList<Double> ) serolizable;
            }
            catch (Exception e)
            {
                arryaFourParams = mArrayFourParam;
            }
            // Same tolerance comparison as the projection and seven-value branches, applied to the
            // four-value set.
            for(int i = 0; i < arryaFourParams.size() && i < mArrayFourParam.size(); i++)
            {
                double dbSouthTempSignleParam = arryaFourParams.get(i);
                double dbCurrentSouthTempSignleParam = mArrayFourParam.get(i);
                if(Math.abs(dbSouthTempSignleParam - dbCurrentSouthTempSignleParam) > 0.0000000001)
                    mbDataChange = true;
                if(mbDataChange)
                    break;
            }
            mArrayFourParam = arryaFourParams;
            boolean bcurrentUseFourParam = intent.getExtras().getBundle("data").getBoolean("FourParamShow");
            setTextShowOpen(R.id.ModifyProjectAddFourParam, bcurrentUseFourParam);
            mIsUseFourParam = bcurrentUseFourParam;
        }
        else if (1006 == requestCode)
        {
            ArrayList<Double> arrayCorrectParams;
            try{
                Bundle mbundleParam = intent.getExtras().getBundle("data");
                Serializable serolizable = mbundleParam.getSerializable("CorrectParamsArray");
                arrayCorrectParams = (ArrayList<Double>) serolizable;
            }
            catch (Exception e)
            {
                arrayCorrectParams = mArrayCorrectionParam;
            }
            // Same tolerance comparison, applied to the correction values.
            for(int i = 0; i < arrayCorrectParams.size() && i < mArrayCorrectionParam.size(); i++)
            {
                double dbSouthTempSignleParam = arrayCorrectParams.get(i);
                double dbCurrentSouthTempSignleParam = mArrayCorrectionParam.get(i);
                if(Math.abs(dbSouthTempSignleParam - dbCurrentSouthTempSignleParam) > 0.0000000001)
                    mbDataChange = true;
                if(mbDataChange)
                    break;
            }
            mArrayCorrectionParam = arrayCorrectParams;
            boolean bcurrentUseCorrectParam = intent.getExtras().getBundle("data").getBoolean("CorrectParamsShow");
            setTextShowOpen(R.id.ModifyProjectCorrectParam, bcurrentUseCorrectParam);
            mIsUseCorrectParam = bcurrentUseCorrectParam;
        }
        else if (1007 == requestCode)
        {
            ArrayList<Double> arrayHeightFittingParams;
            try{
                Bundle mbundleParam = intent.getExtras().getBundle("data");
                Serializable serolizable = mbundleParam.getSerializable("HeightFittingParamsArray");
                arrayHeightFittingParams = (ArrayList<Double>) serolizable;
            }
            catch (Exception e)
            {
                arrayHeightFittingParams = mArrayHeightFittingParam;
            }
            // Same tolerance comparison, applied to the height-fitting values.
            for(int i = 0; i < arrayHeightFittingParams.size() && i < mArrayHeightFittingParam.size(); i++)
            {
                double dbSouthTempSignleParam = arrayHeightFittingParams.get(i);
                double dbCurrentSouthTempSignleParam = mArrayHeightFittingParam.get(i);
                if(Math.abs(dbSouthTempSignleParam - dbCurrentSouthTempSignleParam) > 0.0000000001)
                    mbDataChange = true;
                if(mbDataChange)
                    break;
            }
            mArrayHeightFittingParam = arrayHeightFittingParams;
            boolean bcurrentUseHeightFittingParam = intent.getExtras().getBundle("data").getBoolean("HeightFittingParamShow");
            setTextShowOpen(R.id.ModifyProjectHeightFittingParam, bcurrentUseHeightFittingParam);
            mIsUseHeightFittingParam = bcurrentUseHeightFittingParam;
        }
        else if (100 == requestCode && RESULT_OK == resultCode)
        {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle.getBoolean("temParm")) {
                    mIsUseServerParam = bundle.getBoolean("temParm");
                    setTextShowOpen(R.id.ModifyProjectAddSevenParam, mIsUseServerParam);
                    mArraySevenParam  = (ArrayList<Double>) bundle.getSerializable("SevenParam");
                }
                else {
                    mIsUseServerParam = false;
                    setTextShowOpen(R.id.ModifyProjectAddSevenParam, mIsUseServerParam);
                }

                if (bundle.getBoolean("temParm4")) {
                    mIsUseFourParam = bundle.getBoolean("temParm4");
                    setTextShowOpen(R.id.ModifyProjectAddFourParam, mIsUseFourParam);
                    mArrayFourParam = (ArrayList<Double>) bundle.getSerializable("FourParam");
                }
                else {
                    mIsUseFourParam = false;
                    setTextShowOpen(R.id.ModifyProjectAddFourParam, mIsUseFourParam);
                }

                mIsUseCorrectParam = false;
                setTextShowOpen(R.id.ModifyProjectCorrectParam, mIsUseCorrectParam);
                if (bundle.getBoolean("temFitParm")){
                    mIsUseHeightFittingParam = bundle.getBoolean("temFitParm");
                    setTextShowOpen(R.id.ModifyProjectHeightFittingParam, mIsUseHeightFittingParam);
                    mArrayHeightFittingParam = (ArrayList<Double>) bundle.getSerializable("HeightFittingParam");
                }
                else {
                    mIsUseHeightFittingParam = false;
                    setTextShowOpen(R.id.ModifyProjectHeightFittingParam, mIsUseHeightFittingParam);
                }
                // Marks the data as changed even if every returned flag was false, because the
                // correction set was still switched off.
                mbDataChange = true;
            }catch (Exception e){
            }
        }
    }

    /**
     * Saves silently first (bReminder false, result ignored) so the stored file matches the
     * screen, then opens the calculator with the name held by the data-source item, not the text
     * in the box. The result comes back under request code 100.
     */
    private void OnCalculateTransformParameter() {
        OnSave(false);
        Intent intent = new Intent(this, ToolCustomCalculateTransformParamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CoordSystemName",ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().GetCoordinateSystemName());
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }
    /**
     * Returns false when the name is empty, when a renamed file already exists, or when there is
     * no projection data, or when SaveasFile fails. Returns true after a successful write.
     */
    private boolean OnSave(boolean bReminder) {
        // The name comes from the text box, so a mode 3 name shown with its ".sys" suffix passes
        // through unchanged.
        String strSysName = mEditTextCoordinateSystemName.getText().toString();
        if (strSysName.isEmpty()) {
            String strMessage = getString(R.string.setting_coordinate_system_add_no_name_tips);
            Toast toast = Toast.makeText(this, strMessage, Toast.LENGTH_SHORT);
            toast.show();
            return false;
        }
        // Name handling applies only to create and modify modes; mode 3 saves into the project and
        // never touches files by name.
        if (mCurrentOperation == 0 || mCurrentOperation == 1) {
            String strCurrentCoorSysFilePath = ProjectManage.GetInstance().GetCoordSysDataDirectory();
            // The suffix is searched case-insensitively anywhere in the name, so "Site" becomes
            // "Site.sys" while "Site.SYS" is kept as is.
            int i = strSysName.toLowerCase().indexOf(".sys");
            if (i < 0)
                strSysName += ".sys";
            // A case-only change such as "Site.sys" to "site.sys" compares equal, so it causes no
            // existence check and no rename.
            if (strSysName.compareToIgnoreCase(mstrSystemName) != 0) {
                File file = new File(strCurrentCoorSysFilePath, strSysName);
                // A different name whose file already exists is rejected with a toast before
                // anything is written.
                if (file.exists()) {
                    String strMessage = getString(R.string.setting_coordinate_system_add_exists_tips);
                    Toast toast = Toast.makeText(this, strMessage, Toast.LENGTH_SHORT);
                    toast.show();
                    return false;
                }
                else if (mCurrentOperation == 1) {
                    String strSrc = strCurrentCoorSysFilePath + "/" + mstrSystemName;
                    String strDst = strCurrentCoorSysFilePath + "/" + strSysName;
                    IOFileManage.renameFile(strSrc, strDst);
                    ControlDataSourceCoordinateSystem controlDataSourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
                    controlDataSourceCoordinateSystem.ReNameCoordinateSystemName(mstrSystemName, strSysName);
                    mstrSystemName = strSysName;
                }
            }
        }
        // A new manager supplies a fresh parameter object, so every value saved comes from this
        // activity's fields.
        CCoordinateSystemManage coordinateSystemManageTemp = new CCoordinateSystemManage();
        CoordinateSystemParameter coordinateSystemParameter = coordinateSystemManageTemp.GetCoordinateSystemPar();

        CCoordTransform coordTransform = new CCoordTransform();
        EllipsoidPar ellipsoidPar = new EllipsoidPar();
        // Looks up the ellipsoid by the held index and copies its name, flattening value and
        // semi-major axis into a new EllipsoidPar for the parameter object.
        coordTransform.GetEllipsoidByIndex(mCurrentSelectDestEllipsoid, ellipsoidPar);
        EllipsoidPar destEllipsoidPar = new EllipsoidPar();
        destEllipsoidPar.setStrName(ellipsoidPar.getStrName());
        destEllipsoidPar.setDbReFlat(ellipsoidPar.getDbReFlat());
        destEllipsoidPar.setDbA(ellipsoidPar.getDbA());
        coordinateSystemParameter.setEllipPar(destEllipsoidPar);

        // Pads every list to the length the getters below index, so a short or null list from the
        // data source becomes zeros.
        mArrayProjectiveParam = GetArrayProjectiveParam();
        mArraySevenParam = GetArraySevenParam();
        mArrayFourParam = GetArrayFourParam();
        mArrayHeightFittingParam = GetArrayHeightFittingParam();
        mArrayCorrectionParam = GetArrayCorrectionParam();

        // Converted with swigToEnum here but with values()[] for the labels, so the two numberings
        // are expected to agree.
        coordinateSystemParameter.setNProjType(ProjectType.swigToEnum(mCurrentSelectProjectiveModeIndex));

        DataProj dataProj = coordinateSystemParameter.getProjPar();
        // Without projection data the save stops here with false, after any rename above has
        // already happened.
        if (dataProj == null)
            return false;
        // Copies the flat list into the sub-structure for the chosen projection family; a slot's
        // meaning depends on the family. For example, slot 4 is the scale for the
        // Gauss/UTM/stereographic group, the cut latitude for the Mercator pair, and the azimuth
        // for RSO. Types not listed leave dataProj as it came.
        switch (coordinateSystemParameter.getNProjType())
        {
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO:
            {
                DataProjTranMctor dataProjTranMctor = dataProj.getDptm();
                dataProjTranMctor.setDbN(mArrayProjectiveParam.get(0));
                dataProjTranMctor.setDbE(mArrayProjectiveParam.get(1));
                dataProjTranMctor.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjTranMctor.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjTranMctor.setDbScale(mArrayProjectiveParam.get(4));
                dataProjTranMctor.setDbPrjAlt(mArrayProjectiveParam.get(5));
                dataProj.setDptm(dataProjTranMctor);
            }
            break;
            case PT_MKT_TANG:
            case PT_MKT_CUT:
            {
                DataProjMKT dataProjMKT = dataProj.getDpm();
                dataProjMKT.setDbN(mArrayProjectiveParam.get(0));
                dataProjMKT.setDbE(mArrayProjectiveParam.get(1));
                dataProjMKT.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjMKT.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjMKT.setDbCutLat(mArrayProjectiveParam.get(4));
                dataProj.setDpm(dataProjMKT);
            }
            break;
            case PT_OLIQUE_MERCATOR_RSO:
            {
                DataProjMKTRSO dataProjMKTRSO = dataProj.getDpmr();
                dataProjMKTRSO.setDbN(mArrayProjectiveParam.get(0));
                dataProjMKTRSO.setDbE(mArrayProjectiveParam.get(1));
                dataProjMKTRSO.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjMKTRSO.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjMKTRSO.setDbAzimuth(mArrayProjectiveParam.get(4));
                dataProjMKTRSO.setDbScale(mArrayProjectiveParam.get(5));
                dataProj.setDpmr(dataProjMKTRSO);
            }
            break;
            case PT_OBLIQUE_MERCATOR_TWO:
            {
                DataProjMKTTWO dataProjMKTTWO = dataProj.getDpmt();
                dataProjMKTTWO.setDbN(mArrayProjectiveParam.get(0));
                dataProjMKTTWO.setDbE(mArrayProjectiveParam.get(1));
                dataProjMKTTWO.setDbBaseLat(mArrayProjectiveParam.get(2));
                dataProjMKTTWO.setDbLon1(mArrayProjectiveParam.get(3));
                dataProjMKTTWO.setDbLat1(mArrayProjectiveParam.get(4));
                dataProjMKTTWO.setDbLon2(mArrayProjectiveParam.get(5));
                dataProjMKTTWO.setDbLat2(mArrayProjectiveParam.get(6));
                dataProjMKTTWO.setDbScale(mArrayProjectiveParam.get(7));
                dataProj.setDpmt(dataProjMKTTWO);
            }
            break;
            case PT_LAMBERT:
            case PT_LAMBERT_DUAL_LAT:
            {
                DataProjLambert dataProjLambert = dataProj.getDpl();
                dataProjLambert.setDbN(mArrayProjectiveParam.get(0));
                dataProjLambert.setDbE(mArrayProjectiveParam.get(1));
                dataProjLambert.setDbCentMerd(mArrayProjectiveParam.get(2));
                dataProjLambert.setDbBaseLat(mArrayProjectiveParam.get(3));
                dataProjLambert.setDbStdParallel1(mArrayProjectiveParam.get(4));
                dataProjLambert.setDbStdParallel2(mArrayProjectiveParam.get(5));
                dataProjLambert.setDbScale(mArrayProjectiveParam.get(6));
                dataProj.setDpl(dataProjLambert);
            }
            break;
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:
            {
                DataProjObliqueMKT dataProjObliqueMKT = dataProj.getDpom();
                dataProjObliqueMKT.setDbN(mArrayProjectiveParam.get(0));
                dataProjObliqueMKT.setDbE(mArrayProjectiveParam.get(1));
                dataProjObliqueMKT.setDbCentLng(mArrayProjectiveParam.get(2));
                dataProjObliqueMKT.setDbCentLat(mArrayProjectiveParam.get(3));
                dataProjObliqueMKT.setDbAzimuth(mArrayProjectiveParam.get(4));
                dataProjObliqueMKT.setDbBearing(mArrayProjectiveParam.get(5));
                dataProjObliqueMKT.setDbScale(mArrayProjectiveParam.get(6));
                dataProj.setDpom(dataProjObliqueMKT);
            }
            break;
            default:
                break;
        }
        coordinateSystemParameter.setProjPar(dataProj);

        // The seven-value set: X, Y, Z shifts, three rotations and a scale, taken from slots 0 to
        // 6, together with its enable flag.
        TranParm tranParm = coordinateSystemParameter.getSevenPar();
        tranParm.setBValid(mIsUseServerParam);
        tranParm.setDbX(mArraySevenParam.get(0));
        tranParm.setDbY(mArraySevenParam.get(1));
        tranParm.setDbZ(mArraySevenParam.get(2));
        tranParm.setDbRotX(mArraySevenParam.get(3));
        tranParm.setDbRotY(mArraySevenParam.get(4));
        tranParm.setDbRotZ(mArraySevenParam.get(5));
        tranParm.setDbScl(mArraySevenParam.get(6));
        coordinateSystemParameter.setSevenPar(tranParm);

        // The four-value set uses only slots 0 to 3: north, east, rotation and scale.
        TranParm4 tranParm4 = coordinateSystemParameter.getFourPar();
        tranParm4.setBValid(mIsUseFourParam);
        tranParm4.setDbN(mArrayFourParam.get(0));
        tranParm4.setDbE(mArrayFourParam.get(1));
        tranParm4.setDbRot(mArrayFourParam.get(2));
        tranParm4.setDbScl(mArrayFourParam.get(3));
        coordinateSystemParameter.setFourPar(tranParm4);

        CorrectParm correctParm = coordinateSystemParameter.getCorrectPar();
        correctParm.setBValid(mIsUseCorrectParam);
        correctParm.setDbN(mArrayCorrectionParam.get(0));
        correctParm.setDbE(mArrayCorrectionParam.get(1));
        correctParm.setDbH(mArrayCorrectionParam.get(2));
        coordinateSystemParameter.setCorrectPar(correctParm);

        // Height fitting takes coefficients A0 to A5 from slots 0 to 5, and N and E from slots 6
        // and 7.
        FitParm fitParm = coordinateSystemParameter.getHFitPar();
        fitParm.setBValid(mIsUseHeightFittingParam);
        fitParm.setDbA0(mArrayHeightFittingParam.get(0));
        fitParm.setDbA1(mArrayHeightFittingParam.get(1));
        fitParm.setDbA2(mArrayHeightFittingParam.get(2));
        fitParm.setDbA3(mArrayHeightFittingParam.get(3));
        fitParm.setDbA4(mArrayHeightFittingParam.get(4));
        fitParm.setDbA5(mArrayHeightFittingParam.get(5));
        fitParm.setDbN(mArrayHeightFittingParam.get(6));
        fitParm.setDbE(mArrayHeightFittingParam.get(7));
        coordinateSystemParameter.setHFitPar(fitParm);

        // The elevation type index goes through swigToEnum, and the grid file is saved by the name
        // chosen in the dialog.
        coordinateSystemParameter.setElvCalcType(ElvCalcType.swigToEnum(mnElvCaleType));
        coordinateSystemParameter.setStrElvModeFileName(mstrElvGridFile);


        coordinateSystemManageTemp.SetCoordinateSystemPar(coordinateSystemParameter);
        // Mode 3 writes straight into the project's coordinate system, saves it, rebuilds the
        // project's transform and sets the check flag. No file is written under the edited name
        // and no toast is shown, so this path always reaches the true return.
        if(mCurrentOperation == 3)
        {
            ProjectCoordSystemManage.GetInstance().SetCoordinateSystemPar(coordinateSystemParameter);
            ProjectCoordSystemManage.GetInstance().Save();
            ProjectManage.GetInstance().reSetCoordTransform();
            ProjectCoordSystemManage.GetInstance().setChcekPar(true);
        }
        else {
            int i = strSysName.toLowerCase().indexOf(".sys");
            if (i < 0)
                strSysName += ".sys";

            boolean bsave = coordinateSystemManageTemp.SaveasFile(ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/" + strSysName);
            // Only a successful create adds the name to the data-source list, and only if it is
            // not already there, so saving twice does not create a duplicate entry.
            if (mCurrentOperation == 0 && bsave) {
                ControlDataSourceCoordinateSystem controlDataSourceCoordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
                if (-1 == controlDataSourceCoordinateSystem.GetCoordinateSystemNameList().indexOf(strSysName))
                    controlDataSourceCoordinateSystem.AddCoordinateSystemName(strSysName);
            }
            // With bReminder set, a success or failure toast is shown before the result is
            // returned; the silent save from the calculate path shows nothing.
            if (bReminder) {
                String strMessage = getString(R.string.global_save_fail);
                if (bsave)
                    strMessage = getString(R.string.global_save_success);
                ShowTipsInfo(strMessage);
            }
            if (!bsave)
                return false;
        }
        // This is reached only after the parameters were written, so the change flag is cleared
        // here.
        mbDataChange = false;
        return true;
    }

    /**
     * Each settings row starts a child activity with the current values and a request code that
     * onActivityResult matches. The lists are sent through the GetArray helpers, so the child
     * always receives padded lists. The two elevation rows open single-select dialogs whose tags
     * route the answer in onNewCustomDialogSingleSelectedListener.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.LayoutProjectDestEllipsoid)
        {
            Intent intent = new Intent(ProjectItemPageCoordinateSystemAddModifyActivity.this, ProjectItemPageDestEclipsoidSelectActivity.class);
            // CLEAR_TOP is set on every child intent, so an existing instance of the target screen
            // above this one in the task is reused instead of stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 设置Extras数据
            intent.putExtra("CoordinateSystemDestEllipsoidIndex", mCurrentSelectDestEllipsoid);
            startActivityForResult(intent, 1001);
        }
        else if(v.getId() == R.id.LayoutProjectModeSetting)
        {
            Intent intent = new Intent(ProjectItemPageCoordinateSystemAddModifyActivity.this, ProjectItemPageCoordinateSystemProjectiveModeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle mbundle = new Bundle();
            mbundle.putInt("CoordinateSystemProjectiveModeIndex", mCurrentSelectProjectiveModeIndex);
            mbundle.putSerializable("CoordinateSystemProjectiveModeArrayParams", GetArrayProjectiveParam());
            intent.putExtra("data", mbundle);
            startActivityForResult(intent, 1002);
        }
        else if(v.getId() == R.id.LayoutProjectSevenParam)
        {
            Intent intent = new Intent(ProjectItemPageCoordinateSystemAddModifyActivity.this, ProjectItemPageCoordinateSystemUseSevenParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("SevenParamIsUse", mIsUseServerParam);
            mbundle.putSerializable("SevenParamsArray", GetArraySevenParam());
            intent.putExtra("data", mbundle);
            startActivityForResult(intent, 1003);
        }
        else if(v.getId() == R.id.LayoutProjectFourParam)
        {
            Intent intent = new Intent(ProjectItemPageCoordinateSystemAddModifyActivity.this, ProjectItemPageCoordinateSystemUseFourParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("FourParamIsUse", mIsUseFourParam);
            mbundle.putSerializable("FourParamsArray", GetArrayFourParam());
            intent.putExtra("data", mbundle);
            startActivityForResult(intent, 1005);
        }
        else if(v.getId() == R.id.LayoutProjectCorrectionParam)
        {
            Intent intent = new Intent(ProjectItemPageCoordinateSystemAddModifyActivity.this, ProjectItemPageCoordinateSystemUseCorrectionParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("CorrectParamIsUse", mIsUseCorrectParam);
            mbundle.putSerializable("CorrectParamsArray", GetArrayCorrectionParam());
            intent.putExtra("data", mbundle);
            startActivityForResult(intent, 1006);
        }
        else if(v.getId() == R.id.LayoutProjectHeightFittingParam)
        {
            Intent intent = new Intent(ProjectItemPageCoordinateSystemAddModifyActivity.this, ProjectItemPageCoordinateSystemUseHeightFittingParamActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("HeightFittingParamIsUse", mIsUseHeightFittingParam);
            mbundle.putSerializable("HeightFittingParamsArray", GetArrayHeightFittingParam());
            intent.putExtra("data", mbundle);
            startActivityForResult(intent, 1007);
        }
        else if (v.getId() == R.id.layoutcoordinatesystemelvcaletype) {
            String[] fitParamTypeDes = getResources().getStringArray(R.array.elv_cale_type_array);
            ArrayList<String> items = new ArrayList<String>();
            for (int i = 0; i < fitParamTypeDes.length; ++i)
                items.add(fitParamTypeDes[i]);
            // Tag 0 marks the elevation-type dialog; the current type is passed as the preselected
            // index.
            CustomSelectTemplateDialog dialog = CustomSelectTemplateDialog.newInstance(getString(R.string.setting_coordinate_system_add_elv_cale_type), items, mnElvCaleType, 0);
            dialog.show(getFragmentManager(), "SingleDialg");
        }
        else if (v.getId() == R.id.layoutcoordinatesystemelvgridmodefile) {
            // Builds the grid-file choices: a "not used" label first, then the .sgf files and then
            // the .ggf files from the coordinate-system directory. The preselection is the first
            // entry whose text matches the stored file name ignoring case, or -1 when none
            // matches.
            int nCurrentSelect = -1;
            ArrayList<String> items = new ArrayList<String>();
            items.add(getString(R.string.setting_coordinate_system_add_use_not_param));
            File[] filesList = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".sgf");
            for (int i = 0; i < filesList.length; ++i)
                items.add(filesList[i].getName());
            filesList = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".ggf");
            for (int i = 0; i < filesList.length; ++i)
                items.add(filesList[i].getName());
            for (int i = 0; i < items.size(); ++i) {
                if (0 == mstrElvGridFile.compareToIgnoreCase(items.get(i))) {
                    nCurrentSelect = i;
                    break;
                }
            }
            CustomSelectTemplateDialog dialog = CustomSelectTemplateDialog.newInstance(getString(R.string.setting_coordinate_system_add_elv_mode_file), items, nCurrentSelect, 1);
            dialog.show(getFragmentManager(), "SingleDialg");
        }
        else if(v.getId() == R.id.btcoorsyssure)
        {
            // Nothing else happens when the save fails; the user stays on the screen with the
            // failure toast or name warning.
            if(!OnSave(true))
                return;

            // With the elevation checkbox ticked, the saved system is offered for applying to the
            // project; otherwise the caller gets RESULT_OK with the edit flag. In mode 3 the
            // refresh prompt follows; in other modes the activity finishes.
            if (mbApply) {
                OnApplyToProject();
            }
            else {
                ShowTipsInfo(getString(R.string.global_save_success));
                Intent intent = new Intent();
                intent.putExtra(ControlDataSourceGlobalUtil.main_setting_coorsystem_add_or_edit_back_status, true);
                setResult(RESULT_OK, intent);
                if (mCurrentOperation == 3)
                    OnRefurbish();
                else
                    finish();
            }
        }
        else if(v.getId() == R.id.btCaculate)
        {
            OnCalculateTransformParameter();
        }
    }

    /**
     * Asks whether to apply the saved system to the project. On confirm it sets the project's
     * coordinate system to the box text, with ".sys" added when absent, then shows the refresh
     * prompt. Cancel closes only the dialog and leaves the activity open.
     */
    private void OnApplyToProject() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.global_tip)
                .setMessage(R.string.TitleApplyToProject)
                .setPositiveButton(R.string.global_sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                String text = mEditTextCoordinateSystemName.getText().toString();
                                if (text.toLowerCase().indexOf(".sys") < 0)
                                    text += ".sys";
                                ProjectManage.GetInstance().setCoordSystem(text, true);
                                OnRefurbish();
                            }
                        })
                .setNegativeButton(R.string.global_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                            }
                        }).create();
        dialog.show();
    }

    /**
     * Prompts about refreshing project data; both the yes and the no button call BackToMain, so
     * the answer does not change what happens next.
     */
    private void OnRefurbish() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.global_tip)
                .setMessage(R.string.TitleRefurbishProjectData)
                .setPositiveButton(R.string.global_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                BackToMain();
                            }
                        })
                .setNegativeButton(R.string.global_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                BackToMain();
                            }
                        }).create();
        dialog.show();
    }

    /**
     * In mode 3 the change flag is cleared and the activity finishes. In other modes it starts the
     * registered main activity class with the main_ui_do_something_type extra set to 101, if a
     * class is registered; this activity itself is not finished here.
     */
    private void BackToMain() {

        if (mCurrentOperation == 3) {
            mbDataChange = false;
            finish();
            return;
        }

        if(null != ControlDataSourceGlobalUtil.main_activity_class)
        {
            Intent intent = new Intent(getApplicationContext(), ControlDataSourceGlobalUtil.main_activity_class);
            intent.putExtra(ControlDataSourceGlobalUtil.main_ui_do_something_type, 101);
            startActivity(intent);
        }
    }

    /**
     * Mirrors the elevation checkbox; when true, the confirm button routes to OnApplyToProject
     * after saving.
     */
    boolean mbApply = false;
    /**
     * Index into the elv_cale_type_array strings and the value passed to ElvCalcType.swigToEnum; 0
     * or below hides the grid-file row.
     */
    private int mnElvCaleType = 0;
    /**
     * File name picked in the grid-file dialog, or the "not used" label text when the first entry
     * is picked, since the dialog callback stores the entry text.
     */
    private String mstrElvGridFile = "";

    /**
     * Shows the grid-file row only for a positive elevation type and restyles both rows as one
     * group. For example, type 0 gives the type row the single-item background and hides the file
     * row, while type 1 gives it the top background and shows the file row with the bottom
     * background. It does nothing when either row is missing from the layout.
     */
    private void UpdateUIElvCaleType(int nElvCaleType) {
        View layoutElvCaleType = findViewById(R.id.layoutcoordinatesystemelvcaletype);
        View layoutElvGridFile = findViewById(R.id.layoutcoordinatesystemelvgridmodefile);
        if (null == layoutElvCaleType || null == layoutElvGridFile)
            return;
        if (nElvCaleType <= 0) {
            layoutElvCaleType.setBackgroundResource(R.drawable.custom_new_item_single);
            layoutElvGridFile.setVisibility(View.GONE);
        }
        else if (nElvCaleType > 0) {
            layoutElvCaleType.setBackgroundResource(R.drawable.custom_new_item_top);
            layoutElvGridFile.setVisibility(View.VISIBLE);
            layoutElvGridFile.setBackgroundResource(R.drawable.custom_new_item_bottom);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the elevation checkbox is handled; its state is stored without saving anything.
        if (buttonView.getId() == R.id.checkBoxUseElevation) {
            mbApply = isChecked;
        }
    }

    /**
     * Sets a row's text to the open or closed word for the flag, ignoring ids not present in the
     * layout.
     */
    private void setTextShowOpen (int nIDTextView, boolean bOpen) {
        TextView tv = (TextView) findViewById(nIDTextView);
        if (null != tv) {
            tv.setText((bOpen)
                        ? getResources().getString(R.string.ProgramManagerOpen)
                        : getResources().getString(R.string.CloseText)
                    );
        }
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int nTag, int nSelected, ArrayList<String> arrayDes) {
        // Tag 0 stores the new elevation type and updates the row styling and label, without
        // setting mbDataChange.
        if (0 == nTag) {
            mnElvCaleType = nSelected;
            UpdateUIElvCaleType(mnElvCaleType);
            TextView tv = (TextView) findViewById(R.id.textViewElvCaleType);
            if (null != tv)
                tv.setText(arrayDes.get(nSelected));
        }
        else if (1 == nTag) {
            // Tag 1 stores the chosen entry's text as the grid file name.
            mstrElvGridFile = arrayDes.get(nSelected);
            TextView tv = (TextView) findViewById(R.id.textViewElvGridModeFileName);
            if (null != tv)
                tv.setText(mstrElvGridFile);
        }
        else if ((10 == nTag) && (nSelected != mCurrentSelectProjectiveModeIndex)) {
            // The defaults go into the data-source item's own list, not into
            // mArrayProjectiveParam.
            ArrayList<Double> arrayCurrentResultParams = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem().GetControlDataSourceCoordinateSystemItem().getProjectiveModeParams();
            int iParamCount = 9;
            // When the list holds fewer than 9 values, 9 zeros are appended rather than filling up
            // to 9; for example, a list of 6 grows to 15.
            if (arrayCurrentResultParams.size() < iParamCount) {
                for (int i = 0; i < iParamCount; i++)
                    arrayCurrentResultParams.add(0.0);
            }
            // Index 9 zeros slot 4 and sets slot 6 to 1.0. All other indexes first zero slot 6,
            // then: index 2 sets slot 4 to 0.9996, indexes 3 to 6 zero slot 4 (with index 4 also
            // setting slot 5 to 1.0 and index 5 setting slot 6 to 1.0), and every other index sets
            // slot 4 to 1.0.
            if (9 == nSelected) {
                arrayCurrentResultParams.set(4, 0.0);
                arrayCurrentResultParams.set(6, 1.0);
            }
            else {
                arrayCurrentResultParams.set(6, 0.0);
                if (2 == nSelected) {//UTM
                    arrayCurrentResultParams.set(4, 0.9996);
                } else if ((nSelected >= 3) && (nSelected <= 6)) {
                    arrayCurrentResultParams.set(4, 0.0);
                    if (4 == nSelected)
                        arrayCurrentResultParams.set(5, 1.0);
                    else if (5 == nSelected)
                        arrayCurrentResultParams.set(6, 1.0);
                    else if (5 == nSelected)
                        arrayCurrentResultParams.set(8, 1.0);
                } else {
                    arrayCurrentResultParams.set(4, 1.0);
                }
            }

            // The label and the held index are updated after the defaults, so the label always
            // shows the newly chosen mode.
            setControlTxt(R.id.TextViewCoorSysAddProjectiveMode, ControlDataSourceCoordinateSystemUtil.GetProjectiveModeDescribe(ProjectType.values()[nSelected]));
            mCurrentSelectProjectiveModeIndex = nSelected;
            // Index 0 hides the projection settings row and gives the mode row the single-item
            // background; any positive index shows the settings row under a top-styled mode row.
            if (nSelected <= 0) {
                findViewById(R.id.layoutcoordinatesystemaddprojectivemode).setBackgroundResource(R.drawable.custom_new_item_single);
                findViewById(R.id.layoutaddprojectivemodeSetting).setVisibility(View.GONE);
            }
            else if (nSelected > 0) {
                findViewById(R.id.layoutcoordinatesystemaddprojectivemode).setBackgroundResource(R.drawable.custom_new_item_top);
                findViewById(R.id.layoutaddprojectivemodeSetting).setVisibility(View.VISIBLE);
            }
        }
    }
}
