/*
 * Hosts the average-coordinate tool as three tabs: the calculation input, the result and a graphic
 * view. The activity subscribes to the default EventBus while it is alive. When
 * AverageCoordinateFragment posts a result, it moves the pager to the result tab.
 */
package com.peldeno.ui.activity.custom.calculate.coordinate;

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

/**
 * 平均坐标计算
 */
public class AverageCoordinateActivity extends BaseCalculateActivity
{
    
    /**
     * Titles and fragments are matched by index, so both lists must keep the same order. Index 1
     * is the result tab that onEventMainThread selects.
     */
    @Override
    public List<String> getFragmentTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.calculate));
        titles.add(getString(R.string.skinResult));
        titles.add(getString(R.string.graphics));
        return titles;
    }
    
    @Override
    public List<Fragment> getFragments()
    {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AverageCoordinateFragment());
        fragments.add(new AverageCoordinateResultFragment());
        fragments.add(new CoordViewFragment());
        return fragments;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ToolCalculateAverageCaculateTitle));
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * EventBus delivers this on the main thread. It moves the ViewPager to index 1, the result
     * fragment.
     */
    public void onEventMainThread(AverageCoordinateFragment.OnAverageCoordinateResultEvent event)
    {
        getViewPager().setCurrentItem(1);
    }
    
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, AverageCoordinateActivity.class);
        context.startActivity(intent);
    }
}
