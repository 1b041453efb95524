/*
 * Feeds a ViewPager from two parallel lists matched by index, fragments for the pages and strings
 * for the tab titles. It also records whichever fragment the pager last made primary, so callers
 * can reach the page on screen through getInstantFragment.
 */
package com.peldeno.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter of fragments with tab titles; remembers the fragment on screen.
 */
public class TitleViewPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;
    private Fragment instantFragment;

    public TitleViewPageAdapter(List<String> titles, List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages instead of failing; getItem has no such guard and
        // depends on getCount keeping positions in range.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragment list; those pages get a null title
        // rather than an index error.
        if (titles == null || position >= titles.size()) {
            return null;
        }
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The field stays null until the pager first calls this, and it is replaced on each later
        // call.
        instantFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getInstantFragment() {
        return instantFragment;
    }
}
