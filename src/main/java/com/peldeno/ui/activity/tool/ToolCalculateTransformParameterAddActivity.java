/*
 * A form for adding or editing two points, a ground point given as B, L and height and a known
 * point given as N, E and height, plus two options, use height and use plane. Extras from the
 * caller prefill the form. The point picker (request 10 for B/L/H, 11 for N/E/H) or the coordinate
 * dialog callback can replace values. FinishDefaultTransformParameter returns everything as
 * RESULT_OK extras under the keys InitData reads. The two options live in boolean fields that the
 * checkbox listener keeps in step, and the result reads those fields rather than the checkboxes.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.activity.data.SurveyPointManagerPageInputActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.ui.weight.CustomExternalCoordinateManageNew;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;
import com.peldeno.utils.ControlGlobalConstant;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateTransformParameterAddActivity extends CustomActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * This is created in InitData before the extras null check. The dialog callback reads ready
     * coordinates through it and starts the point picker with it.
     */
    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;
    private CustomEditTextForNumeral meditTextCoordinateGroundB;
    private CustomEditTextForNumeral meditTextCoordinateGroundL;

    /**
     * These flags mirror the two checkboxes and both start true. InitUI pushes these defaults onto
     * the boxes, and onCheckedChanged updates the flags after that.
     * FinishDefaultTransformParameter returns these values, not the checkbox states.
     */
    private boolean mbUseHeight = true;
    private boolean mbUsePlane = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_transform_parameter_add);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // IsAddNew picks the title here. In InitData it also decides whether heights, plane values
        // and options are restored.
        if (getIntent().getExtras().getBoolean("IsAddNew"))
            getActionBar().setTitle(R.string.TitleSettingStakeoutNewPoint);
        else
            getActionBar().setTitle(R.string.TitleSettingStakeoutEditPoint);
        // InitUI must run first, because it attaches the checkbox listener and assigns the B and L
        // fields that InitData writes to. That order lets options restored in InitData reach the
        // flags.
        InitUI();
        InitData();
    }

    private void InitData() {
        mExternalCoordinateManage=new CustomExternalCoordinateManageNew(this);
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        // B and L are prefilled in both modes, and a missing key reads as 0.0 from
        // Bundle.getDouble. The cursor is placed at the end of each text.
        meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(bundle.getDouble("ItemResultSourceB")));
        meditTextCoordinateGroundB.setSelection(meditTextCoordinateGroundB.getText().length());
        meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(bundle.getDouble("ItemResultSourceL")));
        meditTextCoordinateGroundL.setSelection(meditTextCoordinateGroundL.getText().length());
        // In add mode the height and plane fields keep their layout contents; the previous values
        // are restored only when editing.
        if (!bundle.getBoolean("IsAddNew")) {
            setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultSourceH")));
            setControlTxt(R.id.EditTextCoordinateLeavelN, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultKnownN")));
            setControlTxt(R.id.EditTextCoordinateLeavelE, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultKnownE")));
            setControlTxt(R.id.EditTextCoordinateLeavelH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultKnownH")));
        }
        CheckBox checkBoxUseHeight = (CheckBox) findViewById(R.id.checkBoxUseElevation);
        CheckBox checkBoxPlane = (CheckBox) findViewById(R.id.checkBoxUsePlane);
        // The listener is already attached, so setChecked here updates mbUseHeight and mbUsePlane
        // through onCheckedChanged. For example, ItemResultUsePlane false unchecks the box and
        // sets mbUsePlane to false. In add mode both flags stay true.
        if (!bundle.getBoolean("IsAddNew", false)) {
            checkBoxUseHeight.setChecked(bundle.getBoolean("ItemResultUseHeight"));
            checkBoxPlane.setChecked(bundle.getBoolean("ItemResultUsePlane"));
        }
    }

    private void InitUI() {
        findViewById(R.id.layoutNEH).setOnClickListener(this);
        findViewById(R.id.layoutLevel).setOnClickListener(this);
        findViewById(R.id.btComplete).setOnClickListener(this);
        CheckBox checkBoxUseHeight = (CheckBox) findViewById(R.id.checkBoxUseElevation);
        CheckBox checkBoxPlane = (CheckBox) findViewById(R.id.checkBoxUsePlane);
        if (null != checkBoxUseHeight) {
            checkBoxUseHeight.setOnCheckedChangeListener(this);
        }

        if (null != checkBoxPlane) {
            checkBoxPlane.setOnCheckedChangeListener(this);
        }
        // This runs after the listeners are attached. With both defaults true, the flags keep
        // their values and the boxes now match them.
        checkBoxUseHeight.setChecked(this.mbUseHeight);
        checkBoxPlane.setChecked(this.mbUsePlane);

        meditTextCoordinateGroundB = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateGroundB);
        meditTextCoordinateGroundL = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateGroundL);
        meditTextCoordinateGroundB.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        meditTextCoordinateGroundL.SetShowString(ControlGlobalConstant.textDegreeShowDiff());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void finish() {
        super.finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button closes the screen without calling setResult, so edits are not returned.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the six fields, converting angles with transAngle and the rest with StringToDouble. It
     * returns them together with the two option flags as RESULT_OK extras under the keys InitData
     * reads, so the caller can feed the result back in for editing.
     */
    private void FinishDefaultTransformParameter() {
        EditText EText1 = (EditText) findViewById(R.id.EditTextCoordinateGroundH);
        EditText EText2 = (EditText) findViewById(R.id.EditTextCoordinateLeavelN);
        EditText EText3 = (EditText) findViewById(R.id.EditTextCoordinateLeavelE);
        EditText EText4 = (EditText) findViewById(R.id.EditTextCoordinateLeavelH);
        double degreeB = ControlGlobalConstant.transAngle(meditTextCoordinateGroundB.getText().toString());
        double degreeL = ControlGlobalConstant.transAngle(meditTextCoordinateGroundL.getText().toString());
        double Height = StringToDouble(EText1.getText().toString());
        double HeightN = StringToDouble(EText2.getText().toString());
        double HeightE = StringToDouble(EText3.getText().toString());
        double HeightH = StringToDouble(EText4.getText().toString());
        Intent result = new Intent();

        Bundle bundle = new Bundle();
        bundle.putDouble("ItemResultSourceB", degreeB);
        bundle.putDouble("ItemResultSourceL", degreeL);
        bundle.putDouble("ItemResultSourceH", Height);
        bundle.putDouble("ItemResultKnownN", HeightN);
        bundle.putDouble("ItemResultKnownE", HeightE);
        bundle.putDouble("ItemResultKnownH", HeightH);
        bundle.putBoolean("ItemResultUseHeight", this.mbUseHeight);
        bundle.putBoolean("ItemResultUsePlane", this.mbUsePlane);
        result.putExtras(bundle);

        setResult(RESULT_OK, result);

        finish();
    }

    public void onClick(View v) {
        // Both rows open the single-selection point picker. The request code (10 for ground B/L/H,
        // 11 for known N/E/H) is what onActivityResult uses to choose which fields to fill.
        if (v.getId() == R.id.layoutNEH) {
            Intent input = new Intent();
            input.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            input.putExtras(bundle);
            startActivityForResult(input, 10);
        } else if (v.getId() == R.id.layoutLevel) {
            Intent input = new Intent();
            input.setClass(this, SurveyPointManagerPageInputActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("MoreSelectItem", false);
            input.putExtras(bundle);
            startActivityForResult(input, 11);
        } else if (v.getId() == R.id.btComplete) {
            FinishDefaultTransformParameter();
        }
    }

    /**
     * Only the two option checkboxes register this listener, and each updates its own flag, so the
     * flags always match what the user last set.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkBoxUseElevation) {
            this.mbUseHeight = isChecked;
        } else if (buttonView.getId() == R.id.checkBoxUsePlane) {
            this.mbUsePlane = isChecked;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Null data means the picker returned no intent, so the fields stay as they are and super
        // is not called.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (requestCode == 10) {
            // Picker values arrive as strings and are parsed with Double.valueOf. Angles are shown
            // with showAngleforDif, as in InitData and the dialog callback, so all three sources
            // produce the same text format for transAngle.
            meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(Double.valueOf(bundle.getString("ItemLatitude")).doubleValue()));
            meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(Double.valueOf(bundle.getString("ItemLongitude")).doubleValue()));
            setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, Double.valueOf(bundle.getString("ItemAltitude")).doubleValue()));
        } else if (requestCode == 11) {
            setControlTxt(R.id.EditTextCoordinateLeavelN, CommonFunction.GetValueString(StringToDouble1(bundle.getString("ItemNorth"))));
            setControlTxt(R.id.EditTextCoordinateLeavelE, CommonFunction.GetValueString(StringToDouble1(bundle.getString("ItemEast"))));
            setControlTxt(R.id.EditTextCoordinateLeavelH, CommonFunction.GetValueString(StringToDouble1(bundle.getString("ItemHigh"))));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewCustomDialogSingleSelectedListener(int iDialogID, int nDialogItemIndex, ArrayList<String> dialogItemList) {
        // Dialog 100 sets the ground point. Item 0 copies a three-value B/L/H array from
        // mExternalCoordinateManage, and item 1 starts the picker with request 10 so that
        // onActivityResult fills the same fields.
        if (iDialogID ==  100) {
            if (nDialogItemIndex == 0) {
                double[] coor=mExternalCoordinateManage.getBLHCoor();
                // An array without exactly three values is ignored, so B, L and height are never
                // partly overwritten.
                if(coor.length != 3){
                    return;
                }
                meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(coor[0]));
                meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(coor[1]));
                setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH, CommonFunction.stringFormat,coor[2]));
            }else if(nDialogItemIndex == 1){
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            }
        } else if (iDialogID ==  200) {
            // The known-point array is fetched and checked for three values before the item index
            // is examined. An array of the wrong length therefore ends the call even for item 1,
            // which does not use it.
            double[] coor=mExternalCoordinateManage.getENHCoor();
            if(coor.length != 3){
                return;
            }
            if (nDialogItemIndex == 0) {
                setControlTxt(R.id.EditTextCoordinateLeavelN, String.format(Locale.ENGLISH, CommonFunction.stringFormat,coor[0]));
                setControlTxt(R.id.EditTextCoordinateLeavelE, String.format(Locale.ENGLISH, CommonFunction.stringFormat,coor[1]));
                setControlTxt(R.id.EditTextCoordinateLeavelH, String.format(Locale.ENGLISH, CommonFunction.stringFormat,coor[2]));
            } else if (nDialogItemIndex == 1) {
                mExternalCoordinateManage.onIntentSurveyPointManager(11);
            }
        }
    }

}
