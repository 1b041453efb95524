package com.garnovex.southcxxlib.dicsvg;

public interface southdicsvgConstants {
	/**
	 * Read once from native code when this interface is initialized.
	 */
	public final static int NULL = southdicsvgJNI.NULL_get();
}
