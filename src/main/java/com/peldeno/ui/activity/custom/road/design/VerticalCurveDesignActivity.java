/*
 * Vertical curve design screen: it hosts VerticalCurveListFragment in frameTop, shows the road's
 * start and end mileage, and reports the designed elevation at a mileage the user types. When
 * RoadDesignManage reports that the road has changed, designRoad runs on a background thread and
 * the mileage labels are filled afterwards on the UI thread; otherwise they are filled at once. A
 * TextWatcher on the mileage field looks up the height on every edit. initUI must run before
 * initData, because initData writes into the views that initUI finds.
 */
package com.peldeno.ui.activity.custom.road.design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.road.RoadError;

/**
 * 纵断面设置
 */
public class VerticalCurveDesignActivity extends SimpleToolbarActivity {


    /**
     * Unit labels; the array has five slots but only the first four are found and filled.
     */
    private TextView[] tvUnits;

    private TextView tv_startMileage;
    private TextView tv_endMileage;
    private SkinCustomDistanceEditext et_mileage;
    private TextView tv_elevation;
    VerticalCurveListFragment fragment;

    /**
     * Starts the screen with no extras; it reads everything it shows from RoadDesignManage.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerticalCurveDesignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_vertical_curve_design;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vertical_curve_design);
        initUI();
        initData();
    }

    private void initUI() {
        tvUnits = new TextView[5];
        tvUnits[0] = (TextView) findViewById(R.id.tvUnit0);
        tvUnits[1] = (TextView) findViewById(R.id.tvUnit1);
        tvUnits[2] = (TextView) findViewById(R.id.tvUnit2);
        tvUnits[3] = (TextView) findViewById(R.id.tvUnit3);

        tvUnits[0].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[1].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[2].setText(ControlGlobalConstant.getDistanceUnit());
        tvUnits[3].setText(ControlGlobalConstant.getDistanceUnit());

        tv_startMileage = (TextView) findViewById(R.id.tv_startMileage);
        tv_endMileage = (TextView) findViewById(R.id.tv_endMileage);
        et_mileage = (SkinCustomDistanceEditext)findViewById(R.id.et_mileage);
        tv_elevation = (TextView)findViewById(R.id.tv_elevation);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity keeps the list fragment the fragment manager restored.
        fragment = (VerticalCurveListFragment) fragmentManager.findFragmentById(R.id.frameTop);
        if (fragment == null) {
            fragment = new VerticalCurveListFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameTop, fragment);
            fragmentTransaction.commit();
        }
    }

    private void initData() {
        if(RoadDesignManage.GetInstance().isChangeRoad()){
            // designRoad runs off the UI thread, and views are touched only inside runOnUiThread.
            // Any result other than success or a missing vertical curve leaves the mileage labels
            // unfilled.
            new Thread(){
                @Override
                public void run() {
                    RoadError eLevel = RoadDesignManage.GetInstance().designRoad();
                    if(eLevel != RoadError.ROAD_DESIGN_SUCCEED && eLevel != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                        return;
                    }
                    // Because this is posted from a worker thread, it runs only after onCreate has
                    // returned, by which time the TextWatcher below is attached.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            double[] dStartMileage = new double[1];
                            // getRoadMileage returns the end mileage and writes the start mileage
                            // into the one-element array.
                            double dEndMileage = RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
                            tv_startMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
                            tv_endMileage.setText(ControlGlobalConstant.showDistanceText(dEndMileage));
                            // Re-setting the text fires the watcher again, so the elevation is
                            // read from the finished design.
                            et_mileage.setText(et_mileage.getText().toString());
                        }
                    });
                }
            }.start();
        }
        else {
            double[] dStartMileage = new double[1];
            double dENdMileage = RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
            tv_startMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
            tv_endMileage.setText(ControlGlobalConstant.showDistanceText(dENdMileage));
        }
        // The watcher is attached before the initial setText at the end of this method, so that
        // first value already triggers an elevation lookup.
        et_mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // getHeight's return value is not checked; the shown value is whatever it
                    // wrote into the fresh array, which starts at 0. Text that cannot be parsed
                    // lands in the catch and clears the elevation.
                    double dMileage = ControlGlobalConstant.StringToDouble1(et_mileage.getText().toString());
                    double[] dHeight = new double[1];
                    RoadDesignManage.GetInstance().getHeight(dMileage,dHeight);
                    tv_elevation.setText(ControlGlobalConstant.showDistanceText(dHeight[0]));
                } catch (Exception e) {
                    tv_elevation.setText("");
                }
            }
        });

        // Seeds the field with a formatted zero mileage, which fires the watcher and fills the
        // elevation.
        et_mileage.setText(ControlGlobalConstant.showDistanceText(0.0));
    }


}
