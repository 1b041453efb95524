/*
 * Shows the pier stakeout calculation by hosting a BridgeStackoutCalFragment in the frameTop
 * container.
 */
package com.peldeno.bridge.design.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.bridge.design.fragment.BridgeStackoutCalFragment;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;

public class BridgePierStackoutCalActivity extends SimpleToolbarActivity {


    /**
     * Either the fragment the manager restored into frameTop or a newly created one; initUI
     * assigns it on every creation.
     */
    private BridgeStackoutCalFragment bridgeStackoutCalFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bridge_pier_stakeout_cal);

        initUI();

    }

    private void initUI() {
        FragmentManager manager = getSupportFragmentManager();
        // If frameTop already holds this fragment type, that instance is kept and no transaction
        // runs, so a second copy is not stacked on top.
        if (manager.findFragmentById(R.id.frameTop) instanceof BridgeStackoutCalFragment) {
            bridgeStackoutCalFragment = (BridgeStackoutCalFragment) manager.findFragmentById(R.id.frameTop);
            return;
        }
        bridgeStackoutCalFragment = new BridgeStackoutCalFragment();
        FragmentTransaction tx = manager.beginTransaction();

        // Added only on a fresh start; a recreated activity keeps the fragment the fragment
        // manager restored.
        tx.add(R.id.frameTop, bridgeStackoutCalFragment);
        tx.commit();
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }


}
