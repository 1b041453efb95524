/*
 * Wraps a native file of EntityBoxInfo records behind a long handle: createFile or openFile opens
 * it, writeEntityInfo passes a record in, nextEntityInfo passes a record whose native fields the
 * call may set and returns a boolean, and close ends access.
 */
package com.garnovex.southshapelib;

@SuppressWarnings("all")
public class CEntityBoxInfoFile {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  protected CEntityBoxInfoFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  protected static long getCPtr(CEntityBoxInfoFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  protected void finalize() {
    delete();
  }
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        southshapelibJNI.delete_CEntityBoxInfoFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CEntityBoxInfoFile() {
    this(southshapelibJNI.new_CEntityBoxInfoFile(), true);
  }

  public boolean createFile(String fileName) {
    return southshapelibJNI.CEntityBoxInfoFile_createFile(swigCPtr, this, fileName);
  }

  public boolean openFile(String fileName) {
    return southshapelibJNI.CEntityBoxInfoFile_openFile(swigCPtr, this, fileName);
  }

  public void close() {
    southshapelibJNI.CEntityBoxInfoFile_close(swigCPtr, this);
  }

  /**
   * getCPtr turns a null ps into handle 0, which is passed on unchecked.
   */
  public void writeEntityInfo(EntityBoxInfo ps) {
    southshapelibJNI.CEntityBoxInfoFile_writeEntityInfo(swigCPtr, this, EntityBoxInfo.getCPtr(ps), ps);
  }

  /**
   * Results arrive only through the boolean and ps's native fields, so the caller keeps ps and
   * reads its getters after the call.
   */
  public boolean nextEntityInfo(EntityBoxInfo ps) {
    return southshapelibJNI.CEntityBoxInfoFile_nextEntityInfo(swigCPtr, this, EntityBoxInfo.getCPtr(ps), ps);
  }

}
