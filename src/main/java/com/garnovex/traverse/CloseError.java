/*
 * Java view of a native close-error record: each getter and setter reads or writes one double
 * field of the native object through traverseJNI, using the stored pointer. A caller creates one
 * with the public constructor, passes it to traverse.GetCloseError, and then releases it with
 * delete or leaves that to the finalizer.
 */
package com.garnovex.traverse;

public class CloseError {
	  /**
	   * Native address; it becomes 0 after delete, and accessors then pass 0 to native code.
	   */
	  private long swigCPtr;
	  protected boolean swigCMemOwn;

	  protected CloseError(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }

	  protected static long getCPtr(CloseError obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
		delete();
	  }

	  /**
	   * The first call frees owned memory and zeroes the pointer; later calls, including the one
	   * from finalize, find 0 and do nothing.
	   */
	  public synchronized void delete() {
		if (swigCPtr != 0) {
		  if (swigCMemOwn) {
			// Ownership is cleared before the free, so no later path frees the same memory again.
			swigCMemOwn = false;
			traverseJNI.delete_CloseError(swigCPtr);
		  }
		  swigCPtr = 0;
		}
	  }

	  public void setAngleCorrect(double value) {
	    traverseJNI.CloseError_angleCorrect_set(swigCPtr, this, value);
	  }

	  public double getAngleCorrect() {
	    return traverseJNI.CloseError_angleCorrect_get(swigCPtr, this);
	  }

	  public void setAngleCloseError(double value) {
	    traverseJNI.CloseError_angleCloseError_set(swigCPtr, this, value);
	  }

	  public double getAngleCloseError() {
	    return traverseJNI.CloseError_angleCloseError_get(swigCPtr, this);
	  }

	  public void setAngleCloseError_Limit(double value) {
	    traverseJNI.CloseError_angleCloseError_Limit_set(swigCPtr, this, value);
	  }

	  public double getAngleCloseError_Limit() {
	    return traverseJNI.CloseError_angleCloseError_Limit_get(swigCPtr, this);
	  }

	  public void setFx(double value) {
	    traverseJNI.CloseError_fx_set(swigCPtr, this, value);
	  }

	  public double getFx() {
	    return traverseJNI.CloseError_fx_get(swigCPtr, this);
	  }

	  public void setFy(double value) {
	    traverseJNI.CloseError_fy_set(swigCPtr, this, value);
	  }

	  public double getFy() {
	    return traverseJNI.CloseError_fy_get(swigCPtr, this);
	  }

	  public void setF(double value) {
	    traverseJNI.CloseError_f_set(swigCPtr, this, value);
	  }

	  public double getF() {
	    return traverseJNI.CloseError_f_get(swigCPtr, this);
	  }

	  public void setK(double value) {
	    traverseJNI.CloseError_k_set(swigCPtr, this, value);
	  }

	  public double getK() {
	    return traverseJNI.CloseError_k_get(swigCPtr, this);
	  }

	  public void setK_limit(double value) {
	    traverseJNI.CloseError_k_limit_set(swigCPtr, this, value);
	  }

	  public double getK_limit() {
	    return traverseJNI.CloseError_k_limit_get(swigCPtr, this);
	  }

	  /**
	   * Allocates a new native record and marks it owned, so delete will free it.
	   */
	  public CloseError() {
	    this(traverseJNI.new_CloseError(), true);
	  }

}
