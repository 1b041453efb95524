/*
 * Hosts the pier design fragment and, on every close, first tries to save the current road's
 * design. finish calls onSave, which points the shared design manager at the road's file, checks
 * that there is design data and a road name, and saves the extra stakes. Only a full success marks
 * the result as OK; any failure shows a tip, but the screen still closes. Data returned from
 * started screens refreshes the fragment's list.
 */
package com.peldeno.bridge.design.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.bridge.design.fragment.BridgePierDesignFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.project.ProjectManage;
import com.garnovex.project.RoadConfigManager;

import de.greenrobot.event.EventBus;

import java.io.File;

public class BridgePierDesignActivity extends SimpleToolbarActivity {
    private BridgePierDesignFragment bridgePierDesignFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bridge_pier_design);

        // After recreation the fragment manager may already hold the fragment, so it is reused
        // instead of adding a second one into frameTop.
        bridgePierDesignFragment = (BridgePierDesignFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
        if (bridgePierDesignFragment == null) {
            bridgePierDesignFragment = new BridgePierDesignFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frameTop, bridgePierDesignFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void finish() {
        // Saving runs before super.finish so the result set in onSave is in place when the screen
        // closes. A failed save does not stop the close.
        onSave();
        super.finish();
    }

    private void onSave()
    {
        String text=RoadConfigManager.getInstance().getRoadName();
        // The road file is <road data directory>/<road name>.road. The path is handed to the
        // manager before the checks, so it is set even when saving stops early.
        String roadFile=ProjectManage.GetInstance().GetRoadDataDirectory()+"/"+text+".road";
        File file=new File(roadFile);
        RoadDesignManage.GetInstance().setFilePath(roadFile);
        // Nothing is saved when the counts of intersections, elements and coordinates are all zero
        // or less.
        if(RoadDesignManage.GetInstance().getIntersectionCount()<=0
                && RoadDesignManage.GetInstance().getElementCount()<=0
                && RoadDesignManage.GetInstance().getCoordinateCount()<=0)
        {
            ShowTipsInfo(getString(R.string.RoadDesignNoFlatCurveTips));
            return;
        }

        if (text!=null&&text.isEmpty())
        {
            ShowTipsInfo(getString(R.string.TitleInputFileName));
            return;
        }



        if (!RoadDesignManage.GetInstance().saveExtraStakeToProject()) {
            ShowTipsInfo(getString(R.string.global_save_fail));
            return;
        }

        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data triggers a refresh, whatever the request or result code. A null data
        // intent is ignored.
        if(data != null){
            bridgePierDesignFragment.notifyDataAdapter();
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
