/*
 * Contract for one map feature: its ID, layer name, editable geometry with a dirty flag, note
 * text, radio path, codes and attribute text.
 */
package com.garnovex.core;

import org.locationtech.jts.geom.Geometry;

public interface Feature {
    void setGeometry(Geometry g);
    Geometry getGeometry();
    long getFeatureID();
    void setDirty(boolean dirty);
    boolean isDirty();
    Feature clone();
    String getLayerName();
    String getText();

    String getRadio();

    int getCode();
    int getjCode();

    String getAttribute();

}
