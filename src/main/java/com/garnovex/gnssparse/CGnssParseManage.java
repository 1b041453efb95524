/*
 * Wraps a native parser object behind a JNI handle; the constructor allocates it and marks this
 * wrapper as its owner. Each method forwards swigCPtr and this to a matching native call. Callers
 * set options with SetParseTpye and SetSicVersion, pass raw bytes to ProcessParse, attach or
 * detach the two listener types, and read results back as strings or as a CSicCommand.
 */
package com.garnovex.gnssparse;

public class CGnssParseManage {
  /**
   * Native address of the parser. It is 0 after delete, and getCPtr also reports 0 for a null
   * wrapper.
   */
  private long swigCPtr;
  /**
   * Cleared before the native free, so a repeated delete or finalize cannot free the object twice.
   */
  protected boolean swigCMemOwn;

  protected CGnssParseManage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CGnssParseManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned native object when delete was never called.
   */
  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so delete and finalize see one state; a non-owning wrapper only zeroes its
   * pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_CGnssParseManage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CGnssParseManage() {
    this(southgnssparselibJNI.new_CGnssParseManage(), true);
  }

  public void SetParseTpye(int iType) {
    southgnssparselibJNI.CGnssParseManage_SetParseTpye(swigCPtr, this, iType);
  }

  public void SetSicVersion(SicVersion iVersion) {
    southgnssparselibJNI.CGnssParseManage_SetSicVersion(swigCPtr, this, iVersion.swigValue());
  }

  /**
   * pData and iLen go to native code as given, with no Java-side check that iLen fits
   * pData.length.
   */
  public boolean ProcessParse(byte[] pData, int iLen) {
    return southgnssparselibJNI.CGnssParseManage_ProcessParse(swigCPtr, this, pData, iLen);
  }

  public void RegGnssOutputListener(GnssOutputListener pGnssOutputListener) {
    southgnssparselibJNI.CGnssParseManage_RegGnssOutputListener(swigCPtr, this, GnssOutputListener.getCPtr(pGnssOutputListener), pGnssOutputListener);
  }

  public void UnRegGnssOutputListener() {
    southgnssparselibJNI.CGnssParseManage_UnRegGnssOutputListener(swigCPtr, this);
  }

  public void RegSicOutputListener(SicOutputListener pSicOutputListener) {
    southgnssparselibJNI.CGnssParseManage_RegSicOutputListener(swigCPtr, this, SicOutputListener.getCPtr(pSicOutputListener), pSicOutputListener);
  }

  public void UnRegSicOutputListener() {
    southgnssparselibJNI.CGnssParseManage_UnRegSicOutputListener(swigCPtr, this);
  }

  public String GetGnssDataGGA() {
    return southgnssparselibJNI.CGnssParseManage_GetGnssDataGGA(swigCPtr, this);
  }

  public int GetPsicBackSize() {
    return southgnssparselibJNI.CGnssParseManage_GetPsicBackSize(swigCPtr, this);
  }

  public String GetPsicBackCommand(int pos) {
    return southgnssparselibJNI.CGnssParseManage_GetPsicBackCommand(swigCPtr, this, pos);
  }

  /**
   * Each call builds a new non-owning wrapper, so deleting it never frees the native object; a 0
   * handle yields null.
   */
  public CSicCommand GetSicCommandManage() {
    long cPtr = southgnssparselibJNI.CGnssParseManage_GetSicCommandManage(swigCPtr, this);
    return (cPtr == 0) ? null : new CSicCommand(cPtr, false);
  }

}
