/*
 * Shows the long or short chain list in a fragment, added only on first creation so that a
 * recreated screen keeps the restored one.
 */
package com.peldeno.roadstars.design.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.fragment.BrokenChainListFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.utils.methods.RoadDesignManage;

/**
 * Hosts the broken chain list and saves extra stakes to the project whenever the screen closes.
 */
public class BrokenChainListActivity extends SimpleToolbarActivity {

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.long_or_short_chain);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameTop, new BrokenChainListFragment()).commit();
        }
    }

    /**
     * Starts the screen with no extras.
     */
    public static void lanch(Context context) {
        context.startActivity(new Intent(context, BrokenChainListActivity.class));
    }

    @Override
    public void finish() {
        // Runs on every close path before super.finish, so the extra stakes edited in the fragment
        // are written to the project before the screen goes.
        RoadDesignManage.GetInstance().saveExtraStakeToProject();
        super.finish();
    }
}
