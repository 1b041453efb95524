/*
 * Draws a polyline from a flat x,y screen-coordinate array as one or more stacked layers. Each
 * layer has its own type, colour and width, with a dashed path or straight segments chosen per
 * layer.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

public class SymbolLine extends SymbolBase{
	public int miLineNum ;
	public int[] miLineType;
	public int[] miLineColor;
	public int[] miLineSize;
	
	{
		SymbolLine.this.miLineNum = 1;
		SymbolLine.this.miLineType = new int[] { 0 };
		SymbolLine.this.miLineColor = new int[]{ Color.BLACK };
		SymbolLine.this.miLineSize = new int[] {2};
	}

	
	@Override
	public void setColor(int iColor)
	{
		// Adds an opaque alpha byte to an RGB value, so 0x00FF0000 becomes 0xFFFF0000. It affects
		// layer 0 only.
		miLineColor[0] = iColor +(0xff<<24);
	}
	
	@Override
	public boolean OnDrawSymbol(Canvas canvas,float[] xyList)
	{
        // A single point cannot form a line, so it is drawn as a dot of width 6 and false is
        // returned.
        if(xyList.length<4)
        {
        	if(xyList.length>=2)
        	{
        		mtemPaint.setStrokeWidth(6);
        		mtemPaint.setColor(miLineColor[0]);
        		canvas.drawPoints(xyList, mtemPaint);
        	}
        	
        	return false;
        }
		
		mtemPaint.setStyle(Paint.Style.STROKE);
		mtemPaint.setAntiAlias(mAntiAlias);
		//循环绘制每一条线，同一条边的颜色、线宽、线型都是相同的
		for(int i =0;i<miLineNum;i++)
		{
			mtemPaint.setStrokeWidth(miLineSize[i]*miSymbolSize);
			mtemPaint.setColor(miLineColor[i]);
			
			//虚线	
			if(miLineType[i]==1)
			{
				Path path  = new Path();
				
		        path.moveTo(xyList[0], xyList[1]);
		        
		        for(int j=2;j<xyList.length-1;j+=2)
		        {
		            path.lineTo(xyList[j], xyList[j+1]);
		        }
		        // Uses dashes 5 on and 6 off, and restores the previous path effect afterwards so
		        // the shared paint is left unchanged.
		        DashPathEffect pe = new DashPathEffect(new float[]{5, 6}, 1);
		        PathEffect p =  mtemPaint.getPathEffect();
		        mtemPaint.setPathEffect(pe);
		        canvas.drawPath(path, mtemPaint);
		        mtemPaint.setPathEffect(p);
			}
			//实线
			else
			{
		        // drawLines needs both endpoints of every segment, so n points give n-1 segments
		        // of 4 floats. Three points (6 floats) expand to 8: x0 y0 x1 y1 x1 y1 x2 y2.
		        float[] linexys = new float[xyList.length*2-4];
		        for(int j =0;j<4;j++)
		        {
		            linexys[j] = xyList[j];
		        }
		        // each following segment starts at the previous end point
		        for(int j=2;j<xyList.length-3;j+=2)
		        {
		            linexys[j*2+0] = xyList[j+0];
		            linexys[j*2+1] = xyList[j+1];
		            linexys[j*2+2] = xyList[j+2];
		            linexys[j*2+3] = xyList[j+3];
		        }
		        
		        canvas.drawLines(linexys, mtemPaint);
			}
		
		}
		return true;
	}

}
