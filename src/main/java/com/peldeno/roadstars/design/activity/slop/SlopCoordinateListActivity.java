/*
 * Shows the slope foot stakeout list in SlopCoordinageListFragment and passes it parameters that
 * lanch stores in a static array before starting the activity.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.slop.fragment.SlopCoordinageListFragment;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;

/**
 * 放样坡脚列表
 */
public class SlopCoordinateListActivity extends SimpleToolbarActivity {

    /**
     * Shared across instances and set only by lanch; it stays set after the activity closes, so a
     * recreated activity reuses the last values. Elements 0, 1, 2, 4 and 5 are read, the last two
     * cast to int, so the array needs at least six elements.
     */
    static double[]parmas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.slopStakeoutList);
        // A list restored by the system is reused and given the parameters again.
        SlopCoordinageListFragment restored = (SlopCoordinageListFragment) getSupportFragmentManager().findFragmentById(R.id.frameTop);
        SlopCoordinageListFragment fragment = restored != null ? restored : new SlopCoordinageListFragment();
        // When lanch has not been called in this process, the fragment gets no parameters.
        if(parmas != null) fragment.setParmas(parmas[0],parmas[1],parmas[2],(int)parmas[4],(int)parmas[5]);
        if (restored == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameTop, fragment);
            transaction.commit();
        }
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_cross_section_coordinate_list;
    }

    public static void lanch(Context context,double[]params) {
        // Set before startActivity so onCreate sees it.
        SlopCoordinateListActivity.parmas = params;
        Intent intent = new Intent(context, SlopCoordinateListActivity.class);
        context.startActivity(intent);
    }

}
