/*
 * Wraps a native outline record that carries a remarks string and a list of tunnel elements. Each
 * access is forwarded through its pointer to southRoadLibJNI.
 */
package com.garnovex.road;

public class OutLine {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected OutLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OutLine obj) {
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
        southRoadLibJNI.delete_OutLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRemarks(String value) {
    southRoadLibJNI.OutLine_remarks_set(swigCPtr, this, value);
  }

  public String getRemarks() {
    return southRoadLibJNI.OutLine_remarks_get(swigCPtr, this);
  }

  public void setTunnelElementList(VectorTunnelElement value) {
    southRoadLibJNI.OutLine_TunnelElementList_set(swigCPtr, this, VectorTunnelElement.getCPtr(value), value);
  }

  public VectorTunnelElement getTunnelElementList() {
    long cPtr = southRoadLibJNI.OutLine_TunnelElementList_get(swigCPtr, this);
    // A zero pointer becomes null. Otherwise each call builds a new non-owning wrapper, so
    // deleting that wrapper clears only its own pointer and never frees the list.
    return (cPtr == 0) ? null : new VectorTunnelElement(cPtr, false);
  }

  public OutLine() {
    this(southRoadLibJNI.new_OutLine(), true);
  }

}
