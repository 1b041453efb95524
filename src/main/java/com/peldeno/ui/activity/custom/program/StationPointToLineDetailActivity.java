/*
 * Shows three distances passed in by the caller, then on Next computes an azimuth from (N, E)
 * toward (dN, dE) and forwards N, E, Z with that azimuth to StationRectionComfirmActivity. When
 * that screen returns RESULT_OK, this screen also returns RESULT_OK and closes, so a successful
 * station setup passes back up the chain of screens.
 */
package com.peldeno.ui.activity.custom.program;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.DrawerToolBarActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.caculate.BaseCalculateManager;

public class StationPointToLineDetailActivity extends DrawerToolBarActivity implements View.OnClickListener {
    private TextView[] tvUnits;
    private TextView[] tvContains;
    private Bundle bundle;
    /**
     * Identifies the confirm screen's result in onActivityResult.
     */
    private static final int CREATE_STATION_REQUEST_CODE = 1314;

    @Override
    public int inflateLayout() {
        return R.layout.skin_program_activity_station_point_line_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The caller must supply a nested "data" bundle, which every later read uses; keys absent
        // from it read as -1.
        bundle = intent.getExtras().getBundle("data");
        tvUnits = new TextView[3];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit3);
        // The loop body is empty: the update clause first increments i and then labels tvUnits[i -
        // 1], so i = 0, 1, 2 set elements 0, 1, 2 and the loop stops at i = 3.
        for (int i = 0; i < tvUnits.length; i++, tvUnits[i - 1].setText(ControlGlobalConstant.getDistanceUnit())) ;
        tvContains = new TextView[3];
        tvContains[0] = (TextView) findViewById(R.id.tvContain1);
        tvContains[1] = (TextView) findViewById(R.id.tvContain2);
        tvContains[2] = (TextView) findViewById(R.id.tvContain3);
        // Keys dhd, dvd and dsd fill the three value labels in that order; a missing key shows as
        // the distance text of -1.
        tvContains[0].setText(ControlGlobalConstant.showDistanceText(bundle.getDouble("dhd", -1.0d)));
        tvContains[1].setText(ControlGlobalConstant.showDistanceText(bundle.getDouble("dvd", -1.0d)));
        tvContains[2].setText(ControlGlobalConstant.showDistanceText(bundle.getDouble("dsd", -1.0d)));
        findViewById(R.id.btNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btNext) {
            Intent intent = new Intent();
            Bundle path = new Bundle();
            intent.setClass(this, StationRectionComfirmActivity.class);
            path.putDouble("N", bundle.getDouble("N", -1));
            path.putDouble("E", bundle.getDouble("E", -1));
            path.putDouble("Z", bundle.getDouble("Z", -1));
            // The azimuth runs from the station coordinates (N, E) toward (dN, dE), is divided by
            // ConstantManager.d001, and is stored under the key amuize, which the confirm screen
            // reads.
            path.putDouble("amuize", BaseCalculateManager.getInstance().azimuthCalculate(bundle.getDouble("N", -1), bundle.getDouble("E", -1), bundle.getDouble("dN", -1), bundle.getDouble("dE", -1)) / ConstantManager.d001);
            intent.putExtra("data", path);
            startActivityForResult(intent, CREATE_STATION_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the confirm screen is passed on; any other result leaves this
        // screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CREATE_STATION_REQUEST_CODE: {
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
            }
        }
    }
}
