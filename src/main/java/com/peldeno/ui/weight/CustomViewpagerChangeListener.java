/*
 * Keeps a row of indicator dots in step with a ViewPager's selected page. When built with the
 * pager, it also wraps paging around the ends. Register it on the pager, with one dot view per
 * page in page order.
 */
package com.peldeno.ui.weight;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.peldeno.custombasicui.R;

import java.util.ArrayList;
import java.util.List;

public class  CustomViewpagerChangeListener implements ViewPager.OnPageChangeListener {

	private List<View> dotViewsList = new ArrayList<View>();
	private  ViewPager mViewPager = null;
	public CustomViewpagerChangeListener(List<View> arryList) {
		dotViewsList = arryList;
	}

	public CustomViewpagerChangeListener(List<View> arryList, ViewPager viewPager) {
		dotViewsList = arryList;
		mViewPager = viewPager;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
			// State 2 is ViewPager's settling state. Settling onto the last page jumps to page 0,
			// and settling onto page 0 jumps to the last page; the pager must have an adapter.
			case 2:
				// 界面切换中
				if (mViewPager != null) {
					if (mViewPager.getCurrentItem() == (mViewPager.getAdapter().getCount() - 1)) {
						mViewPager.setCurrentItem(0);
					} else if (mViewPager.getCurrentItem() == 0) {
						mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
					}
				}
			case 1:
				break;
			case 0:
				break;
		}
	}

	   @Override 
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
	    } 

	    @Override 
	    public void onPageSelected(int position) { 
	        // For example, position 2 of 4 dots gives dot 2 dot_focus and dots 0, 1 and 3
	        // dot_blur. A position past the end of the list leaves every dot blurred.
	        for (int i = 0; i < dotViewsList.size(); i++) { 
	            if (i == position) { 
	                dotViewsList.get(position).setBackgroundResource(R.drawable.dot_focus); 
	            } else { 
	                dotViewsList.get(i).setBackgroundResource(R.drawable.dot_blur); 
	            } 
	        } 
	         
	    } 
}
