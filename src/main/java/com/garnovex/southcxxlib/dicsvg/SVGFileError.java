/*
 * Maps native file status codes to Java constants. The first constant takes its code from
 * southdicsvgJNI, and each later one takes the previous code plus one through SwigNext.
 */
package com.garnovex.southcxxlib.dicsvg;

public enum SVGFileError {
	SVG_FILE_SUCCEED(southdicsvgJNI.SVG_FILE_SUCCEED_get()), SVG_FILE_ERROR_OPEN, SVG_FILE_ERROR_CLOSE, SVG_FILE_ERROR_MEMORY, SVG_FILE_ERROR_IDENTIFIER, SVG_FILE_ERROR_INIT, SVG_FILE_ERROR_DIC;

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Tries the value as an array index first, then scans all constants, and throws
	 * IllegalArgumentException if no code matches. For example, if the first code is 0, value 3
	 * resolves directly to SVG_FILE_ERROR_MEMORY.
	 */
	public static SVGFileError swigToEnum(int swigValue) {
		SVGFileError[] swigValues = SVGFileError.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0
				&& swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (SVGFileError swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + SVGFileError.class
				+ " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private SVGFileError() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private SVGFileError(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue + 1;
	}

	@SuppressWarnings("unused")
	private SVGFileError(SVGFileError swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue + 1;
	}

	private final int swigValue;

	/**
	 * Holds the running counter outside the enum because enum constructors may not read the enum's
	 * own non-constant static fields.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
