/*
 * Holds a column description: a name, an integer type code, a width and a precision, all settable
 * after construction. The type is 101 unless a constructor or setType sets it. Width and precision
 * default to zero, and precision can be set only through setPrecision.
 */
package com.garnovex.shapefile;

/**
 * TableDescriptor
 */
public class TableDescriptor {

	private String descriptor;

	private int tType = 101;
	private int tWidth;
	private int tPrecision;

	/**
	 * Constuctor
	 */
	public TableDescriptor() {
		super();
	}

	/**
	 * Constuctor with a parameter
	 */
	public TableDescriptor(String description) {
		this.descriptor = description;
		this.tType = 101;
	}

	/**
	 * Constuctor with two parameters
	 */
	public TableDescriptor(String description, int type) {
		this.descriptor = description;
		this.tType = type;
	}

	/**
	 * Constuctor with three parameters
	 */
	public TableDescriptor(String description, int type, int width) {
		this.descriptor = description;
		this.tType = type;
		this.tWidth = width;
	}

	public int getWidth() {
		return tWidth;
	}

	public void setWidth(int s) {
		tWidth = s;
	}

	public int getPrecision() {
		return tPrecision;
	}

	public void setPrecision(int s) {
		tPrecision = s;
	}

	/**
	 * @return descriptor
	 */
	public String getName() {
		return descriptor;
	}

	/**
	 * @return type
	 */
	public int getType() {
		return tType;
	}

	public void setName(String string) {
		descriptor = string;
	}

	/**
	 * Stores any value as given; nothing here checks it or throws the declared exception.
	 */
	public void setType(int t) throws InvalidFieldTypeException {
		tType = t;
	}
}
