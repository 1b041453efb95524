package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ChildViewPaper extends ViewPager {

	private PointF downPointF = new PointF();
	private onSingleTouchListener onlistner;

	public ChildViewPaper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPaper(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// A tap is recognised only when the up position is within the touch slop of the down position
		// in both coordinates; a release farther away goes to normal paging.
		PointF curPointF = new PointF(event.getX(), event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downPointF.x = event.getX();
			downPointF.y = event.getY();
			// Stops the parent from intercepting for the rest of this gesture so that horizontal
			// drags page here instead of scrolling an outer container.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// released where it was pressed: treat as a single tap
			int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(curPointF.x - downPointF.x) <= touchSlop
					&& Math.abs(curPointF.y - downPointF.y) <= touchSlop) {
				if (onlistner != null) {
					onlistner.onSingleTouch();
				}
				// The tap is consumed here and never reaches ViewPager, so a tap cannot also
				// trigger a page settle.
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every event is intercepted, so child views of the pages never receive touches; all input
		// goes through onTouchEvent above.
		return true;
	}

	public interface onSingleTouchListener {
		void onSingleTouch();
	}

	public void setOnSingleTouchListener(onSingleTouchListener listener) {
		this.onlistner = listener;
	}
}
