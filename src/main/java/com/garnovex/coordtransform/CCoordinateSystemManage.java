package com.garnovex.coordtransform;

/**
 * Java handle over a native coordinate-system manager: it keeps one coordinate-system parameter
 * set and reads or writes it as a coordinate-system file.
 */
public class CCoordinateSystemManage {
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native object; it is false for wrappers over objects
   * owned elsewhere.
   */
  protected boolean swigCMemOwn;

  protected CCoordinateSystemManage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordinateSystemManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized because the finalizer thread and an explicit call can both reach here. The zero
   * check makes repeated calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordinateSystemManage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CCoordinateSystemManage() {
    this(southCoordtransformJNI.new_CCoordinateSystemManage(), true);
  }

  /**
   * Resets the managed parameter set to the default coordinate system.
   */
  public void initManage() {
    southCoordtransformJNI.CCoordinateSystemManage_initManage(swigCPtr, this);
  }

  public boolean LoadformFile(String pszFileName) {
    return southCoordtransformJNI.CCoordinateSystemManage_LoadformFile(swigCPtr, this, pszFileName);
  }

  public boolean SaveasFile(String pszFileName) {
    return southCoordtransformJNI.CCoordinateSystemManage_SaveasFile__SWIG_0(swigCPtr, this, pszFileName);
  }

  public boolean SetCoordinateSystemPar(CoordinateSystemParameter pPar) {
    // pPar goes along with its pointer so it stays reachable until the native call returns. A null
    // pPar sends a 0 pointer.
    return southCoordtransformJNI.CCoordinateSystemManage_SetCoordinateSystemPar(swigCPtr, this, CoordinateSystemParameter.getCPtr(pPar), pPar);
  }

  /**
   * The native side hands back a copy of the managed parameters, owned by the returned wrapper;
   * changes reach the manager only through SetCoordinateSystemPar.
   */
  public CoordinateSystemParameter GetCoordinateSystemPar() {
    // Each call makes a new owning wrapper; delete it or leave it to the finalizer.
    return new CoordinateSystemParameter(southCoordtransformJNI.CCoordinateSystemManage_GetCoordinateSystemPar(swigCPtr, this), true);
  }

  /**
   * Coordinate-system files are plain text: a file is usable when it reads, none is encrypted,
   * and unEncrypt accepts no licence.
   */
  public boolean isUseable(String strFileName) {
    return southCoordtransformJNI.CCoordinateSystemManage_isUseable(swigCPtr, this, strFileName);
  }

  public boolean isEncrypt() {
    return southCoordtransformJNI.CCoordinateSystemManage_isEncrypt(swigCPtr, this);
  }

  public boolean unEncrypt(String strLicenceFileName) {
    return southCoordtransformJNI.CCoordinateSystemManage_unEncrypt(swigCPtr, this, strLicenceFileName);
  }

}
