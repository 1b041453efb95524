/*
 * Callback contract notified when the number of coordinate system items changes.
 */
package com.garnovex.basiccommon;

public interface OnControlDataSourceCoordinateSystemObservable
{
    void OnCoordinateSystemItemsCountChanged();
}
