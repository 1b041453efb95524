/*
 * Fills the shared popup layout with five tunnel entries, tagged 0 to 4 in the order of names.
 * Every tap first passes the road alignment check and only then maps its tag to an activity class
 * started with a plain Intent. A failed check shows a tip and starts nothing.
 */
package com.peldeno.tunnel.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.tunnel.design.activity.BackBreakAnalyseActivity;
import com.peldeno.tunnel.design.activity.HoleComputingActivity;
import com.peldeno.tunnel.design.activity.SectionSurveyActivity;
import com.peldeno.tunnel.design.activity.TunnelDesignActivity;
import com.peldeno.tunnel.design.activity.TunnelExcavationCalActivity;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;

/**
 * Activity menu of tunnel tools. Each entry's tag, not its position, picks the action in onClick.
 */
public class TunnelPopupWindow extends BaseActivity implements View.OnClickListener {
    private LinearLayout linearLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_popup_window);
        initUI();
    }

    private void initUI() {
        linearLayout = (LinearLayout)findViewById(R.id.layoutContain);
        // The order here is the tag order that the switch in onClick relies on; inserting an entry
        // shifts every later screen.
        int[] names = {R.string.tunnel_design, R.string.outbreak_calculate, R.string.hole_calculate,
                R.string.section_survey, R.string.back_break};
        for (int i=0; i<names.length; i++){
            TextView textView = new TextView(this);
            ControlGlobalConstant.setTextParams(textView, this);
            linearLayout.addView(textView);
            // The tag is stored as a boxed Integer, which onClick unboxes with an int cast.
            textView.setTag(i);
            textView.setText(getString(names[i]));
            textView.setOnClickListener(this);
        }

        TextView textView = (TextView)findViewById(R.id.tvTitle);
        textView.setText(getResources().getString(R.string.menu_tunnel));
    }

    @Override
    public void onClick(View v) {
        // The tunnel follows the road, so every tool needs a horizontal alignment: at least one
        // intersection, element or coordinate must exist.
        if (RoadDesignManage.GetInstance().getIntersectionCount() <= 0
                && RoadDesignManage.GetInstance().getElementCount() <= 0
                && RoadDesignManage.GetInstance().getCoordinateCount() <= 0){
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }
        // The intent only gets a target class below; no extras are passed to any tunnel screen.
        Intent intent = new Intent();
        switch ((int)v.getTag()){
            case 0:
                intent.setClass(getApplicationContext(), TunnelDesignActivity.class);
                break;
            case 1:
                intent.setClass(getApplicationContext(), TunnelExcavationCalActivity.class);
                break;
            case 2:
                intent.setClass(getApplicationContext(), HoleComputingActivity.class);
                break;
            case 3:
                intent.setClass(getApplicationContext(), SectionSurveyActivity.class);
                break;
            case 4:
                intent.setClass(getApplicationContext(), BackBreakAnalyseActivity.class);
                break;
            // Tags outside 0 to 4 start nothing.
            default:
                return;
        }
        startActivity(intent);
    }
}
