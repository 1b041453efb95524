/*
 * Converts an angle entered in radians, decimal degrees or degree-minute-second into the other two
 * forms. Choosing a unit in the spinner stores its index in calculateType and calls setLayout.
 * That hides the output row for the input unit, configures the input field and blanks all outputs.
 * onClickCalculate turns the input into decimal degrees first, then derives the radian and
 * degree-minute-second text from that single value, so all outputs come from one number.
 */
package com.peldeno.ui.activity.custom.calculate.conversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.CustomEditTextForNumeral;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.DoubleUtil;
import com.peldeno.utils.KeyBoardUtil;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.basiccommon.CommonFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AngleConversionActivity extends SimpleToolbarActivity {

    /**
     * Same order as the spinner entries: 0 radian, 1 decimal degree, 2 degree-minute-second.
     */
    int calculateType = 0;
    CustomEditTextForNumeral etValue;
    TextView tvRadian;
    TextView tvDegree;
    TextView tvDegreeOfNimute;
    Spinner spinnerUnit;
    View llRadian, llDegree, llDegreeOfNimute;

    @Override
    public int inflateLayout() {
        return R.layout.skin_calculate_activity_angle_conversion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateAngleMatrixingTitle));
        initView();
        // Sets up the radian layout straight away, matching the spinner's first entry.
        setLayout(0);
    }

    private void initView() {
        llRadian = findViewById(R.id.llRadian);
        llDegree = findViewById(R.id.llDegree);
        llDegreeOfNimute = findViewById(R.id.llDegreeOfNimute);

        tvRadian = (TextView) findViewById(R.id.tvRadian);
        tvDegree = (TextView) findViewById(R.id.tvDegree);
        tvDegreeOfNimute = (TextView) findViewById(R.id.tvDegreeOfNimute);
        etValue = (CustomEditTextForNumeral) findViewById(R.id.etValue);

        spinnerUnit = (Spinner) findViewById(R.id.spinnerUnit);
        List<String> dists = new ArrayList<>();
        dists.add(getString(R.string.ToolCalculateAngleMatrixingRadian));
        dists.add(getString(R.string.ToolCalculateAngleMatrixingDegree));
        dists.add(getString(R.string.ToolCalculateAngleMatrixingDegreeOfNimute));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.skin_calculate_activity_unit_conversion_spinner_item, dists);
        spinnerUnit.setAdapter(adapter);
        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calculateType = position;
                setLayout(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * For cases 0 and 1 the input is switched back to plain numbers and emptied. Case 2 switches
     * it to the degree-minute-second number type and shows the mask from textDegreeShow, without
     * clearing the text. Any other position only blanks the three outputs.
     */
    private void setLayout(int position) {
        switch (position) {
            case 0:
                llRadian.setVisibility(View.GONE);
                llDegree.setVisibility(View.VISIBLE);
                llDegreeOfNimute.setVisibility(View.VISIBLE);
                etValue.setNormal(true);
                etValue.SetShowString("");
                etValue.setText("");
                break;
            case 1:
                llRadian.setVisibility(View.VISIBLE);
                llDegree.setVisibility(View.GONE);
                llDegreeOfNimute.setVisibility(View.VISIBLE);
                etValue.SetShowString("");
                etValue.setNormal(true);
                etValue.setText("");
                break;
            case 2:
                llRadian.setVisibility(View.VISIBLE);
                llDegree.setVisibility(View.VISIBLE);
                llDegreeOfNimute.setVisibility(View.GONE);
                etValue.setNumberType(CustomEditTextForNumeral.NumberType.DUFENMIAO_ANGLE);
                etValue.SetShowString(textDegreeShow());
                break;
            default:
                break;
        }
        tvRadian.setText("");
        tvDegree.setText("");
        tvDegreeOfNimute.setText("");
    }

    /**
     * The mask follows the configured AngleLeast: 0 or 1 gives whole seconds, 2 gives seconds with
     * one decimal place, and any other value gives an empty string.
     */
    public static String textDegreeShow() {
        String textDegree = "";

        if (ControlGlobalConstant.p.AngleLeast == 1 || ControlGlobalConstant.p.AngleLeast == 0) {
            textDegree = "000\u00b000\u203200\u2033";
        } else if (ControlGlobalConstant.p.AngleLeast == 2) {
            textDegree = "000\u00b000\u203200.0\u2033";
        }
        return textDegree;
    }

    public void onClickCalculate(View view) {
        // Empty input shows a tip and returns before the keyboard is hidden or any output changes.
        if (TextUtils.isEmpty(etValue.getText().toString())) {
            ShowTipsInfo(getString(R.string.pleaseInputCalcalateValue));
            return;
        }
        KeyBoardUtil.hideKeyBoard(this, view);

        double result = 0;
        switch (calculateType) {
            case 0:
            case 1:
                result = DoubleUtil.parse(etValue.getText().toString());
                // A value that parses to 0 clears the field, but the conversion still goes on and
                // shows zero results.
                if (result == 0) {
                    etValue.setText("");
                }

                if (calculateType == 0) {
                    // Radians become degrees here, e.g. an input of 3.14159265 gives about 180.
                    result = result * 180 / Math.PI;
                }
                break;
            case 2:
                // Degree-minute-second text is turned straight into decimal degrees.
                result = CommonFunction.getDecimalDegreeFromStrDegree(etValue.getText().toString(), 1);
                break;
        }

        // All outputs come from result in decimal degrees; e.g. 90 gives 1.5707963268 radians and
        // "90.00000000" degrees. Locale.ENGLISH keeps the decimal point independent of the device
        // locale.
        double radian = Math.PI * result / 180;
        tvRadian.setText(String.format(Locale.ENGLISH, "%.10f", radian));
        tvDegree.setText(String.format(Locale.ENGLISH, "%.8f", result));
        String strDegree = BaseCalculateManager.getInstance().getStrDegreeFromDecimalDegree(result, 1, 8);
        tvDegreeOfNimute.setText(strDegree);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AngleConversionActivity.class);
        context.startActivity(intent);
    }
}
