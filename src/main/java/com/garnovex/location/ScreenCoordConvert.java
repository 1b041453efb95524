/*
 * Converts between survey coordinates (north, east) and screen pixels for a map view, and pans and
 * zooms it. The shared state is the survey point shown at the centre of the screen rectangle plus
 * two scales in survey units per pixel: mdHScale for the north/Y axis and mdVScale for the east/X
 * axis. setScreenRect has to run before any conversion, since the converters use the rectangle
 * without a null check. setSurveyRect, Zoom, Move and MovetoCenter change the centre and scales
 * that every conversion reads.
 */
package com.garnovex.location;

import android.graphics.Rect;

/**
 * 屏幕坐标和内部坐标转换类
 * 
 */
public class ScreenCoordConvert
{
	public ScreenCoordConvert()
	{

	}

	/**
	 * 单例模式
	 */
	public static ScreenCoordConvert GetInstance()
	{
		// Creates the shared instance lazily on the first call; the constructor is public, so
		// separate instances can also exist.
		if (mScreenCoordConvert == null)
		{
			mScreenCoordConvert = new ScreenCoordConvert();
		}
		return mScreenCoordConvert;
	}

	/*
	 * 设置屏幕显示区域
	 */
	public void setScreenRect(Rect rect)
	{
		// When the width changes, the view is shifted by a quarter of the size change before the
		// new rectangle is stored. For example, a width going from 1080 to 1920 gives deltaE =
		// (1080 - 1920) / 4 = -210 pixels, computed with integer division.
		if (mScreenRect != null && mScreenRect.width() != rect.width())
		{
			Move((mScreenRect.width() - rect.width()) / 4, (rect.height() - mScreenRect.height()) / 4);
		}
		mScreenRect = rect;
	}

	/*
	 * 获取屏幕显示区域
	 */
	public Rect getScreenRect()
	{
		return mScreenRect;
	}

	public void setScreenScale(double dbScale)
	{
		mScreenScale = dbScale;
	}

	/**
	 * 设置内部坐标显示区域
	 * 
	 * @param dbNStart
	 *            北坐标的低值端
	 * @param dbNEnd
	 *            北坐标的高值端
	 * @param dbEStart
	 *            东坐标的低值端
	 * @param dbEEnd
	 *            东坐标的高值端
	 * @param bStrech
	 *            是否拉伸显示
	 */
	public boolean setSurveyRect(double dbNStart, double dbNEnd, double dbEStart, double dbEEnd, boolean bStrech)
	{
		return setSurveyRect(dbNStart, dbNEnd, dbEStart, dbEEnd, mScreenScale, bStrech);
	}

	/**
	 * 设置内部坐标显示区域
	 * 
	 * @param dbNStart
	 *            北坐标的低值端
	 * @param dbNEnd
	 *            北坐标的高值端
	 * @param dbEStart
	 *            东坐标的低值端
	 * @param dbEEnd
	 *            东坐标的高值端
	 * @param dbScreenScale
	 *            屏幕放大系数
	 * @param bStreach
	 *            是否拉伸显示
	 */
	public boolean setSurveyRect(double dbNStart, double dbNEnd, double dbEStart, double dbEEnd, double dbScreenScale,
			boolean bStreach)
	{
		// An empty or inverted extent, or a missing screen rectangle, returns false and leaves the
		// scales unchanged. When either extent is near zero, the view is still centred on the
		// start point, which itself does nothing without a rectangle.
		if (dbNEnd <= dbNStart || dbEEnd <= dbEStart || mScreenRect == null)
		{
			if (Math.abs(dbNEnd - dbNStart) < 1e-8 || Math.abs(dbEEnd - dbEStart) < 1e-8)
			{
				MovetoCenter(dbNStart, dbEStart, true);
			}
			return false;
		}
		// For example, east 0..1000 over a 500 px width with dbScreenScale 1 gives mdVScale 2, and
		// north 0..600 over 400 px gives mdHScale 1.5.
		mdVScale = (dbEEnd - dbEStart) / (mScreenRect.width() * dbScreenScale);
		mdHScale = (dbNEnd - dbNStart) / (mScreenRect.height() * dbScreenScale);
		// Without stretching, both axes take the larger scale (2 in that example) so the whole
		// extent fits, and the result is clamped to [1e-3, 5e3]. With stretching, the two axes
		// keep separate, unclamped scales.
		if (bStreach == false)
		{
			if (mdHScale > mdVScale)
			{
				mdVScale = mdHScale;
			}
			else
			{
				mdHScale = mdVScale;
			}
			// keep the scale within its limits
			if (mdHScale < 1e-3)
			{
				mdVScale = mdHScale = 1e-3;
			}
			else if (mdHScale > 5e3)
			{
				mdVScale = mdHScale = 5e3;
			}
		}
		mdCenterCoordE = (dbEStart + dbEEnd) / 2.0;
		mdCenterCoordN = (dbNStart + dbNEnd) / 2.0;
		return true;
	}

	/**
	 * 屏幕放大指定倍数，并把某一点放大为中心
	 * 
	 * @param lScreeX
	 *            放大中心点屏幕坐标
	 * @param lScreenY
	 *            放大中心点屏幕坐标
	 * @param dbRatio
	 *            放大系数
	 * 
	 */
	public void Zoom(float lScreeX, float lScreenY, double dbRatio)
	{
		// A ratio above 1 divides the scale and so zooms in.
		if ((Math.abs(dbRatio - 1) < 1e-2) || mScreenRect == null)
		{
			return;
		}
		// When both coordinates are at or below zero, the screen centre is used as the anchor,
		// computed with integer division.
		if (lScreeX <= 0 && lScreenY <= 0)
		{
			lScreeX = (mScreenRect.left + mScreenRect.right) / 2;
			lScreenY = (mScreenRect.top + mScreenRect.bottom) / 2;
		}
		// The survey point under the anchor is found before rescaling, so the centre can
		// afterwards be moved to keep that same point under the anchor. With the anchor at the
		// screen centre, the centre stays where it was.
		double dbNCenter = mdCenterCoordN + ((mScreenRect.top + mScreenRect.bottom) / 2.0 - lScreenY) * mdHScale;
		double dbECenter = mdCenterCoordE + (lScreeX - (mScreenRect.left + mScreenRect.right) / 2.0) * mdVScale;

		// compute new scale
		mdHScale = mdHScale / dbRatio;
		mdVScale = mdVScale / dbRatio;
		// Both axes end up with the larger scale, so a stretched view becomes uniform after any
		// zoom.
		if (mdHScale > mdVScale)
		{
			mdVScale = mdHScale;
		}
		else
		{
			mdHScale = mdVScale;
		}
		// keep the scale within its limits
		if (mdHScale < 1e-3)
		{
			mdVScale = mdHScale = 1e-3;
		}
		else if (mdHScale > 5e3)
		{
			mdVScale = mdHScale = 5e3;
		}

		mdCenterCoordN = dbNCenter - mdHScale * ((mScreenRect.top + mScreenRect.bottom) / 2.0 - lScreenY);
		mdCenterCoordE = dbECenter - mdVScale * (lScreeX - (mScreenRect.left + mScreenRect.right) / 2.0);
	}

	/**
	 * 屏幕移位
	 * 
	 * @param deltaE
	 *            要移位的东坐标差值，有正负值
	 * @param deltaN
	 *            要移位的内部北坐标差值，有正负值
	 */
	public void Move(float deltaE, float deltaN)
	{
		// East moves opposite to deltaE and north moves with deltaN, each converted to survey
		// units by its own axis scale.
		if ((Math.abs(deltaE) < 1) && (Math.abs(deltaN) < 1) || mScreenRect == null)
		{
			return;
		}
		mdCenterCoordN += deltaN * mdHScale;
		mdCenterCoordE -= deltaE * mdVScale;
	}

	public boolean MovetoCenter(double north, double east, boolean isForce)
	{
		if (mScreenRect == null)
		{
			return false;
		}

		// Any scale above 5 is first cut to 5 on both axes, even when the centre then stays put.
		if (this.getScale() > 5.0)
		{
			this.setScale(5.0);
		}

		if (isForce == false)
		{
			// Without force, the centre moves only when the point lies outside the middle 95
			// percent of the view (19/40 of the size on each side). For example, a 1000 px width
			// at scale 2 keeps any east coordinate within 950 units of the centre.
			double maxEast = mdCenterCoordE + mScreenRect.width() * 19.0 / 40.0 * mdVScale;
			double maxNorth = mdCenterCoordN + mScreenRect.height() * 19.0 / 40.0 * mdHScale;
			// 回到中心点情况
			if (mdCenterCoordE - mScreenRect.width() * 19.0 / 40.0 * mdVScale > east || maxEast < east
					|| mdCenterCoordN - mScreenRect.height() * 19.0 / 40.0 * mdHScale > north || maxNorth < north)
			{
				mdCenterCoordE = east;
				mdCenterCoordN = north;

				return true;
			}
		}
		else
		{
			mdCenterCoordE = east;
			mdCenterCoordN = north;
			return true;
		}

		return false;
	}

	/**
	 * 获取距离对应的屏幕单位长度
	 * 
	 * @param dbDis
	 *            地理距离（单位为米）
	 * @return 返回屏幕单位长度
	 */
	public float getScreenVLength(double dbDis)
	{
		// The east scale is multiplied by a fixed factor of 103000 before dividing, unlike in
		// getScreenHLength.
		double dbLength = mdVScale * 103000.0;
		if (dbLength < 1e-10)
		{
			return 0;
		}
		return (float) (dbDis / dbLength);
	}

	/**
	 * 获取距离对应的屏幕单位长度
	 * 
	 * @param dbDis
	 *            地理距离（单位为米）
	 * @return 返回屏幕单位长度
	 */
	public float getScreenHLength(double dbDis)
	{
		if (mdHScale < 1e-10)
		{
			return 0;
		}
		return (float) (dbDis / mdHScale);
	}

	/**
	 * 获取屏幕距离对应的地理距离
	 * 
	 * @param sl
	 *            屏幕距离
	 * @return 地理距离
	 */
	public double getSurveyLength(float sl)
	{
		return sl * mdHScale;
	}

	/**
	 * Results go into element 0 of fX and fY; each is set to 0 when the scale tested in its guard
	 * is at or below 1e-14.
	 */
	public void SurveyToScreen(double dbNorth, double dbEast, float[] fX, float[] fY)
	{
		if (mdHScale > 1e-14)
		{
			fX[0] = (float) ((mScreenRect.left + mScreenRect.right) / 2.0 + (dbEast - mdCenterCoordE) / mdVScale);
		}
		else
		{
			fX[0] = 0;
		}
		if (mdVScale > 1e-14)
		{
			fY[0] = (float) ((mScreenRect.top + mScreenRect.bottom) / 2.0 - (dbNorth - mdCenterCoordN) / mdHScale);
		}
		else
		{
			fY[0] = 0;
		}
	}

	/**
	 * The input holds interleaved pairs [N, E, N, E, ...] and the output the matching [X, Y, ...].
	 * A trailing unpaired value stays 0, and the whole result is zeros when either scale is below
	 * 1e-14.
	 */
	public float[] SurveyToScreen(double[] dStationValues)
	{
		float[] fStationValues = new float[dStationValues.length];
		if (mdHScale < 1e-14 || mdVScale < 1e-14)
		{
			return fStationValues;
		}
		for (int i = 0; i < dStationValues.length - 1;)
		{
			double dbN = dStationValues[i++];
			double dbE = dStationValues[i++];
			fStationValues[i - 2] = (float) ((mScreenRect.left + mScreenRect.right) / 2.0 + (dbE - mdCenterCoordE)
					/ mdVScale);
			fStationValues[i - 1] = (float) ((mScreenRect.top + mScreenRect.bottom) / 2.0 - (dbN - mdCenterCoordN)
					/ mdHScale);
		}
		return fStationValues;
	}

	/**
	 * 屏幕坐标到内部坐标转换
	 * 
	 * @param fX
	 *            对应的屏幕坐标东坐标
	 * @param fY
	 *            对应的屏幕坐标北坐标
	 * @param dbNorth
	 *            返回的内部坐标北坐标
	 * @param dbEast
	 *            返回的内部坐标东坐标
	 */
	public void ScreenToSurvey(float fX, float fY, double[] dbNorth, double[] dbEast)
	{
		dbNorth[0] = mdCenterCoordN + ((mScreenRect.top + mScreenRect.bottom) / 2.0 - fY) * mdHScale;
		dbEast[0] = mdCenterCoordE + (fX - (mScreenRect.left + mScreenRect.right) / 2.0) * mdVScale;
	}

	/**
	 * 屏幕坐标转内存坐标
	 * 
	 * @param fStationValues
	 *            屏幕坐标的数组
	 * @return 内存坐标的数组
	 */
	public double[] ScreenToSurvey(float[] fStationValues)
	{
		// Reverses the array form of SurveyToScreen: [X, Y, ...] pixel pairs become [N, E, ...],
		// and a trailing unpaired value stays 0.
		double[] dStationValues = new double[fStationValues.length];
		for (int i = 0; i < dStationValues.length - 1;)
		{
			float fX = fStationValues[i++];
			float fY = fStationValues[i++];
			dStationValues[i - 2] = mdCenterCoordN + ((mScreenRect.top + mScreenRect.bottom) / 2.0 - fY) * mdHScale;
			dStationValues[i - 1] = mdCenterCoordE + (fX - (mScreenRect.left + mScreenRect.right) / 2.0)
					* mdVScale;
		}
		return dStationValues;
	}

	/**
	 * 获取显示内部坐标的区域范围
	 * 
	 * @param rectScreen
	 *            要计算的屏幕区域
	 * @return 内部坐标按顺序组织的数组
	 */
	public double[] getSurveyRect(Rect rectScreen)
	{
		// Bottom-left comes before top-right, so the result is [low north, low east, high north,
		// high east].
		float[] values =
		{ rectScreen.left, rectScreen.bottom, rectScreen.right, rectScreen.top };
		return ScreenToSurvey(values);
	}

	/**
	 * 获取内部坐标对应的屏幕坐标
	 * 
	 * @param rectValues
	 *            内部坐标系的范围
	 * @return 屏幕区域坐标
	 */
	public Rect getScreenRect(double[] rectValues)
	{
		// Expects the layout that getSurveyRect returns; the pixel values are truncated toward
		// zero by the int casts.
		float[] fValues = SurveyToScreen(rectValues);
		Rect rect = new Rect();
		rect.left = (int) fValues[0];
		rect.bottom = (int) fValues[1];
		rect.right = (int) fValues[2];
		rect.top = (int) fValues[3];
		return rect;
	}

	public double getScale()
	{
		return mdVScale;
	}

	public double getCenterCoordN()
	{
		return mdCenterCoordN;
	}

	public double getCenterCoordE()
	{
		return mdCenterCoordE;
	}

	public void setScale(double dbScale)
	{
		mdHScale = dbScale;
		mdVScale = dbScale;
	}

	public void setCenterCoordN(double dbN)
	{
		mdCenterCoordN = dbN;
	}

	public void setCenterCoordE(double dbE)
	{
		mdCenterCoordE = dbE;
	}

	/**
	 * These defaults hold until setSurveyRect or setScale runs: a centre of (10, 10) and 1.5
	 * survey units per pixel.
	 */
	private static ScreenCoordConvert mScreenCoordConvert = null;
	private double mdCenterCoordN = 10;
	private double mdCenterCoordE = 10;
	private double mdVScale = 1.5;
	private double mdHScale = 1.5;
	private Rect mScreenRect = null;
	private double mScreenScale = 1.0;// 屏幕放大的系数

}
