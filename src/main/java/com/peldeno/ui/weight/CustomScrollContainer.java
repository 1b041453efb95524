package com.peldeno.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children never receive touch events; every gesture goes to this container's
 * own onTouchEvent.
 */
public class CustomScrollContainer extends LinearLayout {


    public CustomScrollContainer(Context context) {
        super(context);
    }


    public CustomScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)  {
        //Intercept the touch and give the event to the onTouchEvent method.
        return true;
    }
}
