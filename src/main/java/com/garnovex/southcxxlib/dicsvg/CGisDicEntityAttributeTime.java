/*
 * Wraps a native attribute object with a format int, a default flag and a default string, each
 * read and written through JNI on the stored pointer. Ownership decides whether delete frees the
 * native object; after delete the pointer is zero and the parent's pointer is cleared too.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeTime extends CGisDicEntityAttribute {
  private long swigCPtr;

  protected CGisDicEntityAttributeTime(long cPtr, boolean cMemoryOwn)
  {
    super(southdicsvgJNI.CGisDicEntityAttributeTime_SWIGUpcast(cPtr), cMemoryOwn);
    // Kept apart from the parent's upcast pointer, so calls on this class use the subclass
    // address.
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(CGisDicEntityAttributeTime obj)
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
        // Cleared before the free, so finalize after an explicit delete does not free again.
        this.swigCMemOwn = false;

        southdicsvgJNI.delete_CGisDicEntityAttributeTime(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }

  public CGisDicEntityAttributeTime()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeTime(), true);
  }




  public void setM_nFormat(int m_nFormat)
  {
    southdicsvgJNI.CGisDicEntityAttributeTime_m_nFormat_set(this.swigCPtr, this, m_nFormat);
  }

  public int getM_nFormat()
  {
    return southdicsvgJNI.CGisDicEntityAttributeTime_m_nFormat_get(this.swigCPtr, this);
  }

  public void setM_bUseDefault(boolean m_bUseDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeTime_m_bUseDefault_set(this.swigCPtr, this, m_bUseDefault);
  }

  public boolean getM_bUseDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeTime_m_bUseDefault_get(this.swigCPtr, this);
  }

  public void setM_strDefault(String m_strDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeTime_m_strDefault_set(this.swigCPtr, this, m_strDefault);
  }

  public String getM_strDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeTime_m_strDefault_get(this.swigCPtr, this);
  }

  public void GetValue(CGisDicEntityAttributeTime bref) {
    // A null bref reaches native code as pointer zero through getCPtr.
    southdicsvgJNI.CGisDicEntityAttributeTime_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
