/*
 * Mutable record of one Wi-Fi access point's SSID, signal and encryption flag.
 */
package com.garnovex.gnss.devicepar;

/** 
 * 自定义 wifiAP类 
 */  
public class WifiApPara {
	public String strSSID="";
	public int nSignal=0;
	public boolean bEncryption=false;
}
