/*
 * Wraps a native CDbfWriter behind a long handle: CreateFile starts output, AddField and
 * DeleteField shape the columns, and the Write...Attribute methods set the value at record nIndex,
 * field iField as an integer, double, byte string, null or char, each returning a boolean.
 */
package com.garnovex.southshapelib;

@SuppressWarnings("all")
public class CDbfWriter {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  protected CDbfWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  protected static long getCPtr(CDbfWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  protected void finalize() {
    delete();
  }
  /**
   * Only an owned handle is released, and the handle is zeroed either way, so a second call does
   * nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_CDbfWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDbfWriter() {
    this(southshapelibJNI.new_CDbfWriter(), true);
  }

  public boolean CreateFile(String fileName) {
    return southshapelibJNI.CDbfWriter_CreateFile(swigCPtr, this, fileName);
  }

  public void Close() {
    southshapelibJNI.CDbfWriter_Close(swigCPtr, this);
  }

  /**
   * The field name goes as raw bytes, so its encoding is the caller's choice.
   */
  public boolean AddField(byte[] fieldName, int fieldType, int fieldWidth, int fieldDecimals, int nLocation) {
    return southshapelibJNI.CDbfWriter_AddField(swigCPtr, this, fieldName, fieldType, fieldWidth, fieldDecimals, nLocation);
  }

  public boolean DeleteField(int iField) {
    return southshapelibJNI.CDbfWriter_DeleteField(swigCPtr, this, iField);
  }

  public boolean WriteIntegerAttribute(int nIndex, int iField, int nValue) {
    return southshapelibJNI.CDbfWriter_WriteIntegerAttribute(swigCPtr, this, nIndex, iField, nValue);
  }

  public boolean WriteDoubleAttribute(int nIndex, int iField, double dField) {
    return southshapelibJNI.CDbfWriter_WriteDoubleAttribute(swigCPtr, this, nIndex, iField, dField);
  }

  /**
   * nStringLen is passed apart from pString; nothing here checks it against the array's length.
   */
  public boolean WriteStringAttribute(int nIndex, int iField, byte[] pString, int nStringLen) {
    return southshapelibJNI.CDbfWriter_WriteStringAttribute(swigCPtr, this, nIndex, iField, pString, nStringLen);
  }

  public boolean WriteNULLAttribute(int nIndex, int iField) {
    return southshapelibJNI.CDbfWriter_WriteNULLAttribute(swigCPtr, this, nIndex, iField);
  }

  /**
   * The logical value is a Java char, not a boolean.
   */
  public boolean WriteLogicalAttribute(int nIndex, int iField, char bValue) {
    return southshapelibJNI.CDbfWriter_WriteLogicalAttribute(swigCPtr, this, nIndex, iField, bValue);
  }

}
