/*
 * Java handle on a native text object with a position, a string, a height, an angle and two
 * alignment ints. The position is read back as an owning DxfNode, while the text comes back as
 * bytes. Texts handed out by CDxfLayer are non-owning.
 */
package com.garnovex.southdxflib;

public class CDxfTextData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfTextData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfTextData obj) {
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
        southdxflibJNI.delete_CDxfTextData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each of the four constructors calls its own native constructor. With fewer arguments, the
   * values left out are supplied in native code, not in Java.
   */
  public CDxfTextData(double dHeight, double dAngle, int nHalign, int nValign) {
    this(southdxflibJNI.new_CDxfTextData__SWIG_0(dHeight, dAngle, nHalign, nValign), true);
  }

  public CDxfTextData(double dHeight, double dAngle, int nHalign) {
    this(southdxflibJNI.new_CDxfTextData__SWIG_1(dHeight, dAngle, nHalign), true);
  }

  public CDxfTextData(double dHeight, double dAngle) {
    this(southdxflibJNI.new_CDxfTextData__SWIG_2(dHeight, dAngle), true);
  }

  public CDxfTextData(double dHeight) {
    // The shortest overload: only the height comes from Java.
    this(southdxflibJNI.new_CDxfTextData__SWIG_3(dHeight), true);
  }

  public void SetPos(double x, double y) {
    southdxflibJNI.CDxfTextData_SetPos(swigCPtr, this, x, y);
  }

  public void SetText(String psz) {
    // The text goes in as a Java String.
    southdxflibJNI.CDxfTextData_SetText(swigCPtr, this, psz);
  }

  public DxfNode GetPos() {
    // Returns an owning DxfNode wrapper created for this call.
    return new DxfNode(southdxflibJNI.CDxfTextData_GetPos(swigCPtr, this), true);
  }

  public byte[] GetText() {
    // The text comes back as raw bytes rather than a String, so the caller must choose the
    // character decoding.
    return southdxflibJNI.CDxfTextData_GetText(swigCPtr, this);
  }

  public double GetHeight() {
    return southdxflibJNI.CDxfTextData_GetHeight(swigCPtr, this);
  }

  public double GetAngle() {
    return southdxflibJNI.CDxfTextData_GetAngle(swigCPtr, this);
  }

  public int GetHalign() {
    return southdxflibJNI.CDxfTextData_GetHalign(swigCPtr, this);
  }

  public int GetValign() {
    return southdxflibJNI.CDxfTextData_GetValign(swigCPtr, this);
  }

}
