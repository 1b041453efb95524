/*
 * Proxy for a native check-box attribute. It keeps its own pointer for check-box calls, while the
 * base class holds the upcast pointer used by the inherited calls. delete frees the object through
 * the check-box destructor, then calls the base delete, which finds ownership already cleared and
 * only zeroes its own pointer.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeCheckBox extends CGisDicEntityAttribute {
  /**
   * Separate from the base class's private pointer, which holds the upcast address.
   */
  private long swigCPtr;
  
  protected CGisDicEntityAttributeCheckBox(long cPtr, boolean cMemoryOwn) {
    // The base constructor receives the upcast pointer, so the inherited accessors act on the base
    // part of the same native object.
    super(southdicsvgJNI.CGisDicEntityAttributeCheckBox_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeCheckBox obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Uses the protected flag inherited from the base; clearing it here stops super.delete from
      // freeing the object again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CGisDicEntityAttributeCheckBox(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeCheckBox() {
    this(southdicsvgJNI.new_CGisDicEntityAttributeCheckBox(), true);
  }
  
  public void setM_bCheck(boolean value) {
    southdicsvgJNI.CGisDicEntityAttributeCheckBox_m_bCheck_set(swigCPtr, this, value);
  }
  
  public boolean getM_bCheck() {
    return southdicsvgJNI.CGisDicEntityAttributeCheckBox_m_bCheck_get(swigCPtr, this);
  }
  
  /**
   * Fills the given check-box object through its own native pointer; null passes 0.
   */
  public void GetValue(CGisDicEntityAttributeCheckBox pCheckBox) {
    southdicsvgJNI.CGisDicEntityAttributeCheckBox_GetValue(swigCPtr, this, CGisDicEntityAttributeCheckBox.getCPtr(pCheckBox), pCheckBox);
  }
  
}
