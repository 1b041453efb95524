/*
 * Builds a tab strip over a swipeable pager for the road screens. On creation it asks the subclass
 * for page titles and fragments, hands both lists to a TitleViewPageAdapter, and ties the
 * TabLayout to the pager so the tabs show the adapter's titles.
 */
package com.peldeno.roadstars.design.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.peldeno.adapter.TitleViewPageAdapter;
import com.peldeno.roadstars.R;
import com.peldeno.ui.activity.base.SimpleToolbarActivity;
import com.peldeno.ui.weight.SkinControlScrollViewpager;

import java.util.List;

/**
 * Tabbed workspace of the road screens: subclasses supply titles and fragments in the same order,
 * and a layout holding R.id.tablayout and R.id.vg when they override inflateLayout.
 */
public abstract class RoadWorkSpaceActivity extends SimpleToolbarActivity {
    protected List<String> title;
    protected List<Fragment> fragments;
    public TabLayout tabLayout;
    public SkinControlScrollViewpager viewPager;

    @Override
    public int inflateLayout() {
        return R.layout.activity_road_workspace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass lists are fetched once and kept in these fields. The adapter keeps these
        // same list objects, not copies.
        title = getFragmentTitles();
        fragments = getFragments();
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (SkinControlScrollViewpager) findViewById(R.id.vg);
        viewPager.setAdapter(new TitleViewPageAdapter(title, fragments, getSupportFragmentManager()));
        // Called after setAdapter so the tabs are built from the adapter's titles. A page whose
        // title is null gets a tab with no text.
        tabLayout.setupWithViewPager(viewPager);
    }

    public abstract List<String> getFragmentTitles();

    public abstract List<Fragment> getFragments();
}
