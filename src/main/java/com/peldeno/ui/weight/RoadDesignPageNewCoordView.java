/*
 * Draws a road centre line and stake marks from the RoadDesignManage singleton in a pannable,
 * pinch-zoomable view, with a north arrow at the top left and a scale bar at the bottom.
 * GetMapRange derives the road's bounding box from the stake coordinates. OnZoomAll fits the
 * shared ScreenCoordConvert to that box, and onDraw calls it on its first run and passes the same
 * box to getDrawingPoint on every run. onTouch changes only the converter, through Move and Zoom,
 * and each of those calls invalidate so the next onDraw reprojects everything.
 */
package com.peldeno.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldeno.utils.methods.RoadDesignManage;
import com.garnovex.draw.SymbolLine;
import com.garnovex.draw.SymbolText;
import com.garnovex.location.ScreenCoordConvert;
import com.garnovex.road.DrawingPoint;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorDrawingPoint;

import java.util.Locale;

public class RoadDesignPageNewCoordView extends View implements View.OnTouchListener{
	/**
	 * False until the first onDraw, where the canvas bounds the converter needs are first
	 * available.
	 */
	private boolean mIsInitMap = false;
	private ScreenCoordConvert temCoordConvert = new ScreenCoordConvert();

	private void init() {
		// Every constructor goes through here so the view handles its own touch events however it
		// is created.
		setOnTouchListener(this);
	}

	public RoadDesignPageNewCoordView(Context context) {
		super(context);
		init();
	}

	public RoadDesignPageNewCoordView(Context context, AttributeSet attrs) {
	    super(context, attrs);
		init();
	}

	public RoadDesignPageNewCoordView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
		init();
	}

	/**
	 * e is the zoom factor about screen point (fx, fy); onTouch passes 1.1 or 0.9.
	 */
	public void Zoom(float fx, float fy, double e) {
		temCoordConvert.Zoom(fx, fy, e);
		invalidate();
	}

	public void Move(float fx, float fy)
	{
		temCoordConvert.Move(fx, fy);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mIsInitMap)
		{
			temCoordConvert.setScreenRect(canvas.getClipBounds());
			OnZoomAll();
			mIsInitMap = true;
		}

		VectorDrawingPoint vectorDrawingPoint = new VectorDrawingPoint();
		DrawingRange drawingRange = new DrawingRange();
		// Four one-element arrays act as out parameters for GetMapRange, in the order min north,
		// min east, max north, max east.
		double[][] mapRangeLimit = new double[4][1];
		// The range is recomputed from all stakes on each draw and covers the whole road, not only
		// the part on screen.
		GetMapRange(mapRangeLimit[0], mapRangeLimit[1], mapRangeLimit[2], mapRangeLimit[3], false);
		drawingRange.setMinN(mapRangeLimit[0][0]);
		drawingRange.setMinE(mapRangeLimit[1][0]);
		drawingRange.setMaxN(mapRangeLimit[2][0]);
		drawingRange.setMaxE(mapRangeLimit[3][0]);
		// The point tolerance is the survey length of 5 screen units, so it follows the current
		// zoom.
		RoadDesignManage.GetInstance().getDrawingPoint(drawingRange,
				temCoordConvert.getSurveyLength(5.0F),
				vectorDrawingPoint);
		final int pointCount = (int) vectorDrawingPoint.size();

		//绘制中心线
		SymbolLine symSle = new SymbolLine();
		int[] minLineType = new int[1];
		minLineType[0] = 0;
		symSle.miLineType = minLineType;
		int[] mminLineColor = new int[1];
		mminLineColor[0] = Color.BLACK;
		symSle.miLineColor = mminLineColor;
		int[] mminLineSize = new int[1];
		mminLineSize[0] = 1;
		symSle.miLineSize = mminLineSize;
		symSle.mAntiAlias = true;

		SymbolText tsymText = new SymbolText();
		tsymText.miTextColor = Color.BLACK;

		// Packed north then east per point, e.g. {N0, E0, N1, E1}, the layout SurveyToScreen takes
		// here.
		double[] wordCenterPointNE = new double[pointCount * 2];
		for (int i = 0; i < pointCount; i++) {
			DrawingPoint nodePoint = vectorDrawingPoint.get(i);
			wordCenterPointNE[i * 2 + 0] = nodePoint.getNorth();
			wordCenterPointNE[i * 2 + 1] = nodePoint.getEast();
		}
		symSle.OnDrawSymbol(canvas, temCoordConvert.SurveyToScreen(wordCenterPointNE));

		double[] textPointNE = new double[2];

		//绘制文字标签
		StakeCoordinate stakeCoordinate = new StakeCoordinate();
		int stakePointCount = RoadDesignManage.GetInstance().getStakeCoordinateCount();
		for (int i = 0; i < stakePointCount; i++) {
			RoadDesignManage.GetInstance().getStakeCoordinate(i, stakeCoordinate);

		    textPointNE[0] = stakeCoordinate.getNorth();
			textPointNE[1] = stakeCoordinate.getEast();
			float[] textPointScreen = temCoordConvert.SurveyToScreen(textPointNE);

			// Stakes with an empty mark still count in GetMapRange but get no label.
			if(!stakeCoordinate.getMark().isEmpty()) {
				tsymText.OnDrawSymbol(canvas, stakeCoordinate.getMark(),
						textPointScreen[0], textPointScreen[1], true);
			}
		}

		DrawNorthPointer(canvas);
		DrawScale(canvas);
	}

	/**
	 * Public so a caller can reset the view to the whole road; it calls invalidate itself so such
	 * a reset repaints at once.
	 */
	public void OnZoomAll() {
		double[] dMinX = new double[1];
		double[] dMinY = new double[1];
		double[] dMaxX = new double[1];
		double[] dMaxY = new double[1];

		GetMapRange(dMinX, dMinY, dMaxX, dMaxY, false);
		// With no stakes the arrays keep their initial 0.0, and a single stake gives min equal to
		// max; either way the box grows by 50 on each side, so no stakes yields -50..50 on both
		// axes.
		if(dMinX[0] >= dMaxX[0] || dMinY[0] >= dMaxY[0]){
			dMinX[0] -= 50;
			dMinY[0] -= 50;
			dMaxX[0] += 50;
			dMaxY[0] += 50;
		}

		// Applied before setSurveyRect so the fit uses the 0.9 factor.
		double dblScale = 0.9;
		temCoordConvert.setScreenScale(dblScale);
		temCoordConvert.setSurveyRect(dMinX[0], dMaxX[0], dMinY[0], dMaxY[0], false);
		invalidate();
	}

	/**
	 * X here is north and Y is east. When bInitFlag is false the first stake seeds all four bounds
	 * and later stakes widen them: stakes (N 100, E 200) and (N 90, E 250) give X 90..100, Y
	 * 200..250. When it is true the arrays' current values are treated as a box to extend. Returns
	 * false only when passed false with no stakes, and then the arrays are left untouched.
	 */
	public boolean GetMapRange(double[] dMinX, double[] dMinY, double[] dMaxX, double[] dMaxY, boolean bInitFlag) {
		StakeCoordinate stakeCoordinate;
		int stakePointCount = RoadDesignManage.GetInstance().getStakeCoordinateCount();
		for(int i = 0; i < stakePointCount; i++) {
			stakeCoordinate = new StakeCoordinate();
			RoadDesignManage.GetInstance().getStakeCoordinate(i, stakeCoordinate);

			if(!bInitFlag){
				bInitFlag = true;
				dMinX[0] = dMaxX[0] = stakeCoordinate.getNorth();
				dMinY[0] = dMaxY[0] = stakeCoordinate.getEast();
			}else{
				dMinX[0] = dMinX[0] < stakeCoordinate.getNorth() ? dMinX[0] : stakeCoordinate.getNorth();
				dMinY[0] = dMinY[0] < stakeCoordinate.getEast() ? dMinY[0] : stakeCoordinate.getEast();
				dMaxX[0] = dMaxX[0] > stakeCoordinate.getNorth() ? dMaxX[0] : stakeCoordinate.getNorth();
				dMaxY[0] = dMaxY[0] > stakeCoordinate.getEast() ? dMaxY[0] : stakeCoordinate.getEast();
			}
		}
		return bInitFlag;
	}


	private void DrawNorthPointer(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		//画箭头
		float[] arrowPoints = new float[]{0,-30,-15,15,0,0,15,15,0,-30,0,0};
		Path path = new Path();
		path.moveTo(arrowPoints[0] + 50, arrowPoints[1] + 50);
		// i runs 2, 4, 6, 8, 10, giving five lineTo calls after the moveTo.
		for (int i = 2; i < arrowPoints.length - 1; i+=2)
		{
			path.lineTo(arrowPoints[i] + 50, arrowPoints[i + 1] + 50);
		}
		canvas.drawPath(path, paint);

		//画N字母
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(30);
		String txt = "N";
		canvas.drawText(txt, 50-paint.measureText(txt)/2, 90, paint);
	}

	private void DrawScale(Canvas canvas)
	{
		// Integer division happens first: a 720-wide canvas gives a 120-unit bar from x = 20 to
		// 140.
		float x = canvas.getClipBounds().width()/6;
		float xDistance = 20;
		float y = canvas.getClipBounds().bottom - 20;

		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);

		double m = temCoordConvert.getSurveyLength(x);
		String str = String.format(Locale.ENGLISH, "%.2f", m);
		// Below 1 a third decimal is kept, e.g. 0.0834 shows as 0.083 instead of 0.08.
		if(m < 1) {
			str = String.format(Locale.ENGLISH, "%.3f", m);
		}
		//绘制比例尺的水平线
		canvas.drawLine(xDistance, y, xDistance + x, y, paint);
		//绘制比例尺的垂直线y轴
		canvas.drawLine(xDistance, y, xDistance, y - 10, paint);
		//绘制比例尺的垂直线
		canvas.drawLine(x + xDistance, y, x + xDistance, y - 10, paint);

		// Centres the label on the bar's midpoint, xDistance + x/2, 12 units above the bar.
		canvas.drawText(str, x+xDistance-x/2-paint.measureText(str)/2, y-12, paint);
	}

	/**
	 * mode becomes 2 on any two-finger move and stays there until the next ACTION_DOWN, which
	 * blocks panning for the rest of that gesture.
	 */
	private int mode;
	private float lastX;
	private float lastY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				lastX = event.getX();
				lastY = event.getY();
				mode = 1;
			}
			break;

			case MotionEvent.ACTION_MOVE:
			{
				// A pinch step fires only when finger spacing changed by more than 5 units since
				// the previous move event; e.g. going from 200 to 208 zooms in by 1.1 about the
				// midpoint.
				if (event.getPointerCount() == 2)
				{
					mode = 2;
					currentDistance = getDistance(event);
					if (currentDistance - lastDistance > 5) {
						Zoom((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2, 1.1D);
					} else if (lastDistance - currentDistance > 5) {
						Zoom((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2, 0.9D);
					}


				}
				else
				{
					// Avoid crush images when ZOOM switch to MOVE
					if(mode != 2) {
						float x = event.getX();
						float y = event.getY();
						Move(x - lastX, y - lastY);
						lastX = event.getX();
						lastY = event.getY();
					}
				}

				// Updated on every move, so each comparison is against the previous event.
				lastDistance = currentDistance;
			}

			break;
		}

		// Consuming ACTION_DOWN is required for the view to keep receiving the move events of the
		// gesture.
		return true;
	}

	private double lastDistance;
	private double currentDistance;

	/**
	 * Distance between pointers 0 and 1, e.g. (0, 0) and (30, 40) give 50; valid only while two
	 * pointers are down.
	 */
	private double getDistance(MotionEvent ev) {
		/**
		 * 申明一个数学中主要用来求几个简单的基本运算的工具类。
		 * Math.pow()主要用来算术运算中的乘方。
		 * sqrt()主要用来计算平方根。
		 */
		double x = Math.pow(ev.getX(0) - ev.getX(1), 2);
		double y = Math.pow(ev.getY(0) - ev.getY(1), 2);
		return Math.sqrt(x + y);
	}



}
