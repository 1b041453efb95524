/*
 * Unchecked exception, optionally carrying a message; methods that throw it need not declare it.
 */
package com.garnovex.shapefile;

public class InvalidDescriptorNameException extends RuntimeException {

	public InvalidDescriptorNameException() {
		super();
	}

	public InvalidDescriptorNameException(String exception) {
		super(exception);
	}

}
