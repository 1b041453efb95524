/*
 * Holds a plane's outline and fill style (style numbers, colours and outline width) behind a long
 * handle in swigCPtr, and reads and writes every value through southdicsvgJNI with that handle and
 * this object. Objects made by the public constructor own their handle and release it in delete,
 * while ones built from an existing handle with cMemoryOwn false only drop it.
 */
package com.garnovex.southcxxlib.dicsvg;

import java.math.BigInteger;

public class EntityStylePlane {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected EntityStylePlane(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to handle 0, the same value delete leaves behind.
   */
  protected static long getCPtr(EntityStylePlane obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_EntityStylePlane(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNOutlineStyle(int value) {
    southdicsvgJNI.EntityStylePlane_nOutlineStyle_set(swigCPtr, this, value);
  }

  public int getNOutlineStyle() {
    return southdicsvgJNI.EntityStylePlane_nOutlineStyle_get(swigCPtr, this);
  }

  /**
   * The outline colour crosses as a long while the fill colour below uses BigInteger, so the two
   * colour values are not interchangeable.
   */
  public void setClrOutline(long value) {
    southdicsvgJNI.EntityStylePlane_clrOutline_set(swigCPtr, this, value);
  }

  public long getClrOutline() {
    return southdicsvgJNI.EntityStylePlane_clrOutline_get(swigCPtr, this);
  }

  public void setNOutlineWidth(int value) {
    southdicsvgJNI.EntityStylePlane_nOutlineWidth_set(swigCPtr, this, value);
  }

  public int getNOutlineWidth() {
    return southdicsvgJNI.EntityStylePlane_nOutlineWidth_get(swigCPtr, this);
  }

  public void setNFillStyle(int value) {
    southdicsvgJNI.EntityStylePlane_nFillStyle_set(swigCPtr, this, value);
  }

  public int getNFillStyle() {
    return southdicsvgJNI.EntityStylePlane_nFillStyle_get(swigCPtr, this);
  }

  public void setClrFill(BigInteger value) {
    southdicsvgJNI.EntityStylePlane_clrFill_set(swigCPtr, this, value);
  }

  public BigInteger getClrFill() {
    return southdicsvgJNI.EntityStylePlane_clrFill_get(swigCPtr, this);
  }

  public EntityStylePlane() {
    this(southdicsvgJNI.new_EntityStylePlane(), true);
  }

}
