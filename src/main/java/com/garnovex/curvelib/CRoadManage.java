/*
 * Proxy for a native road stake file. Each method passes the native pointer and its arguments to
 * the matching native and maps int results back to eFileError, eVtcSectionMode or eStakeMode.
 * Design data sits in indexed native lists of intersection points, elements, broken chains,
 * vertical sections and curve nodes. Structs and vectors go in through their own native pointers,
 * both as input and as output.
 */
package com.garnovex.curvelib;

/**
 * Road stake file of the older screens: intersection points or elements, broken chains and the
 * vertical sections; the design makes the stake nodes, and stakeout works against the mileage,
 * offset and angle of the current stake mode.
 */
public class CRoadManage extends CStakeManage {
  /**
   * Derived-class pointer; the base keeps the upcast one, and each level zeroes its own on delete.
   */
  private long swigCPtr;

  protected CRoadManage(long cPtr, boolean cMemoryOwn) {
    // The upcast is done natively because the base part's address may differ from this pointer.
    super(southCurveLibJNI.CRoadManage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CRoadManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The ownership flag is shared with the base and cleared before this call, so the base
        // delete only drops its pointer.
        southCurveLibJNI.delete_CRoadManage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CRoadManage() {
    // Creates a native road file owned by this proxy.
    this(southCurveLibJNI.new_CRoadManage(), true);
  }

  public eFileError OpenRoadFile(String FilePathName) {
    // The native returns an int code, which swigToEnum maps to the enum.
    return eFileError.swigToEnum(southCurveLibJNI.CRoadManage_OpenRoadFile(swigCPtr, this, FilePathName));
  }

  /**
   * bDispart also writes the designed stake nodes into the file; stakes added by hand are always
   * kept, and a file without designed nodes is designed again when opened.
   */
  public eFileError SaveRoadFile(String FilePathName, boolean bDispart) {
    return eFileError.swigToEnum(southCurveLibJNI.CRoadManage_SaveRoadFile__SWIG_0(swigCPtr, this, FilePathName, bDispart));
  }

  public eFileError SaveRoadFile(String FilePathName) {
    // Calls the one-argument native save, so the bDispart choice is left to that native.
    return eFileError.swigToEnum(southCurveLibJNI.CRoadManage_SaveRoadFile__SWIG_1(swigCPtr, this, FilePathName));
  }

  public eFileError DesignCalculate(eRoadDesignType eType) {
    // The enum reaches the native as its int swigValue.
    return eFileError.swigToEnum(southCurveLibJNI.CRoadManage_DesignCalculate(swigCPtr, this, eType.swigValue()));
  }

  /**
   * Stakeout of the measured point (north, east, height) against the current stake mode's target.
   */
  public eFileError StakeCalculate(double dN, double dE, double dZ, tagStakeResult StakeResult) {
    // StakeResult is handed over as its native pointer, so it must be a live wrapper; the native
    // writes the result there.
    return eFileError.swigToEnum(southCurveLibJNI.CRoadManage_StakeCalculate(swigCPtr, this, dN, dE, dZ, tagStakeResult.getCPtr(StakeResult), StakeResult));
  }

  /**
   * Labels of the stake nodes: key points, interval stakes and the other (added) stakes, each
   * when its flag is set.
   */
  public boolean GetNodeTextList(VectorNodeText NodeText, boolean bKeyPoint, boolean bCalculate, boolean bOther) {
    // NodeText is an output list filled through its native pointer.
    return southCurveLibJNI.CRoadManage_GetNodeTextList(swigCPtr, this, VectorNodeText.getCPtr(NodeText), NodeText, bKeyPoint, bCalculate, bOther);
  }

  /**
   * Two points of the line through the centre-line point at dMileage, dLength to each side, at
   * dAngle (degrees) from the forward direction.
   */
  public boolean GetSkewBridgeNodeList(double dMileage, double dLength, double dAngle, VectorNodeNE NodeList) {
    // NodeList receives the result through its native vector.
    return southCurveLibJNI.CRoadManage_GetSkewBridgeNodeList(swigCPtr, this, dMileage, dLength, dAngle, VectorNodeNE.getCPtr(NodeList), NodeList);
  }

  /**
   * The centre line as points every dInterval metres.
   */
  public boolean GetNodeList(double dInterval, VectorNodeNE NodeList) {
    // NodeList is filled through its native vector, as in GetSkewBridgeNodeList.
    return southCurveLibJNI.CRoadManage_GetNodeList__SWIG_0(swigCPtr, this, dInterval, VectorNodeNE.getCPtr(NodeList), NodeList);
  }

  public boolean GetNodeformMileage(double dMileage, double dOffset, tagCurveNode tNode) {
    // tNode receives the native's answer for this mileage and offset through its native pointer.
    return southCurveLibJNI.CRoadManage_GetNodeformMileage(swigCPtr, this, dMileage, dOffset, tagCurveNode.getCPtr(tNode), tNode);
  }

  public int GetIntersectCount() {
    // Pairs with the index arguments of the intersection methods below.
    return southCurveLibJNI.CRoadManage_GetIntersectCount(swigCPtr, this);
  }

  public boolean AddIntersectItem(tagIntersectItem tItem, int insertPos) {
    // insertPos chooses the slot; the shorter overload below calls a separate native that takes no
    // position.
    return southCurveLibJNI.CRoadManage_AddIntersectItem__SWIG_0(swigCPtr, this, tagIntersectItem.getCPtr(tItem), tItem, insertPos);
  }

  public boolean AddIntersectItem(tagIntersectItem tItem) {
    return southCurveLibJNI.CRoadManage_AddIntersectItem__SWIG_1(swigCPtr, this, tagIntersectItem.getCPtr(tItem), tItem);
  }

  public boolean SetIntersectItem(int index, tagIntersectItem tItem) {
    // tItem is read through its native pointer.
    return southCurveLibJNI.CRoadManage_SetIntersectItem(swigCPtr, this, index, tagIntersectItem.getCPtr(tItem), tItem);
  }

  public boolean DeleteIntersectItem(int index) {
    return southCurveLibJNI.CRoadManage_DeleteIntersectItem(swigCPtr, this, index);
  }

  public boolean GetIntersectItem(int index, tagIntersectItem tItem) {
    // Fills the caller's struct instead of returning a new one, so one wrapper can be reused
    // across indices.
    return southCurveLibJNI.CRoadManage_GetIntersectItem(swigCPtr, this, index, tagIntersectItem.getCPtr(tItem), tItem);
  }

  public int GetElementCount() {
    return southCurveLibJNI.CRoadManage_GetElementCount(swigCPtr, this);
  }

  public boolean AddElementItem(tagElementItem tItem, int insertPos) {
    // Same insert and append pair as for intersection points, on the element list.
    return southCurveLibJNI.CRoadManage_AddElementItem__SWIG_0(swigCPtr, this, tagElementItem.getCPtr(tItem), tItem, insertPos);
  }

  public boolean AddElementItem(tagElementItem tItem) {
    return southCurveLibJNI.CRoadManage_AddElementItem__SWIG_1(swigCPtr, this, tagElementItem.getCPtr(tItem), tItem);
  }

  public boolean SetElementItem(int index, tagElementItem tItem) {
    return southCurveLibJNI.CRoadManage_SetElementItem(swigCPtr, this, index, tagElementItem.getCPtr(tItem), tItem);
  }

  public boolean DeleteElementItem(int index) {
    return southCurveLibJNI.CRoadManage_DeleteElementItem(swigCPtr, this, index);
  }

  public boolean GetElementItem(int index, tagElementItem tItem) {
    // Fills the caller's tItem like GetIntersectItem.
    return southCurveLibJNI.CRoadManage_GetElementItem(swigCPtr, this, index, tagElementItem.getCPtr(tItem), tItem);
  }

  public double GetOffsetAngle() {
    // A plain double read from the native object; nothing is computed in Java.
    return southCurveLibJNI.CRoadManage_GetOffsetAngle(swigCPtr, this);
  }

  public int GetBrokenChainCount() {
    return southCurveLibJNI.CRoadManage_GetBrokenChainCount(swigCPtr, this);
  }

  public boolean AddChainItem(tagBrokenChainItem tItem) {
    // Broken chains have only this appending form, with no insert position.
    return southCurveLibJNI.CRoadManage_AddChainItem(swigCPtr, this, tagBrokenChainItem.getCPtr(tItem), tItem);
  }

  public boolean SetBrokenChainItem(int index, tagBrokenChainItem tItem) {
    return southCurveLibJNI.CRoadManage_SetBrokenChainItem(swigCPtr, this, index, tagBrokenChainItem.getCPtr(tItem), tItem);
  }

  public boolean DeleteBrokenChainItem(int index) {
    return southCurveLibJNI.CRoadManage_DeleteBrokenChainItem(swigCPtr, this, index);
  }

  public boolean GetBrokenChainItem(int index, tagBrokenChainItem tItem) {
    // Fills the caller's tItem through its native pointer.
    return southCurveLibJNI.CRoadManage_GetBrokenChainItem(swigCPtr, this, index, tagBrokenChainItem.getCPtr(tItem), tItem);
  }

  public int GetCurveNodeCount() {
    return southCurveLibJNI.CRoadManage_GetCurveNodeCount(swigCPtr, this);
  }

  public boolean AddCurveNodeItem(tagCurveNode tNode) {
    // Curve nodes, like vertical sections, are added without a position, unlike intersection
    // points and elements.
    return southCurveLibJNI.CRoadManage_AddCurveNodeItem__SWIG_1(swigCPtr, this, tagCurveNode.getCPtr(tNode), tNode);
  }

  public boolean DeleteCurveNodeItem(int index) {
    return southCurveLibJNI.CRoadManage_DeleteCurveNodeItem(swigCPtr, this, index);
  }

  public boolean GetCurveNodeItem(int index, tagCurveNode tNode) {
    // Fills the caller's tNode through its native pointer.
    return southCurveLibJNI.CRoadManage_GetCurveNodeItem(swigCPtr, this, index, tagCurveNode.getCPtr(tNode), tNode);
  }

  public int GetVtcSectionCount() {
    return southCurveLibJNI.CRoadManage_GetVtcSectionCount(swigCPtr, this);
  }

  public boolean AddVtcSectionItem(tagVtcSectionItem tItem) {
    // Appends only; there is no insert position.
    return southCurveLibJNI.CRoadManage_AddVtcSectionItem__SWIG_1(swigCPtr, this, tagVtcSectionItem.getCPtr(tItem), tItem);
  }

  public boolean SetVtcSectionItem(int index, tagVtcSectionItem tItem) {
    return southCurveLibJNI.CRoadManage_SetVtcSectionItem(swigCPtr, this, index, tagVtcSectionItem.getCPtr(tItem), tItem);
  }

  public boolean DeleteVtcSectionItem(int index) {
    return southCurveLibJNI.CRoadManage_DeleteVtcSectionItem(swigCPtr, this, index);
  }

  public boolean GetVtcSectionItem(int index, tagVtcSectionItem tItem) {
    // Fills the caller's tItem through its native pointer.
    return southCurveLibJNI.CRoadManage_GetVtcSectionItem(swigCPtr, this, index, tagVtcSectionItem.getCPtr(tItem), tItem);
  }

  public eVtcSectionMode GetVtcSectionMode() {
    // Mapped back from the native int by swigToEnum.
    return eVtcSectionMode.swigToEnum(southCurveLibJNI.CRoadManage_GetVtcSectionMode(swigCPtr, this));
  }

  public void SetVtcSectionMode(eVtcSectionMode eMode) {
    // Passed to the native as its swigValue int.
    southCurveLibJNI.CRoadManage_SetVtcSectionMode(swigCPtr, this, eMode.swigValue());
  }

  public double GetTargetMileage() {
    // A plain double read from the native object.
    return southCurveLibJNI.CRoadManage_GetTargetMileage(swigCPtr, this);
  }

  /**
   * The target of StakeCalculate: the mileage, the angle (degrees) from the forward direction
   * and the offset along it.
   */
  public void SetStakeMode(eStakeMode eMode, double dMileage, double dAngle, double dOffset) {
    // The mode goes in as its int; the three numbers go in unchanged.
    southCurveLibJNI.CRoadManage_SetStakeMode(swigCPtr, this, eMode.swigValue(), dMileage, dAngle, dOffset);
  }

  public eStakeMode GetStakeMode() {
    // Read back as the enum from the native int.
    return eStakeMode.swigToEnum(southCurveLibJNI.CRoadManage_GetStakeMode(swigCPtr, this));
  }

  /**
   * Indices of the stake nodes that are key points, interval stakes or other stakes, each when
   * its flag is set.
   */
  public boolean GetValidIndexList(VectorInt IndexList, boolean bKeyPoint, boolean bCalculate, boolean bOther) {
    // IndexList is filled through its native pointer, under the same three flags as
    // GetNodeTextList.
    return southCurveLibJNI.CRoadManage_GetValidIndexList__SWIG_0(swigCPtr, this, VectorInt.getCPtr(IndexList), IndexList, bKeyPoint, bCalculate, bOther);
  }

}
