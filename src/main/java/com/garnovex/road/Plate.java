/*
 * Wraps a native plate record with name and type strings and doubles for width, distance, slope
 * ratio, dHeight, north, east and height. Every accessor hands the pointer and this wrapper to
 * southRoadLibJNI, so values live only on the native side. A wrapper made by the public
 * constructor owns its record. One made through the protected constructor with cMemoryOwn false
 * leaves freeing to another owner.
 */
package com.garnovex.road;

public class Plate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Stores the pointer as given, without checking it. A 0 here yields a wrapper whose accessors
   * all forward a zero pointer.
   */
  protected Plate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Plate obj) {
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
        southRoadLibJNI.delete_Plate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    // Passing this along with the pointer keeps the wrapper reachable during the native call, so
    // finalization cannot free the record mid-call.
    southRoadLibJNI.Plate_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.Plate_name_get(swigCPtr, this);
  }

  public void setType(String value) {
    southRoadLibJNI.Plate_type_set(swigCPtr, this, value);
  }

  public String getType() {
    return southRoadLibJNI.Plate_type_get(swigCPtr, this);
  }

  public void setWidth(double value) {
    southRoadLibJNI.Plate_width_set(swigCPtr, this, value);
  }

  public double getWidth() {
    return southRoadLibJNI.Plate_width_get(swigCPtr, this);
  }

  public void setDistance(double value) {
    southRoadLibJNI.Plate_distance_set(swigCPtr, this, value);
  }

  public double getDistance() {
    return southRoadLibJNI.Plate_distance_get(swigCPtr, this);
  }

  public void setSlopeRatio(double value) {
    southRoadLibJNI.Plate_slopeRatio_set(swigCPtr, this, value);
  }

  public double getSlopeRatio() {
    return southRoadLibJNI.Plate_slopeRatio_get(swigCPtr, this);
  }

  public void setDHeight(double value) {
    southRoadLibJNI.Plate_dHeight_set(swigCPtr, this, value);
  }

  public double getDHeight() {
    return southRoadLibJNI.Plate_dHeight_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.Plate_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.Plate_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.Plate_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.Plate_east_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    southRoadLibJNI.Plate_height_set(swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.Plate_height_get(swigCPtr, this);
  }

  public Plate() {
    this(southRoadLibJNI.new_Plate(), true);
  }

}
