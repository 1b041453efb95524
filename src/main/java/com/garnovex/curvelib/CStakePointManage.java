/*
 * Wraps a native stake-point manager so Java code can load and save point files, run stake
 * calculations, and edit the list of stake nodes. It also inherits the native state exposed by
 * CStakeManage. Each method passes swigCPtr and this to southCurveLibJNI and returns the native
 * result. Integer status codes are mapped through eFileError.swigToEnum. Once delete() has run,
 * the pointer is 0, so later calls hand 0 to the native side.
 */
package com.garnovex.curvelib;

public class CStakePointManage extends CStakeManage {
  /**
   * Native address of this object as the derived type, kept apart from the upcast address held by
   * the superclass.
   */
  private long swigCPtr;

  /**
   * The superclass gets the pointer converted by CStakePointManage_SWIGUpcast, while this class
   * keeps the raw cPtr, so each level calls native code with the address matching its own type.
   */
  protected CStakePointManage(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakePointManage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, letting callers pass a missing object straight to native calls without a
   * separate check.
   */
  protected static long getCPtr(CStakePointManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads cannot both see ownership and free the same native object twice.
   * The native free runs only while this wrapper owns the memory, and the pointer is zeroed either
   * way. A repeated call, such as finalize after an explicit delete, skips the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_CStakePointManage(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after this level is cleared so the base wrapper also drops its upcast pointer.
    super.delete();
  }

  /**
   * Creates a fresh native object and marks this wrapper as its owner, so delete() will free it.
   */
  public CStakePointManage() {
    this(southCurveLibJNI.new_CStakePointManage(), true);
  }

  public eFileError OpenPointFile(String FilePathName) {
    return eFileError.swigToEnum(southCurveLibJNI.CStakePointManage_OpenPointFile(swigCPtr, this, FilePathName));
  }

  public eFileError SavePointFile(String FilePathName) {
    return eFileError.swigToEnum(southCurveLibJNI.CStakePointManage_SavePointFile(swigCPtr, this, FilePathName));
  }

  /**
   * StakeResult travels as its native address plus the Java reference. A status code with no
   * matching eFileError constant makes swigToEnum throw IllegalArgumentException.
   */
  public eFileError StakeCalculate(int nElementID, double dPile, double dGpsE, double dGpsN, tagStakeResult StakeResult) {
    return eFileError.swigToEnum(southCurveLibJNI.CStakePointManage_StakeCalculate(swigCPtr, this, nElementID, dPile, dGpsE, dGpsN, tagStakeResult.getCPtr(StakeResult), StakeResult));
  }

  public int GetLastStakeIndex() {
    return southCurveLibJNI.CStakePointManage_GetLastStakeIndex(swigCPtr, this);
  }

  public int GetStakeNodeCount() {
    return southCurveLibJNI.CStakePointManage_GetStakeNodeCount(swigCPtr, this);
  }

  /**
   * This overload forwards insertPos; the one below calls a separate native entry that takes no
   * position.
   */
  public boolean AddStakeNodeItem(tagCurveNode tPNode, int insertPos) {
    return southCurveLibJNI.CStakePointManage_AddStakeNodeItem__SWIG_0(swigCPtr, this, tagCurveNode.getCPtr(tPNode), tPNode, insertPos);
  }

  public boolean AddStakeNodeItem(tagCurveNode tPNode) {
    return southCurveLibJNI.CStakePointManage_AddStakeNodeItem__SWIG_1(swigCPtr, this, tagCurveNode.getCPtr(tPNode), tPNode);
  }

  public boolean DeleteStakeNodeItem(int index) {
    return southCurveLibJNI.CStakePointManage_DeleteStakeNodeItem(swigCPtr, this, index);
  }

  /**
   * tPNode is passed by native address together with the Java object, and the boolean reports the
   * native outcome.
   */
  public boolean GetStakeNodeItem(int index, tagCurveNode tPNode) {
    return southCurveLibJNI.CStakePointManage_GetStakeNodeItem(swigCPtr, this, index, tagCurveNode.getCPtr(tPNode), tPNode);
  }

  public boolean SetStakeNodeItem(int index, tagCurveNode tPNode) {
    return southCurveLibJNI.CStakePointManage_SetStakeNodeItem(swigCPtr, this, index, tagCurveNode.getCPtr(tPNode), tPNode);
  }

  public int GetLatestStakeNode(double dE, double dN) {
    return southCurveLibJNI.CStakePointManage_GetLatestStakeNode(swigCPtr, this, dE, dN);
  }

  public boolean SetAlreadyStakeMask(int index, boolean Mask) {
    return southCurveLibJNI.CStakePointManage_SetAlreadyStakeMask(swigCPtr, this, index, Mask);
  }

  public boolean GetNodeTextList(VectorNodeText NodeText) {
    return southCurveLibJNI.CStakePointManage_GetNodeTextList(swigCPtr, this, VectorNodeText.getCPtr(NodeText), NodeText);
  }

}
