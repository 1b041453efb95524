/*
 * Static helpers for angles, plane geometry and text: converting between decimal degrees and
 * degree-minute-second text, stepping names through letter or number sequences, point and line
 * tests, WGS84 geodetic-to-Cartesian conversion and distance, 6° zone central meridians,
 * dp-to-pixel scaling and digit extraction. The methods keep no state. GetDistance builds on
 * BLHtoXYZ, the two line tests build on xmult, and extra results come back through one-element
 * arrays.
 */
package com.garnovex.gnss.devicepar;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunction {
    /**
     * Shared mutable pattern; in an English locale String.format(stringFormat, 1.23456) gives
     * "1.235".
     */
    public static String stringFormat = "%.3f";
	public static String stringFormat_4 = "%.4f";
	
	/**
	 * 根据度 数 转换角度 格式表示的 字符 角度
	 * @param dDegreeValue (度 格式)
	 * @param nStyle	 (转换后的角度 格式)
	 * @param nDig          (小数 位数) 
	 * @return
	 *  
	 */
	public static String getStrDegreeFromDecimalDegree( double dDegreeValue, int nStyle, int nDig){
		return getStrDegreeFromDecimalDegree(dDegreeValue, nStyle, nDig, false);
	}

	/**
	 * nStyle 0 prints decimal degrees with nDig decimals, 1 prints D°MM′SS.ss″, 2 prints
	 * D:MM:SS.ss and 3 prints D.MMSSss; in styles 1 to 3, nDig covers two minute digits, two
	 * second digits and the decimals of seconds.
	 */
	public static String getStrDegreeFromDecimalDegree( double dDegreeValue, int nStyle, int nDig, boolean isHaveSignedDegree){
		String strRtn = "";
		double f = dDegreeValue;
		boolean bNega = false;
		if ( dDegreeValue < 0 ){
			bNega = true;
			f = 0 - dDegreeValue;
		}
		
		// 保留8位 小数
		if( nDig < 4 ){
			// Styles 1 to 3 print nDig - 4 decimals of seconds, so values under 4 become 8.
			nDig = 8;
		}
		
		switch( nStyle ){
		case 0:
		{
			String str = "%." + nDig + "f";
			strRtn = String.format( Locale.ENGLISH, str, f );
		}
			break;
		case 1:
		case 2:
		case 3:
		{
			// Splits the absolute value, e.g. 30.5 gives d=30, m=30 and f=0 seconds.
			int d = (int)f;
			f = f - d;
			f = f * 60;
			int m = (int)f;
			f = f - m;
			f = f * 60;
			// 避免浮点 相减误差
			if ( Math.abs(f - 60) < 1e-5 || f >= 60 - 0.5 * Math.pow(10, 4 - nDig) ){
				m++;
				f = 0;
			}

			if ( Math.abs(m - 60) < 1e-5 ){
				d++;
				m = 0;
			}
			
			String str = "%." + (nDig - 4) + "f";
			String strSec = String.format( Locale.ENGLISH, str, f );
			// Pads seconds to two integer digits, e.g. "5.1234" becomes "05.1234"; with nDig 4
			// there is no point, so "5" stays unpadded.
			if ( strSec.indexOf('.') == 1 )
				strSec = "0" + strSec;

			if(3 == nStyle) {//度.分秒
				// The seconds lose their point and follow the minutes, e.g. 30.5 with nDig 8 gives
				// "30.30000000".
				strSec = strSec.replace(".", "");
				strRtn = String.format("%d.%02d%s", d, m, strSec);
			}else {
				String strMi = "′", strSe = "″", strDe = "°";
				if (2 == nStyle) {
					strMi = ":";
					strSe = "";
					strDe = ":";
				}

				// With isHaveSignedDegree set and a non-negative value, a "+" and three-digit
				// degrees are used, e.g. 5.0 in style 1 gives "+005°00′00.0000″".
				if (bNega || !isHaveSignedDegree) {
					strRtn = String.format("%d%s%02d%s%s%s", d, strDe, m, strMi, strSec, strSe);
				}
				else {
					strRtn = "+" + String.format("%03d%s%02d%s%s%s", d, strDe, m, strMi, strSec, strSe);
				}
			}
		}
			break;
		default:
			strRtn = String.format( Locale.ENGLISH, "%.8f", f );
			break;
		}
		if ( bNega )
			strRtn = "-" + strRtn;
		return strRtn; 
	}
	
	/**
	 * *根据角度 输入字符串 转换 度 格式 值
	 * @param strDegreeValue    输入的 字符串
	 * @param nInputStyle               输入字符串的 角度 格式
	 * @return 返回度 格式的 数值
	 */
	public static double getDecimalDegreeFromStrDegree( String strDegreeValue, int nInputStyle )
	{
		double dValue = 0; 
		try {
			// Empty input returns 0 here; null or unparsable input also yields 0 through the catch
			// below.
			if ( strDegreeValue.length() <= 0 )
				return 0;
			boolean bNega = false;
			if ( strDegreeValue.charAt(0) == '-' ){ 
				bNega = true;
				strDegreeValue = strDegreeValue.substring(1);
			}else if ( strDegreeValue.charAt(0) == '+' ){
				strDegreeValue = strDegreeValue.substring(1);
			}
			
			switch( nInputStyle )
			{
			case 0:
				dValue = Double.valueOf( strDegreeValue );
				break;
			case 1:
				   // Style 1 turns its marks into colons, drops the seconds mark and falls through
				   // to the style 2 parser.
				   strDegreeValue = strDegreeValue.replace('°',':');
				   strDegreeValue = strDegreeValue.replace('′',':');
				   strDegreeValue = strDegreeValue.replace("″","");
			case 2:
			case 3:
				{
					String strD = "";
					String strM = "";
					String strS = "";
					if(3 == nInputStyle){//度.分秒
						if ( strDegreeValue.indexOf('.') < 0 )
							strDegreeValue = strDegreeValue + ".";
						// Style 3 reads D.MMSSss: "30.302512" gives D=30, M=30, S=25.12, and
						// "30.3" is padded to 30 minutes.
						strD = strDegreeValue.substring(0,strDegreeValue.indexOf('.'));
						String Temp= strDegreeValue.substring(strDegreeValue.indexOf('.')+1);
						if ( Temp.length() < 2 )
							Temp = (Temp + "00").substring(0, 2);
						strM = Temp.substring(0, 2);
						strS = Temp.substring(2);
						if(strS.length() > 2) {
							strS = strS.substring(0, 2) + "." + strS.substring(2);
						}
					}else {
						if ( strDegreeValue.indexOf(':') < 0 )
							strDegreeValue = strDegreeValue + ":";
						
						strD = strDegreeValue.substring(0, strDegreeValue.indexOf(':'));
						strDegreeValue = strDegreeValue.substring(strDegreeValue.indexOf(':') + 1);
						if ( strDegreeValue.indexOf(':') < 0 )
							strDegreeValue = strDegreeValue + ":";
						strM = strDegreeValue.substring(0, strDegreeValue.indexOf(':'));
						strDegreeValue = strDegreeValue.substring(strDegreeValue.indexOf(':') + 1);
						strS = strDegreeValue;  
					}
					
					if ( strM.length() <= 0 )
						strM = "0";
					if ( strS.length() <= 0 )
						strS = "0.0";
					int d = Integer.valueOf( strD );
					int m = Integer.valueOf( strM );
					double s = Double.valueOf( strS );
					// Minutes and seconds are wrapped into 0 to 60 without carrying into degrees,
					// e.g. 75 minutes counts as 15.
					while( m < 0 ){
						m += 60; 
					}
					while( m >= 60 ){
						m -= 60;
					}
					while( s < 0.0 ){
						s += 60.0;
					}
					while( s >= 60 ){
						s -= 60.0;
					}
					dValue = d + m / 60.0 + s / 3600.0; 
				}
				break;
			default:
				dValue = Double.valueOf( strDegreeValue );
				break;
			}
			
			if ( bNega )
				dValue = 0.0 - dValue;
		} catch (Exception e) {
			// 输入格式无效时返回 0
		}
		return dValue; 
	}
	
	/**
	 * 根据增量 获取 下一个 编号
	 * @param vt
	 * @param nInc
	 * @return
	 */
	public static String GetNextName(String vt, int nInc)
	{
		String rtn = "";
		if (nInc<=0)
		{
			return vt;
		}
		
		int n = 0;
		int i = 0;
		StringBuffer str;
		
		if(vt.length() == 0)
		{
			return vt;
		}
		
		char last = vt.charAt(vt.length()-1);
		// A final letter with room left is shifted, e.g. "A" with nInc 1 gives "B".
		if((last>='a' && last<=('z'-nInc)) || (last>='A' && last<=('Z'-nInc)))
		{
			last = (char) (last + nInc);
			str = new StringBuffer(vt);
			str.setCharAt(vt.length()-1, last);
			return str.toString();
		}
		
		// Letters that would pass z or Z wrap and carry leftward: "Az" gives "Ba", "zz" gives
		// "aaa", and "1z" gives "1aa" because a non-letter stops the carry and a new letter is
		// inserted.
		if((last>('z'-nInc) && last<='z') || (last>('Z'-nInc) && last<='Z'))
		{
			str = new StringBuffer(vt);
			for(i=vt.length()-2; i>=0; i--)
			{
				char ch = vt.charAt(i);
				if((ch>='a' && ch<='y') || (ch>='A' && ch<='Y'))
				{
					ch+=1;
					str.setCharAt(i, ch);
					break;
				}
				if(ch=='z' || ch=='Z')
				{
					ch-=25;
					str.setCharAt(i, ch);
					continue;
				}
				else
				{
					str.insert(i+1, (last>('z'-nInc) && last<='z')?'a':'A');
					break;
				}
			}
			
			if(i<0)
			{
				str.insert(0, (last>('z'-nInc) && last<='z')?'a':'A');
			}
			// Subtracting 26 from last + nInc works for both cases, e.g. 'Z' + 1 gives 'A'.
			str.setCharAt(str.length()-1, (char) (last+nInc-'z'+'a'-1));
			return str.toString();	
		}
		
		//对文件名称中的数字进行处理
		if((last>='0' && last<='9'))
		{
			
			String strNum = "";
			for(i = vt.length()-1;i>=0;i--)
			{
				char ch = vt.charAt(i);
				if(ch>='0' && ch<='9')
				{
					if(vt.length()-i<7)
					{
						strNum = Character.toString(ch)+ strNum;
					}else
					{
						break;
					}
					
				}else
				{
					break;
				}
			}

			String strNumber = "";
			for(i = 0;i<strNum.length();i++)
			{
				char ch = strNum.charAt(i);
				if(strNumber.length()>0 || ch!='0')
				{
					strNumber = strNumber+Character.toString(ch);
				}
			}
			
			if(strNumber.length() == 0 && strNum.length()!=0)
			{
				strNumber = "0";
			}
			
			if (strNum.length() == 0)
			{
				str = new StringBuffer(vt);
				str.append(last);
			}else
			{
				// At most six trailing digits are read; only the digits after leading zeros are
				// replaced, so "P12" gives "P13", "A00" gives "A01" and "P09" gives "P010".
				n = Integer.valueOf(strNumber);
				vt = vt.substring(0, vt.length()- strNumber.length()) + Integer.toString(n+nInc);
				str = new StringBuffer(vt);
			}
			return str.toString();	
		}
		
		// Other final characters: the part up to the last letter or digit is advanced and the tail
		// kept, e.g. "A1-" gives "A2-"; with no letter or digit, "0" is appended.
		for(i=vt.length()-1;i>=0;i--)
		{
			char ch = vt.charAt(i);
			if((ch>='0' && ch<='9') || (ch>='a' && ch<='z') || (ch>='A' && ch<='Z'))
			{
				break;
			}
		}
		
		if(i<0)
		{
			str = new StringBuffer(vt);
			str.append("0");

		}else
		{
			i++;
			String tail = vt.substring(i);
			rtn = vt.substring(0, i);
			str = new StringBuffer(GetNextName(rtn, nInc));
			str.append(tail);
		}
		
		return str.toString();	
	}
	
	/*
	
	** 函 数 名：GetPointInLine
	** 过 程 ：求二维的点是否在线上
	** 入口参数：
		X0			- A点
		Y0
		X1			- B点
		Y1
		X			- C点
		Y
	** 出口参数： 是否在段之间
	** 返 回 值：
	*/
	public static boolean GetPointInLine(
		double x0, double y0, 
		double x1, double y1, 
		double x, double y)
	{
		// 是否同一条线上
		double res = xmult(x0, y0, x1, y1, x, y);
		// C must be collinear within 1e-4 and between A and B on both axes, e.g. with A(0,0) and
		// B(2,2), C(1,1) gives true and C(3,3) gives false.
		if (Math.abs(res) < 1e-4) 
		{
			// 在AB线段之间
			if (((x0 - x) * (x1 - x) < 1e-4) && ((y0 - y) * (y1 - y) < 1e-4))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return false;
	}
	

	/*
	
	** 函 数 名：xmult
	** 过 程：求向量叉乘
	** 入口参数：
		x1、y1			- 第一个向量终点
		x2、y2			- 第二个向量终点
		x、y			- 两向量的公共起点
	** 出口参数：
	** 返 回 值：
	*/
	private static double xmult(double x1, double y1, double x2, double y2, double x, double y)
	{
		// Cross product of the vectors from (x,y) to the two points; its sign gives the side, and
		// zero means collinear.
		return (x1-x)*(y2-y)-(x2-x)*(y1-y);
	}

	/*
	
	** 函 数 名：GetLineJoinPoint
	** 过 程：求解两直线交点
	** 入口参数：
		x1，y1		- 第一条直线点1
		x2，y2		- 第一条直线点2
		x3, y3		- 第二条直线点1
		x4、y4		- 第二条直线点2
		x，y			- 两直线的交点
		bSgement	- 为 false 时要求交点在两线段之间
	** 出口参数：
	** 返 回 值：
	*/
	public static boolean GetLineJoinPoint(
			double x1, double y1, double x2, double y2, 
			double x3, double y3, double x4, double y4, 
			double[] x, double[] y, boolean bSgement)
		{
			// f near zero means parallel lines; then only a shared endpoint (|dx|+|dy| below
			// 0.0001) counts and is returned.
			double f = (x1-x2)*(y3-y4)-(y1-y2)*(x3-x4);
			if (Math.abs(f)<0.0001)
			{
				// 两直线平行，检查线上是否有重合点
				if ((Math.abs(x1-x3) + Math.abs(y1-y3)<0.0001) ||
					(Math.abs(x1-x4) + Math.abs(y1-y4)<0.0001) )
				{
					x[0] = x1;
					y[0] = y1;
					return true;
				}
				else if ((Math.abs(x2-x3) + Math.abs(y2-y3)<0.0001) ||
					(Math.abs(x2-x4) + Math.abs(y2-y4)<0.0001))
				{
					x[0] = x2;
					y[0] = y2;
					return true;
				}
				return false;
			}
			
			// 交点在线段之间
			if (!bSgement)
			{
				// 判断p3，p4在AB同一方向上
				if (xmult(x1, y1, x2, y2, x3, y3)*xmult(x1, y1, x2, y2, x4, y4)>0.0001 ||
					// 判断p1, p2在CD同一方向上
					xmult(x3, y3, x4, y4, x1, y1)*xmult(x3, y3, x4, y4, x2, y2)>0.0001)
				{
					// With bSgement false, endpoints lying strictly on the same side of the other
					// line mean the segments do not meet.
					return false;
				}
			}

			double	c = (x1-x2)*(y3-y4);
			double	d = (y1-y2)*(x3-x4);
			double	e = (y1-y2)*(y3-y4);
			// E.g. (0,0)-(2,2) with (0,2)-(2,0): f=-8, c=-4, d=4, e=-4, so y=1 and then x=1.
			y[0] = (c*y1 - e*x1 - d*y3 + e*x3 ) / f; 
			// When the first line is horizontal, x comes from the second line, which cannot also
			// be horizontal since the lines are not parallel.
			if (Math.abs(y1-y2) < 0.0001) 
			{
				x[0] = x3 + (y[0] - y3) * (x4 - x3) / (y4 - y3); 
			}
			else
			{
				x[0] = x1 + (y[0] - y1) * (x2 - x1) / (y2 - y1); 
			}
			return true;
		}
	
	/**
	 * 获取 方位角
	 * @param x1  （入口参数）
	 * @param y1  （入口参数）
	 * @param x2  （入口参数）
	 * @param y2  （入口参数）
	 * @return 返回方位 角度
	 */
	public static double GetAzimuth(double x1, double y1, double x2, double y2){
		double ret = 0.0;
		// Degrees from the +x axis toward +y, in the range -180 to 180, e.g. (0,0) to (0,1) gives
		// 90.
		ret = Math.atan2(y2 - y1, x2 - x1)* 180 / Math.PI;
		return ret;
	}
	public static double GetDistance(double lat1,double lon1,double h1,double lat2,double lon2,double h2){
		double[] x1 = new double[1], y1 = new double[1], z1 = new double[1];
		double[] x2 = new double[1], y2 = new double[1], z2 = new double[1];
		BLHtoXYZ(lat1, lon1, h1, x1, y1, z1);
		BLHtoXYZ(lat2, lon2, h2, x2, y2, z2);

		// Straight chord through space in metres, not a surface distance.
		return Math.sqrt(Math.pow(x1[0]-x2[0],2.0)+Math.pow(y1[0]-y2[0],2.0)+Math.pow(z1[0]-z2[0],2.0));
	}

	public static void BLHtoXYZ(double b, double l, double h,
								   double[] x, double[] y, double[] z){
		//local parameter
		double dN = 0.0;

		//wgs84
		double a = 6378137.0;
		double f = 1/298.257223563;
		double m_b = a*(1-f);

		//第一偏心率的平方
		double e1 = (a*a-m_b*m_b)/(a*a);
		double ee1 = 1-e1;

		//度转弧度
		b = b*Math.PI/180.0;
		l = l*Math.PI/180.0;

		dN = a/Math.pow(1-e1*Math.sin(b)*Math.sin(b),0.5);

		x[0] = (dN+h)*Math.cos(b)*Math.cos(l);
		y[0] = (dN+h)*Math.cos(b)*Math.sin(l);
		// Z uses (1 - e²)N; b=0, l=0, h=0 maps to (6378137, 0, 0).
		z[0] = (ee1*dN+h)*Math.sin(b);
	}
	/*

	** 函 数 名：getCentMerd
	** 功能描述：计算中央经线
	*/		  
	public static double getCentMerd( double dlon)
	{
		// Scans the centres -177, -171, ..., 177 and returns the first within 3°, so a boundary
		// goes west: 0 gives -3 and 117 gives 117; beyond 180 it gives 0.
		double dcentmerd = -177.0;
		while(dcentmerd < 180.0)
		{
			if(Math.abs(dcentmerd - dlon) <= 3.0)
				return dcentmerd;
			dcentmerd += 6.0;
		}
		return 0.0;
	}

	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds non-negative results, e.g. 10 dp at density 2.75
		// gives 28.
		return (int) (dpValue * scale + 0.5f);
	}


	public static int getStringExtractInt(String strAll)
	{
		// Every non-digit is removed, so "ab12c3" gives 123 and "-5" gives 5; text without digits
		// gives 0, and too many digits make parseInt throw.
		String regEx="[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(strAll);
		String strnum = m.replaceAll("").trim();
		if ( strnum.isEmpty() || strnum == "" )
		{
			strnum = "0";
		}
		int nRetNum = Integer.parseInt(strnum);

		return  nRetNum;
	}
}
