/*
 * Holds a native attribute object with two int fields, each read and written straight through JNI
 * on the stored pointer. Ownership and release work as in the other attribute wrappers: delete
 * frees only an owned object, zeroes the pointer and then lets the parent do the same.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeFile extends CGisDicEntityAttribute {
  private long swigCPtr;
  
  protected CGisDicEntityAttributeFile(long cPtr, boolean cMemoryOwn)
  {
    // The base-class view of the pointer goes to the parent, while cPtr is kept here for this
    // subclass's own calls.
    super(southdicsvgJNI.CGisDicEntityAttributeFile_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeFile obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete()
  {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        
        southdicsvgJNI.delete_CGisDicEntityAttributeFile(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeFile()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeFile(), true);
  }





  
  public void setM_nLength(int m_nLength)
  {
    southdicsvgJNI.CGisDicEntityAttributeFile_m_nLength_set(this.swigCPtr, this, m_nLength);
  }
  

  public int getM_nLength()
  {
    return southdicsvgJNI.CGisDicEntityAttributeFile_m_nLength_get(this.swigCPtr, this);
  }
  
  public void setM_nFileType(int m_nFileType)
  {
    southdicsvgJNI.CGisDicEntityAttributeFile_m_nFileType_set(this.swigCPtr, this, m_nFileType);
  }
  

  public int getM_nFileType()
  {
    return southdicsvgJNI.CGisDicEntityAttributeFile_m_nFileType_get(this.swigCPtr, this);
  }
  
  public void GetValue(CGisDicEntityAttributeFile bref) {
    southdicsvgJNI.CGisDicEntityAttributeFile_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
