/*
 * Hosts the wire list screen. It inflates its layout, titles the toolbar and places a
 * WireManageFragment in frameTop, then clears WireDataManager when destroyed.
 */
package com.peldeno.ui.activity.custom.data.collect.wire;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;

public class WireManageActivity extends SimpleToolbarActivity {
    /**
     * Fragment in frameTop, either newly created or looked up after the activity is recreated.
     */
    private WireManageFragment wireListFragment;

    @Override
    public int inflateLayout() {
        return R.layout.skin_data_activity_wire_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.wireModule));

        // A new fragment is added on first creation; after recreation the restored one is reused.
        if (savedInstanceState != null) {
            wireListFragment = (WireManageFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
            return;
        }
        wireListFragment = new WireManageFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameTop, wireListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass call on every destruction of this activity.
        WireDataManager.clear();
    }
}
