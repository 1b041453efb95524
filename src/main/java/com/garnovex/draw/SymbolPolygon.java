/*
 * Draws a polygon symbol on an Android Canvas from a flat array of x,y pairs. Fewer than three
 * points are drawn as a line or a dot instead. Otherwise each configured outer ring rebuilds the
 * same path, fills it and strokes it solid or dashed with the inherited mtemPaint.
 * OnDrawSymbolIntestineRing follows the same steps, but its fill uses a second paint in DST_IN
 * mode that clears the area inside the path instead of colouring it.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The outer-ring style arrays are read at index iRing, from 0 up to mioutLineNum-1.
 */
public class SymbolPolygon extends SymbolBase {
	/**
	 * Number of outer rings to stroke; zero or less leaves only a translucent fill.
	 */
	public int mioutLineNum = 1;
	/**
	 * A type of 1 strokes the ring dashed; any other value strokes it solid.
	 */
	public int[] mioutLineType = new int[] { 0 };
	public int[] mioutLineColor = new int[] { 0xff00ff00 }; // 边线颜色
	public int[] mioutLineSize = new int[] { 1 }; // 边线大小
	public int miinLineNum = 1;
	public int[] miinLineType = new int[] { 0 };
	public int[] miinLineColor = new int[] { 0xff00ff00 }; // 边线颜色
	public int[] miinLineSize = new int[] { 1 }; // 边线大小
	/**
	 * Fill colour, replaced by setColor; the value 0xffffffff (opaque white) turns the ring fill
	 * off in OnDrawSymbol.
	 */
	public int mioutFill;
	public int miinFill;
	/**
	 * Alpha for the ring fill; it overrides the alpha byte of mioutFill because setAlpha runs
	 * after setColor.
	 */
	public int mAlpha = 0xff;
	/**
	 * When true, the stroked path gets a last segment back to the first point.
	 */
	public boolean mbClose = true;
	
	/**
	 * A separate paint used only for the hole-clearing fill, so its transfer mode never reaches
	 * mtemPaint.
	 */
	protected Paint mCaventPaint = new Paint();

	public SymbolPolygon() {
		mioutFill = 0xff0000ff;
		miinFill = 0xffffffff;
	}

	@Override
	public void setColor(int color) {
		mioutFill = color;
	}

	@Override
	public boolean OnDrawSymbol(Canvas canvas, float[] pPointList) {
		// Fewer than six floats means fewer than three points. Four or five floats draw one
		// segment; two or three draw a dot four times the outline width. Returning false tells the
		// caller no polygon was drawn.
		if (pPointList.length < 6) {
			if (pPointList.length >= 4) {
				mtemPaint.setColor(mioutLineColor[0]);
				mtemPaint.setStrokeWidth(mioutLineSize[0] * miSymbolSize);
				canvas.drawLines(pPointList, mtemPaint);
			} else if (pPointList.length >= 2) {
				mtemPaint.setColor(mioutLineColor[0]);
				mtemPaint.setStrokeWidth(mioutLineSize[0] * 4 * miSymbolSize);
				canvas.drawPoints(pPointList, mtemPaint);
			}
			return false;
		}

		// 生成区域路径对象，并填充颜色
		if (mioutLineNum <= 0) {
			Path apath = new Path();
			apath.moveTo(pPointList[0], pPointList[1]);
			// The index advances twice per pass, once inside the lineTo arguments and once in the
			// header. With 8 floats the path goes to (p[2],p[3]), (p[4],p[5]) and (p[6],p[7]).
			for (int index = 2; index < pPointList.length; index++) {
				apath.lineTo(pPointList[index++], pPointList[index]);
			}

			mtemPaint.setColor(mioutFill);
			mtemPaint.setAlpha(200);
			mtemPaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(apath, mtemPaint);
			mtemPaint.setAlpha(255);
		}

		for (int iRing = 0; iRing < mioutLineNum; iRing++) {
			Path apath = new Path();
			apath.moveTo(pPointList[0], pPointList[1]);
			for (int index = 2; index < pPointList.length; index++) {
				apath.lineTo(pPointList[index++], pPointList[index]);
			}

			// 填充
			if (0xffffffff != mioutFill) {
				mtemPaint.setColor(mioutFill);
				mtemPaint.setAlpha(mAlpha);
				mtemPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(apath, mtemPaint);
				mtemPaint.setAlpha(255);
			}

			if (mbClose)
				apath.lineTo(pPointList[0], pPointList[1]);
			// Width scales with miSymbolSize; for example, a line size of 2 at symbol size 1.5
			// gives 3 pixels.
			mtemPaint.setStrokeWidth(mioutLineSize[iRing] * miSymbolSize);
			mtemPaint.setColor(mioutLineColor[iRing]);
			mtemPaint.setStyle(Paint.Style.STROKE);

			// Dash pattern is 4 on and 5 off with phase 1. The previous path effect is saved and
			// put back, so later draws with the shared paint stay solid.
			if (mioutLineType[iRing] == 1) {
				DashPathEffect effects = new DashPathEffect(new float[] { 4, 5 }, 1);
				PathEffect temeffect = mtemPaint.getPathEffect();
				mtemPaint.setPathEffect(effects);
				canvas.drawPath(apath, mtemPaint);
				mtemPaint.setPathEffect(temeffect);
			} else
				canvas.drawPath(apath, mtemPaint);
		}

		return true;
	}
	
	/**
	 * Draws like OnDrawSymbol, except the fill step. Where mioutFill is not -1, the polygon
	 * interior is cleared instead of coloured, so earlier drawing shows through as a hole.
	 */
	public boolean OnDrawSymbolIntestineRing(Canvas canvas, float[] pPointList) {
		if (pPointList.length < 6) {
			if (pPointList.length >= 4) {
				mtemPaint.setColor(mioutLineColor[0]);
				mtemPaint.setStrokeWidth(mioutLineSize[0] * miSymbolSize);
				canvas.drawLines(pPointList, mtemPaint);
			} else if (pPointList.length >= 2) {
				mtemPaint.setColor(mioutLineColor[0]);
				mtemPaint.setStrokeWidth(mioutLineSize[0] * 4 * miSymbolSize);
				canvas.drawPoints(pPointList, mtemPaint);
			}
			return false;
		}

		// 生成区域路径对象，并填充颜色
		if (mioutLineNum <= 0) {
			Path apath = new Path();
			apath.moveTo(pPointList[0], pPointList[1]);
			for (int index = 2; index < pPointList.length; index++) {
				apath.lineTo(pPointList[index++], pPointList[index]);
			}

			mtemPaint.setColor(mioutFill);
			mtemPaint.setAlpha(200);
			mtemPaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(apath, mtemPaint);
			mtemPaint.setAlpha(255);
		}
		
		
		for (int iRing = 0; iRing < mioutLineNum; iRing++) {
			Path apath = new Path();
			apath.moveTo(pPointList[0], pPointList[1]);
			for (int index = 2; index < pPointList.length; index++) {
				apath.lineTo(pPointList[index++], pPointList[index]);
			}
			
			// 填充
			if (-1 != mioutFill) {
				mCaventPaint.setColor(this.mioutFill);
				mCaventPaint.setAlpha(0);
				// 笔宽
				mCaventPaint.setStrokeWidth(30);
				
				// 重叠后只显示当前，空洞通透
				mCaventPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				mCaventPaint.setStyle(Paint.Style.FILL);
				canvas.drawPath(apath, mCaventPaint);
			}

			if (mbClose)
				apath.lineTo(pPointList[0], pPointList[1]);
			mtemPaint.setStrokeWidth(mioutLineSize[iRing] * miSymbolSize);
			mtemPaint.setColor(mioutLineColor[iRing]);
			mtemPaint.setStyle(Paint.Style.STROKE);

			if (mioutLineType[iRing] == 1) {
				DashPathEffect effects = new DashPathEffect(new float[] { 4, 5 }, 1);
				PathEffect temeffect = mtemPaint.getPathEffect();
				mtemPaint.setPathEffect(effects);
				canvas.drawPath(apath, mtemPaint);
				mtemPaint.setPathEffect(temeffect);
			} else
				canvas.drawPath(apath, mtemPaint);
			// The transfer mode is cleared at the end of each ring so mCaventPaint holds no DST_IN
			// between calls.
			mCaventPaint.setXfermode(null);
			
		}
		return true;
	}
}
