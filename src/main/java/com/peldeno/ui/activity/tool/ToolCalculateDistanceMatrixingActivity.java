/*
 * Converts a distance entered in one of seven units into the other six. InitData fills the unit
 * list in a fixed order, and the index mnSeclectMatrixing, chosen through the selection dialog
 * with id 1, picks both the factor used to turn the input into meters and the output row that is
 * hidden. DistanceStartCalculate scales the input to meters and then fills every row through the
 * meter-based helpers, each formatted to four decimals. InitData must run before InitUI, which
 * reads the list to label the default unit.
 */
package com.peldeno.ui.activity.tool;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.CustomSelectTemplateDialog;

import java.util.ArrayList;
import java.util.Locale;

public class ToolCalculateDistanceMatrixingActivity extends CustomActivity implements View.OnClickListener, CustomSelectTemplateDialog.onNewCustomDialogSelectedListener {

    /**
     * Index into mCalculate_Unit; the switches in DistanceStartCalculate and in the dialog
     * callback use the same numbering, with 0 as the first unit.
     */
    private int mnSeclectMatrixing = 0;
    /**
     * List order is the contract: position n here must match case n in both switches and the
     * parameter order of setShowView.
     */
    private ArrayList<String> mCalculate_Unit = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_calculate_distance_matrixing);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.ToolCalculateDistanceMatrixingTitle);

        InitData();
        InitUI();
    }

    private void InitUI() {
        View mLatoutSeclectUnit = findViewById(R.id.latoutSeclectUnit);
        if (mLatoutSeclectUnit != null)
            mLatoutSeclectUnit.setOnClickListener(this);

        Button mButtonCalculate = (Button) findViewById(R.id.buttonCalculate);
        if (mButtonCalculate != null)
            mButtonCalculate.setOnClickListener(this);

        // Starting visibility matches the default index 0, hiding the first row.
        setShowView(false, true, true, true, true, true, true);

        // The unit label is shown only when the list is filled and the index lies inside it.
        if ((0 < mCalculate_Unit.size()) && (mnSeclectMatrixing < mCalculate_Unit.size())) {
            setControlTxt(R.id.textViewSeclectUnitShow, mCalculate_Unit.get(mnSeclectMatrixing));
        }
    }

    private void InitData() {
        if (mCalculate_Unit != null) {
            mCalculate_Unit.clear();
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrixingKilometer));
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrMeter));
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrCentimeter));
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrMile));
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrCode));
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrFeet));
            mCalculate_Unit.add(getResources().getString(R.string.ToolCalculateDistanceMatrInch));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonCalculate) {
            DistanceStartCalculate();
        } else if (v.getId() == R.id.latoutSeclectUnit) {
            ShowDialogCustom(1);
        }
    }

    private void ShowDialogCustom(int mnDialogID) {
        // The current index is passed as the preselected item, and the dialog id comes back in the
        // callback to route the choice.
        CustomSelectTemplateDialog mSelectTemplateDialog = CustomSelectTemplateDialog.newInstance(getString(R.string.ToolCalculateTriangleCalculateMethod), mCalculate_Unit, mnSeclectMatrixing, mnDialogID);
        mSelectTemplateDialog.show(getFragmentManager(), "SelectDialog");
    }

    private void DistanceStartCalculate() {
        EditText mEditTextUnitValue = (EditText) findViewById(R.id.editTextUnitValue);
        double mnValue = StringToDouble(mEditTextUnitValue.getText().toString());

        // A zero value is refused with a tip; negative values pass through and convert normally.
        if (mnValue == 0) {
            ShowTipsInfo(getString(R.string.CustomCaculateFaileResultZero));
            return;
        }

        // convert the input value to meters
        switch (mnSeclectMatrixing) {
            // Index 1 has no case because the input is already in meters. Example: 2 at index 0
            // becomes 2000 m, which shows as 2.0000 km and 6561.6798 ft.
            case 0:
                mnValue = mnValue * 1000;
                break;
            case 2://cm to m
                mnValue = mnValue * 0.01;
                break;
            case 3://m, 1 mile = 1609.344 meter
                mnValue = mnValue * 1609.344;
                break;
            case 4://m, 1 yard = 0.9144 meter
                mnValue = mnValue * 0.9144;
                break;
            case 5://m, 1 feet = 0.3048 meter
                mnValue = mnValue * 0.3048;
                break;
            case 6://m, 1 inch = 0.0254 meter
                mnValue = mnValue * 0.0254;
                break;
            default:
                break;
        }

        // Every row is filled, including the hidden one for the entered unit.
        this.setControlTxt(R.id.editTextKilometer, getMeterToKilometer(mnValue));
        this.setControlTxt(R.id.editTextMeter, String.format("%.4f", mnValue));
        this.setControlTxt(R.id.editTextCentimeter, getMeterToCentimeter(mnValue));
        this.setControlTxt(R.id.editTextMile, getMeterToMile(mnValue));
        this.setControlTxt(R.id.editTextMatrCode, getMeterToMatrCode(mnValue));
        this.setControlTxt(R.id.editTextMatrFeet, getMeterToMatrFeet(mnValue));
        this.setControlTxt(R.id.editTextMatrInch, getMeterToMatrInch(mnValue));
    }

    /**
     * Each flag maps to one row in order: true makes it visible, false removes it from the layout
     * with GONE.
     */
    private void setShowView(boolean isKilometer, boolean isMeter, boolean isCentimeter, boolean isMile, boolean isMatrCode, boolean isMatrFeet, boolean isMatrInch) {
        findViewById(R.id.layoutKilometer).setVisibility(isKilometer ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutMeter).setVisibility(isMeter ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutCentimeter).setVisibility(isCentimeter ? View.VISIBLE : View.GONE);

        findViewById(R.id.layoutMatrMile).setVisibility(isMile ? View.VISIBLE : View.GONE);

        findViewById(R.id.layoutMatrCode).setVisibility(isMatrCode ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutMatrFeet).setVisibility(isMatrFeet ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutMatrInch).setVisibility(isMatrInch ? View.VISIBLE : View.GONE);
    }

    /// Unit:Metric System
    private String getMeterToKilometer(double mnMeter) //米与千米的测量转换
    {
        // Example: 2000 m times 0.001 gives the text 2.0000.
        double mnKilometer = mnMeter * 0.001;
        return String.format(Locale.ENGLISH, "%.4f", mnKilometer);
    }

    private String getMeterToCentimeter(double mnMeter)//米与厘米的测量转换
    {
        double mnCentimeter = mnMeter * 100;
        return String.format(Locale.ENGLISH, "%.4f", mnCentimeter);
    }


    /// Unit:US standard units of measure
    private String getMeterToMile(double mnMeter)//英里与米的测量转换。
    {
        double mnMile = mnMeter * 0.0006214;
        return String.format(Locale.ENGLISH, "%.4f", mnMile);
    }

    private String getMeterToMatrCode(double mnMeter)//米到码的测量转换
    {
        double mnMatrCode = mnMeter * 1.0936133;
        return String.format(Locale.ENGLISH, "%.4f", mnMatrCode);
    }

    private String getMeterToMatrFeet(double mnMeter)//英尺与米的测量转换
    {
        // Example: 2000 m times 3.2808399 gives 6561.6798.
        double mnMatrFeet = mnMeter * 3.2808399;
        return String.format(Locale.ENGLISH, "%.4f", mnMatrFeet);
    }

    private String getMeterToMatrInch(double mnMeter)//米与英寸的测量转换
    {
        double mnMatrInch = mnMeter * 39.3700787;
        return String.format(Locale.ENGLISH, "%.4f", mnMatrInch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewCustomDialogSingleSelectedListener(int mnDialogID, int n, ArrayList<String> strArray) {
        if (mnDialogID == 1) {
            // The chosen position is stored, then both unit labels are updated from the list.
            mnSeclectMatrixing = n;
            setControlTxt(R.id.textViewSeclectUnit, mCalculate_Unit.get(n));
            setControlTxt(R.id.textViewSeclectUnitShow, mCalculate_Unit.get(n));

            // hide the row of the unit that was entered
            switch (mnSeclectMatrixing) {
                case 0:
                    setShowView(false, true, true, true, true, true, true);
                    break;
                case 1:
                    setShowView(true, false, true, true, true, true, true);
                    break;
                case 2:
                    setShowView(true, true, false, true, true, true, true);
                    break;
                case 3:
                    setShowView(true, true, true, false, true, true, true);
                    break;
                case 4:
                    setShowView(true, true, true, true, false, true, true);
                    break;
                case 5:
                    setShowView(true, true, true, true, true, false, true);
                    break;
                case 6:
                    setShowView(true, true, true, true, true, true, false);
                    break;
                default:
                    break;
            }
        }
    }
}
