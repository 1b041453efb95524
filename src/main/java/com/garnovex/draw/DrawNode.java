/*
 * Mutable point with north and east coordinates, a change flag and an id.
 */
package com.garnovex.draw;

public class DrawNode
{
	public double dCoordN;
	public double dCoordE;
	public boolean bChanged;
	public int id;
}
