/*
 * Wraps a native three-point position offset object for Java through SurveyProcessorJNI. The
 * native address is kept in swigCPtr, and its base-class view is handed to CPositionOffset. The
 * public constructor creates the native object and connects it back to this instance, so a Java
 * subclass can override the virtual methods. The setters for known points P1 to P3 pass
 * ToolCoordinate addresses in, and each getter wraps the returned native value in a new
 * ToolCoordinate.
 */
package com.garnovex.toolposition;

public class CPositionOffset_3Pt extends CPositionOffset {
  /**
   * Native address of the three-point object; it is set to zero by delete, so a second delete
   * skips the native free here.
   */
  private long swigCPtr;

  protected CPositionOffset_3Pt(long cPtr, boolean cMemoryOwn) {
    // The base wrapper receives the address produced by the native upcast, which can differ from
    // cPtr, while this class keeps the original.
    super(SurveyProcessorJNI.CPositionOffset_3Pt_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CPositionOffset_3Pt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The native free happens only while the ownership flag is set, and the flag is cleared first so
   * it runs once; super.delete then releases the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_3Pt(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_3Pt_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_3Pt_change_ownership(this, swigCPtr, true);
  }

  public CPositionOffset_3Pt() {
    this(SurveyProcessorJNI.new_CPositionOffset_3Pt(), true);
    // This must follow the delegated constructor because it needs swigCPtr; it links the native
    // object to this instance so native virtual calls can reach Java overrides.
    SurveyProcessorJNI.CPositionOffset_3Pt_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void InitData() {
    // An exact CPositionOffset_3Pt takes the normal native entry. A Java subclass takes the
    // SwigExplicit entry, so a super call from an override runs the native implementation instead
    // of being routed back to the override.
    if (getClass() == CPositionOffset_3Pt.class) SurveyProcessorJNI.CPositionOffset_3Pt_InitData(swigCPtr, this); else SurveyProcessorJNI.CPositionOffset_3Pt_InitDataSwigExplicitCPositionOffset_3Pt(swigCPtr, this);
  }

  public boolean SetKnownPointP1(ToolCoordinate coorr) {
    // A null coorr reaches native code as address zero, because getCPtr maps null to 0.
    return (getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_SetKnownPointP1(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_3Pt_SetKnownPointP1SwigExplicitCPositionOffset_3Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP1() {
    // Every call builds a new wrapper that owns the returned native coordinate, which is freed
    // when that wrapper is deleted or finalized.
    return new ToolCoordinate((getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_GetKnownPointP1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_3Pt_GetKnownPointP1SwigExplicitCPositionOffset_3Pt(swigCPtr, this), true);
  }

  public boolean SetKnownPointP2(ToolCoordinate coorr) {
    return (getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_SetKnownPointP2(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_3Pt_SetKnownPointP2SwigExplicitCPositionOffset_3Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP2() {
    return new ToolCoordinate((getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_GetKnownPointP2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_3Pt_GetKnownPointP2SwigExplicitCPositionOffset_3Pt(swigCPtr, this), true);
  }

  public boolean SetKnownPointP3(ToolCoordinate coorr) {
    return (getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_SetKnownPointP3(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_3Pt_SetKnownPointP3SwigExplicitCPositionOffset_3Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP3() {
    return new ToolCoordinate((getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_GetKnownPointP3(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_3Pt_GetKnownPointP3SwigExplicitCPositionOffset_3Pt(swigCPtr, this), true);
  }

  public SurveyOffsetType GetSurveyType() {
    return SurveyOffsetType.swigToEnum((getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_GetSurveyType(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_3Pt_GetSurveyTypeSwigExplicitCPositionOffset_3Pt(swigCPtr, this));
  }

  public ToolCoordinate GetOffsetCoordinate() {
    return new ToolCoordinate((getClass() == CPositionOffset_3Pt.class) ? SurveyProcessorJNI.CPositionOffset_3Pt_GetOffsetCoordinate(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_3Pt_GetOffsetCoordinateSwigExplicitCPositionOffset_3Pt(swigCPtr, this), true);
  }

}
