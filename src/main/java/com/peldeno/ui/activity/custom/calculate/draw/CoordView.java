/*
 * Renders one Overlay in survey coordinates with a north arrow and a scale bar, and supports
 * one-finger panning and two-finger zooming. A ScreenCoordConvert instance holds the mapping
 * between survey and screen coordinates; Zoom and Move change it and then request a redraw.
 * Setting an overlay marks the mapping stale. The next onDraw then sizes the mapping to the canvas
 * and fits it to the bounds the overlay reports, before the overlay draws itself.
 */
package com.peldeno.ui.activity.custom.calculate.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnovex.location.ScreenCoordConvert;

import java.util.Locale;

public class CoordView extends View implements View.OnTouchListener {

    private Overlay overlay;

    private float lastX;
    private float lastY;

    private double currentDistance;
    private double lastDistance;

    /**
     * Set by setOverlay and cleared after the next onDraw refits the view. A new overlay is
     * therefore fitted once, and later pans and zooms are kept.
     */
    private boolean needChangeCoordConvert=false;
    private ScreenCoordConvert screenCoordConvert=new ScreenCoordConvert();

    /**
     * Becomes 1 when a finger goes down and 2 once a two-finger move is seen. While it is 2,
     * single-finger moves do not pan until the next ACTION_DOWN resets it.
     */
    private int mode;

    public CoordView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public CoordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public CoordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    public void setOverlay(Overlay overlay){
        this.overlay=overlay;
        needChangeCoordConvert=true;
        invalidate();
    }

    public Overlay getCoordOverlay(){
        return overlay;
    }

    public void Zoom(float screenX,float screenY,double factorScale){
        screenCoordConvert.Zoom(screenX,screenY,factorScale);
        invalidate();
    }

    public void Move(float moveX,float moveY){
        screenCoordConvert.Move(moveX,moveY);
        invalidate();

    }

    public ScreenCoordConvert getScreenCoordConvert(){
        return screenCoordConvert;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(needChangeCoordConvert){
            // The screen rect is set before OnZoomAll so the fit uses this canvas's clip bounds,
            // which are only taken here from the draw call.
            screenCoordConvert.setScreenRect(canvas.getClipBounds());
            OnZoomAll();

            needChangeCoordConvert=false;
        }

        if(overlay!=null) {
            overlay.onDraw(canvas);
        }

        onDrawNorthPointer(canvas);

        onDrawScale(canvas);

    }

    /**
     * Asks the overlay for its north/east bounds through one-element arrays, then fits them to the
     * screen. It reads overlay directly, so it relies on setOverlay having been given a non-null
     * overlay.
     */
    private void OnZoomAll(){
        double[] northStart=new double[1];
        double[] northEnd= new double[1];
        double[] eastStart=new double[1];
        double[] eastEnd=new double[1];

        overlay.setBound(northStart, eastStart, northEnd, eastEnd);

        // A single point, or points sharing one N or E value, give zero extent on an axis, so all
        // four bounds are widened by 50. For example, a lone point at N 100, E 200 becomes N 50 to
        // 150 and E 150 to 250.
        if(northStart[0]>=northEnd[0]||eastStart[0]>=eastEnd[0]){//简单处理
            northStart[0]-=50;
            eastStart[0]-=50;
            northEnd[0]+=50;
            eastEnd[0]+=50;
        }

        screenCoordConvert.setScreenScale(0.6);//适当缩小一些,防止点压边
        screenCoordConvert.setSurveyRect(northStart[0],northEnd[0],eastStart[0],eastEnd[0],false);

    }

    /**
     * 绘制箭头
     */
    private void onDrawNorthPointer(Canvas canvas){
        Paint paint=new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(0xff000000);
        paint.setStyle(Paint.Style.STROKE);

        //绘制箭头
        float[] arrowsPoint={0,-30,-15,15,0,0,15,15,0,-30,0,0};
        // Offsets of 50 place the arrow near the top-left corner. The path starts at (50, 20),
        // goes to (35, 65), (50, 50), (65, 65) and back to (50, 20), and ends at (50, 50).
        Path arrowPath=new Path();
        arrowPath.moveTo(arrowsPoint[0]+50,arrowsPoint[1]+50);
        for (int i = 2; i < arrowsPoint.length-1; i=i+2) {
            arrowPath.lineTo(arrowsPoint[i]+50,arrowsPoint[i+1]+50);
        }
        canvas.drawPath(arrowPath,paint);

        //绘制方向字母
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        // The N is centered on x 50 by subtracting half its measured width, with its baseline at y
        // 90 below the arrow.
        canvas.drawText("N",50-paint.measureText("N")/2,90,paint);
    }

    private void onDrawScale(Canvas canvas){

        // The bar spans a sixth of the canvas width, computed in whole pixels. A 1080-pixel-wide
        // canvas gives 180, so the bar runs from x 20 to x 200, 20 pixels above the bottom edge.
        float surveryLength=canvas.getClipBounds().width()/6;//screen scale length
        double scaleValue=0;
        float startX=surveryLength+20;
        float startY=canvas.getClipBounds().bottom-20;
        String value="";

        Paint paint=new Paint();
        paint.setStrokeWidth(1);
        paint.setColor(0xff000000);
        paint.setTextSize(20);

        scaleValue=screenCoordConvert.getSurveyLength(surveryLength);//survey length of the scale bar
        value=String.format(Locale.ENGLISH,"%.2f",scaleValue);
        // Values under 1 get three decimals instead of two, for example 0.125 rather than 0.13.
        if(scaleValue<1){
            value=String.format(Locale.ENGLISH,"%.3f",scaleValue);
        }

        canvas.drawLine(startX-surveryLength,startY,startX,startY,paint);
        canvas.drawLine(startX-surveryLength,startY,startX-surveryLength,startY-10,paint);
        canvas.drawLine(startX,startY,startX,startY-10,paint);
        // The label is centered over the bar and sits 12 pixels above it, just over the 10-pixel
        // end ticks.
        canvas.drawText(value,startX-surveryLength/2-paint.measureText(value)/2,startY-12,paint);

    }


    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN://按住 单指
                lastX=motionEvent.getX();
                lastY=motionEvent.getY();
                mode=1;
                break;
            case MotionEvent.ACTION_MOVE://移动
                // A pinch zooms about the midpoint of the two fingers. It zooms by 1.1 when the
                // finger distance grew by more than 5 pixels since the last move, and by 0.9 when
                // it shrank by more than 5; smaller changes do nothing.
                if(motionEvent.getPointerCount()==2){//移动 双指 缩放
                    mode=2;
                    currentDistance = getDistance(motionEvent);//两个手指的距离
                    if(currentDistance-lastDistance>5){//放大

                        Zoom((motionEvent.getX(0)+motionEvent.getX(1))/2,
                                (motionEvent.getY(0)+motionEvent.getY(1))/2,
                                1.1);

                    }else if(lastDistance-currentDistance>5){//缩小

                        Zoom((motionEvent.getX(0)+motionEvent.getX(1))/2,
                                (motionEvent.getY(0)+motionEvent.getY(1))/2,
                                0.9);
                    }
                }
                else if(mode!=2){//移动 单指 平移

                    float moveX=motionEvent.getX();
                    float moveY=motionEvent.getY();
                    // Each single-finger move pans by the offset since the previous event, then
                    // stores the new position so panning stays incremental.
                    Move(moveX-lastX,moveY-lastY);

                    lastX=motionEvent.getX();
                    lastY=motionEvent.getY();
                }
                // Updated on every move, including single-finger moves, where currentDistance
                // keeps its last pinch value.
                lastDistance=currentDistance;
                break;
        }
        // Returning true consumes every event, which keeps later move events coming to this
        // listener.
        return true;
    }

    /**
     * Returns the straight-line pixel distance between the first two pointers, so the event must
     * carry at least two pointers.
     */
    private double getDistance(MotionEvent motionEvent) {
        return Math.sqrt(Math.pow(motionEvent.getX(0) - motionEvent.getX(1), 2)
                + Math.pow(motionEvent.getY(0) - motionEvent.getY(1), 2));
    }
}
