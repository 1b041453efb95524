/*
 * Opens a three-tab stakeout workspace. The title list and the fragment list are built in the same
 * order, so title i names fragment i: stakeout, data collection, then graphics.
 */
package com.peldeno.roadstars.design.activity.crosssection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.RoadDesignStakeoutMainFragment;
import com.peldeno.ui.activity.base.WorkSpaceActivity;
import com.peldeno.ui.activity.custom.data.collect.fragment.CollectDataFragment;
import com.peldeno.ui.activity.custom.stakeout.fragment.StakeoutGraphicsFragment;

import java.util.ArrayList;
import java.util.List;

public class CrossSectionStakeoutStartActivity extends WorkSpaceActivity {
    @Override
    public List<String> getFragmentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.stakeout));
        titles.add(getResources().getString(R.string.data));
        titles.add(getResources().getString(R.string.graphics));
        return titles;
    }

    @Override
    public List<Fragment> getFragments() {
        // The order here must match getFragmentTitles, or tabs would show the wrong names.
        ArrayList<Fragment> list = new ArrayList<>();
        // Created first but added last, so the graphics fragment sits in the third position, next
        // to the graphics title.
        StakeoutGraphicsFragment drawSketchFragment = new StakeoutGraphicsFragment();
        list.add(new RoadDesignStakeoutMainFragment());
        list.add(new CollectDataFragment());
        list.add(drawSketchFragment);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.cross_section_stake_out_start));
    }

    /**
     * Starts the workspace with no extras, so every tab is built from its fragment's own defaults.
     */
    public static void lanch(Context context) {
        context.startActivity(new Intent(context, CrossSectionStakeoutStartActivity.class));
    }

}
