/*
 * Wraps a native coordinate-system record. It holds a name, an ellipsoid, a projection type with
 * its projection parameters, the sevenPar and fourPar transform records, a correction, a height
 * fit, a vertical balance, an elevation calculation type with a model file name, and a source
 * ellipsoid type. Nested records come back as non-owning wrappers around addresses returned by
 * native code, while setters hand over the address of the caller's wrapper. Enum fields cross the
 * boundary as integers through swigValue and swigToEnum. A calculator takes one of these through
 * SetCoordinateSystem and returns an owning one from GetCalculateCoordinateSystem.
 */
package com.garnovex.coordtransform;

public class CoordinateSystemParameter {
  /**
   * Decides whether delete frees the native record; set for the public constructor.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CoordinateSystemParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CoordinateSystemParameter obj) {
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
        southCoordtransformJNI.delete_CoordinateSystemParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStrName(String value) {
    southCoordtransformJNI.CoordinateSystemParameter_strName_set(swigCPtr, this, value);
  }

  public String getStrName() {
    return southCoordtransformJNI.CoordinateSystemParameter_strName_get(swigCPtr, this);
  }

  public void setEllipPar(EllipsoidPar value) {
    // Passes the caller record's address; a null value sends 0 to native code.
    southCoordtransformJNI.CoordinateSystemParameter_ellipPar_set(swigCPtr, this, EllipsoidPar.getCPtr(value), value);
  }

  public EllipsoidPar getEllipPar() {
    // The result does not own its address, so deleting it never frees native memory, and it keeps
    // no reference to this object; it is null when native code returns 0.
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_ellipPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EllipsoidPar(cPtr, false);
  }

  public void setNProjType(ProjectType value) {
    // Throws NullPointerException for a null value, because swigValue is called on it first.
    southCoordtransformJNI.CoordinateSystemParameter_nProjType_set(swigCPtr, this, value.swigValue());
  }

  public ProjectType getNProjType() {
    // Maps the native integer back to an enum constant through ProjectType.swigToEnum.
    return ProjectType.swigToEnum(southCoordtransformJNI.CoordinateSystemParameter_nProjType_get(swigCPtr, this));
  }

  public void setProjPar(DataProj value) {
    southCoordtransformJNI.CoordinateSystemParameter_projPar_set(swigCPtr, this, DataProj.getCPtr(value), value);
  }

  public DataProj getProjPar() {
    // Same non-owning pattern as getEllipPar; the other nested-record getters below follow it too.
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_projPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProj(cPtr, false);
  }

  public void setSevenPar(TranParm value) {
    southCoordtransformJNI.CoordinateSystemParameter_sevenPar_set(swigCPtr, this, TranParm.getCPtr(value), value);
  }

  public TranParm getSevenPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_sevenPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TranParm(cPtr, false);
  }

  public void setFourPar(TranParm4 value) {
    southCoordtransformJNI.CoordinateSystemParameter_fourPar_set(swigCPtr, this, TranParm4.getCPtr(value), value);
  }

  public TranParm4 getFourPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_fourPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new TranParm4(cPtr, false);
  }

  public void setCorrectPar(CorrectParm value) {
    southCoordtransformJNI.CoordinateSystemParameter_correctPar_set(swigCPtr, this, CorrectParm.getCPtr(value), value);
  }

  public CorrectParm getCorrectPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_correctPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new CorrectParm(cPtr, false);
  }

  public void setHFitPar(FitParm value) {
    southCoordtransformJNI.CoordinateSystemParameter_hFitPar_set(swigCPtr, this, FitParm.getCPtr(value), value);
  }

  public FitParm getHFitPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_hFitPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new FitParm(cPtr, false);
  }

  public void setVerBalanPar(VerBalanParm value) {
    southCoordtransformJNI.CoordinateSystemParameter_verBalanPar_set(swigCPtr, this, VerBalanParm.getCPtr(value), value);
  }

  public VerBalanParm getVerBalanPar() {
    long cPtr = southCoordtransformJNI.CoordinateSystemParameter_verBalanPar_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VerBalanParm(cPtr, false);
  }

  public void setElvCalcType(ElvCalcType value) {
    southCoordtransformJNI.CoordinateSystemParameter_elvCalcType_set(swigCPtr, this, value.swigValue());
  }

  public ElvCalcType getElvCalcType() {
    return ElvCalcType.swigToEnum(southCoordtransformJNI.CoordinateSystemParameter_elvCalcType_get(swigCPtr, this));
  }

  public void setStrElvModeFileName(String value) {
    // Only the file name is stored; nothing on the Java side opens or checks the file.
    southCoordtransformJNI.CoordinateSystemParameter_strElvModeFileName_set(swigCPtr, this, value);
  }

  public String getStrElvModeFileName() {
    return southCoordtransformJNI.CoordinateSystemParameter_strElvModeFileName_get(swigCPtr, this);
  }

  public void setNSourceEllipsoidType(int value) {
    // A plain int, unlike nProjType and elvCalcType, which use enum wrappers.
    southCoordtransformJNI.CoordinateSystemParameter_nSourceEllipsoidType_set(swigCPtr, this, value);
  }

  public int getNSourceEllipsoidType() {
    return southCoordtransformJNI.CoordinateSystemParameter_nSourceEllipsoidType_get(swigCPtr, this);
  }

  public CoordinateSystemParameter() {
    this(southCoordtransformJNI.new_CoordinateSystemParameter(), true);
  }

}
