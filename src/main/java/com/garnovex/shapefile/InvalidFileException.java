/*
 * Unchecked exception whose message, when given, is passed to RuntimeException.
 */
package com.garnovex.shapefile;

public class InvalidFileException extends RuntimeException {

	public InvalidFileException() {
		super();
	}

	public InvalidFileException(String exception) {
		super(exception);
	}

}
