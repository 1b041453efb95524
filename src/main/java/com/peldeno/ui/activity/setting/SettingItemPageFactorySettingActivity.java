/*
 * Menu of factory calibration entries. Three rows open SettingItemPageCorrectActivity and pass a
 * "data" bundle whose CurrentOperator value (0, 1 or 2) picks the correction to run. The fourth
 * row opens SettingItemPageResultActivity with no extras.
 */
package com.peldeno.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;

public class SettingItemPageFactorySettingActivity extends CustomActivity implements View.OnClickListener {
    private TextView mTextViewGetTemperature = null;
    private TextView mTextViewGetPressure = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_factory_setting);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.FactorySetting));
        initUI();

    }

    private void initUI() {
        // Each row uses this activity as its click listener, so onClick tells the rows apart by
        // view id.
        findViewById(R.id.layoutShowCorrectIndexError).setOnClickListener(this);
        findViewById(R.id.layoutShowCorrectViewError).setOnClickListener(this);
        findViewById(R.id.layoutShowHorizontalErrorSetting).setOnClickListener(this);
        findViewById(R.id.layoutSettingErrorResultDisplay).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = null;
        // Operator 0 is index error, 1 is view error and 2 is horizontal error; the target
        // activity reads the value from the bundle stored under "data".
        if (v.getId() == R.id.layoutShowCorrectIndexError) {
            intent = new Intent(SettingItemPageFactorySettingActivity.this, SettingItemPageCorrectActivity.class);
            bundle = new Bundle();
            bundle.putInt("CurrentOperator", 0);
        } else if (v.getId() == R.id.layoutShowCorrectViewError) {
            intent = new Intent(SettingItemPageFactorySettingActivity.this, SettingItemPageCorrectActivity.class);
            bundle = new Bundle();
            bundle.putInt("CurrentOperator", 1);
        } else if (v.getId() == R.id.layoutShowHorizontalErrorSetting) {
            intent = new Intent(SettingItemPageFactorySettingActivity.this, SettingItemPageCorrectActivity.class);
            bundle = new Bundle();
            bundle.putInt("CurrentOperator", 2);
        } else if (v.getId() == R.id.layoutSettingErrorResultDisplay) {
            intent = new Intent(SettingItemPageFactorySettingActivity.this, SettingItemPageResultActivity.class);
        }
        // Only the three correction rows create a bundle, so the result-display row starts its
        // activity with no extras.
        if (bundle != null)
            intent.putExtra("data", bundle);
        // Stays null for any view other than the four rows, and in that case nothing is started.
        if (intent != null)

            startActivity(intent);
    }
}
