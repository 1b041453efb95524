/*
 * Holds a line style (style number, colour and width) behind a long handle in swigCPtr, and each
 * getter and setter hands that handle and this object to the matching southdicsvgJNI call, so no
 * value is kept in a Java field. The public constructor gets and owns a new handle, and delete
 * (also run by finalize) gives it back once.
 */
package com.garnovex.southcxxlib.dicsvg;

import java.math.BigInteger;

public class EntityStyleLine {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected EntityStyleLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EntityStyleLine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the release call and zeroes the handle either way, so a second delete
   * or a later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_EntityStyleLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNStyle(int value) {
    southdicsvgJNI.EntityStyleLine_nStyle_set(swigCPtr, this, value);
  }

  public int getNStyle() {
    return southdicsvgJNI.EntityStyleLine_nStyle_get(swigCPtr, this);
  }

  public void setClrLine(BigInteger value) {
    southdicsvgJNI.EntityStyleLine_clrLine_set(swigCPtr, this, value);
  }

  public BigInteger getClrLine() {
    return southdicsvgJNI.EntityStyleLine_clrLine_get(swigCPtr, this);
  }

  public void setNWidth(int value) {
    southdicsvgJNI.EntityStyleLine_nWidth_set(swigCPtr, this, value);
  }

  public int getNWidth() {
    return southdicsvgJNI.EntityStyleLine_nWidth_get(swigCPtr, this);
  }

  public EntityStyleLine() {
    this(southdicsvgJNI.new_EntityStyleLine(), true);
  }

}
