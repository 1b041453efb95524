/*
 * Plain data holder pairing a text string with its location for DbMTextExplodeFragmentsCallback;
 * both fields start null.
 */
package com.garnovex.liboda.entity;

import com.garnovex.liboda.geom.Point3d;

public class DbMTextFragment {
	public String text;
	public Point3d location;

	public DbMTextFragment() {}
}
