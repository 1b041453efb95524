/*
 * Global feature switches kept as mutable static flags, all false until set.
 */
package com.garnovex.gnss.devicepar;

public class FunctionEnablePar {
	public static  boolean bWorkModeEnable;
	public static  boolean bStaticEnable;
	public static  boolean bSateTrackEnable;
	public static  boolean bDeviceInfoEnable;
	public static  boolean bDatalinkEnable;
	public static  boolean bSateEnable;
}
