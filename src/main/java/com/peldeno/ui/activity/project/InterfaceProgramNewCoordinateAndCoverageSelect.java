/*
 * Callbacks for a chosen coordinate system and its file, and a chosen coverage template.
 */
package com.peldeno.ui.activity.project;

public interface InterfaceProgramNewCoordinateAndCoverageSelect {
    void OnCoordinateSystemSelect(int coordinateSystem, String strPrjParamFileName);
    void OnCoverageTemplateSelect(int mParamsCoveredFileSwitch,String strCoveredFileName);
}
