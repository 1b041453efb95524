/*
 * Exposes a native four-point position offset object to Java through SurveyProcessorJNI. It
 * follows the same wrapping scheme as the other offset classes: the subclass address is kept here,
 * and the upcast address is given to CPositionOffset. It adds a fourth known point P4. The
 * no-argument constructor creates and owns the native object, then registers this instance as its
 * director so that Java overrides of the virtual methods can be called from native code. Accessors
 * pick their native entry by comparing the runtime class with CPositionOffset_4Pt.
 */
package com.garnovex.toolposition;

public class CPositionOffset_4Pt extends CPositionOffset {
  /**
   * Holds the subclass view of the native object; zero means it has already been released through
   * delete.
   */
  private long swigCPtr;

  protected CPositionOffset_4Pt(long cPtr, boolean cMemoryOwn) {
    super(SurveyProcessorJNI.CPositionOffset_4Pt_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers pass this object to native calls; null becomes 0.
   */
  protected static long getCPtr(CPositionOffset_4Pt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent delete and finalize calls cannot free the same native object
   * twice. The pointer is zeroed even when this wrapper does not own the memory, and the base part
   * is always asked to release its own pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_4Pt(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Drops ownership before delete, so the wrapper forgets the native object without freeing it.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call, Java no longer frees the native object, and native code is told of the change
   * with a false flag.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_4Pt_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_4Pt_change_ownership(this, swigCPtr, true);
  }

  public CPositionOffset_4Pt() {
    this(SurveyProcessorJNI.new_CPositionOffset_4Pt(), true);
    // The ownership flag passed here is the true value just set by the delegated constructor.
    SurveyProcessorJNI.CPositionOffset_4Pt_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void InitData() {
    // The class comparison is exact, so any subclass, even one that does not override InitData,
    // goes through the SwigExplicit entry.
    if (getClass() == CPositionOffset_4Pt.class) SurveyProcessorJNI.CPositionOffset_4Pt_InitData(swigCPtr, this); else SurveyProcessorJNI.CPositionOffset_4Pt_InitDataSwigExplicitCPositionOffset_4Pt(swigCPtr, this);
  }

  public boolean SetKnownPointP1(ToolCoordinate coorr) {
    return (getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP1(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP1SwigExplicitCPositionOffset_4Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP1() {
    return new ToolCoordinate((getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP1SwigExplicitCPositionOffset_4Pt(swigCPtr, this), true);
  }

  public boolean SetKnownPointP2(ToolCoordinate coorr) {
    return (getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP2(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP2SwigExplicitCPositionOffset_4Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP2() {
    return new ToolCoordinate((getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP2SwigExplicitCPositionOffset_4Pt(swigCPtr, this), true);
  }

  public boolean SetKnownPointP3(ToolCoordinate coorr) {
    return (getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP3(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP3SwigExplicitCPositionOffset_4Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP3() {
    return new ToolCoordinate((getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP3(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP3SwigExplicitCPositionOffset_4Pt(swigCPtr, this), true);
  }

  public boolean SetKnownPointP4(ToolCoordinate coorr) {
    // The result is the native method's boolean; the coordinate is passed as its address together
    // with the wrapper object.
    return (getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP4(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_4Pt_SetKnownPointP4SwigExplicitCPositionOffset_4Pt(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP4() {
    // The returned wrapper is constructed with ownership true, so each call yields a separate
    // native coordinate that the caller is responsible for releasing.
    return new ToolCoordinate((getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP4(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_4Pt_GetKnownPointP4SwigExplicitCPositionOffset_4Pt(swigCPtr, this), true);
  }

  public SurveyOffsetType GetSurveyType() {
    // The native int is mapped through SurveyOffsetType.swigToEnum, which throws
    // IllegalArgumentException if the value matches no constant.
    return SurveyOffsetType.swigToEnum((getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_GetSurveyType(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_4Pt_GetSurveyTypeSwigExplicitCPositionOffset_4Pt(swigCPtr, this));
  }

  public ToolCoordinate GetOffsetCoordinate() {
    return new ToolCoordinate((getClass() == CPositionOffset_4Pt.class) ? SurveyProcessorJNI.CPositionOffset_4Pt_GetOffsetCoordinate(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_4Pt_GetOffsetCoordinateSwigExplicitCPositionOffset_4Pt(swigCPtr, this), true);
  }

}
