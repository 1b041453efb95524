/*
 * Hosts a CulvertDesignFragment in frameTop and saves the road's extra stake data into the project
 * on close. finish runs save, which sets the design file path first, then aborts on missing
 * alignment data or an empty road name, and reports RESULT_OK only after a successful save. A
 * returned Intent from any child activity makes the fragment refresh its adapter.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.bridge.design.fragment.CulvertDesignFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CulvertDesignActivity extends SimpleToolbarActivity {
    private CulvertDesignFragment culvertDesignFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.culvert_design);
        // Looking the fragment up first reuses one restored into frameTop after recreation, so a
        // duplicate is not added.
        culvertDesignFragment = (CulvertDesignFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
        if (culvertDesignFragment == null) {
            culvertDesignFragment= new CulvertDesignFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameTop,culvertDesignFragment );
            transaction.commit();
        }
    }



    @Override
    public void finish() {save();
        super.finish();
    }

    private void save() {
        String roadName = RoadConfigManager.getInstance().getRoadName();
        // For road name R1 the path becomes the road data directory plus "/R1.road". It is set on
        // RoadDesignManage before the checks, so it changes even when the save is aborted.
        String roadFileNamePath = ProjectManage.GetInstance().GetRoadDataDirectory() + "/" + roadName + ".road";
        File roadFileName = new File(roadFileNamePath);
        RoadDesignManage.GetInstance().setFilePath(roadFileNamePath);

        // Saving stops only when the intersection, element and coordinate counts are all zero or
        // less. Any one of them being positive is enough to continue.
        if (RoadDesignManage.GetInstance().getIntersectionCount() <= 0 && RoadDesignManage.GetInstance().getElementCount() <= 0 && RoadDesignManage.GetInstance().getCoordinateCount() <= 0) {
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }

        // Only an empty name stops the save here; a null name passes this check.
        if (roadName != null && roadName.isEmpty()) {
            ShowTipsInfo(getString(R.string.TitleInputFileName));
            return;
        }

        if(!RoadDesignManage.GetInstance().saveExtraStakeToProject()) {
            ShowTipsInfo(getString(R.string.global_save_fail));
            return;
        }
        // RESULT_OK is set only after saveExtraStakeToProject succeeds. Every earlier return
        // leaves the result unset.
        setResult(RESULT_OK, new Intent());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is refreshed whenever an Intent comes back, whatever the request or result
        // code.
        if(data!=null){
            culvertDesignFragment.notifyDataAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }
}
