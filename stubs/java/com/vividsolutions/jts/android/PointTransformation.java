package com.vividsolutions.jts.android;

import android.graphics.PointF;

import com.vividsolutions.jts.geom.Coordinate;

/**
 * Replacement for the JTS Android drawing port (not served by Maven Central): maps a model
 * coordinate to a screen point.
 */
public interface PointTransformation {
    void transform(Coordinate src, PointF dest);
}
