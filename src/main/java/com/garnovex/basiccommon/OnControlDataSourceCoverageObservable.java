/*
 * Callback contract notified when coverage items change in number or content.
 */
package com.garnovex.basiccommon;

public interface OnControlDataSourceCoverageObservable
{
    void OnCoverageItemsCountChanged();
    void OnCoverageItemsContentChanged();
}
