/*
 * Holds a point symbol's style (font name, index, colour and size) behind a long handle in
 * swigCPtr, with every accessor passing the handle and this object to southdicsvgJNI. The handle
 * is owned when the public constructor makes it, and delete or finalize releases it at most once.
 */
package com.garnovex.southcxxlib.dicsvg;

import java.math.BigInteger;

public class EntityStylePoint {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected EntityStylePoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EntityStylePoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, or finalize and an explicit call, cannot both see a nonzero owned
   * handle and release it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_EntityStylePoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStrFontName(String value) {
    southdicsvgJNI.EntityStylePoint_strFontName_set(swigCPtr, this, value);
  }

  public String getStrFontName() {
    return southdicsvgJNI.EntityStylePoint_strFontName_get(swigCPtr, this);
  }

  public void setNIndex(int value) {
    southdicsvgJNI.EntityStylePoint_nIndex_set(swigCPtr, this, value);
  }

  public int getNIndex() {
    return southdicsvgJNI.EntityStylePoint_nIndex_get(swigCPtr, this);
  }

  /**
   * The point colour is a BigInteger here, as in the line style, not a long.
   */
  public void setClrPoint(BigInteger value) {
    southdicsvgJNI.EntityStylePoint_clrPoint_set(swigCPtr, this, value);
  }

  public BigInteger getClrPoint() {
    return southdicsvgJNI.EntityStylePoint_clrPoint_get(swigCPtr, this);
  }

  public void setNSize(int value) {
    southdicsvgJNI.EntityStylePoint_nSize_set(swigCPtr, this, value);
  }

  public int getNSize() {
    return southdicsvgJNI.EntityStylePoint_nSize_get(swigCPtr, this);
  }

  public EntityStylePoint() {
    this(southdicsvgJNI.new_EntityStylePoint(), true);
  }

}
