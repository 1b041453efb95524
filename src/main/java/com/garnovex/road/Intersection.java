/*
 * Java view of a native intersection record with a name, a mileage, north and east values, three
 * radii and two lengths. Each getter and setter forwards the stored pointer and this wrapper to
 * southRoadLibJNI. Nothing is cached in Java, so every read goes to the native field. On delete(),
 * the native record is freed only when swigCMemOwn is set, and the pointer is zeroed either way.
 */
package com.garnovex.road;

public class Intersection {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Intersection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, which is the pointer native calls then receive.
   */
  protected static long getCPtr(Intersection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The zero check and synchronized make a second call, or finalization after an explicit call, do
   * nothing. Clearing swigCMemOwn before the native free keeps the record from being freed twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_Intersection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.Intersection_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.Intersection_name_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southRoadLibJNI.Intersection_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.Intersection_mileage_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.Intersection_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.Intersection_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.Intersection_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.Intersection_east_get(swigCPtr, this);
  }

  public void setStartRadius(double value) {
    southRoadLibJNI.Intersection_startRadius_set(swigCPtr, this, value);
  }

  public double getStartRadius() {
    return southRoadLibJNI.Intersection_startRadius_get(swigCPtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.Intersection_radius_set(swigCPtr, this, value);
  }

  public double getRadius() {
    return southRoadLibJNI.Intersection_radius_get(swigCPtr, this);
  }

  public void setEndRadius(double value) {
    southRoadLibJNI.Intersection_endRadius_set(swigCPtr, this, value);
  }

  public double getEndRadius() {
    return southRoadLibJNI.Intersection_endRadius_get(swigCPtr, this);
  }

  public void setLength1(double value) {
    southRoadLibJNI.Intersection_length1_set(swigCPtr, this, value);
  }

  public double getLength1() {
    return southRoadLibJNI.Intersection_length1_get(swigCPtr, this);
  }

  public void setLength2(double value) {
    southRoadLibJNI.Intersection_length2_set(swigCPtr, this, value);
  }

  public double getLength2() {
    return southRoadLibJNI.Intersection_length2_get(swigCPtr, this);
  }

  public Intersection() {
    this(southRoadLibJNI.new_Intersection(), true);
  }

}
