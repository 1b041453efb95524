/*
 * Base for drawing symbols: it holds a shared Paint, a size multiplier and descriptive text, and
 * subclasses supply colouring and drawing.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class SymbolBase {
	
	/**
	 * Multiplies each subclass's own size when drawing.
	 */
	public int miSymbolSize = 2;
	
	public String mstrName;
	public String mstrGeoCodeing;
	public String mstrDescription;
	
	protected Paint mtemPaint = new Paint();
	
	public  boolean mAntiAlias = false;
	
	public abstract void setColor(int iColor);
	public abstract boolean OnDrawSymbol(Canvas aCanvas,float[] fPoint);
}
