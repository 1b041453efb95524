/*
 * Java view of a native layer that holds counted collections of points, lines, planes, texts and
 * ellipses. Each kind is read with a Count method and an indexed Get method. The wrappers that the
 * Get methods return do not own their native objects, so deleting them never frees the layer's
 * contents. A layer made by the int constructor owns its native object, while one from
 * CDxfRead.GetDxfLayer does not.
 */
package com.garnovex.southdxflib;

public class CDxfLayer {
  private long swigCPtr;
  /**
   * Decides whether delete frees the native layer. It is false for layers handed out by a reader.
   */
  protected boolean swigCMemOwn;

  protected CDxfLayer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfLayer obj) {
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
        southdxflibJNI.delete_CDxfLayer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfLayer(int color) {
    // The colour is passed unchanged to the native constructor, and the resulting object is owned
    // by this wrapper.
    this(southdxflibJNI.new_CDxfLayer(color), true);
  }

  public int GetLayerName() {
    return southdxflibJNI.CDxfLayer_GetLayerName(swigCPtr, this);
  }

  public int GetPointCount() {
    return southdxflibJNI.CDxfLayer_GetPointCount(swigCPtr, this);
  }

  public CDxfPointData GetPointData(int nIndex) {
    // A zero native address becomes null instead of a wrapper, so callers must check the result. A
    // non-zero address is wrapped without ownership.
    long cPtr = southdxflibJNI.CDxfLayer_GetPointData(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CDxfPointData(cPtr, false);
  }

  public int GetLineCount() {
    return southdxflibJNI.CDxfLayer_GetLineCount(swigCPtr, this);
  }

  public CDxfLineData GetLineData(int nIndex) {
    // Same pattern as GetPointData: null for a zero address, otherwise a non-owning CDxfLineData.
    long cPtr = southdxflibJNI.CDxfLayer_GetLineData(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CDxfLineData(cPtr, false);
  }

  public int GetPlaneCount() {
    return southdxflibJNI.CDxfLayer_GetPlaneCount(swigCPtr, this);
  }

  public CDxfPlaneData GetPlaneData(int nIndex) {
    long cPtr = southdxflibJNI.CDxfLayer_GetPlaneData(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CDxfPlaneData(cPtr, false);
  }

  public int GetTextCount() {
    return southdxflibJNI.CDxfLayer_GetTextCount(swigCPtr, this);
  }

  public CDxfTextData GetTextData(int nIndex) {
    long cPtr = southdxflibJNI.CDxfLayer_GetTextData(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CDxfTextData(cPtr, false);
  }

  public int GetEllipseCount() {
    return southdxflibJNI.CDxfLayer_GetEllipseCount(swigCPtr, this);
  }

  public CDxfEllipseData GetEllipseData(int nIndex) {
    // A non-owning ellipse wrapper, so its delete only clears the Java-side address.
    long cPtr = southdxflibJNI.CDxfLayer_GetEllipseData(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CDxfEllipseData(cPtr, false);
  }

}
