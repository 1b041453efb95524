/*
 * Wraps the native null offset object, which in this wrapper exposes only known point P1, the
 * offset coordinate and the survey type. Like the other offset classes, it stores the native
 * address and passes the upcast address to CPositionOffset. Its public constructor creates an
 * owned native object and connects the director, so native virtual calls can reach Java
 * subclasses. Each call checks whether the runtime class is exactly CPositionOffset_NULL to choose
 * between the plain and the SwigExplicit native entry.
 */
package com.garnovex.toolposition;

public class CPositionOffset_NULL extends CPositionOffset {
  /**
   * Zero after delete; accessors pass whatever value it holds straight to native code.
   */
  private long swigCPtr;

  protected CPositionOffset_NULL(long cPtr, boolean cMemoryOwn) {
    super(SurveyProcessorJNI.CPositionOffset_NULL_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CPositionOffset_NULL obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, and the pointer is zeroed afterwards, so repeated
   * calls do nothing but still reach super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_NULL(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Marks the native object as not owned, so the delete that follows only clears the Java
   * pointers.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_NULL_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_NULL_change_ownership(this, swigCPtr, true);
  }

  public CPositionOffset_NULL() {
    this(SurveyProcessorJNI.new_CPositionOffset_NULL(), true);
    // Needs swigCPtr from the delegated constructor, so it cannot move above that call.
    SurveyProcessorJNI.CPositionOffset_NULL_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void InitData() {
    if (getClass() == CPositionOffset_NULL.class) SurveyProcessorJNI.CPositionOffset_NULL_InitData(swigCPtr, this); else SurveyProcessorJNI.CPositionOffset_NULL_InitDataSwigExplicitCPositionOffset_NULL(swigCPtr, this);
  }

  public boolean SetKnownPointP1(ToolCoordinate coorr) {
    // Only P1 can be set in this class; a null coorr is sent as address zero.
    return (getClass() == CPositionOffset_NULL.class) ? SurveyProcessorJNI.CPositionOffset_NULL_SetKnownPointP1(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr) : SurveyProcessorJNI.CPositionOffset_NULL_SetKnownPointP1SwigExplicitCPositionOffset_NULL(swigCPtr, this, ToolCoordinate.getCPtr(coorr), coorr);
  }

  public ToolCoordinate GetKnownPointP1() {
    return new ToolCoordinate((getClass() == CPositionOffset_NULL.class) ? SurveyProcessorJNI.CPositionOffset_NULL_GetKnownPointP1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_NULL_GetKnownPointP1SwigExplicitCPositionOffset_NULL(swigCPtr, this), true);
  }

  public ToolCoordinate GetOffsetCoordinate() {
    // The result wraps a native coordinate owned by the new wrapper, so repeated calls create
    // separate objects.
    return new ToolCoordinate((getClass() == CPositionOffset_NULL.class) ? SurveyProcessorJNI.CPositionOffset_NULL_GetOffsetCoordinate(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_NULL_GetOffsetCoordinateSwigExplicitCPositionOffset_NULL(swigCPtr, this), true);
  }

  public SurveyOffsetType GetSurveyType() {
    // The native integer becomes an enum constant via swigToEnum; an unknown value throws
    // IllegalArgumentException.
    return SurveyOffsetType.swigToEnum((getClass() == CPositionOffset_NULL.class) ? SurveyProcessorJNI.CPositionOffset_NULL_GetSurveyType(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_NULL_GetSurveyTypeSwigExplicitCPositionOffset_NULL(swigCPtr, this));
  }

}
