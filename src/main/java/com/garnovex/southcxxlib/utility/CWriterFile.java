/*
 * Wraps a native file writer. CreateFile or OpenFile picks the target by name, the two Write
 * overloads send either a string or a byte array with a length, and CloseFile ends the session.
 * getCRC returns a value computed natively over a byte array and length, as a Java long.
 */
package com.garnovex.southcxxlib.utility;

public class CWriterFile {
  /**
   * Zero means there is no native object, and getCPtr also yields zero for a null wrapper.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CWriterFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CWriterFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southutilityJNI.delete_CWriterFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CWriterFile() {
    this(southutilityJNI.new_CWriterFile(), true);
  }

  public boolean CreateFile(java.lang.String strFileName) {
    return southutilityJNI.CWriterFile_CreateFile(swigCPtr, this, strFileName);
  }

  public boolean OpenFile(java.lang.String strFileName) {
    return southutilityJNI.CWriterFile_OpenFile(swigCPtr, this, strFileName);
  }

  public void CloseFile() {
    southutilityJNI.CWriterFile_CloseFile(swigCPtr, this);
  }

  public boolean Write(java.lang.String strString) {
    return southutilityJNI.CWriterFile_Write__SWIG_0(swigCPtr, this, strString);
  }

  /**
   * nLen is passed on as given; the Java side does not check it against pcData.length.
   */
  public boolean Write(byte[] pcData, int nLen) {
    return southutilityJNI.CWriterFile_Write__SWIG_1(swigCPtr, this, pcData, nLen);
  }

  public long getCRC(byte[] pcData, int nLen) {
    return southutilityJNI.CWriterFile_getCRC(swigCPtr, this, pcData, nLen);
  }

}
