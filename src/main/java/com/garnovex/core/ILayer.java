/*
 * A drawable layer exposing its feature source, type, visibility and map transform.
 */
package com.garnovex.core;

public interface ILayer {
    void update();
    int getLayerType();
    boolean isVisable();
    IDataSource getDataSource();
    SimpleMapTransform getMapTransform();

}
