/*
 * Shows a check screen whose layout depends on the "operator" value in the launching intent's
 * "entry" bundle. A value of 0, or a missing value, picks the curve design graph layout, and any
 * other value picks the road design graph layout.
 */
package com.peldeno.ui.activity.project;

import android.os.Bundle;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.CustomActivity;

public class UserItemPageCurveDesignGraphActivity extends CustomActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int Operator = getIntent().getExtras().getBundle("entry").getInt("operator",0);
        if(Operator==0){
            setContentView(R.layout.layout_setting_curve_design_item_graph);
        }else{
            setContentView(R.layout.layout_setting_road_design_item_graph);
        }

        getActionBar().setTitle(getResources().getString(R.string.check));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
