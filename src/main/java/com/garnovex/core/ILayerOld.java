/*
 * A layer contract that carries feature insert, update, delete, envelope query and row conversion
 * itself instead of through a data source.
 */
package com.garnovex.core;

import java.util.List;

import org.locationtech.jts.geom.Envelope;

public interface ILayerOld {
    void update();
    Feature createFeature(Object row);
    boolean insertFeature(Feature f);
    boolean updateFeature(Feature f);
    boolean deleteFeature(Feature f);
    List<Feature> queryByEnvelope(Envelope e);
    int getLayerType();
    SimpleMapTransform getMapTransform();
}
