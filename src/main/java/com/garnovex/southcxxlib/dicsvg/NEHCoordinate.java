/*
 * Holds a north, east and height triple of doubles behind a long handle in swigCPtr, and each
 * getter and setter passes the handle and this object to southdicsvgJNI, so nothing is cached in
 * Java. Only instances made by the public constructor own their handle.
 */
package com.garnovex.southcxxlib.dicsvg;

public class NEHCoordinate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected NEHCoordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NEHCoordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * After delete the handle is 0, and any later accessor call passes 0 on to southdicsvgJNI.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_NEHCoordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNorth(double value) {
    southdicsvgJNI.NEHCoordinate_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southdicsvgJNI.NEHCoordinate_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southdicsvgJNI.NEHCoordinate_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southdicsvgJNI.NEHCoordinate_east_get(swigCPtr, this);
  }

  public void setHigh(double value) {
    southdicsvgJNI.NEHCoordinate_high_set(swigCPtr, this, value);
  }

  public double getHigh() {
    return southdicsvgJNI.NEHCoordinate_high_get(swigCPtr, this);
  }

  public NEHCoordinate() {
    this(southdicsvgJNI.new_NEHCoordinate(), true);
  }

}
