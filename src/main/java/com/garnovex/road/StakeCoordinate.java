/*
 * Wraps a native stake record with a name, mark, mileage, index, north, east, azimuth and height,
 * each read and written directly in native memory. SettingOut works with stakes through these
 * objects: addStake and setStake take one as input, and getStake is handed one to receive a stake
 * by index.
 */
package com.garnovex.road;

public class StakeCoordinate {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  /**
   * Wraps an existing pointer; with cMemoryOwn false, delete only zeroes the pointer and leaves
   * the native record alone.
   */
  protected StakeCoordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StakeCoordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so a finalizer thread and a caller cannot free twice; afterwards getCPtr returns
   * 0 for this object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_StakeCoordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.StakeCoordinate_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.StakeCoordinate_name_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southRoadLibJNI.StakeCoordinate_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.StakeCoordinate_mileage_get(swigCPtr, this);
  }

  public void setIndex(int value) {
    southRoadLibJNI.StakeCoordinate_index_set(swigCPtr, this, value);
  }

  public int getIndex() {
    return southRoadLibJNI.StakeCoordinate_index_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.StakeCoordinate_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.StakeCoordinate_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.StakeCoordinate_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.StakeCoordinate_east_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southRoadLibJNI.StakeCoordinate_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southRoadLibJNI.StakeCoordinate_azimuth_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    southRoadLibJNI.StakeCoordinate_height_set(swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.StakeCoordinate_height_get(swigCPtr, this);
  }

  public void setMark(String value) {
    southRoadLibJNI.StakeCoordinate_mark_set(swigCPtr, this, value);
  }

  public String getMark() {
    return southRoadLibJNI.StakeCoordinate_mark_get(swigCPtr, this);
  }

  public StakeCoordinate() {
    // Allocates a new native record that this wrapper owns and frees on delete or finalization.
    this(southRoadLibJNI.new_StakeCoordinate(), true);
  }

}
