/*
 * Feeds a list of prebuilt views to a ViewPager. The page at each index is the view at that index:
 * it is added to the pager when instantiated and removed when destroyed. The view itself is
 * returned as the page key, so isViewFromObject matches pages to views by identity.
 */
package com.peldeno.ui.weight;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomViewPagerAdapter extends PagerAdapter{

    // 界面列表
    private List<View> imageViewsList;
    public CustomViewPagerAdapter(List<View> imageViewsList) {

        this.imageViewsList = new ArrayList<View>();
        // Keeps the caller's list object, so later changes to it alter getCount, and the pager
        // must then be told through notifyDataSetChanged.
        this.imageViewsList = imageViewsList;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(imageViewsList.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return imageViewsList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(imageViewsList.get(position));
        // A view can have only one parent, so the same view must not appear twice in the list.
        return imageViewsList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
