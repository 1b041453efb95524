/*
 * A feature that carries its own note text and a flag marking it as a text feature.
 */
package com.garnovex.core;

import org.locationtech.jts.geom.Geometry;

public class BaseLayerFeature extends SimpleFeature {
    private String note;
    private boolean isText;

    public BaseLayerFeature(String layerName, long featureID, Geometry defaultGeometry) {
        super(layerName, featureID, defaultGeometry);
        note = "";
        isText = false;
    }

    /**
     * Returns this class's note, set through setText, and not the note that SimpleFeature.setNote
     * stores.
     */
    @Override
    public String getText() {
        return note;
    }

    public void setText(String note) {
        this.note = note;
    }

    public boolean isText() {
        return isText;
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }
}
