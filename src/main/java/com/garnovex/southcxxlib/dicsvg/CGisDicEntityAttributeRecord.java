/*
 * Wraps a native attribute object with two int fields, each set and read through JNI on the stored
 * pointer. delete frees the object only when this wrapper owns it, zeroes the pointer and then
 * calls the parent's delete; finalize runs the same steps.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeRecord extends CGisDicEntityAttribute {
  private long swigCPtr;
  
  protected CGisDicEntityAttributeRecord(long cPtr, boolean cMemoryOwn)
  {
    super(southdicsvgJNI.CGisDicEntityAttributeRecord_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeRecord obj)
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
      // Clearing the flag first keeps a second delete from freeing the object again.
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        
        southdicsvgJNI.delete_CGisDicEntityAttributeRecord(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeRecord()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeRecord(), true);
  }





  
  public void setM_nLength(int m_nLength)
  {
    southdicsvgJNI.CGisDicEntityAttributeRecord_m_nLength_set(this.swigCPtr, this, m_nLength);
  }
  

  public int getM_nLength()
  {
    return southdicsvgJNI.CGisDicEntityAttributeRecord_m_nLength_get(this.swigCPtr, this);
  }
  
  public void setM_SubEntity(int m_SubEntity)
  {
    // The int is stored in the native field as given, with no Java-side check.
    southdicsvgJNI.CGisDicEntityAttributeRecord_m_SubEntity_set(this.swigCPtr, this, m_SubEntity);
  }
  

  public int getM_SubEntity()
  {
    return southdicsvgJNI.CGisDicEntityAttributeRecord_m_SubEntity_get(this.swigCPtr, this);
  }
  
  public void GetValue(CGisDicEntityAttributeRecord bref) {
    southdicsvgJNI.CGisDicEntityAttributeRecord_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
