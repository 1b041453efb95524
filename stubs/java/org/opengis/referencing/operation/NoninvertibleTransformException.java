package org.opengis.referencing.operation;

/** Replacement for the OpenGIS referencing interfaces: a transform has no inverse. */
public class NoninvertibleTransformException extends TransformException {
    /**
     * Only the message constructor exists here; GeoAPI also takes a cause.
     */
    public NoninvertibleTransformException(String message) {
        super(message);
    }
}
