/*
 * Callback contract notified when project items change in count or content, or the current item
 * changes.
 */
package com.garnovex.basiccommon;

public interface OnControlDataSourceProjectObservable
{
    void OnProjectItemsCountChanged();
    void OnProjectItemsContentChanged();
    void OnProjectCurrentItemChanged();
}
