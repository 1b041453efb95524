package com.peldeno.roadstars.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.PileByPileCoordinateListActivity;
import com.peldeno.roadstars.design.activity.RoadDesignProjectListActivity;
import com.peldeno.roadstars.design.activity.crosssection.CrossSectionStakeoutActivity;
import com.peldeno.roadstars.design.activity.slop.SlopStakeoutActivity;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.ui.activity.custom.road.CustomRoadList4SurveyActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.peldeno.utils.methods.RoadStakeManage;

/**
 * Activity menu of road tools. Each entry's tag, not its position, picks the action in onClick.
 */
public class RoadPopupWindow extends BaseActivity implements View.OnClickListener {
    private LinearLayout linearLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_popup_window);
        initUI();
    }

    private void initUI() {
        linearLayout = (LinearLayout)findViewById(R.id.layoutContain);
        // Entry order fixes the tags: onClick's cases 0 to 4 follow this array, so reorder both
        // together.
        int[] names = {R.string.road_design_project_list, R.string.pile_by_pile_coordinate_list,
                R.string.road_stakeout, R.string.cross_section_stake_out, R.string.slopStakeout};
        for (int i=0; i<names.length; i++){
            TextView textView = new TextView(this);
            ControlGlobalConstant.setTextParams(textView, this);
            linearLayout.addView(textView);
            // The tag is the entry's index, boxed as an Integer and unboxed in onClick.
            textView.setTag(i);
            textView.setText(getString(names[i]));
            textView.setOnClickListener(this);
        }

        // The title view is in the layout; only the entries are built in code.
        TextView textView = (TextView)findViewById(R.id.tvTitle);
        textView.setText(getResources().getString(R.string.menu_road));
    }

    @Override
    public void onClick(View v) {
        int identify = (int)v.getTag();
        // Everything but the design files and the road stakeout, which picks its road file from a
        // list, works on the road open in the design: it needs a horizontal alignment, so at
        // least one intersection, element or coordinate must exist.
        if (identify != 0 && identify != 2
                && RoadDesignManage.GetInstance().getIntersectionCount() <= 0
                && RoadDesignManage.GetInstance().getElementCount() <= 0
                && RoadDesignManage.GetInstance().getCoordinateCount() <= 0){
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }
        Intent intent = new Intent();
        switch (identify){
            case 0:
                // Case 0 opens the design files even when no road is loaded, as the check above
                // allows.
                intent.setClass(getApplicationContext(), RoadDesignProjectListActivity.class);
                break;
            case 1:
                // The pile list reads the stakes of the road opened for stakeout: the design's road.
                if (!RoadStakeManage.GetInstance().StakeRoadFile(RoadDesignManage.GetInstance().getFileName())) {
                    ShowTipsInfo(getString(R.string.RoadDesignStakeoutOpenFileFail));
                    return;
                }
                // Reached only after the design's road has opened for stakeout.
                intent.setClass(getApplicationContext(), PileByPileCoordinateListActivity.class);
                break;
            case 2:
                // The list opens the chosen road for stakeout and then starts the stakeout guide.
                intent.setClass(getApplicationContext(), CustomRoadList4SurveyActivity.class);
                break;
            // Cross-section and slope stakeout rely on the alignment check above and open no file
            // here.
            case 3:
                intent.setClass(getApplicationContext(), CrossSectionStakeoutActivity.class);
                break;
            case 4:
                intent.setClass(getApplicationContext(), SlopStakeoutActivity.class);
                break;
            // Any other tag starts nothing.
            default:
                return;
        }
        // The menu does not finish itself, so it stays below the started screen.
        startActivity(intent);
    }
}
