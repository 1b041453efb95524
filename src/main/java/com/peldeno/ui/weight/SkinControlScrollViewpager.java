/*
 * A ViewPager that refuses to start a swipe from one chosen page while the pager is idle, using
 * scroll state tracked by a page-change listener.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SkinControlScrollViewpager extends ViewPager {

	public SkinControlScrollViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// A state of 0 is ViewPager's idle state, which shouldNoScroll checks for.
				scrollState = state;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
			}
		});
	}
	/**
	 * No listener is attached here, so scrollState stays 0 and the chosen page is always blocked.
	 */
	public SkinControlScrollViewpager(Context context) {
		super(context);
	}

	/**
	 * The default of -1 matches no page, so nothing is blocked until a page is set.
	 */
	private int notScrollPosition = -1;
	private int scrollState;

	public void setNotScrollPosition(int notScrollPosition){
		this.notScrollPosition = notScrollPosition;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    // Returning false stops the pager from taking the gesture, so child views keep receiving
	    // it.
	    if(shouldNoScroll()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
     }
	
	 // Swiping is blocked on the configured page while the pager is idle
	 private boolean shouldNoScroll() {
		  return (getCurrentItem() == notScrollPosition) && (scrollState == 0);
	 }

}
