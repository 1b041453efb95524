/*
 * Java wrapper around a native adjustment handle held as the raw pointer swigCPtr; its one field,
 * unused, is read and written through traverseJNI.
 */
package com.garnovex.traverse;

public class AdjustmentHandle {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;

	  protected AdjustmentHandle(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  protected static long getCPtr(AdjustmentHandle obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
		delete();
	  }

	  public synchronized void delete() {
		if (swigCPtr != 0) {
		  // Native memory is freed only when this wrapper owns it, and handles from
		  // traverse.StartAdjustment do not, so for them delete only zeroes the pointer.
		  if (swigCMemOwn) {
			swigCMemOwn = false;
			traverseJNI.delete_AdjustmentHandle(swigCPtr);
		  }
		  swigCPtr = 0;
		}
	  }

	  public void setUnused(int value) {
	    traverseJNI.AdjustmentHandle_unused_set(swigCPtr, this, value);
	  }

	  public int getUnused() {
	    return traverseJNI.AdjustmentHandle_unused_get(swigCPtr, this);
	  }

	  public AdjustmentHandle() {
	    this(traverseJNI.new_AdjustmentHandle(), true);
	  }

}
