/*
 * Hosts a two-tab calculation screen on BaseCalculateActivity, with a measurement tab backed by
 * CoordinateMeasureFragment and a graphics tab backed by CoordViewFragment.
 */
package com.peldeno.ui.activity.custom.calculate.coordinate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.BaseCalculateActivity;
import com.peldeno.ui.activity.custom.calculate.CoordViewFragment;

import java.util.ArrayList;
import java.util.List;

public class CoordinateMeasureActivity extends BaseCalculateActivity {

    @Override
    public List<String> getFragmentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.measurement));
        titles.add(getResources().getString(R.string.graphics));
        return titles;
    }

    @Override
    public List<Fragment> getFragments() {
        // Creates new fragment instances on each call.
        List<Fragment> views = new ArrayList<>();
        views.add(new CoordinateMeasureFragment());
        views.add(new CoordViewFragment());
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateCoordinateDirectTitle));
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, CoordinateMeasureActivity.class);
        context.startActivity(intent);
    }
}
