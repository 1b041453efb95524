/*
 * Screen for vertical curve design: it shows the road's start and end mileage, hosts
 * VerticalCurveListFragment in the top frame and shows the elevation for the mileage the user
 * types. onCreate copies the start mileage and mileage interval from RoadConfigManager into the
 * shared RoadDesignManage. initData then either redesigns the road on a worker thread, when
 * isChangeRoad is true, or reads the mileage range at once. A text watcher on the mileage editor
 * asks RoadDesignManage for the height on every edit, and finish saves extra stakes to the
 * project.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.VerticalCurveListFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.RoadConfigManager;
import com.garnovex.road.RoadError;

public class VerticalCurveDesignActivity extends SimpleToolbarActivity{

    private TextView[] tvUnits;

    private SkinCustomDistanceEditext et_mileage;//里程
    private TextView tv_startMileage,tv_endMileage,tv_elevation;//起始里程，终点里程，高程


    VerticalCurveListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initUI and initData, which work with this same RoadDesignManage instance.
        RoadDesignManage.GetInstance().setStartMileage(RoadConfigManager.getInstance().getStartMileage());
        RoadDesignManage.GetInstance().setMileageInterval(RoadConfigManager.getInstance().getMileageInterval());

        setTitle(R.string.vertical_curve_design);
        //初始化UI
        initUI();
        initData();
    }


    private void initUI(){
        // Each filled label shows the current distance unit.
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

        et_mileage = (SkinCustomDistanceEditext) findViewById(R.id.et_mileage);

        tv_elevation = (TextView) findViewById(R.id.tv_elevation);

        // Reuses a fragment the fragment manager has already restored into frameTop, and adds a
        // new one only when none is there, so recreation does not stack two lists.
        fragment = (VerticalCurveListFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
        if (fragment == null) {
            fragment = new VerticalCurveListFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frameTop, fragment);
            fragmentTransaction.commit();
        }
    }
    /**
     * 初始化数据
     */
    private void initData(){

        // When the road has changed, designRoad runs on a plain thread, and the label updates are
        // posted back with runOnUiThread.
        if (RoadDesignManage.GetInstance().isChangeRoad()) {

            new Thread() {
                @Override
                public void run() {
                    RoadError roadError = RoadDesignManage.GetInstance().designRoad();
                    // Continues on success or on ERROR_LACK_VERTICAL_CURVE. Any other result
                    // returns early, and the mileage labels are left unset.
                    if (RoadError.ROAD_DESIGN_SUCCEED != roadError && roadError != RoadError.ERROR_LACK_VERTICAL_CURVE) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dStartMileage = new double[1];
                            // getRoadMileage returns the end mileage and writes the start mileage
                            // into the one-element array.
                            endMileage = RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
                            tv_startMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
                            tv_endMileage.setText(ControlGlobalConstant.showDistanceText(endMileage));
                            // Re-setting the text fires the watcher again, so the elevation is
                            // read from the finished design.
                            et_mileage.setText(et_mileage.getText().toString());
                        }
                    });


                }
            }.start();
        }else{
            dStartMileage = new double[1];
            endMileage = RoadDesignManage.GetInstance().getRoadMileage(dStartMileage);
            tv_startMileage.setText(ControlGlobalConstant.showDistanceText(dStartMileage[0]));
            tv_endMileage.setText(ControlGlobalConstant.showDistanceText(endMileage));
        }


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
                    // When the text matches the start or end label, the stored double is used
                    // instead of parsing the formatted text back.
                    double mileage = et_mileage.getText().toString().equals(tv_startMileage.getText().toString()) ? dStartMileage[0] :
                            et_mileage.getText().toString().equals(tv_endMileage.getText().toString()) ? endMileage
                                    : ControlGlobalConstant.StringToDouble1(et_mileage.getText().toString());
                    double oh[] = new double[1];
                    // getHeight writes the height for the mileage into oh[0].
                    RoadDesignManage.GetInstance().getHeight(mileage, oh);
                    tv_elevation.setText(ControlGlobalConstant.showDistanceText(oh[0]));
                }catch (Exception ex){
                    tv_elevation.setText("");
                }
            }
        });

        // Set after the watcher is attached, so it fires at once and shows the elevation for
        // mileage 0.
        et_mileage.setText(ControlGlobalConstant.showDistanceText(0.0));


    }

    double [] dStartMileage ;
    double endMileage ;

    public static void lanch(Context startActivityMsg){
        Intent intent = new Intent(startActivityMsg , VerticalCurveDesignActivity.class);
        startActivityMsg.startActivity(intent);
    }

    /**
     * 退出页面保存数据到工程
     */
    @Override
    public void finish() {
        // Saving in finish means every exit that goes through finish stores the extra stakes
        // before the activity closes.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();
        super.finish();
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_vertical_curve_design;
    }
}
