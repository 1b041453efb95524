/*
 * Java handle over a native object that is created and freed through southreglibJNI. Each method
 * passes the stored native pointer and this wrapper to the matching native function and returns
 * its result unchanged. Instances built with the public constructor own their native memory, which
 * delete frees, and finalize calls delete as a fallback.
 */
package com.garnovex.prase;

public class Decrypt2013 {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Decrypt2013(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  protected static long getCPtr(Decrypt2013 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and it zeroes the pointer, so repeated calls, including the one from finalize,
   * free the native object at most once. A handle that does not own its memory is only detached.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southreglibJNI.delete_Decrypt2013(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  public Decrypt2013()
  {
	  this(southreglibJNI.new_Decrypt2013(), true);
  }

    public int DecryptAuthSoftSN1720(String SystemCode, String Autonomy, String DevCode, String SoftCode, byte[] auth)
  {
    return southreglibJNI.Decrypt2013_DecryptAuthSoftSN1720(swigCPtr, this, SystemCode, Autonomy, DevCode, SoftCode, auth);
  }
  
  public  int DecryptAuthSN(String SystemCode,String Autonomy,String DevCode,String SoftCode, byte[] AuthSN, int format)
  {
    return southreglibJNI.Decrypt2013_DecryptAuthSN__SWIG_0(swigCPtr, this, SystemCode, Autonomy, DevCode, SoftCode, AuthSN, format);
  }
  
  public  int DecryptAuthSN(String SystemCode,String Autonomy,String DevCode,String SoftCode, byte[] AuthSN)
  {
    return southreglibJNI.Decrypt2013_DecryptAuthSN__SWIG_1(swigCPtr, this, SystemCode, Autonomy, DevCode, SoftCode, AuthSN);
  }
  
  public  void EncodeBase64MSG(String msg, int len, byte[] bytesMsg)
  {
     southreglibJNI.Decrypt2013_EncodeBase64MSG(swigCPtr, this, msg, len, bytesMsg);
  }
 
  public  int DecryptMSG(String base64MSG, int[] topLeft, int[] Rotate, int[] ObjectID)
  {
    return southreglibJNI.Decrypt2013_DecryptMSG(swigCPtr, this, base64MSG, topLeft, Rotate, ObjectID);
  }

 
}
