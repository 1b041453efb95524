/*
 * Hosts the area-and-perimeter tool as three pager pages supplied to BaseCalculateActivity: point
 * entry, result and coordinate view. The titles are listed in the same order. Between onCreate and
 * onDestroy it is registered on the default EventBus, so a posted OnResultEvent moves the pager to
 * the result page.
 */
package com.peldeno.ui.activity.custom.calculate.distance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.custombasicui.R;
import com.peldeno.ui.activity.custom.calculate.BaseCalculateActivity;
import com.peldeno.ui.activity.custom.calculate.CoordViewFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AreaAndPerimeterCalculateActivity extends BaseCalculateActivity {

    /**
     * Titles line up with getFragments by index, so both lists must be reordered together.
     */
    @Override
    public List<String> getFragmentTitles() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.calculate));
        list.add(getString(R.string.skinResult));
        list.add(getString(R.string.graphics));
        return list;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new AreaAndPerimeterCalculateFragment());
        list.add(new AreaAndPerimeterCalculateResultFragment());
        list.add(new CoordViewFragment());
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.area_length));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Index 1 is the page holding AreaAndPerimeterCalculateResultFragment, because getFragments
     * adds it second; moving that fragment means changing this index.
     */
    public void onEventMainThread(AreaAndPerimeterCalculateFragment.OnResultEvent event){
        getViewPager().setCurrentItem(1);
    }

    /**
     * Starts the activity from any Context with a plain explicit Intent and no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context, AreaAndPerimeterCalculateActivity.class);
        context.startActivity(intent);
    }
}
