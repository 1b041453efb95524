/*
 * Loads the native library once, when the class is initialized, and declares the top-level native
 * calls.
 */
package com.garnovex.liboda.jni;

import android.util.Log;

@SuppressWarnings("ALL")
public class AppServicesJni {
    static {
        try {
            System.loadLibrary("garnovex_liboda_jni");
        } catch (UnsatisfiedLinkError e) {
            Log.e("JNI", "WARNING: Could not load garnovex_liboda_jni.so");
        }
    }

    public static native void init();
    public static native void finit();
    public static native long create();
    public static native long open(String filePath, int inMode);
}
