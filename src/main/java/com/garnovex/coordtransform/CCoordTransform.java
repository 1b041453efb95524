/*
 * Wraps a native coordinate-transformation object behind a Java handle, forwarding every call to a
 * static native method on southCoordtransformJNI along with the stored native pointer and this
 * wrapper. Parameter objects are passed in through their own getCPtr pointers, and getters wrap
 * each returned native pointer in a fresh Java object. Conversion methods return nothing and hand
 * their results back through arrays the caller supplies. The native pointer and the ownership flag
 * are the shared state: delete zeroes the pointer and frees the native object at most once, and
 * each subclass adds its own level to that delete chain.
 */
package com.garnovex.coordtransform;

public class CCoordTransform {
  /**
   * True when this wrapper must free the native object in delete. It is protected so every
   * subclass level reads and clears this one flag, which keeps a chain of delete calls from
   * freeing the same object twice.
   */
  protected boolean swigCMemOwn;
  /**
   * Address of the native object, or 0 once delete has run. It is private, so each subclass level
   * keeps its own copy of the pointer.
   */
  private long swigCPtr;

  /**
   * Takes an existing native pointer, and cMemoryOwn decides whether delete later frees it.
   */
  protected CCoordTransform(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so a native call that takes a parameter object receives a null
   * pointer instead of a NullPointerException being thrown here.
   */
  protected static long getCPtr(CCoordTransform obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release the native object if delete was never called, though finalize
   * runs at an unspecified time or not at all.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the flag is cleared before the native free, and the pointer is
   * zeroed even for a wrapper that does not own it. A second delete, or a finalize after an
   * explicit delete, therefore does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransform(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new native object and takes ownership of it.
   */
  public CCoordTransform() {
    this(southCoordtransformJNI.new_CCoordTransform(), true);
  }

  public String GetLibVersion() {
    // Passing this along with the pointer keeps the wrapper reachable for the length of the native
    // call, so finalize cannot free the object partway through. The same holds for every method
    // below.
    return southCoordtransformJNI.CCoordTransform_GetLibVersion(swigCPtr, this);
  }

  public ProjectType GetProjectType() {
    // swigToEnum maps the native integer to a ProjectType constant.
    return ProjectType.swigToEnum(southCoordtransformJNI.CCoordTransform_GetProjectType(swigCPtr, this));
  }

  /**
   * The given ellipesoidPar is handed over by its pointer for the native side to use, and the
   * native boolean is returned unchanged.
   */
  public boolean GetEllipsoidByIndex(int index, EllipsoidPar ellipesoidPar) {
    return southCoordtransformJNI.CCoordTransform_GetEllipsoidByIndex(swigCPtr, this, index, EllipsoidPar.getCPtr(ellipesoidPar), ellipesoidPar);
  }

  public void SetSouceEllipsoidPar(double semi_major_axis, double flattening, String ellipsoid_name) {
    // This overload takes raw values and goes to a different native entry point from the overload
    // that takes an EllipsoidPar.
    southCoordtransformJNI.CCoordTransform_SetSouceEllipsoidPar__SWIG_0(swigCPtr, this, semi_major_axis, flattening, ellipsoid_name);
  }

  public void SetSouceEllipsoidPar(EllipsoidPar ellipesoidPar) {
    southCoordtransformJNI.CCoordTransform_SetSouceEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidPar.getCPtr(ellipesoidPar), ellipesoidPar);
  }

  public EllipsoidPar GetSouceEllipsoidPar() {
    // Each call wraps the returned pointer in a new EllipsoidPar that owns it, and that native
    // memory is freed by the new object's own delete or finalize. Every getter below that returns
    // a parameter object follows the same pattern.
    return new EllipsoidPar(southCoordtransformJNI.CCoordTransform_GetSouceEllipsoidPar(swigCPtr, this), true);
  }

  public void SetDestEllipsoidPar(double semi_major_axis, double flattening, String ellipsoid_name) {
    southCoordtransformJNI.CCoordTransform_SetDestEllipsoidPar__SWIG_0(swigCPtr, this, semi_major_axis, flattening, ellipsoid_name);
  }

  public void SetDestEllipsoidPar(EllipsoidPar ellipesoidPar) {
    southCoordtransformJNI.CCoordTransform_SetDestEllipsoidPar__SWIG_1(swigCPtr, this, EllipsoidPar.getCPtr(ellipesoidPar), ellipesoidPar);
  }

  public EllipsoidPar GetDestEllipsoidPar() {
    return new EllipsoidPar(southCoordtransformJNI.CCoordTransform_GetDestEllipsoidPar(swigCPtr, this), true);
  }

  public void SetSevenPar(TranParm tranParm) {
    southCoordtransformJNI.CCoordTransform_SetSevenPar(swigCPtr, this, TranParm.getCPtr(tranParm), tranParm);
  }

  public TranParm GetSevenPar() {
    return new TranParm(southCoordtransformJNI.CCoordTransform_GetSevenPar(swigCPtr, this), true);
  }

  public void SetFourPar(TranParm4 tranParm) {
    southCoordtransformJNI.CCoordTransform_SetFourPar(swigCPtr, this, TranParm4.getCPtr(tranParm), tranParm);
  }

  public TranParm4 GetFourPar() {
    return new TranParm4(southCoordtransformJNI.CCoordTransform_GetFourPar(swigCPtr, this), true);
  }

  public void SetVerBalancingPar(VerBalanParm verBalan) {
    southCoordtransformJNI.CCoordTransform_SetVerBalancingPar(swigCPtr, this, VerBalanParm.getCPtr(verBalan), verBalan);
  }

  public VerBalanParm GetVerBalancingPar() {
    return new VerBalanParm(southCoordtransformJNI.CCoordTransform_GetVerBalancingPar(swigCPtr, this), true);
  }

  public void SetHeightFittingPar(FitParm heightFittingPar) {
    southCoordtransformJNI.CCoordTransform_SetHeightFittingPar(swigCPtr, this, FitParm.getCPtr(heightFittingPar), heightFittingPar);
  }

  public FitParm GetHeightFittingPar() {
    return new FitParm(southCoordtransformJNI.CCoordTransform_GetHeightFittingPar(swigCPtr, this), true);
  }

  public void SetCorrectPar(CorrectParm correctPar) {
    southCoordtransformJNI.CCoordTransform_SetCorrectPar(swigCPtr, this, CorrectParm.getCPtr(correctPar), correctPar);
  }

  public CorrectParm GetCorrectPar() {
    return new CorrectParm(southCoordtransformJNI.CCoordTransform_GetCorrectPar(swigCPtr, this), true);
  }

  public void SetElvCalcType(ElvCalcType elev_type) {
    // swigValue converts the enum to its native integer, so a null elev_type throws a
    // NullPointerException before any native call is made.
    southCoordtransformJNI.CCoordTransform_SetElvCalcType(swigCPtr, this, elev_type.swigValue());
  }

  public ElvCalcType GetElvCalcType() {
    return ElvCalcType.swigToEnum(southCoordtransformJNI.CCoordTransform_GetElvCalcType(swigCPtr, this));
  }

  public boolean LoadGridFile(String grid_file) {
    // The native result is returned as is.
    return southCoordtransformJNI.CCoordTransform_LoadGridFile(swigCPtr, this, grid_file);
  }

  public void SetGridFile(double xcor, double ycor, double cellsize_x, double cellsize_y, double angle, double coeff, int rows, int cols, double nodata_value, float[] pt_value) {
    // All grid geometry and the pt_value array go to the native side in a single call. Java does
    // not check rows, cols or the array length here.
    southCoordtransformJNI.CCoordTransform_SetGridFile(swigCPtr, this, xcor, ycor, cellsize_x, cellsize_y, angle, coeff, rows, cols, nodata_value, pt_value);
  }

  public void BLHtoxyh(double latDegree, double lonDegree, double height, double[] x, double[] y, double[] h) {
    // Results come back through the x, y and h arrays, which the caller allocates. Every
    // conversion method below uses the same output-array convention, and each _2 variant calls its
    // own native entry point.
    southCoordtransformJNI.CCoordTransform_BLHtoxyh(swigCPtr, this, latDegree, lonDegree, height, x, y, h);
  }

  public void BLHtoxyh_2(double latDegree, double lonDegree, double height, double[] x, double[] y, double[] h) {
    southCoordtransformJNI.CCoordTransform_BLHtoxyh_2(swigCPtr, this, latDegree, lonDegree, height, x, y, h);
  }

  public void BLHtoBLH(double latDegree, double lonDegree, double height, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH(swigCPtr, this, latDegree, lonDegree, height, latDestDegree, lonDestDegree, heightDest);
  }

  public void BLHtoBLH_2(double latDegree, double lonDegree, double height, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransform_BLHtoBLH_2(swigCPtr, this, latDegree, lonDegree, height, latDestDegree, lonDestDegree, heightDest);
  }

  public void BLHtoXYZ(double latDegree, double lonDegree, double height, double[] x, double[] y, double[] z) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ(swigCPtr, this, latDegree, lonDegree, height, x, y, z);
  }

  public void BLHtoXYZ_2(double latDegree, double lonDegree, double height, double[] x, double[] y, double[] z) {
    southCoordtransformJNI.CCoordTransform_BLHtoXYZ_2(swigCPtr, this, latDegree, lonDegree, height, x, y, z);
  }

  public void xyhtoxyh(double x, double y, double h, double[] x_convert, double[] y_convert, double[] h_convert) {
    southCoordtransformJNI.CCoordTransform_xyhtoxyh(swigCPtr, this, x, y, h, x_convert, y_convert, h_convert);
  }

  public void xyhtoxyh_2(double x, double y, double h, double[] x_convert, double[] y_convert, double[] h_convert) {
    southCoordtransformJNI.CCoordTransform_xyhtoxyh_2(swigCPtr, this, x, y, h, x_convert, y_convert, h_convert);
  }

  public void xyhtoBLH(double x, double y, double h, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH(swigCPtr, this, x, y, h, latDestDegree, lonDestDegree, heightDest);
  }

  public void xyhtoBLH_2(double x, double y, double h, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransform_xyhtoBLH_2(swigCPtr, this, x, y, h, latDestDegree, lonDestDegree, heightDest);
  }

  public void xyhtoXYZ(double x, double y, double h, double[] xDest, double[] yDest, double[] zDest) {
    southCoordtransformJNI.CCoordTransform_xyhtoXYZ(swigCPtr, this, x, y, h, xDest, yDest, zDest);
  }

  public void xyhtoXYZ_2(double x, double y, double h, double[] xDest, double[] yDest, double[] zDest) {
    southCoordtransformJNI.CCoordTransform_xyhtoXYZ_2(swigCPtr, this, x, y, h, xDest, yDest, zDest);
  }

  public void XYZtoxyh(double x, double y, double z, double[] x_convert, double[] y_convert, double[] h_convert) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh(swigCPtr, this, x, y, z, x_convert, y_convert, h_convert);
  }

  public void XYZtoxyh_2(double x, double y, double z, double[] x_convert, double[] y_convert, double[] h_convert) {
    southCoordtransformJNI.CCoordTransform_XYZtoxyh_2(swigCPtr, this, x, y, z, x_convert, y_convert, h_convert);
  }

  public void XYZtoBLH(double x, double y, double z, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH(swigCPtr, this, x, y, z, latDestDegree, lonDestDegree, heightDest);
  }

  public void XYZtoBLH_2(double x, double y, double z, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransform_XYZtoBLH_2(swigCPtr, this, x, y, z, latDestDegree, lonDestDegree, heightDest);
  }

  public void XYZtoXYZ(double x, double y, double z, double[] xDest, double[] yDest, double[] zDest) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ(swigCPtr, this, x, y, z, xDest, yDest, zDest);
  }

  public void XYZtoXYZ_2(double x, double y, double z, double[] xDest, double[] yDest, double[] zDest) {
    southCoordtransformJNI.CCoordTransform_XYZtoXYZ_2(swigCPtr, this, x, y, z, xDest, yDest, zDest);
  }

}
