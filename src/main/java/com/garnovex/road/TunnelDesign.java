/*
 * Drives a native tunnel design object. Callers attach a RoadDesign and build outlines addressed
 * by int index, moudles addressed by an (outLine, moudle) pair, and TunnelElement entries
 * addressed by outLine, moudle and index. They then query results, azimuths and hole coordinates
 * against it. Every method forwards this design's handle, plus each wrapper argument's handle from
 * its getCPtr, to a single native function, and most return a boolean. Query methods take wrappers
 * the caller has created, such as TunnelResult or HeadHole, rather than returning new objects, so
 * the caller also owns and deletes them.
 */
package com.garnovex.road;

public class TunnelDesign {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TunnelDesign(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(TunnelDesign design)
  {
    return design == null ? 0L : design.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_TunnelDesign(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public TunnelDesign() {
    this(southRoadLibJNI.new_TunnelDesign(), true);
  }

  public void setRoadDesign(RoadDesign roadDesign) {
    // RoadDesign.getCPtr turns a null argument into handle 0. The wrapper object is passed as
    // well, so it stays reachable for the duration of the call.
    southRoadLibJNI.TunnelDesign_setRoadDesign(this.swigCPtr, this, RoadDesign.getCPtr(roadDesign), roadDesign);
  }

  public boolean addOutLine(int outLine) {
    return southRoadLibJNI.TunnelDesign_addOutLine(this.swigCPtr, this, outLine);
  }

  public boolean delOutLine(int outLine) {
    return southRoadLibJNI.TunnelDesign_delOutLine(this.swigCPtr, this, outLine);
  }

  public int getOutLineCount() {
    return southRoadLibJNI.TunnelDesign_getOutLineCount(this.swigCPtr, this);
  }

  public boolean addOutLineMoudle(int outLine, int moudle) {
    // The (outLine, moudle) pair passed here is the same addressing that the remark, element and
    // head-hole methods below take as their first two ints.
    return southRoadLibJNI.TunnelDesign_addOutLineMoudle(this.swigCPtr, this, outLine, moudle);
  }

  public boolean delOutLineMoudle(int outLine, int moudle) {
    return southRoadLibJNI.TunnelDesign_delOutLineMoudle(this.swigCPtr, this, outLine, moudle);
  }

  public int getOutLineMoudleCount(int outLine) {
    return southRoadLibJNI.TunnelDesign_getOutLineMoudleCount(this.swigCPtr, this, outLine);
  }

  public boolean getOutLineRemark(int outLine, int moudle, RoadMoudleName name) {
    // The RoadMoudleName is supplied by the caller and passed by handle rather than returned. A
    // null or already deleted name reaches native code as handle 0.
    return southRoadLibJNI.TunnelDesign_getOutLineRemark(this.swigCPtr, this, outLine, moudle, RoadMoudleName.getCPtr(name), name);
  }

  public boolean setOutLineRemark(int outLine, int moudle, String remark) {
    return southRoadLibJNI.TunnelDesign_setOutLineRemark(this.swigCPtr, this, outLine, moudle, remark);
  }

  public boolean addTunnelElement(int outLine, int moudle, int element) {
    return southRoadLibJNI.TunnelDesign_addTunnelElement(this.swigCPtr, this, outLine, moudle, element);
  }

  public boolean addTunnelElementList(int outLine, int moudle, int count) {
    // Unlike addTunnelElement, the third argument here is a count, not a single element value.
    return southRoadLibJNI.TunnelDesign_addTunnelElementList(this.swigCPtr, this, outLine, moudle, count);
  }

  public boolean delTunnelElement(int outLine, int moudle, int element) {
    return southRoadLibJNI.TunnelDesign_delTunnelElement(this.swigCPtr, this, outLine, moudle, element);
  }

  public int getTunnelElementCount(int outLine, int moudle) {
    return southRoadLibJNI.TunnelDesign_getTunnelElementCount(this.swigCPtr, this, outLine, moudle);
  }

  public boolean setTunnelElement(int outLine, int moudle, int index, TunnelElement element) {
    // setTunnelElement and getTunnelElement share the (outLine, moudle, index) address and both
    // pass the TunnelElement wrapper by handle. A null element becomes 0.
    return southRoadLibJNI.TunnelDesign_setTunnelElement(this.swigCPtr, this, outLine, moudle, index, TunnelElement.getCPtr(element), element);
  }

  public boolean getTunnelElement(int outLine, int moudle, int index, TunnelElement element) {
    return southRoadLibJNI.TunnelDesign_getTunnelElement(this.swigCPtr, this, outLine, moudle, index, TunnelElement.getCPtr(element), element);
  }

  public boolean getTunnelOutLineResult(TestPoint point, int outLine, TunnelResult result) {
    // The TestPoint and the TunnelResult are both passed by handle together with their wrappers.
    // Either one being null yields handle 0 for that argument.
    return southRoadLibJNI.TunnelDesign_getTunnelOutLineResult(this.swigCPtr, this, TestPoint.getCPtr(point), point, outLine, TunnelResult.getCPtr(result), result);
  }

  public boolean getTunnelTestPointOutLineResult(TunnelCoordinate coordinate, TunnelResult result) {
    return southRoadLibJNI.TunnelDesign_getTunnelTestPointOutLineResult(this.swigCPtr, this, TunnelCoordinate.getCPtr(coordinate), coordinate, TunnelResult.getCPtr(result), result);
  }

  public boolean getTunnelAzimuth(double x, double y, TunnelElement element, SWIGTYPE_p_double azimuth) {
    // azimuth is passed only as the raw handle from SWIGTYPE_p_double.getCPtr. Every other object
    // argument in this class travels with its wrapper object as well.
    return southRoadLibJNI.TunnelDesign_getTunnelAzimuth(this.swigCPtr, this, x, y, TunnelElement.getCPtr(element), element, SWIGTYPE_p_double.getCPtr(azimuth));
  }

  public int getHeadHoleCoordsCount(int outLine, int moudle, int element, double interval) {
    // getHeadHoleCoords takes the same outLine, moudle, element and interval plus an index.
    // Calling both with identical addressing and interval values keeps the count and the
    // individual coordinates consistent.
    return southRoadLibJNI.TunnelDesign_getHeadHoleCoordsCount(this.swigCPtr, this, outLine, moudle, element, interval);
  }

  public boolean getHeadHoleCoords(int outLine, int moudle, int element, int index, double interval, HeadHole hole) {
    return southRoadLibJNI.TunnelDesign_getHeadHoleCoords(this.swigCPtr, this, outLine, moudle, element, index, interval, HeadHole.getCPtr(hole), hole);
  }

  public int getElementPointCount(int type, HeadHole firstHole, HeadHole secondHole, HeadHole thirdHole, SectionDirection direction, double interval) {
    // direction.swigValue() is evaluated in Java before the native call, so a null direction
    // throws NullPointerException. Null HeadHole arguments, by contrast, become handle 0.
    return southRoadLibJNI.TunnelDesign_getElementPointCount(this.swigCPtr, this, type, HeadHole.getCPtr(firstHole), firstHole, HeadHole.getCPtr(secondHole), secondHole, HeadHole.getCPtr(thirdHole), thirdHole, direction.swigValue(), interval);
  }

  public boolean getElementPoint(int type, HeadHole firstHole, HeadHole secondHole, HeadHole thirdHole, SectionDirection direction, double interval, int index, HeadHole resultHole) {
    // Same inputs as getElementPointCount, plus an index and a caller-created resultHole passed by
    // handle. A null direction throws here too, before any native code runs.
    return southRoadLibJNI.TunnelDesign_getElementPoint(this.swigCPtr, this, type, HeadHole.getCPtr(firstHole), firstHole, HeadHole.getCPtr(secondHole), secondHole, HeadHole.getCPtr(thirdHole), thirdHole, direction.swigValue(), interval, index, HeadHole.getCPtr(resultHole), resultHole);
  }
}
