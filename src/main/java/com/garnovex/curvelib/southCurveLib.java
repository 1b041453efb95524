/*
 * Exposes the native global g_nCenterMileageRange through a static getter that reads it from
 * native code on every call.
 */
package com.garnovex.curvelib;

public class southCurveLib {
  public static int getG_nCenterMileageRange() {
    return southCurveLibJNI.g_nCenterMileageRange_get();
  }

}
