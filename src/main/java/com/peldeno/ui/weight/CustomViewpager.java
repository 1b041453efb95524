/*
 * A ViewPager whose swiping can be switched off. While mbreadySmooth is false it neither
 * intercepts touches from its children nor consumes touches itself, so pages change only from
 * code. While it is true, both touch hooks end in ViewPager's own handling. setReadySmooth can be
 * called at any time and applies from the next touch event.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 功能描述：可控制是否允许左右滑动的ViewPager
 */
public class CustomViewpager extends ViewPager {
    private float mPrevX;
    /**
     * Distance in pixels, scaled for screen density, that a finger must move before the gesture
     * counts as a drag.
     */
    private int mTouchslop;
    //初始值设置为支持滑动的状态
    private boolean mbreadySmooth = true;

    public CustomViewpager(Context context) {
        super(context);
        mTouchslop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchslop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mbreadySmooth) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    MotionEvent motionEventClone = MotionEvent.obtain(event);
                    // Records where the gesture started so that later moves are measured from it.
                    mPrevX = motionEventClone.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    // Whether or not the move passes the slop, the result comes from ViewPager's
                    // own interception test.
                    if (Math.abs(x - mPrevX) > mTouchslop) {
                        return super.onInterceptTouchEvent(event);
                    }
                    break;
            }
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves every gesture to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mbreadySmooth) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 设置是否滑动为可控制
     *
     * @param smooth true:可左右滑动  false：不能左右滑动
     */
    public void setReadySmooth(boolean smooth) {
        mbreadySmooth = smooth;
    }
}
