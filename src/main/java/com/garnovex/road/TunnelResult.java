/*
 * Holds a native result record that TunnelDesign's outline-result methods receive by handle. Its
 * fields are Height, dHeight, the lengths rLen, vLen and hLen, the ints nr, nv and nh, and
 * tunnelX/tunnelY. A caller creates one with the public constructor, passes it into a TunnelDesign
 * query, then reads the fields through the getters. Each getter calls native code on the stored
 * handle.
 */
package com.garnovex.road;

public class TunnelResult {
  /**
   * True when this wrapper is responsible for freeing the native record. It is set false before
   * freeing, so the record is released at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address of the result record; zeroed by delete, after which accessors pass 0.
   */
  private long swigCPtr;

  protected TunnelResult(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(TunnelResult result)
  {
    // Lets TunnelDesign accept a null result, which is forwarded as handle 0.
    return result == null ? 0L : result.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that delete and finalize cannot both see a nonzero handle and free the record
   * twice.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_TunnelResult(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setHeight(double value) {
    // The native field behind getHeight and setHeight is Height with a capital H. Both accessors
    // pass this so the wrapper stays reachable during the call.
    southRoadLibJNI.TunnelResult_Height_set(this.swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.TunnelResult_Height_get(this.swigCPtr, this);
  }

  public void setDHeight(double value) {
    southRoadLibJNI.TunnelResult_dHeight_set(this.swigCPtr, this, value);
  }

  public double getDHeight() {
    return southRoadLibJNI.TunnelResult_dHeight_get(this.swigCPtr, this);
  }

  public void setRLen(double value) {
    southRoadLibJNI.TunnelResult_rLen_set(this.swigCPtr, this, value);
  }

  public double getRLen() {
    return southRoadLibJNI.TunnelResult_rLen_get(this.swigCPtr, this);
  }

  public void setNr(int value) {
    southRoadLibJNI.TunnelResult_nr_set(this.swigCPtr, this, value);
  }

  public int getNr() {
    return southRoadLibJNI.TunnelResult_nr_get(this.swigCPtr, this);
  }

  public void setVLen(double value) {
    southRoadLibJNI.TunnelResult_vLen_set(this.swigCPtr, this, value);
  }

  public double getVLen() {
    return southRoadLibJNI.TunnelResult_vLen_get(this.swigCPtr, this);
  }

  public void setNv(int value) {
    southRoadLibJNI.TunnelResult_nv_set(this.swigCPtr, this, value);
  }

  public int getNv() {
    return southRoadLibJNI.TunnelResult_nv_get(this.swigCPtr, this);
  }

  public void setHLen(double value) {
    southRoadLibJNI.TunnelResult_hLen_set(this.swigCPtr, this, value);
  }

  public double getHLen() {
    return southRoadLibJNI.TunnelResult_hLen_get(this.swigCPtr, this);
  }

  public void setNh(int value) {
    southRoadLibJNI.TunnelResult_nh_set(this.swigCPtr, this, value);
  }

  public int getNh() {
    return southRoadLibJNI.TunnelResult_nh_get(this.swigCPtr, this);
  }

  public void setTunnelX(double value) {
    southRoadLibJNI.TunnelResult_tunnelX_set(this.swigCPtr, this, value);
  }

  public double getTunnelX() {
    return southRoadLibJNI.TunnelResult_tunnelX_get(this.swigCPtr, this);
  }

  public void setTunnelY(double value) {
    southRoadLibJNI.TunnelResult_tunnelY_set(this.swigCPtr, this, value);
  }

  public double getTunnelY() {
    return southRoadLibJNI.TunnelResult_tunnelY_get(this.swigCPtr, this);
  }

  public TunnelResult() {
    // Creates an owned, empty native result ready to be handed to a TunnelDesign query.
    this(southRoadLibJNI.new_TunnelResult(), true);
  }
}
