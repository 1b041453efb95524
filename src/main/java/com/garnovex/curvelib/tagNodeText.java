/*
 * Wraps a native record with a north/east position and a name through a long handle. delete
 * releases the record only if this wrapper owns it, which the no-argument constructor guarantees.
 */
package com.garnovex.curvelib;

public class tagNodeText {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tagNodeText(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagNodeText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and finalize cannot both release the same record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagNodeText(swigCPtr);
      }
      // Cleared even for a borrowed record, so the wrapper stops referring to it without freeing
      // it.
      swigCPtr = 0;
    }
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagNodeText_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southCurveLibJNI.tagNodeText_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southCurveLibJNI.tagNodeText_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagNodeText_east_get(swigCPtr, this);
  }

  public void setName(String value) {
    southCurveLibJNI.tagNodeText_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCurveLibJNI.tagNodeText_name_get(swigCPtr, this);
  }

  public tagNodeText() {
    this(southCurveLibJNI.new_tagNodeText(), true);
  }

}
