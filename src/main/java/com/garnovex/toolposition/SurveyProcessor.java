/*
 * Exposes the constants from SurveyProcessorConstants under this class name.
 */
package com.garnovex.toolposition;

public class SurveyProcessor implements SurveyProcessorConstants {
}
