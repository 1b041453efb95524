/*
 * Wraps one native relation record that holds idOfRecord, idOfCoor, idOfEntity, idOfRing and
 * reserve values. Each accessor forwards the native address in swigCPtr, together with this
 * object, to southdicsvgJNI.
 */
package com.garnovex.southcxxlib.dicsvg;

public class SVGRelation {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected SVGRelation(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SVGRelation obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Clears swigCMemOwn before freeing, so only the first call frees the native relation. Later
	 * calls and finalize see address 0 and return.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southdicsvgJNI.delete_SVGRelation(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setIdOfRecord(int value) {
		southdicsvgJNI.SVGRelation_idOfRecord_set(swigCPtr, this, value);
	}

	public int getIdOfRecord() {
		return southdicsvgJNI.SVGRelation_idOfRecord_get(swigCPtr, this);
	}

	public void setIdOfCoor(int value) {
		southdicsvgJNI.SVGRelation_idOfCoor_set(swigCPtr, this, value);
	}

	public int getIdOfCoor() {
		return southdicsvgJNI.SVGRelation_idOfCoor_get(swigCPtr, this);
	}

	/**
	 * Entity and ring ids are short values, while record and coordinate ids are int.
	 */
	public void setIdOfEntity(short value) {
		southdicsvgJNI.SVGRelation_idOfEntity_set(swigCPtr, this, value);
	}

	public short getIdOfEntity() {
		return southdicsvgJNI.SVGRelation_idOfEntity_get(swigCPtr, this);
	}

	public void setIdOfRing(short value) {
		southdicsvgJNI.SVGRelation_idOfRing_set(swigCPtr, this, value);
	}

	public short getIdOfRing() {
		return southdicsvgJNI.SVGRelation_idOfRing_get(swigCPtr, this);
	}

	public void setReserve(String value) {
		southdicsvgJNI.SVGRelation_reserve_set(swigCPtr, this, value);
	}

	public String getReserve() {
		return southdicsvgJNI.SVGRelation_reserve_get(swigCPtr, this);
	}

	/**
	 * Allocates a new native relation and owns it.
	 */
	public SVGRelation() {
		this(southdicsvgJNI.new_SVGRelation(), true);
	}

}
