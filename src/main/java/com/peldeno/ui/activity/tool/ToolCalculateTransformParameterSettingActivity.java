/*
 * Runs a settings screen for transform parameters: it reads a transform mode, a height fitting
 * mode, a checkbox flag and two limit values from the launching intent's extras, shows them, and
 * hands them back as a RESULT_OK intent when the screen closes. The two modes are picked from
 * lists in selection dialogs, and each dialog reports back through the single-select callback with
 * its identifier, 200 or 300. InitData must run before InitUI because InitUI uses the list sizes
 * to bound the incoming indices. The complete button and the home button both leave through the
 * overridden finish, which builds the result from the current fields and edit texts.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ControlDataSourceCoordinateSystem;
import com.garnovex.basiccommon.ControlDataSourceManager;
import com.garnovex.basiccommon.IOFileManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.project.ProjectManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click, checkbox and dialog-selection listener, so each callback tells its
 * sources apart by view id or dialog identifier.
 */
public class ToolCalculateTransformParameterSettingActivity extends CustomActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * Index into mCoordTransform (0, 1 or 2), read from and returned as "ConvertType"; it also
     * decides which optional rows are visible.
     */
    private int mnCoordinateTransformSeclect = 0;
    /**
     * Index into mHeightFitting (0 to 3), read from and returned as "NiheType".
     */
    private int mnHeightFittingSeclect = 0;

    /**
     * Kept in step with the checkbox by onCheckedChanged and returned as "UseAssign".
     */
    private boolean mbUseDifference = false;

    /**
     * Display labels whose list positions are the stored indices, so their order must match the
     * meaning of the index values.
     */
    private ArrayList<String> mCoordTransform = new ArrayList<>();
    private ArrayList<String> mHeightFitting = new ArrayList<>();

    private TextView mtextViewCoordTransform;
    private TextView mtextViewHeightFitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_transform_parameter_setting);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.main_page_setting);
        // Order matters: InitUI checks each incoming index against the list sizes, so if the lists
        // were still empty no label would be set.
        InitData();
        InitUI();
    }

    private void InitUI() {
        View viewLayoutPickCoordinateSystem = findViewById(R.id.layoutCoordTransform);
        View viewLayoutHeightFitting = findViewById(R.id.layoutHeightFitting);
        CheckBox checkBoxUseDifference = (CheckBox) findViewById(R.id.checkBoxUseDifference);

        findViewById(R.id.btComplete).setOnClickListener(this);

        if (viewLayoutPickCoordinateSystem != null) {
            viewLayoutPickCoordinateSystem.setOnClickListener(this);
        }

        if (viewLayoutHeightFitting != null) {
            viewLayoutHeightFitting.setOnClickListener(this);
        }

        if (checkBoxUseDifference != null) {
            checkBoxUseDifference.setOnCheckedChangeListener(this);
        }

        double coordinateH;
        double coordinateV;

        Bundle bundle = getIntent().getExtras();
        bundle.getString("CoordSystemName");
        mnCoordinateTransformSeclect = bundle.getInt("ConvertType");
        mnHeightFittingSeclect = bundle.getInt("NiheType");

        // The listener is registered before this call, so a change of state here runs
        // onCheckedChanged and copies the extra into mbUseDifference.
        checkBoxUseDifference.setChecked(bundle.getBoolean("UseAssign"));

        LinearLayout layoutHeightFitting = (LinearLayout) findViewById(R.id.layoutHeightFitting);
        LinearLayout linearLayoutUseDisabledParameter = (LinearLayout) findViewById(R.id.layoutUseDisabledParameter);

        // Mode 0 hides the disabled-parameter row and shows height fitting, mode 1 shows both,
        // mode 2 hides both; any other value leaves the layout defaults. The dialog callback
        // applies the same mapping.
        if (mnCoordinateTransformSeclect == 0) {
            if (linearLayoutUseDisabledParameter != null)
                linearLayoutUseDisabledParameter.setVisibility(View.GONE);

            if (viewLayoutHeightFitting != null)
                viewLayoutHeightFitting.setVisibility(View.VISIBLE);
        }

        if (mnCoordinateTransformSeclect == 1) {
            if (linearLayoutUseDisabledParameter != null)
                linearLayoutUseDisabledParameter.setVisibility(View.VISIBLE);

            if (viewLayoutHeightFitting != null)
                viewLayoutHeightFitting.setVisibility(View.VISIBLE);
        }

        if (mnCoordinateTransformSeclect == 2) {
            if (linearLayoutUseDisabledParameter != null)
                linearLayoutUseDisabledParameter.setVisibility(View.GONE);

            if (viewLayoutHeightFitting != null)
                viewLayoutHeightFitting.setVisibility(View.GONE);
        }

        EditText coordLevel = (EditText) findViewById(R.id.EditTextCoordinateLeavel);
        coordinateV = bundle.getDouble("LimitV");
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale is.
        coordLevel.setText(String.format(Locale.ENGLISH, CommonFunction.stringFormat, coordinateV));

        coordinateH = bundle.getDouble("LimitH");
        this.setControlTxt(R.id.EditTextCoordinateHeight, String.format(Locale.ENGLISH, CommonFunction.stringFormat, coordinateH));

        // Puts the cursor after the prefilled text so editing continues from the end.
        coordLevel.setSelection(coordLevel.getText().length());

        mtextViewCoordTransform = (TextView) findViewById(R.id.textViewCoordTransform);
        // An index outside the list, such as 5 with three entries, leaves the label as the layout
        // set it.
        if (mnCoordinateTransformSeclect < mCoordTransform.size() && mnCoordinateTransformSeclect >= 0) {
            mtextViewCoordTransform.setText(mCoordTransform.get(mnCoordinateTransformSeclect));
        }

        mtextViewHeightFitting = (TextView) findViewById(R.id.textViewHeightFitting);
        if (mnHeightFittingSeclect < mHeightFitting.size() && mnHeightFittingSeclect >= 0) {
            mtextViewHeightFitting.setText(mHeightFitting.get(mnHeightFittingSeclect));
        }

    }

    /**
     * Refills the shared coordinate system name list from the project's ".sys" files, then builds
     * the two option lists from string resources.
     */
    private void InitData() {
        ControlDataSourceCoordinateSystem coordinateSystem = ControlDataSourceManager.ShareInstance().GetControlDataSourceCoordinateSystem();
        // Clearing first stops names from a previous visit from staying in the shared list or
        // appearing twice.
        coordinateSystem.clear();

        File[] files = IOFileManage.getChildFiles(ProjectManage.GetInstance().GetCoordSysDataDirectory(), ".sys");

        for (int i = 0; i < files.length; i++) {
            coordinateSystem.AddCoordinateSystemName(files[i].getName());
        }

        //坐标转换方式
        if (mCoordTransform == null) {
            mCoordTransform = new ArrayList<>();
        }
        mCoordTransform.clear();
        // Position 0, 1 and 2 here correspond to ConvertType 0, 1 and 2 used for visibility in
        // InitUI.
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingStringOne));
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingStringTwo));
        mCoordTransform.add(getResources().getString(R.string.CountToolTransformParameterSettingSringSeven));

        if (mHeightFitting == null) {
            mHeightFitting = new ArrayList<>();
        }

        mHeightFitting.clear();
        // Four height fitting choices; their positions 0 to 3 are the NiheType values.
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAddAvg));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringLeavel));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringSong));
        mHeightFitting.add(getResources().getString(R.string.CountToolTransformParameterSettingStringAuto));

    }


    @Override
    public void onClick(View v) {
        // The last argument, 200 or 300, comes back as nIdentification in
        // onNewCustomDialogSingleSelectedListener and tells the two dialogs apart.
        if (v.getId() == R.id.layoutCoordTransform) {
            CustomSelectTemplateDialog customSelectTemplateDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.CountToolTransformParameterSettingTextviewCoordTransform),
                    mCoordTransform, mnCoordinateTransformSeclect, 200);
            customSelectTemplateDialog.show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.layoutHeightFitting) {
            CustomSelectTemplateDialog customSelectTemplateDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.CountToolTransformParameterSettingTextviewhHeightFitting),
                    mHeightFitting, mnHeightFittingSeclect, 300);
            customSelectTemplateDialog.show(getFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.btComplete) {
            finish();
        }
    }

    /**
     * Overridden so that every close through finish() sets the result first, whether it comes from
     * the complete button or from up navigation.
     */
    @Override
    public void finish() {
        // The result has to be set before super.finish() so that it reaches the caller.
        FinishDefaultTransformParameter();
        super.finish();
    }

    private void FinishDefaultTransformParameter() {
        EditText editTextCoordLevel = (EditText) findViewById(R.id.EditTextCoordinateLeavel);
        EditText editTextCoordHeight = (EditText) findViewById(R.id.EditTextCoordinateHeight);

        // The limit values are read only here at close time; no listener follows the edit texts
        // while the user types.
        double coordinateV = StringToDouble(editTextCoordLevel.getText().toString());
        double coordinateH = StringToDouble(editTextCoordHeight.getText().toString());

        // Uses the same keys InitUI reads, so the caller gets back values in the format it sent.
        Bundle bundle = new Bundle();
        bundle.putInt("NiheType", mnHeightFittingSeclect);
        bundle.putBoolean("UseAssign",  mbUseDifference);
        bundle.putInt("ConvertType",  mnCoordinateTransformSeclect);
        bundle.putDouble("LimitV",  coordinateV);
        bundle.putDouble("LimitH" , coordinateH);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the use-difference checkbox updates the flag.
        if (buttonView.getId() == R.id.checkBoxUseDifference) {
            mbUseDifference = isChecked;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the event is still passed to the superclass afterwards.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the position the user picked in either dialog, along with the list that dialog
     * showed.
     */
    @Override
    public void onNewCustomDialogSingleSelectedListener(int nIdentification, int nPosition, ArrayList<String> arrayList) {
        switch (nIdentification) {
            case 200:
                mnCoordinateTransformSeclect = nPosition;
                // The chosen position is also written to the program config's limit state.
                ProgramConfigWrapper.GetInstance(null).setLimitState(nPosition);
                if (mtextViewCoordTransform != null) {
                    mtextViewCoordTransform.setText(arrayList.get(nPosition));
                }

                LinearLayout layoutHeightFitting = (LinearLayout) findViewById(R.id.layoutHeightFitting);
                LinearLayout linearLayoutUseDisabledParameter = (LinearLayout) findViewById(R.id.layoutUseDisabledParameter);
                // Visibility here is chosen by matching the selected label against the resource
                // strings, not by position; this gives the same result as the index mapping in
                // InitUI while the list order is unchanged.
                if (getResources().getString(R.string.CountToolTransformParameterSettingStringOne).equals(arrayList.get(nPosition))) {
                    if (linearLayoutUseDisabledParameter != null)
                        linearLayoutUseDisabledParameter.setVisibility(View.GONE);
                    if (layoutHeightFitting != null)
                        layoutHeightFitting.setVisibility(View.VISIBLE);
                } else if (getResources().getString(R.string.CountToolTransformParameterSettingStringTwo).equals(arrayList.get(nPosition))) {
                    if (linearLayoutUseDisabledParameter != null)
                        linearLayoutUseDisabledParameter.setVisibility(View.VISIBLE);
                    if (layoutHeightFitting != null)
                        layoutHeightFitting.setVisibility(View.VISIBLE);
                } else if (getResources().getString(R.string.CountToolTransformParameterSettingSringSeven).equals(arrayList.get(nPosition))) {
                    if (linearLayoutUseDisabledParameter != null)
                        linearLayoutUseDisabledParameter.setVisibility(View.GONE);
                    if (layoutHeightFitting != null)
                        layoutHeightFitting.setVisibility(View.GONE);
                }
                break;
            case 300:
                mnHeightFittingSeclect = nPosition;
                // The height fitting position is written to the same limit state, so whichever
                // dialog was used last sets that value.
                ProgramConfigWrapper.GetInstance(null).setLimitState(nPosition);
                if (mtextViewHeightFitting != null) {
                    mtextViewHeightFitting.setText(arrayList.get(nPosition));
                }
                break;
            // Identifiers other than 200 and 300 are ignored.
            default:
                break;
        }
    }
}
