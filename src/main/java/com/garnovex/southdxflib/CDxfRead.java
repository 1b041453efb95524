/*
 * Java handle on a native DXF reader. It takes a file name, exposes load counters and a bounding
 * range, and hands out the layers it holds by index. GetDxfLayer wraps each layer without
 * ownership, so deleting a returned layer never frees the reader's data. Everything else is
 * forwarded directly with no checks in Java.
 */
package com.garnovex.southdxflib;

public class CDxfRead {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfRead(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfRead obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdxflibJNI.delete_CDxfRead(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfRead() {
    // Owning wrapper: delete or finalize frees the native reader.
    this(southdxflibJNI.new_CDxfRead(), true);
  }

  public boolean OpenFile(String pszFileName) {
    // The Java String is handed to native code as the path, and the result is returned as a
    // boolean.
    return southdxflibJNI.CDxfRead_OpenFile(swigCPtr, this, pszFileName);
  }

  public void Clear() {
    southdxflibJNI.CDxfRead_Clear(swigCPtr, this);
  }

  public boolean Import() {
    return southdxflibJNI.CDxfRead_Import(swigCPtr, this);
  }

  public boolean GetRange(double[] pdMinX, double[] pdMinY, double[] pdMaxX, double[] pdMaxY) {
    // Java has no out-parameters, so the four bounds come back by the native code writing into
    // arrays supplied by the caller. The boolean is returned separately.
    return southdxflibJNI.CDxfRead_GetRange(swigCPtr, this, pdMinX, pdMinY, pdMaxX, pdMaxY);
  }

  public void StopLoading() {
    southdxflibJNI.CDxfRead_StopLoading(swigCPtr, this);
  }

  public int GetLoadPos() {
    return southdxflibJNI.CDxfRead_GetLoadPos(swigCPtr, this);
  }

  public int GetLength() {
    return southdxflibJNI.CDxfRead_GetLength(swigCPtr, this);
  }

  public String GetFileName() {
    return southdxflibJNI.CDxfRead_GetFileName(swigCPtr, this);
  }

  public int GetLayerCount() {
    return southdxflibJNI.CDxfRead_GetLayerCount(swigCPtr, this);
  }

  public CDxfLayer GetDxfLayer(int nIndex) {
    long cPtr = southdxflibJNI.CDxfRead_GetDxfLayer(swigCPtr, this, nIndex);
    // A zero address yields null. Any other address is wrapped as a CDxfLayer that does not own
    // it.
    return (cPtr == 0) ? null : new CDxfLayer(cPtr, false);
  }

  public long GetDxfColor(int nIndex) {
    return southdxflibJNI.CDxfRead_GetDxfColor(swigCPtr, this, nIndex);
  }

}
