/*
 * Java wrapper for a native point record reached through the pointer swigCPtr. Each accessor
 * forwards to a matching traverseJNI function with the pointer and this object, so the values live
 * only in native memory and nothing is cached in Java. A Point made with the public constructor
 * owns its memory and is then passed to traverse.AddPoint, SetPoint, GetPoint or GetPoint_Num.
 */
package com.garnovex.traverse;

public class Point {
	  /**
	   * Native address, or 0 once delete has run.
	   */
	  private long swigCPtr;
	  protected boolean swigCMemOwn;

	  /**
	   * Wraps an existing pointer; cMemoryOwn decides whether delete will free it.
	   */
	  protected Point(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  /**
	   * Because this method is static, a null Point maps to pointer 0 without being dereferenced.
	   */
	  protected static long getCPtr(Point obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
		delete();
	  }

	  /**
	   * Frees the native point at most once and only when it is owned, then zeroes the pointer so
	   * repeated calls and the later finalize do nothing.
	   */
	  public synchronized void delete() {
		if (swigCPtr != 0) {
		  if (swigCMemOwn) {
			swigCMemOwn = false;
			traverseJNI.delete_Point(swigCPtr);
		  }
		  swigCPtr = 0;
		}
	  }

	  /**
	   * The name and aim-name fields cross to native code as Java Strings in both directions.
	   */
	  public void setName(String value) {
	    // The wrapper goes along with its pointer, which keeps it reachable during the native call
	    // so its finalizer cannot free the memory while native code is using it.
	    traverseJNI.Point_name_set(swigCPtr, this, value);
	  }

	  public String getName() {
	    return traverseJNI.Point_name_get(swigCPtr, this);
	  }

	  public void setAttr(int value) {
	    traverseJNI.Point_attr_set(swigCPtr, this, value);
	  }

	  public int getAttr() {
	    return traverseJNI.Point_attr_get(swigCPtr, this);
	  }

	  public void setX(double value) {
	    traverseJNI.Point_X_set(swigCPtr, this, value);
	  }

	  public double getX() {
	    return traverseJNI.Point_X_get(swigCPtr, this);
	  }

	  public void setY(double value) {
	    traverseJNI.Point_Y_set(swigCPtr, this, value);
	  }

	  public double getY() {
	    return traverseJNI.Point_Y_get(swigCPtr, this);
	  }

	  public void setH(double value) {
	    traverseJNI.Point_H_set(swigCPtr, this, value);
	  }

	  public double getH() {
	    return traverseJNI.Point_H_get(swigCPtr, this);
	  }

	  public void setNextAimName(String value) {
	    traverseJNI.Point_nextAimName_set(swigCPtr, this, value);
	  }

	  public String getNextAimName() {
	    return traverseJNI.Point_nextAimName_get(swigCPtr, this);
	  }

	  public void setLastAimName(String value) {
	    traverseJNI.Point_lastAimName_set(swigCPtr, this, value);
	  }

	  public String getLastAimName() {
	    return traverseJNI.Point_lastAimName_get(swigCPtr, this);
	  }

	  public void setNextAimHD(double value) {
	    traverseJNI.Point_nextAimHD_set(swigCPtr, this, value);
	  }

	  public double getNextAimHD() {
	    return traverseJNI.Point_nextAimHD_get(swigCPtr, this);
	  }

	  public void setAngle(double value) {
	    traverseJNI.Point_Angle_set(swigCPtr, this, value);
	  }

	  public double getAngle() {
	    return traverseJNI.Point_Angle_get(swigCPtr, this);
	  }

	  public void setNextAimAzimuth(double value) {
	    traverseJNI.Point_nextAimAzimuth_set(swigCPtr, this, value);
	  }

	  public double getNextAimAzimuth() {
	    return traverseJNI.Point_nextAimAzimuth_get(swigCPtr, this);
	  }

	  public void setIncrementX(double value) {
	    traverseJNI.Point_incrementX_set(swigCPtr, this, value);
	  }

	  public double getIncrementX() {
	    return traverseJNI.Point_incrementX_get(swigCPtr, this);
	  }

	  public void setIncrementY(double value) {
	    traverseJNI.Point_incrementY_set(swigCPtr, this, value);
	  }

	  public double getIncrementY() {
	    return traverseJNI.Point_incrementY_get(swigCPtr, this);
	  }

	  public void setCorr_incrementX(double value) {
	    traverseJNI.Point_corr_incrementX_set(swigCPtr, this, value);
	  }

	  public double getCorr_incrementX() {
	    return traverseJNI.Point_corr_incrementX_get(swigCPtr, this);
	  }

	  public void setCorr_incrementY(double value) {
	    traverseJNI.Point_corr_incrementY_set(swigCPtr, this, value);
	  }

	  public double getCorr_incrementY() {
	    return traverseJNI.Point_corr_incrementY_get(swigCPtr, this);
	  }

	  /**
	   * Allocates a fresh native point and marks it owned, so delete or finalize will release it.
	   */
	  public Point() {
	    this(traverseJNI.new_Point(), true);
	  }
}
