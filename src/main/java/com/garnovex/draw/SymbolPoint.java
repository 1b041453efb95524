/*
 * Draws a point symbol at each x,y pair of a flat screen-coordinate array, with miType choosing
 * the drawing style. The styles are dots, filled circles, a custom polygon outline from CoordList,
 * circles with a white fill and coloured ring, or a bitmap. Sizes are scaled by miSymbolSize, and
 * all drawing goes through the shared paint inherited from SymbolBase.
 */
package com.garnovex.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class SymbolPoint extends SymbolBase {
	public int miType;
	public int mlColor;
	public int miSize;
	
	public Bitmap bitmap;
	/**
	 * Stores the shape for type 2 as flat x,y offsets from the anchor point, before scaling.
	 */
	public float[] CoordList;
	
	
	
	{
		SymbolPoint.this.miType = 0;
		SymbolPoint.this.mlColor =Color.RED;
		SymbolPoint.this.miSize = 5;
		SymbolPoint.this.bitmap = null;
		SymbolPoint.this.CoordList = new float[]{} ;
	}

	@Override
	public void setColor(int iColor)
	{
		mlColor = iColor;
	}
	
	@Override
	public boolean OnDrawSymbol(Canvas aCanvas,float[] PointArray)
	{
		// Styles set in a case, such as FILL or STROKE, stay on the shared paint for later calls.
		mtemPaint.setColor(mlColor);
		
		switch (miType) 
		{
			case 0:	//画点样式
				mtemPaint.setStrokeWidth(miSize*miSymbolSize);
				aCanvas.drawPoints(PointArray, mtemPaint);
				
				break;
				
			case 1:	//画圆

				 
				mtemPaint.setStyle(Paint.Style.FILL); 
				mtemPaint.setAntiAlias(true);  
				
				for(int j=0;j<PointArray.length;j+=2)
				{
					// The radius is miSize*miSymbolSize, so 5 and 2 give 10 pixels.
					aCanvas.drawCircle( PointArray[j+0], PointArray[j+1] , miSize*miSymbolSize, mtemPaint);
				}
				
				mtemPaint.setAntiAlias(false); 
				
				break;
			
			case 2: 
				
				// Fewer than two vertices cannot form a shape, so nothing is drawn.
				if( CoordList.length < 4 ) break;
				
				mtemPaint.setStyle(Paint.Style.FILL); 
				
				//循环绘制多边形
				for(int i = 0; i< PointArray.length ; i+=2)
				{
					Path path  = new Path();
					 
					// Each offset is scaled by miSymbolSize and then moved to the anchor point.
					path.moveTo( CoordList[0]*miSymbolSize + PointArray[i], CoordList[1]*miSymbolSize + PointArray[i+1] );

					int idx = 2;
					
					while( idx < CoordList.length-1 )
					{
						float x = CoordList[idx] * miSymbolSize + PointArray[i];
						float y = CoordList[idx+1] * miSymbolSize + PointArray[i+1];
						
						path.lineTo(x, y  );
						idx += 2;
					}

					aCanvas.drawPath(path, mtemPaint);
					
				} 
				
				
				break;
				
			case 3: // 杯型符号------------------------外部空心，内部填充

				// A white filled circle is drawn first, so the coloured ring drawn over it is the
				// only colour shown.
				mtemPaint.setColor(Color.WHITE);
				mtemPaint.setStrokeWidth(miSize);
				mtemPaint.setStyle(Paint.Style.FILL); 
				for(int j=0;j<PointArray.length;j+=2)
				{
					aCanvas.drawCircle(PointArray[j+0], PointArray[j+1] , miSize * miSymbolSize, mtemPaint);
				} 
				
				
				mtemPaint.setColor(mlColor);
				mtemPaint.setStyle(Paint.Style.STROKE);
				// The ring is miSize+2 wide here, while type 4 uses a fixed width of 2.
				mtemPaint.setStrokeWidth( miSize + 2 ); 
				mtemPaint.setAntiAlias(true);  

				for(int j=0;j<PointArray.length;j+=2)
				{
					aCanvas.drawCircle(PointArray[j+0], PointArray[j+1] , miSize * miSymbolSize, mtemPaint);
				}
				
				mtemPaint.setAntiAlias(false); 
				
				break;
				
			case 4: //杯型符号-----------------------------外部空心圆，内部填充白色
				
				mtemPaint.setColor(Color.WHITE);
				mtemPaint.setStrokeWidth(miSize);
				mtemPaint.setStyle(Paint.Style.FILL); 
				for(int j=0;j<PointArray.length;j+=2)
				{
					aCanvas.drawCircle(PointArray[j+0], PointArray[j+1], miSize*miSymbolSize, mtemPaint);
				} 
				
				
				mtemPaint.setColor(mlColor);
				mtemPaint.setStyle(Paint.Style.STROKE);
				mtemPaint.setStrokeWidth( 2.0f ); 
				mtemPaint.setAntiAlias(true);  

				for(int j=0;j<PointArray.length;j+=2)
				{
					aCanvas.drawCircle(PointArray[j+0], PointArray[j+1] , miSize*miSymbolSize, mtemPaint);
				}
				
				mtemPaint.setAntiAlias(false); 
				
				
				break;
			case 5:
				
				if(bitmap != null)
				{
					// Only the first coordinate pair is used, and the bitmap is centred on it.
					// Without a bitmap the code falls back to drawing dots at every pair.
					aCanvas.drawBitmap(bitmap, PointArray[0]-bitmap.getWidth()/2, PointArray[1]-bitmap.getHeight()/2, mtemPaint);
				}
				else
				{
					mtemPaint.setStrokeWidth(miSize*miSymbolSize);
					aCanvas.drawPoints(PointArray, mtemPaint);
				}
				
				
				break;
			// An unknown type draws nothing but still returns true.
			default:
				break;
				
		}
		return true;
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
