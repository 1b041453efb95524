/*
 * Shows the road parameter fields (start mileage, end mileage, road length and mileage interval)
 * along with two stake-out entries. onCreate sets the title and calls initUI, which binds the four
 * distance editors and both entry labels. The activity itself is the click listener for both
 * entries, and onClick dispatches on the view id; the cross-section entry opens
 * CrossSectionStakeOutListActivity.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.crosssection.CrossSectionStakeOutListActivity;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.activity.custom.widget.SkinCustomDistanceEditext;

public class RoadParameterActivity extends SimpleToolbarActivity implements View.OnClickListener{


    private SkinCustomDistanceEditext et_startMileage;//起点里程
    private SkinCustomDistanceEditext et_endMileage;//终点里程
    private SkinCustomDistanceEditext et_roadLenth;//道路长度
    private SkinCustomDistanceEditext et_mileageInterval;//里程间隔
    private TextView tv_crossSection_StakeOut,tv_middlePile_stakeOut;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.road_parameter);

        //初始化UI
        initUI();

    }

    /**
     * 初始化UI并设置监听器
     */
    private void initUI(){
        et_startMileage = (SkinCustomDistanceEditext) findViewById(R.id.et_startMileage);
        et_endMileage = (SkinCustomDistanceEditext) findViewById(R.id.et_endMileage);
        et_roadLenth = (SkinCustomDistanceEditext) findViewById(R.id.et_roadLenth);
        et_mileageInterval = (SkinCustomDistanceEditext) findViewById(R.id.et_mileageInterval);
        tv_crossSection_StakeOut = (TextView) findViewById(R.id.tv_crossSection_StakeOut);
        tv_middlePile_stakeOut = (TextView) findViewById(R.id.tv_middlePile_stakeOut);

        // Both entries share one listener, and onClick separates them by id.
        tv_crossSection_StakeOut.setOnClickListener(this);
        tv_middlePile_stakeOut.setOnClickListener(this);
    }


    /**
     * Starts the screen without extras, so a caller needs only a Context.
     */
    public static void lanch(Context startActivityMsg){
        Intent intent = new Intent(startActivityMsg , RoadParameterActivity.class);
        startActivityMsg.startActivity(intent);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_parameter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_crossSection_StakeOut :{
                //进入横断面测设
                CrossSectionStakeOutListActivity.lanch(this);
                break;
            }
            case  R.id.tv_middlePile_stakeOut :{
                //进入中桩测设
                break;
            }
        }
    }
}
