/*
 * Returns fixed command frames for a receiver as text of space-separated hex bytes; each method
 * only joins literal frames and computes nothing. The SBAS enable and disable commands differ only
 * in their first frame, and both end with the same frame that closes the initializer.
 * GetSBASEnableCommand ignores both of its arguments.
 */
package com.garnovex.gnss.topdevice;

public class GnssCommandUblox
{
	public static String GetInitializeCommand(){
		String strResult = "";
        strResult += "B5 62 06 01 06 00 F0 00 00 01 00 00 FE 18 ";
        strResult += "B5 62 06 01 06 00 F0 02 00 01 00 00 00 22 ";
        strResult += "B5 62 06 01 06 00 F0 03 00 01 00 00 01 27 ";
        strResult += "B5 62 06 01 06 00 F0 07 00 01 00 00 05 3B ";
        strResult += "B5 62 06 01 06 00 F0 08 00 01 00 00 06 40 ";
        strResult += "B5 62 06 01 06 00 F0 05 00 00 00 00 02 2E ";

		strResult += "B5 62 06 09 0D 00 00 00 00 00 FF FF 00 00 00 00 00 00 07 21 AF ";

		return strResult;
	}

	public static String GetSBASEnableCommand(int iqn, int isub){
		String strResult = "";
		//开启差分和星基增强
		strResult += "B5 62 06 16 08 00 01 02 02 00 00 02 02 00 2D B6 ";
		strResult += "B5 62 06 09 0D 00 00 00 00 00 FF FF 00 00 00 00 00 00 07 21 AF ";

		return strResult;
	}

	// SBAS设置 关闭
	public static String GetSBASDisableCommand(){
		String strResult = "";

		//关闭差分和星基增强
		strResult += "B5 62 06 16 08 00 00 02 03 00 00 00 00 00 29 AA ";
		strResult += "B5 62 06 09 0D 00 00 00 00 00 FF FF 00 00 00 00 00 00 07 21 AF ";

		return strResult;
	}
}
