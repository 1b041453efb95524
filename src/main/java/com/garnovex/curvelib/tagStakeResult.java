/*
 * Wraps a native stake result record through an opaque handle, so the data lives in native memory
 * rather than in Java fields. Every getter and setter passes that handle and the wrapper itself to
 * the matching southCurveLibJNI function. The ownership flag set at construction decides whether
 * delete releases the native record or only forgets the handle. delete runs at most once per
 * handle, either when called directly or from finalize.
 */
package com.garnovex.curvelib;

public class tagStakeResult {
	/**
	 * True only when this wrapper allocated the native record and must free it; delete clears it
	 * so the record is released at most once.
	 */
	protected boolean swigCMemOwn;
	/**
	 * Address of the native record, or 0 once delete has run.
	 */
	private long swigCPtr;
	
	/**
	 * Wraps an existing native pointer; cMemoryOwn false leaves freeing that record to whoever
	 * created it.
	 */
	protected tagStakeResult(long cPtr, boolean cMemoryOwn)
	{
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	/**
	 * Returns 0 for a null wrapper, so native code can receive the absence of an object as a zero
	 * handle.
	 */
	protected static long getCPtr(tagStakeResult obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	/**
	 * Runs delete when the garbage collector reclaims an undeleted wrapper; after an explicit
	 * delete the handle is already 0, so this does nothing.
	 */
	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}
	
	/**
	 * Synchronized so that a direct call and a finalizer call cannot both pass the checks and free
	 * the same record twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// The flag is cleared before the native delete call, so a later delete call finds
				// it false and skips the free.
				swigCMemOwn = false;
				southCurveLibJNI.delete_tagStakeResult(swigCPtr);
			}
			// The handle is zeroed even for records this wrapper does not own, so later calls here
			// never reuse it.
			swigCPtr = 0;
		}
	}
	
	/**
	 * The wrapper is passed along with the handle on every call, setters and getters alike.
	 */
	public  void setName(String value) {
		southCurveLibJNI.tagStakeResult_name_set(swigCPtr, this, value);
	}

	public  String getName() {
		return southCurveLibJNI.tagStakeResult_name_get(swigCPtr, this);
	}

	public  void setTargetIndex(int value) {
		southCurveLibJNI.tagStakeResult_targetIndex_set(swigCPtr, this, value);
	}

	public  int getTargetIndex() {
		return southCurveLibJNI.tagStakeResult_targetIndex_get(swigCPtr, this);
	}
	
	public  void setMileage(double value) {
		southCurveLibJNI.tagStakeResult_mileage_set(swigCPtr, this, value);
	}

	public  double getMileage() {
		return southCurveLibJNI.tagStakeResult_mileage_get(swigCPtr, this);
	}
	
	public  void setOffset(double value) {
		southCurveLibJNI.tagStakeResult_offset_set(swigCPtr, this, value);
	}

	public  double getOffset() {
		return southCurveLibJNI.tagStakeResult_offset_get(swigCPtr, this);
	}
	
	public  void setVertical(double value) {
		southCurveLibJNI.tagStakeResult_vertical_set(swigCPtr, this, value);
	}

	public  double getVertical() {
		return southCurveLibJNI.tagStakeResult_vertical_get(swigCPtr, this);
	}
	
	public  void setHorizontal(double value) {
		southCurveLibJNI.tagStakeResult_horizontal_set(swigCPtr, this, value);
	}

	public  double getHorizontal() {
		return southCurveLibJNI.tagStakeResult_horizontal_get(swigCPtr, this);
	}
	
	public  void setDetalN(double value) {
		southCurveLibJNI.tagStakeResult_detalN_set(swigCPtr, this, value);
	}

	public  double getDetalN() {
		return southCurveLibJNI.tagStakeResult_detalN_get(swigCPtr, this);
	}
	
	public  void setDetalE(double value) {
		southCurveLibJNI.tagStakeResult_detalE_set(swigCPtr, this, value);
	}

	public  double getDetalE() {
		return southCurveLibJNI.tagStakeResult_detalE_get(swigCPtr, this);
	}
	
	public  void setDetalH(double value) {
		southCurveLibJNI.tagStakeResult_detalH_set(swigCPtr, this, value);
	}

	public  double getDetalH() {
		return southCurveLibJNI.tagStakeResult_detalH_get(swigCPtr, this);
	}
	
	public  void setDistance(double value) {
		southCurveLibJNI.tagStakeResult_distance_set(swigCPtr, this, value);
	}

	public  double getDistance() {
		return southCurveLibJNI.tagStakeResult_distance_get(swigCPtr, this);
	}
	
	public  void setAzimuth(double value) {
		southCurveLibJNI.tagStakeResult_azimuth_set(swigCPtr, this, value);
	}

	public  double getAzimuth() {
		return southCurveLibJNI.tagStakeResult_azimuth_get(swigCPtr, this);
	}
	
	public  void setStationMileage(double value) {
		southCurveLibJNI.tagStakeResult_stationMileage_set(swigCPtr, this, value);
	}

	public  double getStationMileage() {
		return southCurveLibJNI.tagStakeResult_stationMileage_get(swigCPtr, this);
	}
	
	public  void setMileageDiff(double value) {
		southCurveLibJNI.tagStakeResult_mileageDiff_set(swigCPtr, this, value);
	}

	public  double getMileageDiff() {
		return southCurveLibJNI.tagStakeResult_mileageDiff_get(swigCPtr, this);
	}
	
	public  void setDesignHgt(double value) {
		southCurveLibJNI.tagStakeResult_designHgt_set(swigCPtr, this, value);
	}

	public  double getDesignHgt() {
		return southCurveLibJNI.tagStakeResult_designHgt_get(swigCPtr, this);
	}
	
	public  void setStartDist(double value) {
		southCurveLibJNI.tagStakeResult_startDist_set(swigCPtr, this, value);
	}

	public  double getStartDist() {
		return southCurveLibJNI.tagStakeResult_startDist_get(swigCPtr, this);
	}
	
	public  void setEndDist(double value) {
		southCurveLibJNI.tagStakeResult_endDist_set(swigCPtr, this, value);
	}

	public  double getEndDist() {
		return southCurveLibJNI.tagStakeResult_endDist_get(swigCPtr, this);
	}
	
	public  void setStartMileage(double value) {
		southCurveLibJNI.tagStakeResult_startMileage_set(swigCPtr, this, value);
	}

	public  double getStartMileage() {
		return southCurveLibJNI.tagStakeResult_startMileage_get(swigCPtr, this);
	}
	
	public  void setEndMileage(double value) {
		southCurveLibJNI.tagStakeResult_endMileage_set(swigCPtr, this, value);
	}

	public  double getEndMileage() {
		return southCurveLibJNI.tagStakeResult_endMileage_get(swigCPtr, this);
	}

	/**
	 * Allocates a new native record and takes ownership of it, so delete or finalize will free it.
	 */
	public tagStakeResult() {
		this(southCurveLibJNI.new_tagStakeResult(), true);
	}
}
