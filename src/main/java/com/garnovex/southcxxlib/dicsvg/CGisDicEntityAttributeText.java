/*
 * Wraps a native attribute object with length, default and step fields, all reached by JNI calls
 * on the stored pointer, so Java holds no copies. The public constructor creates an object this
 * wrapper owns; delete, called directly or via finalize, frees it once and then clears the
 * parent's pointer.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeText extends CGisDicEntityAttribute {
  private long swigCPtr;

  protected CGisDicEntityAttributeText(long cPtr, boolean cMemoryOwn)
  {
    // The parent stores the base-class pointer from the upcast, while cPtr is kept for this
    // class's calls.
    super(southdicsvgJNI.CGisDicEntityAttributeText_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(CGisDicEntityAttributeText obj)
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

        southdicsvgJNI.delete_CGisDicEntityAttributeText(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    // Called whether or not this pointer was already zero, so the parent's state is always
    // cleared.
    super.delete();
  }

  public CGisDicEntityAttributeText()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeText(), true);
  }





  public void setM_nLength(int m_nLength)
  {
    southdicsvgJNI.CGisDicEntityAttributeText_m_nLength_set(this.swigCPtr, this, m_nLength);
  }

  public int getM_nLength()
  {
    return southdicsvgJNI.CGisDicEntityAttributeText_m_nLength_get(this.swigCPtr, this);
  }

  public void setM_bUseDefault(boolean m_bUseDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeText_m_bUseDefault_set(this.swigCPtr, this, m_bUseDefault);
  }

  public boolean getM_bUseDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeText_m_bUseDefault_get(this.swigCPtr, this);
  }

  public void setM_strDefault(String m_strDefault)
  {
    // Passing this with the pointer keeps the wrapper reachable for the call, and the string is
    // converted for native code each time.
    southdicsvgJNI.CGisDicEntityAttributeText_m_strDefault_set(this.swigCPtr, this, m_strDefault);
  }

  public String getM_strDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeText_m_strDefault_get(this.swigCPtr, this);
  }

  public void setM_nAutoIncreaseStep(int m_nAutoIncreaseStep)
  {
    southdicsvgJNI.CGisDicEntityAttributeText_m_nAutoIncreaseStep_set(this.swigCPtr, this, m_nAutoIncreaseStep);
  }

  public int getM_nAutoIncreaseStep()
  {
    return southdicsvgJNI.CGisDicEntityAttributeText_m_nAutoIncreaseStep_get(this.swigCPtr, this);
  }

  public void GetValue(CGisDicEntityAttributeText bref) {
    southdicsvgJNI.CGisDicEntityAttributeText_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
