/*
 * Fills the shared popup layout with two tapped entries and routes each tap to a side slope
 * screen. Both screens are opened through their own lanch helpers rather than an Intent built
 * here.
 */
package com.peldeno.roadstars.popup;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.slop.SideSlopTemplateActivity;
import com.peldeno.roadstars.design.activity.slop.SideSlopeDesignActivity;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;

/**
 * Activity menu of the side slope: design along the road (tag 0) and templates (tag 1).
 */
public class SideSlopPopupWindow extends BaseActivity implements View.OnClickListener {
    private LinearLayout linearLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_popup_window);
        initUI();
    }

    private void initUI() {
        // The layout provides an empty container for the entries and a separate title view.
        linearLayout = (LinearLayout)findViewById(R.id.layoutContain);
        int[] names = {R.string.side_slop_design, R.string.side_slop_design_template};
        for (int i=0; i<names.length; i++){
            TextView textView = new TextView(this);
            ControlGlobalConstant.setTextParams(textView, this);
            linearLayout.addView(textView);
            // The tag is the index into names, and onClick reads it back, so reordering names
            // changes which entry opens which screen.
            textView.setTag(i);
            textView.setText(getString(names[i]));
            textView.setOnClickListener(this);
        }

        TextView textView = (TextView)findViewById(R.id.tvTitle);
        textView.setText(getResources().getString(R.string.side_slop_design));
    }

    @Override
    public void onClick(View v) {
        // Templates are handled before the alignment check, so they open even when the road design
        // is empty.
        if ((int)v.getTag() == 1) {
            SideSlopTemplateActivity.lanch(this);
            return;
        }
        // Slopes are placed by chainage, so the design needs a horizontal alignment; the
        // templates do not.
        if (RoadDesignManage.GetInstance().getIntersectionCount() <= 0
                && RoadDesignManage.GetInstance().getElementCount() <= 0
                && RoadDesignManage.GetInstance().getCoordinateCount() <= 0){
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }
        // Only reached for tag 0 once the road design holds at least one intersection, element or
        // coordinate.
        SideSlopeDesignActivity.lanch(this);
    }
}
