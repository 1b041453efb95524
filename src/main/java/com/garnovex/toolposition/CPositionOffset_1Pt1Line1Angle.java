/*
 * Java proxy for a native subclass of the position-offset object that works from one point, one
 * line and one angle. It keeps its own pointer to the derived object, while the base proxy gets a
 * pointer converted by SWIGUpcast, so inherited methods such as the P2 to P4 setters act through
 * the base pointer. Each method overridden here uses the runtime-class check to choose between the
 * derived entry and its explicit variant, the getters included. Release runs the derived delete
 * first and then the base delete, and the shared ownership flag ensures the object is freed only
 * once.
 */
package com.garnovex.toolposition;

public class CPositionOffset_1Pt1Line1Angle extends CPositionOffset {
  /**
   * Separate from the base class's private pointer: this one holds the derived-type address used
   * by the calls below.
   */
  private long swigCPtr;
  
  protected CPositionOffset_1Pt1Line1Angle(long cPtr, boolean cMemoryOwn)
  {
    // The base constructor receives the upcast address for base-typed calls, and this class keeps
    // the original cPtr.
    super(SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  /**
   * Returns the derived pointer, or 0 for null, for native calls that expect this exact type.
   */
  protected static long getCPtr(CPositionOffset_1Pt1Line1Angle obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  /**
   * Suppose the object is owned: the derived delete frees it and clears swigCMemOwn, and
   * super.delete then finds the flag false and only zeroes the base pointer. Suppose it is not
   * owned: neither step frees anything, and both pointers end at 0.
   */
  public synchronized void delete()
  {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        SurveyProcessorJNI.delete_CPositionOffset_1Pt1Line1Angle(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }
  
  /**
   * Ownership is dropped before delete, so both pointers are detached and the native object is not
   * freed.
   */
  protected void swigDirectorDisconnect()
  {
    this.swigCMemOwn = false;
    delete();
  }
  
  /**
   * Hands the object's lifetime to native code. The base proxy's flag is the same field, so it
   * will not free the object either.
   */
  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_change_ownership(this, this.swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_change_ownership(this, this.swigCPtr, true);
  }
  
  /**
   * Creates and owns a native derived object and connects it as a director under this subclass's
   * own entry point.
   */
  public CPositionOffset_1Pt1Line1Angle() {
    this(SurveyProcessorJNI.new_CPositionOffset_1Pt1Line1Angle(), true);
    SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_director_connect(this, this.swigCPtr, this.swigCMemOwn, true);
  }
  
  public void InitData() {
    // Here the check applies even to InitData, unlike the base class. A Java subclass of this type
    // gets the explicit derived implementation, which avoids re-entering its own override.
    if (getClass() == CPositionOffset_1Pt1Line1Angle.class) {
      SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_InitData(this.swigCPtr, this);
    } else {
      SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_InitDataSwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this);
    }
  }
  
  public boolean SetKnownPointP1(ToolCoordinate knownPointP1) {
    return getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SetKnownPointP1(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SetKnownPointP1SwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this, ToolCoordinate.getCPtr(knownPointP1), knownPointP1);
  }
  
  public ToolCoordinate GetKnownPointP1() {
    // The returned coordinate is wrapped as an owning proxy whichever native entry produced it.
    return new ToolCoordinate(getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetKnownPointP1(this.swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetKnownPointP1SwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownDistanceAndHeight1(ToolDistance knownDistance) {
    return getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SetKnownDistanceAndHeight1(this.swigCPtr, this, ToolDistance.getCPtr(knownDistance), knownDistance) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SetKnownDistanceAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this, ToolDistance.getCPtr(knownDistance), knownDistance);
  }
  
  public ToolDistance GetKnownDistanceAndHeight1() {
    return new ToolDistance(getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetKnownDistanceAndHeight1(this.swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetKnownDistanceAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this), true);
  }
  
  public boolean SetKnownAngleAndHeight1(ToolAngle knownAngle) {
    return getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SetKnownAngleAndHeight1(this.swigCPtr, this, ToolAngle.getCPtr(knownAngle), knownAngle) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_SetKnownAngleAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this, ToolAngle.getCPtr(knownAngle), knownAngle);
  }
  
  public ToolAngle GetKnownAngleAndHeight1() {
    return new ToolAngle(getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetKnownAngleAndHeight1(this.swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetKnownAngleAndHeight1SwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this), true);
  }
  
  public SurveyOffsetType GetSurveyType() {
    // The native type code is mapped to the enum by swigToEnum, so a code it does not know is
    // handled there.
    return SurveyOffsetType.swigToEnum(getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetSurveyType(this.swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetSurveyTypeSwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this));
  }
  
  public ToolCoordinate GetOffsetCoordinate() {
    // The result comes from the derived calculation through this class's pointer, not through the
    // base entry used by CPositionOffset.
    return new ToolCoordinate(getClass() == CPositionOffset_1Pt1Line1Angle.class ? SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetOffsetCoordinate(this.swigCPtr, this) : SurveyProcessorJNI.CPositionOffset_1Pt1Line1Angle_GetOffsetCoordinateSwigExplicitCPositionOffset_1Pt1Line1Angle(this.swigCPtr, this), true);
  }
}
