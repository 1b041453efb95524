/*
 * Sketch modes with fixed integer codes; in NOON, SketchEditor accepts no points.
 */
package com.garnovex.sketchtools;

public enum SketchCreationMode {
    NOON(0),

    POINT(1),

    LINESTRING(2),

    POLYGON(3);

     int type;

    SketchCreationMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
