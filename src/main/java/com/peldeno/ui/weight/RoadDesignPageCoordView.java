/*
 * Draws a road centre line and its stake labels in a pannable, pinch-zoomable view, with a north
 * arrow at the top left and a scale bar at the bottom. The first onDraw sizes the shared
 * ScreenCoordConvert to the canvas and fits it to the road's extent through OnZoomAll. Every later
 * draw reads the line nodes and label nodes from the RoadFileEdit singleton again and projects
 * them through that converter. Touch input changes only the converter, through Move and Zoom, and
 * each of those calls invalidate so onDraw repaints the new view.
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

import com.peldeno.utils.ControlGlobalConstant;
import com.peldeno.utils.methods.RoadStakeManageExtend;
import com.garnovex.curvelib.VectorNodeNE;
import com.garnovex.curvelib.VectorNodeText;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.curvelib.tagNodeNE;
import com.garnovex.curvelib.tagNodeText;
import com.garnovex.draw.SymbolLine;
import com.garnovex.draw.SymbolText;
import com.garnovex.location.ScreenCoordConvert;
import com.garnovex.stakeout.RoadFileEdit;

import java.util.Locale;

public class RoadDesignPageCoordView extends View implements View.OnTouchListener{
	/**
	 * Stays false until the first onDraw, because the canvas size the converter needs is only
	 * known there.
	 */
	private boolean mIsInitMap = false;
	private ScreenCoordConvert temCoordConvert = new ScreenCoordConvert();
	
	public RoadDesignPageCoordView(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public RoadDesignPageCoordView(Context context, AttributeSet attrs) {
	    super(context, attrs);
		setOnTouchListener(this);
	}

	public RoadDesignPageCoordView(Context context, AttributeSet attrs,
	                           int defStyle) {
	    super(context, attrs, defStyle);
		setOnTouchListener(this);
	}

	/**
	 * Scales the view about screen point (fx, fy); onTouch passes 1.1 to zoom in and 0.9 to zoom
	 * out.
	 */
	public void Zoom(float fx, float fy, double scale)
	{
		temCoordConvert.Zoom(fx, fy, scale);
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

		VectorNodeNE vectorNodeNE = new VectorNodeNE();
		// The node list is requested with a tolerance equal to the survey length of 5 screen
		// units, the same conversion DrawScale labels, so it follows the current zoom.
		RoadFileEdit.GetInstance().GetNodeList(temCoordConvert.getSurveyLength(5.0F), vectorNodeNE);
		final int pointCount = (int) vectorNodeNE.size();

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

		// Points are packed north then east per node, e.g. two nodes give {N0, E0, N1, E1}, the
		// layout SurveyToScreen takes here.
		double[] wordCenterPointNE = new double[pointCount * 2];
		for (int i = 0; i < pointCount; i++) {
			tagNodeNE nodePoint = vectorNodeNE.get(i);
			wordCenterPointNE[i * 2 + 0] = nodePoint.getNorth();
			wordCenterPointNE[i * 2 + 1] = nodePoint.getEast();
		}
		symSle.OnDrawSymbol(canvas, temCoordConvert.SurveyToScreen(wordCenterPointNE));

		double[] textPointNE = new double[2];

		//绘制文字标签
		VectorNodeText vectorNodeText = new VectorNodeText();
		RoadFileEdit.GetInstance().GetNodeTextList(vectorNodeText, true, false, false);
		for (int i = 0; i < vectorNodeText.size(); ++i) {
			tagNodeText wordText = vectorNodeText.get(i);

			textPointNE[0] = wordText.getNorth();
			textPointNE[1] = wordText.getEast();
			float[] textPointScreen = temCoordConvert.SurveyToScreen(textPointNE);

			tagCurveNode wordTextCenter = new tagCurveNode();
			// A label gets its mileage from a curve node only when both coordinates are exactly
			// equal as doubles, so a label with no exact match is not drawn, and one that matches
			// several indices is drawn once per match.
			for (int j = 0; j < vectorNodeNE.size(); j++) {
				RoadStakeManageExtend.GetInstance().GetCurveNodeItem(j, wordTextCenter);
				if (wordTextCenter.getNorth() == wordText.getNorth() && wordTextCenter.getEast() == wordText.getEast()) {
					String wstrText = ControlGlobalConstant.reCombineMileageName(
							wordText.getName(), wordTextCenter.getMileage());
					tsymText.OnDrawSymbol(canvas, wstrText, textPointScreen[0], textPointScreen[1], true);
				}
			}
		}
		DrawNorthPointer(canvas);
		DrawScale(canvas);
	}
	
	private void OnZoomAll() {
		double[] dMinX = new double[1];
		double[] dMinY = new double[1];
		double[] dMaxX = new double[1];
		double[] dMaxY = new double[1];

		RoadFileEdit.GetInstance().GetMapRange(dMinX, dMinY, dMaxX, dMaxY, false);
		// A single point or an empty range gives min >= max, so the box is widened by 50 survey
		// units on every side: a lone point at (N 10, E 20) becomes N -40..60, E -30..70, giving
		// the converter a non-zero area to fit.
		if(dMinX[0] >= dMaxX[0] || dMinY[0] >= dMaxY[0]){
			dMinX[0] -= 50;
			dMinY[0] -= 50;
			dMaxX[0] += 50;
			dMaxY[0] += 50;
		}

		double dblScale = 0.6;
		temCoordConvert.setScreenScale(dblScale);
		temCoordConvert.setSurveyRect(dMinX[0], dMaxX[0], dMinY[0], dMaxY[0], false);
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
		// Steps i = 2, 4, 6, 8, 10, so five lineTo calls follow the moveTo and the path ends back
		// at the tip and notch.
		for (int i = 2; i < arrowPoints.length - 1; i+=2)
		{
			path.lineTo(arrowPoints[i] + 50, arrowPoints[i + 1] + 50);
		}
		canvas.drawPath(path, paint);

		//画N字母
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(30);
		String txt = "N";
		// Centres the letter on x = 50 with its baseline at y = 90, under the arrow.
		canvas.drawText(txt, 50-paint.measureText(txt)/2, 90, paint);
	}

	private void DrawScale(Canvas canvas)
	{
		// width() is an int, so the division truncates first: a 1080-wide canvas gives a 180-unit
		// bar drawn from x = 20 to 200.
		float x = canvas.getClipBounds().width()/6;
		float xDistance = 20;
		float y = canvas.getClipBounds().bottom - 20;

		Paint paint = new Paint();
		paint.setStrokeWidth(1);
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);

		double m = temCoordConvert.getSurveyLength(x);
		String str = String.format(Locale.ENGLISH, "%.2f", m);
		// Values under 1 keep a third decimal, e.g. 0.4567 shows as 0.457 rather than 0.46.
		if(m < 1) {
			str = String.format(Locale.ENGLISH, "%.3f", m);
		}
		//绘制比例尺的水平线
		canvas.drawLine(xDistance, y, xDistance + x, y, paint);
		//绘制比例尺的垂直线y轴
		canvas.drawLine(xDistance, y, xDistance, y - 10, paint);
		//绘制比例尺的垂直线
		canvas.drawLine(x + xDistance, y, x + xDistance, y - 10, paint);

		// x + xDistance - x/2 is the bar's midpoint, e.g. 110 for a 180 bar; half the text width
		// is subtracted so the label sits centred above the bar.
		canvas.drawText(str, x+xDistance-x/2-paint.measureText(str)/2, y-12, paint);
	}
	
	/**
	 * mode is 1 after a touch-down and 2 once two fingers have moved; it returns to 1 only on the
	 * next ACTION_DOWN, so lifting one finger after a pinch does not start a pan.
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
				// Each move event whose finger spacing changed by more than 5 units since the
				// previous event zooms one step about the fingers' midpoint; smaller changes are
				// ignored.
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

				// Runs after every move event, so the next pinch step compares against the latest
				// spacing.
				lastDistance = currentDistance;
			}

			break;
		}

		// Returning true consumes ACTION_DOWN, which is what makes Android deliver the following
		// move events to this listener.
		return true;
	}

	private double lastDistance;
	private double currentDistance;

	/**
	 * Euclidean distance between the first two pointers, e.g. (0, 0) and (30, 40) give 50; it
	 * needs two pointers down.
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
