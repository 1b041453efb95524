/*
 * Wraps a native position-offset object whose inputs are two known points and an angle with height
 * for each of them, exposed as setter and getter pairs plus the survey type and the offset
 * coordinate, all through SurveyProcessorJNI. Creating it through the public constructor allocates
 * a Java-owned native object and registers this wrapper as its director. Each call then chooses a
 * virtual or an explicit native entry point by checking whether the runtime class is exactly this
 * one. Ownership can be moved between Java and native code, and delete honours whichever side
 * holds it.
 */
package com.garnovex.toolposition;

public class CPositionOffset_2Pt2Angle extends CPositionOffset {
  /**
   * Holds the native address of the derived object; it is set to 0 after delete, and the base
   * wrapper tracks its own upcast address.
   */
  private long swigCPtr;

  /**
   * SWIGUpcast converts the derived pointer into the base-class pointer the superclass stores.
   */
  protected CPositionOffset_2Pt2Angle(long cPtr, boolean cMemoryOwn) {
    super(SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null so callers can forward an absent object as a null native pointer.
   */
  protected static long getCPtr(CPositionOffset_2Pt2Angle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Only the owning wrapper frees native memory; a non-owning one just forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared ahead of the native delete, so a second call cannot free the object again.
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_2Pt2Angle(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Always reached, so the base handle is cleared even after this pointer was zeroed.
    super.delete();
  }

  /**
   * Ownership is dropped before delete, so the native object survives and only the Java handles
   * are cleared.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_2Pt2Angle_change_ownership(this, swigCPtr, false);
  }

  /**
   * Java becomes the owner again, so a later delete or finalizer frees the native object.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_2Pt2Angle_change_ownership(this, swigCPtr, true);
  }

  /**
   * The native object is created as Java-owned, then the director link is made once swigCPtr has
   * been set by this(...).
   */
  public CPositionOffset_2Pt2Angle() {
    this(SurveyProcessorJNI.new_CPositionOffset_2Pt2Angle(), true);
    SurveyProcessorJNI.CPositionOffset_2Pt2Angle_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void InitData() {
    // A Java subclass takes the explicit path, which calls this class's native implementation
    // directly rather than dispatching back to the Java override.
    if (getClass() == CPositionOffset_2Pt2Angle.class) SurveyProcessorJNI.CPositionOffset_2Pt2Angle_InitData(swigCPtr, this); else SurveyProcessorJNI.CPositionOffset_2Pt2Angle_InitDataSwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this);
  }

  public boolean SetKnownPointP1(ToolCoordinate point) {
    return (getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownPointP1(swigCPtr, this, ToolCoordinate.getCPtr(point), point) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownPointP1SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this, ToolCoordinate.getCPtr(point), point);
  }

  public ToolCoordinate GetKnownPointP1() {
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownPointP1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownPointP1SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this)), true);
  }

  public boolean SetKnownPointP2(ToolCoordinate point) {
    return (getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownPointP2(swigCPtr, this, ToolCoordinate.getCPtr(point), point) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownPointP2SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this, ToolCoordinate.getCPtr(point), point);
  }

  public ToolCoordinate GetKnownPointP2() {
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownPointP2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownPointP2SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this)), true);
  }

  /**
   * The angle's pointer and wrapper are both passed so the wrapper stays reachable during the
   * native call.
   */
  public boolean SetKnownAngleAndHeight1(ToolAngle angle) {
    return (getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight1(swigCPtr, this, ToolAngle.getCPtr(angle), angle) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight1SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this, ToolAngle.getCPtr(angle), angle);
  }

  public ToolAngle GetKnownAngleAndHeight1() {
    // The returned pointer is wrapped with ownership true, so the native angle is freed when this
    // wrapper is deleted or finalized.
    return new ToolAngle(((getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight1SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this)), true);
  }

  public boolean SetKnownAngleAndHeight2(ToolAngle angle) {
    return (getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight2(swigCPtr, this, ToolAngle.getCPtr(angle), angle) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_SetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this, ToolAngle.getCPtr(angle), angle);
  }

  public ToolAngle GetKnownAngleAndHeight2() {
    return new ToolAngle(((getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetKnownAngleAndHeight2SwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this)), true);
  }

  public SurveyOffsetType GetSurveyType() {
    // swigToEnum turns the integer from native code into its SurveyOffsetType constant.
    return SurveyOffsetType.swigToEnum(((getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetSurveyType(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetSurveyTypeSwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this)));
  }

  public ToolCoordinate GetOffsetCoordinate() {
    // Returns the coordinate as a new owning ToolCoordinate, chosen through the same exact-class
    // test.
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt2Angle.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetOffsetCoordinate(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Angle_GetOffsetCoordinateSwigExplicitCPositionOffset_2Pt2Angle(swigCPtr, this)), true);
  }

}
