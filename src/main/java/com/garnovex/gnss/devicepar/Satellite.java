/*
 * Mutable record of one satellite's number, angles, flags, system tag, signal values and status.
 */
package com.garnovex.gnss.devicepar;

public class Satellite
{	
	public int nPRN;
	public short nAzimuth;
	public byte nElevation_Signed;
	public byte nSVFlags1;
	public byte nSVFlags2;
	public String nSVSystem;
	public int nSNRL1_4;
	public int nSNRL2_4;
	public int nSNRL5_4;
	public int nStatus;
}
