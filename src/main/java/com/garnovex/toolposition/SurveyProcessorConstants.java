package com.garnovex.toolposition;

public interface SurveyProcessorConstants {
  /**
   * The value is read once, from native code, when the interface is initialized.
   */
  public final static int NULL = SurveyProcessorJNI.NULL_get();
  public final static double PI = SurveyProcessorJNI.PI_get();
}
