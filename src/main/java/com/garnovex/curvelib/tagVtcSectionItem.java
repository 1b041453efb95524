/*
 * Exposes one native vertical section item through an opaque handle, with each field read and
 * written by a southCurveLibJNI call that takes the handle and this wrapper. The mode field is
 * kept natively as an integer and converted to and from eVtcSectionMode at the accessors.
 * Ownership and release follow the ownership flag: delete frees the record only if this wrapper
 * allocated it, then zeroes the handle.
 */
package com.garnovex.curvelib;

public class tagVtcSectionItem {
	/**
	 * Set when the native record belongs to this wrapper; delete clears it before freeing.
	 */
	protected boolean swigCMemOwn;
	private long swigCPtr;

	/**
	 * Adopts an existing native pointer; ownership decides whether delete will free it.
	 */
	protected tagVtcSectionItem(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * A null wrapper maps to a 0 handle.
	 */
	protected static long getCPtr(tagVtcSectionItem obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	/**
	 * A safety net that releases an undeleted owned record during garbage collection; it does
	 * nothing if delete already ran.
	 */
	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized so that a direct call and a finalizer call cannot both release the record.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing ownership first makes any repeated delete skip the native free.
				swigCMemOwn = false;
				southCurveLibJNI.delete_tagVtcSectionItem(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public  void setType(int value) {
	    southCurveLibJNI.tagVtcSectionItem_type_set(swigCPtr, this, value);
	}

	public  int getType() {
		return southCurveLibJNI.tagVtcSectionItem_type_get(swigCPtr, this);
	}
	
	/**
	 * Stores the enum's integer value natively; a null argument throws NullPointerException before
	 * any native call.
	 */
	public  void setMode(eVtcSectionMode value) {
	    southCurveLibJNI.tagVtcSectionItem_mode_set(swigCPtr, this, value.swigValue());
	}

	/**
	 * Converts the stored integer back to an eVtcSectionMode through swigToEnum.
	 */
	public  eVtcSectionMode getMode() {
		return eVtcSectionMode.swigToEnum(southCurveLibJNI.tagVtcSectionItem_mode_get(swigCPtr, this));
	}
	
	public  void setStartMileage(double value) {
	    southCurveLibJNI.tagVtcSectionItem_startMileage_set(swigCPtr, this, value);
	}

	public  double getStartMileage() {
		return southCurveLibJNI.tagVtcSectionItem_startMileage_get(swigCPtr, this);
	}
	
	public  void setStartHeight(double value) {
	    southCurveLibJNI.tagVtcSectionItem_startHeight_set(swigCPtr, this, value);
	}

	public  double getStartHeight() {
		return southCurveLibJNI.tagVtcSectionItem_startHeight_get(swigCPtr, this);
	}
	
	public  void setEndMileage(double value) {
	    southCurveLibJNI.tagVtcSectionItem_endMileage_set(swigCPtr, this, value);
	}

	public  double getEndMileage() {
		return southCurveLibJNI.tagVtcSectionItem_endMileage_get(swigCPtr, this);
	}
	
	public  void setEndHeight(double value) {
	    southCurveLibJNI.tagVtcSectionItem_endHeight_set(swigCPtr, this, value);
	}

	public  double getEndHeight() {
		return southCurveLibJNI.tagVtcSectionItem_endHeight_get(swigCPtr, this);
	}
	
	public  void setNorth(double value) {
	    southCurveLibJNI.tagVtcSectionItem_north_set(swigCPtr, this, value);
	}

	public  double getNorth() {
		return southCurveLibJNI.tagVtcSectionItem_north_get(swigCPtr, this);
	}
	
	public  void setEast(double value) {
	    southCurveLibJNI.tagVtcSectionItem_east_set(swigCPtr, this, value);
	}

	public  double getEast() {
		return southCurveLibJNI.tagVtcSectionItem_east_get(swigCPtr, this);
	}
	
	public  void setMileage(double value) {
	    southCurveLibJNI.tagVtcSectionItem_mileage_set(swigCPtr, this, value);
	}

	public  double getMileage() {
		return southCurveLibJNI.tagVtcSectionItem_mileage_get(swigCPtr, this);
	}
	
	public  void setElevation(double value) {
	    southCurveLibJNI.tagVtcSectionItem_elevation_set(swigCPtr, this, value);
	}

	public  double getElevation() {
		return southCurveLibJNI.tagVtcSectionItem_elevation_get(swigCPtr, this);
	}
	
	public  void setSlopeRatio1(double value) {
	    southCurveLibJNI.tagVtcSectionItem_slopeRatio1_set(swigCPtr, this, value);
	}

	public  double getSlopeRatio1() {
		return southCurveLibJNI.tagVtcSectionItem_slopeRatio1_get(swigCPtr, this);
	}
	
	public  void setSlopeRatio2(double value) {
	    southCurveLibJNI.tagVtcSectionItem_slopeRatio2_set(swigCPtr, this, value);
	}

	public  double getSlopeRatio2() {
		return southCurveLibJNI.tagVtcSectionItem_slopeRatio2_get(swigCPtr, this);
	}
	
	public  void setRadius(double value) {
	    southCurveLibJNI.tagVtcSectionItem_radius_set(swigCPtr, this, value);
	}

	public  double getRadius() {
		return southCurveLibJNI.tagVtcSectionItem_radius_get(swigCPtr, this);
	}

	/**
	 * Allocates a fresh native record owned by this wrapper.
	 */
	public tagVtcSectionItem() {
		this(southCurveLibJNI.new_tagVtcSectionItem(), true);
	}
}
