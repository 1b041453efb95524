/*
 * Shows three shift values and an on/off switch, tracks the switch in mIsUseCorrectParam, and
 * builds the result only in finish(). Because of that, Complete and the home button both return
 * whatever the fields hold at that moment. Values are shown with showDistanceText and parsed back
 * with StringToDouble1.
 */
package com.peldeno.ui.activity.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;
import com.peldeno.ui.weight.UISwitch;
import com.peldeno.utils.ControlGlobalConstant;

import java.util.ArrayList;

/**
 * Correction parameters (north, east, height shift) of a coordinate system. Takes bundle "data"
 * with CorrectParamIsUse and CorrectParamsArray, gives back CorrectParamsArray and
 * CorrectParamsShow in the same bundle when it closes.
 */
public class ProjectItemPageCoordinateSystemUseCorrectionParamActivity extends CustomActivity {
    /**
     * The order of these fields is the order of values in the incoming and outgoing arrays: index
     * 0 is north, 1 is east and 2 is height.
     */
    private static final int[] VALUE_IDS = {R.id.editTextCorrectN, R.id.editTextCorrectE, R.id.editTextCorrectH};
    private boolean mIsUseCorrectParam = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_coordinate_system_add_use_correction_param);
        Bundle data = getIntent().getBundleExtra("data");
        ArrayList<Double> params = null;
        if (data != null) {
            mIsUseCorrectParam = data.getBoolean("CorrectParamIsUse", false);
            params = (ArrayList<Double>) data.getSerializable("CorrectParamsArray");
        }
        for (int i = 0; i < VALUE_IDS.length; i++) {
            // A missing bundle, a missing array or an array shorter than three leaves the
            // remaining fields at 0.
            double value = params != null && i < params.size() ? params.get(i) : 0;
            ((EditText) findViewById(VALUE_IDS[i])).setText(ControlGlobalConstant.showDistanceText(value));
        }
        UISwitch uis = (UISwitch) findViewById(R.id.uISwitchCoorSysAddIsUseCorrectParam);
        // Set before the listener is attached, and the field already holds this value.
        uis.setChecked(mIsUseCorrectParam);
        uis.setOnChangedListener(new UISwitch.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                // Kept in a field because finish() does not read the switch again.
                mIsUseCorrectParam = isChecked;
            }
        });
        findViewById(R.id.btComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the overridden finish(), so it returns the values just as Complete
        // does.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // A new list of exactly three values, whatever length came in.
        ArrayList<Double> params = new ArrayList<>();
        for (int id : VALUE_IDS) {
            params.add(ControlGlobalConstant.StringToDouble1(((EditText) findViewById(id)).getText().toString()));
        }
        Bundle result = new Bundle();
        result.putSerializable("CorrectParamsArray", params);
        result.putBoolean("CorrectParamsShow", mIsUseCorrectParam);
        Intent intent = new Intent();
        intent.putExtra("data", result);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
