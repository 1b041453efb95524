/*
 * Wraps a native record with a used flag, a max and a min value, and two integer indexes. Every
 * read and write goes through the stored pointer to southRoadLibJNI. Java keeps only the pointer
 * and the ownership flag.
 */
package com.garnovex.road;

public class MileageLimit {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected MileageLimit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MileageLimit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Leaves swigCPtr at 0 afterwards, so later accessor calls pass a zero pointer to the native
   * side. Only an owning wrapper frees the record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_MileageLimit(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUsed(boolean value) {
    southRoadLibJNI.MileageLimit_used_set(swigCPtr, this, value);
  }

  public boolean getUsed() {
    return southRoadLibJNI.MileageLimit_used_get(swigCPtr, this);
  }

  public void setMax(double value) {
    southRoadLibJNI.MileageLimit_max_set(swigCPtr, this, value);
  }

  public double getMax() {
    return southRoadLibJNI.MileageLimit_max_get(swigCPtr, this);
  }

  public void setIndex1(int value) {
    southRoadLibJNI.MileageLimit_index1_set(swigCPtr, this, value);
  }

  public int getIndex1() {
    return southRoadLibJNI.MileageLimit_index1_get(swigCPtr, this);
  }

  public void setMin(double value) {
    southRoadLibJNI.MileageLimit_min_set(swigCPtr, this, value);
  }

  public double getMin() {
    return southRoadLibJNI.MileageLimit_min_get(swigCPtr, this);
  }

  public void setIndex2(int value) {
    southRoadLibJNI.MileageLimit_index2_set(swigCPtr, this, value);
  }

  public int getIndex2() {
    return southRoadLibJNI.MileageLimit_index2_get(swigCPtr, this);
  }

  /**
   * The public constructor owns what it allocates. The protected one can wrap a record without
   * owning it.
   */
  public MileageLimit() {
    this(southRoadLibJNI.new_MileageLimit(), true);
  }

}
