/*
 * Hosts the two-point distance screen as two pages supplied to BaseCalculateActivity: a
 * calculation fragment and a coordinate view, each with its own title. It also sets the screen
 * title and gives a static launch helper.
 */
package com.peldeno.ui.activity.custom.calculate.distance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.BaseCalculateActivity;
import com.peldeno.ui.activity.custom.calculate.CoordViewFragment;

import java.util.ArrayList;
import java.util.List;

public class TwoPointDistanceCalculateActivity extends BaseCalculateActivity {

    @Override
    public List<String> getFragmentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.calculate));
        titles.add(getString(R.string.graphics));
        return titles;
    }

    @Override
    public List<Fragment> getFragments() {
        // Built in the same order as getFragmentTitles, with the calculation page first and the
        // graphics page second.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TwoPointDistanceCalculateFragment());
        fragments.add(new CoordViewFragment());
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateLengthCaculateTitle));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TwoPointDistanceCalculateActivity.class));
    }
}
