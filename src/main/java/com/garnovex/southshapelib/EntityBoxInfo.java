/*
 * Java view of a native EntityBoxInfo holding an int nFID, floats fxMin, fyMin, fxMax and fyMax,
 * and an int color; each getter and setter goes straight to the native field through the handle,
 * so nothing is cached in Java and a value set is seen by any other holder of the same handle.
 */
package com.garnovex.southshapelib;

@SuppressWarnings("all")
public class EntityBoxInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  /**
   * Adopts an existing handle; cMemoryOwn decides whether delete() frees it.
   */
  protected EntityBoxInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  protected static long getCPtr(EntityBoxInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  protected void finalize() {
    delete();
  }
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_EntityBoxInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNFID(int value) {
    southshapelibJNI.EntityBoxInfo_nFID_set(swigCPtr, this, value);
  }

  public int getNFID() {
    return southshapelibJNI.EntityBoxInfo_nFID_get(swigCPtr, this);
  }

  /**
   * Bounds are float, so a double coordinate narrows to about seven significant digits; 123456.789
   * is stored as 123456.78125.
   */
  public void setFxMin(float value) {
    southshapelibJNI.EntityBoxInfo_fxMin_set(swigCPtr, this, value);
  }

  public float getFxMin() {
    return southshapelibJNI.EntityBoxInfo_fxMin_get(swigCPtr, this);
  }

  public void setFyMin(float value) {
    southshapelibJNI.EntityBoxInfo_fyMin_set(swigCPtr, this, value);
  }

  public float getFyMin() {
    return southshapelibJNI.EntityBoxInfo_fyMin_get(swigCPtr, this);
  }

  public void setFxMax(float value) {
    southshapelibJNI.EntityBoxInfo_fxMax_set(swigCPtr, this, value);
  }

  public float getFxMax() {
    return southshapelibJNI.EntityBoxInfo_fxMax_get(swigCPtr, this);
  }

  public void setFyMax(float value) {
    southshapelibJNI.EntityBoxInfo_fyMax_set(swigCPtr, this, value);
  }

  public float getFyMax() {
    return southshapelibJNI.EntityBoxInfo_fyMax_get(swigCPtr, this);
  }

  public void setColor(int value) {
    southshapelibJNI.EntityBoxInfo_color_set(swigCPtr, this, value);
  }

  public int getColor() {
    return southshapelibJNI.EntityBoxInfo_color_get(swigCPtr, this);
  }

  /**
   * Allocates a new native struct and owns it, so delete() or finalize releases it.
   */
  public EntityBoxInfo() {
    this(southshapelibJNI.new_EntityBoxInfo(), true);
  }

}
