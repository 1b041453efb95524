/*
 * Wraps a native cipher object. setKey passes key bytes to it, and Decrypt and UnDecrypt each pass
 * an input array and a length to native code and return the resulting array.
 */
package com.garnovex.southcxxlib.encrypt;

public class CEncryptArithmetic {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected CEncryptArithmetic(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(CEncryptArithmetic obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southencryptJNI.delete_CEncryptArithmetic(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public CEncryptArithmetic() {
		this(southencryptJNI.new_CEncryptArithmetic(), true);
	}

	public void setKey(byte[] szPara) {
		southencryptJNI.CEncryptArithmetic_setKey(swigCPtr, this, szPara);
	}

	/**
	 * iDecryptLength is forwarded unchanged alongside szPara; Java does not compare it with the
	 * array length.
	 */
	public byte[] Decrypt(byte[] szPara, int iDecryptLength) {
		return southencryptJNI.CEncryptArithmetic_Decrypt(swigCPtr, this,
				szPara, iDecryptLength);
	}

	public byte[] UnDecrypt(byte[] szPara, int iDecryptLength) {
		return southencryptJNI.CEncryptArithmetic_UnDecrypt(swigCPtr, this,
				szPara, iDecryptLength);
	}

}
