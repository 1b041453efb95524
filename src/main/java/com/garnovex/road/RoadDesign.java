/*
 * Wraps one road-design object reached through a long handle, and lets callers build and query a
 * road design through it. Apart from construction and delete, each public method passes the handle
 * in swigCPtr and this as its first two arguments to a static method of southRoadLibJNI, then
 * returns that method's result, converted where needed. The data is kept as indexed collections:
 * intersections, elements, coordinates, broken chains, vertical curves, tunnel parameters,
 * standard section plates, change sections, side slopes and slope modules, plus read-only stake
 * coordinates. Queries map between mileage and offset on one side and x, y, azimuth and height on
 * the other. Wrapper arguments become handles through their getCPtr, enums become ints through
 * swigValue, and int results become enums through swigToEnum. The handle and its ownership flag
 * are the only Java state, and this class checks no call order between setters, updateData,
 * designRoad and the queries.
 */
package com.garnovex.road;

public class RoadDesign {
  /**
   * Handle of the wrapped object; 0 means there is none, either because 0 was given at
   * construction or because delete has already run.
   */
  private long swigCPtr;
  /**
   * True only while this wrapper is responsible for releasing the object; delete clears it before
   * releasing, so the release call is reached at most once.
   */
  protected boolean swigCMemOwn;

  /**
   * Stores the handle and ownership flag exactly as given, with no checks; the public no-argument
   * constructor passes true, so wrappers built that way release their object in delete.
   */
  protected RoadDesign(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers in the package pass a RoadDesign as a raw handle; a null argument maps to
   * 0, the same value a deleted wrapper holds, so both reach the callee as 0.
   */
  protected static long getCPtr(RoadDesign obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the garbage collector finalizes the wrapper, so an owned object is still
   * released if delete was never called; because delete zeroes the handle, an earlier explicit
   * delete makes this a no-op.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads calling delete, or delete racing finalize, cannot both see a
   * nonzero handle and release it twice. Trace with a handle of 42 owned: the flag becomes false,
   * delete_RoadDesign(42) runs, swigCPtr becomes 0, and a second call skips the whole block.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // A wrapper that does not own its object never calls delete_RoadDesign; it only drops its
      // handle below.
      if (swigCMemOwn) {
        // Cleared before the release call, so even if that call throws, a later delete will not
        // try to release the same handle again.
        swigCMemOwn = false;
        southRoadLibJNI.delete_RoadDesign(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new object through new_RoadDesign and takes ownership of it, so this wrapper's
   * delete is what releases it.
   */
  public RoadDesign() {
    this(southRoadLibJNI.new_RoadDesign(), true);
  }

  /**
   * The start point and azimuth are passed by value; the callee's boolean is returned unchanged,
   * and nothing is stored on the Java side.
   */
  public boolean setStartInformation(double x, double y, double azimuth) {
    return southRoadLibJNI.RoadDesign_setStartInformation(swigCPtr, this, x, y, azimuth);
  }

  public void setStartMileage(double startMileage) {
    southRoadLibJNI.RoadDesign_setStartMileage(swigCPtr, this, startMileage);
  }

  public void setMileageInterval(double mileageInterval) {
    southRoadLibJNI.RoadDesign_setMileageInterval(swigCPtr, this, mileageInterval);
  }

  /**
   * The enum is sent as its swigValue int, so a null makeStakeType throws NullPointerException
   * before the callee is reached; every other enum parameter in this class behaves the same way.
   */
  public void setMakeStakeType(MakeStakeType makeStakeType) {
    southRoadLibJNI.RoadDesign_setMakeStakeType(swigCPtr, this, makeStakeType.swigValue());
  }

  /**
   * The stake type comes back as the return value, converted by swigToEnum, while mileageInterval
   * is a pointer holder, so the callee can fill it in during the same call. Only its raw handle is
   * passed, not the holder object.
   */
  public MakeStakeType getMakeStakeInfo(SWIGTYPE_p_double mileageInterval) {
    return MakeStakeType.swigToEnum(southRoadLibJNI.RoadDesign_getMakeStakeInfo(swigCPtr, this, SWIGTYPE_p_double.getCPtr(mileageInterval)));
  }

  public void setDesignMode(DesignMode designMode) {
    southRoadLibJNI.RoadDesign_setDesignMode(swigCPtr, this, designMode.swigValue());
  }

  public DesignMode getDesignMode() {
    return DesignMode.swigToEnum(southRoadLibJNI.RoadDesign_getDesignMode(swigCPtr, this));
  }

  public int getIntersectionCount() {
    return southRoadLibJNI.RoadDesign_getIntersectionCount(swigCPtr, this);
  }

  /**
   * Adds at a caller-chosen id; the one-argument overload below calls a separate entry, __SWIG_1,
   * so any default position is decided by the callee, not supplied in Java.
   */
  public boolean addIntersection(Intersection intersection, int id) {
    return southRoadLibJNI.RoadDesign_addIntersection__SWIG_0(swigCPtr, this, Intersection.getCPtr(intersection), intersection, id);
  }

  public boolean addIntersection(Intersection intersection) {
    return southRoadLibJNI.RoadDesign_addIntersection__SWIG_1(swigCPtr, this, Intersection.getCPtr(intersection), intersection);
  }

  /**
   * Takes the same arguments as addIntersection with an id but calls its own entry,
   * addIntersectionList; the Java side adds no checks of its own.
   */
  public boolean addIntersectionList(Intersection intersection, int id) {
    return southRoadLibJNI.RoadDesign_addIntersectionList(swigCPtr, this, Intersection.getCPtr(intersection), intersection, id);
  }

  public boolean deleteIntersection(int id) {
    return southRoadLibJNI.RoadDesign_deleteIntersection(swigCPtr, this, id);
  }

  /**
   * The caller supplies an existing Intersection, and only its handle and the object itself go to
   * the callee, so anything read back lands in that object rather than in a new one.
   */
  public boolean getIntersection(int id, Intersection intersection) {
    return southRoadLibJNI.RoadDesign_getIntersection(swigCPtr, this, id, Intersection.getCPtr(intersection), intersection);
  }

  public boolean setIntersection(int id, Intersection intersection) {
    return southRoadLibJNI.RoadDesign_setIntersection(swigCPtr, this, id, Intersection.getCPtr(intersection), intersection);
  }

  /**
   * Returns nothing, so the outcome can only be seen through later queries such as getIntersection
   * or getIntersectionCount.
   */
  public void switchBack(int pointNo, double radius1, int switchBackType) {
    southRoadLibJNI.RoadDesign_switchBack(swigCPtr, this, pointNo, radius1, switchBackType);
  }

  /**
   * Each Intersection argument is sent as its handle plus the object. switchBackState is an int
   * pointer holder, so a state can be written back alongside the double result.
   */
  public double switchBack1(Intersection p0, Intersection radius0Param, Intersection p2, double radiusMin, int switchBackType, Intersection radius2Param, Intersection aParam, SWIGTYPE_p_int switchBackState) {
    return southRoadLibJNI.RoadDesign_switchBack1(swigCPtr, this, Intersection.getCPtr(p0), p0, Intersection.getCPtr(radius0Param), radius0Param, Intersection.getCPtr(p2), p2, radiusMin, switchBackType, Intersection.getCPtr(radius2Param), radius2Param, Intersection.getCPtr(aParam), aParam, SWIGTYPE_p_int.getCPtr(switchBackState));
  }

  /**
   * Every input, including the base point, is a plain value; only the boolean result comes back.
   */
  public boolean ovalCurve(int pointNo, double turnRadius1, double turnRadius2, double turnLen1, double turnLen2, double turnAngle1, double turnAngle2, double pointSpace, double basePointX, double basePointY) {
    return southRoadLibJNI.RoadDesign_ovalCurve(swigCPtr, this, pointNo, turnRadius1, turnRadius2, turnLen1, turnLen2, turnAngle1, turnAngle2, pointSpace, basePointX, basePointY);
  }

  /**
   * Three overloads drop reverseY and then reverseX; each shorter form calls its own entry,
   * __SWIG_1 or __SWIG_2, rather than passing a default flag from Java.
   */
  public boolean ovalCurve11(Intersection p1, Intersection p2, Intersection p3, OvalCurve1Param param, Intersection p4, Intersection railPoint, boolean reverseX, boolean reverseY) {
    return southRoadLibJNI.RoadDesign_ovalCurve11__SWIG_0(swigCPtr, this, Intersection.getCPtr(p1), p1, Intersection.getCPtr(p2), p2, Intersection.getCPtr(p3), p3, OvalCurve1Param.getCPtr(param), param, Intersection.getCPtr(p4), p4, Intersection.getCPtr(railPoint), railPoint, reverseX, reverseY);
  }

  public boolean ovalCurve11(Intersection p1, Intersection p2, Intersection p3, OvalCurve1Param param, Intersection p4, Intersection railPoint, boolean reverseX) {
    return southRoadLibJNI.RoadDesign_ovalCurve11__SWIG_1(swigCPtr, this, Intersection.getCPtr(p1), p1, Intersection.getCPtr(p2), p2, Intersection.getCPtr(p3), p3, OvalCurve1Param.getCPtr(param), param, Intersection.getCPtr(p4), p4, Intersection.getCPtr(railPoint), railPoint, reverseX);
  }

  public boolean ovalCurve11(Intersection p1, Intersection p2, Intersection p3, OvalCurve1Param param, Intersection p4, Intersection railPoint) {
    return southRoadLibJNI.RoadDesign_ovalCurve11__SWIG_2(swigCPtr, this, Intersection.getCPtr(p1), p1, Intersection.getCPtr(p2), p2, Intersection.getCPtr(p3), p3, OvalCurve1Param.getCPtr(param), param, Intersection.getCPtr(p4), p4, Intersection.getCPtr(railPoint), railPoint);
  }

  /**
   * Pure value call: the five numeric inputs, the direction flag and calcType go in, and the
   * callee's double is returned as is.
   */
  public double calcEaseParam(double beginR, double endR, double easeLen, double spParam, boolean easeDir, int calcType) {
    return southRoadLibJNI.RoadDesign_calcEaseParam(swigCPtr, this, beginR, endR, easeLen, spParam, easeDir, calcType);
  }

  /**
   * Tunnel parameters are indexed by i, and the TunnelParam is sent as handle plus object; get and
   * set follow the same index convention.
   */
  public boolean addTunnelParam(int i, TunnelParam param) {
    return southRoadLibJNI.RoadDesign_addTunnelParam(swigCPtr, this, i, TunnelParam.getCPtr(param), param);
  }

  public boolean delTunnelParam(int i) {
    return southRoadLibJNI.RoadDesign_delTunnelParam(swigCPtr, this, i);
  }

  public boolean getTunnelParam(int i, TunnelParam param) {
    return southRoadLibJNI.RoadDesign_getTunnelParam(swigCPtr, this, i, TunnelParam.getCPtr(param), param);
  }

  public int getTunnelParamCount() {
    return southRoadLibJNI.RoadDesign_getTunnelParamCount(swigCPtr, this);
  }

  /**
   * The tunnel and source coordinates are passed by value, so the callee cannot write them back;
   * any result can only reach the caller through the TunnelParam or the boolean.
   */
  public boolean getTunnelTransformResult(int tunnelParamNo, TunnelParam param, double xTunnel, double yTunnel, double zTunnel, double xSrc, double ySrc) {
    return southRoadLibJNI.RoadDesign_getTunnelTransformResult(swigCPtr, this, tunnelParamNo, TunnelParam.getCPtr(param), param, xTunnel, yTunnel, zTunnel, xSrc, ySrc);
  }

  public int getElementCount() {
    return southRoadLibJNI.RoadDesign_getElementCount(swigCPtr, this);
  }

  /**
   * Same add pattern as intersections: an explicit id, or the one-argument overload whose own
   * entry picks the position.
   */
  public boolean addElement(Element element, int id) {
    return southRoadLibJNI.RoadDesign_addElement__SWIG_0(swigCPtr, this, Element.getCPtr(element), element, id);
  }

  public boolean addElement(Element element) {
    return southRoadLibJNI.RoadDesign_addElement__SWIG_1(swigCPtr, this, Element.getCPtr(element), element);
  }

  public boolean addElementList(Element element, int id) {
    return southRoadLibJNI.RoadDesign_addElementList(swigCPtr, this, Element.getCPtr(element), element, id);
  }

  public boolean deleteElement(int id) {
    return southRoadLibJNI.RoadDesign_deleteElement(swigCPtr, this, id);
  }

  /**
   * Like getIntersection, this fills or reads the caller's Element through its handle, and a null
   * element reaches the callee as handle 0.
   */
  public boolean getElement(int id, Element element) {
    return southRoadLibJNI.RoadDesign_getElement(swigCPtr, this, id, Element.getCPtr(element), element);
  }

  public boolean setElement(int id, Element element) {
    return southRoadLibJNI.RoadDesign_setElement(swigCPtr, this, id, Element.getCPtr(element), element);
  }

  public int getCoordinateCount() {
    return southRoadLibJNI.RoadDesign_getCoordinateCount(swigCPtr, this);
  }

  /**
   * Coordinates use the same add, list-add, delete, get and set pattern keyed by id.
   */
  public boolean addCoordinate(Coordinate coordinate, int id) {
    return southRoadLibJNI.RoadDesign_addCoordinate__SWIG_0(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, id);
  }

  public boolean addCoordinate(Coordinate coordinate) {
    return southRoadLibJNI.RoadDesign_addCoordinate__SWIG_1(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate);
  }

  public boolean addCoordinateList(Coordinate coordinate, int id) {
    return southRoadLibJNI.RoadDesign_addCoordinateList(swigCPtr, this, Coordinate.getCPtr(coordinate), coordinate, id);
  }

  public boolean deleteCoordinate(int id) {
    return southRoadLibJNI.RoadDesign_deleteCoordinate(swigCPtr, this, id);
  }

  public boolean getCoordinate(int id, Coordinate coordinate) {
    return southRoadLibJNI.RoadDesign_getCoordinate(swigCPtr, this, id, Coordinate.getCPtr(coordinate), coordinate);
  }

  public boolean setCoordinate(int id, Coordinate coordinate) {
    return southRoadLibJNI.RoadDesign_setCoordinate(swigCPtr, this, id, Coordinate.getCPtr(coordinate), coordinate);
  }

  /**
   * Stake coordinates can only be counted and read here; this class has no method to add, set or
   * delete them.
   */
  public int getStakeCoordinateCount() {
    return southRoadLibJNI.RoadDesign_getStakeCoordinateCount(swigCPtr, this);
  }

  public boolean getStakeCoordinate(int id, StakeCoordinate stakeCoordinate) {
    return southRoadLibJNI.RoadDesign_getStakeCoordinate(swigCPtr, this, id, StakeCoordinate.getCPtr(stakeCoordinate), stakeCoordinate);
  }

  public int getBrokenChainCount() {
    return southRoadLibJNI.RoadDesign_getBrokenChainCount(swigCPtr, this);
  }

  /**
   * Unlike the other collections, broken chains have no single-item add that takes an id;
   * positioned insertion goes through addBrokenChainList.
   */
  public boolean addBrokenChain(BrokenChain brokenChain) {
    return southRoadLibJNI.RoadDesign_addBrokenChain(swigCPtr, this, BrokenChain.getCPtr(brokenChain), brokenChain);
  }

  public boolean addBrokenChainList(BrokenChain brokenChain, int id) {
    return southRoadLibJNI.RoadDesign_addBrokenChainList(swigCPtr, this, BrokenChain.getCPtr(brokenChain), brokenChain, id);
  }

  public boolean deleteBrokenChain(int id) {
    return southRoadLibJNI.RoadDesign_deleteBrokenChain(swigCPtr, this, id);
  }

  public boolean getBrokenChain(int id, BrokenChain brokenChain) {
    return southRoadLibJNI.RoadDesign_getBrokenChain(swigCPtr, this, id, BrokenChain.getCPtr(brokenChain), brokenChain);
  }

  public boolean setBrokenChain(int id, BrokenChain brokenChain) {
    return southRoadLibJNI.RoadDesign_setBrokenChain(swigCPtr, this, id, BrokenChain.getCPtr(brokenChain), brokenChain);
  }

  public int getVerticalCurveCount() {
    return southRoadLibJNI.RoadDesign_getVerticalCurveCount(swigCPtr, this);
  }

  /**
   * The parameter is a VerticalCurve even though it is named pIntersection, here and in the list,
   * get and set variants.
   */
  public boolean addVerticalCurve(VerticalCurve pIntersection) {
    return southRoadLibJNI.RoadDesign_addVerticalCurve(swigCPtr, this, VerticalCurve.getCPtr(pIntersection), pIntersection);
  }

  public boolean addVerticalCurveList(VerticalCurve pIntersection, int id) {
    return southRoadLibJNI.RoadDesign_addVerticalCurveList(swigCPtr, this, VerticalCurve.getCPtr(pIntersection), pIntersection, id);
  }

  public boolean deleteVerticalCurve(int id) {
    return southRoadLibJNI.RoadDesign_deleteVerticalCurve(swigCPtr, this, id);
  }

  public boolean getVerticalCurve(int id, VerticalCurve pIntersection) {
    return southRoadLibJNI.RoadDesign_getVerticalCurve(swigCPtr, this, id, VerticalCurve.getCPtr(pIntersection), pIntersection);
  }

  public boolean setVerticalCurve(int id, VerticalCurve pIntersection) {
    return southRoadLibJNI.RoadDesign_setVerticalCurve(swigCPtr, this, id, VerticalCurve.getCPtr(pIntersection), pIntersection);
  }

  /**
   * The mileage comes back through a double pointer holder; the overload without realIndex calls a
   * separate entry instead of passing a default index.
   */
  public boolean getSrcMileage(SWIGTYPE_p_double srcMileage, int realIndex) {
    return southRoadLibJNI.RoadDesign_getSrcMileage__SWIG_0(swigCPtr, this, SWIGTYPE_p_double.getCPtr(srcMileage), realIndex);
  }

  public boolean getSrcMileage(SWIGTYPE_p_double srcMileage) {
    return southRoadLibJNI.RoadDesign_getSrcMileage__SWIG_1(swigCPtr, this, SWIGTYPE_p_double.getCPtr(srcMileage));
  }

  /**
   * Takes and returns nothing beyond the handle, so any effect is visible only through later
   * queries.
   */
  public void updateData() {
    southRoadLibJNI.RoadDesign_updateData(swigCPtr, this);
  }

  /**
   * The callee's int status is mapped to a RoadError by swigToEnum, so callers compare enum
   * constants rather than raw codes.
   */
  public RoadError designRoad() {
    return RoadError.swigToEnum(southRoadLibJNI.RoadDesign_designRoad(swigCPtr, this));
  }

  /**
   * Mileage, offset and height go in by value, and x, y and azimuth come back through three
   * separate double pointer holders. The overload without sectionIndex uses its own entry.
   */
  public boolean getPositionAndAzimuth(double mileage, double offset, double height, SWIGTYPE_p_double x, SWIGTYPE_p_double y, SWIGTYPE_p_double azimuth, int sectionIndex) {
    return southRoadLibJNI.RoadDesign_getPositionAndAzimuth__SWIG_0(swigCPtr, this, mileage, offset, height, SWIGTYPE_p_double.getCPtr(x), SWIGTYPE_p_double.getCPtr(y), SWIGTYPE_p_double.getCPtr(azimuth), sectionIndex);
  }

  public boolean getPositionAndAzimuth(double mileage, double offset, double height, SWIGTYPE_p_double x, SWIGTYPE_p_double y, SWIGTYPE_p_double azimuth) {
    return southRoadLibJNI.RoadDesign_getPositionAndAzimuth__SWIG_1(swigCPtr, this, mileage, offset, height, SWIGTYPE_p_double.getCPtr(x), SWIGTYPE_p_double.getCPtr(y), SWIGTYPE_p_double.getCPtr(azimuth));
  }

  /**
   * Reverse of getPositionAndAzimuth: from a plane point to mileage and offset, with realIndex
   * returned through an int pointer holder.
   */
  public boolean getMileageAndOffset(double x, double y, SWIGTYPE_p_double mileage, SWIGTYPE_p_double offset, SWIGTYPE_p_int realIndex) {
    return southRoadLibJNI.RoadDesign_getMileageAndOffset(swigCPtr, this, x, y, SWIGTYPE_p_double.getCPtr(mileage), SWIGTYPE_p_double.getCPtr(offset), SWIGTYPE_p_int.getCPtr(realIndex));
  }

  /**
   * Adds a hint mileage, a starting segment index, a distance limit and a section index to the
   * reverse lookup; the segment found is written to segIndexOut, a separate holder from the
   * segIndex passed in.
   */
  public boolean getMileAndOffsetInLim(double x, double y, double hintMile, int segIndex, double limitDistance, int sectionIndex, SWIGTYPE_p_double outMile, SWIGTYPE_p_double outOffset, SWIGTYPE_p_int segIndexOut) {
    return southRoadLibJNI.RoadDesign_getMileAndOffsetInLim(swigCPtr, this, x, y, hintMile, segIndex, limitDistance, sectionIndex, SWIGTYPE_p_double.getCPtr(outMile), SWIGTYPE_p_double.getCPtr(outOffset), SWIGTYPE_p_int.getCPtr(segIndexOut));
  }

  /**
   * Height goes to a double pointer holder; both x, y and mileage are passed, and the overload
   * without sectionIndex uses its own entry.
   */
  public boolean getHeight(double x, double y, double mileage, SWIGTYPE_p_double height, int sectionIndex) {
    return southRoadLibJNI.RoadDesign_getHeight__SWIG_0(swigCPtr, this, x, y, mileage, SWIGTYPE_p_double.getCPtr(height), sectionIndex);
  }

  public boolean getHeight(double x, double y, double mileage, SWIGTYPE_p_double height) {
    return southRoadLibJNI.RoadDesign_getHeight__SWIG_1(swigCPtr, this, x, y, mileage, SWIGTYPE_p_double.getCPtr(height));
  }

  /**
   * Returns a double and also passes a double pointer holder, so the callee can report through
   * both.
   */
  public double getRoadMileage(SWIGTYPE_p_double roadMileage) {
    return southRoadLibJNI.RoadDesign_getRoadMileage(swigCPtr, this, SWIGTYPE_p_double.getCPtr(roadMileage));
  }

  /**
   * Standard section plates are kept per SectionDirection, so counts and indexes refer to the
   * direction given.
   */
  public int getStandardSectionPlateCount(SectionDirection sectionDirection) {
    return southRoadLibJNI.RoadDesign_getStandardSectionPlateCount(swigCPtr, this, sectionDirection.swigValue());
  }

  public boolean addStandardSectionPlate(Plate standardSectionPlate, SectionDirection sectionDirection, int curIndex) {
    return southRoadLibJNI.RoadDesign_addStandardSectionPlate__SWIG_0(swigCPtr, this, Plate.getCPtr(standardSectionPlate), standardSectionPlate, sectionDirection.swigValue(), curIndex);
  }

  public boolean addStandardSectionPlate(Plate standardSectionPlate, SectionDirection sectionDirection) {
    return southRoadLibJNI.RoadDesign_addStandardSectionPlate__SWIG_1(swigCPtr, this, Plate.getCPtr(standardSectionPlate), standardSectionPlate, sectionDirection.swigValue());
  }

  /**
   * The argument order differs from addStandardSectionPlate: curIndex comes before the direction
   * here. The JNI call keeps that order too, so swapping arguments would not be caught by the
   * compiler when both overloads are in use.
   */
  public boolean addStandardSectionPlateList(Plate standardSectionPlate, int curIndex, SectionDirection sectionDirection) {
    return southRoadLibJNI.RoadDesign_addStandardSectionPlateList(swigCPtr, this, Plate.getCPtr(standardSectionPlate), standardSectionPlate, curIndex, sectionDirection.swigValue());
  }

  public boolean deleteStandardSectionPlate(SectionDirection sectionDirection, int curIndex) {
    return southRoadLibJNI.RoadDesign_deleteStandardSectionPlate(swigCPtr, this, sectionDirection.swigValue(), curIndex);
  }

  public boolean getStandardSectionPlate(SectionDirection sectionDirection, int curIndex, Plate standardSectionPlate) {
    return southRoadLibJNI.RoadDesign_getStandardSectionPlate(swigCPtr, this, sectionDirection.swigValue(), curIndex, Plate.getCPtr(standardSectionPlate), standardSectionPlate);
  }

  public boolean setStandardSectionPlate(SectionDirection sectionDirection, int curIndex, Plate standardSectionPlate) {
    return southRoadLibJNI.RoadDesign_setStandardSectionPlate(swigCPtr, this, sectionDirection.swigValue(), curIndex, Plate.getCPtr(standardSectionPlate), standardSectionPlate);
  }

  /**
   * Hands over a whole VectorPlate for one direction, instead of reading plates one index at a
   * time.
   */
  public boolean getStandardSection(SectionDirection sectionDirection, VectorPlate standardSectionListPlate) {
    return southRoadLibJNI.RoadDesign_getStandardSection(swigCPtr, this, sectionDirection.swigValue(), VectorPlate.getCPtr(standardSectionListPlate), standardSectionListPlate);
  }

  /**
   * Change sections are keyed by both SectionDirection and ChangeSectionMark, and every
   * change-section method below takes that same pair.
   */
  public int getChangeSectionCount(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark) {
    return southRoadLibJNI.RoadDesign_getChangeSectionCount(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue());
  }

  /**
   * Values come as a VectorDouble wrapper; the two shorter overloads drop curIndex, then
   * changeSectionRef, and each calls its own entry.
   */
  public boolean addChangeSection(double startMileage, SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, VectorDouble changeValueList, int changeSectionRef, int curIndex) {
    return southRoadLibJNI.RoadDesign_addChangeSection__SWIG_0(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), VectorDouble.getCPtr(changeValueList), changeValueList, changeSectionRef, curIndex);
  }

  public boolean addChangeSection(double startMileage, SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, VectorDouble changeValueList, int changeSectionRef) {
    return southRoadLibJNI.RoadDesign_addChangeSection__SWIG_1(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), VectorDouble.getCPtr(changeValueList), changeValueList, changeSectionRef);
  }

  public boolean addChangeSection(double startMileage, SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, VectorDouble changeValueList) {
    return southRoadLibJNI.RoadDesign_addChangeSection__SWIG_2(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), VectorDouble.getCPtr(changeValueList), changeValueList);
  }

  /**
   * List form that takes a raw double pointer holder instead of a VectorDouble, with an optional
   * element count pISize; only the pointer's handle is passed, not the holder object.
   */
  public boolean addChangeSectionList(double startMileage, SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, SWIGTYPE_p_double changeValueList, int changeSectionRef, int curIndex, int pISize) {
    return southRoadLibJNI.RoadDesign_addChangeSectionList__SWIG_0(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), SWIGTYPE_p_double.getCPtr(changeValueList), changeSectionRef, curIndex, pISize);
  }

  public boolean addChangeSectionList(double startMileage, SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, SWIGTYPE_p_double changeValueList, int changeSectionRef, int curIndex) {
    return southRoadLibJNI.RoadDesign_addChangeSectionList__SWIG_1(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), SWIGTYPE_p_double.getCPtr(changeValueList), changeSectionRef, curIndex);
  }

  public boolean addChangeSectionList(double startMileage, SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, SWIGTYPE_p_double changeValueList, int changeSectionRef) {
    return southRoadLibJNI.RoadDesign_addChangeSectionList__SWIG_2(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), SWIGTYPE_p_double.getCPtr(changeValueList), changeSectionRef);
  }

  public boolean deleteChangeSection(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int curIndex) {
    return southRoadLibJNI.RoadDesign_deleteChangeSection(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex);
  }

  /**
   * Mixed output styles: start mileages come through a double pointer holder, values through the
   * supplied VectorDouble, and a size through an int pointer holder.
   */
  public boolean getChangeSection(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int curIndex, SWIGTYPE_p_double startMileageList, VectorDouble changeValueList, SWIGTYPE_p_int nSize) {
    return southRoadLibJNI.RoadDesign_getChangeSection(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, SWIGTYPE_p_double.getCPtr(startMileageList), VectorDouble.getCPtr(changeValueList), changeValueList, SWIGTYPE_p_int.getCPtr(nSize));
  }

  /**
   * Replaces the entry at curIndex; the overloads drop curChangeIndex, then changeSectionRef, each
   * through a distinct entry.
   */
  public boolean setChangeSection(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int curIndex, double startMileage, VectorDouble pIChangeValiable, int changeSectionRef, int curChangeIndex) {
    return southRoadLibJNI.RoadDesign_setChangeSection__SWIG_0(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, startMileage, VectorDouble.getCPtr(pIChangeValiable), pIChangeValiable, changeSectionRef, curChangeIndex);
  }

  public boolean setChangeSection(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int curIndex, double startMileage, VectorDouble pIChangeValiable, int changeSectionRef) {
    return southRoadLibJNI.RoadDesign_setChangeSection__SWIG_1(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, startMileage, VectorDouble.getCPtr(pIChangeValiable), pIChangeValiable, changeSectionRef);
  }

  public boolean setChangeSection(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int curIndex, double startMileage, VectorDouble pIChangeValiable) {
    return southRoadLibJNI.RoadDesign_setChangeSection__SWIG_2(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, startMileage, VectorDouble.getCPtr(pIChangeValiable), pIChangeValiable);
  }

  /**
   * The type is read through an int pointer holder but written as a plain int by
   * setChangeSectionType.
   */
  public boolean getChangeSectionType(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int n, SWIGTYPE_p_int changeSectionType) {
    return southRoadLibJNI.RoadDesign_getChangeSectionType(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), n, SWIGTYPE_p_int.getCPtr(changeSectionType));
  }

  public boolean setChangeSectionType(SectionDirection sectionDirection, ChangeSectionMark changeSectionMark, int n, int changeSectionType) {
    return southRoadLibJNI.RoadDesign_setChangeSectionType(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), n, changeSectionType);
  }

  /**
   * Side slopes are keyed by SectionDirection and SideSlopeMark; the mark parameter keeps the name
   * changeSectionMark here and in the add, delete, get and set methods.
   */
  public int getSideSlopeCount(SectionDirection sectionDirection, SideSlopeMark changeSectionMark) {
    return southRoadLibJNI.RoadDesign_getSideSlopeCount(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue());
  }

  public boolean addSideSlope(double startMileage, SectionDirection sectionDirection, SideSlopeMark changeSectionMark, SideSlope changeValueList, int curIndex) {
    return southRoadLibJNI.RoadDesign_addSideSlope__SWIG_0(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), SideSlope.getCPtr(changeValueList), changeValueList, curIndex);
  }

  public boolean addSideSlope(double startMileage, SectionDirection sectionDirection, SideSlopeMark changeSectionMark, SideSlope changeValueList) {
    return southRoadLibJNI.RoadDesign_addSideSlope__SWIG_1(swigCPtr, this, startMileage, sectionDirection.swigValue(), changeSectionMark.swigValue(), SideSlope.getCPtr(changeValueList), changeValueList);
  }

  public boolean deleteSideSlope(SectionDirection sectionDirection, SideSlopeMark changeSectionMark, int curIndex) {
    return southRoadLibJNI.RoadDesign_deleteSideSlope(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex);
  }

  /**
   * The start mileage and a size come back through pointer holders, and the slope data lands in
   * the supplied SideSlope.
   */
  public boolean getSideSlope(SectionDirection sectionDirection, SideSlopeMark changeSectionMark, int curIndex, SWIGTYPE_p_double startMileage, SideSlope changeValueList, SWIGTYPE_p_int nSize) {
    return southRoadLibJNI.RoadDesign_getSideSlope(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, SWIGTYPE_p_double.getCPtr(startMileage), SideSlope.getCPtr(changeValueList), changeValueList, SWIGTYPE_p_int.getCPtr(nSize));
  }

  public boolean setSideSlope(SectionDirection sectionDirection, SideSlopeMark changeSectionMark, int curIndex, double startMileage, SideSlope value, int changeSideSlopeIndex) {
    return southRoadLibJNI.RoadDesign_setSideSlope__SWIG_0(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, startMileage, SideSlope.getCPtr(value), value, changeSideSlopeIndex);
  }

  public boolean setSideSlope(SectionDirection sectionDirection, SideSlopeMark changeSectionMark, int curIndex, double startMileage, SideSlope value) {
    return southRoadLibJNI.RoadDesign_setSideSlope__SWIG_1(swigCPtr, this, sectionDirection.swigValue(), changeSectionMark.swigValue(), curIndex, startMileage, SideSlope.getCPtr(value), value);
  }

  /**
   * All index and mileage inputs are plain values; only the boolean result returns.
   */
  public boolean setMoudleIndex(SectionDirection sectionDirection, SideSlopeMark moudleDirection, int curIndex, double moudleMileage, int ipiNode, int topBottomNode) {
    return southRoadLibJNI.RoadDesign_setMoudleIndex(swigCPtr, this, sectionDirection.swigValue(), moudleDirection.swigValue(), curIndex, moudleMileage, ipiNode, topBottomNode);
  }

  /**
   * Fills the caller's VectorPlate for one mileage and side; the NoHeight variants below take
   * identical arguments but call separate entries.
   */
  public boolean getRoadSide(double roadMileage, int roadSideDirection, VectorPlate plate, int realIndex) {
    return southRoadLibJNI.RoadDesign_getRoadSide__SWIG_0(swigCPtr, this, roadMileage, roadSideDirection, VectorPlate.getCPtr(plate), plate, realIndex);
  }

  public boolean getRoadSide(double roadMileage, int roadSideDirection, VectorPlate plate) {
    return southRoadLibJNI.RoadDesign_getRoadSide__SWIG_1(swigCPtr, this, roadMileage, roadSideDirection, VectorPlate.getCPtr(plate), plate);
  }

  public boolean getRoadSideNoHeight(double roadMileage, int roadSideDirection, VectorPlate plate, int realIndex) {
    return southRoadLibJNI.RoadDesign_getRoadSideNoHeight__SWIG_0(swigCPtr, this, roadMileage, roadSideDirection, VectorPlate.getCPtr(plate), plate, realIndex);
  }

  public boolean getRoadSideNoHeight(double roadMileage, int roadSideDirection, VectorPlate plate) {
    return southRoadLibJNI.RoadDesign_getRoadSideNoHeight__SWIG_1(swigCPtr, this, roadMileage, roadSideDirection, VectorPlate.getCPtr(plate), plate);
  }

  /**
   * Plane point plus a base point in, mileage and offset out through holders; the overload without
   * realIndex uses its own entry.
   */
  public boolean getOffset(double x, double y, double spaceBasePointX, double spaceBasePointY, SWIGTYPE_p_double roadMileage, SWIGTYPE_p_double offset, int realIndex) {
    return southRoadLibJNI.RoadDesign_getOffset__SWIG_0(swigCPtr, this, x, y, spaceBasePointX, spaceBasePointY, SWIGTYPE_p_double.getCPtr(roadMileage), SWIGTYPE_p_double.getCPtr(offset), realIndex);
  }

  public boolean getOffset(double x, double y, double spaceBasePointX, double spaceBasePointY, SWIGTYPE_p_double roadMileage, SWIGTYPE_p_double offset) {
    return southRoadLibJNI.RoadDesign_getOffset__SWIG_1(swigCPtr, this, x, y, spaceBasePointX, spaceBasePointY, SWIGTYPE_p_double.getCPtr(roadMileage), SWIGTYPE_p_double.getCPtr(offset));
  }

  /**
   * bIsTopOrBottom is passed as an int, not a boolean, so the callee decides which values it
   * accepts.
   */
  public boolean getSideSlopOffset(double x, double y, double spaceBasePointX, double spaceBasePointY, int bIsTopOrBottom, SWIGTYPE_p_double outRoadMileage, SWIGTYPE_p_double outOffset, int sectionIndex) {
    return southRoadLibJNI.RoadDesign_getSideSlopOffset__SWIG_0(swigCPtr, this, x, y, spaceBasePointX, spaceBasePointY, bIsTopOrBottom, SWIGTYPE_p_double.getCPtr(outRoadMileage), SWIGTYPE_p_double.getCPtr(outOffset), sectionIndex);
  }

  public boolean getSideSlopOffset(double x, double y, double spaceBasePointX, double spaceBasePointY, int bIsTopOrBottom, SWIGTYPE_p_double outRoadMileage, SWIGTYPE_p_double outOffset) {
    return southRoadLibJNI.RoadDesign_getSideSlopOffset__SWIG_1(swigCPtr, this, x, y, spaceBasePointX, spaceBasePointY, bIsTopOrBottom, SWIGTYPE_p_double.getCPtr(outRoadMileage), SWIGTYPE_p_double.getCPtr(outOffset));
  }

  /**
   * The module name is passed as a Java String directly, alongside the Plate's handle and object.
   */
  public boolean addSideSlopMoudle(SideSlopeMark direction, int curIndex, String moudleName, Plate moudle) {
    return southRoadLibJNI.RoadDesign_addSideSlopMoudle(swigCPtr, this, direction.swigValue(), curIndex, moudleName, Plate.getCPtr(moudle), moudle);
  }

  public boolean addSideSlopMoudleList(SideSlopeMark direction, int curIndex, String name, Plate moudle, int nIndex) {
    return southRoadLibJNI.RoadDesign_addSideSlopMoudleList(swigCPtr, this, direction.swigValue(), curIndex, name, Plate.getCPtr(moudle), moudle, nIndex);
  }

  /**
   * Takes a node index as well as the module index, while delMoudle below takes only the module
   * index and direction.
   */
  public boolean delSideSlopMoudle(int curIndex, int node, SideSlopeMark direction) {
    return southRoadLibJNI.RoadDesign_delSideSlopMoudle(swigCPtr, this, curIndex, node, direction.swigValue());
  }

  public boolean delMoudle(int curIndex, SideSlopeMark direction) {
    return southRoadLibJNI.RoadDesign_delMoudle(swigCPtr, this, curIndex, direction.swigValue());
  }

  public boolean insertSideSlopMoudle(int curIndex, int index, SideSlopeMark direction, Plate moudle) {
    return southRoadLibJNI.RoadDesign_insertSideSlopMoudle(swigCPtr, this, curIndex, index, direction.swigValue(), Plate.getCPtr(moudle), moudle);
  }

  /**
   * left_right is a plain int chosen by the caller; nothing on the Java side limits its range.
   */
  public boolean setSideSlopMoudle(int curIndex, int left_right, SideSlopeMark direction, Plate moudle) {
    return southRoadLibJNI.RoadDesign_setSideSlopMoudle(swigCPtr, this, curIndex, left_right, direction.swigValue(), Plate.getCPtr(moudle), moudle);
  }

  public int getMoudleCount(SideSlopeMark direction) {
    return southRoadLibJNI.RoadDesign_getMoudleCount(swigCPtr, this, direction.swigValue());
  }

  public int getMoudlePlateCount(int curIndex, SideSlopeMark direction) {
    return southRoadLibJNI.RoadDesign_getMoudlePlateCount(swigCPtr, this, curIndex, direction.swigValue());
  }

  public boolean getMoudlePlate(int curIndex, int n, SideSlopeMark direction, Plate slopeMoudle) {
    return southRoadLibJNI.RoadDesign_getMoudlePlate(swigCPtr, this, curIndex, n, direction.swigValue(), Plate.getCPtr(slopeMoudle), slopeMoudle);
  }

  public boolean setMoudleName(int curIndex, SideSlopeMark direction, String name) {
    return southRoadLibJNI.RoadDesign_setMoudleName(swigCPtr, this, curIndex, direction.swigValue(), name);
  }

  /**
   * Takes a DrawingPoint object rather than returning a String, so the name query uses the same
   * handle-passing style as the other getters.
   */
  public boolean getMoudleName(int curIndex, SideSlopeMark direction, DrawingPoint point) {
    return southRoadLibJNI.RoadDesign_getMoudleName(swigCPtr, this, curIndex, direction.swigValue(), DrawingPoint.getCPtr(point), point);
  }

  /**
   * Points for a DrawingRange at the given distance are placed into the supplied
   * VectorDrawingPoint, and the status comes back as a RoadError.
   */
  public RoadError getDrawingPoint(DrawingRange drawingRange, double distance, VectorDrawingPoint drawingPoint) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadDesign_getDrawingPoint(swigCPtr, this, DrawingRange.getCPtr(drawingRange), drawingRange, distance, VectorDrawingPoint.getCPtr(drawingPoint), drawingPoint));
  }

  public int getIntersectionIndex() {
    return southRoadLibJNI.RoadDesign_getIntersectionIndex(swigCPtr, this);
  }

  /**
   * Hands out a second wrapper onto an object reached through this one.
   */
  public BridgeDesign GetBridgeDesign() {
    long cPtr = southRoadLibJNI.RoadDesign_GetBridgeDesign(swigCPtr, this);
    // A 0 handle yields null rather than a wrapper; a nonzero one is wrapped with ownership false,
    // so calling delete on the returned BridgeDesign only drops its handle and never releases the
    // object.
    return (cPtr == 0) ? null : new BridgeDesign(cPtr, false);
  }

  /**
   * Same pattern as GetBridgeDesign: null for a 0 handle, otherwise a TunnelDesign that does not
   * own the object.
   */
  public TunnelDesign GetTunnelDesign() {
    long cPtr = southRoadLibJNI.RoadDesign_GetTunnelDesign(swigCPtr, this);
    return (cPtr == 0) ? null : new TunnelDesign(cPtr, false);
  }

  /**
   * Takes no data beyond the handle; afterwards the count methods report whatever the callee
   * leaves.
   */
  public void clearRoad() {
    southRoadLibJNI.RoadDesign_clearRoad(swigCPtr, this);
  }

  /**
   * Evaluates one Element at a mileage; x, y and azimuth come back through three double pointer
   * holders, as in getPositionAndAzimuth.
   */
  public boolean getElementPositionAndAzimuth(Element element, double mileage, SWIGTYPE_p_double outX, SWIGTYPE_p_double outY, SWIGTYPE_p_double outAzimuth) {
    return southRoadLibJNI.RoadDesign_getElementPositionAndAzimuth(swigCPtr, this, Element.getCPtr(element), element, mileage, SWIGTYPE_p_double.getCPtr(outX), SWIGTYPE_p_double.getCPtr(outY), SWIGTYPE_p_double.getCPtr(outAzimuth));
  }

}
