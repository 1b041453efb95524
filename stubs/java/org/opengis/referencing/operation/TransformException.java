package org.opengis.referencing.operation;

/** Replacement for the OpenGIS referencing interfaces: a transform failed. */
public class TransformException extends Exception {
    /**
     * Only the message constructor exists here; GeoAPI also takes a cause.
     */
    public TransformException(String message) {
        super(message);
    }
}
