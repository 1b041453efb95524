/*
 * Unchecked exception; the message constructor hands its text to RuntimeException.
 */
package com.garnovex.shapefile;

public class InvalidShapeTypeException extends RuntimeException {

	public InvalidShapeTypeException() {
		super();
	}

	public InvalidShapeTypeException(String exception) {
		super(exception);
	}

}
