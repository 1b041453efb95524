/*
 * A horizontal scroll view that treats a short touch as a click. When the finger lifts within 20
 * pixels of where it went down on both axes, it calls the registered listener and consumes the up
 * event. All other events, including longer drags, go to the normal scrolling code. A listener
 * must be set before the first tap, since it is called without a null check.
 */
package com.peldeno.roadstars.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Positions of the most recent down and up events, compared when the finger lifts.
     */
    float xDown = 0,yDown = 0,xUp = 0,yUp = 0;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e("AAA-->>", "onTouchEvent: "+ev.getAction()+ev.getX()+"--"+ev.getY() );
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getX();
                yDown = ev.getY();

                break;
            case MotionEvent.ACTION_UP:
                xUp = ev.getX();
                yUp = ev.getY();
                Log.e("AAA-->>Math-->", "onTouchEvent: "+Math.abs(xDown-xUp)+"--"+Math.abs(yDown-yUp));
                // Example: down at (100, 50) and up at (112, 58) differ by 12 and 8, both within
                // 20, so this counts as a click.
                if(Math.abs(xDown-xUp) <= 20 && Math.abs(yDown-yUp) <= 20){//这里是判定为点击事件了
                    Log.e("AA ea gag ", "onTouchEvent: " );
                    onClickMyScrollListener.onClickMyScrollListener();
                    // Returning true here skips the superclass handling of this up event.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
        }

        // Down, move and longer-drag up events all reach the superclass, so scrolling keeps
        // working.
        return super.onTouchEvent(ev);
    }

    public void setOnClickMyScrollListener(OnClickMyScrollListener onClickMyScrollListener) {
        this.onClickMyScrollListener = onClickMyScrollListener;
    }

    private OnClickMyScrollListener onClickMyScrollListener;
    public interface OnClickMyScrollListener{
        void onClickMyScrollListener();
    }
}
