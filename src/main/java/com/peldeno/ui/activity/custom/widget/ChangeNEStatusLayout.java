/*
 * Shows its first two children in swapped order when the configured coordinate order is not 0, so
 * a layout written north-first shows east first; the setting is read once, at construction.
 */
package com.peldeno.ui.activity.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garnovex.basiccommon.ProgramConfigWrapper;

/**
 * 通过代码来上下显示北和东的位置，根据坐标显现
 */
public class ChangeNEStatusLayout extends LinearLayout {
    //应该和东北的布局正好切换
    private boolean isNEZ;

    public ChangeNEStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        isNEZ = ProgramConfigWrapper.GetInstance(getContext()).getCoordinateOrder() == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View child0 = getChildAt(0);
        View child1 = getChildAt(1);
        if (!isNEZ) {//当是东北的时候
            removeAllViews();
            addView(child1);
            addView(child0);
            // Setting the flag stops a later re-attach from swapping the children back again.
            isNEZ = true;
        }
    }

}
