/*
 * Front end for native file operations. Each method passes this object's pointer, a handle's
 * pointer and a file path to southRoadLibJNI. Methods that return RoadError convert the native int
 * with swigToEnum. exportStakeCoordinate, exportCurve and exportLongitudinalSlope return the raw
 * int unchanged.
 */
package com.garnovex.road;

public class RoadIO {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected RoadIO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RoadIO obj) {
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
        southRoadLibJNI.delete_RoadIO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Owns its native object, like the other wrappers.
   */
  public RoadIO() {
    this(southRoadLibJNI.new_RoadIO(), true);
  }

  public RoadError exportExtraFile(RoadHandle road, String file_path) {
    // RoadHandle.getCPtr maps a null road to pointer 0. The handle object is passed too, which
    // keeps it reachable until the native call returns. swigToEnum throws IllegalArgumentException
    // if the native side returns a code no RoadError constant holds.
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_exportExtraFile(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path));
  }

  public RoadError loadExtraFile(RoadHandle road, String file_path) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_loadExtraFile(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path));
  }

  public RoadError loadExtraStakeFromRD(SettingOutHandle extraStake, String file_path) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_loadExtraStakeFromRD(swigCPtr, this, SettingOutHandle.getCPtr(extraStake), extraStake, file_path));
  }

  public int exportStakeCoordinate(RoadHandle road, String file_path) {
    // The result stays a plain int and is not checked against RoadError, so callers must read the
    // code themselves.
    return southRoadLibJNI.RoadIO_exportStakeCoordinate(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path);
  }

  public int exportCurve(RoadHandle road, String file_path) {
    return southRoadLibJNI.RoadIO_exportCurve(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path);
  }

  public int exportLongitudinalSlope(RoadHandle road, String file_path) {
    return southRoadLibJNI.RoadIO_exportLongitudinalSlope(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path);
  }

  public RoadError saveProject(RoadHandle road, String file_path) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_saveProject(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path));
  }

  public RoadError saveExtraStakeToProject(SettingOutHandle extraStake, String file_path) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_saveExtraStakeToProject(swigCPtr, this, SettingOutHandle.getCPtr(extraStake), extraStake, file_path));
  }

  public RoadError openProject(RoadHandle road, String file_path) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_openProject(swigCPtr, this, RoadHandle.getCPtr(road), road, file_path));
  }

  public RoadError openExtraStakeFromProject(SettingOutHandle extraStake, String file_path) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadIO_openExtraStakeFromProject(swigCPtr, this, SettingOutHandle.getCPtr(extraStake), extraStake, file_path));
  }

}
