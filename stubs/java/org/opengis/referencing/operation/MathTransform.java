package org.opengis.referencing.operation;

/**
 * Replacement for the OpenGIS referencing interfaces as GeoTools' Android port has them (the
 * geoapi jar served on Maven Central declares more abstract methods than the app's transform
 * implements): a coordinate transform over packed coordinate arrays.
 */
public interface MathTransform {
    /**
     * GeoAPI's interface also declares float-array, DirectPosition and derivative methods.
     */
    void transform(double[] srcPts, int srcOff, double[] dstPts, int dstOff, int numPts) throws TransformException;

    MathTransform inverse() throws NoninvertibleTransformException;

    int getSourceDimensions();

    int getTargetDimensions();

    boolean isIdentity();

    String toWKT() throws UnsupportedOperationException;
}
