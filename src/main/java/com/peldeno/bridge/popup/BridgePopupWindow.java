/*
 * Shows a menu of bridge and culvert tools and opens the matching design or stakeout screen.
 * initUI builds one TextView per entry at runtime and tags each with a number, and onClick reads
 * that tag back and switches on it. Under the road-custom configuration only three entries are
 * built, and the slope entry is retagged so the same switch still opens slope design. Every click
 * first requires some horizontal alignment data. The two stakeout entries also need at least one
 * designed module of their kind.
 */
package com.peldeno.bridge.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.bridge.design.activity.BridgePierDesignActivity;
import com.peldeno.bridge.design.activity.BridgePierStackoutActivity;
import com.peldeno.bridge.design.activity.BridgeSlopeDesignActivity;
import com.peldeno.bridge.design.activity.CulvertDesignActivity;
import com.peldeno.bridge.design.activity.CulvertStackOutActivity;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.BaseActivity;
import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.basiccommon.ProgramConfigWrapper;

public class BridgePopupWindow extends BaseActivity implements View.OnClickListener {
    private LinearLayout linearLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_popup_window);
        initUI();
    }

    private void initUI() {
        linearLayout = (LinearLayout)findViewById(R.id.layoutContain);
        // When the program config reports the road-custom build, the two culvert entries are left
        // out and three entries are built instead of five.
        boolean isLandXiWorksProduct = ProgramConfigWrapper.GetInstance(getApplicationContext()).isRoadCustom();
        TextView[] textViews = new TextView[5];
        if (isLandXiWorksProduct){
            textViews = new TextView[3];
        }

        // Each entry's tag is its position, which doubles as the case number in onClick.
        for (int i=0; i<textViews.length; i++){
            TextView textView = new TextView(this);
            ControlGlobalConstant.setTextParams(textView, this);
            linearLayout.addView(textView);
            textViews[i] = textView;
            textView.setTag(i);
            textView.setOnClickListener(this);
        }
        textViews[0].setText(getResources().getString(R.string.bridge_pier_design));
        textViews[1].setText(getResources().getString(R.string.bridge_pier_stakeout));
        if (!isLandXiWorksProduct) {
            textViews[2].setText(getResources().getString(R.string.culvert_design));
            textViews[3].setText(getResources().getString(R.string.culvert_stakeout));
            textViews[4].setText(getString(R.string.bridge_slope_design));
        } else {
            textViews[2].setText(getString(R.string.bridge_slope_design));
            // Position 2 holds slope design here, so its tag becomes 4 to reach the slope case
            // instead of culvert design.
            textViews[2].setTag(4);
        }

        TextView textView = (TextView)findViewById(R.id.tvTitle);
        textView.setText(getResources().getString(R.string.menu_bridge));
    }

    @Override
    public void onClick(View v) {
        // Any click is refused with a tip while intersections, elements and coordinate points all
        // count zero; any one of them being present lets it through.
        if (RoadDesignManage.GetInstance().getIntersectionCount() <= 0
                && RoadDesignManage.GetInstance().getElementCount() <= 0
                && RoadDesignManage.GetInstance().getCoordinateCount() <= 0){
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }
        // The tag was set from an int in initUI, so it unboxes back to the case number.
        int identify = (int)v.getTag();
        Intent intent = new Intent();
        switch (identify){
            // 桥梁墩台设计
            case 0:
                intent.setClass(getApplicationContext(), BridgePierDesignActivity.class);
                startActivity(intent);
                break;
            // 桥梁墩台放样
            case 1:
                // Pier stakeout needs at least one designed pier module; otherwise a tip asks for
                // the design first.
                if (RoadDesignManage.GetInstance().getBridgePierMoudleCount() <= 0){
                    ShowTipsInfo(getResources().getString(R.string.pleaseDesignModuleFirst));
                    return;
                }
                intent.setClass(getApplicationContext(), BridgePierStackoutActivity.class);
                startActivity(intent);
                break;
            // 涵洞设计
            case 2:
                intent.setClass(getApplicationContext(), CulvertDesignActivity.class);
                startActivity(intent);
                break;
            // 涵洞放样
            case 3:
                // Culvert stakeout likewise needs at least one culvert model before it opens.
                if (RoadDesignManage.GetInstance().getCulvertModelCount() <= 0){
                    ShowTipsInfo(getResources().getString(R.string.pleaseDesignModuleFirst));
                    return;
                }
                intent.setClass(getApplicationContext(), CulvertStackOutActivity.class);
                startActivity(intent);
                break;
            // 坡面设计
            case 4:
                // Reached from tag 4 in both menu layouts.
                intent.setClass(getApplicationContext(), BridgeSlopeDesignActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
