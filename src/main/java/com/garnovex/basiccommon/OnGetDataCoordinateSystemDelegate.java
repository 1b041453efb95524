/*
 * Supplies coordinate system data on request: a lookup by coordinate name, default parameters by
 * projective index, default parameter lists returned as Double lists, the default ellipsoid's name
 * and index, and all destination ellipsoid items.
 */
package com.garnovex.basiccommon;

import java.util.ArrayList;

public interface OnGetDataCoordinateSystemDelegate
{
    ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemItem GetSpecialCoordinateNameInfo(String a_strSpecialCoordinateName);
    ArrayList<Double> GetSpecialProjectiveIndexDefaultParams(int a_iSpecialCoordinateIndex);

    ArrayList<Double> GetDefaultCorrectionParams();
    ArrayList<Double> GetDefaultFourParams();
    ArrayList<Double> GetDefaultSevenParams();

    String GetDefaultEllipsoidName();
    int GetDefaultEllipsoidIndex();

    ArrayList<ControlDataSourceCoordinateSystem.ControlDataSourceCoordinateSystemEllipsoidItem> GetAllDestEllipsoidItems();
}
