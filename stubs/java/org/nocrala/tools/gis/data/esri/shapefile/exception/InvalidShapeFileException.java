package org.nocrala.tools.gis.data.esri.shapefile.exception;

/** Replacement for the java shapefile reader (not served by Maven Central): a malformed file. */
public class InvalidShapeFileException extends Exception {
    public InvalidShapeFileException(String message) {
        super(message);
    }
}
