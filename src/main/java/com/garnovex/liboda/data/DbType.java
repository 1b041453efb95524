/*
 * Integer codes for drawing file formats, kept as plain ints.
 */
package com.garnovex.liboda.data;

public class DbType {
    public static final int DWG = 0;
    public static final int DXF = 1;
    public static final int DXB = 2;
}
