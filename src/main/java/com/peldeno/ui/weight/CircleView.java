/*
 * Draws a circular level gauge with a filled ball whose position and colour show two tilt
 * readings. onDraw fixes the centre on its first call, then draws a large outer circle, one inner
 * marker circle, dashed cross lines and the ball. setPosition divides each reading by a
 * ConstantManager divisor, maps its size to an offset from the centre and to a green, yellow or
 * red colour, and requests a redraw. The centre and outer radius that setPosition uses are written
 * only while drawing, so they are zero until the first draw.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.peldeno.contentProvider.ConstantManager;
import com.peldeno.custombasicui.R;
import com.garnovex.gnss.customs.ControlDataSourceGlobalUtil;

public class CircleView extends View {

	private Paint m_circlePaint;
	private Paint m_markerPaint;
	private Paint m_makerPaintLine;
	private Paint m_ballPain;
	private int m_textHeight;
	private boolean initCircle = false;
    private float ballX = 0;
    private float ballY = 0;
    /**
     * Outer radius in pixels, stored by onDrawCircle on every draw; setPosition measures ball
     * offsets in thirds of it.
     */
    private float bigCircleRadiu = 0;
    private float smallCircleRadiu = 0;
    /**
     * View centre, set on the first draw only and reused afterwards, so a later size change does
     * not move it.
     */
    private float iCenterX = 0;
    private float iCenterY = 0;

	public CircleView(Context context) {
		super(context);
		initPaint();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void onDrawCircle(Canvas canvas,float centerX, float centerY, float radiu) {


		canvas.drawCircle(centerX, centerY, radiu, m_circlePaint);
        bigCircleRadiu = radiu;
		// The inner spacing is a fifth of the outer radius; the loop below runs once and draws one
		// marker circle at three fifths, e.g. 180 px for a 300 px radius.
		smallCircleRadiu = radiu/5;
		float rTem = smallCircleRadiu;
		for (int i=0;i<1;i++){
			rTem = rTem * 3;
			canvas.drawCircle(centerX, centerY, rTem, m_markerPaint);
		}

		canvas.save();
		// dashed cross lines every 90 degrees
		for (int i = 0; i < 24; i++) {
			canvas.save();
			// Each of the 24 steps rotates the canvas by 15 degrees, and only steps 0, 6, 12 and
			// 18 draw, giving lines at 0, 90, 180 and 270 degrees that run 25 px past the circle
			// at both ends, so opposite pairs lie on top of each other.
			if (i % 6 == 0) {
				Path path = new Path();
				PointF firstPoint = new PointF(centerX, centerY - radiu-25);
				path.moveTo(firstPoint.x, firstPoint.y);
				PointF secondPoint = new PointF(centerX, centerY + radiu+25);
				path.lineTo(secondPoint.x, secondPoint.y);
				canvas.drawPath(path, m_makerPaintLine);
			}
			canvas.restore();
			canvas.rotate(15, centerX, centerY);
		}
		// This restore balances the save made before the rotations above.
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!initCircle) {
			// Integer halves of the measured size; a 400 by 600 view gives a centre of (200, 300).
			iCenterX = getMeasuredWidth() / 2;
			iCenterY = getMeasuredHeight() / 2;
            ballX = iCenterX;
			ballY = iCenterY;
			initCircle = true;
		}
		// Leaves a 10 dp margin inside the shorter half, e.g. 200 px minus the pixel value of 10
		// dp for the view above.
		float iTempRadiu = Math.min(iCenterX, iCenterY) - ControlDataSourceGlobalUtil.dip2px(getContext(),10);
		this.onDrawCircle(canvas, iCenterX, iCenterY, iTempRadiu);
        this.drawBall(canvas);
	}

	protected void initPaint() {
		setFocusable(true);
		m_circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_circlePaint.setColor(getResources().getColor(R.color.circle_color));
		m_circlePaint.setStrokeWidth(2);
		m_circlePaint.setAntiAlias(true);
		m_circlePaint.setStyle(Paint.Style.STROKE);

        m_markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_markerPaint.setColor(getResources().getColor(R.color.circle_color));
		m_markerPaint.setStrokeWidth(2);
		m_markerPaint.setAntiAlias(true);
		m_markerPaint.setStyle(Paint.Style.STROKE);

		m_makerPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_makerPaintLine.setColor(getResources().getColor(R.color.line_color));
		m_makerPaintLine.setAntiAlias(true);
		m_makerPaintLine.setStyle(Paint.Style.STROKE);
		m_makerPaintLine.setStrokeWidth(2);
		// Dashes and gaps of 15 px each, with the pattern starting 2 px in.
		float[] intervals = new float[] { 15, 15, 15, 15 };
		PathEffect effects = new DashPathEffect(intervals, 2);
		m_makerPaintLine.setPathEffect(effects);

		m_ballPain = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_ballPain.setStrokeWidth(10);
        m_ballPain.setColor(Color.GREEN);
		m_ballPain.setStyle(Paint.Style.FILL);
		m_ballPain.setAntiAlias(true);
	}
    private void drawBall(Canvas canvas) {
        canvas.drawCircle(ballX, ballY,26,m_ballPain);
    }

    public void setPosition(double xAngle,double yAngle) {
	    // Both readings are scaled by the same divisor before they are compared with the bands
	    // below.
	    xAngle = xAngle/ConstantManager.lC01;
        yAngle = yAngle/ConstantManager.lC01;
        // The Y reading moves the ball horizontally, negative to the left: beyond 0.17 it is
        // pinned at 2.1 thirds of the outer radius (210 px for a 300 px radius); between 0.1 and
        // 0.17 it sits at 1.9 plus the value thirds, so 0.12 gives 202 px.
        if ((Math.abs(yAngle) > 0.17)){
            if (yAngle < 0) ballX = (float) (iCenterX - bigCircleRadiu/3 *2.1);
            else ballX = (float) (iCenterX + bigCircleRadiu/3 *2.1);
            m_ballPain.setColor(Color.RED);
        }
        else if ((Math.abs(yAngle) > 0.1) && (Math.abs(yAngle) < 0.17)){
            if (yAngle < 0) ballX = (float) (iCenterX - bigCircleRadiu/3 * ( 1.9+ Math.abs(yAngle)));
            else ballX = (float) (iCenterX + bigCircleRadiu/3 * (1.9 + Math.abs(yAngle)));
            m_ballPain.setColor(Color.YELLOW);
        }
        else if ((Math.abs(yAngle) > 0.05) && (Math.abs(yAngle) < 0.1)){
            // Between 0.05 and 0.1 the offset is 1 plus ten times the value in thirds, so 0.07
            // gives 170 px for a 300 px radius.
            if (yAngle < 0) ballX = (float) (iCenterX - bigCircleRadiu/3 * (1 + Math.abs(yAngle)*10));
            else ballX = (float) (iCenterX + bigCircleRadiu/3 * (1 + Math.abs(yAngle)*10 ));
            m_ballPain.setColor(Color.YELLOW);
        }
        else if ((Math.abs(yAngle) > 0) && (Math.abs(yAngle) < 0.05)){
            // Below 0.05 the offset grows linearly, 0.02 giving 60 px for a 300 px radius.
            if (yAngle < 0) ballX = (float) (iCenterX - bigCircleRadiu/3*30 * Math.abs(yAngle));
            else ballX = (float) (iCenterX + bigCircleRadiu/3 * 30 * Math.abs(yAngle));
            m_ballPain.setColor(Color.GREEN);
        }
        else if (Math.abs(yAngle) == 0.05){
            // Exactly 0.05 gives 1.5 thirds (150 px), the value both neighbouring formulas reach
            // at 0.05.
            if (yAngle < 0) ballX = (float) (iCenterX - bigCircleRadiu/3 * 1.5);
            else ballX = (float) (iCenterX + bigCircleRadiu/3 * 1.5);
            m_ballPain.setColor(Color.YELLOW);
        }

        // The X reading moves the ball vertically with the same bands, but a negative value moves
        // it down and a positive one up; at exactly 0.05 only the colour changes and ballY keeps
        // its value.
        if ((Math.abs(xAngle) > 0.17)){
            if (xAngle < 0) ballY = (float) (iCenterY + bigCircleRadiu/3 *2.1);
            else ballY = (float) (iCenterY - bigCircleRadiu/3 * 2.1);
            m_ballPain.setColor(Color.RED);
        }
        else if ((Math.abs(xAngle) > 0.05) && (Math.abs(xAngle) < 0.1)){
            if (xAngle < 0) ballY = (float) (iCenterY + bigCircleRadiu/3 * (1 + Math.abs(xAngle)*10));
            else ballY = (float) (iCenterY - bigCircleRadiu/3 * (1 + Math.abs(xAngle)*10));
            m_ballPain.setColor(Color.YELLOW);
        }
        else if ((Math.abs(xAngle) > 0.1) && (Math.abs(xAngle) < 0.17)){
            if (xAngle < 0) ballY = (float) (iCenterY + bigCircleRadiu/3 * (1.9 + Math.abs(xAngle)));
            else ballY = (float) (iCenterY - bigCircleRadiu/3 * (1.9 + Math.abs(xAngle)));
            m_ballPain.setColor(Color.YELLOW);
        }
        else if ((Math.abs(xAngle) > 0) && (Math.abs(xAngle) < 0.05)){
            if (xAngle < 0) ballY = (float) (iCenterY + bigCircleRadiu/3*30 * Math.abs(xAngle));
            else ballY = (float) (iCenterY - bigCircleRadiu/3*30 * Math.abs(xAngle));
            m_ballPain.setColor(Color.GREEN);
        }
        else if (Math.abs(xAngle) == 0.05){
            m_ballPain.setColor(Color.YELLOW);
        }

        // The per-axis colour is replaced by the worst band reached by either axis, red before
        // yellow before green; when neither axis falls in any band, the colour from the previous
        // call remains, as does the position.
        if ((Math.abs(yAngle) > 0.17) || (Math.abs(xAngle) > 0.17))
            m_ballPain.setColor(Color.RED);
        else if (((Math.abs(yAngle) > 0.1) && (Math.abs(yAngle) < 0.17)) || ((Math.abs(xAngle) > 0.1) && (Math.abs(xAngle) < 0.17)))
            m_ballPain.setColor(Color.YELLOW);
        else if (((Math.abs(yAngle) > 0.05) && (Math.abs(yAngle) < 0.1)) || ((Math.abs(xAngle) > 0.05) && (Math.abs(xAngle) < 0.1)))
            m_ballPain.setColor(Color.YELLOW);
        else if (((Math.abs(yAngle) > 0) && (Math.abs(yAngle) < 0.05)) || (Math.abs(xAngle) > 0) && (Math.abs(xAngle) < 0.05))
            m_ballPain.setColor(Color.GREEN);
        else if ((Math.abs(yAngle) == 0.05) || (Math.abs(xAngle) == 0.05))
            m_ballPain.setColor(Color.YELLOW);

        // Schedules onDraw so the new position and colour appear.
        invalidate();
    }

    public void drawCenter(){

        // Puts the ball back at the stored centre, which is still zero before the first draw.
        ballX = iCenterX;
        ballY = iCenterY;
        m_ballPain.setColor(Color.GREEN);
        invalidate();
    }

}
