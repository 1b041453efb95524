/*
 * Wraps a native time value split into hour, minute, second and millisecond ints. Each part is
 * read and written through southdicsvgJNI using the address in swigCPtr.
 */
package com.garnovex.southcxxlib.dicsvg;

public class SVGTime {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected SVGTime(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SVGTime obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southdicsvgJNI.delete_SVGTime(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * Values pass through as given, with no range check in Java; an hour of 25 is handed to native
	 * code unchanged.
	 */
	public void setNHour(int value) {
		southdicsvgJNI.SVGTime_nHour_set(swigCPtr, this, value);
	}

	public int getNHour() {
		return southdicsvgJNI.SVGTime_nHour_get(swigCPtr, this);
	}

	public void setNMinute(int value) {
		southdicsvgJNI.SVGTime_nMinute_set(swigCPtr, this, value);
	}

	public int getNMinute() {
		return southdicsvgJNI.SVGTime_nMinute_get(swigCPtr, this);
	}

	public void setNSecond(int value) {
		southdicsvgJNI.SVGTime_nSecond_set(swigCPtr, this, value);
	}

	public int getNSecond() {
		return southdicsvgJNI.SVGTime_nSecond_get(swigCPtr, this);
	}

	public void setNMillisecond(int value) {
		southdicsvgJNI.SVGTime_nMillisecond_set(swigCPtr, this, value);
	}

	public int getNMillisecond() {
		return southdicsvgJNI.SVGTime_nMillisecond_get(swigCPtr, this);
	}

	/**
	 * Allocates a new native time and owns it, so delete frees it.
	 */
	public SVGTime() {
		this(southdicsvgJNI.new_SVGTime(), true);
	}

}
