/*
 * Proxy for a native stake file of polylines. Files open and save through the natives with
 * eFileError results. The polyline list is edited by index through tagPolylineItem wrappers, whose
 * native pointers carry the data both ways. Delete frees this object and clears ownership so the
 * base does not free it again, then lets the base drop its pointer.
 */
package com.garnovex.curvelib;

/**
 * Stake file of lines (polylines given by start and end points) and their stake marks.
 */
public class CStakeLineManage extends CStakeManage {
  private long swigCPtr;

  protected CStakeLineManage(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeLineManage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CStakeLineManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_CStakeLineManage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CStakeLineManage() {
    this(southCurveLibJNI.new_CStakeLineManage(), true);
  }

  public eFileError OpenLineFile(String FilePathName) {
    // The native int result is mapped to eFileError.
    return eFileError.swigToEnum(southCurveLibJNI.CStakeLineManage_OpenLineFile(swigCPtr, this, FilePathName));
  }

  public eFileError SaveLineFile(String FilePathName) {
    return eFileError.swigToEnum(southCurveLibJNI.CStakeLineManage_SaveLineFile(swigCPtr, this, FilePathName));
  }

  public int GetPolylineCount() {
    return southCurveLibJNI.CStakeLineManage_GetPolylineCount(swigCPtr, this);
  }

  public boolean SetAlreadyStakeMask(int index, boolean Mask) {
    // Sets or clears the mark held for the polyline at index.
    return southCurveLibJNI.CStakeLineManage_SetAlreadyStakeMask(swigCPtr, this, index, Mask);
  }

  public boolean AddPolylineItem(tagPolylineItem tPolyline) {
    // Appends only; there is no insert position.
    return southCurveLibJNI.CStakeLineManage_AddPolylineItem__SWIG_1(swigCPtr, this, tagPolylineItem.getCPtr(tPolyline), tPolyline);
  }

  public boolean SetPolylineItem(int index, tagPolylineItem tPolyline) {
    // tPolyline is read through its native pointer.
    return southCurveLibJNI.CStakeLineManage_SetPolylineItem(swigCPtr, this, index, tagPolylineItem.getCPtr(tPolyline), tPolyline);
  }

  public boolean DeletePolylineItem(int index) {
    return southCurveLibJNI.CStakeLineManage_DeletePolylineItem(swigCPtr, this, index);
  }

  public boolean GetPolylineItem(int index, tagPolylineItem tPolyline) {
    // Fills the caller's tPolyline through its native pointer.
    return southCurveLibJNI.CStakeLineManage_GetPolylineItem(swigCPtr, this, index, tagPolylineItem.getCPtr(tPolyline), tPolyline);
  }

}
