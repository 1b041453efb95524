/*
 * Lets the user draw a freehand red stroke with a finger and reports the raw touch points of each
 * stroke to a listener. onTouchEvent sends down, move and up events to the touch_ helpers. These
 * grow mPath and keep the last accepted position in mX and mY, while down and move positions are
 * also stored in pts. When the finger lifts, the stroke is painted onto the offscreen mBitmap
 * through mCanvas, pts goes to the registered listener and is then emptied. onSizeChanged has to
 * run before a stroke ends, since it creates that bitmap and canvas.
 */
package com.garnovex.sketchtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CustomPaintingSurface extends View {
 
    private Bitmap mBitmap;
    private Canvas  mCanvas;
    private Path    mPath = new Path();
    private Paint   mPaint;
    private float   mX, mY;
    /**
     * Minimum movement in pixels along either axis before a move event extends the path; smaller
     * jitter is skipped by touch_move but still recorded in pts.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private List<PointF> pts= new ArrayList<>();

    MapUpdateListener listener = null;

    public CustomPaintingSurface(Context c)
    {
        super(c);
    }

    public CustomPaintingSurface(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public interface MapUpdateListener{
        public void update(List<PointF> o);
    }

    public void destroy(){
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        mCanvas = new Canvas(mBitmap);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(12);
        canvas.drawPath(mPath, mPaint);
    }
    
    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
            // Curves through the midpoint with the previous point as control, which smooths the
            // stroke. Example: last point (0,0) and new point (10,2) pass the tolerance because dx
            // is 10, giving quadTo(0,0,5,1).
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }
    private void touch_up() {
        mPath.lineTo(mX, mY);
        // Commits the finished stroke to the bitmap so it stays after mPath is reset.
        mCanvas.drawPath(mPath, mPaint);
        mPath.reset();
        // The listener gets the live pts list, which is cleared right after update returns, so a
        // listener that keeps the points must copy them.
        updateMap();
        pts.clear();
    }

    //注册监听器
    public void setListener(CustomPaintingSurface.MapUpdateListener listener) {
        this.listener = listener;
    }

    private void updateMap() {
        if (this.listener != null) {
            listener.update( this.pts );
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
       
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                pts.add(new PointF( x, y));
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                 pts.add(new PointF( x, y));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
            // Other actions only record their position, and ACTION_UP adds none; returning true
            // keeps this view receiving the rest of the gesture.
            default:
                pts.add(new PointF( x, y));
                break;
        }
        return true;
    } 
}
