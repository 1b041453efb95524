/*
 * Reads three grid file names and PI once through JNI when the interface is first initialized;
 * they stay fixed afterwards.
 */
package com.garnovex.coordtransform;

public abstract interface southCoordtransformConstants {
  public final static String NAME_FILE_GRDZ = southCoordtransformJNI.NAME_FILE_GRDZ_get();
  public final static String NAME_FILE_GRD_STEREO70 = southCoordtransformJNI.NAME_FILE_GRD_STEREO70_get();
  public final static String NAME_FILE_GRD_STEREO30 = southCoordtransformJNI.NAME_FILE_GRD_STEREO30_get();
  public final static double PI = southCoordtransformJNI.PI_get();
}
