/*
 * Wraps a dictionary of entities that lives behind a long handle, and forwards every call with
 * that handle and this wrapper to a static method of southdicsvgJNI. Through those calls, entities
 * are loaded from or saved to a file, counted, looked up by index or mark string, added, removed
 * and moved up or down. Lookups return CGisDicEntity wrappers built with the ownership flag false.
 * delete zeroes the handle, so any call made afterwards passes handle 0.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicManage {
  /**
   * True only while this wrapper is responsible for releasing the handle; delete clears it before
   * the release call, so a second delete never releases again.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Passed as the first argument of every southdicsvgJNI call; 0 once delete has run.
   */
  private transient long swigCPtr;

  /**
   * Adopts an existing handle; cMemoryOwn decides whether delete will pass it to
   * delete_CGisDicManage or only forget it.
   */
  protected CGisDicManage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Unwraps an argument for a southdicsvgJNI call, mapping a null wrapper to handle 0 instead of
   * throwing.
   */
  protected static long getCPtr(CGisDicManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and finalization cannot both release the same handle;
   * a non-owning wrapper only drops its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CGisDicManage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CGisDicManage() {
    // Obtains a fresh handle from southdicsvgJNI and owns it, so delete will release it.
    this(southdicsvgJNI.new_CGisDicManage(), true);
  }

  public boolean LoadDictionaryFile(String strFileName) {
    return southdicsvgJNI.CGisDicManage_LoadDictionaryFile(swigCPtr, this, strFileName);
  }

  public boolean SaveAsDictionaryFile(String strFileName) {
    return southdicsvgJNI.CGisDicManage_SaveAsDictionaryFile(swigCPtr, this, strFileName);
  }

  public void ClearEntityArray() {
    southdicsvgJNI.CGisDicManage_ClearEntityArray(swigCPtr, this);
  }

  public void SetFileNode(String strFileNode) {
    southdicsvgJNI.CGisDicManage_SetFileNode(swigCPtr, this, strFileNode);
  }

  public String GetFileNode() {
    return southdicsvgJNI.CGisDicManage_GetFileNode(swigCPtr, this);
  }

  public long GetEntityCount() {
    return southdicsvgJNI.CGisDicManage_GetEntityCount(swigCPtr, this);
  }

  public CGisDicEntity GetDicEntity(long nEntityIndex) {
    long cPtr = southdicsvgJNI.CGisDicManage_GetDicEntity__SWIG_0(swigCPtr, this, nEntityIndex);
    // A handle of 0 becomes null, so callers must check before use; the wrapper gets ownership
    // false, so deleting it releases nothing.
    return (cPtr == 0) ? null : new CGisDicEntity(cPtr, false);
  }

  public CGisDicEntity GetDicEntity(String strMarkStr) {
    long cPtr = southdicsvgJNI.CGisDicManage_GetDicEntity__SWIG_1(swigCPtr, this, strMarkStr);
    return (cPtr == 0) ? null : new CGisDicEntity(cPtr, false);
  }

  public boolean AddEntity(CGisDicEntity pCGisDicEntity) {
    // Sends both the entity's handle and its wrapper; a null entity goes across as handle 0.
    return southdicsvgJNI.CGisDicManage_AddEntity(swigCPtr, this, CGisDicEntity.getCPtr(pCGisDicEntity), pCGisDicEntity);
  }

  public boolean RemoveEntity(long nEntityIndex) {
    return southdicsvgJNI.CGisDicManage_RemoveEntity__SWIG_0(swigCPtr, this, nEntityIndex);
  }

  public boolean RemoveEntity(String strMarkStr) {
    return southdicsvgJNI.CGisDicManage_RemoveEntity__SWIG_1(swigCPtr, this, strMarkStr);
  }

  public boolean MoveUpEntity(long nEntityIndex) {
    return southdicsvgJNI.CGisDicManage_MoveUpEntity(swigCPtr, this, nEntityIndex);
  }

  public boolean MoveDownEntity(long nEntityIndex) {
    return southdicsvgJNI.CGisDicManage_MoveDownEntity(swigCPtr, this, nEntityIndex);
  }

}
