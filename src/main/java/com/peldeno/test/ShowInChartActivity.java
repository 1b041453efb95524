/*
 * Screen whose layout, given by inflateLayout, holds the rlReplace container where
 * ShowInChartFragment is placed; onCreate points one field at whichever instance of that fragment
 * ends up in the container.
 */
package com.peldeno.test;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;

public class ShowInChartActivity extends SimpleToolbarActivity {
    private ShowInChartFragment showInChartFragment;
    private RelativeLayout rlReplace;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rlReplace = findViewById(R.id.rlReplace);

        // A new fragment is added only on a fresh start; after a state restore the restored
        // fragment is reused.
        if (savedInstanceState == null) {
            showInChartFragment = new ShowInChartFragment();

            FragmentTransaction supportFragmentTransact = getSupportFragmentManager().beginTransaction();
            supportFragmentTransact.add(R.id.rlReplace, showInChartFragment);
            supportFragmentTransact.commit();
        } else {
            // The cast relies on the fragment in rlReplace being a ShowInChartFragment, which is
            // the only type this screen adds there.
            showInChartFragment = (ShowInChartFragment) getSupportFragmentManager().findFragmentById(R.id.rlReplace);
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.show_in_chart;
    }
}
