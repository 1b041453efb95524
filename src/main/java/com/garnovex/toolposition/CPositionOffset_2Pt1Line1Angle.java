/*
 * Wraps a native position-offset object whose inputs are two known points, a distance with height
 * for the second reference and an angle with height for the second reference, and lets Java set
 * and read them, read the survey type and read the offset coordinate through SurveyProcessorJNI.
 * The public constructor creates a native object that Java owns, then connects this wrapper as its
 * director so native virtual calls can reach Java subclass overrides. Every accessor picks a
 * native entry point by comparing the runtime class with this class. Returned values come back as
 * new wrappers that take ownership of the native object. delete frees native memory at most once
 * and then clears the base wrapper's handle too.
 */
package com.garnovex.toolposition;

public class CPositionOffset_2Pt1Line1Angle extends CPositionOffset {
  /**
   * Native pointer to this object as its own type; the base class keeps a separately upcast
   * pointer, and 0 marks a wrapper that was deleted or never bound.
   */
  private long swigCPtr;

  /**
   * The base receives the upcast address so base-class calls use the right pointer, while this
   * class keeps the original one for its own native calls.
   */
  protected CPositionOffset_2Pt1Line1Angle(long cPtr, boolean cMemoryOwn) {
    super(SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields 0, so null can be passed on to native code as a null pointer.
   */
  protected static long getCPtr(CPositionOffset_2Pt1Line1Angle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, or the finalizer racing an explicit call, cannot free the same
   * native object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so a repeated call finds nothing left to
        // free.
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_2Pt1Line1Angle(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when this pointer was already 0, so the base wrapper also drops its own handle.
    super.delete();
  }

  /**
   * Used when the native side cuts the director link: ownership is dropped first, so the following
   * delete only zeroes handles and frees no native memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Java stops owning the native object, and the native side is told of the change with both this
   * wrapper and its pointer.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_change_ownership(this, swigCPtr, true);
  }

  /**
   * The connect call has to follow this(...) because it needs swigCPtr already set; it passes the
   * current ownership flag, which is true here.
   */
  public CPositionOffset_2Pt1Line1Angle() {
    this(SurveyProcessorJNI.new_CPositionOffset_2Pt1Line1Angle(), true);
    SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void InitData() {
    // Exactly this class goes through the virtual native entry point; a Java subclass goes through
    // the explicit one, which runs this class's native version so an override that calls super
    // does not loop back into itself.
    if (getClass() == CPositionOffset_2Pt1Line1Angle.class) SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_InitData(swigCPtr, this); else SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_InitDataSwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this);
  }

  /**
   * Both the raw pointer and the wrapper are passed, which keeps the argument reachable while
   * native code reads it; the boolean result comes straight from native code.
   */
  public boolean SetKnownPointP1(ToolCoordinate point) {
    return (getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownPointP1(swigCPtr, this, ToolCoordinate.getCPtr(point), point) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownPointP1SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this, ToolCoordinate.getCPtr(point), point);
  }

  public ToolCoordinate GetKnownPointP1() {
    // The result wrapper is built with ownership true, so its delete or finalizer frees the
    // returned native coordinate.
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownPointP1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownPointP1SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this)), true);
  }

  public boolean SetKnownPointP2(ToolCoordinate point) {
    return (getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownPointP2(swigCPtr, this, ToolCoordinate.getCPtr(point), point) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownPointP2SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this, ToolCoordinate.getCPtr(point), point);
  }

  public ToolCoordinate GetKnownPointP2() {
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownPointP2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownPointP2SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this)), true);
  }

  public boolean SetKnownDistanceAndHeight2(ToolDistance distance) {
    return (getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownDistanceAndHeight2(swigCPtr, this, ToolDistance.getCPtr(distance), distance) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this, ToolDistance.getCPtr(distance), distance);
  }

  public ToolDistance GetKnownDistanceAndHeight2() {
    return new ToolDistance(((getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownDistanceAndHeight2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this)), true);
  }

  public boolean SetKnownAngleAndHeight2(ToolAngle angle) {
    return (getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownAngleAndHeight2(swigCPtr, this, ToolAngle.getCPtr(angle), angle) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_SetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this, ToolAngle.getCPtr(angle), angle);
  }

  public ToolAngle GetKnownAngleAndHeight2() {
    return new ToolAngle(((getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownAngleAndHeight2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this)), true);
  }

  public SurveyOffsetType GetSurveyType() {
    // Native code returns the type as an integer, which swigToEnum maps to the matching
    // SurveyOffsetType constant.
    return SurveyOffsetType.swigToEnum(((getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetSurveyType(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetSurveyTypeSwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this)));
  }

  /**
   * Same class test as the other accessors, with the returned native coordinate handed to a new
   * owning ToolCoordinate.
   */
  public ToolCoordinate GetOffsetCoordinate() {
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt1Line1Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetOffsetCoordinate(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt1Line1Angle_GetOffsetCoordinateSwigExplicitCPositionOffset_2Pt1Line1Angle(swigCPtr, this)), true);
  }

}
