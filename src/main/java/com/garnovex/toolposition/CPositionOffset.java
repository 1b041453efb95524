/*
 * Java proxy for a native position-offset object, reached through the pointer swigCPtr. Every
 * operation forwards to a static native method in SurveyProcessorJNI and passes both the pointer
 * and this. swigCMemOwn decides whether delete frees the native object, and finalize and delete
 * share that release path. The public constructor creates the native object and connects it as a
 * SWIG director, so native calls to virtual methods can reach Java overrides. For that reason,
 * several methods call a plain native entry when the runtime class is exactly CPositionOffset and
 * an explicit base-class entry when a subclass is running. Getters wrap each returned pointer in a
 * new proxy that owns it.
 */
package com.garnovex.toolposition;

public class CPositionOffset {
  /**
   * Address of the native object; 0 means no object is attached, either after delete or for a null
   * proxy.
   */
  private long swigCPtr;
  /**
   * True when this proxy must free the native object. Subclass proxies read and clear it too,
   * which stops the object from being freed twice.
   */
  protected boolean swigCMemOwn;
  
  protected CPositionOffset(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn; this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CPositionOffset obj)
  {
    // Maps a null proxy to pointer 0, so the native side receives a null pointer and no exception
    // is thrown in Java.
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Synchronized and idempotent: the first call frees the object if owned and zeroes the pointer,
   * and later calls find 0 and do nothing. The pointer is zeroed even when not owned, so this
   * proxy stops reaching the object either way.
   */
  public synchronized void delete()
  {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }
  
  /**
   * Clearing ownership first means delete only detaches the pointer and leaves the native object
   * alive.
   */
  protected void swigDirectorDisconnect()
  {
    this.swigCMemOwn = false;
    delete();
  }
  
  /**
   * Java gives up freeing the object and tells the native side through change_ownership, so native
   * code becomes responsible for its lifetime.
   */
  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_change_ownership(this, this.swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_change_ownership(this, this.swigCPtr, true);
  }
  
  public void InitData() {
    // Calls the native InitData directly, with no subclass check.
    SurveyProcessorJNI.CPositionOffset_InitData(this.swigCPtr, this);
  }
  
  public boolean SetKnownPointP1(ToolCoordinate knownPointP1) {
    return SurveyProcessorJNI.CPositionOffset_SetKnownPointP1(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1);
  }
  
  public ToolCoordinate GetKnownPointP1() {
    // The new proxy is created as owner, so its delete or finalize frees the native object behind
    // the returned pointer.
    return new ToolCoordinate(SurveyProcessorJNI.CPositionOffset_GetKnownPointP1(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownPointP2(ToolCoordinate knownPointP1) {
    // getClass() tells a Java subclass apart from this class. A subclass gets the explicit base
    // implementation, so a native call routed back to its override cannot loop back into it.
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownPointP2(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1) : SurveyProcessorJNI.CPositionOffset_SetKnownPointP2SwigExplicitCPositionOffset(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1);
  }
  
  public ToolCoordinate GetKnownPointP2() {
    return new ToolCoordinate(SurveyProcessorJNI.CPositionOffset_GetKnownPointP2(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownPointP3(ToolCoordinate knownPointP1) {
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownPointP3(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1) : SurveyProcessorJNI.CPositionOffset_SetKnownPointP3SwigExplicitCPositionOffset(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1);
  }
  
  public ToolCoordinate GetKnownPointP3() {
    return new ToolCoordinate(SurveyProcessorJNI.CPositionOffset_GetKnownPointP3(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownPointP4(ToolCoordinate knownPointP1) {
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownPointP4(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1) : SurveyProcessorJNI.CPositionOffset_SetKnownPointP4SwigExplicitCPositionOffset(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1);
  }
  
  public ToolCoordinate GetKnownPointP4() {
    return new ToolCoordinate(SurveyProcessorJNI.CPositionOffset_GetKnownPointP4(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownDistanceAndHeight1(ToolDistance knownVerticalDistance) {
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownDistanceAndHeight1(this.swigCPtr, this, ToolDistance.getCPtr(knownVerticalDistance), knownVerticalDistance) : SurveyProcessorJNI.CPositionOffset_SetKnownDistanceAndHeight1SwigExplicitCPositionOffset(this.swigCPtr, this, ToolDistance.getCPtr(knownVerticalDistance), knownVerticalDistance);
  }
  
  public ToolDistance GetKnownDistanceAndHeight1() {
    return new ToolDistance(SurveyProcessorJNI.CPositionOffset_GetKnownDistanceAndHeight1(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownDistanceAndHeight2(ToolDistance knownVerticalDistance) {
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownDistanceAndHeight2(this.swigCPtr, this, ToolDistance.getCPtr(knownVerticalDistance), knownVerticalDistance) : SurveyProcessorJNI.CPositionOffset_SetKnownDistanceAndHeight2SwigExplicitCPositionOffset(this.swigCPtr, this, ToolDistance.getCPtr(knownVerticalDistance), knownVerticalDistance);
  }
  
  public ToolDistance GetKnownDistanceAndHeight2() {
    return new ToolDistance(SurveyProcessorJNI.CPositionOffset_GetKnownDistanceAndHeight2(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownAngleAndHeight1(ToolAngle knownAngle) {
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownAngleAndHeight1(this.swigCPtr, this, ToolAngle.getCPtr(knownAngle), knownAngle) : SurveyProcessorJNI.CPositionOffset_SetKnownAngleAndHeight1SwigExplicitCPositionOffset(this.swigCPtr, this, ToolAngle.getCPtr(knownAngle), knownAngle);
  }
  
  public ToolAngle GetKnownAngleAndHeight1() {
    return new ToolAngle(SurveyProcessorJNI.CPositionOffset_GetKnownAngleAndHeight1(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownAngleAndHeight2(ToolAngle knownAngle) {
    return getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_SetKnownAngleAndHeight2(this.swigCPtr, this, ToolAngle.getCPtr(knownAngle), knownAngle) : SurveyProcessorJNI.CPositionOffset_SetKnownAngleAndHeight2SwigExplicitCPositionOffset(this.swigCPtr, this, ToolAngle.getCPtr(knownAngle), knownAngle);
  }
  
  public ToolAngle GetKnownAngleAndHeight2() {
    return new ToolAngle(SurveyProcessorJNI.CPositionOffset_GetKnownAngleAndHeight2(this.swigCPtr, this), true);
  }
  
  public SurveyOffsetType GetSurveyType() {
    // The integer from native code is turned into the Java enum by swigToEnum. It uses the same
    // subclass check as the setters.
    return SurveyOffsetType.swigToEnum(getClass() == CPositionOffset.class ? SurveyProcessorJNI.CPositionOffset_GetSurveyType(this.swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_GetSurveyTypeSwigExplicitCPositionOffset(this.swigCPtr, this));
  }
  
  public ToolCoordinate GetOffsetCoordinate() {
    // Uses the plain native call with no subclass check, returning an owned coordinate proxy.
    return new ToolCoordinate(SurveyProcessorJNI.CPositionOffset_GetOffsetCoordinate(this.swigCPtr, this), true);
  }
  
  /**
   * The object is created as owned, and then the director is connected with the current ownership
   * flag, so native virtual calls can reach this Java object.
   */
  public CPositionOffset() {
    this(SurveyProcessorJNI.new_CPositionOffset(), true);
    SurveyProcessorJNI.CPositionOffset_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }
}
