/*
 * Wraps one native entity whose address is held in swigCPtr. Every getter and setter passes that
 * address and this object to a matching static southdicsvgJNI method, so the Java object keeps no
 * field values itself. swigCMemOwn decides whether delete frees the native memory.
 */
package com.garnovex.southcxxlib.dicsvg;

public class SVGEntity {
	/**
	 * Native address of the wrapped object; delete resets it to 0.
	 */
	private long swigCPtr;
	/**
	 * True only when this wrapper must free the native object. The public constructor sets it, and
	 * the protected constructor takes it from the caller.
	 */
	protected boolean swigCMemOwn;

	protected SVGEntity(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SVGEntity obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * The flag is cleared before the native free, and the method is synchronized. A second or
	 * concurrent call, including the one from finalize, therefore never frees twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southdicsvgJNI.delete_SVGEntity(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	/**
	 * After delete, these accessor calls pass address 0.
	 */
	public void setType(short value) {
		southdicsvgJNI.SVGEntity_type_set(swigCPtr, this, value);
	}

	public short getType() {
		return southdicsvgJNI.SVGEntity_type_get(swigCPtr, this);
	}

	public void set_item(short value) {
		southdicsvgJNI.SVGEntity__item_set(swigCPtr, this, value);
	}

	public short get_item() {
		return southdicsvgJNI.SVGEntity__item_get(swigCPtr, this);
	}

	public void set_sizeof(int value) {
		southdicsvgJNI.SVGEntity__sizeof_set(swigCPtr, this, value);
	}

	public int get_sizeof() {
		return southdicsvgJNI.SVGEntity__sizeof_get(swigCPtr, this);
	}

	public void setName(String value) {
		southdicsvgJNI.SVGEntity_name_set(swigCPtr, this, value);
	}

	public String getName() {
		return southdicsvgJNI.SVGEntity_name_get(swigCPtr, this);
	}

	public void setReserveLastId(int value) {
		southdicsvgJNI.SVGEntity_reserveLastId_set(swigCPtr, this, value);
	}

	public int getReserveLastId() {
		return southdicsvgJNI.SVGEntity_reserveLastId_get(swigCPtr, this);
	}

	public void setPosition(int value) {
		southdicsvgJNI.SVGEntity_position_set(swigCPtr, this, value);
	}

	public int getPosition() {
		return southdicsvgJNI.SVGEntity_position_get(swigCPtr, this);
	}

	public void setSize(int value) {
		southdicsvgJNI.SVGEntity_size_set(swigCPtr, this, value);
	}

	public int getSize() {
		return southdicsvgJNI.SVGEntity_size_get(swigCPtr, this);
	}

	public void setReserve(String value) {
		southdicsvgJNI.SVGEntity_reserve_set(swigCPtr, this, value);
	}

	public String getReserve() {
		return southdicsvgJNI.SVGEntity_reserve_get(swigCPtr, this);
	}

	public void setPHeader(String value) {
		southdicsvgJNI.SVGEntity_pHeader_set(swigCPtr, this, value);
	}

	public String getPHeader() {
		return southdicsvgJNI.SVGEntity_pHeader_get(swigCPtr, this);
	}

	public void setAddr(long value) {
		southdicsvgJNI.SVGEntity_addr_set(swigCPtr, this, value);
	}

	public long getAddr() {
		return southdicsvgJNI.SVGEntity_addr_get(swigCPtr, this);
	}

	public SVGEntity() {
		// Allocates a new native object and owns it.
		this(southdicsvgJNI.new_SVGEntity(), true);
	}

}
