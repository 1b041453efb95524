/*
 * Wraps a native setting-out object behind a pointer: callers attach a road with setRoad, choose a
 * target with setTarget, then call roadSettingOut with a measured north, east and height to have
 * the native side fill a SettingOutResult and report a RoadError. A list of stakes is kept
 * natively and edited by index through the stake methods.
 */
package com.garnovex.road;

public class SettingOut {
  /**
   * True when this wrapper must free the native object; it is cleared before freeing so the memory
   * is released at most once.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SettingOut(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SettingOut obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so finalize and an explicit call cannot both free; zeroing the pointer makes
   * later calls to delete do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_SettingOut(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SettingOut() {
    this(southRoadLibJNI.new_SettingOut(), true);
  }

  public boolean setRoad(RoadHandle road) {
    // Passing this with the raw pointer keeps the wrapper reachable during the native call, so
    // finalize cannot free the object mid-call.
    return southRoadLibJNI.SettingOut_setRoad(swigCPtr, this, RoadHandle.getCPtr(road), road);
  }

  public void setTarget(SettingOutMode mode, double mileage, double offsetLeft, double offsetRight, int index) {
    // A null mode throws NullPointerException here, before any native call.
    southRoadLibJNI.SettingOut_setTarget__SWIG_0(swigCPtr, this, mode.swigValue(), mileage, offsetLeft, offsetRight, index);
  }

  public void setTarget(SettingOutMode mode, double mileage, double offsetLeft, double offsetRight) {
    southRoadLibJNI.SettingOut_setTarget__SWIG_1(swigCPtr, this, mode.swigValue(), mileage, offsetLeft, offsetRight);
  }

  public void setTarget(SettingOutMode mode, double mileage, double offsetLeft) {
    southRoadLibJNI.SettingOut_setTarget__SWIG_2(swigCPtr, this, mode.swigValue(), mileage, offsetLeft);
  }

  /**
   * Each shorter overload calls its own native entry point; the values used for the omitted
   * arguments are decided on the native side.
   */
  public void setTarget(SettingOutMode mode, double mileage) {
    southRoadLibJNI.SettingOut_setTarget__SWIG_3(swigCPtr, this, mode.swigValue(), mileage);
  }

  public SettingOutMode getTarget(SWIGTYPE_p_double mileage, SWIGTYPE_p_double offsetLeft, SWIGTYPE_p_double offsetRight, SWIGTYPE_p_int index) {
    // The four pointer arguments receive the stored target values; an integer the enum does not
    // know makes swigToEnum throw IllegalArgumentException.
    return SettingOutMode.swigToEnum(southRoadLibJNI.SettingOut_getTarget(swigCPtr, this, SWIGTYPE_p_double.getCPtr(mileage), SWIGTYPE_p_double.getCPtr(offsetLeft), SWIGTYPE_p_double.getCPtr(offsetRight), SWIGTYPE_p_int.getCPtr(index)));
  }

  public void setMileageLimit(MileageLimit mileageLimit) {
    southRoadLibJNI.SettingOut_setMileageLimit(swigCPtr, this, MileageLimit.getCPtr(mileageLimit), mileageLimit);
  }

  public MileageLimit getMileageLimit() {
    // The returned wrapper owns its native memory, so each call yields a new object that frees
    // that memory on delete or finalization.
    return new MileageLimit(southRoadLibJNI.SettingOut_getMileageLimit(swigCPtr, this), true);
  }

  public RoadError roadSettingOut(double north, double east, double height, SettingOutResult result) {
    return RoadError.swigToEnum(southRoadLibJNI.SettingOut_roadSettingOut(swigCPtr, this, north, east, height, SettingOutResult.getCPtr(result), result));
  }

  public int getStakeCount() {
    return southRoadLibJNI.SettingOut_getStakeCount(swigCPtr, this);
  }

  public boolean addStake(StakeCoordinate stakeCoordinate, int index) {
    return southRoadLibJNI.SettingOut_addStake__SWIG_0(swigCPtr, this, StakeCoordinate.getCPtr(stakeCoordinate), stakeCoordinate, index);
  }

  public boolean addStake(StakeCoordinate stakeCoordinate) {
    return southRoadLibJNI.SettingOut_addStake__SWIG_1(swigCPtr, this, StakeCoordinate.getCPtr(stakeCoordinate), stakeCoordinate);
  }

  public boolean deleteStake(int index) {
    return southRoadLibJNI.SettingOut_deleteStake(swigCPtr, this, index);
  }

  public boolean getStake(int index, StakeCoordinate stakeCoordinate) {
    return southRoadLibJNI.SettingOut_getStake(swigCPtr, this, index, StakeCoordinate.getCPtr(stakeCoordinate), stakeCoordinate);
  }

  public boolean setStake(int index, StakeCoordinate stakeCoordinate) {
    return southRoadLibJNI.SettingOut_setStake(swigCPtr, this, index, StakeCoordinate.getCPtr(stakeCoordinate), stakeCoordinate);
  }

  public void cleaSettingOut() {
    southRoadLibJNI.SettingOut_cleaSettingOut(swigCPtr, this);
  }

}
