/*
 * Wraps a native position-offset object whose inputs are two known points and a distance with
 * height for each point, letting Java set and read them and read the survey type and offset
 * coordinate through SurveyProcessorJNI. The public constructor allocates a native object owned by
 * Java and then connects this wrapper as its director, so native virtual calls can reach overrides
 * in Java subclasses. Every method compares the runtime class with this class to choose between
 * the virtual native entry point and the explicit one. Results come back as new wrappers that own
 * the native objects they point to.
 */
package com.garnovex.toolposition;

public class CPositionOffset_2Pt2Line extends CPositionOffset {
  /**
   * Pointer to the native object as this derived type; 0 means the wrapper has been deleted.
   */
  private long swigCPtr;

  /**
   * Stores the derived pointer here and passes the upcast pointer to the base, so each level calls
   * native code with its own address.
   */
  protected CPositionOffset_2Pt2Line(long cPtr, boolean cMemoryOwn) {
    super(SurveyProcessorJNI.CPositionOffset_2Pt2Line_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, letting callers pass an absent wrapper as a null pointer.
   */
  protected static long getCPtr(CPositionOffset_2Pt2Line obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The lock makes the check, the native delete and the reset of the pointer one step, so the
   * native object is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first so a repeated delete, for example from the finalizer, skips the native
        // free.
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_2Pt2Line(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The base delete runs every time, so its upcast handle is dropped as well.
    super.delete();
  }

  /**
   * Native code disconnects the director: with ownership cleared, delete zeroes handles without
   * freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands ownership to native code; afterwards delete here no longer frees the native object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_2Pt2Line_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_2Pt2Line_change_ownership(this, swigCPtr, true);
  }

  /**
   * Native allocation comes first, then director_connect, which depends on swigCPtr set by
   * this(...).
   */
  public CPositionOffset_2Pt2Line() {
    this(SurveyProcessorJNI.new_CPositionOffset_2Pt2Line(), true);
    SurveyProcessorJNI.CPositionOffset_2Pt2Line_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void InitData() {
    // When the runtime class is a subclass, the explicit entry runs this class's native InitData
    // directly, so a Java override calling super.InitData does not recurse.
    if (getClass() == CPositionOffset_2Pt2Line.class) SurveyProcessorJNI.CPositionOffset_2Pt2Line_InitData(swigCPtr, this); else SurveyProcessorJNI.CPositionOffset_2Pt2Line_InitDataSwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this);
  }

  public boolean SetKnownPointP1(ToolCoordinate point) {
    return (getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownPointP1(swigCPtr, this, ToolCoordinate.getCPtr(point), point) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownPointP1SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this, ToolCoordinate.getCPtr(point), point);
  }

  public ToolCoordinate GetKnownPointP1() {
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownPointP1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownPointP1SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this)), true);
  }

  public boolean SetKnownPointP2(ToolCoordinate point) {
    return (getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownPointP2(swigCPtr, this, ToolCoordinate.getCPtr(point), point) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownPointP2SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this, ToolCoordinate.getCPtr(point), point);
  }

  public ToolCoordinate GetKnownPointP2() {
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownPointP2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownPointP2SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this)), true);
  }

  /**
   * The distance is passed as pointer plus wrapper, keeping the wrapper alive for the duration of
   * the native call.
   */
  public boolean SetKnownDistanceAndHeight1(ToolDistance distance) {
    return (getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight1(swigCPtr, this, ToolDistance.getCPtr(distance), distance) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight1SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this, ToolDistance.getCPtr(distance), distance);
  }

  public ToolDistance GetKnownDistanceAndHeight1() {
    // The wrapper is built with ownership true, so its delete or finalizer frees the returned
    // native distance.
    return new ToolDistance(((getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight1(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight1SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this)), true);
  }

  public boolean SetKnownDistanceAndHeight2(ToolDistance distance) {
    return (getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight2(swigCPtr, this, ToolDistance.getCPtr(distance), distance) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_SetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this, ToolDistance.getCPtr(distance), distance);
  }

  public ToolDistance GetKnownDistanceAndHeight2() {
    return new ToolDistance(((getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight2(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetKnownDistanceAndHeight2SwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this)), true);
  }

  public SurveyOffsetType GetSurveyType() {
    // The native result is an integer that swigToEnum maps onto a SurveyOffsetType constant.
    return SurveyOffsetType.swigToEnum(((getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetSurveyType(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetSurveyTypeSwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this)));
  }

  public ToolCoordinate GetOffsetCoordinate() {
    // Chooses the native entry by the same exact-class test and wraps the result in a new owning
    // ToolCoordinate.
    return new ToolCoordinate(((getClass() == CPositionOffset_2Pt2Line.class) ? SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetOffsetCoordinate(swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_2Pt2Line_GetOffsetCoordinateSwigExplicitCPositionOffset_2Pt2Line(swigCPtr, this)), true);
  }

}
