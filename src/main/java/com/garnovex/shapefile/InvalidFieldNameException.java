/*
 * Unchecked exception with an optional message, so callers are not forced to catch it.
 */
package com.garnovex.shapefile;

public class InvalidFieldNameException extends RuntimeException {

	public InvalidFieldNameException() {
		super();
	}

	public InvalidFieldNameException(String exception) {
		super(exception);
	}

}
