/*
 * Wraps a native CDbfReader behind a long handle: the constructor creates the native object,
 * OpenFile and Close bracket access, and the getters return field metadata and the value at record
 * nIndex, field iField. Names, strings and logical values come back as raw byte arrays.
 */
package com.garnovex.southshapelib;

@SuppressWarnings("all")
public class CDbfReader {
  private long swigCPtr;
  /**
   * Cleared before the native delete so a later delete() or finalize cannot release the same
   * object twice.
   */
  protected boolean swigCMemOwn;
  protected CDbfReader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  protected static long getCPtr(CDbfReader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  protected void finalize() {
    delete();
  }
  /**
   * Synchronized so delete() and finalize cannot both pass these checks; a handle that is not
   * owned is only zeroed, and every later call passes handle 0.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_CDbfReader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDbfReader() {
    this(southshapelibJNI.new_CDbfReader(), true);
  }

  public boolean OpenFile(String fileName) {
    return southshapelibJNI.CDbfReader_OpenFile(swigCPtr, this, fileName);
  }

  public void Close() {
    southshapelibJNI.CDbfReader_Close(swigCPtr, this);
  }

  public int GetFieldCount() {
    return southshapelibJNI.CDbfReader_GetFieldCount(swigCPtr, this);
  }

  public int GetRecordCount() {
    return southshapelibJNI.CDbfReader_GetRecordCount(swigCPtr, this);
  }

  public int GetFieldType(int nIndex) {
    return southshapelibJNI.CDbfReader_GetFieldType(swigCPtr, this, nIndex);
  }

  public byte[] GetFieldName(int nIndex) {
    return southshapelibJNI.CDbfReader_GetFieldName(swigCPtr, this, nIndex);
  }

  public int GetAttributeInteger(int nIndex, int iField) {
    return southshapelibJNI.CDbfReader_GetAttributeInteger(swigCPtr, this, nIndex, iField);
  }

  public double GetAttributeDouble(int nIndex, int iField) {
    return southshapelibJNI.CDbfReader_GetAttributeDouble(swigCPtr, this, nIndex, iField);
  }

  public byte[] GetAttributeString(int nIndex, int iField) {
    return southshapelibJNI.CDbfReader_GetAttributeString(swigCPtr, this, nIndex, iField);
  }

  public byte[] GetAttributeLogical(int nIndex, int iField) {
    return southshapelibJNI.CDbfReader_GetAttributeLogical(swigCPtr, this, nIndex, iField);
  }

}
