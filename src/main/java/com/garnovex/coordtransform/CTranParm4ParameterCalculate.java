package com.garnovex.coordtransform;

/**
 * Java handle over a native four-parameter calculator: it keeps the control-point pairs (source
 * and target plane coordinates) and estimates the four parameters from them by least squares.
 */
public class CTranParm4ParameterCalculate {
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native calculator; delete clears it before freeing.
   */
  protected boolean swigCMemOwn;

  protected CTranParm4ParameterCalculate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTranParm4ParameterCalculate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized against the finalizer thread; once swigCPtr is 0, further calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CTranParm4ParameterCalculate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CTranParm4ParameterCalculate() {
    this(southCoordtransformJNI.new_CTranParm4ParameterCalculate(), true);
  }

  public boolean LoadformFile(String pszFileName) {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_LoadformFile(swigCPtr, this, pszFileName);
  }

  public boolean SaveasFile(String pszFileName) {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_SaveasFile(swigCPtr, this, pszFileName);
  }

  /**
   * After this there are no pairs, so CalculateParameter needs at least two new pairs first.
   */
  public void RemoveAll() {
    southCoordtransformJNI.CTranParm4ParameterCalculate_RemoveAll(swigCPtr, this);
  }

  public int GetSize() {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_GetSize(swigCPtr, this);
  }

  public boolean GetAt(int nIndex, TranParm4ControlCoordPar coordPar) {
    // coordPar is the receiver of the pair and must be a live wrapper; a null one sends a 0
    // pointer to the native side.
    return southCoordtransformJNI.CTranParm4ParameterCalculate_GetAt(swigCPtr, this, nIndex, TranParm4ControlCoordPar.getCPtr(coordPar), coordPar);
  }

  public boolean SetAt(int nIndex, TranParm4ControlCoordPar coordPar) {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_SetAt(swigCPtr, this, nIndex, TranParm4ControlCoordPar.getCPtr(coordPar), coordPar);
  }

  public boolean Add(TranParm4ControlCoordPar coordPar) {
    // The pair goes across by pointer; a null coordPar sends 0.
    return southCoordtransformJNI.CTranParm4ParameterCalculate_Add(swigCPtr, this, TranParm4ControlCoordPar.getCPtr(coordPar), coordPar);
  }

  public boolean RemaveAt(int nIndex) {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_RemaveAt(swigCPtr, this, nIndex);
  }

  /**
   * Needs at least two pairs; on success the result is valid and each pair's dHrms holds its
   * plane residual.
   */
  public boolean CalculateParameter() {
    return southCoordtransformJNI.CTranParm4ParameterCalculate_CalculateParameter(swigCPtr, this);
  }

  /**
   * The returned wrapper owns a native copy of the last result.
   */
  public TranParm4 GetCalculateResult() {
    // Each call returns a new wrapper over its own copy; delete it or leave it to the finalizer.
    return new TranParm4(southCoordtransformJNI.CTranParm4ParameterCalculate_GetCalculateResult(swigCPtr, this), true);
  }

}
