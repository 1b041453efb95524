/*
 * Callback contract handed to DbMTextEntity.explodeFragments; it receives DbMTextFragment objects
 * and returns an int to its caller.
 */
package com.garnovex.liboda.entity;

public interface DbMTextExplodeFragmentsCallback {
	
	public int explodeFragmentsCallback(DbMTextFragment fragment);

}
