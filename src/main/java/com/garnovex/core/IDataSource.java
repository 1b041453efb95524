/*
 * Stores features: read all or by envelope, insert, update and delete with a success flag, build a
 * feature from a row, and count.
 */
package com.garnovex.core;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Envelope;

public interface IDataSource {
    ArrayList<Feature> searchForAll();
    List<Feature> queryByEnvelope(Envelope e);
    boolean insertFeature(Feature f);
    boolean updateFeature(Feature f);
    boolean deleteFeature(Feature f);
    Feature createFeature(Object row);
    int getSize();
}
