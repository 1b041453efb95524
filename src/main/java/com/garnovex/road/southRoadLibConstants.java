/*
 * Reads five limits from the native library when the interface is initialized, so the library must
 * be loaded before first use.
 */
package com.garnovex.road;

public interface southRoadLibConstants {
  public final static int MAX_NAME_SIZE = southRoadLibJNI.MAX_NAME_SIZE_get();
  public final static int MAX_PIER = southRoadLibJNI.MAX_PIER_get();
  public final static int MAX_DIRECTION = southRoadLibJNI.MAX_DIRECTION_get();
  public final static int MAX_REMARK_SIZE = southRoadLibJNI.MAX_REMARK_SIZE_get();
  public final static int MAX_VALUE = southRoadLibJNI.MAX_VALUE_get();
}
