/*
 * Wraps a native parameter-calculation object behind a handle: the Java side stores only an
 * address and an ownership flag, and every method forwards to the JNI bridge class with that
 * address. On the native side it keeps an indexed list of control-point records, plus conversion
 * settings and a coordinate system. The list is edited with Add, GetAt, SetAt, RemaveAt, RemoveAll
 * and GetSize, or loaded from and saved to a file, and CalculateParameter runs on it. Records and
 * settings cross the boundary as the native addresses of their own wrappers.
 */
package com.garnovex.coordtransform;

public class CTransformParameterCalculate {
  /**
   * True when this wrapper must free the native object; delete clears it before freeing, so the
   * object is released at most once.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address; it becomes 0 after delete, and later calls then pass a zero handle.
   */
  private long swigCPtr;

  protected CTransformParameterCalculate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null, so a null argument reaches native code as a zero address.
   */
  protected static long getCPtr(CTransformParameterCalculate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Synchronized so finalization and an explicit call cannot both run the free at once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CTransformParameterCalculate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CTransformParameterCalculate() {
    this(southCoordtransformJNI.new_CTransformParameterCalculate(), true);
  }

  public boolean LoadformFile(String pszFileName) {
	// Passing this alongside the address keeps the wrapper reachable during the native call, so it
	// cannot be finalized and freed mid-call.
	return southCoordtransformJNI.CTransformParameterCalculate_LoadformFile(swigCPtr, this, pszFileName);
  }

  public boolean SaveasFile(String pszFileName) {
    return southCoordtransformJNI.CTransformParameterCalculate_SaveasFile(swigCPtr, this, pszFileName);
  }

  public void RemoveAll() {
    southCoordtransformJNI.CTransformParameterCalculate_RemoveAll(swigCPtr, this);
  }

  public int GetSize() {
    return southCoordtransformJNI.CTransformParameterCalculate_GetSize(swigCPtr, this);
  }

  /**
   * Works on the caller's record, passed by its native address, rather than returning a new
   * wrapper.
   */
  public boolean GetAt(int nIndex, ControlCoordPar coordPar) {
	return southCoordtransformJNI.CTransformParameterCalculate_GetAt(swigCPtr, this, nIndex, ControlCoordPar.getCPtr(coordPar), coordPar);
  }

  public boolean SetAt(int nIndex, ControlCoordPar coordPar) {
	return southCoordtransformJNI.CTransformParameterCalculate_SetAt(swigCPtr, this, nIndex, ControlCoordPar.getCPtr(coordPar), coordPar);
  }

  public boolean Add(ControlCoordPar coordPar) {
	return southCoordtransformJNI.CTransformParameterCalculate_Add(swigCPtr, this, ControlCoordPar.getCPtr(coordPar), coordPar);
  }

  public boolean RemaveAt(int nIndex) {
    return southCoordtransformJNI.CTransformParameterCalculate_RemaveAt(swigCPtr, this, nIndex);
  }

  public void SetConvertConfigPar(ConvertConfigPar pPar) {
    southCoordtransformJNI.CTransformParameterCalculate_SetConvertConfigPar(swigCPtr, this, ConvertConfigPar.getCPtr(pPar), pPar);
  }

  public ConvertConfigPar GetConvertConfigPar() {
    // The returned wrapper owns its native object and frees it on delete or finalization.
    return new ConvertConfigPar(southCoordtransformJNI.CTransformParameterCalculate_GetConvertConfigPar(swigCPtr, this), true);
  }

  public void SetCoordinateSystem(CoordinateSystemParameter pPar) {
    southCoordtransformJNI.CTransformParameterCalculate_SetCoordinateSystem(swigCPtr, this, CoordinateSystemParameter.getCPtr(pPar), pPar);
  }

  public CoordinateSystemParameter GetCalculateCoordinateSystem() {
    return new CoordinateSystemParameter(southCoordtransformJNI.CTransformParameterCalculate_GetCalculateCoordinateSystem(swigCPtr, this), true);
  }

  public boolean CalculateParameter() {
    return southCoordtransformJNI.CTransformParameterCalculate_CalculateParameter(swigCPtr, this);
  }

}
