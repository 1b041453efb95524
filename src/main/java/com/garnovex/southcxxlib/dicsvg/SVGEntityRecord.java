/*
 * Wraps one native entity record by address and forwards its idOfEntity, reserve and idOfRecord
 * accessors to southdicsvgJNI. Ownership and freeing follow the same swigCMemOwn and delete rules
 * as SVGEntity.
 */
package com.garnovex.southcxxlib.dicsvg;

public class SVGEntityRecord {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected SVGEntityRecord(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/**
	 * A null wrapper maps to address 0.
	 */
	protected static long getCPtr(SVGEntityRecord obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southdicsvgJNI.delete_SVGEntityRecord(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setIdOfEntity(short value) {
		southdicsvgJNI.SVGEntityRecord_idOfEntity_set(swigCPtr, this, value);
	}

	public short getIdOfEntity() {
		return southdicsvgJNI.SVGEntityRecord_idOfEntity_get(swigCPtr, this);
	}

	public void setReserve(String value) {
		southdicsvgJNI.SVGEntityRecord_reserve_set(swigCPtr, this, value);
	}

	public String getReserve() {
		return southdicsvgJNI.SVGEntityRecord_reserve_get(swigCPtr, this);
	}

	public void setIdOfRecord(int value) {
		southdicsvgJNI.SVGEntityRecord_idOfRecord_set(swigCPtr, this, value);
	}

	public int getIdOfRecord() {
		return southdicsvgJNI.SVGEntityRecord_idOfRecord_get(swigCPtr, this);
	}

	/**
	 * Owns the newly allocated native record, so delete or finalize frees it. Wrappers built
	 * through the protected constructor with false never free it.
	 */
	public SVGEntityRecord() {
		this(southdicsvgJNI.new_SVGEntityRecord(), true);
	}

}
