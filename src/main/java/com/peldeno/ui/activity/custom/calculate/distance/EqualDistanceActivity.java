/*
 * Hosts the equal-distance tool as two pager pages in BaseCalculateActivity: EqualDistanceFragment
 * and a coordinate view, with titles in the same order. Unlike the area activity it registers no
 * EventBus handler, so nothing here switches pages on a result.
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

public class EqualDistanceActivity extends BaseCalculateActivity {

    /**
     * Title order must match getFragments by index, since both lists describe the same pages.
     */
    @Override
    public List<String> getFragmentTitles() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.calculate));
        list.add(getString(R.string.graphics));
        return list;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new EqualDistanceFragment());
        list.add(new CoordViewFragment());
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateEquiDistanceTitle));
    }

    /**
     * Starts the activity from any Context with a plain explicit Intent and no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, EqualDistanceActivity.class);
        context.startActivity(intent);
    }
}
