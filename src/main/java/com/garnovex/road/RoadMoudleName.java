/*
 * Wraps a native record holding one name string, read and written through southRoadLibJNI by
 * pointer. delete() frees the record only when the wrapper owns it.
 */
package com.garnovex.road;

public class RoadMoudleName {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected RoadMoudleName(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RoadMoudleName obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_RoadMoudleName(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.RoadMoudleName_name_set(swigCPtr, this, value);
  }

  /**
   * Each call fetches the string from the native record anew, so a later setName shows up at once.
   */
  public String getName() {
    return southRoadLibJNI.RoadMoudleName_name_get(swigCPtr, this);
  }

  public RoadMoudleName() {
    this(southRoadLibJNI.new_RoadMoudleName(), true);
  }

}
