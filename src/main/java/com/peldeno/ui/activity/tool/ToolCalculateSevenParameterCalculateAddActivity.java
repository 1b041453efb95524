/*
 * Lets the user enter or edit two points, a ground point given as latitude B, longitude L and
 * height and a known point given as north, east and height, and sends them back to the caller.
 * Values first come from the launching intent's extras. Picking a survey point can replace them:
 * request 10 fills B, L and ground height, and request 11 fills N, E and known height. The
 * coordinate dialog callback can also replace them. FinishDefaultTransformParameter returns all
 * six values as RESULT_OK extras under the same keys that InitData reads.
 */
package com.peldeno.ui.activity.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

public class ToolCalculateSevenParameterCalculateAddActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    private CustomExternalCoordinateManageNew mExternalCoordinateManage = null;
    /**
     * This field and the next hold latitude B and longitude L of the ground point. They are shown
     * in ControlGlobalConstant's angle format and parsed back with transAngle when the result is
     * built.
     */
    private CustomEditTextForNumeral meditTextCoordinateGroundB;
    private CustomEditTextForNumeral meditTextCoordinateGroundL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_seven_parameter_add);
        // The IsAddPointSever extra only chooses between the add and edit titles; the rest of the
        // screen behaves the same in both modes.
        if (getIntent().getExtras().getBoolean("IsAddPointSever")) {
            getActionBar().setTitle(R.string.TitleSettingStakeoutNewPoint);
        } else {
            getActionBar().setTitle(R.string.TitleSettingStakeoutEditPoint);
        }
        // InitUI must run first, because it assigns the B and L fields that InitData writes to.
        InitUI();
        InitData();
    }

    private void InitData() {
        // This is created before the null check, so the dialog callback can use it even when the
        // activity was started without extras.
        mExternalCoordinateManage=new CustomExternalCoordinateManageNew(this);
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        // Every field is prefilled from the extras; a missing key reads as 0.0 from
        // Bundle.getDouble, so the field shows zero. The cursor is moved to the end of each angle
        // text so that typing appends to it.
        meditTextCoordinateGroundB.setText(ControlGlobalConstant.showAngleforDif(bundle.getDouble("ItemResultSourceB")));
        meditTextCoordinateGroundB.setSelection(meditTextCoordinateGroundB.getText().length());
        meditTextCoordinateGroundL.setText(ControlGlobalConstant.showAngleforDif(bundle.getDouble("ItemResultSourceL")));
        meditTextCoordinateGroundL.setSelection(meditTextCoordinateGroundL.getText().length());
        // Heights and plane values are formatted with Locale.ENGLISH, so the decimal separator
        // does not follow the device locale.
        setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultSourceH")));
        setControlTxt(R.id.EditTextCoordinateLeavelN, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultKnownN")));
        setControlTxt(R.id.EditTextCoordinateLeavelE, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultKnownE")));
        setControlTxt(R.id.EditTextCoordinateLeavelH, String.format(Locale.ENGLISH, CommonFunction.stringFormat, bundle.getDouble("ItemResultKnownH")));
    }


    private void InitUI() {
        findViewById(R.id.layoutNEH).setOnClickListener(this);
        findViewById(R.id.layoutLevel).setOnClickListener(this);
        findViewById(R.id.btComplete).setOnClickListener(this);
        meditTextCoordinateGroundB = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateGroundB);
        meditTextCoordinateGroundL = (CustomEditTextForNumeral) findViewById(R.id.editTextCoordinateGroundL);
        meditTextCoordinateGroundB.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
        meditTextCoordinateGroundL.SetShowString(ControlGlobalConstant.textDegreeShowDiff());
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button closes the screen without calling setResult, so the caller receives no
        // coordinates.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the six fields back, converting angles with transAngle and the rest with
     * StringToDouble. It returns them under the keys InitData reads, so a caller can pass the
     * result straight back in to edit it. setResult must come before finish so that the extras are
     * delivered with RESULT_OK.
     */
    private void FinishDefaultTransformParameter() {
        EditText EText1 = (EditText) findViewById(R.id.EditTextCoordinateGroundH);
        EditText EText2 = (EditText) findViewById(R.id.EditTextCoordinateLeavelN);
        EditText EText3 = (EditText) findViewById(R.id.EditTextCoordinateLeavelE);
        EditText EText4 = (EditText) findViewById(R.id.EditTextCoordinateLeavelH);
        double degreeB =ControlGlobalConstant.transAngle(meditTextCoordinateGroundB.getText().toString());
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
        result.putExtras(bundle);

        setResult(RESULT_OK, result);

        finish();
    }

    public void onClick(View v) {
        // Both rows open the same single-selection point picker and differ only in request code.
        // onActivityResult uses that code to pick the group of fields: 10 for B, L and ground
        // height, 11 for N, E and known height.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picker closed without a result intent delivers null data, and returning here leaves
        // every field untouched.
        if (data == null){
            return;
        }

        Bundle bundle = data.getExtras();
        if (requestCode == 10) {
            // The picker returns numbers as strings. For example, ItemLatitude "30.5" is parsed to
            // 30.5 and shown through showAngleforDif, the same format InitData uses.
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
        // Dialog 100 targets the ground point. Item 0 copies a ready B/L/H array, and item 1
        // starts the picker with request code 10, the code onActivityResult maps to these same
        // fields.
        if (iDialogID ==  100) {
            if (nDialogItemIndex == 0) {
                double[] coor=mExternalCoordinateManage.getBLHCoor();
                // An array without exactly three values is ignored, so the fields are never partly
                // overwritten.
                if(coor.length != 3){
                    return;
                }
                meditTextCoordinateGroundB.setText(CommonFunction.getStrDegreeFromDecimalDegree(coor[0],10,true));
                meditTextCoordinateGroundL.setText(CommonFunction.getStrDegreeFromDecimalDegree(coor[1],10,true));
                setControlTxt(R.id.EditTextCoordinateGroundH, String.format(Locale.ENGLISH, CommonFunction.stringFormat,coor[2]));
            }else if(nDialogItemIndex == 1){
                mExternalCoordinateManage.onIntentSurveyPointManager(10);
            }
        } else if (iDialogID ==  200) {
            // Dialog 200 targets the known point. The E/N/H array is fetched and length-checked
            // before the item index is examined, so an array without three values ends the call
            // even when item 1 was chosen.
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
