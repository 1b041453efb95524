/*
 * Shows the coordinate list for one cross section inside the frameTop container. lanch stores the
 * middle stake coordinate and a parameter array in static fields and then starts the activity, and
 * onCreate passes them to the list fragment. The caller in this document fills the array as
 * interval, included angle, list position or -1, and a broken-chain flag of 1.0 or 0.0.
 */
package com.peldeno.roadstars.design.activity.crosssection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.crosssection.fragment.CrossSectionCoordinageListFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.garnovex.road.StakeCoordinate;

public class CrossSectionCoordinateListActivity extends SimpleToolbarActivity {
    /**
     * Shared between lanch and onCreate, so lanch must set these before the activity is created.
     * They keep the last values until the next launch.
     */
    private static StakeCoordinate midCoordinate;
    static  double[] parmas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cross_section_coordinate_list);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A list restored by the system is reused and given the parameters again.
        CrossSectionCoordinageListFragment restored = (CrossSectionCoordinageListFragment) fragmentManager.findFragmentById(R.id.frameTop);
        CrossSectionCoordinageListFragment fragment1 = restored != null ? restored : new CrossSectionCoordinageListFragment();
        // With no parameters stored, the fragment is shown without setParmas being called.
        if (parmas!=null)
            fragment1.setParmas(midCoordinate,parmas[0],parmas[1], (int) parmas[2], (int) parmas[3]);
        // Adding only when nothing was restored keeps a recreated activity from stacking a second
        // list in frameTop.
        if (restored == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frameTop, fragment1);
            transaction.commit();
        }
    }

    public static void lanch(Context context,  StakeCoordinate midCoordinate, double[] parmas1) {
        CrossSectionCoordinateListActivity.midCoordinate=midCoordinate;
        parmas = parmas1;

        context.startActivity(new Intent(context, CrossSectionCoordinateListActivity.class));
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }
}
