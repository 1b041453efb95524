/*
 * A Java handle for a native bridge design object. It exposes indexed add, set, get and delete
 * calls for bridge piers, culverts, their modules, module points and slope data, plus
 * setRoadDesign. Each method passes the address in swigCPtr and this object to southRoadLibJNI,
 * along with indices and the native addresses of any argument objects, and returns the native
 * result unchanged. Getters that take a BridgePier, BridgeBase, BridgePoint, BridgeSlopData or
 * RoadMoudleName work on an object supplied by the caller instead of returning a new one.
 * Ownership and release work as in BridgeBase.
 */
package com.garnovex.road;

public class BridgeDesign {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native object; without ownership, only the stored
   * address is dropped.
   */
  protected BridgeDesign(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a null BridgeDesign reaches native code as a zero address.
   */
  protected static long getCPtr(BridgeDesign obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Runs at most once per native object: ownership is cleared before the native delete and the
   * address is zeroed, so finalize after an explicit delete does nothing. Any method called
   * afterwards passes address 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgeDesign(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a new native object owned by this handle.
   */
  public BridgeDesign() {
    this(southRoadLibJNI.new_BridgeDesign(), true);
  }

  public void setRoadDesign(RoadDesign roadDesign) {
    southRoadLibJNI.BridgeDesign_setRoadDesign(swigCPtr, this, RoadDesign.getCPtr(roadDesign), roadDesign);
  }

  /**
   * Passes nIndex and pBridge's native address straight through, with no range or null check on
   * the Java side.
   */
  public boolean addBridgePier(int nIndex, BridgePier pBridge) {
    return southRoadLibJNI.BridgeDesign_addBridgePier(swigCPtr, this, nIndex, BridgePier.getCPtr(pBridge), pBridge);
  }

  public boolean delBridgePier(int nIndex) {
    return southRoadLibJNI.BridgeDesign_delBridgePier(swigCPtr, this, nIndex);
  }

  public int getBridgePierCount() {
    return southRoadLibJNI.BridgeDesign_getBridgePierCount(swigCPtr, this);
  }

  public boolean setBridgePier(int nIndex, BridgePier pBridge) {
    return southRoadLibJNI.BridgeDesign_setBridgePier(swigCPtr, this, nIndex, BridgePier.getCPtr(pBridge), pBridge);
  }

  /**
   * Takes the result object from the caller instead of creating one. Its native address is passed
   * along with the index, and the boolean is the native call's result.
   */
  public boolean getBridgePier(int nIndex, BridgePier pBridge) {
    return southRoadLibJNI.BridgeDesign_getBridgePier(swigCPtr, this, nIndex, BridgePier.getCPtr(pBridge), pBridge);
  }

  public boolean addBridgePierMoudle(int nPier) {
    return southRoadLibJNI.BridgeDesign_addBridgePierMoudle(swigCPtr, this, nPier);
  }

  public boolean delBridgePierMoudle(int nPier) {
    return southRoadLibJNI.BridgeDesign_delBridgePierMoudle(swigCPtr, this, nPier);
  }

  /**
   * Takes no pier index, unlike getBridgePierMoudlePointCount below.
   */
  public int getBridgePierMoudleCount() {
    return southRoadLibJNI.BridgeDesign_getBridgePierMoudleCount(swigCPtr, this);
  }

  public boolean setBridgePierMoudleName(int nPier, String name) {
    return southRoadLibJNI.BridgeDesign_setBridgePierMoudleName(swigCPtr, this, nPier, name);
  }

  /**
   * Requests the name into a caller-supplied RoadMoudleName rather than returning a String, while
   * setBridgePierMoudleName takes a plain String.
   */
  public boolean getBridgePierMoudleName(int nPier, RoadMoudleName moudleName) {
    return southRoadLibJNI.BridgeDesign_getBridgePierMoudleName(swigCPtr, this, nPier, RoadMoudleName.getCPtr(moudleName), moudleName);
  }

  public boolean addBridgePierMoudlePoint(int nPier, int nMoudle, BridgeBase pBase) {
    return southRoadLibJNI.BridgeDesign_addBridgePierMoudlePoint(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pBase), pBase);
  }

  /**
   * Unlike addBridgePierMoudlePoint, this takes no module index, and nVKPID comes after the point
   * object in the native call.
   */
  public boolean addBridgePierMoudlePointList(int nPier, BridgeBase pBase, int nVKPID) {
    return southRoadLibJNI.BridgeDesign_addBridgePierMoudlePointList(swigCPtr, this, nPier, BridgeBase.getCPtr(pBase), pBase, nVKPID);
  }

  public boolean delBridgePierMoudlePoint(int nPier, int nPoint) {
    return southRoadLibJNI.BridgeDesign_delBridgePierMoudlePoint(swigCPtr, this, nPier, nPoint);
  }

  public int getBridgePierMoudlePointCount(int nPier) {
    return southRoadLibJNI.BridgeDesign_getBridgePierMoudlePointCount(swigCPtr, this, nPier);
  }

  public boolean setBridgePierMoudlePoint(int nPier, int nMoudle, BridgeBase pBase) {
    return southRoadLibJNI.BridgeDesign_setBridgePierMoudlePoint(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pBase), pBase);
  }

  public boolean getBridgePierMoudlePoint(int nPier, int nMoudle, BridgeBase pBase) {
    return southRoadLibJNI.BridgeDesign_getBridgePierMoudlePoint(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pBase), pBase);
  }

  /**
   * Takes the same arguments as getBridgePierMoudlePoint, including the caller-supplied
   * BridgeBase, but calls a separate native result function.
   */
  public boolean getBridgePierMoudlePointResult(int nPier, int nMoudle, BridgeBase pBase) {
    return southRoadLibJNI.BridgeDesign_getBridgePierMoudlePointResult(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pBase), pBase);
  }

  /**
   * eDirection is passed as its swigValue(), so a null direction throws NullPointerException
   * before the native call. The four doubles go in left-start, left-end, right-start, right-end
   * order.
   */
  public boolean setBridgeSlop(int nPier, SectionDirection eDirection, double dLeftStart, double dLeftEnd, double dRightStart, double dRightEnd) {
    return southRoadLibJNI.BridgeDesign_setBridgeSlop(swigCPtr, this, nPier, eDirection.swigValue(), dLeftStart, dLeftEnd, dRightStart, dRightEnd);
  }

  /**
   * The four values are out-parameters given as SWIGTYPE_p_double handles; only their native
   * addresses are passed.
   */
  public boolean getBridgeSlop(int nPier, SectionDirection eDirection, SWIGTYPE_p_double dLeftStart, SWIGTYPE_p_double dLeftEnd, SWIGTYPE_p_double dRightStart, SWIGTYPE_p_double dRightEnd) {
    return southRoadLibJNI.BridgeDesign_getBridgeSlop(swigCPtr, this, nPier, eDirection.swigValue(), SWIGTYPE_p_double.getCPtr(dLeftStart), SWIGTYPE_p_double.getCPtr(dLeftEnd), SWIGTYPE_p_double.getCPtr(dRightStart), SWIGTYPE_p_double.getCPtr(dRightEnd));
  }

  /**
   * Takes a BridgePoint rather than a BridgeBase, plus three indices after the pier: slope type,
   * slope and point.
   */
  public boolean getBridgeSlopePoint(int nPier, int nSlopType, int nSlop, int nPoint, BridgePoint pBase) {
    return southRoadLibJNI.BridgeDesign_getBridgeSlopePoint(swigCPtr, this, nPier, nSlopType, nSlop, nPoint, BridgePoint.getCPtr(pBase), pBase);
  }

  public boolean addBridgeSlopData(int nPier, int nMoudle, SectionDirection eDirection, BridgeSlopData slopData) {
    return southRoadLibJNI.BridgeDesign_addBridgeSlopData(swigCPtr, this, nPier, nMoudle, eDirection.swigValue(), BridgeSlopData.getCPtr(slopData), slopData);
  }

  public boolean getBridgeSlopData(int nPier, int nMoudle, SectionDirection eDirection, BridgeSlopData slopData) {
    return southRoadLibJNI.BridgeDesign_getBridgeSlopData(swigCPtr, this, nPier, nMoudle, eDirection.swigValue(), BridgeSlopData.getCPtr(slopData), slopData);
  }

  public int getBridgeSlopDataCount(int nPier, SectionDirection eDirection) {
    return southRoadLibJNI.BridgeDesign_getBridgeSlopDataCount(swigCPtr, this, nPier, eDirection.swigValue());
  }

  /**
   * nIndex and nPosition take the argument positions that nPier and nMoudle hold in
   * addBridgeSlopData and getBridgeSlopData.
   */
  public boolean delBridgeSlopData(int nIndex, int nPosition, SectionDirection eDirection) {
    return southRoadLibJNI.BridgeDesign_delBridgeSlopData(swigCPtr, this, nIndex, nPosition, eDirection.swigValue());
  }

  public boolean setBridgeSlopData(int nIndex, int nPosition, SectionDirection eDirection, BridgeSlopData slopData) {
    return southRoadLibJNI.BridgeDesign_setBridgeSlopData(swigCPtr, this, nIndex, nPosition, eDirection.swigValue(), BridgeSlopData.getCPtr(slopData), slopData);
  }

  /**
   * Culverts use the BridgePier type and their points use BridgeBase, following the same call
   * pattern as the pier methods.
   */
  public boolean addCulvert(int nPier, BridgePier pCulvert) {
    return southRoadLibJNI.BridgeDesign_addCulvert(swigCPtr, this, nPier, BridgePier.getCPtr(pCulvert), pCulvert);
  }

  public boolean setCulvert(int nPier, BridgePier pCulvert) {
    return southRoadLibJNI.BridgeDesign_setCulvert(swigCPtr, this, nPier, BridgePier.getCPtr(pCulvert), pCulvert);
  }

  public boolean delCulvert(int nPier) {
    return southRoadLibJNI.BridgeDesign_delCulvert(swigCPtr, this, nPier);
  }

  public boolean getCulvert(int nPier, BridgePier pCulvert) {
    return southRoadLibJNI.BridgeDesign_getCulvert(swigCPtr, this, nPier, BridgePier.getCPtr(pCulvert), pCulvert);
  }

  public int getCulvertCount() {
    return southRoadLibJNI.BridgeDesign_getCulvertCount(swigCPtr, this);
  }

  public boolean addCulvertMoudle(int nPier) {
    return southRoadLibJNI.BridgeDesign_addCulvertMoudle(swigCPtr, this, nPier);
  }

  public boolean delCulvertMoudle(int nPier) {
    return southRoadLibJNI.BridgeDesign_delCulvertMoudle(swigCPtr, this, nPier);
  }

  /**
   * Like getBridgePierMoudleCount, this takes no culvert index.
   */
  public int getCulvertMoudleCount() {
    return southRoadLibJNI.BridgeDesign_getCulvertMoudleCount(swigCPtr, this);
  }

  public boolean setCulvertMoudleName(int nPier, String name) {
    return southRoadLibJNI.BridgeDesign_setCulvertMoudleName(swigCPtr, this, nPier, name);
  }

  public boolean getCulvertMoudleName(int nPier, RoadMoudleName moudleName) {
    return southRoadLibJNI.BridgeDesign_getCulvertMoudleName(swigCPtr, this, nPier, RoadMoudleName.getCPtr(moudleName), moudleName);
  }

  public boolean addCulvertMoudlePoint(int nPier, int nMoudle, BridgeBase pCulvert) {
    return southRoadLibJNI.BridgeDesign_addCulvertMoudlePoint(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pCulvert), pCulvert);
  }

  public boolean setCulvertMoudlePoint(int nPier, int nMoudle, BridgeBase pCulvert) {
    return southRoadLibJNI.BridgeDesign_setCulvertMoudlePoint(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pCulvert), pCulvert);
  }

  public boolean delCulvertMoudlePoint(int nPier, int nPoint) {
    return southRoadLibJNI.BridgeDesign_delCulvertMoudlePoint(swigCPtr, this, nPier, nPoint);
  }

  /**
   * The second index is named nPoint here, while setCulvertMoudlePoint and
   * getCulvertMoudlePointResult name it nMoudle; in every case it is passed in the same position.
   */
  public boolean getCulvertMoudlePoint(int nPier, int nPoint, BridgeBase pBase) {
    return southRoadLibJNI.BridgeDesign_getCulvertMoudlePoint(swigCPtr, this, nPier, nPoint, BridgeBase.getCPtr(pBase), pBase);
  }

  public int getCulvertMoudlePointCount(int nPier) {
    return southRoadLibJNI.BridgeDesign_getCulvertMoudlePointCount(swigCPtr, this, nPier);
  }

  /**
   * Passes a caller-supplied BridgeBase to a separate native result function, as
   * getBridgePierMoudlePointResult does for piers.
   */
  public boolean getCulvertMoudlePointResult(int nPier, int nMoudle, BridgeBase pCulvert) {
    return southRoadLibJNI.BridgeDesign_getCulvertMoudlePointResult(swigCPtr, this, nPier, nMoudle, BridgeBase.getCPtr(pCulvert), pCulvert);
  }

}
