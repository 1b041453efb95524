/*
 * Builds command frames for a receiver as text of space-separated hex bytes. Most builders pass a
 * payload to GetBD960CmdResult, which adds a fixed header, a length byte, a checksum from
 * GetBD960CmdCheck and a closing byte. Some methods return fixed frames instead, and
 * GetInitializeCommand also sends frames through TopDeviceManage.
 */
package com.garnovex.gnss.topdevice;

public class GnssCommandTrimble
{
	// 遥控器重启
	public static String GetInitializeCommand()
	{
		String strResult = "";

		strResult += "00 0D 70 6F 77 65 72 5F 75 70 0F 0B 1D 0A 1C ";

		strResult += "07 08 FF 00 00 00 00 00 00 00 ";// 断开所有日志
		strResult += "07 08 06 00 03 00 00 00 00 00 ";// 广播bestpos

		strResult += "07 08 26 00 03 00 00 00 00 00 ";// 广播bestavel
		strResult += "07 08 12 00 03 00 00 00 00 00 ";// 广播trackstat

		strResult += "07 08 0D 00 03 00 00 00 00 00 ";// 广播绝对方位角
		strResult += "07 08 08 00 03 00 00 00 00 00 ";// 广播伪距GGA
		strResult += "07 08 0C 00 03 00 00 00 00 00 ";// 广播RTK定位GGA
		strResult += "07 08 29 00 05 00 00 00 00 00 ";// 广播定位类型

		strResult = GetBD960CmdResult( strResult );

		// The caller gets the last of these four fixed frames, and each one is also sent at once
		// through TopDeviceManage's shared instance.
		TopDeviceManage.GetInstance(null).SendCommand("02 00 64 11 00 00 00 03 00 01 00 07 08 12 02 03 00 0E 01 00 00 AE 03 ");
		strResult = "02 00 64 11 00 00 00 03 00 01 00 07 08 12 02 03 00 0E 01 00 00 AE 03 ";
		TopDeviceManage.GetInstance(null).SendCommand("02 00 64 11 00 00 00 03 00 01 00 07 08 26 02 03 00 0E 01 00 00 C2 03 ");
		strResult = "02 00 64 11 00 00 00 03 00 01 00 07 08 26 02 03 00 0E 01 00 00 C2 03 ";
		TopDeviceManage.GetInstance(null).SendCommand("02 00 64 11 00 00 00 03 00 01 00 07 08 06 02 03 00 0E 01 00 00 A2 03 ");
		strResult = "02 00 64 11 00 00 00 03 00 01 00 07 08 06 02 03 00 0E 01 00 00 A2 03 ";
		TopDeviceManage.GetInstance(null).SendCommand("02 00 64 11 00 00 00 03 00 01 00 07 08 0A 02 03 00 22 00 00 00 B9 03 ");
		strResult = "02 00 64 11 00 00 00 03 00 01 00 07 08 0A 02 03 00 22 00 00 00 B9 03 ";

		return strResult;
	}

	// 设置高度角值
	public static String GetSetMaskAngleCommand(int nAngle){
		String strResult = "";

		strResult += "01 08 ";//02 00 64 11 00 00 00 03 00 01 00 01 08 1E 01 63 00 00 01 00 00 F1 03
		// The angle is reduced mod 256 to one byte, so 30 becomes 1e.
		strResult += String.format( "%02x 01 %02x ", nAngle % 256 , 99);
		strResult += "00 00 01 00 00 ";
		strResult = GetBD960CmdResult(strResult);

		return strResult;
	}

	public static String GetSBASEnableCommand(int iqn, int isub){
		String strResult = "";
		strResult += "16 18 03 00 00 00 00 ";

		// Byte array elements start as null, so the loop fills in zeros before any of them are
		// formatted.
		Byte[] arrTemp = new Byte[20];

		for( int i = 0 ; i < arrTemp.length ; i ++ ){
			arrTemp[i] = 0;
		}
		if(iqn == 0 && isub == 0){
			strResult += "03 00 00 00 03 00 03 03 03 03 00 00 00 03 00 03 03 03 03 ";
		}
		else{
			// Both numbers must lie in 120..138 to index arrTemp. An out-of-range isub defaults
			// to 137 and an out-of-range iqn defaults to 129.
			if(isub < 120 || isub > 138){
				isub = 137;
			}
			if(iqn < 120 || iqn > 138){
				iqn = 129;
			}

			arrTemp[iqn - 120] = 0x01;
			arrTemp[isub - 120] = 0x01;

			// Only the first 19 of the 20 entries are printed, covering indexes 0 to 18 for
			// numbers 120 to 138; iqn 129 and isub 137 set entries 9 and 17.
			for(int i = 0 ; i < 19 ; i ++ ){
				strResult += String.format("%02X ",arrTemp[i]);

			}
		}

		strResult = GetBD960CmdResult( strResult );

		return strResult;
	}

	// SBAS设置 关闭
	public static String GetSBASDisableCommand(){
		String strResult = "";

		strResult = "16 18 03 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ";

		strResult = GetBD960CmdResult( strResult );

		return strResult;
	}

	/**
	 * Sums the hex byte pairs modulo 256 and keeps the running total below 0x100 by subtracting
	 * once whenever it passes 0xFF.
	 */
	private static String GetBD960CmdCheck(String str)
	{
		String strData = str.replace(" ", "");

		int nLen = strData.length();
		int nTemp = 0;
		int nCheck = 0;
		for (int i = 0, nIndex = 0;i < nLen / 2;i++, nIndex += 2)
		{
			nTemp += Integer.valueOf(strData.substring(nIndex, nIndex + 2),16);

			if (nTemp > 0xFF)
			{
				nTemp -= 0x100;
			}
		}
		nCheck = nTemp;

		return String.format("%02x ", nCheck);// 返回16进制字符串
	}

	/**
	 * Each byte takes three characters, so length/3 counts header plus payload bytes: a 10-byte
	 * mask-angle payload plus the 7-byte header gives 17, written as 11. The checksum covers
	 * everything after the leading 02; for angle 30 the sum is 278, giving 16.
	 */
	private static String GetBD960CmdResult(String strCommand){
		String strResult = "";

		strResult += "11 00 00 03 00 01 00 ";
		String strCmd = strResult;
		strCmd += strCommand;
		strResult = "02 00 64 " + String.format("%02x ", strCmd.length() / 3) + strResult;
		strResult += strCommand;

		String strCheck = strResult.substring(3);
		strCheck = GetBD960CmdCheck(strCheck);

		strResult += strCheck;

		strResult += "03 ";

		return strResult;
	}

	/**
	 * These frames are returned as fixed text and do not go through GetBD960CmdResult.
	 */
	public static String GetResetBoardCommand()
	{
		String strCommand = "02 00 58 07 FF 01 52 45 53 45 54 E2 03";
		return strCommand;
	}

    public static String GetUnLogAllCommand()
    {
        String strCommand = "";
        strCommand = "02 00 64 0E 00 00 00 03 00 01 00 07 05 FF 00 00 00 00 81 03 ";
        return strCommand;
    }
}
