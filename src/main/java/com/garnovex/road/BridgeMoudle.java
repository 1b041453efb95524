/*
 * Java handle to a native record holding a name and a VectorBridgeBase list. Every accessor
 * forwards the stored pointer to southRoadLibJNI, and delete or finalize releases the native
 * record only when this handle owns it.
 */
package com.garnovex.road;

public class BridgeMoudle {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BridgeMoudle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BridgeMoudle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete, so a repeated delete or a later finalize
        // never frees the same record twice.
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgeMoudle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.BridgeMoudle_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.BridgeMoudle_name_get(swigCPtr, this);
  }

  public void setBridgeBaseList(VectorBridgeBase value) {
    southRoadLibJNI.BridgeMoudle_bridgeBaseList_set(swigCPtr, this, VectorBridgeBase.getCPtr(value), value);
  }

  public VectorBridgeBase getBridgeBaseList() {
    long cPtr = southRoadLibJNI.BridgeMoudle_bridgeBaseList_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VectorBridgeBase(cPtr, false);
  }

  public BridgeMoudle() {
    this(southRoadLibJNI.new_BridgeMoudle(), true);
  }

}
