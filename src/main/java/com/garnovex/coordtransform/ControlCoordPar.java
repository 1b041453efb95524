/*
 * Wraps one native control-point record: a name, known N, E and H values, source B, L and H
 * values, two rms figures, two use flags and a second name. The wrapper holds no field values
 * itself. Every getter and setter crosses into native code through the JNI bridge class, so a read
 * shows what the native record holds at that moment and a write takes effect there at once.
 */
package com.garnovex.coordtransform;

public class ControlCoordPar {
  /**
   * Decides whether delete frees the native record; the public constructor sets it to true.
   */
  protected boolean swigCMemOwn;
  /**
   * 0 means there is no native record; delete sets it to 0.
   */
  private long swigCPtr;

  protected ControlCoordPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Used when a record is passed to another wrapper's native call, such as Add or SetAt on the
   * calculator; null maps to 0.
   */
  protected static long getCPtr(ControlCoordPar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Frees the native record only when owned, and clears ownership first, so a second call,
   * explicit or from finalize, does nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_ControlCoordPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ControlCoordPar() {
    // Allocates a fresh native record that this wrapper owns.
    this(southCoordtransformJNI.new_ControlCoordPar(), true);
  }

  public void setStrName(String value) {
    // Like every accessor here, forwards the value with this wrapper's address; after delete that
    // address is 0.
    southCoordtransformJNI.ControlCoordPar_strName_set(swigCPtr, this, value);
  }

  public String getStrName() {
    return southCoordtransformJNI.ControlCoordPar_strName_get(swigCPtr, this);
  }

  public void setDKnownN(double value) {
    // Each getter and setter pair maps to one native field; the Java side applies no range or unit
    // check to the value.
    southCoordtransformJNI.ControlCoordPar_dKnownN_set(swigCPtr, this, value);
  }

  public double getDKnownN() {
    return southCoordtransformJNI.ControlCoordPar_dKnownN_get(swigCPtr, this);
  }

  public void setDKnownE(double value) {
    southCoordtransformJNI.ControlCoordPar_dKnownE_set(swigCPtr, this, value);
  }

  public double getDKnownE() {
    return southCoordtransformJNI.ControlCoordPar_dKnownE_get(swigCPtr, this);
  }

  public void setDKnownH(double value) {
    southCoordtransformJNI.ControlCoordPar_dKnownH_set(swigCPtr, this, value);
  }

  public double getDKnownH() {
    return southCoordtransformJNI.ControlCoordPar_dKnownH_get(swigCPtr, this);
  }

  public void setDSourceB(double value) {
    southCoordtransformJNI.ControlCoordPar_dSourceB_set(swigCPtr, this, value);
  }

  public double getDSourceB() {
    return southCoordtransformJNI.ControlCoordPar_dSourceB_get(swigCPtr, this);
  }

  public void setDSourceL(double value) {
    southCoordtransformJNI.ControlCoordPar_dSourceL_set(swigCPtr, this, value);
  }

  public double getDSourceL() {
    return southCoordtransformJNI.ControlCoordPar_dSourceL_get(swigCPtr, this);
  }

  public void setDSourceH(double value) {
    southCoordtransformJNI.ControlCoordPar_dSourceH_set(swigCPtr, this, value);
  }

  public double getDSourceH() {
    return southCoordtransformJNI.ControlCoordPar_dSourceH_get(swigCPtr, this);
  }

  public void setDHrms(double value) {
    southCoordtransformJNI.ControlCoordPar_dHrms_set(swigCPtr, this, value);
  }

  public double getDHrms() {
    return southCoordtransformJNI.ControlCoordPar_dHrms_get(swigCPtr, this);
  }

  public void setDVrms(double value) {
    southCoordtransformJNI.ControlCoordPar_dVrms_set(swigCPtr, this, value);
  }

  public double getDVrms() {
    return southCoordtransformJNI.ControlCoordPar_dVrms_get(swigCPtr, this);
  }

  public void setBUsePlane(boolean value) {
    southCoordtransformJNI.ControlCoordPar_bUsePlane_set(swigCPtr, this, value);
  }

  public boolean getBUsePlane() {
    return southCoordtransformJNI.ControlCoordPar_bUsePlane_get(swigCPtr, this);
  }

  public void setBUseHeight(boolean value) {
    southCoordtransformJNI.ControlCoordPar_bUseHeight_set(swigCPtr, this, value);
  }

  public boolean getBUseHeight() {
    return southCoordtransformJNI.ControlCoordPar_bUseHeight_get(swigCPtr, this);
  }

  public void setStrNameBLH(String value) {
    // Set and read through JNI calls separate from strName, so the two names are independent.
    southCoordtransformJNI.ControlCoordPar_strNameBLH_set(swigCPtr, this, value);
  }

  public String getStrNameBLH() {
    return southCoordtransformJNI.ControlCoordPar_strNameBLH_get(swigCPtr, this);
  }

}
