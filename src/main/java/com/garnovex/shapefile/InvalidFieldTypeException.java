/*
 * Unchecked runtime exception; the second constructor stores the given message.
 */
package com.garnovex.shapefile;

public class InvalidFieldTypeException extends RuntimeException {

	public InvalidFieldTypeException() {
		super();
	}

	public InvalidFieldTypeException(String exception) {
		super(exception);
	}

}
