package com.garnovex.road;

public class Coordinate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Keeps the pointer and ownership flag. delete frees only owned memory.
   */
  protected Coordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Coordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Repeatable; the flag is cleared before the native free, so finalize after an explicit delete
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_Coordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null value throws NullPointerException before any native call.
   */
  public void setType(Element.ElementType value) {
    southRoadLibJNI.Coordinate_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Throws IllegalArgumentException if the native code holds a value no ElementType constant
   * carries.
   */
  public Element.ElementType getType() {
    return Element.ElementType.swigToEnum(southRoadLibJNI.Coordinate_type_get(swigCPtr, this));
  }

  public void setDirection(boolean value) {
    southRoadLibJNI.Coordinate_direction_set(swigCPtr, this, value);
  }

  public boolean getDirection() {
    return southRoadLibJNI.Coordinate_direction_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.Coordinate_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.Coordinate_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.Coordinate_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.Coordinate_east_get(swigCPtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.Coordinate_radius_set(swigCPtr, this, value);
  }

  public double getRadius() {
    return southRoadLibJNI.Coordinate_radius_get(swigCPtr, this);
  }

  public Coordinate() {
    this(southRoadLibJNI.new_Coordinate(), true);
  }

}
