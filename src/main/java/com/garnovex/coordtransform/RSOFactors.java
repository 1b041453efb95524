/*
 * Holds one record of RSO factors behind the long handle swigCPtr. The record has a flag, a
 * string, R1 with A1 to A5, R2 with B1 to B5, and two N/E pairs, each reached only through a
 * getter and setter that forward to southCoordtransformJNI. The public constructor creates and
 * owns a record. delete frees an owned record once and zeroes the handle, and finalize calls
 * delete when the collector reclaims the wrapper.
 */
package com.garnovex.coordtransform;

/**
 * RSO投影直接法系数轴系转换参数。
 */
public class RSOFactors {
  private long swigCPtr;
  /**
   * True only when this wrapper must release the record; the protected constructor lets a wrapper
   * refer to a record that something else frees.
   */
  protected boolean swigCMemOwn;

  protected RSOFactors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RSOFactors obj) {
    // Returns 0 for null, so a missing wrapper becomes a zero handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the release, so a repeat call, or finalize after an explicit
        // delete, finds nothing to free. synchronized keeps two threads from both passing this
        // check.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_RSOFactors(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValid(boolean value) {
    // Each accessor passes this along with the handle, which keeps the wrapper reachable for the
    // whole call, so finalize cannot release the record while the call is using it.
    southCoordtransformJNI.RSOFactors_bValid_set(swigCPtr, this, value);
  }

  public boolean getBValid() {
    return southCoordtransformJNI.RSOFactors_bValid_get(swigCPtr, this);
  }

  public void setStates(String value) {
    // The value is handed to the bridge as a Java String; this class does no conversion or check
    // of its own.
    southCoordtransformJNI.RSOFactors_states_set(swigCPtr, this, value);
  }

  public String getStates() {
    return southCoordtransformJNI.RSOFactors_states_get(swigCPtr, this);
  }

  public void setR1(double value) {
    southCoordtransformJNI.RSOFactors_R1_set(swigCPtr, this, value);
  }

  public double getR1() {
    return southCoordtransformJNI.RSOFactors_R1_get(swigCPtr, this);
  }

  public void setA1(double value) {
    southCoordtransformJNI.RSOFactors_A1_set(swigCPtr, this, value);
  }

  public double getA1() {
    return southCoordtransformJNI.RSOFactors_A1_get(swigCPtr, this);
  }

  public void setA2(double value) {
    southCoordtransformJNI.RSOFactors_A2_set(swigCPtr, this, value);
  }

  public double getA2() {
    return southCoordtransformJNI.RSOFactors_A2_get(swigCPtr, this);
  }

  public void setA3(double value) {
    southCoordtransformJNI.RSOFactors_A3_set(swigCPtr, this, value);
  }

  public double getA3() {
    return southCoordtransformJNI.RSOFactors_A3_get(swigCPtr, this);
  }

  public void setA4(double value) {
    southCoordtransformJNI.RSOFactors_A4_set(swigCPtr, this, value);
  }

  public double getA4() {
    return southCoordtransformJNI.RSOFactors_A4_get(swigCPtr, this);
  }

  public void setA5(double value) {
    southCoordtransformJNI.RSOFactors_A5_set(swigCPtr, this, value);
  }

  public double getA5() {
    return southCoordtransformJNI.RSOFactors_A5_get(swigCPtr, this);
  }

  public void setR2(double value) {
    southCoordtransformJNI.RSOFactors_R2_set(swigCPtr, this, value);
  }

  public double getR2() {
    return southCoordtransformJNI.RSOFactors_R2_get(swigCPtr, this);
  }

  public void setB1(double value) {
    southCoordtransformJNI.RSOFactors_B1_set(swigCPtr, this, value);
  }

  public double getB1() {
    return southCoordtransformJNI.RSOFactors_B1_get(swigCPtr, this);
  }

  public void setB2(double value) {
    southCoordtransformJNI.RSOFactors_B2_set(swigCPtr, this, value);
  }

  public double getB2() {
    return southCoordtransformJNI.RSOFactors_B2_get(swigCPtr, this);
  }

  public void setB3(double value) {
    southCoordtransformJNI.RSOFactors_B3_set(swigCPtr, this, value);
  }

  public double getB3() {
    return southCoordtransformJNI.RSOFactors_B3_get(swigCPtr, this);
  }

  public void setB4(double value) {
    southCoordtransformJNI.RSOFactors_B4_set(swigCPtr, this, value);
  }

  public double getB4() {
    return southCoordtransformJNI.RSOFactors_B4_get(swigCPtr, this);
  }

  public void setB5(double value) {
    southCoordtransformJNI.RSOFactors_B5_set(swigCPtr, this, value);
  }

  public double getB5() {
    return southCoordtransformJNI.RSOFactors_B5_get(swigCPtr, this);
  }

  /**
   * N_ORSO/E_ORSO and N_OCass/E_OCass are two independent pairs, and nothing here ties either pair
   * to the coefficients above.
   */
  public void setN_ORSO(double value) {
    southCoordtransformJNI.RSOFactors_N_ORSO_set(swigCPtr, this, value);
  }

  public double getN_ORSO() {
    return southCoordtransformJNI.RSOFactors_N_ORSO_get(swigCPtr, this);
  }

  public void setE_ORSO(double value) {
    southCoordtransformJNI.RSOFactors_E_ORSO_set(swigCPtr, this, value);
  }

  public double getE_ORSO() {
    return southCoordtransformJNI.RSOFactors_E_ORSO_get(swigCPtr, this);
  }

  public void setN_OCass(double value) {
    southCoordtransformJNI.RSOFactors_N_OCass_set(swigCPtr, this, value);
  }

  public double getN_OCass() {
    return southCoordtransformJNI.RSOFactors_N_OCass_get(swigCPtr, this);
  }

  public void setE_OCass(double value) {
    southCoordtransformJNI.RSOFactors_E_OCass_set(swigCPtr, this, value);
  }

  public double getE_OCass() {
    return southCoordtransformJNI.RSOFactors_E_OCass_get(swigCPtr, this);
  }

  public RSOFactors() {
    // Passing true makes this wrapper the owner, so delete or finalize will free the new record.
    this(southCoordtransformJNI.new_RSOFactors(), true);
  }

}
