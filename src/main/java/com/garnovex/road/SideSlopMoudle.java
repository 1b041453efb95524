/*
 * Wraps a native record holding a name and a VectorPlate; setPlate hands the vector's pointer to
 * the native side, while getPlate returns a view of the stored one.
 */
package com.garnovex.road;

public class SideSlopMoudle {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SideSlopMoudle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SideSlopMoudle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_SideSlopMoudle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.SideSlopMoudle_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.SideSlopMoudle_name_get(swigCPtr, this);
  }

  public void setPlate(VectorPlate value) {
    southRoadLibJNI.SideSlopMoudle_plate_set(swigCPtr, this, VectorPlate.getCPtr(value), value);
  }

  public VectorPlate getPlate() {
    long cPtr = southRoadLibJNI.SideSlopMoudle_plate_get(swigCPtr, this);
    // A zero pointer yields null; otherwise the wrapper is made non-owning, so deleting it never
    // frees the vector, which stays held on the native side.
    return (cPtr == 0) ? null : new VectorPlate(cPtr, false);
  }

  public SideSlopMoudle() {
    this(southRoadLibJNI.new_SideSlopMoudle(), true);
  }

}
