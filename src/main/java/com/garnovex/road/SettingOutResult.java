/*
 * Exposes a native result record, passed by pointer to SettingOut.roadSettingOut, as a name
 * string, integer indices and double values. Each getter and setter reads or writes the native
 * field directly, so nothing is cached in Java and a read reflects the latest native write.
 * Objects made by the public constructor own their native memory and free it on delete or
 * finalization.
 */
package com.garnovex.road;

public class SettingOutResult {
  /**
   * Set to true by the public constructor; the protected constructor lets a caller wrap a native
   * pointer without taking ownership.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SettingOutResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a missing result reaches native code as a null pointer instead of
   * throwing in Java.
   */
  protected static long getCPtr(SettingOutResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the pointer zeroed after it, so a finalize that
   * follows an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_SettingOutResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.SettingOutResult_name_set(swigCPtr, this, value);
  }

  /**
   * Like every getter here, this crosses into native code on each call, so copy the value into a
   * local when reading it repeatedly.
   */
  public String getName() {
    return southRoadLibJNI.SettingOutResult_name_get(swigCPtr, this);
  }

  public void setDN(double value) {
    southRoadLibJNI.SettingOutResult_dN_set(swigCPtr, this, value);
  }

  public double getDN() {
    return southRoadLibJNI.SettingOutResult_dN_get(swigCPtr, this);
  }

  public void setDE(double value) {
    southRoadLibJNI.SettingOutResult_dE_set(swigCPtr, this, value);
  }

  public double getDE() {
    return southRoadLibJNI.SettingOutResult_dE_get(swigCPtr, this);
  }

  public void setDH(double value) {
    southRoadLibJNI.SettingOutResult_dH_set(swigCPtr, this, value);
  }

  public double getDH() {
    return southRoadLibJNI.SettingOutResult_dH_get(swigCPtr, this);
  }

  public void setDistance(double value) {
    southRoadLibJNI.SettingOutResult_distance_set(swigCPtr, this, value);
  }

  public double getDistance() {
    return southRoadLibJNI.SettingOutResult_distance_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southRoadLibJNI.SettingOutResult_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southRoadLibJNI.SettingOutResult_azimuth_get(swigCPtr, this);
  }

  public void setOffset(double value) {
    southRoadLibJNI.SettingOutResult_offset_set(swigCPtr, this, value);
  }

  public double getOffset() {
    return southRoadLibJNI.SettingOutResult_offset_get(swigCPtr, this);
  }

  public void setDesignH(double value) {
    southRoadLibJNI.SettingOutResult_designH_set(swigCPtr, this, value);
  }

  public double getDesignH() {
    return southRoadLibJNI.SettingOutResult_designH_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southRoadLibJNI.SettingOutResult_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.SettingOutResult_mileage_get(swigCPtr, this);
  }

  public void setIndex(int value) {
    southRoadLibJNI.SettingOutResult_index_set(swigCPtr, this, value);
  }

  public int getIndex() {
    return southRoadLibJNI.SettingOutResult_index_get(swigCPtr, this);
  }

  public void setStakeMileage(double value) {
    southRoadLibJNI.SettingOutResult_stakeMileage_set(swigCPtr, this, value);
  }

  public double getStakeMileage() {
    return southRoadLibJNI.SettingOutResult_stakeMileage_get(swigCPtr, this);
  }

  public void setIndex1(int value) {
    southRoadLibJNI.SettingOutResult_index1_set(swigCPtr, this, value);
  }

  public int getIndex1() {
    return southRoadLibJNI.SettingOutResult_index1_get(swigCPtr, this);
  }

  public void setMileageDiff(double value) {
    southRoadLibJNI.SettingOutResult_mileageDiff_set(swigCPtr, this, value);
  }

  public double getMileageDiff() {
    return southRoadLibJNI.SettingOutResult_mileageDiff_get(swigCPtr, this);
  }

  public void setVertical(double value) {
    southRoadLibJNI.SettingOutResult_vertical_set(swigCPtr, this, value);
  }

  public double getVertical() {
    return southRoadLibJNI.SettingOutResult_vertical_get(swigCPtr, this);
  }

  public void setHorizontal(double value) {
    southRoadLibJNI.SettingOutResult_horizontal_set(swigCPtr, this, value);
  }

  public double getHorizontal() {
    return southRoadLibJNI.SettingOutResult_horizontal_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and owns it; pass it to SettingOut.roadSettingOut, then read
   * the fields back through the getters.
   */
  public SettingOutResult() {
    this(southRoadLibJNI.new_SettingOutResult(), true);
  }

}
