package com.garnovex.curvelib;

/**
 * Curve stake file built from a few given values: a line by two points or by azimuth and
 * distance, a circular curve by one point, two points or three points, and a transition curve.
 * Each builder replaces the file's elements and stake nodes and returns an eFileError value
 * (0 is success).
 */
public class CStakeCurveManage extends CRoadManage {
  private long swigCPtr;

  protected CStakeCurveManage(long cPtr, boolean cMemoryOwn) {
    // The pointer is upcast to CRoadManage, which upcasts it again for CStakeManage, so each level
    // holds its own pointer.
    super(southCurveLibJNI.CStakeCurveManage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CStakeCurveManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the shared flag here leaves the CRoadManage and CStakeManage deletes nothing to
        // free; they only zero their pointers.
        swigCMemOwn = false;
        southCurveLibJNI.delete_CStakeCurveManage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CStakeCurveManage() {
    this(southCurveLibJNI.new_CStakeCurveManage(), true);
  }

  /**
   * Circular curve from its start point, start azimuth (degrees), arc length and radius;
   * bRight turns it to the right.
   */
  public int CalcBy1Point(double dStartN, double dStartE, double dAzimuth, double dLength, double dRadius, boolean bRight) {
    // Returns the raw native code, unlike the eFileError results of CRoadManage.
    // eFileError.swigToEnum maps it when needed.
    return southCurveLibJNI.CStakeCurveManage_CalcBy1Point(swigCPtr, this, dStartN, dStartE, dAzimuth, dLength, dRadius, bRight);
  }

  /**
   * Circular curve from its start to its end point; nWay says what dValue1 holds: 0 arc length,
   * 1 central angle (degrees), 3 radius, 4 the centre's north (dValue2 its east).
   */
  public int CalcBy2Point(int nWay, double dStartN, double dStartE, double dEndN, double dEndE, double dValue1, double dValue2, boolean bRight) {
    return southCurveLibJNI.CStakeCurveManage_CalcBy2Point(swigCPtr, this, nWay, dStartN, dStartE, dEndN, dEndE, dValue1, dValue2, bRight);
  }

  public int CalcLineBy2Points(double dStartN, double dStartE, double dEndN, double dEndE) {
    return southCurveLibJNI.CStakeCurveManage_CalcLineBy2Points(swigCPtr, this, dStartN, dStartE, dEndN, dEndE);
  }

  public int CalcLineByAziDist(double dStartN, double dStartE, double dAzimuth, double dDistance) {
    return southCurveLibJNI.CStakeCurveManage_CalcLineByAziDist(swigCPtr, this, dStartN, dStartE, dAzimuth, dDistance);
  }

  /**
   * Circular curve through three points, from the first through the second to the third.
   */
  public int CalcBy3Point(double dN1, double dE1, double dN2, double dE2, double dN3, double dE3) {
    // No circle passes through three points on one line, so such points cannot give a curve.
    return southCurveLibJNI.CStakeCurveManage_CalcBy3Point(swigCPtr, this, dN1, dE1, dN2, dE2, dN3, dE3);
  }

  /**
   * Transition curve (clothoid) from its start point and azimuth (degrees), from the start
   * radius to the end radius (0 for a straight end) over its length.
   */
  public int CalcTransitionCurve(double dStartN, double dStartE, double dAzimuth, double dStartRadius, double dEndRadius, double dLength, boolean bRight) {
    return southCurveLibJNI.CStakeCurveManage_CalcTransitionCurve(swigCPtr, this, dStartN, dStartE, dAzimuth, dStartRadius, dEndRadius, dLength, bRight);
  }

}
