/*
 * Draws one text string on a Canvas at a point. The size comes either from a preset code in
 * miTextSize or from setSize, and the string can be centred horizontally on x.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class SymbolText {
	protected Paint mtemPaint = new Paint();
	public String mstrName;
	public int miTextColor = 0xff000000;
	/**
	 * Size code: 2 and 3 select 36 and 48, 0 keeps the size set by setSize, and any other value
	 * gives 24.
	 */
	public int miTextSize = 1;
	
	public SymbolText()
	{
		mstrName = "";
		miTextColor = 0xff000000;
		miTextSize = 1;
	}
	
    public void setSize(int iSize)
    {
    	mtemPaint.setTextSize(iSize);
    	// Setting the code to 0 makes OnDrawSymbol keep this paint size rather than apply a
    	// preset.
    	miTextSize = 0;
    }
    
    public void setColor(int icolor)
    {
    	// Lowers the top (alpha) byte by one; for example, 0xff112233 becomes 0xfe112233.
    	miTextColor = icolor - 0x01000000;
    }
	
	public boolean OnDrawSymbol(Canvas canvas, String strText, float x, float y, boolean bcenterPos)
	{
		if(strText.length() <= 0)
				return false;
		mtemPaint.setColor(miTextColor);
		float ftext_y = y;
		 // The baseline is moved down by a third of the text size, so y marks roughly the middle
		 // of the text; for example, size 36 adds 12.
		 if(miTextSize != 0)
		 {
			switch(miTextSize)
			{
			case 2: 
		         mtemPaint.setTextSize(36);
		         ftext_y += 12;
		         break;
			case 3:
				 mtemPaint.setTextSize(48);
				 ftext_y += 16;
		         break;
			default:
				     mtemPaint.setTextSize(24);
					 ftext_y += 8;
					 break;
				}
		 }
		else
			ftext_y += mtemPaint.getTextSize()/3;
			
		float ftext_x = x;
		if(bcenterPos)
		{
			 // Centring subtracts half the measured width from x.
			 ftext_x -= mtemPaint.measureText(strText)/2;
		}
        canvas.drawText(strText,ftext_x, ftext_y, mtemPaint);
        return true;
	}

}
