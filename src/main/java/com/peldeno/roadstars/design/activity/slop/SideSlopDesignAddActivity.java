/*
 * Hosts the screen for adding a fill-type side slope design. onCreate sets a title built from two
 * string resources joined by a dash. It then builds the page list and binds it to a scrollable
 * view pager through ViewPageAdapter. Only one page, LeftSideSlopDesignFragment, is created.
 */
package com.peldeno.roadstars.design.activity.slop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldeno.roadstars.R;
import com.peldeno.roadstars.design.activity.slop.fragment.LeftSideSlopDesignFragment;
import com.peldeno.roadstars.design.adapter.ViewPageAdapter;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;

import java.util.ArrayList;
import java.util.List;

public class SideSlopDesignAddActivity extends SimpleToolbarActivity{

    private SkinControlScrollViewpager mViewpager;
    /**
     * Starts empty and is replaced in onCreate by the list from getFragments. The adapter built in
     * initUI takes whatever list this holds at that moment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.side_slop_design)+"-"+getString(R.string.fill_one));
        // Must come before initUI, because initUI hands this list to the adapter. Reversing the
        // two calls would bind the pager to an empty list.
        fragments = getFragments();
        initUI();
    }

    /**
     * Returns a new list on every call, so calling it again does not change the pages already
     * bound.
     */
    public List<Fragment> getFragments(){
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LeftSideSlopDesignFragment());
        return fragments;
    }

    private void initUI(){
        mViewpager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        ViewPageAdapter adapter = new ViewPageAdapter(fragments,getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
    }

    @Override
    public int inflateLayout() {
        return R.layout.activity_side_slope_add;
    }

    /**
     * Starts the activity with no extras and no result request.
     */
    public static void lanch(Context context){
        context.startActivity(new Intent(context,SideSlopDesignAddActivity.class));
    }
}
