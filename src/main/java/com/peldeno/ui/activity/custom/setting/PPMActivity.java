/*
 * Lets the user set temperature and air pressure, derives a PPM value from them and saves all
 * three to record 1 of the content provider, then signals the board service. onResume loads the
 * record into mParms and the two display strings, converting stored values to the user's units,
 * and initUI fills the fields. Edits arrive through onEditTextKeyEvent, which validates the text,
 * checks its range in stored units, recomputes PPM and calls storeData. The Get, auto and default
 * buttons take their values from the board service or from fixed defaults instead. mstrTemperatur
 * and mstrPressure hold the last accepted texts in display units, and both the PPM formula in
 * onEditTextKeyEvent and storeData read temperature and pressure only from them.
 */
package com.peldeno.ui.activity.custom.setting;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.boardaidl.TServiceAIDLBoardControlManager;
import com.peldeno.contentProvider.Parmas;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.CustomEditText;
import com.peldeno.utils.ContentProviderManager;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;
import com.garnovex.basiccommon.ProgramConfigWrapper;

import java.util.Locale;

public class PPMActivity extends SimpleToolbarActivity implements CustomEditText.OnPressEnterOrBackKey {

    /**
     * Row 1 of the content provider, loaded in initData and changed in place before each update(1,
     * ...).
     */
    private Parmas mParms = null;
    ImageView ivTpAuto;
    EditText etPPM;
    CustomEditText etTemperature;
    CustomEditText etAirPress;
    /**
     * Last accepted pressure text in the display unit, formatted to one decimal. Invalid input is
     * reverted to this text.
     */
    private String mstrPressure;
    private String mstrTemperatur;
    /**
     * Board service handle used to push changed settings through changeSetting and to read live
     * values with getAngle.
     */
    private TServiceAIDLBoardControlManager serviceAIDLBoardControlManager = null;

    @Override
    public int inflateLayout() {
        return R.layout.skin_setting_activity_ppm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.PPMSetting);
        serviceAIDLBoardControlManager = TServiceAIDLBoardControlManager.getInstance(getApplicationContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must run first, because initUI reads mParms and the two strings it sets.
        // Running on every resume reloads record 1, so changes saved elsewhere appear when the
        // screen returns.
        initData();
        initUI();
    }

    private void initData() {
        ContentProviderManager.Instance(this);
        mParms = ContentProviderManager.query(1);
        // Locale.ENGLISH keeps '.' as the decimal mark, so these strings parse back with
        // Double.parseDouble in trancformTemperature and trancformPress.
        mstrTemperatur = String.format(Locale.ENGLISH, "%.01f", trancformTemperature(true, String.valueOf(mParms.ITemp)));
        mstrPressure = String.format(Locale.ENGLISH, "%.01f", trancformPress(true, String.valueOf(mParms.IPress)));
    }

    private void initUI() {
        TextView tvTemperatureUnit = findViewById(R.id.tvTemperatureUnit);
        tvTemperatureUnit.setText(ControlGlobalConstant.getTempUnit());
        etTemperature = findViewById(R.id.etTemperature);
        etTemperature.setText(mstrTemperatur);
        etTemperature.setActivity(this);
        etTemperature.setKeyEvent(this);
        // Signed decimal input lets below-zero temperatures be typed; the value itself is still
        // checked in onEditTextKeyEvent.
        etTemperature.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        TextView tvAirPressUnit = findViewById(R.id.tvAirPressUnit);
        tvAirPressUnit.setText(ControlGlobalConstant.getPressUnit());
        etAirPress = findViewById(R.id.etAirPress);
        etAirPress.setText(mstrPressure);
        etAirPress.setKeyEvent(this);
        etAirPress.setActivity(this);
        etAirPress.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        etPPM = findViewById(R.id.etPPM);
        etPPM.setText(String.format(Locale.ENGLISH, "%.01f", mParms.IPpm));
        ivTpAuto = findViewById(R.id.ivTpAuto);
    }

    /**
     * true greys out both inputs and removes their focus while auto mode fills them from the
     * board; false makes them editable again.
     */
    private void updateViewStatus(boolean isEnabled) {
        if (isEnabled) {
            ivTpAuto.setSelected(true);

            etTemperature.setEnabled(false);
            etTemperature.setFocusable(false);
            etTemperature.setFocusableInTouchMode(false);

            etAirPress.setEnabled(false);
            etAirPress.setFocusable(false);
            etAirPress.setFocusableInTouchMode(false);
        } else {
            ivTpAuto.setSelected(false);

            etTemperature.setEnabled(true);
            etTemperature.setFocusable(true);
            etTemperature.setFocusableInTouchMode(true);

            etAirPress.setEnabled(true);
            etAirPress.setFocusable(true);
            etAirPress.setFocusableInTouchMode(true);
        }
    }

    /**
     * isOutPut true converts a stored value to the unit in mParms.TemperatureUnit for display;
     * false converts a displayed value back to the stored unit. Empty or null text returns 70
     * without conversion, and text that is not a number makes Double.parseDouble throw.
     */
    private double trancformTemperature(boolean isOutPut, String text) {
        if (text == null || text.length() == 0) {
            return 70;
        }
        if (isOutPut) {
            return BaseCalculateManager.getInstance().celsiurToFahrenheit(Double.parseDouble(text), mParms.TemperatureUnit);
        } else {
            return BaseCalculateManager.getInstance().fahrenheitToCelsiur(Double.parseDouble(text), mParms.TemperatureUnit);
        }
    }

    /**
     * Same direction rule as trancformTemperature, using mParms.AtmosphericUint. Empty or null
     * text returns 559 without conversion.
     */
    private double trancformPress(boolean isOutPut, String text) {
        if (text == null || text.length() == 0) {
            return 559;
        }
        if (isOutPut) {
            return BaseCalculateManager.getInstance().paToOtherPressUnit(Double.parseDouble(text), mParms.AtmosphericUint);
        } else {
            return BaseCalculateManager.getInstance().otherPressUnitToPa(Double.parseDouble(text), mParms.AtmosphericUint);
        }
    }


    /**
     * True when the text is non-empty and Double.parseDouble accepts it, for example "-3.5" or
     * "1e3". Any exception counts as invalid.
     */
    private boolean isAvailableParam(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        boolean isAvaiable;
        try {
            Double.parseDouble(str);
            isAvaiable = true;
        } catch (Exception e) {
            isAvaiable = false;
        }
        return isAvaiable;
    }


    /**
     * Compares the raw displayed texts, not converted values. Only when they parse to exactly 20.0
     * and 1013 does it write the defaults (PPM 0) to record 1, notify the board and show 0.0.
     * Returning true makes onEditTextKeyEvent stop, so the range check, the PPM formula and
     * storeData are skipped.
     */
    private boolean checkDefault(String temp, String fTemp) {
        boolean Result = false;
        if (!isAvailableParam(temp) || !isAvailableParam(fTemp)) {
            return false;
        }
        double temperatureDegree = Double.parseDouble(temp);
        double temperatureFahrenheit = Double.parseDouble(fTemp);

        if (temperatureDegree == 20.0 && temperatureFahrenheit == 1013) {
            mParms.ITemp = 20.0f;
            mParms.IPress = 1013.0f;
            mParms.IPpm = 0.0f;
            mParms.ID_FILED = "IPpm";
            mParms.ID_Change = 1;
            ContentProviderManager.Instance(getApplicationContext()).update(1, mParms);
            ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "IPpm");
            etPPM.setText(String.format(Locale.ENGLISH, "%.01f", 0.0));
            Result = true;
        }
        return Result;
    }

    /**
     * Called by CustomEditText for the field whose key event fired. Each branch restores the last
     * accepted text when the input does not parse. Otherwise it checks the range in stored units,
     * recomputes PPM from both saved strings and stores the result.
     */
    @Override
    public void onEditTextKeyEvent(View view) {
        float ppm = 0;
        int id = view.getId();
        if (id == R.id.etTemperature) {

                String strText = etTemperature.getText().toString();
                if (!isAvailableParam(strText)) {
                    etTemperature.setText(mstrTemperatur);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkDefault(etTemperature.getText().toString(), etAirPress.getText().toString())) {
                    return;
                }
                // The range is checked after converting to the stored unit and runs from -30 to
                // 60. An out-of-range value is replaced by 20 converted for display, so the PPM
                // below uses that value, not the typed one.
                if ((trancformTemperature(false, strText) < -30) || (trancformTemperature(false, strText) > 60)) {
                    mstrTemperatur = String.format(Locale.ENGLISH, "%.01f", trancformTemperature(true, "20"));
                    etTemperature.setText(mstrTemperatur);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.TemperError), Toast.LENGTH_SHORT).show();
                } else {
                    mstrTemperatur = etTemperature.getText().toString();
                }
                // PPM = 278.44 - 0.294922·P / (1 + 0.003661·T), with P and T taken from the
                // last accepted texts converted back to hPa and °C. Example: P = 1013, T = 25
                // gives 278.44 - 298.76/1.0915 ≈ 4.7.
                ppm = (float) (278.44 - (0.294922 * trancformPress(false, mstrPressure)) / (1 + 0.003661 * trancformTemperature(false, mstrTemperatur)));
                // etPPM must be set before storeData, which parses IPpm back from this text.
                etPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));
                //存取数据

                storeData();
        } else if (id == R.id.etAirPress) {

                String strText = etAirPress.getText().toString();
                if (!isAvailableParam(strText)) {
                    etAirPress.setText(mstrPressure);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.DistanceInputInvalit), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkDefault(etTemperature.getText().toString(), etAirPress.getText().toString())) {
                    return;
                }
                // Accepted pressure in the stored unit is 560 to 1066. Outside that range, the
                // field and mstrPressure are set to 561 converted for display.
                if ((trancformPress(false, strText) < 560) || (trancformPress(false, strText) > 1066)) {
                    mstrPressure = String.format(Locale.ENGLISH, "%.01f", trancformPress(true, "561"));
                    etAirPress.setText(mstrPressure);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.PressureError), Toast.LENGTH_SHORT).show();
                } else {
                    mstrPressure = etAirPress.getText().toString();
                }
                // Same formula as the temperature branch. Temperature comes from mstrTemperatur,
                // which this branch leaves unchanged.
                ppm = (float) (278.44 - (0.294922 * trancformPress(false, mstrPressure)) / (1 + 0.003661 * trancformTemperature(false, mstrTemperatur)));
                etPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));
                //存取数据
                storeData();
        }
    }

    /**
     * Writes fixed defaults of 20, 1013 and PPM 0 to record 1, notifies the board and turns auto
     * mode off in the program config. It then reloads through initData and initUI so the fields
     * show the defaults converted to the current units.
     */
    public void onClickDefault(View view) {
        mParms.ITemp = 20.0f;
        mParms.IPress = 1013.0f;
        mParms.IPpm = 0.0f;
        mParms.ID_FILED = "IPpm";
        mParms.ID_Change = 1;
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParms);
        ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "IPpm");
        ProgramConfigWrapper.GetInstance(getApplicationContext()).setTpAutoEnable(false);
        initData();
        initUI();
    }

    public void onClickGet(View view) {
        // Sends the "TEMP" setting to the board, then blocks the calling thread for 300 ms before
        // reading getAngle.
        ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "TEMP");
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        double[] anlge = serviceAIDLBoardControlManager.getAngle();
        if (anlge != null) {
            // Index 10 feeds the pressure term and index 9 the temperature term. The cast to float
            // rounds the result to float precision before it is formatted.
            double ppm = (float) (278.44 - (0.294922 * anlge[10]) / (1 + 0.003661 * anlge[9]));
            // Only the temperature field and mstrTemperatur take the board reading; mstrPressure
            // keeps its last accepted value for storeData.
            etTemperature.setText(String.format(Locale.ENGLISH, "%.01f", trancformTemperature(true, String.valueOf(anlge[9]))));
            etPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));
            mstrTemperatur = etTemperature.getText().toString();
            //存取数据
            storeData();

        }
    }

    /**
     * Toggles auto mode, saves it through ProgramConfigWrapper and locks or unlocks the inputs.
     * When auto mode is switched on and getAngle returns data, both fields, both strings and PPM
     * are filled from indexes 9 and 10 and stored. Switching it off only unlocks the fields.
     */
    public void onClickTpAuto(View view) {
        ivTpAuto.setSelected(!ivTpAuto.isSelected());
        ProgramConfigWrapper.GetInstance(getApplicationContext()).setTpAutoEnable(ivTpAuto.isSelected());
        updateViewStatus(ivTpAuto.isSelected());
        if (ivTpAuto.isSelected()) {
            double[] anlge = serviceAIDLBoardControlManager.getAngle();
            if (anlge != null) {
                double ppm = (float) (278.44 - (0.294922 * anlge[10]) / (1 + 0.003661 * anlge[9]));

                etTemperature.setText(String.format(Locale.ENGLISH, "%.01f", trancformTemperature(true, String.valueOf(anlge[9]))));
                etAirPress.setText(String.format(Locale.ENGLISH, "%.01f", trancformPress(true, String.valueOf(anlge[10]))));
                etPPM.setText(String.format(Locale.ENGLISH, "%.01f", ppm));

                mstrTemperatur = etTemperature.getText().toString();
                mstrPressure = etAirPress.getText().toString();
                //存取数据
                storeData();
            }
        }
    }

    /**
     * Converts the last accepted strings back to stored units and takes PPM from the text in
     * etPPM. It marks the change as field "IPpm" with ID_Change 1, updates record 1, then notifies
     * the board through changeSetting with the same key.
     */
    private void storeData() {
        mParms.ITemp = (float) trancformTemperature(false, mstrTemperatur);
        mParms.IPress = (float) trancformPress(false, mstrPressure);
        mParms.IPpm = Float.parseFloat(etPPM.getText().toString());
        mParms.ID_FILED = "IPpm";
        mParms.ID_Change = 1;
        ContentProviderManager.Instance(getApplicationContext()).update(1, mParms);
        ControlGlobalConstant.changeSetting(serviceAIDLBoardControlManager, "IPpm");
    }
}
